package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Brings a downloaded player skin into the 64x64 layout the player model reads. An old 64x32 skin
 * gets its missing left arm and leg by mirroring the right ones. The base layer is made fully
 * opaque, and an outer layer that is opaque all over, as old skins often filled it, is cleared.
 */
public class SkinImageBuffer implements ImageFilter {
    private int[] pixels;
    private int width;

    @Override
    public BufferedImage apply(BufferedImage image) {
        if (image == null) {
            return null;
        }

        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = skin.getGraphics();
        graphics.drawImage(image, 0, 0, null);
        // An old skin is 32 pixels high: the left leg and arm are the right ones mirrored.
        if (image.getHeight() == 32) {
            graphics.drawImage(skin, 16, 48, 32, 64, 16, 16, 0, 32, null);
            graphics.drawImage(skin, 32, 48, 48, 64, 56, 16, 40, 32, null);
        }
        graphics.dispose();

        this.width = 64;
        this.pixels = skin.getRGB(0, 0, 64, 64, null, 0, 64);
        this.setOpaque(0, 0, 32, 16);
        this.clearIfOpaque(32, 0, 64, 16);
        this.setOpaque(0, 16, 64, 32);
        this.setOpaque(16, 48, 48, 64);
        skin.setRGB(0, 0, 64, 64, this.pixels, 0, 64);
        return skin;
    }

    /**
     * A skin is used as soon as it is processed, so there is nothing left to stop when a download
     * is given up.
     */
    @Override
    public void reset() {
        this.pixels = null;
    }

    /**
     * Clears the area when every pixel in it is fully opaque; an area with any transparency is kept.
     */
    private void clearIfOpaque(int minX, int minY, int maxX, int maxY) {
        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                if ((this.pixels[x + y * this.width] >>> 24) < 128) {
                    return;
                }
            }
        }

        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                this.pixels[x + y * this.width] &= 0x00FFFFFF;
            }
        }
    }

    private void setOpaque(int minX, int minY, int maxX, int maxY) {
        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                this.pixels[x + y * this.width] |= 0xFF000000;
            }
        }
    }
}
