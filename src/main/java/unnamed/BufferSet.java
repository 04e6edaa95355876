package unnamed;

/**
 * Set of buffer builders for the render layers
 */
public class BufferSet {
    /**
     * Only four layers get a builder below. Any other layer stays null, so getBuffer returns null
     * for it.
     */
    private final VertexBuilder[] buffers = new VertexBuilder[BlockRenderType.values().length];

    public BufferSet() {
        // Capacities: solid 0x200000, translucent 0x40000, each cutout layer 0x20000.
        buffers[BlockRenderType.SOLID.ordinal()] = new VertexBuilder(0x200000);
        buffers[BlockRenderType.CUTOUT.ordinal()] = new VertexBuilder(0x20000);
        buffers[BlockRenderType.CUTOUT_MIPPED.ordinal()] = new VertexBuilder(0x20000);
        buffers[BlockRenderType.TRANSLUCENT.ordinal()] = new VertexBuilder(0x40000);
    }

    /**
     * Buffer builder for specified layer
     * @param type render layer enum
     * @return buffer builder
     */
    public VertexBuilder getBuffer(BlockRenderType type) {
        return buffers[type.ordinal()];
    }

    public VertexBuilder getBufferByIndex(int index) {
        return buffers[index];
    }
}
