/*
 * Holds one run of edge pixels for ItemLayerModelBaker: a direction, a fixed row or column, and a
 * running range. The range starts as a single pixel and only ever grows through extend.
 */
package unnamed;

class LayerEdgeSpan {
    private final int fixedCoord;
    private int min;
    private final ElementDirection direction;
    private int max;

    /**
     * Widens the range to include value. Because min never exceeds max, a value can't be both
     * below min and above max; values inside the range change nothing.
     */
    public void extend(int value) {
        if (value < this.min) {
            this.min = value;
        } else if (value > this.max) {
            this.max = value;
        }
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public int getPosition() {
        return this.fixedCoord;
    }

    public ElementDirection getDirection() {
        return this.direction;
    }

    public LayerEdgeSpan(ElementDirection direction, int min, int fixedCoord) {
        this.direction = direction;
        this.min = min;
        this.max = min;
        this.fixedCoord = fixedCoord;
    }
}
