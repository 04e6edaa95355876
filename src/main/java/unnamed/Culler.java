package unnamed;

/**
 * Decides which world boxes are seen from a camera placed with setPosition.
 */
public interface Culler {
    boolean isVisible(AxisBox box);

    void setPosition(double x, double y, double z);
}
