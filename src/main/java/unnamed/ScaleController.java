package unnamed;

/**
 * The zoom module: while the zoom key is held the field of view narrows to a quarter. With smooth
 * zoom on, the zoom eases toward its target over a few frames instead of jumping.
 */
public class ScaleController extends Component {
    /** Whether the zoom key is held; set once a frame by the renderer. */
    public boolean active;
    private final Setting smoothZoom;
    private float zoom = 1.0F;

    public ScaleController() {
        super("Zoom");
        this.smoothZoom = new Setting(this, "Smooth Zoom").setBoolean(true);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The field of view divided by the current zoom, which is 4 while active and 1 otherwise.
     * With smooth zoom the zoom moves half of the way to its target on each call.
     */
    public float applySmoothing(float fov, float partialTicks) {
        float target = this.active ? 4.0F : 1.0F;
        if (this.smoothZoom.getBoolean()) {
            this.zoom += (target - this.zoom) * 0.5F;
        } else {
            this.zoom = target;
        }

        return fov / this.zoom;
    }
}
