/*
 * Defines an attribute whose values are clamped into a fixed min–max range. The range and the
 * default are checked once, when the attribute is built. It can also carry an optional tag, which
 * the registry uses as a second lookup key.
 */
package unnamed;

public class BoundedStat extends AbstractAttribute {
    private final double min;
    private final double max;
    private String tag;

    public BoundedStat(Attribute parent, String path, double defaultValue, double min, double max) {
        super(parent, path, defaultValue);
        this.min = min;
        this.max = max;

        if (min > max) {
            throw new IllegalArgumentException(StringTable4.strings[0x76f & 0x236f]);
        }

        if (defaultValue < min) {
            throw new IllegalArgumentException(StringTable4.strings[0x2f71 & 0x1372]);
        }
        if (defaultValue > max) {
            throw new IllegalArgumentException(StringTable4.strings[0x4771 & 0xb79]);
        }
    }

    public BoundedStat setTag(String name) {
        this.tag = name;
        return this;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public double sanitizeValue(double n) {
        return MathHelper.clamp(n, this.min, this.max);
    }
}
