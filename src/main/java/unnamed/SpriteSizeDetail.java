/*
 * Lazily produces one crash-report detail for a sprite: call() returns its frame width and frame
 * height joined by a fixed table string, computed when call() runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class SpriteSizeDetail
implements Callable {
    final TextureMap stitcher;
    final ModelReference sprite;

    SpriteSizeDetail(TextureMap stitcher, ModelReference sprite) {
        this.stitcher = stitcher;
        this.sprite = sprite;
    }

    @Override
    public Object call() {
        return describeSize();
    }

    public String describeSize() {
        return sprite.getFrameWidth() + AbilityKeys.strings[~0x7c86 & 0x5f5] + sprite.getFrameHeight();
    }
}
