/*
 * Parses one kind of dependency line with a shared regular expression and turns a match into an
 * unaliased VersionDependency subtype that reports itself as not flat. The same pattern serves
 * parse, which builds an instance, and matches2, which tests a candidate line. toExpression builds
 * a text form from the name and the value, with the value repeated twice, joined by table strings.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlternateDependency extends VersionDependency
{
    @Override
    public String toExpression()
    {
        return StringTable.strings[0x257 & 0x5cb5]
                + getName()
                + StringTable.strings[0x1016 & 0x269e]
                + getValue()
                + StringTable.strings[~0x74e8 & 0x3497] + getValue();
    }

    @Override
    public boolean matches2(String name)
    {
        Matcher matcher = pattern.matcher(name);
        if(!matcher.matches())
        {
            return false;
        }

        // The stored name is used as the regex here, so special characters in it act as pattern
        // syntax.
        return matcher.group(1).matches(getName());
    }

    @Override
    public boolean isFlat()
    {
        return false;
    }
    private static final Pattern pattern =
            Pattern.compile(StringTable.strings[~0x6fc6 & 0x221d]);

    public AlternateDependency(final String name, final String group,
            final String version, final String fileName)
    {
        super(name, group, version, fileName);
    }

    /**
     * Group 1 becomes the name, group 3 the group and group 2 the version, in that constructor
     * order.
     */
    public static Dependency parse(final String string, final String source)
    {
        final Matcher m = pattern.matcher(string);
        if(!m.matches())
        {
            return null;
        }
        final String ok = m.group(1);
        final String name = m.group(2);
        final String desc = m.group(3);

        // An absent or empty first group gives null even when the pattern matched.
        if(ok != null && ok.length() > 0)
        {
            // The file name is the source with a table prefix removed.
            final String name2 =
                    StringUtil.removePrefix(source,
                            StringTable.strings[~0x5f27 & 0x113a]);

            Dependency rv = new AlternateDependency(ok, desc, name, name2);
            rv.setAliased(false);
            return rv;
        }
        return null;
    }

}
