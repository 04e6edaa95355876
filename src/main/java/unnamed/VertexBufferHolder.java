/*
 * Pairs one fixed-capacity VertexBuilder with a VertexBufferRenderer. Callers fill the builder
 * obtained from getBuffer, then flushBuffer ends it and hands it to the renderer. A shared
 * instance with capacity 0x200000 is created when the class loads.
 */
package unnamed;

/**
 * Wraps buffer builder and vertex buffer upload class
 */
public class VertexBufferHolder {
    private static final VertexBufferHolder defaultInstance = new VertexBufferHolder(0x200000);
    private final VertexBuilder buffer;
    private final VertexBufferRenderer bufferHolder = new VertexBufferRenderer();

    public static VertexBufferHolder getDefaultInstance() {
        return defaultInstance;
    }

    public VertexBufferHolder(int bufferSize) {
        buffer = new VertexBuilder(bufferSize);
    }

    public VertexBuilder getBuffer() {
        return buffer;
    }

    public void flushBuffer() {
        buffer.end();
        bufferHolder.draw(buffer);
    }
}
