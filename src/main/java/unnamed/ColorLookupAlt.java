package unnamed;

public class ColorLookupAlt {

    /**
     * An array of 65536 (256 * 256) color values
     */
    private static int[] colors = new int[65536];

    /**
     * Gets the grass color value from x, y coordinates
     * @param temperature Value between 0 and 1 (mapped to the x coordinate, left -> right)
     * @param humidity Value between 0 and 1 (mapped to the y coordinate, top -> bottom)
     * @return grass color value
     */
    public static int getColor(double temperature, double humidity) {
        int i = (int)((1.0D - temperature) * 255.0D);
        int j = (int)((1.0D - temperature * humidity) * 255.0D);
        int k = j << 8 | i;
        // Indexes equal to or greater than the table length return the fallback color -65281 instead of
        // reading the table.
        return k >= colors.length ? -65281 : colors[k];
    }

    public static void setColors(int[] colorsRaw) {
        colors = colorsRaw;
    }
}
