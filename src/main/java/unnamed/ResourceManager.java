/*
 * Finds resources by location, either one or every match, and lists known namespaces.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Set;

public interface ResourceManager {
	List<Resource> getResources(ResourceLocation id) throws FileNotFoundException;

	Resource getResource(ResourceLocation id);

	Set<String> getNamespaces();
}
