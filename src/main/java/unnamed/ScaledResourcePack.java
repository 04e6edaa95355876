/*
 * Resource manager that answers every getResource with a new ScaledTextResource holding its
 * current scale, whatever the location asked for. Namespace and resource-list queries return null.
 * scale starts from a slider and may be reassigned; later lookups use the new value.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class ScaledResourcePack extends MultiPackResourceManager
{
    public float scale;

    public ScaledResourcePack() {
        super(null);
        this.scale = GameClient2.instance.gameState.scaleSlider.getFloat();
    }

    @Override
    public Set<String> getNamespaces() {
        return null;
    }

    @Override
    public List<Resource> getResources(final ResourceLocation location) {
        return null;
    }

    @Override
    public Resource getResource(final ResourceLocation location) {
        return new ScaledTextResource(this.scale);
    }
}
