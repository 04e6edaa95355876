/*
 * Holds per-channel float arrays, storing the given references directly; PaletteAdapter fills 256
 * entries in each.
 */
package unnamed;

public class Palette implements AdapterValue {

    private final float[] red;
    private final float[] blue;
    private final float[] green;

    public Palette(float[] red, float blue[], float green[]) {
        this.red = red;
        this.blue = blue;
        this.green = green;
    }
}
