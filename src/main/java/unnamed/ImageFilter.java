package unnamed;

import java.awt.image.BufferedImage;

/**
 * Processes a downloaded image before it becomes a texture; reset is called when the download
 * is given up, so a filter waiting for the image can stop waiting.
 */
public interface ImageFilter {
    BufferedImage apply(BufferedImage image);

    void reset();
}
