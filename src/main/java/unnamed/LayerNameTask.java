/*
 * Produces a crash-report label for a particle render layer: call delegates to getLayerName, which
 * returns a fixed table string for layers 0, 1 and 3.
 */
package unnamed;

import java.util.concurrent.Callable;

class LayerNameTask implements Callable {
    final ParticleManager manager;
    final int layer;

    public String getLayerName() {
        // Any other layer, such as 2, gets a table prefix followed by its number.
        return (this.layer == 0) ? ShaderStrings.strings[0x13e6 & 0x6346] : ((this.layer == 1) ? ShaderStrings.strings[0x6747 & 0xb4f] : ((this.layer == 3) ? ShaderStrings.strings[0x434c & 0x76f] : (ShaderStrings.strings[~0x7cb5 & 0x7bc8] + this.layer)));
    }

    @Override
    public Object call() {
        return this.getLayerName();
    }

    LayerNameTask(final ParticleManager manager, final int renderType) {
        this.manager = manager;
        this.layer = renderType;
    }
}
