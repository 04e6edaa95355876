package unnamed;

/**
 * The colours of the sixteen dyes, indexed by dye damage (black 0 to white 15), as firework
 * explosions use them.
 */
public class ColorPalette {
    public static final int[] colors = new int[16];

    static {
        for (DyeColor dye : DyeColor.values()) {
            colors[dye.getDyeDamage()] = dye.getMapColor().rgb;
        }
    }
}
