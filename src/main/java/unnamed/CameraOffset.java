package unnamed;

/**
 * Camera position stored when a frustum is captured, so the frozen frustum can be placed there.
 */
public class CameraOffset {
    public double x;
    public double y;
    public double z;
}
