package unnamed;

/**
 * A bucket holding one block: air for the empty bucket, flowing water or lava for the full ones.
 * The empty bucket scoops up a still source block it is aimed at; a full one pours its liquid out
 * next to the face aimed at and turns back into an empty bucket. Creative players keep the bucket
 * they hold as it was.
 */
public class BucketItem extends Item {
    private final Block containedBlock;

    public BucketItem(Block containedBlock) {
        this.maxStackSize = 1;
        this.containedBlock = containedBlock;
        this.setCreativeTab(Category.FIFTH);
    }

    private boolean isEmpty() {
        return this.containedBlock == Registry.blockAir;
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        // The empty bucket's trace stops at liquids so it can scoop them; a full one looks past them.
        Projectile hit = this.rayTraceFromPlayer(world, player, this.isEmpty());
        if (hit == null || hit.projectileType != PhaseKind.BLOCK) {
            return stack;
        }
        BlockPos pos = hit.getBlockPos();
        if (!world.isBlockModifiable(player, pos)) {
            return stack;
        }
        if (this.isEmpty()) {
            if (!player.canPlaceBlock(pos.step(hit.lightType), hit.lightType, stack)) {
                return stack;
            }
            BlockState2 state = world.getBlockState(pos);
            Material material = state.getBlock().getMaterial();
            // Only a source block (level 0) can be taken up.
            if (material == Material.WATER_DECOR && state.getValue(CropBlock2.AGE) == 0) {
                world.setBlockToAir(pos);
                return this.fill(stack, player, Items.waterBucket);
            }
            if (material == Material.FIRE && state.getValue(CropBlock2.AGE) == 0) {
                world.setBlockToAir(pos);
                return this.fill(stack, player, Items.lavaBucket);
            }
            return stack;
        }
        BlockPos target = pos.step(hit.lightType);
        if (!player.canPlaceBlock(target, hit.lightType, stack)) {
            return stack;
        }
        if (this.tryPlaceLiquid(world, target) && !player.isCreative()) {
            return new ItemStack(Items.bucket);
        }
        return stack;
    }

    /**
     * One empty bucket of the stack becomes the filled one: it replaces the stack when it was the
     * last, else goes to the inventory, or is dropped when the inventory is full.
     */
    private ItemStack fill(ItemStack stack, PlayerEntity player, Item filled) {
        if (player.isCreative()) {
            return stack;
        }
        if (--stack.stackSize <= 0) {
            return new ItemStack(filled);
        }
        if (!player.inventory.addItemStackToInventory(new ItemStack(filled))) {
            player.dropItem(new ItemStack(filled, 1, 0), false);
        }
        return stack;
    }

    /**
     * Pours the liquid at pos. Fails for the empty bucket and where a solid block stands; other
     * blocks there are broken and dropped. In the nether water boils away with a hiss and smoke,
     * which still counts as poured.
     */
    public boolean tryPlaceLiquid(World world, BlockPos pos) {
        if (this.isEmpty()) {
            return false;
        }
        Material material = world.getBlockState(pos).getBlock().getMaterial();
        if (!world.isAirBlock(pos) && material.isSolid()) {
            return false;
        }
        if (world.dimension.getDimensionId() == -1 && this.containedBlock.getMaterial() == Material.WATER_DECOR) {
            double x = pos.getX();
            double y = pos.getY();
            double z = pos.getZ();
            world.playSound(x + 0.5D, y + 0.5D, z + 0.5D, DialogMessages.strings[0x34f], 0.5F, 2.6F + (world.random.nextFloat() - world.random.nextFloat()) * 0.8F);
            for (int i = 0; i < 8; ++i) {
                world.spawnParticle(ParticleType.SMOKE_LARGE, x + Math.random(), y + Math.random(), z + Math.random(), 0.0D, 0.0D, 0.0D);
            }
            return true;
        }
        if (!world.isRemote && !world.isAirBlock(pos) && !material.isReplaceableByFluid()) {
            world.destroyBlock(pos, true);
        }
        world.setBlockState(pos, this.containedBlock.getDefaultState(), 3);
        return true;
    }
}
