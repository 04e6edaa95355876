package unnamed;

public interface Texture
{
    void loadTexture(final ResourceManager resourcemanager_1) throws java.io.IOException;
    int getGlTextureId();
    /**
     * As implemented in AbstractTexture, the first flag selects blur and the second mipmapping.
     */
    void setFilter(final boolean boolean_1,final boolean boolean_2);
    void reapplyFilter();
    GuiComponent getTextureData();
}
