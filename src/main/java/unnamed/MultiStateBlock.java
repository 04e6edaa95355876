/*
 * Base for blocks carried by a BannerTileEntity, with FACING and AGE properties shared by its
 * subclasses. It has no collision box and a centred outline half a block wide. It refuses
 * placement where hasAdjacentSupport reports true. When broken, it turns the tile entity's data
 * into the tag of an Items.banner stack whose damage is the base colour. Without such a tile
 * entity, it falls back to the parent's drop handling.
 */
package unnamed;

import java.util.Random;

public class MultiStateBlock extends SupportedBlock {
    /**
     * Shared by subclasses: FacingCropBlock stores FACING, AgeCropBlock stores AGE ranging 0 to
     * 15.
     */
    public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0x35cf & ~0x7d34], HorizontalDirections.HORIZONTAL);
    public static final IntProperty AGE = IntProperty.create(DialogMessages.strings[0x42fc & ~0x5583], 0, 15);
    
    @Override
    public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
        return null;
    }
    
    @Override
    public boolean isBurnable() {
        return true;
    }
    
    protected MultiStateBlock() {
        super(Material.WOOD);
        // A half-width of 0.25 centred at 0.5 gives x and z from 0.25 to 0.75 at full height.
        float f = 0.25f;
        setBlockBounds(0.5f - f, 0.0f, 0.5f - f, 0.5f + f, 1.0f, 0.5f + f);
    }
    
    @Override
    public boolean canPlaceBlockAt(World world, BlockPos pos) {
        // Placement is refused whenever hasAdjacentSupport returns true; otherwise the parent's
        // rule decides.
        return hasAdjacentSupport(world, pos) ? false : super.canPlaceBlockAt(world, pos);
    }
    
    @Override
    public boolean isPassable(WorldView world, BlockPos pos) {
        return true;
    }
    
    @Override
    public Item getPickItem(World world, BlockPos pos) {
        return Items.banner;
    }
    
    @Override
    public boolean isSolid() {
        return false;
    }
    
    @Override
    public AxisBox getSelectedBoundingBox(World world, BlockPos pos) {
        // Bounds are set on the block object itself, so they are refreshed for this position's
        // state before the box is built.
        setBlockBoundsBasedOnState((WorldView) world, pos);
        return super.getSelectedBoundingBox(world, pos);
    }
    
    @Override
    public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity tileEntity) {
        if (tileEntity instanceof BannerTileEntity) {
            BannerTileEntity pBlockEntity = (BannerTileEntity) tileEntity;
            // Damage value carries the base colour; the tag holds only the colour and patterns
            // written by writeColorAndPatterns.
            ItemStack pItemStack = new ItemStack(Items.banner, 1, ((BannerTileEntity) tileEntity).getBaseColor());
            CompoundTag pTag = new CompoundTag();
            BannerTileEntity.writeColorAndPatterns(pTag, pBlockEntity.getBaseColor(), pBlockEntity.getPatterns());
            pItemStack.setTagField(DialogMessages.strings[0x1392 & 0x787], pTag);
            spawnAsEntity(world, pos, pItemStack);
        } else {
            // Any other tile entity is passed on to the parent as null.
            super.harvestBlock(world, player, pos, state, null);
        }
    }
    
    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
        TileEntity tileEntity = world.getBlockEntityAt(pos);
        if (tileEntity instanceof BannerTileEntity) {
            ItemStack stack = new ItemStack(Items.banner, 1, ((BannerTileEntity) tileEntity).getBaseColor());
            CompoundTag nbt = new CompoundTag();
            // Starts from the full saved tile data and strips four entries before attaching it to
            // the stack.
            tileEntity.saveToNbt(nbt);
            nbt.remove(StringTableQ.strings[0x109c & ~0x7743]);
            nbt.remove(StringTableQ.strings[0x389e & 0x9f]);
            nbt.remove(StringTableQ.strings[0x40a0 & ~0x6517]);
            nbt.remove(StringTableQ.strings[~0x7b1d & 0xae9]);
            stack.setTagField(DialogMessages.strings[0x4382 & 0xba6], nbt);

            spawnAsEntity(world, pos, stack);
        } else {
            super.dropBlockAsItemWithChance(world, pos, state, chance, fortune);
        }
    }
    
    @Override
    public Item getItemDropped(BlockState2 state, Random random, int fortune) {
        return Items.banner;
    }
    
    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new BannerTileEntity();
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
    
    @Override
    public String getDisplayName() {
        return I18n.translate(DialogMessages.strings[~0x1c7e & 0x1bb5]);
    }
}
