package unnamed;

/**
 * The extra GL textures that go with a texture while shaders draw: its normal map (secondary) and
 * its specular map (tertiary). Animated sprites are uploaded into them as into the texture itself.
 */
public class GuiComponent {
    public final int secondaryTextureId;
    public final int tertiaryTextureId;

    public GuiComponent(int secondaryTextureId, int tertiaryTextureId) {
        this.secondaryTextureId = secondaryTextureId;
        this.tertiaryTextureId = tertiaryTextureId;
    }
}
