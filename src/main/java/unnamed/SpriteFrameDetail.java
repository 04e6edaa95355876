/*
 * Lazily produces one crash-report detail for a sprite: call() returns the sprite's frame count
 * followed by a fixed table string, computed when call() runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class SpriteFrameDetail
implements Callable {
    final TextureMap stitcher;
    final ModelReference sprite;

    SpriteFrameDetail(TextureMap stitcher, ModelReference sprite) {
        this.stitcher = stitcher;
        this.sprite = sprite;
    }

    @Override
    public Object call() {
        return this.describeFrameCount();
    }

    public String describeFrameCount() {
        return this.sprite.getFrameCount() + AbilityKeys.strings[0x4279 & 0x207f];
    }
}
