/*
 * Culls axis-aligned boxes against six planes copied from RenderHelper at construction.
 * setPosition stores the camera position. isVisible shifts a world box by that position into
 * camera-relative space, casts the coordinates to float, and rejects the box only when all eight
 * corners lie on or behind one single plane.
 */
package unnamed;

/**
 * View frustum described by six clipping planes.
 */
public class Frustum implements Culler {
    public float[] modelViewMatrix;
    public float[] clippingMatrix;
    public float[][] frustumPlanes;
    public float[] projectionMatrix;
    private double x;
    private double y;
    private double z;

    public Frustum() {
        this.frustumPlanes = RenderHelper.copyPlanes();
        this.modelViewMatrix = new float[16];
        this.clippingMatrix = new float[16];
        this.projectionMatrix = new float[16];
    }

    private float planeDistance(float[] plane, float x, float y, float z) {
        // A plane is stored as a, b, c, d; the result is positive in front. For example, the plane
        // (0, 1, 0, -5) and y = 7 give 2.
        return plane[0] * x + plane[1] * y + plane[2] * z + plane[3];
    }

    /**
     * Places the camera; isVisible tests world boxes relative to this position.
     */
    @Override
    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean isVisible(AxisBox box) {
        // Subtracting the camera position in double before the float cast keeps precision for
        // far-away world coordinates.
        return this.isBoxInFrustum(box.minX - this.x, box.minY - this.y, box.minZ - this.z, box.maxX - this.x, box.maxY - this.y, box.maxZ - this.z);
    }

    /**
     * Check if a box is in the frustum
     */
    public boolean isBoxInFrustum(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        float xMin = (float) minX;
        float yMin = (float) minY;
        float zMin = (float) minZ;
        float xMax = (float) maxX;
        float yMax = (float) maxY;
        float zMax = (float) maxZ;

        //Check all of the frustum planes
        for (int index = 0; index < 6; ++index) {
            float[] plane = this.frustumPlanes[index];
            // The test is conservative: a box is kept unless one plane has all eight corners at or
            // behind it, so a box can pass even when it lies outside the frustum.
            if (planeDistance(plane, xMin, yMin, zMin) <= 0.0F && planeDistance(plane, xMax, yMin, zMin) <= 0.0F
                    && planeDistance(plane, xMin, yMax, zMin) <= 0.0F && planeDistance(plane, xMax, yMax, zMin) <= 0.0F
                    && planeDistance(plane, xMin, yMin, zMax) <= 0.0F && planeDistance(plane, xMax, yMin, zMax) <= 0.0F
                    && planeDistance(plane, xMin, yMax, zMax) <= 0.0F && planeDistance(plane, xMax, yMax, zMax) <= 0.0F) {
                return false;
            }
        }

        return true;
    }
}
