/*
 * Draws a 23 by 13 page-turn arrow from the book texture sheet, choosing the sprite by hover state
 * and direction.
 */
package unnamed;

class PageButton extends Button
{
    private final boolean forward;

    public PageButton(final int idIn, final int x, final int y, final boolean forward)
    {
        super(idIn, x, y, 23, 13, StringTableQ.strings[0x1075 & ~0x7fe7]);
        this.forward = forward;
    }

    @Override
    public void render(final GameClient mc, final int mouseX, final int mouseY)
    {
        if (this.visible)
        {
            final boolean hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            mc.getRenderManager().bindTexture(BookEditScreen.bookTexture);
            int textureX = 0;
            int textureY = 192;

            // Sprites start at y 192 below the book image; hovering shifts 23 right and a backward
            // arrow sits 13 lower, so a hovered back arrow comes from (23, 205).
            if (hovered)
            {
                textureX += 23;
            }

            if (!this.forward)
            {
                textureY += 13;
            }

            this.drawTexturedModalRect(this.x, this.y, textureX, textureY, 23, 13);
        }
    }
}
