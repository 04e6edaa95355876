/*
 * A resource manager that also accepts a list of packs and registers reload listeners.
 */
package unnamed;

import java.util.List;

public interface ReloadableResourceManager extends ResourceManager {
	void addPacks(List<ResourcePack> packs);

	void registerReloadListener(ReloadListener listener);
}
