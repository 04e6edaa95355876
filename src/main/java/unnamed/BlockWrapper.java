/*
 * Item that stands for a block: its names, creative tab and sub-items come from the wrapped block,
 * and using it places that block. onItemUseFirst picks the target cell and checks permission and
 * placement before setting the state. If the block landed, refreshTile copies stored tile data and
 * the block's placement hook runs; the sound then plays and one item is spent. pushTo makes a
 * similar target choice but only reports whether placement is possible.
 */
package unnamed;

import java.util.List;

public class BlockWrapper extends Item {
    protected final Block block;

    @Override
    public Category getCreativeTab() {
        return this.block.getHarvestTool();
    }

    @Override
    public void getSubItems(Item item, Category tab, List<ItemStack> list) {
        this.block.getSubBlocks(item, tab, list);
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return this.block.getDescriptionId();
    }

    /**
     * Copies a sub-compound from the stack's tag onto the tile entity at pos. It returns false
     * when there is no server, no such compound or no tile entity. On the server it also returns
     * false when the tile reports canUpdate and the player may not send commands.
     */
    public static boolean refreshTile(World world, PlayerEntity player, BlockPos pos, ItemStack stack) {
        AbstractServer server = AbstractServer.getInstance();
        if (server == null) {
            return false;
        }
        if (!stack.hasTagCompound() || !stack.getTagCompound().typeMatches(DialogMessages.strings[~0x7c7d & 0x3ca], 10)) {
            return false;
        }
        TileEntity te = world.getTileEntity(pos);
        if (te == null) {
            return false;
        }
        if (!world.isRemote && te.canUpdate() && !server.getPlayerList().canSendCommands(player.getGameProfile())) {
            return false;
        }
        CompoundTag tag = new CompoundTag();
        CompoundTag original = (CompoundTag)tag.copy();
        // The tile's own state is written first, so the merge overrides only the keys present in
        // the stack's compound. The three ints taken from pos are then put in, so copied data
        // cannot change the tile's position.
        te.saveToNbt(tag);
        tag.merge((CompoundTag)stack.getTagCompound().get(DialogMessages.strings[0x1b82 & 0x43a2]));
        tag.putInt(StringTableQ.strings[0x9c & 0x1cdc], pos.getX());
        tag.putInt(StringTableQ.strings[0x44be & ~0x6761], pos.getY());
        tag.putInt(StringTableQ.strings[~0x4f57 & 0x9a4], pos.getZ());
        if (!tag.equals(original)) {
            te.load(tag);
            te.markDirty();
            return true;
        }
        return false;
    }

    @Override
    public String getTranslationKey() {
        return this.block.getDescriptionId();
    }

    @Override
    public Item setUnlocalizedName(String name) {
        return this.setNameChain(name);
    }

    public Block getBlock() {
        return this.block;
    }

    public BlockWrapper(Block block) {
        this.block = block;
    }

    public boolean pushTo(World world, BlockPos pos, Direction side, PlayerEntity player, ItemStack stack) {
        Block existing = world.getBlockState(pos).getBlock();
        // Clicking a Registry.blockBubbleColumn keeps pos and forces the side to UP, while any
        // other non-replaceable block moves the target one step out of the clicked face.
        if (existing == Registry.blockBubbleColumn) {
            side = Direction.UP;
        } else if (!existing.isReplaceable(world, pos)) {
            pos = pos.step(side);
        }
        return world.canPlaceBlock(this.block, pos, false, side, null, stack);
    }

    public BlockWrapper setNameChain(String name) {
        super.setUnlocalizedName(name);
        return this;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (!world.getBlockState(pos).getBlock().isReplaceable(world, pos)) {
            pos = pos.step(side);
        }
        if (stack.stackSize == 0) {
            return false;
        }
        if (!player.canPlaceBlock(pos, side, stack)) {
            return false;
        }
        if (world.canPlaceBlock(this.block, pos, false, side, null, stack)) {
            // The stack's damage value passes through getBurnTime to give the metadata for the
            // placed state.
            int meta = this.getBurnTime(stack.getItemDamage());
            if (world.setBlockState(pos, this.block.getStateForPlacement(world, pos, side, hitX, hitY, hitZ, meta, player), 3)) {
                BlockState2 placed = world.getBlockState(pos);
                // The tile copy and the placement hook run only if the wrapped block really ended
                // up at pos, but the sound and the item cost follow any successful setBlockState.
                if (placed.getBlock() == this.block) {
                    BlockWrapper.refreshTile(world, player, pos, stack);
                    this.block.onBlockPlacedBy(world, pos, placed, player, stack);
                }
                // Volume is the mean of the sound's width value and 1, and pitch is 0.8 of its
                // height value; for example, width 1.0 gives volume 1.0.
                world.playSound(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, this.block.soundType.getDisplayName(), (this.block.soundType.getWidth() + 1.0f) / 2.0f, this.block.soundType.getHeight() * 0.8f);
                --stack.stackSize;
            }
            return true;
        }
        return false;
    }
}
