/*
 * Hanging entity that stays only on a fence block and can become the owner of tameable entities.
 * create spawns one with forceSpawn set. findAt returns the frame whose pos equals a given block.
 * With a lead on the server, interact makes this frame the owner of the player's sitting tameables
 * within 7 blocks. Otherwise it removes the frame, and for a creative player it also releases the
 * tameables the frame owns.
 */
package unnamed;

public class ItemFrameEntity2
extends HangingEntity {
    public static ItemFrameEntity2 create(World world, PackedVec3 blockPos) {
        ItemFrameEntity2 itemFrameEntity = new ItemFrameEntity2(world, blockPos);
        itemFrameEntity.forceSpawn = true;
        world.spawnEntity(itemFrameEntity);
        return itemFrameEntity;
    }

    /**
     * Nothing is read or written, so pos is not restored from NBT.
     */
    @Override
    public void readEntityFromNBT(CompoundTag compoundTag) {
    }

    @Override
    public void writeEntityToNBT(CompoundTag compoundTag) {
    }

    @Override
    public boolean isInRangeToRenderDist(double d) {
        return d < 1024.0;
    }

    /**
     * Does nothing, so facing stays null and the inherited updateBoundingBox leaves the box alone;
     * the constructor sets the box instead.
     */
    @Override
    public void setFacing(Direction direction) {
    }

    @Override
    public boolean interact(PlayerEntity playerEntity) {
        ItemStack itemStack = playerEntity.getHeldItem();
        boolean bl = false;
        // Only a lead, and only on the server, can hand tameables over to this frame.
        if (itemStack != null && itemStack.getItem() == Items.LEAD && !this.world.isRemote) {
            double d = 7.0;
            for (TameableEntity tameableEntity : this.world.getEntitiesWithinAABB(TameableEntity.class, new AxisBox(this.posX - d, this.posY - d, this.posZ - d, this.posX + d, this.posY + d, this.posZ + d))) {
                if (!tameableEntity.isSitting() || tameableEntity.getOwner() != playerEntity) continue;
                tameableEntity.setOwner(this, true);
                bl = true;
            }
        }
        // With no tameable handed over, the frame is removed without calling onBroken.
        if (!this.world.isRemote && !bl) {
            this.setDead();
            if (playerEntity.abilities.isCreativeMode) {
                double d = 7.0;
                for (TameableEntity tameableEntity : this.world.getEntitiesWithinAABB(TameableEntity.class, new AxisBox(this.posX - d, this.posY - d, this.posZ - d, this.posX + d, this.posY + d, this.posZ + d))) {
                    if (!tameableEntity.isSitting() || tameableEntity.getOwner() != this) continue;
                    tameableEntity.clearSitting(true, false);
                }
            }
        }
        return true;
    }

    public ItemFrameEntity2(World world, PackedVec3 blockPos) {
        super(world, blockPos);
        // Centres the entity in the block. Because facing is null, the inherited box update has no
        // effect here.
        this.setPosition(blockPos.getX() + 0.5, blockPos.getY() + 0.5, blockPos.getZ() + 0.5);
        // Box 0.375 wide and deep and 0.5 tall, raised by 0.125: from posY - 0.125 to posY +
        // 0.375.
        this.setBoundingBox(new AxisBox(this.posX - 0.1875, this.posY - 0.25 + 0.125, this.posZ - 0.1875, this.posX + 0.1875, this.posY + 0.25 + 0.125, this.posZ + 0.1875));
    }

    @Override
    public void onBroken(Entity entity) {
    }

    /**
     * Searches a cube one block in each direction around the block's corner and returns the first
     * frame whose pos equals the block exactly, or null if there is none.
     */
    public static ItemFrameEntity2 findAt(World world, PackedVec3 blockPos) {
        int n = blockPos.getX();
        int n2 = blockPos.getY();
        int n3 = blockPos.getZ();
        for (ItemFrameEntity2 itemFrameEntity2 : world.getEntitiesWithinAABB(ItemFrameEntity2.class, new AxisBox(n - 1.0, n2 - 1.0, n3 - 1.0, n + 1.0, n2 + 1.0, n3 + 1.0))) {
            if (!itemFrameEntity2.getPos().equals(blockPos)) continue;
            return itemFrameEntity2;
        }
        return null;
    }

    @Override
    public int getWidthPixels() {
        return 9;
    }

    @Override
    public float getEyeHeight() {
        return -0.0625f;
    }

    @Override
    public int getHeightPixels() {
        return 9;
    }

    @Override
    public boolean writeMountToNBT(CompoundTag compoundTag) {
        return false;
    }

    public ItemFrameEntity2(World world) {
        super(world);
    }

    @Override
    public boolean survives() {
        BlockState2 blockState = this.world.getBlockState(this.pos);
        // Replaces the base check: only the block at pos matters, so the periodic check in
        // onUpdate kills the frame once the fence is gone.
        return blockState.getBlock() instanceof FenceBlock;
    }

    @Override
    protected void entityInit() {
        super.entityInit();
    }
}
