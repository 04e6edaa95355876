/*
 * Four-stage crop that only stands on blockPortal, ages on random ticks and spawns Items.bhv
 * itself instead of using the item-drop hooks.
 */
package unnamed;

import java.util.Random;

public class SeedCropBlock extends WeakSupportBlock {
    public static final IntProperty AGE = IntProperty.create(StringTableQ.strings[0x2ca & ~0x7b31], 0, 3);

    @Override
    public int quantityDropped(Random random) {
        // The default drop path yields nothing; dropBlockAsItemWithChance spawns every drop.
        return 0;
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
        int i = state.getValue(AGE).intValue();

        // One chance in 10 per tick to advance while AGE is below 3; the updated state is what
        // super.updateTick receives.
        if (i < 3 && random.nextInt(10) == 0) {
            state = state.withProperty(AGE, Integer.valueOf(i + 1));
            world.setBlockState(pos, state, 2);
        }

        super.updateTick(world, pos, state, random);
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, AGE);
    }

    @Override
    protected boolean isSupportBlock(Block block) {
        return block == Registry.blockPortal;
    }


    @Override
    public Item getPickItem(World worldIn, BlockPos pos) {
        return Items.bhv;
    }

    @Override
    public boolean canSurviveAt(World world, BlockPos pos, BlockState2 state) {
        // Survives only when the block at pos.down() is blockPortal.
        return this.isSupportBlock(world.getBlockStateAt(pos.down()).getBlock());
    }


    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(AGE, Integer.valueOf(meta));
    }


    @Override
    public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
        return null;
    }

    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {

        // Only the server spawns drops and the chance argument is ignored. Below AGE 3 one item
        // drops; at 3 it is 2..4 plus 0..fortune, e.g. rolls 1 and 2 with fortune 2 give 2 + 1 + 2
        // = 5.
        if (!world.isRemote) {
            int i = 1;

            if (state.getValue(AGE).intValue() >= 3) {
                i = 2 + world.random.nextInt(3);

                if (fortune > 0) {
                    i += world.random.nextInt(fortune + 1);
                }
            }

            for (int j = 0; j < i; ++j) {
                spawnAsEntity(world, pos, new ItemStack(Items.bhv));
            }
        }
    }

    protected SeedCropBlock() {
        super(Material.PLANT_GLASS, MapColor.RED);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(AGE, Integer.valueOf(0)));
        this.setTickRandomly(true);
        float f = 0.5F;
        // f = 0.5 spans the whole block on x and z with a height of 0.25.
        this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.25F, 0.5F + f);
        this.setCreativeTab((Category) null);
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        // Meta is the AGE value itself, read back unchanged by getStateFromMeta.
        return state.getValue(AGE).intValue();
    }
}
