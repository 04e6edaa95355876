package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * One named setting of a module. Created in the module's constructor, it joins the module's
 * listeners in that order. A setting without a value is a plain heading; the value's class gives
 * its type (Boolean, ColorCycle, Cooldown for a key binding, Integer, Float, or an Integer index
 * into the mode names).
 */
public class Setting {
    private final Component owner;
    private final String name;
    private Object value;
    // min, max and step for INTEGER and FLOAT values; they do not clamp the value
    private final float[] limits = new float[3];
    private String[] modes;

    public Setting(Component owner, String name) {
        this.owner = owner;
        this.name = name;
        owner.listeners.add(this);
    }

    public String getName() {
        return this.name;
    }

    /**
     * The JSON key: the name in lower case with spaces as underscores.
     */
    public String getKey() {
        return this.name.toLowerCase().replace(' ', '_');
    }

    public Component getOwner() {
        return this.owner;
    }

    public boolean hasValue() {
        return this.value != null;
    }

    public Object getRaw() {
        return this.value;
    }

    public ElementType getType() {
        if (this.value instanceof Boolean) {
            return ElementType.BOOLEAN;
        }
        if (this.value instanceof ColorCycle) {
            return ElementType.COLOR;
        }
        if (this.value instanceof Cooldown) {
            return ElementType.KEYBIND;
        }
        if (this.value instanceof Integer) {
            return this.modes != null ? ElementType.MODE : ElementType.INTEGER;
        }
        if (this.value instanceof Float) {
            return ElementType.FLOAT;
        }
        return null;
    }

    /**
     * Stores a new value; subclasses override this to act on the change before storing it.
     */
    public Setting setValueAndNotify(Object value) {
        this.value = value;
        return this;
    }

    public Setting setValue(Object value) {
        return this.setValueAndNotify(value);
    }

    public Setting setBoolean(boolean value) {
        this.value = Boolean.valueOf(value);
        return this;
    }

    public Setting setNumber(Number value) {
        this.value = value;
        return this;
    }

    /**
     * A colour: mask is the ARGB colour, and a non-zero phase makes it cycle through the hues at
     * that speed.
     */
    public Setting setRange(int mask, int phase) {
        this.value = new ColorCycle(mask, phase != 0, phase);
        return this;
    }

    public Setting setFloats(float min, float max, float step) {
        this.limits[0] = min;
        this.limits[1] = max;
        this.limits[2] = step;
        return this;
    }

    public Setting setIntTriple(int min, int max, int step) {
        return this.setFloats(min, max, step);
    }

    public Setting setStrings(String[] modes) {
        this.modes = modes;
        return this;
    }

    public List<String> getValues() {
        return Arrays.asList(this.modes);
    }

    public float getLimit(int index) {
        return this.limits[index];
    }

    public boolean getBoolean() {
        return ((Boolean) this.value).booleanValue();
    }

    public int getInt() {
        return ((Number) this.value).intValue();
    }

    public float getFloat() {
        return ((Number) this.value).floatValue();
    }

    public ColorCycle getRange() {
        return (ColorCycle) this.value;
    }

    /**
     * The colour to draw with now: the current hue while cycling, else the stored colour. Number
     * values give their int.
     */
    public int getEffectiveInt() {
        if (this.value instanceof ColorCycle) {
            ColorCycle range = (ColorCycle) this.value;
            return range.isReversed() ? range.currentColor() : range.getMask();
        }
        return this.getInt();
    }
}
