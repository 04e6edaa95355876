/*
 * Background thread that fetches a RemoteImageTexture's image. When the texture reports it should
 * load directly, the work goes to the texture's own downloadImage. Otherwise it opens an
 * HttpURLConnection through the client's proxy and stops on a non-2xx status. It then optionally
 * writes the body to the texture's cache file before decoding it, runs the texture's filter, and
 * stores the result with setImage. In that branch the finally block always disconnects and sets
 * loaded to whether an image exists.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

class ImageDownloadThread extends Thread {
    final RemoteImageTexture texture;

    ImageDownloadThread(RemoteImageTexture texture, String name) {
        super(name);
        this.texture = texture;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        RemoteImageTexture.logger.debug(StringTableQ.strings[0x62f3 & 0x7fa], new Object[]{texture.url, texture.cacheFile});

        if(texture.shouldLoadDirectly()) {
            texture.downloadImage();
        } else {
            try {
                connection = (HttpURLConnection) (new URL(texture.url)).openConnection(GameClient.getInstance().getProxy());
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.connect();

                // Integer division groups status codes by hundreds: 200 through 299 give 2 and
                // continue, while 404 gives 4 and returns, and loaded then becomes false in
                // finally.
                if(connection.getResponseCode() / 100 != 2) {
                    if(connection.getErrorStream() != null) {
                        DisplayHelper.readBytes(connection.getErrorStream());
                    }
                    return;
                }

                BufferedImage image = null;

                // With a cache file the body goes to disk first and is decoded from that file.
                // Without one it is decoded straight from the stream.
                if(texture.cacheFile != null) {
                    FileUtils.copyInputStreamToFile(connection.getInputStream(), texture.cacheFile);
                    image = ImageIO.read(texture.cacheFile);
                } else {
                    image = TextureUtil.readImage(connection.getInputStream());
                }

                if(texture.imageProcessor != null) {
                    image = texture.imageProcessor.apply(image);
                }

                texture.setImage(image);
            } catch (Exception e) {
                RemoteImageTexture.logger.error(StringTableQ.strings[0x2fb & 0x22f3] + e.getClass().getName() + StringTableQ.strings[~0x7e50 & 0x6daa] + e.getMessage());
            } finally {
                if(connection != null) {
                    connection.disconnect();
                }

                texture.loaded = texture.image != null;
            }
        }
    }
}
