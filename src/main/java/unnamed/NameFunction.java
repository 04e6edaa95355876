/*
 * Guava function that maps each resource pack to its pack name; ResourceManager3 uses it to list
 * the loaded packs' names in a log line.
 */
package unnamed;

import com.google.common.base.Function;

class NameFunction implements Function<ResourcePack, String> {

    final ResourceManager3 outer;

    @Override
    public String apply(ResourcePack resourcepack) {
        return this.nameOf(resourcepack);
    }

    public String nameOf(ResourcePack resourcepack) {
        return resourcepack.getPackName();
    }

    NameFunction(ResourceManager3 resourcemanager) {
        this.outer = resourcemanager;
    }

}
