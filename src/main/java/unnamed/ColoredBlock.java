/*
 * Block carrying a single dye-colour property that serves as its metadata, its item damage and the
 * source of its map colour. Its creative listing offers one stack per colour, and quantityDropped
 * reports zero items. On a non-remote world, placing or removing it asks ContainerBlock to
 * schedule a scan at its position.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ColoredBlock extends ConnectingBlock {
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create(StringTableQ.strings[0x9e7 & ~0x7a18], DyeColor.class);

    public ColoredBlock(Material material) {
        super(material, false);
        setDefaultState(stateDefinition.getDefaultState().withProperty(COLOR, DyeColor.WHITE));
        setCreativeTab(Category.FIRST);
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.MODEL;
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return state.getValue(COLOR).getMapColor();
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    protected boolean canSilkHarvest() {
        return true;
    }

    @Override
    public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> list) {
        // One stack per DyeColor value, with damage set to that colour's metadata so it matches
        // what getDamageValue reports for the placed block.
        for (DyeColor color : DyeColor.values()) {
            list.add(new ItemStack(itemIn, 1, color.getMetadata()));
        }
    }

    @Override
    public void onBlockAdded(World worldIn, BlockPos pos, BlockState2 state) {
        // Only non-remote worlds schedule the scan; onBlockRemoved applies the same check.
        if (!worldIn.isRemote) {
            ContainerBlock.scheduleScan(worldIn, pos);
        }
    }

    @Override
    public void onBlockRemoved(World worldIn, BlockPos pos, BlockState2 state) {
        if (!worldIn.isRemote) {
            ContainerBlock.scheduleScan(worldIn, pos);
        }
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(COLOR).getMetadata();
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Maps metadata back to a colour through DyeColor.fromMetadata, the reverse direction of
        // getMetaFromState, starting from the default state.
        return getDefaultState().withProperty(COLOR, DyeColor.fromMetadata(meta));
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, COLOR);
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(COLOR).getMetadata();
    }
}
