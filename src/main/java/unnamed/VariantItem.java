/*
 * Item built on BlockWrapper around Registry.blockHopper. Used on a top face it sets that block
 * rotated toward the player in sixteen steps; on a side face it sets Registry.blockWallBanner
 * facing outward. A BannerTileEntity at the new cell is then filled from the stack. Its DyeColor
 * variant comes from an int in a tag sub-compound, or else from the damage value. The variant
 * colors render pass 1 and builds the translated name, and sub-items hold one prefilled stack per
 * DyeColor.
 */
package unnamed;

import java.util.List;

public class VariantItem extends BlockWrapper {
    public VariantItem() {
        super(Registry.blockHopper);
        this.maxStackSize = 16;
        this.setCreativeTab(Category.SECOND);
        this.setHidden(true);
        this.setStackSize(0);
    }

    @Override
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        // Pass 0 stays 0xFFFFFF, and every later pass takes the variant's map color.
        if (renderPass == 0) {
            return 16777215;
        }
        return this.getVariant(stack).getMapColor().rgb;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (side == Direction.DOWN) {
            return false;
        }
        // The clicked block must be of a light-blocking material, and the cell beyond the clicked
        // face must accept the block.
        if (!world.getBlockState(pos).getBlock().getMaterial().blocksLight()) {
            return false;
        }
        PackedVec3 pos1 = pos.step(side);
        if (!player.canPlaceBlock(pos1, side, stack)) {
            return false;
        }
        if (!Registry.blockHopper.canPlaceBlockAt(world, pos1)) {
            return false;
        }
        // The client stops after the checks and reports success; only the server places the block
        // and consumes the item.
        if (world.isRemote) {
            return true;
        }
        if (side == Direction.UP) {
            // For example, yaw 0 gives (0 + 180) * 16 / 360 + 0.5 = 8.5, which floors to 8. The &
            // 15 keeps the result within 0 to 15.
            int rotation = MathHelper.floor((player.rotationYaw + 180.0f) * 16.0f / 360.0f + 0.5) & 15;
            world.setBlockState(pos1, Registry.blockHopper.getDefaultState().withProperty(MultiStateBlock.AGE, rotation), 3);
        } else {
            world.setBlockState(pos1, Registry.blockWallBanner.getDefaultState().withProperty(BlockLadder2.facing, side), 3);
        }
        --stack.stackSize;
        TileEntity te = world.getTileEntity(pos1);
        // Only a BannerTileEntity at the new cell receives the stack's data; any other tile entity
        // is left alone.
        if (te instanceof BannerTileEntity) {
            ((BannerTileEntity)te).setFromStack(stack);
        }
        return true;
    }

    @Override
    public String getFullDisplayName(ItemStack stack) {
        String prefix = StringTable.strings[0x5a0f & 0x44f];
        DyeColor variant = this.getVariant(stack);
        // The translation key is built from a fixed prefix, the variant's unlocalized name and a
        // fixed suffix.
        return I18n.translate(prefix + variant.getUnlocalizedName() + StringTableQ.strings[0xd2 & 0xcd6]);
    }

    @Override
    public Category getCreativeTab() {
        return Category.SECOND;
    }

    @Override
    public void getSubItems(Item item, Category tab, List<ItemStack> list) {
        // Each DyeColor yields one stack whose damage is that color's meta and whose tag nests the
        // written data under a single key, with null passed as the patterns argument.
        for (DyeColor registry : DyeColor.values()) {
            CompoundTag tag = new CompoundTag();
            BannerTileEntity.writeColorAndPatterns(tag, registry.getMeta(), null);
            CompoundTag outer = new CompoundTag();
            outer.put(DialogMessages.strings[~0x7c7d & 0xfe3], tag);
            ItemStack stack = new ItemStack(item, 1, registry.getMeta());
            stack.setTagCompound(outer);
            list.add(stack);
        }
    }

    private DyeColor getVariant(ItemStack stack) {
        // Without the sub-compound or its variant key, the damage value decides the variant;
        // otherwise the stored int takes precedence.
        CompoundTag tag = stack.getSubTag(DialogMessages.strings[0xb86 & ~0x782c], false);
        if (tag == null || !tag.containsKey(StringTable.strings[0x407a & ~0x5bed])) {
            return DyeColor.byMeta(stack.getItemDamage());
        }
        return DyeColor.byMeta(tag.getInt(StringTable.strings[~0x57ed & 0x4016]));
    }

    @Override
    public void addInformation(ItemStack stack, PlayerEntity player, List<String> list, boolean advanced) {
        CompoundTag tag = stack.getSubTag(DialogMessages.strings[~0x7c7d & 0x7a3], false);
        if (tag == null || !tag.containsKey(StringTable.strings[0x1090 & 0x119])) {
            return;
        }
        // Each entry pairs an int read as DyeColor meta with a string looked up through
        // BannerPattern.byHash. An entry with an unknown pattern adds no line but still counts
        // toward the limit of six entries.
        ListTag entries = tag.getList(StringTable.strings[~0x7b6f & 0x811], 10);
        // at most six pattern lines are listed
        for (int i = 0; i < entries.size() && i < 6; ++i) {
            CompoundTag entry = entries.get(i);
            DyeColor variant = DyeColor.byMeta(entry.getInt(DialogMessages.strings[0x428f & 0x129e]));
            BannerPattern pattern = BannerPattern.byHash(entry.getString(StringTable.strings[~0x712e & 0x2019]));
            if (pattern != null) {
                list.add(I18n.translate(StringTable.strings[0x160f & ~0x5ff0] + pattern.getName() + StringTableQ.strings[~0x7d7c & 0x28be] + variant.getUnlocalizedName()));
            }
        }
    }
}
