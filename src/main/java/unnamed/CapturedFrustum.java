package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

/**
 * Frustum taken from the current OpenGL matrices. clippingMatrix holds the projection,
 * modelViewMatrix the model-view, and projectionMatrix their product, from which the six planes
 * are extracted.
 */
public class CapturedFrustum extends Frustum {
    private final FloatBuffer projectionBuffer = BufferUtils.createFloatBuffer(16);
    private final FloatBuffer modelViewBuffer = BufferUtils.createFloatBuffer(16);

    public void init() {
        projectionBuffer.clear();
        modelViewBuffer.clear();
        GlStateManager.getFloat(2983, projectionBuffer); // GL_PROJECTION_MATRIX
        GlStateManager.getFloat(2982, modelViewBuffer); // GL_MODELVIEW_MATRIX
        projectionBuffer.rewind();
        projectionBuffer.get(clippingMatrix);
        modelViewBuffer.rewind();
        modelViewBuffer.get(modelViewMatrix);

        float[] p = clippingMatrix;
        float[] m = modelViewMatrix;
        float[] c = projectionMatrix;
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                c[i * 4 + j] = m[i * 4] * p[j] + m[i * 4 + 1] * p[4 + j] + m[i * 4 + 2] * p[8 + j] + m[i * 4 + 3] * p[12 + j];
            }
        }

        // Left, right, bottom, top, far and near: the fourth column plus or minus one of the others.
        setPlane(0, c[3] + c[0], c[7] + c[4], c[11] + c[8], c[15] + c[12]);
        setPlane(1, c[3] - c[0], c[7] - c[4], c[11] - c[8], c[15] - c[12]);
        setPlane(2, c[3] + c[1], c[7] + c[5], c[11] + c[9], c[15] + c[13]);
        setPlane(3, c[3] - c[1], c[7] - c[5], c[11] - c[9], c[15] - c[13]);
        setPlane(4, c[3] - c[2], c[7] - c[6], c[11] - c[10], c[15] - c[14]);
        setPlane(5, c[3] + c[2], c[7] + c[6], c[11] + c[10], c[15] + c[14]);
    }

    private void setPlane(int index, float a, float b, float c, float d) {
        float length = (float) Math.sqrt(a * a + b * b + c * c);
        float[] plane = frustumPlanes[index];
        plane[0] = a / length;
        plane[1] = b / length;
        plane[2] = c / length;
        plane[3] = d / length;
    }
}
