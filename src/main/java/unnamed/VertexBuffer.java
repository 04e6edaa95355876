/*
 * Wraps one GL array buffer that holds vertices of a given format: upload fills it and records the
 * vertex count, and draw issues glDrawArrays for that count. A bufferId of -1 marks a deleted
 * buffer, which makes bind and delete no-ops.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;

public class VertexBuffer {

    private int bufferId;
    private final VertexFormat format;
    private int count;

    public void delete() {
        if (this.bufferId >= 0) {
            GlCompat.deleteBuffer(this.bufferId);
            this.bufferId = -1;
        }
    }

    // Binds buffer 0, i.e. unbinds the array buffer
    public void unbind() {
        GlCompat.bindBuffer(GlCompat.arrayBufferTarget, 0);
    }

    public void bind() {
        if (this.bufferId == -1) return;

        GlCompat.bindBuffer(GlCompat.arrayBufferTarget, this.bufferId);
    }

    /**
     * Does not bind; the caller binds first, since upload leaves the array buffer unbound.
     */
    public void draw(int mode) {
        GL11.glDrawArrays(mode, 0, this.count);
    }

    public void upload(ByteBuffer buffer) {
        this.bind();
        GlCompat.bufferData(GlCompat.arrayBufferTarget, buffer, 35044);
        this.unbind();
        // The count is bytes divided by stride, so a limit of 96 with a stride of 24 gives 4
        // vertices.
        this.count = buffer.limit() / this.format.getStride();
    }

    public VertexBuffer(VertexFormat format) {
        this.format = format;
        this.bufferId = GlCompat.genBuffer();
    }
}
