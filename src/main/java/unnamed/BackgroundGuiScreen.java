/*
 * Shows a crafting-table container screen. Both constructors build a CraftingTableContainer, using
 * BlockPos.ZERO2 when no position is given. The background pass draws a fixed texture centred on
 * the screen, and the foreground pass draws two translated labels.
 */
package unnamed;

public class BackgroundGuiScreen extends AbstractContainerScreen
{
    private static final ResourceLocation backgroundTexture3 = new ResourceLocation(ShaderStrings.strings[0x32e & 0x43ae]);
    public BackgroundGuiScreen(PlayerInventory inventory, World worldIn)
    {
        this(inventory, worldIn, BlockPos.ZERO2);
    }

    /**
     * Draw the foreground (i.e. items) portion of the gui. Args : mouseX, mouseY
     */
    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY)
    {
        fontRenderer.drawString(TextUtil.translate(StringTable.strings[0x2a4f & 0x52ce]), 28, 6, 0x404040);
        // The y of ySize - 96 + 2 keeps this label a fixed 94 pixels above the bottom of the
        // panel, whatever height the panel has.
        fontRenderer.drawString(TextUtil.translate(ShaderStrings.strings[0x132d & 0x2a2c]), 8, ySize - 96 + 2, 0x404040);
    }

    public BackgroundGuiScreen(PlayerInventory playerInv, World worldIn, BlockPos blockPosition)
    {
        super(new CraftingTableContainer(playerInv, worldIn, blockPosition));
    }

    /**
     * Draw the background layer for the GuiContainer (everything behind the items)
     */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        minecraft.getRenderManager().bindTexture(backgroundTexture3);
        // Centring uses integer division: with a width of 427 and an xSize of 176, i is (427 -
        // 176) / 2 = 125.
        int i = (width - xSize) / 2;
        int j = (height - ySize) / 2;
        drawTexturedModalRect(i, j, 0, 0, xSize, ySize);
    }
}
