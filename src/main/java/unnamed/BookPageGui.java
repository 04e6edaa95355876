/*
 * Shows one TradeOffer at a time from the list a RecipeSource returns for the current world, with
 * arrow buttons to step through it. currentPage is the only page state. Each arrow press clamps
 * it, passes it to the MerchantContainer and sends it to the integrated world in a packet holding
 * one int. onTick enables each arrow only when a page lies in its direction, and both draw methods
 * skip the offer when the list is null or empty or the page is out of range.
 */
package unnamed;

import io.netty.buffer.Unpooled;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BookPageGui extends AbstractContainerScreen
{
    /**
     * The ResourceLocation containing the texture for the book
     */
    static final ResourceLocation texture = new ResourceLocation(ShaderStrings.strings[~0x75c0 & 0x422f]);

    /**
     * Read from the book once in the constructor and drawn as the centred title.
     */
    private final TextComponent titleText;

    private final RecipeSource book;

    /**
     * The index currently displayed on the list of recipes
     */
    private int currentPage;

    /**
     * The button used to go to the next page.
     */
    private PageArrowButton nextButton;

    /**
     * The button user to go back a page.
     */
    private PageArrowButton prevButton;
    private static final Logger logger = LogManager.getLogger();

    /**
     * Buttons are matched by reference to the arrow fields, not by id. Next clamps only when the
     * list is non-null: with 3 offers, page 2 becomes 3 and is pulled back to 2. Every press
     * updates the container and sends a packet, even when clamping leaves the page unchanged.
     */
    @Override
    protected void actionPerformed(Button button)
    {
        boolean updatePage = false;

        if (button == this.nextButton)
        {
            ++this.currentPage;

            DoorList path = this.book.getPath(minecraft.world);

            if (path != null && this.currentPage >= path.size())
            {
                this.currentPage = path.size() - 1;
            }

            updatePage = true;
        }
        else if (button == this.prevButton)
        {
            --this.currentPage;

            if (currentPage < 0)
            {
                currentPage = 0;
            }

            updatePage = true;
        }

        if (updatePage)
        {
            // set the current page of the container
            ((MerchantContainer)container).setCurrentPage(this.currentPage);

            // The page goes out as a single int in a fresh buffer, under a channel name taken from
            // ShaderStrings.
            PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
            buffer.writeInt(this.currentPage);
            minecraft.getIntegratedWorld().sendPacket(new ByteBufPacket(ShaderStrings.strings[0x422d & ~0x4d02], buffer));
        }
    }

    public BookPageGui(PlayerInventory player, RecipeSource book, World world)
    {
        super(new MerchantContainer(player, book, world));
        this.book = book;
        this.titleText = book.getDisplayText();
    }

    public RecipeSource getBook()
    {
        return book;
    }

    /**
     * Updates the GUI
     */
    @Override
    public void onTick()
    {
        super.onTick();

        // With 3 offers, page 0 enables only next and page 2 enables only prev. A null list leaves
        // the arrows as they were, which on first open is disabled from initGui.
        DoorList recipes = this.book.getPath(this.minecraft.world);

        if (recipes != null)
        {
            this.nextButton.enabled = currentPage < recipes.size() - 1;
            this.prevButton.enabled = currentPage > 0;
        }
    }

    @Override
    protected void drawBackground(float f, int i, int j)
    {
        GlStateManager.color(1, 1, 1, 1);
        this.minecraft.getRenderManager().bindTexture(texture);
        // Centres the background of size xSize by ySize in the screen.
        int x = (this.width - this.xSize) / 2;
        int y = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(x, y, 0, 0, this.xSize, this.ySize);

        DoorList recipes = this.book.getPath(this.minecraft.world);

        // Guards the get below against a missing list or a page the list no longer covers.
        if (recipes == null || recipes.isEmpty() || this.currentPage < 0 || this.currentPage >= recipes.size())
        {
            return;
        }

        TradeOffer path = recipes.get(this.currentPage);

        // draw the maxed-out markers
        if (path.isMaxedOut())
        {
            // Both markers use the 28 by 21 region at 212, 0 of the texture, drawn 30 pixels apart
            // at y 21 and 51 from guiTop; drawScreen tests the same two areas for the tooltip.
            this.minecraft.getRenderManager().bindTexture(texture);
            GlStateManager.color(1, 1, 1, 1);
            GlStateManager.disableLighting();
            int i1 = 83;
            int j1 = 21;
            int u = 212;
            int v = 0;
            this.drawTexturedModalRect(this.guiLeft + i1, this.guiTop + j1, u, v, 28, 21);

            i1 = 83;
            j1 = 51;
            this.drawTexturedModalRect(this.guiLeft + i1, this.guiTop + j1, u, v, 28, 21);
        }
    }

    @Override
    protected void drawForegroundLayer(int i, int j)
    {
        String title = titleText.getUnformattedText();
        // Title centred on the panel 6 pixels from its top; the second label sits 94 pixels above
        // the bottom edge.
        fontRenderer.drawString(title, xSize / 2 - fontRenderer.getStringWidth(title) / 2, 6, 0x404040);
        fontRenderer.drawString(TextUtil.translate(ShaderStrings.strings[~0x7cc3 & 0x12ac]), 8, ySize - 96 + 2, 0x404040);
    }

    @Override
    public void initGui()
    {
        super.initGui();
        int x = (this.width - this.xSize) / 2;
        int y = (this.height - this.ySize) / 2;
        // Next sits at x + 147 and prev at x + 17, both at y + 23. Both start disabled until the
        // first onTick has a list to check.
        this.buttons.add(this.nextButton = new PageArrowButton(1, x + 120 + 27, y + 24 - 1, true));
        this.buttons.add(this.prevButton = new PageArrowButton(2, x + 36 - 19, y + 24 - 1, false));
        this.nextButton.enabled = false;
        this.prevButton.enabled = false;
    }

    /**
     * Draws the first wanted item at x offset 36, the optional second at 62 and the result at 120,
     * all at y 24, then at most one tooltip. The depth offset of 100 lifts the items above the
     * background and is reset before the tooltips.
     */
    @Override
    public void drawScreen(int x, int y, float p)
    {
        super.drawScreen(x, y, p);
        DoorList recipes = this.book.getPath(this.minecraft.world);

        if (recipes == null || recipes.isEmpty() || this.currentPage < 0 || this.currentPage >= recipes.size())
        {
            return;
        }

        int i = (this.width - this.xSize) / 2;
        int j = (this.height - this.ySize) / 2;
        TradeOffer path = recipes.get(this.currentPage);

        ItemStack input = path.getBuy();
        ItemStack inputB = path.getBuyB();
        ItemStack output = path.getSell();

        GlStateManager.pushMatrix();
        LightingSetup.applyGuiLighting();
        GlStateManager.disableLighting();
        GlStateManager.enableRescaleNormal();
        GlStateManager.enableColorMaterial();
        GlStateManager.enableDepth();
        
        renderer.depthOffset = 100;
        
        renderer.renderSafely(input, i + 36, j + 24);
        renderer.renderItemOverlayAt(fontRenderer, input, i + 36, j + 24);

        if (inputB != null)
        {
            renderer.renderSafely(inputB, i + 62, j + 24);
            renderer.renderItemOverlayAt(fontRenderer, inputB, i + 62, j + 24);
        }

        renderer.renderSafely(output, i + 120, j + 24);
        renderer.renderItemOverlayAt(fontRenderer, output, i + 120, j + 24);
        renderer.depthOffset = 0;
        GlStateManager.disableLighting();

        // Hit tests run in order: first input, second input, output, then the two maxed-out marker
        // areas. Only the first match draws a tooltip, so one tooltip shows per frame.
        if (isPointInRegion(36, 24, 16, 16, x, y) && input != null)
        {
            drawItemTooltip(input, x, y);
        }
        else
        {
            if (inputB != null && isPointInRegion(62, 24, 16, 16, x, y) && inputB != null)
            {
                drawItemTooltip(inputB, x, y);
            }
            else
            {
                if (output != null && isPointInRegion(120, 24, 16, 16, x, y) && output != null)
                {
                    drawItemTooltip(output, x, y);
                }
                else
                {
                    if (path.isMaxedOut())
                    {
                        int x1 = 83;
                        int y1 = 21;

                        if (isPointInRegion(x1, y1, 28, 21, x, y) || isPointInRegion(x1, y1 + 30, 28, 21, x, y))
                        {
                            this.drawTooltip(TextUtil.translate(ShaderStrings.strings[~0x6951 & 0x622e]), x, y);
                        }
                    }
                }
            }
        }

        // The matrix is popped and GUI lighting restored so later drawing starts from the usual
        // state.
        GlStateManager.popMatrix();
        GlStateManager.enableDepth();
        GlStateManager.disableRescaleNormal();
        LightingSetup.setupLighting();
    }
}
