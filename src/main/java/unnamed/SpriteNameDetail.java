/*
 * Lazily produces one crash-report detail for a sprite: call() returns its base path, the key
 * under which the stitcher stores placed sprites.
 */
package unnamed;

import java.util.concurrent.Callable;

class SpriteNameDetail
implements Callable {
    final TextureMap stitcher;
    final ModelReference sprite;

    SpriteNameDetail(TextureMap stitcher, ModelReference sprite) {
        this.stitcher = stitcher;
        this.sprite = sprite;
    }

    @Override
    public Object call() {
        return getSpriteName();
    }

    public String getSpriteName() {
        return sprite.getBasePath();
    }
}
