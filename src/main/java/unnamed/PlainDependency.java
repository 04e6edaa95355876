/*
 * Dependency identified by name alone, with every other constructor argument null; its label and
 * summary are looked up as texts keyed from the name.
 */
package unnamed;

public class PlainDependency extends Dependency
{

    @Override
    public String formatLabel()
    {
        return Constants.getTextOrDefault(StringTableQ.strings[0x30df & 0x997] + getName() + StringTableQ.strings[0x209e & 0x898], null);
    }

    public PlainDependency(String name)
    {
        super(name, null, null, new String[] {null}, null, null);
    }

    @Override
    public String formatSummary()
    {
        // Falls back to the bare name when no summary text exists, whereas formatLabel falls back
        // to null.
        return Constants.getTextOrDefault(StringTableQ.strings[0x4cb7 & 0x2df] + getName(), getName());
    }

}
