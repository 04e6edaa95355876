package unnamed;

import java.util.Arrays;

/**
 * One option read from a shader pack's sources: its name, description, current and default value,
 * the values it may take and the files it was found in. Subclasses parse the source line forms
 * and say how a value is shown and written back.
 */
public class Dependency
{
    private final String name;
    private String description;
    private String value;
    private final String[] values;
    private final String defaultValue;
    private String[] paths;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean used = false;

    public Dependency(String name, String description, String value, String[] values, String defaultValue, String path)
    {
        this.name = name;
        this.description = description;
        this.value = value;
        this.values = values;
        this.defaultValue = defaultValue;
        this.paths = path != null ? new String[] {path} : new String[0];
    }

    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getValue()
    {
        return this.value;
    }

    public String getDefaultValue()
    {
        return this.defaultValue;
    }

    public String[] getValues()
    {
        return this.values;
    }

    /**
     * The values given at construction; more than one makes the option selectable.
     */
    public String[] getAliases()
    {
        return this.values;
    }

    public boolean isValidValue(String value)
    {
        return indexOf(this.values, value) >= 0;
    }

    public void resetValue()
    {
        this.value = this.defaultValue;
    }

    /**
     * Steps to the following allowed value, wrapping after the last; an unknown current value
     * steps to the first.
     */
    public void nextValue()
    {
        int index = indexOf(this.values, this.value);
        this.value = this.values[(index + 1) % this.values.length];
    }

    /**
     * Steps to the preceding allowed value, wrapping before the first; an unknown current value
     * steps to the last.
     */
    public void previousValue()
    {
        int index = indexOf(this.values, this.value);
        this.value = this.values[index <= 0 ? this.values.length - 1 : index - 1];
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setAliased(boolean visible)
    {
        this.visible = visible;
    }

    public void setUsed(boolean used)
    {
        this.used = used;
    }

    public String[] getPaths()
    {
        return this.paths;
    }

    /**
     * Adds the paths not yet listed, keeping the order of first appearance.
     */
    public void addPaths(String[] newPaths)
    {
        for (String path : newPaths)
        {
            if (indexOf(this.paths, path) < 0)
            {
                this.paths = Arrays.copyOf(this.paths, this.paths.length + 1);
                this.paths[this.paths.length - 1] = path;
            }
        }
    }

    /**
     * The name shown on screen: the translation of the option's key, or the name itself.
     */
    public String getDisplayName()
    {
        return this.formatSummary();
    }

    public String formatSummary()
    {
        return LocaleUtil.translateOr(StringTable2.strings[0x357] + this.name, this.name);
    }

    /**
     * The translated comment of the option, or null when the language has none.
     */
    public String formatLabel()
    {
        return LocaleUtil.translateOr(StringTable2.strings[0x357] + this.name + StringTableQ.strings[0x98], null);
    }

    /**
     * Disabled options (conflicting defaults) are shown without the value's colour.
     */
    public boolean hasValueLabel()
    {
        return this.enabled;
    }

    public String getValueLabel(String value)
    {
        return this.describeValue(value);
    }

    /**
     * The colour prefix of a value; none by default.
     */
    public String describeValue(String value)
    {
        return StringTable3.strings[0x2d];
    }

    /**
     * The text of a value; the value itself by default.
     */
    public String getLabel(String value)
    {
        return value;
    }

    public String formatValue(String value)
    {
        return this.getLabel(value);
    }

    /**
     * A flat option is a plain switch: it is only collected when some source line tests it.
     */
    public boolean isFlat()
    {
        return false;
    }

    /**
     * Whether a source line tests this option.
     */
    public boolean matchesName(String line)
    {
        return false;
    }

    /**
     * Whether a source line declares this option; an entry without a source line declares none.
     */
    public boolean matches2(String line)
    {
        return false;
    }

    /**
     * The declaring source line with the current value; an entry without a source line (a link
     * to a sub-screen) has none.
     */
    public String toExpression()
    {
        return null;
    }

    private static int indexOf(String[] array, String item)
    {
        for (int i = 0; i < array.length; i++)
        {
            if (item == null ? array[i] == null : item.equals(array[i]))
            {
                return i;
            }
        }

        return -1;
    }
}
