/*
 * Holds one display placement as three vectors that are copied on construction, so later changes
 * to the caller's vectors do not reach it. equals and hashCode both work component by component
 * through the two helpers, which keeps them consistent.
 */
package unnamed;

import org.lwjgl.util.vector.Vector3f;

/**
 * How a model is placed in one display context: rotation in degrees, translation in blocks and
 * scale per axis. Two transforms are equal when all three vectors are.
 */
public class Transform {
    /**
     * The identity placement: no rotation, no translation and a scale of 1.
     */
    public static final Transform DEFAULT = new Transform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));
    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public Transform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        Transform that = (Transform) other;
        return same(this.rotation, that.rotation) && same(this.scale, that.scale) && same(this.translation, that.translation);
    }

    private static boolean same(Vector3f a, Vector3f b) {
        // Float.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // the floatToIntBits values that hash uses.
        return Float.compare(a.x, b.x) == 0 && Float.compare(a.y, b.y) == 0 && Float.compare(a.z, b.z) == 0;
    }

    private static int hash(Vector3f v) {
        return 31 * (31 * Float.floatToIntBits(v.x) + Float.floatToIntBits(v.y)) + Float.floatToIntBits(v.z);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * hash(this.rotation) + hash(this.translation)) + hash(this.scale);
    }
}
