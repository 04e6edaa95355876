/*
 * Draws block-like items by sending an ItemStack to a block-entity or skull renderer through one
 * shared INSTANCE. Banners go through a reused banner tile that is set from the stack. Skulls go
 * through SkullRenderer with a profile read from the stack's tag. Every other item goes through
 * one of three reused chest tiles, chosen by the item's block.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public class ItemStackRenderer2 {
    private final ViewedLidTile enderChestItem;
    private final ChestTileEntity chestItem;
    public static ItemStackRenderer2 INSTANCE = new ItemStackRenderer2();
    private final SkullBlockEntity skullItem;
    private final ChestTileEntity defaultChestItem = new ChestTileEntity(0);
    private final BannerTileEntity shieldItem;

    public void renderItemStack(ItemStack stack) {
        if (stack.getItem() == Items.banner) {
            this.shieldItem.setFromStack(stack);
            RenderManager.instance.renderEntity(this.shieldItem, 0.0, 0.0, 0.0, 0.0F);
        } else if (stack.getItem() == Items.SKULL) {
            GameProfile profile = null;
            if (stack.hasTagCompound()) {
                CompoundTag comp = stack.getTagCompound();
                // A compound entry is read as a profile directly. A non-empty string entry is
                // turned into a profile, filled in and written back as a compound. This changes
                // the stack's tag, so later calls take the first branch.
                if (comp.typeMatches(StringTable3.strings[0xff6 & 0x63f6], 10)) {
                    profile = NbtComparator.readGameProfile(comp.getCompound(StringTable3.strings[0x13f6 & 0x27ff]));
                } else if (comp.typeMatches(StringTable3.strings[0x13f6 & ~0x7c01], 8) && comp.getString(StringTable3.strings[0x63f6 & 0xbf6]).length() > 0) {
                    profile = SkullBlockEntity.ensureProfileProperties(new GameProfile(null, comp.getString(StringTable3.strings[0x3fe & ~0x5409])));
                    comp.remove(StringTable3.strings[0x7fe & ~0x7c09]);
                    comp.put(StringTable3.strings[0x3f7 & ~0x7c09], NbtComparator.writeGameProfile(new CompoundTag(), profile));
                }
            }

            // With no SkullRenderer instance the skull is skipped; otherwise it is drawn at double
            // size, with culling off only while it draws.
            if (SkullRenderer.instance != null) {
                GlStateManager.pushMatrix();
                GlStateManager.translate(-0.5F, 0.0F, -0.5F);
                GlStateManager.scale(2.0F, 2.0F, 2.0F);
                GlStateManager.disableCull();
                SkullRenderer.instance.renderSkull(0.0F, 0.0F, 0.0F, Direction.UP, 0.0F, stack.getItemDamage(), profile, -1);
                GlStateManager.enableCull();
                GlStateManager.enableAlpha();
                GlStateManager.popMatrix();
            }
        } else {
            Block block = Block.getBlockFromItem(stack.getItem());
            if (block == Registry.blockEnderChest) {
                RenderManager.instance.renderEntity(this.enderChestItem, 0.0, 0.0, 0.0, 0.0F);
            } else if (block == Registry.blockTrappedChest) {
                RenderManager.instance.renderEntity(this.chestItem, 0.0, 0.0, 0.0, 0.0F);
            } else {
                RenderManager.instance.renderEntity(this.defaultChestItem, 0.0, 0.0, 0.0, 0.0F);
            }
        }

    }

    public ItemStackRenderer2() {
        this.chestItem = new ChestTileEntity(1);
        this.enderChestItem = new ViewedLidTile();
        this.shieldItem = new BannerTileEntity();
        this.skullItem = new SkullBlockEntity();
    }

}
