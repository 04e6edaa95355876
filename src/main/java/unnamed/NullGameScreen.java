/*
 * A texture object with no GL texture of its own (id 0, no data, filter calls do nothing) whose
 * reload only asks SpriteSheetLoader to upload already loaded sprite sheets again; RenderSetup
 * registers it in the texture manager.
 */
package unnamed;

final class NullGameScreen implements ReloadableTexture
{
    @Override
    public void reload()
    {
        SpriteSheetLoader.reloadIfNeeded();
    }

    @Override
    public void loadTexture(ResourceManager rm)
    {
    }

    @Override
    public void setFilter(boolean linear, boolean b)
    {
    }

    @Override
    public int getGlTextureId()
    {
        return 0;
    }

    @Override
    public void reapplyFilter()
    {
    }

    @Override
    public GuiComponent getTextureData()
    {
        return null;
    }
}
