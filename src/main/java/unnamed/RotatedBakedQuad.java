/*
 * Builds a copy of an existing quad whose face direction is recomputed from its vertex positions
 * and whose UVs are replaced by projecting each vertex onto that face and mapping it into the
 * target sprite. Copying the array first leaves the original quad's data unchanged.
 */
package unnamed;

import java.util.Arrays;

public class RotatedBakedQuad extends BakedQuad {

    private final ModelReference sprite2;

    public RotatedBakedQuad(BakedQuad original, ModelReference targetSprite) {
        // getVertexData normalizes the original to the current layout before it is copied, and the
        // super constructor normalizes the copy again.
        super(Arrays.copyOf(original.getVertexData(), original.getVertexData().length), original.tintIndex, QuadBuilder.getFacingFromVertices(original.getVertexData()));
        this.sprite2 = targetSprite;
        rotateVertices();
    }

    private void rotateVertices() {
        for (int i = 0; i < 4; i++) {
            rotateVertex(i);
        }
    }

    /**
     * Reads the floats at offsets 0..2 as x, y and z and projects them onto the face's plane on a
     * 0..16 scale, flipping axes per face. For example, NORTH with x = 0.25 and y = 1 gives u = 12
     * and v = 0.
     */
    private void rotateVertex(int vertexOffset) {
        int stride = this.vertexData.length / 4;
        int baseIndex = vertexOffset * stride;

        float x = Float.intBitsToFloat(this.vertexData[baseIndex]);
        float y = Float.intBitsToFloat(this.vertexData[baseIndex + 1]);
        float z = Float.intBitsToFloat(this.vertexData[baseIndex + 2]);

        float u = 0, v = 0;

        switch (this.face) {
            case DOWN:
                u = x * 16.0F;
                v = (1.0F - z) * 16.0F;
                break;
            case UP:
                u = x * 16.0F;
                v = z * 16.0F;
                break;
            case NORTH:
                u = (1.0F - x) * 16.0F;
                v = (1.0F - y) * 16.0F;
                break;
            case SOUTH:
                u = x * 16.0F;
                v = (1.0F - y) * 16.0F;
                break;
            case WEST:
                u = z * 16.0F;
                v = (1.0F - y) * 16.0F;
                break;
            case EAST:
                u = (1.0F - z) * 16.0F;
                v = (1.0F - y) * 16.0F;
                break;
        }

        // Writes to the same offsets 4 and 5 that BakedQuad reads as UV.
        this.vertexData[baseIndex + 4] = Float.floatToRawIntBits(sprite2.uAt(u));
        this.vertexData[baseIndex + 4 + 1] = Float.floatToRawIntBits(sprite2.vAt(v));
    }
}
