/*
 * Receives the resource manager on each reload, so an implementation can reread what it needs.
 */
package unnamed;

public interface ReloadListener {
	void reload(ResourceManager resourceManager);
}
