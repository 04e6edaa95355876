/*
 * A 22x22 button that draws a state frame from the enchantment background and then an 18x18 icon
 * from its own texture and coordinates. Its selected flag changes only the frame chosen, and the
 * screens read it through isSelected.
 */
package unnamed;

class SlotButton extends Button
{
    private final int iconU;
    private boolean selected;
    private final ResourceLocation iconTexture;
    private final int iconV;

    @Override
    public void render(GameClient gameClient, int mouseX, int mouseY)
    {
        if (this.visible)
        {
            gameClient.getRenderManager().bindTexture(EnchantmentGui.background);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // Hover is refreshed only while the button renders, by testing the mouse against its
            // x, y, width and height.
            this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
            int i = 219;
            // The frame comes from row v 219, and disabled wins over selected, which wins over
            // hovered. With width 22, this gives u 0 for normal, 22 for selected, 44 for disabled
            // and 66 for hovered.
            int j = 0;

            if (!this.enabled)
            {
                j += this.width * 2;
            }
            else if (this.selected)
            {
                j += this.width * 1;
            }
            else if (this.hovered)
            {
                j += this.width * 3;
            }

            this.drawTexturedModalRect(this.x, this.y, j, i, this.width, this.height);

            // The texture is rebound only when the icon lives elsewhere. Otherwise the background
            // bound above is reused.
            if (!EnchantmentGui.background.equals(this.iconTexture))
            {
                gameClient.getRenderManager().bindTexture(this.iconTexture);
            }

            // The 18x18 icon sits 2 pixels inside the 22x22 frame.
            this.drawTexturedModalRect(this.x + 2, this.y + 2, this.iconU, this.iconV, 18, 18);
        }
    }

    protected SlotButton(int id, int x, int y, ResourceLocation iconTexture, int iconU, int iconV)
    {
        super(id, x, y, 22, 22, StringTableQ.strings[0x6133 & 0x98]);
        this.iconTexture = iconTexture;
        this.iconU = iconU;
        this.iconV = iconV;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return this.selected;
    }
}
