/*
 * Wraps an int array of packed data together with the VertexFormat that describes it, plus an
 * optional array of ModelReferences.
 */
package unnamed;

public class PaletteStorage {
    ModelReference[] subData;
    private final VertexFormat format;
    private final int[] data;

    public PaletteStorage(final int[] vertexData, final VertexFormat format, final ModelReference[] subData) {
        this.data = vertexData;
        this.format = format;
        this.subData = subData;
    }

    public int[] getData() {
        return this.data;
    }

    public int getEntryCount() {
        // Divides the array length by the format's float stride: 28 ints with stride 7 give 4
        // entries. A remainder is dropped, and a stride of 0 throws ArithmeticException.
        return this.data.length / this.format.getFloatStride();
    }

    /**
     * Leaves subData null.
     */
    public PaletteStorage(final int[] dataVal, final VertexFormat formatVal) {
        this.data = dataVal;
        this.format = formatVal;
    }

    public VertexFormat getFormat() {
        return this.format;
    }
}
