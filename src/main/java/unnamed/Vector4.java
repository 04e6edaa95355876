package unnamed;

/**
 * A point (w 1) or direction (w 0) in homogeneous coordinates; the setters return this so calls
 * chain.
 */
public class Vector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public Vector4() {
    }

    public Vector4(float x, float y, float z, float w) {
        this.set(x, y, z, w);
    }

    public Vector4 set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        return this;
    }

    public Vector4 scale(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
        this.w *= factor;
        return this;
    }

    public Vector4 add(Vector4 other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
        this.w += other.w;
        return this;
    }
}
