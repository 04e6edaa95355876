/*
 * A move-to-block goal that leads the rabbit to a fully grown crop and eats it once the rabbit is
 * close. shouldExecute resets the choice and takes a snapshot of the rabbit's eating cooldown, but
 * only while the goal's own cooldown has run out and a game rule allows it. isValidBlock then
 * claims the first matching block. updateTask checks the crop again on arrival, removes it, and
 * restarts the rabbit's cooldown. Clearing isPlacing afterward ends the goal through
 * continueExecuting.
 */
package unnamed;

class RabbitEatCropsGoal extends MoveToBlockAI {
    private final Rabbit rabbit;
    /**
     * Set when isValidBlock claims a target and cleared once the rabbit arrives; while false, the
     * goal cannot continue.
     */
    private boolean isPlacing = false;
    /**
     * A snapshot of the rabbit's cooldown taken in shouldExecute, so the search only claims a crop
     * when the rabbit can eat.
     */
    private boolean canEat;

    public void updateTask() {
        super.updateTask();
        // Looks at the centre of the block above the target, where the crop stands.
        this.rabbit.getLookController().setLookAt(this.targetBlock.getX() + 0.5D, this.targetBlock.getY() + 1, this.targetBlock.getZ() + 0.5D, 10.0F, this.rabbit.getMaxPitchChange());

        if (this.isNearTarget()) {
            World world = this.rabbit.world;
            BlockPos pos = this.targetBlock.up();
            BlockState2 state = world.getBlockState(pos);
            Block block = state.getBlock();

            // Only a fully grown crop is eaten
            if (this.isPlacing && block instanceof CropBlock && state.getValue(CropBlock.age).intValue() == 7) {
                // Swaps the crop for air, then destroys that block with drops. The rabbit's
                // cooldown is set to 100.
                world.setBlockState(pos, Registry.blockAir.getDefaultState(), 2);
                world.destroyBlock(pos, true);
                this.rabbit.spawnParticles2();
            }

            // Runs whether or not anything was eaten. It stops continueExecuting and waits 10
            // ticks before another search.
            this.isPlacing = false;
            this.cooldown = 10;
        }
    }

    public boolean shouldExecute() {
        if (this.cooldown <= 0) {
            // Any attempt to start is refused if this game rule is false.
            if (!this.rabbit.world.getGameRules().getBoolean(DialogMessages.strings[0x40b7 & 0x875])) {
                return false;
            }

            this.isPlacing = false;
            this.canEat = this.rabbit.isCooldownOver();
        }

        return super.shouldExecute();
    }

    public RabbitEatCropsGoal(Rabbit rabbit) {
        // Walks at about 0.7 speed and searches within a range of 16.
        super(rabbit, 0.699999988079071D, 16);
        this.rabbit = rabbit;
    }

    protected boolean isValidBlock(World world, PackedVec3 pos) {
        // The target must be Registry.blockConcretePowder with a crop of age 7 directly above it.
        // The !isPlacing check means only the first match in a search is claimed.
        if (world.getBlockState(pos).getBlock() == Registry.blockConcretePowder) {
            BlockState2 state = world.getBlockState(pos.up());

            if (state.getBlock() instanceof CropBlock && state.getValue(CropBlock.age).intValue() == 7 && this.canEat && !this.isPlacing) {
                this.isPlacing = true;
                return true;
            }
        }

        return false;
    }

    public void resetTask() {
        super.resetTask();
    }

    public boolean continueExecuting() {
        // Continues only while a target is claimed, and as long as the superclass agrees.
        return this.isPlacing && super.continueExecuting();
    }

    public void startExecuting() {
        super.startExecuting();
    }
}
