package unnamed;

public class ContainerGui extends AbstractContainerScreen
{
    /** Amount of rows in the chest inventory */
    private final int rowCount;

    /** Inventory linked to this gui. */
    private final Inventory playerInventory;

    /** The ResourceLocation containing the chest GUI texture. */
    private static final ResourceLocation background = new ResourceLocation(StringTableQ.strings[0x40d5 & 0xd6]);

    /** The inventory linked to this gui. */
    private final Inventory chestInventory;

    public ContainerGui(Inventory lowerInventory, Inventory upperInventory)
    {
        super(new ContainerChest(lowerInventory, upperInventory, GameClient.getInstance().world));
        this.playerInventory = lowerInventory;
        this.chestInventory = upperInventory;
        this.deferredClose = false;
        int i = 222;
        // The height is 114 pixels without rows, plus 18 per row. For example, 27 slots give 3
        // rows and a height of 168.
        int j = i - 108;
        // Integer division drops a partial row when the size is not a multiple of 9.
        this.rowCount = upperInventory.getSize() / 9;
        this.ySize = j + this.rowCount * 18;
    }

    /**
     * Draws the background layer of this container (behind the items).
     */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getRenderManager().bindTexture(background);
        int i = (this.width - this.xSize) / 2;
        int j = (this.height - this.ySize) / 2;
        // The texture is drawn in two pieces: the header and chest rows, then the 96-pixel player
        // section from v 126. This lets one texture serve any row count.
        this.drawTexturedModalRect(i, j, 0, 0, this.xSize, this.rowCount * 18 + 17);
        this.drawTexturedModalRect(i, j + this.rowCount * 18 + 17, 0, 126, this.xSize, 96);
    }

    /**
     * Draw the foreground layer for the GuiContainer (everything in front of the items)
     */
    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY)
    {
        this.fontRenderer.drawString(this.chestInventory.getType().getUnformattedText(), 8, 6, 4210752);
        // The player label sits 2 pixels into the 96-pixel player section.
        this.fontRenderer.drawString(this.playerInventory.getType().getUnformattedText(), 8, this.ySize - 96 + 2, 4210752);
    }
}
