/*
 * Draws a clickable button as a beveled box whose three colours shift with hover, with a texture
 * centred on top. Each constructor builds the three BlendedColor values once, and render
 * recomputes hover from the mouse every frame and asks each colour for the blend matching it. When
 * the icon passed in is GameLauncher.LOGO_KEY, the first constructor asks GameLauncher for a
 * texture asynchronously and replaces the icon field when the callback runs, so render can draw
 * the passed icon until then.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class IconButton extends Button
{
    private ResourceLocation icon;
    private final BlendedColor borderColor;
    private final BlendedColor hoverColor;
    private final BlendedColor normalColor;
    /**
     * Subtracted from the button centre on both axes when placing the icon, and also handed to the
     * draw call as its size.
     */
    private float iconSize;
    
    public IconButton(final int id, final int x, final int y, final int width, final int height, final float size, final ResourceLocation icon) {
        super(id, x, y, width, height, StringTableQ.strings[0x5f1a & 0x4c18 & (~0x4fe9 & 0x3657)]);
        this.iconSize = 16.6F * 0.24096386F;
        this.icon = icon;
        // The request key is a fixed string followed by the current session's username; the
        // callback runs later, which is why icon is not final.
        if (icon == GameLauncher.LOGO_KEY) {
            // swap in the texture once it has been loaded
            GameLauncher.getInstance().requestAsync(AbilityKeys.strings[0x4fce & 0x53de & (0x4ece & ~0x7031)] + GameClient.getInstance().getSession().getUsername(), loaded -> this.icon = loaded);
        }
        this.iconSize = size;
        final Color normalBase = new Color(0xf6fb7f5b & 0xb0da5fd3, (~0x77de & 0x95) != 0);
        final Color hoverBase = new Color(0x6be8eeec & 0xc0cc4274, (0x1289 & 0x4831) != 0);
        final Color borderBase = new Color(0x40bc57f3 & 0xe6f5425f, (~0x6ed6 & 0x2615) != 0);
        // Each BlendedColor pairs a fixed colour with the RGB of an AWT base colour; render asks
        // it for the blend that matches the hover state.
        this.normalColor = new BlendedColor(0x4fffffff & 0xdfffffff, normalBase.getRGB());
        this.hoverColor = new BlendedColor(0x9e8dad87 & 0x3bd7d7a5, hoverBase.getRGB());
        this.borderColor = new BlendedColor(0x1acd8787 & 0x9b878d95, borderBase.getRGB());
    }
    
    public IconButton(final int id, final int x, final int y, final int width, final int height, final ResourceLocation icon) {
        super(id, x, y, width, height, StringTableQ.strings[0x3f71 & ~0x328f & (0x6032 & ~0x1fab)]);
        this.iconSize = 0.75F * 5.3333335F;
        this.icon = icon;
        final Color normalBase = new Color(0xb9da7ff7 & 0xb0ff5f53, (0x4031 & 0xc41) != 0);
        final Color hoverBase = new Color(0x60dc66ed & 0xd3eb4266, (0x608b & ~0x66fe) != 0);
        final Color borderBase = new Color(0x66fcc273 & 0x40b446db, (0x605 & 0x809) != 0);
        this.normalColor = new BlendedColor(0x6fffffff & 0x5fffffff, normalBase.getRGB());
        this.hoverColor = new BlendedColor(0x1a9597f7 & 0x5a87c585, hoverBase.getRGB());
        this.borderColor = new BlendedColor(0x9a9f8d85 & 0x5fc585b5, borderBase.getRGB());
    }
    
    @Override
    public void render(final GameClient client, final int mouseX, final int mouseY) {
        if (this.visible) {
            // Hover uses inclusive left/top and exclusive right/bottom edges: with x = 10 and
            // width = 20, mouseX 29 is inside and 30 is not.
            this.hovered = (mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height);
            DrawUtils2.drawBeveledBox(this.x, this.y, this.x + this.width, this.y + this.height, this.normalColor.blendColor(this.hovered).getRGB(), this.hoverColor.blendColor(this.hovered).getRGB(), this.borderColor.blendColor(this.hovered).getRGB());
            // Tints the icon white with partial alpha; the GL colour is global state, so it stays
            // in effect for later draws that do not set their own.
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 3.25F * 0.24615385F);
            // With x = 0, width = 20 and iconSize = 4 the icon is placed at x 6, so iconSize acts
            // as a half-extent for centring.
            DrawUtils2.drawTexturedQuad(this.icon, this.iconSize, this.x + this.width / 2.0f - this.iconSize, this.y + this.height / 2.0f - this.iconSize);
        }
    }
}
