/*
 * Keeps a thin block that falls under gravity and jumps to a random nearby spot when touched.
 * Placement and neighbour changes schedule a tick after tickRate, and each tick calls
 * tryFallOrSpawn. That method either spawns a falling entity or moves the block straight down.
 * Clicking or activating calls spawnNearbyParticles, which searches random nearby positions for
 * air. On the server it moves the block there, and on the client it draws particles along the
 * path.
 */
package unnamed;

import java.util.Random;

public class ParticleBlock extends Block
{
    /**
     * When the position at down() can be fallen through and Y is not negative, the block either
     * becomes a falling entity or moves straight to where it would land.
     */
    private void tryFallOrSpawn(final World worldIn, final BlockPos pos)
    {
        if (FallingBlock.isFallThrough(worldIn, pos.down()) && pos.getY() >= 0)
        {
            // Half-width of the cube that must be loaded before a falling entity is used, from pos
            // minus 32 to pos plus 32 on each axis.
            int i = 32;

            if (!FallingBlock.dropsSuppressed && worldIn.isAreaLoaded(pos.offset(-i, -i, -i), pos.offset(i, i, i)))
            {
                // The entity starts at the horizontal centre of the block, hence the 0.5 added to
                // X and Z.
                worldIn.spawnEntity(new FallingBlockEntity(worldIn, (double)(pos.getX() + 0.5F), (double)pos.getY(), (double)(pos.getZ() + 0.5F), this.getDefaultState()));
            }
            else
            {
                // When the area is not loaded or drops are suppressed, the block is moved at once
                // instead of being simulated.
                worldIn.setBlockToAir(pos);
                BlockPos blockpos;

                // Steps by down() from the now-empty position until one can't be fallen through or
                // Y reaches 0.
                for (blockpos = pos; FallingBlock.isFallThrough(worldIn, blockpos) && blockpos.getY() > 0; blockpos = blockpos.down())
                {
                    ;
                }

                // A walk that ended at Y 0 places nothing, so in that case the block is only
                // removed.
                if (blockpos.getY() > 0)
                {
                    worldIn.setBlockState(blockpos, this.getDefaultState(), 2);
                }
            }
        }
    }

    @Override
    public boolean onBlockActivated(final World worldIn, final BlockPos pos, final BlockState2 state, final PlayerEntity playerIn, final Direction side, final float hitX, final float hitY, final float hitZ)
    {
        this.spawnNearbyParticles(worldIn, pos);
        // Activation always reports handled, whether or not the block moved.
        return true;
    }

    @Override
    public void onBlockAdded(final World worldIn, final BlockPos pos, final BlockState2 state)
    {
        worldIn.scheduleUpdate(pos, this, this.tickRate(worldIn));
    }

    public ParticleBlock()
    {
        super(Material.PLANT_LIGHT, MapColor.BLACK);
        // Inset by 1/16 on X and Z, full height on Y.
        this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 1.0F, 0.9375F);
    }

    @Override
    public Item getPickItem(final World worldIn, final BlockPos pos)
    {
        return null;
    }

    @Override
    public boolean isSolid()
    {
        return false;
    }

    @Override
    public void neighborChanged(final World worldIn, final BlockPos pos, final BlockState2 state, final Block neighborBlock)
    {
        worldIn.scheduleUpdate(pos, this, this.tickRate(worldIn));
    }

    @Override
    public int tickRate(final World worldIn)
    {
        // Five ticks pass between scheduling an update and updateTick.
        return 5;
    }

    @Override
    public boolean isVisible()
    {
        return false;
    }

    @Override
    public boolean isSideSolid(final WorldView worldIn, final BlockPos pos, final Direction side)
    {
        return true;
    }

    @Override
    public void updateTick(final World worldIn, final BlockPos pos, final BlockState2 state, final Random rand)
    {
        this.tryFallOrSpawn(worldIn, pos);
    }

    @Override
    public void onBlockClicked(final World worldIn, final BlockPos pos, final PlayerEntity playerIn)
    {
        this.spawnNearbyParticles(worldIn, pos);
    }

    private void spawnNearbyParticles(final World worldIn, final BlockPos pos)
    {
        BlockState2 iblockstate = worldIn.getBlockStateAt(pos);

        // The state is read again, so a position that no longer holds this block does nothing.
        if (iblockstate.getBlock() == this)
        {
            // Up to 1000 random targets are tried; if none of them is air, nothing happens.
            for (int i = 0; i < 1000; ++i)
            {
                // Each offset is the difference of two draws, so X and Z fall in -15..15 and Y in
                // -7..7, with values near 0 more likely.
                BlockPos blockpos = pos.offset(worldIn.random.nextInt(16) - worldIn.random.nextInt(16), worldIn.random.nextInt(8) - worldIn.random.nextInt(8), worldIn.random.nextInt(16) - worldIn.random.nextInt(16));

                if (worldIn.getBlockStateAt(blockpos).getBlock().material == Material.AIR)
                {
                    if (worldIn.isRemote)
                    {
                        for (int j = 0; j < 128; ++j)
                        {
                            // d0 in [0,1) picks a point on the line from the target back to pos,
                            // so the 128 particles trace the jump. f, f1 and f2 are speeds within
                            // ±0.1.
                            double d0 = worldIn.random.nextDouble();
                            float f = (worldIn.random.nextFloat() - 0.5F) * 0.2F;
                            float f1 = (worldIn.random.nextFloat() - 0.5F) * 0.2F;
                            float f2 = (worldIn.random.nextFloat() - 0.5F) * 0.2F;
                            double d1 = blockpos.getX() + (pos.getX() - blockpos.getX()) * d0 + (worldIn.random.nextDouble() - 0.5D) * 1.0D + 0.5D;
                            double d2 = blockpos.getY() + (pos.getY() - blockpos.getY()) * d0 + worldIn.random.nextDouble() * 1.0D - 0.5D;
                            double d3 = blockpos.getZ() + (pos.getZ() - blockpos.getZ()) * d0 + (worldIn.random.nextDouble() - 0.5D) * 1.0D + 0.5D;
                            worldIn.spawnParticle(ParticleType.PORTAL, d1, d2, d3, (double)f, (double)f1, (double)f2, new int[0]);
                        }
                    }
                    else
                    {
                        // The state is copied to the target before the old position is cleared, so
                        // the block is never missing from both places.
                        worldIn.setBlockState(blockpos, iblockstate, 2);
                        worldIn.setBlockToAir(pos);
                    }

                    // The search stops after the first air target, on client and server alike.
                    return;
                }
            }
        }
    }
}
