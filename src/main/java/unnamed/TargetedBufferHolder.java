/*
 * Replaces drawing with upload: draw resets the builder and sends its byte buffer to the vertex
 * buffer given to setTarget, which must be called first.
 */
package unnamed;

public class TargetedBufferHolder extends VertexBufferRenderer {
    private VertexBuffer target = null;

    public void setTarget(VertexBuffer target) {
        this.target = target;
    }

    @Override
    public void draw(VertexBuilder builder) {
        builder.reset();
        target.upload(builder.getByteBuffer());
    }
}
