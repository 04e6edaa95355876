package unnamed;

/**
 * The green sparkles around a block that bone meal was used on.
 */
public class BonemealEffect {
    /**
     * count sparkles (15 when count is 0) rise at random points of the block's current shape;
     * nothing shows for air.
     */
    public static void spawn(World world, BlockPos pos, int count) {
        if (count == 0) {
            count = 15;
        }
        Block block = world.getBlockState(pos).getBlock();
        if (block.getMaterial() == Material.AIR) {
            return;
        }
        block.setBlockBoundsBasedOnState(world, pos);
        for (int i = 0; i < count; ++i) {
            double speedX = world.random.nextGaussian() * 0.02D;
            double speedY = world.random.nextGaussian() * 0.02D;
            double speedZ = world.random.nextGaussian() * 0.02D;
            world.spawnParticle(ParticleType.VILLAGER_HAPPY, pos.getX() + world.random.nextFloat(), pos.getY() + world.random.nextFloat() * block.getMaxY(), pos.getZ() + world.random.nextFloat(), speedX, speedY, speedZ);
        }
    }
}
