package unnamed;

/**
 * The clipping planes of the frame's camera. reset reads them from the GL matrices once the
 * camera has been set up for the frame, and every Frustum made afterwards starts from them.
 */
public class RenderHelper {
    private static CapturedFrustum current;

    public static void reset() {
        if (current == null) {
            current = new CapturedFrustum();
        }
        current.init();
    }

    /**
     * A copy of the six planes, so a frustum keeps them while later frames read new ones. Before
     * the first reset every plane is zero, which shows nothing.
     */
    public static float[][] copyPlanes() {
        float[][] planes = new float[6][];
        for (int i = 0; i < 6; ++i) {
            planes[i] = current == null ? new float[4] : current.frustumPlanes[i].clone();
        }
        return planes;
    }
}
