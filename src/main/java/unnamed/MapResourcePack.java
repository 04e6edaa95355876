/*
 * Serves resources for two fixed namespaces, looking first on the classpath and then in a map from
 * location strings to files. getInputStream, hasResource and getFileStream look the map up by
 * id.toString(), and the pack image comes from the classpath. Missing entries surface as
 * FileNotFoundException thrown without a declaration.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import org.apache.commons.io.IOUtils;

public class MapResourcePack implements ResourcePack {
	/**
	 * Keys are the toString form of a ResourceLocation, apart from the one fixed key loadMetadata
	 * reads.
	 */
	private final Map files;
	public static final Set namespaces = ImmutableSet.of(
			StringTable.strings[0x525f & 0x45e],
			AbilityKeys.strings[0x4812 & ~0x6f25]);

	public MapResourcePack(Map files) {
		this.files = files;
	}

	@Override
	public InputStream getInputStream(ResourceLocation id) {
		try {
			// Classpath resources take priority over files in the map.
			InputStream inputStream = this.getResourceStream(id);
			if (inputStream != null) {
				return inputStream;
			} else {
				InputStream fileStream = this.getFileStream(id);
				if (fileStream != null) {
					return fileStream;
				} else {
					throw new FileNotFoundException(id.getPath());
				}
			}
		} catch (FileNotFoundException e) {
			// Rethrows the checked exception unwrapped, though the method declares none.
			throw sneakyThrow(e);
		}
	}

	@Override
	public AdapterValue loadMetadata(
			JsonRegistry deserializerRegistry, String name) {
		try {
			// An absent map entry hands FileInputStream a null File, which throws
			// NullPointerException and the first catch turns into null; a missing file gives null
			// too.
			return FileResource.parseJson(
					deserializerRegistry,
					new FileInputStream(
							(File) this.files
									.get(AbilityKeys.strings[0x594 & 0x1070])),
					name);
		} catch (RuntimeException runtimeException) {
			return null;
		} catch (FileNotFoundException fileNotFoundException) {
			return null;
		}
	}

	public InputStream getFileStream(ResourceLocation id)
			throws FileNotFoundException {
		File value = (File) this.files.get(id.toString());
		// Entries that are directories or no longer exist give null, like a missing key.
		return value != null && value.isFile() ? new FileInputStream(value)
				: null;
	}

	@Override
	public boolean hasResource(ResourceLocation id) {
		InputStream resourceStream = this.getResourceStream(id);
		if (resourceStream != null) {
			// The probe stream is opened only to test existence and closed at once.
			IOUtils.closeQuietly(resourceStream);
			return true;
		}
		// Only the key is checked here, not whether the file exists.
		return this.files.containsKey(id.toString());
	}

	@Override
	public BufferedImage getPackImage() {
		return TextureUtil
				.readImage(MapResourcePack.class
						.getResourceAsStream(StringTableQ.strings[0x26 & 0x2087]
								+ new ResourceLocation(
										AbilityKeys.strings[0x1291 & 0x2d17])
										.getPath()));
	}

	@Override
	public String getPackName() {
		return StringTable.strings[0x61d & ~0x3ceb];
	}

	private InputStream getResourceStream(ResourceLocation id) {
		// Builds a classpath path from a fixed prefix, the namespace, a separator and the path.
		return MapResourcePack.class
				.getResourceAsStream(AbilityKeys.strings[0x612f & 0x10df]
						+ id.getNamespace() + StringTableQ.strings[~0x3bd9
								& 0x110f] + id.getPath());
	}

	@Override
	public Set<String> getNamespaces() {
		return namespaces;
	}

	// throws a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
