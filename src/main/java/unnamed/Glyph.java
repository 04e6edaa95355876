/*
 * Pairs one rasterized character with its image size in pixels and its GL texture; bind makes that
 * texture current on the 2D target so the caller's quad samples it.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class Glyph {

    private final int textureId;
    final TextureFontRenderer owner;

    public float width, height;
    public char character;

    public Glyph(TextureFontRenderer owner, char c, float width, float height, int textureId) {
        this.owner = owner;
        this.character = c;
        this.width = width;
        this.height = height;
        this.textureId = textureId;
    }

    public void bind() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
    }
}
