/*
 * Shows a PackMount's inventory beside the player's, built on a PackMountContainer for the current
 * client world. The background adds a 90 by 54 panel when isTamed2 holds and an 18 by 18 slot when
 * hasDefaultVariant holds, both cut from below the main panel in the texture. It then draws the
 * mount through PlayerPreviewScreen.drawPlayerModel, turned toward the cursor saved in drawScreen.
 */
package unnamed;

public class PlayerInventoryScreen extends AbstractContainerScreen {
    private float mouseX;
    private float mouseY;
    private final PackMount player;
    private static final ResourceLocation guiTexture = new ResourceLocation(StringTableQ.strings[0x3e8b & 0x419f]);
    private final Inventory chestInventory;
    private final Inventory playerInventory;

    public PlayerInventoryScreen(Inventory playerInventory, Inventory chest, PackMount player) {
        super(new PackMountContainer(playerInventory, chest, player, GameClient.getInstance().world));
        this.playerInventory = playerInventory;
        this.chestInventory = chest;
        this.player = player;
        this.deferredClose = false;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        this.minecraft.getRenderManager().bindTexture(guiTexture);
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);
        if (this.player.isTamed2()) {
            this.drawTexturedModalRect(left + 79, top + 17, 0, this.ySize, 90, 54);
        }
        if (this.player.hasDefaultVariant()) {
            this.drawTexturedModalRect(left + 7, top + 35, 0, this.ySize + 54, 18, 18);
        }
        // The model origin is left + 51, top + 60 at scale 17, and the cursor offsets are measured
        // from the point left + 51, top + 25.
        PlayerPreviewScreen.drawPlayerModel(left + 51, top + 60, 17, left + 51 - this.mouseX, top + 75 - 50 - this.mouseY, this.player);
    }

    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY) {
        this.fontRenderer.drawString(this.chestInventory.getType().getUnformattedText(), 8, 6, 4210752);
        this.fontRenderer.drawString(this.playerInventory.getType().getUnformattedText(), 8, this.ySize - 96 + 2, 4210752);
    }
}
