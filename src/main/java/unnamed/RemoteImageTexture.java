/*
 * Texture whose image comes from a URL, with an optional cache file and image filter. loadTexture
 * first loads the superclass texture from location when there is no image yet. It then reads the
 * cache file if one exists, or otherwise starts a daemon ImageDownloadThread that later fills
 * image and loaded. The GL upload is deferred until getGlTextureId is called after an image
 * exists.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoteImageTexture extends ResourceTexture {
    static final Logger logger = LogManager.getLogger();
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    final File cacheFile;
    final String url;
    final ImageFilter imageProcessor;
    public BufferedImage image;
    /**
     * Stays null until an attempt finishes, then records whether image is non-null.
     */
    public Boolean loaded = null;
    public boolean proxyEnabled = false;
    /**
     * Once a download starts this is set, and loadTexture stops starting new ones. Reading the
     * cache file does not set it.
     */
    private Thread loaderThread;
    private boolean uploaded;

    public RemoteImageTexture(File cacheFile, String url, ResourceLocation location, ImageFilter processor) {
        super(location);
        this.cacheFile = cacheFile;
        this.url = url;
        imageProcessor = processor;
    }

    @Override
    public void loadTexture(ResourceManager resourceManager) {
        if (this.image == null && location != null) {
            super.loadTexture(resourceManager);
        }
        if (loaderThread == null) {
            // An existing cache file is preferred, and a read failure falls back to downloading.
            if (cacheFile != null && cacheFile.isFile()) {
                logger.debug(StringTable2.strings[~0x3d48 & 0x2af7], new Object[]{cacheFile});
                try {
                    this.image = ImageIO.read(cacheFile);
                    if (imageProcessor != null) {
                        // Only a filtered image goes through setImage here. An unfiltered image is
                        // kept as read, and loaded is set below.
                        setImage(imageProcessor.apply(this.image));
                    }
                    loaded = this.image != null;
                } catch (IOException e) {
                    logger.error(StringTable2.strings[0xbb8 & 0x2f8] + cacheFile, e);
                    startLoadThread();
                }
            } else {
                startLoadThread();
            }
        }
    }

    protected void startLoadThread() {
        // Thread names end with a counter shared by all instances, starting at 1.
        loaderThread = new ImageDownloadThread(this, StringTable2.strings[0x22b9 & 0xebd] + threadCounter.incrementAndGet());
        loaderThread.setDaemon(true);
        loaderThread.start();
    }

    @Override
    public int getGlTextureId() {
        uploadIfNeeded();
        return super.getGlTextureId();
    }

    private void uploadIfNeeded() {
        // uploaded is set before the upload, so a failed upload is not retried, and an image set
        // after the first upload is not sent.
        if (!uploaded && image != null) {
            uploaded = true;
            if (location != null) {
                // With a location, the existing superclass texture is deleted before the image is
                // uploaded into the id that super.getGlTextureId returns.
                deleteGlTexture();
            }
            TextureUtil.uploadImageTexture(super.getGlTextureId(), image);
        }
    }

    final boolean shouldLoadDirectly() {
        // Direct loading needs proxyEnabled, a DIRECT or SOCKS proxy, and a url starting with a
        // prefix from the string table.
        if (!proxyEnabled) {
            return false;
        }
        Proxy proxy = GameClient.getInstance().getProxy();
        return (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS)
                && url.startsWith(StringTable3.strings[~0x7e78 & 0x25c4]);
    }

    final void downloadImage() {
        try {
            HttpResponse response = HttpClient.execute(HttpClient.buildRequest(url, GameClient.getInstance().getProxy()));
            // A non-2xx status returns without an image, and finally still updates loaded.
            if (response.getStatusCode() / 100 != 2) {
                return;
            }
            byte[] body = response.getBody();
            ByteArrayInputStream stream = new ByteArrayInputStream(body);
            BufferedImage picture = null;
            if (cacheFile != null) {
                FileUtils.copyInputStreamToFile(stream, cacheFile);
                picture = ImageIO.read(cacheFile);
            } else {
                picture = TextureUtil.readImage(stream);
            }
            if (imageProcessor != null) {
                picture = imageProcessor.apply(picture);
            }
            setImage(picture);
        } catch (Exception e) {
            logger.error(StringTableQ.strings[0x62f3 & 0xaf3] + e.getClass().getName() + StringTableQ.strings[0x35ba & 0x1af] + e.getMessage());
        } finally {
            loaded = image != null;
        }
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        if (imageProcessor != null) {
            // The filter's reset runs after every stored image, whether or not that image went
            // through the filter.
            imageProcessor.reset();
        }
        loaded = this.image != null;
    }
}
