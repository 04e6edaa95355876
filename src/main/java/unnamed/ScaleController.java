package unnamed;

/**
 * The zoom module: while the zoom key is held the field of view narrows, by four times at first.
 * The mouse wheel changes that factor while zooming. With smooth zoom on, the zoom eases toward
 * its target over a few frames instead of jumping.
 */
public class ScaleController extends Component {
    /** Whether the zoom key is held; set once a frame by the renderer. */
    public boolean active;
    private final Setting smoothZoom;
    private float zoom = 1.0F;
    private float zoomFactor = 4.0F;

    public ScaleController() {
        super(StringTable.strings[0x37c]);
        this.smoothZoom = new Setting(this, StringTable.strings[0x37f]).setBoolean(true);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * While zooming, one wheel step up multiplies the zoom factor by 1.25 and one step down divides
     * it by 1.25, kept within 1 to 50; the scroll is then used up. Otherwise the scroll is left to
     * the hotbar.
     */
    public boolean onScroll(int wheel) {
        if (!this.active) {
            return false;
        }

        float factor = wheel > 0 ? this.zoomFactor * 1.25F : this.zoomFactor / 1.25F;
        this.zoomFactor = Math.max(1.0F, Math.min(50.0F, factor));
        return true;
    }

    /**
     * The field of view divided by the current zoom, whose target is the zoom factor while active
     * and 1 otherwise. With smooth zoom the zoom moves half of the way to its target on each call.
     */
    public float applySmoothing(float fov, float partialTicks) {
        float target = this.active ? this.zoomFactor : 1.0F;
        if (this.smoothZoom.getBoolean()) {
            this.zoom += (target - this.zoom) * 0.5F;
        } else {
            this.zoom = target;
        }

        return fov / this.zoom;
    }
}
