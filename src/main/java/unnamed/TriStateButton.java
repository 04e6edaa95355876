/*
 * Draws a labelled button as a beveled box with three hover-blended colours and the label centred
 * on top. The constructor builds each BlendedColor once from a fixed colour and the RGB of an AWT
 * base, and render recomputes hover from the mouse every frame and asks each one for the matching
 * blend.
 */
package unnamed;

import java.awt.Color;

public class TriStateButton extends Button
{
    private final BlendedColor textColor;
    private final BlendedColor fillColor;
    private final BlendedColor outlineColor;
    
    @Override
    public void render(final GameClient client, final int mouseX, final int mouseY) {
        if (this.visible) {
            // Hover uses inclusive left/top and exclusive right/bottom edges, as in IconButton.
            this.hovered = (mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height);
            DrawUtils2.drawBeveledBox(this.x, this.y, this.x + this.width, this.y + this.height, this.fillColor.blendColor(this.hovered).getRGB(), this.textColor.blendColor(this.hovered).getRGB(), this.outlineColor.blendColor(this.hovered).getRGB());
            // The label is drawn by the service container's secondaryDisplay, centred on the
            // button's mid x and two units below its top, so the container must exist before this
            // renders.
            client.serviceContainer.secondaryDisplay.drawCenteredString(this.label, this.x + this.width / 2.0f, this.y + 2.0f, ~0 & ~0);
        }
    }
    
    public TriStateButton(final int id, final int x, final int y, final int width, final int height, final String displayString) {
        super(id, x, y, width, height, displayString);
        final Color fillBase = new Color(0xb2db5ff7 & 0xf8da5f53, (0x50c1 & ~0x7ffc) != 0);
        final Color textBase = new Color(0x52dbc264 & 0x4dcc4ff4, (~0x75b4 & 0x3081) != 0);
        final Color outlineBase = new Color(0x44b4465b & 0x62f74353, (0x13 & 0x40a9) != 0);
        this.fillColor = new BlendedColor(0xdfffffff & 0x4fffffff, fillBase.getRGB());
        this.textColor = new BlendedColor(0x3f859fa7 & 0x1af785c5, textBase.getRGB());
        this.outlineColor = new BlendedColor(0x1a85a58f & 0x9f85d595, outlineBase.getRGB());
    }
}
