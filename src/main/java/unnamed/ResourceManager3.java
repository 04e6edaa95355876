/*
 * Routes resource lookups by namespace. addPacks rebuilds a map from each namespace to a
 * MultiPackResourceManager that holds every pack providing it, in list order, then tells all
 * registered listeners to reload. A lookup for a namespace with no manager fails with
 * FileNotFoundException. Listeners reload once when registered and again after each addPacks call.
 */
package unnamed;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourceManager3 implements ReloadableResourceManager {

    private static final Joiner JOINER = Joiner.on(StringTableQ.strings[0x8f5 & 0x13ed]);

    /**
     * Public and mutable; filled only by addPack and emptied by clearAll.
     */
    public final Map<String, MultiPackResourceManager> byName = Maps.newHashMap();

    private static final Logger log = LogManager.getLogger();

    private final JsonRegistry provider;

    /**
     * Insertion-ordered set of every namespace seen, which getNamespaces returns live rather than
     * copied.
     */
    private final Set<String> names;

    private final List<ReloadListener> listeners = Lists.newArrayList();

    @Override
    public void registerReloadListener(ReloadListener reloadlistener) {
        this.listeners.add(reloadlistener);
        // A new listener reloads at once, so it sees the current packs without waiting for the
        // next addPacks.
        reloadlistener.reload(this);
    }

    @Override
    public List<Resource> getResources(ResourceLocation resourcelocation) throws FileNotFoundException {
        ResourceManager manager = this.byName.get(resourcelocation.getNamespace());

        if (manager != null) {
            return manager.getResources(resourcelocation);
        } else {
            throw new FileNotFoundException(resourcelocation.toString());
        }
    }

    @Override
    public Set<String> getNamespaces() {
        return this.names;
    }

    private void notifyListeners() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ReloadListener reloadlistener = (ReloadListener) iterator.next();

            reloadlistener.reload(this);
        }

    }

    @Override
    public void addPacks(List<ResourcePack> list) {
        // Clearing first means packs from an earlier call never linger.
        this.clearAll();
        log.info(MessageKeys.strings[0x1b1d & 0x319] + ResourceManager3.JOINER.join(Iterables.transform(list, new NameFunction(this))));
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ResourcePack resourcepack = (ResourcePack) iterator.next();

            this.addPack(resourcepack);
        }

        // Listeners run only after all packs are added, so each reload sees the full set.
        this.notifyListeners();
    }

    public void addPack(ResourcePack resourcepack) {
        Iterator iterator = resourcepack.getNamespaces().iterator();

        while (iterator.hasNext()) {
            String namespace = (String) iterator.next();

            // A namespace shared by several packs gets one manager; if packs A and B both provide
            // it, that manager receives A and then B.
            this.names.add(namespace);
            MultiPackResourceManager multipackresourcemanager = this.byName.get(namespace);

            if (multipackresourcemanager == null) {
                multipackresourcemanager = new MultiPackResourceManager(this.provider);
                this.byName.put(namespace, multipackresourcemanager);
            }

            multipackresourcemanager.addPack(resourcepack);
        }

    }

    public ResourceManager3(JsonRegistry provider) {
        this.names = Sets.newLinkedHashSet();
        this.provider = provider;
    }

    private void clearAll() {
        this.byName.clear();
        this.names.clear();
    }

    @Override
    public Resource getResource(ResourceLocation resourcelocation) {
        try {
            ResourceManager manager = this.byName.get(resourcelocation.getNamespace());

            if (manager != null) {
                return manager.getResource(resourcelocation);
            } else {
                throw new FileNotFoundException(resourcelocation.toString());
            }
        } catch (Throwable throwable) {
            // A missing namespace still reaches the caller as the original FileNotFoundException,
            // even though the method declares no checked exception.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
