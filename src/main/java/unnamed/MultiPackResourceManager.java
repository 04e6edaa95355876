/*
 * Looks resources up across an ordered list of packs. getResource returns the match from the most
 * recently added pack, with metadata from the highest pack that has it; getResources returns one
 * entry per pack holding the id; openStream wraps streams for leak reports when debug logging is
 * on.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MultiPackResourceManager implements ResourceManager {
	private final JsonRegistry resourceType;
	/**
	 * Kept in addPack order; getResource searches from the last added.
	 */
	protected final List<ResourcePack> packs = Lists.newArrayList();
	static final Logger LOGGER = LogManager.getLogger();

	@Override
	public Set<String> getNamespaces() {
		return null;
	}

	public MultiPackResourceManager(JsonRegistry resourceType) {
		this.resourceType = resourceType;
	}

	@Override
	public Resource getResource(ResourceLocation id) {
		ResourcePack resourcePack = null;
		ResourceLocation metadataLocation = getMetadataLocation(id);

		// Walking down from the top, the first pack holding the metadata file is remembered even
		// if it lacks the resource. Example: packs A, B, C in that order, C has only metadata and
		// B has the resource, so the result reads B's data with C's metadata.
		for(int i = this.packs.size() - 1; i >= 0; --i) {
			ResourcePack pack = this.packs.get(i);
			if (resourcePack == null && pack.hasResource(metadataLocation)) {
				resourcePack = pack;
			}

			if (pack.hasResource(id)) {
				InputStream metadataStream = null;
				if (resourcePack != null) {
					metadataStream = this.openStream(metadataLocation, resourcePack);
				}

				return new JsonResource(pack.getPackName(), id, this.openStream(id, pack), metadataStream, this.resourceType);
			}
		}

		throw sneakyThrow(new FileNotFoundException(id.toString()));
	}

	protected InputStream openStream(ResourceLocation id, ResourcePack pack) {
		InputStream stream = pack.getInputStream(id);
		// Only with debug logging on is each stream wrapped, which captures a stack trace per
		// open.
		return LOGGER.isDebugEnabled() ? new LeakDetectingStream(stream, id, pack.getPackName()) : stream;
	}

	@Override
	public List<Resource> getResources(ResourceLocation id) {
		List<Resource> res = Lists.newArrayList();
		ResourceLocation metadataLocation = getMetadataLocation(id);

		// Unlike getResource, packs are walked in addition order and each result carries only its
		// own pack's metadata.
		for (ResourcePack pack : this.packs) {
			if (pack.hasResource(id)) {
				InputStream metadataStream = pack.hasResource(metadataLocation) ? this.openStream(metadataLocation, pack) : null;
				res.add(new JsonResource(pack.getPackName(), id, this.openStream(id, pack), metadataStream, this.resourceType));
			}
		}

		if (res.isEmpty()) {
			// No matching pack is an error, never an empty list.
			throw sneakyThrow(new FileNotFoundException(id.toString()));
		} else {
			return res;
		}
	}

	static ResourceLocation getMetadataLocation(ResourceLocation location) {
		// Metadata sits beside the resource, at the same namespace and path plus a fixed suffix.
		return new ResourceLocation(location.getNamespace(), location.getPath() + StringTableQ.strings[0x3638 & 0x278]);
	}

	public void addPack(ResourcePack pack) {
		this.packs.add(pack);
	}

	// throws a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
