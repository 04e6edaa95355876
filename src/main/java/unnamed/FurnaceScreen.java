/*
 * Draws a furnace GUI from one texture: a flame whose height scales with inventory field 0 over
 * field 1, and an arrow whose width scales with field 2 over field 3. Both inventory titles go in
 * the foreground. The fields are read fresh each frame and turned into pixel lengths by integer
 * scaling.
 */
package unnamed;

public class FurnaceScreen extends AbstractContainerScreen {
    private static final ResourceLocation guiTexture = new ResourceLocation(AbilityKeys.strings[0x43df & 0x1eef]);
    private final Inventory furnace;
    private final PlayerInventory playerInventory;
    /**
     * A zero field 1 falls back to 200. Example: field 0 = 100, field 1 = 0 and pixels = 13 give
     * 100 * 13 / 200 = 6.
     */
    private int getBurnProgress(int pixels) {
        int total = this.furnace.getField(1);
        if (total == 0) {
            total = 200;
        }
        return furnace.getField(0) * pixels / total;
    }
    public FurnaceScreen(PlayerInventory playerInventory, Inventory furnace) {
        super(new FurnaceContainer(playerInventory, furnace));
        this.playerInventory = playerInventory;
        this.furnace = furnace;
    }
    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY) {
        String title = this.furnace.getType().getUnformattedText();
        this.fontRenderer.drawString(title, this.xSize / 2 - this.fontRenderer.getStringWidth(title) / 2, 6, 4210752);
        this.fontRenderer.drawString(this.playerInventory.getType().getUnformattedText(), 8, this.ySize - 96 + 2, 4210752);
    }
    private int getCookProgress(int pixels) {
        int progress = furnace.getField(2);
        int total = furnace.getField(3);
        // Zero in either field yields 0 and avoids dividing by zero; 100 of 200 over 24 pixels
        // gives 12.
        return total != 0 && progress != 0 ? progress * pixels / total : 0;
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getRenderManager().bindTexture(guiTexture);
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);
        int burnProgress;
        if (FurnaceTile.isBurning(this.furnace)) {
            burnProgress = getBurnProgress(13);
            // The flame is anchored at its bottom, so the screen y and the texture v both rise by
            // burnProgress, with a height of burnProgress + 1.
            this.drawTexturedModalRect(left + 56, top + 36 + 12 - burnProgress, 176, 12 - burnProgress, 14, burnProgress + 1);
        }
        burnProgress = this.getCookProgress(24);
        this.drawTexturedModalRect(left + 79, top + 34, 176, 14, burnProgress + 1, 16);
    }
}
