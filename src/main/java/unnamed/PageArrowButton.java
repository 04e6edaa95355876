/*
 * Draws a 12 by 19 page arrow for BookPageGui from that screen's texture, choosing the frame from
 * its direction and state.
 */
package unnamed;

class PageArrowButton extends Button
{

    private final boolean forward;

    @Override
    public void render(GameClient minecraft, int x, int y)
    {
        if (visible)
        {
            minecraft.getRenderManager().bindTexture(BookPageGui.texture);
            GlStateManager.color(1, 1, 1, 1);
            boolean isOver = x >= this.x && y >= this.y && x < this.x + this.width && y < this.y + this.height;
            int u = 0;
            int v = 176;

            // v starts at 176 and moves one width (12) on hover or two when disabled, while u
            // moves one height (19) for the backward arrow. A disabled backward arrow gives v 200
            // and u 19.
            if (!enabled)
            {
                v += width * 2;
            }
            else if (isOver)
            {
                v += width;
            }

            if (!this.forward)
            {
                u += this.height;
            }

            drawTexturedModalRect(this.x, this.y, v, u, this.width, this.height);
        }
    }

    public PageArrowButton(int id, int xPos, int yPos, boolean forward)
    {
        super(id, xPos, yPos, 12, 19, StringTableQ.strings[0x110 & 0x24b6]);
        this.forward = forward;
    }

}
