/*
 * Base for resource packs rooted at a File; subclasses supply hasFile and openEntry for raw entry
 * paths. Resource lookups turn a ResourceLocation into such a path with formatKey and then
 * delegate to those two methods. Pack metadata is read by opening a fixed entry, parsing it as a
 * UTF-8 JSON object, and handing one keyed section of it to a JsonRegistry.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class FileResource implements ResourcePack {
    public final File file;
    private static final Logger logger = LogManager.getLogger();

    /**
     * Uses URI.relativize, so a subFile that is not under file comes back as its own full path.
     */
    protected static String relativePath(File file, File subFile) {
        return file.toURI().relativize(subFile.toURI()).getPath();
    }

    @Override
    public BufferedImage getPackImage() {
        BufferedImage mcMetaImage = TextureUtil.readImage(openEntry(AbilityKeys.strings[0x20d9 & 0x5831]));
        // An image over 64 pixels in either dimension is redrawn into a 64x64 ARGB image without
        // keeping its aspect ratio; for example, 128x32 is stretched to 64x64. Smaller images are
        // returned unchanged.
        if (mcMetaImage.getWidth() > 64 || mcMetaImage.getHeight() > 64) {
            BufferedImage newMcMetaImage = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            Graphics graphic = newMcMetaImage.getGraphics();
            graphic.drawImage(mcMetaImage, 0, 0, 64, 64, null);
            graphic.dispose();
            return newMcMetaImage;
        }
        return mcMetaImage;
    }

    protected void logWarning(String message) {
        logger.warn(MessageKeys.strings[0x2ef & 0x46ef], new Object[]{message, this.file});
    }

    protected abstract boolean hasFile(String filePath);

    @Override
    public boolean hasResource(ResourceLocation resourceLocation) {
        return this.hasFile(formatKey(resourceLocation));
    }

    @Override
    public InputStream getInputStream(ResourceLocation resourceLocation) {
        return this.openEntry(formatKey(resourceLocation));
    }

    @Override
    public String getPackName() {
        return this.file.getName();
    }

    protected abstract InputStream openEntry(String filePath);

    static AdapterValue parseJson(JsonRegistry registry, InputStream inputStream, String key) {
        AdapterValue result = null;
        BufferedReader reader = null;
        JsonObject jsonObject;
        try {
            // Closing the reader in finally also closes the given stream. Any runtime failure
            // while parsing, including non-object JSON hitting getAsJsonObject, becomes a
            // JsonParseException.
            reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8));
			JsonParser jsonParser = new JsonParser();
			jsonObject = jsonParser.parse(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new JsonParseException(e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
		// Returns null when the object lacks the key, as JsonRegistry.readTyped does.
		return registry.readTyped(key, jsonObject);
	}

	@Override
	public AdapterValue loadMetadata(JsonRegistry registry, String key) {
		return parseJson(registry, openEntry(AbilityKeys.strings[~0x3767 & 0x3150]), key);
	}

    public FileResource(File file) {
        this.file = file;
    }

    /**
     * Builds the entry path from a table format string filled with a fixed prefix, the namespace
     * and the path, in that order.
     */
    private static String formatKey(ResourceLocation resourceLocation) {
        return String.format(MessageKeys.strings[0x2ee & 0x2aee], AbilityKeys.strings[0x217d & ~0x6682], resourceLocation.getNamespace(), resourceLocation.getPath());
    }
}
