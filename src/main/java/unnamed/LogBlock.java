/*
 * DecayingBlock whose WOOD_TYPE is limited to wood metas of 4 and up, plus DECAYABLE and
 * CHECK_DECAY flags, all packed into four meta bits. Shears on the server return the block itself;
 * any other harvest takes the inherited path, and only DARK_OAK can drop an apple.
 */
package unnamed;

import java.util.List;

public class LogBlock extends DecayingBlock {
    public static final EnumProperty<WoodType> WOOD_TYPE = EnumProperty.create(StringTableQ.strings[0x22bd & 0x61d], WoodType.class, new WoodTypePredicate());

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, WOOD_TYPE, DECAYABLE, CHECK_DECAY);
    }

    public LogBlock() {
        super();
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(WOOD_TYPE, WoodType.ACACIA).withProperty(DECAYABLE, Boolean.TRUE).withProperty(CHECK_DECAY, Boolean.TRUE));
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Bit 4 set means CHECK_DECAY false and bit 8 set means DECAYABLE true; example: meta 9
        // gives wood meta (9 & 3) + 4 = 5, CHECK_DECAY true and DECAYABLE true.
        return this.getDefaultState().withProperty(WOOD_TYPE, this.getWoodType(meta)).withProperty(CHECK_DECAY, Boolean.valueOf((meta & 4) == 0)).withProperty(DECAYABLE, Boolean.valueOf((meta & 8) > 0));
    }

    @Override
    public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> list) {
        list.add(new ItemStack(itemIn, 1, 0));
        list.add(new ItemStack(itemIn, 1, 1));
    }

    @Override
    protected ItemStack createStackedBlock(BlockState2 state) {
        return new ItemStack(Item.getByKey(this), 1, state.getValue(WOOD_TYPE).getMeta() - 4);
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        int i = 0;
        // Low two bits hold wood meta minus 4, the inverse of getWoodType; bits 4 and 8 mirror
        // getStateFromMeta.
        i |= state.getValue(WOOD_TYPE).getMeta() - 4;

        if (!state.getValue(CHECK_DECAY).booleanValue()) {
            i |= 4;
        }

        if (state.getValue(DECAYABLE).booleanValue()) {
            i |= 8;
        }

        return i;
    }

    @Override
    public WoodType getWoodType(int meta) {
        return WoodType.fromMeta((meta & 3) + 4);
    }

    @Override
    public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity te) {
        // Needs a server world and a held item equal to Items.SHEARS; an empty hand goes to the
        // inherited harvest.
        if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.SHEARS) {
            player.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
            spawnAsEntity(world, pos, new ItemStack(Item.getByKey(this), 1, state.getValue(WOOD_TYPE).getMeta() - 4));
        } else {
            super.harvestBlock(world, player, pos, state, te);
        }
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(WOOD_TYPE).getMeta();
    }

    @Override
    public int getLightOpacity(World world, BlockPos pos) {
        BlockState2 iblockstate = world.getBlockStateAt(pos);
        // Reads whatever block is actually at pos and returns the low two bits of its meta.
        return iblockstate.getBlock().getMetaFromState(iblockstate) & 3;
    }

    @Override
    protected void dropApple(World world, BlockPos pos, BlockState2 state, int chance) {
        // The wood type is tested first, so other woods never draw a random value; chance must be
        // positive for nextInt.
        if (state.getValue(WOOD_TYPE) == WoodType.DARK_OAK && world.random.nextInt(chance) == 0) {
            spawnAsEntity(world, pos, new ItemStack(Items.APPLE, 1, 0));
        }
    }
}
