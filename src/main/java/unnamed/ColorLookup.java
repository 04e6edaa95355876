package unnamed;

public class ColorLookup {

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
        // Temperature 1 → column 0. Humidity is scaled by temperature, so the row falls with both.
        // Inputs outside 0..1 index outside the table.
        int j = (int)((1.0D - temperature) * 255.0D);
        int k = (int)((1.0D - temperature * humidity) * 255.0D);
        // Index is row * 256 + column. Example: t 0.5, h 1 → 127 << 8 | 127 = 32639.
        return colors[k << 8 | j];
    }

    public static void setColors(int[] colorsRaw) {
        // Stores the given array itself. It must hold at least 65536 entries.
        colors = colorsRaw;
    }

    public static int getGrassColor() {
        return 8431445;
    }

    public static int getFoliageColor() {
        return 4764952;
    }

    public static int getWaterColor() {
        return 6396257;
    }
}
