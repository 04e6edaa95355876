/*
 * Immutable triple of float angles that converts to and from a three-element list tag. Equality
 * and hashing compare all three components in x, y, z order.
 */
package unnamed;

/**
 * Three float angles in degrees (an armor stand pose), stored in a tag as a list of three floats.
 */
public class Vec32 {
    protected final float x;
    protected final float y;
    protected final float z;

    public Vec32(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Reads indices 0, 1 and 2 of the list, matching the order in which write adds them.
     */
    public Vec32(ListTag list) {
        this(list.getFloat(0), list.getFloat(1), list.getFloat(2));
    }

    public ListTag write() {
        ListTag list = new ListTag();
        list.add(new FloatTag(this.x));
        list.add(new FloatTag(this.y));
        list.add(new FloatTag(this.z));
        return list;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Vec32)) {
            return false;
        }
        Vec32 vec = (Vec32) other;
        return this.x == vec.x && this.y == vec.y && this.z == vec.z;
    }

    @Override
    public int hashCode() {
        // Folds the bit patterns of x, y and z together with the multiplier 31.
        int hash = Float.floatToIntBits(this.x);
        hash = 31 * hash + Float.floatToIntBits(this.y);
        return 31 * hash + Float.floatToIntBits(this.z);
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }
}
