/*
 * A container screen that draws a texture panel plus two animated strips driven by field 0 of its
 * data inventory, and the titles of both inventories. Both strips are drawn only while field 0 is
 * positive. One strip shrinks as the field nears 400, and the other cycles through seven heights
 * as the field changes.
 */
package unnamed;

public class ProgressGui extends AbstractContainerScreen
{
    /** The location of the GUI texture. */
    private static final ResourceLocation background = new ResourceLocation(MessageKeys.strings[~0x6ce8 & 0x4b37]);

    /** The player inventory currently bound to this GUI instance. */
    private final PlayerInventory playerInventory;

    /** The inventory whose progress this GUI shows. */
    private final Inventory dataSource;

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getRenderManager().bindTexture(background);
        int i = (this.width - this.xSize) / 2;
        int j = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(i, j, 0, 0, this.xSize, this.ySize);
        // Field 0 drives both strips, and a value of 0 or less hides them.
        int k = this.dataSource.getField(0);

        if (k > 0)
        {
            // The height drops linearly from 28 as k nears 400: k = 200 gives 14 and k = 1 gives
            // 27. A k of 400 or more yields 0 or less and is skipped.
            int l = (int)(28.0F * (1.0F - (float)k / 400.0F));

            if (l > 0)
            {
                this.drawTexturedModalRect(i + 97, j + 16, 176, 0, 9, l);
            }

            // k/2%7 steps through seven heights every 14 units of k. For example, k = 5 gives 2,
            // so the height is 20. Case 6 gives 0 and draws nothing.
            l = k / 2 % 7;

            switch (l)
            {
                case 0:
                    l = 29;
                    break;

                case 1:
                    l = 24;
                    break;

                case 2:
                    l = 20;
                    break;

                case 3:
                    l = 16;
                    break;

                case 4:
                    l = 11;
                    break;

                case 5:
                    l = 6;
                    break;

                case 6:
                    l = 0;
            }

            if (l > 0)
            {
                // The strip is anchored at the bottom: both the screen y and the texture v start
                // at 29-l, so it grows upward from j+43. For example, l = 20 gives y j+23, v 9 and
                // height 20.
                this.drawTexturedModalRect(i + 65, j + 14 + 29 - l, 185, 29 - l, 12, l);
            }
        }
    }

    public ProgressGui(PlayerInventory playerInventory, Inventory IInventory)
    {
        super(new ContainerBrewingStand(playerInventory, IInventory));
        this.playerInventory = playerInventory;
        this.dataSource = IInventory;
    }

    /**
     * Draw the foreground layer for the GuiContainer (everything in front of the items)
     */
    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY)
    {
        String s = this.dataSource.getType().getUnformattedText();
        // The data inventory's title is centred using its measured string width.
        this.fontRenderer.drawString(s, this.xSize / 2 - this.fontRenderer.getStringWidth(s) / 2, 6, 4210752);
        this.fontRenderer.drawString(this.playerInventory.getType().getUnformattedText(), 8, this.ySize - 96 + 2, 4210752);
    }
}
