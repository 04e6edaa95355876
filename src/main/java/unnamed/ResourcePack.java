/*
 * One source of resources: it reports and opens entries by location, gives its name, image and
 * namespaces, and parses metadata through a type registry.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Set;

public interface ResourcePack {
	 <T extends AdapterValue> T loadMetadata(JsonRegistry typeRegistry, String name);

	BufferedImage getPackImage();

	String getPackName();

	boolean hasResource(ResourceLocation id);

	InputStream getInputStream(ResourceLocation id);

	Set<String> getNamespaces();
}
