/*
 * Sends each resource-manager reload to RenderSetup.reloadResources.
 */
package unnamed;

final class ResourceReloadListener implements ReloadListener
{
    @Override
    public void reload(ResourceManager gs)
    {
        RenderSetup.reloadResources();
    }
}
