package unnamed;

/**
 * A texture coordinate pair, as read from a model file.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
