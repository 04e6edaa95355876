/*
 * Displays a ContainerDispenser screen that pairs the player's inventory with an owner Inventory.
 * The background pass centres a fixed texture on the screen. The foreground pass centres the
 * owner's type text across the panel and draws the player inventory's type text near the bottom.
 */
package unnamed;

public class NamedGuiScreen extends AbstractContainerScreen
{
    private static final ResourceLocation backgroundTexture4 = new ResourceLocation(DialogMessages.strings[0x125b & ~0x3927]);
    public Inventory owner;
    private final PlayerInventory playerInventory;
    public NamedGuiScreen(PlayerInventory playerInvIn, Inventory owner)
    {
        super(new ContainerDispenser(playerInvIn, owner));
        this.playerInventory = playerInvIn;
        this.owner = owner;
    }

    /**
     * Draw the background layer for the GuiContainer (everything behind the items)
     */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        minecraft.getRenderManager().bindTexture(backgroundTexture4);
        int i = (width - xSize) / 2;
        int j = (height - ySize) / 2;
        drawTexturedModalRect(i, j, 0, 0, xSize, ySize);
    }

    /**
     * Draw the foreground (i.e. items) portion of the gui. Args : mouseX, mouseY
     */
    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY)
    {
        String s = owner.getType().getUnformattedText();
        // Centring uses integer division: with an xSize of 176 and a string 40 pixels wide, x is
        // 88 - 20 = 68.
        fontRenderer.drawString(s, xSize / 2 - fontRenderer.getStringWidth(s) / 2, 6, 0x404040);
        fontRenderer.drawString(playerInventory.getType().getUnformattedText(), 8, ySize - 96 + 2, 0x404040);
    }
}
