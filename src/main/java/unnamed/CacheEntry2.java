/*
 * Wraps one pack file or folder found on disk. load opens it as a directory or zip pack, reads its
 * metadata and icon, then closes it. attach turns the icon into a texture on first use. Identity
 * comes from toString, which is built from the file name, the directory flag and the modification
 * time, so equals and hashCode treat a changed file as a different entry.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class CacheEntry2 {

    private AmountEntry metadata;

    private ResourcePack source;

    private ResourceLocation location;

    private BufferedImage icon;

    final FileCache cache;

    private final File file;

    public ResourcePack getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    public void load() {
        // A directory is opened as a directory pack; anything else is read as a zip.
        this.source = (ResourcePack) (this.file.isDirectory() ? new DirectoryResourcePack(this.file) : new ZipResourcePack(this.file));
        this.metadata = (AmountEntry) this.source.loadMetadata(this.cache.provider, StringTable3.strings[0x13f & ~0x3e41]);

        try {
            // getPackImage does not declare IOException but may still throw it
            if (false) {
                throw (IOException) null;
            }
            this.icon = this.source.getPackImage();
        } catch (IOException ioexception) {
            ;
        }

        // A missing or unreadable icon leaves icon null, so the shared fallback pack's image is
        // used instead.
        if (this.icon == null) {
            this.icon = this.cache.fallback.getPackImage();
        }

        // Closing here keeps no file open between loads; only the metadata and icon read above are
        // kept in memory.
        this.close();
    }

    public void close() {
        if (this.source instanceof Closeable) {
            IOUtils.closeQuietly((Closeable) this.source);
        }

    }

    public String getDescription() {
        // Without metadata, a fixed prefixed text is returned instead of the pack's own
        // description.
        return this.metadata == null ? ChatColor.prefix + AbilityKeys.strings[0x5235 & 0x2275] : this.metadata.getModel().getText();
    }

    CacheEntry2(FileCache cache, File file) {
        this.cache = cache;
        this.file = file;
    }

    public void attach(TextureManager texturemanager) {
        // The texture is registered only once, from the icon read in load, so load must run before
        // the first attach; later calls only bind the stored location.
        if (this.location == null) {
            this.location = texturemanager.registerTexture(AbilityKeys.strings[0x26b6 & 0x5274], new DynamicTexture(this.icon));
        }

        texturemanager.bindTexture(this.location);
    }

    public int getFormat() {
        return this.metadata.getWeight();
    }

    @Override
    public boolean equals(Object object) {
        return this == object ? true : (object instanceof CacheEntry2 ? this.toString().equals(object.toString()) : false);
    }

    public String getName() {
        return this.source.getPackName();
    }

    @Override
    public String toString() {
        return String.format(AbilityKeys.strings[0x2be & 0xa37], new Object[] { this.file.getName(), this.file.isDirectory() ? AbilityKeys.strings[~0x6dc8 & 0xa3f] : AbilityKeys.strings[0x4338 & 0xefc], Long.valueOf(this.file.lastModified())});
    }

}
