/*
 * Holds one crash report entry as a name and a value already turned into text at construction, so
 * later changes to the value do not show.
 */
package unnamed;

class ReportEntry
{
    private final String valueText;
    private final String name;

    public String getName()
    {
        return this.name;
    }

    public ReportEntry(String name, Object value)
    {
        this.name = name;

        if (value == null)
        {
            // A null value gets fixed text instead of failing in toString.
            this.valueText = ShaderStrings.strings[0x33e0 & 0x5ac];
        }
        else if (value instanceof Throwable)
        {
            Throwable error = (Throwable)value;
            // A Throwable shows its simple class name and message; a null message appears as the
            // text null.
            this.valueText = ShaderStrings.strings[0x1bb & 0x49e1] + error.getClass().getSimpleName() + StringTableQ.strings[0x3aa & 0x71ba] + error.getMessage();
        }
        else
        {
            this.valueText = value.toString();
        }
    }

    public String getValueText()
    {
        return this.valueText;
    }
}
