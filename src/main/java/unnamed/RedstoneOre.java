/*
 * Implements an ore block with two instances told apart by identity against Registry. Clicking,
 * right-clicking or entity collision spawns particles and turns the Registry.blockNetherrack
 * instance into Registry.blockLitRedstoneOre, and updateTick turns the lit one back. Drops are
 * Items.redstone, 4 or 5 plus a fortune bonus, with experience added when that differs from the
 * block's own item. createStackedBlock yields a blockNetherrack stack. Whether random display
 * ticks spawn particles depends on the constructor flag.
 */
package unnamed;

import java.util.Random;

public class RedstoneOre extends Block
{
    /**
     * Set once in the constructor; when true, random ticking is also switched on and
     * randomDisplayTick spawns particles.
     */
    private final boolean spawnParticles;

    @Override
    public int quantityDropped(Random rand) {
        // nextInt(2) returns 0 or 1, so the base count is 4 or 5.
        return 4 + rand.nextInt(2);
    }

    @Override
    protected ItemStack createStackedBlock(BlockState2 state) {
        return new ItemStack(Registry.blockNetherrack);
    }

    @Override
    public int getQuantityDroppedWithBonus(int fortune, Random random) {
        // Adds 0 to fortune extra items; fortune 2 gives 4 to 7 in total. Fortune -1 or lower
        // makes nextInt throw IllegalArgumentException.
        return this.quantityDropped(random) + random.nextInt(fortune + 1);
    }

    @Override
    public void onBlockClicked(World world, BlockPos pos, PlayerEntity player) {
        // Particles and conversion run before the superclass handling.
        this.spawnAndConvert(world, pos);
        super.onBlockClicked(world, pos, player);
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float f1, float f2, float f3) {
        this.spawnAndConvert(world, pos);
        return super.onBlockActivated(world, pos, state, player, side, f1, f2, f3);
    }

    @Override
    public int tickRate(World world) {
        return 30;
    }

    /**
     * Tries six particles, one per face in the order up, down, south, north, east, west. Each
     * starts at a random point inside the block, and particle i is pushed 0.0625 outside its face
     * only if the neighbor there is not visible.
     */
    private void spawnParticles(World world, BlockPos pos) {
        Random rand = world.random;
        double offset = 0.0625D;

        for (int i = 0; i < 6; ++i) {
            double x = (double)((float)pos.getX() + rand.nextFloat());
            double y = (double)((float)pos.getY() + rand.nextFloat());
            double z = (double)((float)pos.getZ() + rand.nextFloat());

            if (i == 0 && !world.getBlockState(pos.up()).getBlock().isVisible()) {
                y = pos.getY() + offset + 1.0D;
            }

            if (i == 1 && !world.getBlockState(pos.down()).getBlock().isVisible()) {
                y = pos.getY() - offset;
            }

            if (i == 2 && !world.getBlockState(pos.south()).getBlock().isVisible()) {
                z = pos.getZ() + offset + 1.0D;
            }

            if (i == 3 && !world.getBlockState(pos.north()).getBlock().isVisible()) {
                z = pos.getZ() - offset;
            }

            if (i == 4 && !world.getBlockState(pos.east()).getBlock().isVisible()) {
                x = pos.getX() + offset + 1.0D;
            }

            if (i == 5 && !world.getBlockState(pos.west()).getBlock().isVisible()) {
                x = pos.getX() - offset;
            }

            // Unpushed coordinates lie in [pos, pos+1), so only a particle moved outside the cube
            // passes; faces against visible blocks get none.
            if (x < (double)pos.getX() || x > (double)(pos.getX() + 1) || y < (double)pos.getY() || y > (double)(pos.getY() + 1) || z < (double)pos.getZ() || z > (double)(pos.getZ() + 1)) {
                world.spawnParticle(ParticleType.REDSTONE, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
            }
        }
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        // Only the blockLitRedstoneOre instance reverts to blockNetherrack on a tick.
        if (this == Registry.blockLitRedstoneOre) {
            world.setBlockState(pos, Registry.blockNetherrack.getDefaultState());
        }
    }

    private void spawnAndConvert(World world, BlockPos pos) {
        this.spawnParticles(world, pos);

        // Particles always spawn, but only the blockNetherrack instance converts to
        // blockLitRedstoneOre.
        if (this == Registry.blockNetherrack) {
            world.setBlockState(pos, Registry.blockLitRedstoneOre.getDefaultState());
        }
    }

    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
        super.dropBlockAsItemWithChance(world, pos, state, chance, fortune);
        // 1 + nextInt(5) gives 1 to 5 experience, granted only when getItemDropped differs from
        // the item for this block.
        if (this.getItemDropped(state, world.random, fortune) != Item.getByKey(this)) {
            this.spawnExperience(world, pos, 1 + world.random.nextInt(5));
        }
    }

    /**
     * Returns the ID of the items to drop on destruction.
     */
    @Override
    public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
        return Items.redstone;
    }

    @Override
    public void onEntityCollided(World world, BlockPos pos, Entity entity) {
        this.spawnAndConvert(world, pos);
        super.onEntityCollided(world, pos, entity);
    }

    /**
     * A Randomly Called Display Update to be able to Add Particles or Other Items for Display
     */
    @Override
    public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        if (this.spawnParticles) {
            this.spawnParticles(world, pos);
        }
    }

    public RedstoneOre(boolean particles) {
        // A true flag also turns random ticking on.
        super(Material.STONE_TRANSPARENT);
        if (particles) {
            this.setTickRandomly(true);
        }

        this.spawnParticles = particles;
    }
}
