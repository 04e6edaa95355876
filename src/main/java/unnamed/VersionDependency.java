/*
 * Boolean-valued dependency whose value is the text form of a true or false flag. parse reads a
 * marker, a name and a group, sets the flag false when the marker equals a table string and true
 * otherwise, and strips a table prefix from the file name. toExpression, describeValue and
 * getLabel each branch on that flag through parseFlag. matchesName uses a second pattern to
 * compare names exactly, while matches2 compares them by regex.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionDependency extends Dependency
{
    private static final Pattern specPattern = Pattern.compile(AttributeKeys.strings[0x3af & ~0x7c50]);
    private static final Pattern groupPattern = Pattern.compile(AttributeKeys.strings[0x7b2 & ~0x7c0f]);

    public VersionDependency(String name, String group, String version, String fileName)
    {
        // The version string is also passed as the fifth parent argument, and the aliases are two
        // fixed table strings.
        super(name, group, version, new String[]{StringTable.strings[~0x5ecb & 0x5f4], StringTable.strings[0x31b5 & ~0x7ccf]}, version, fileName);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; null and any other text
     * give false.
     */
    public static boolean parseFlag(String flag)
    {
        return Boolean.parseBoolean(flag);
    }

    @Override
    public String toExpression()
    {
        return parseFlag(getValue()) ? StringTable4.strings[0xefd & 0x11fd] + getName() + AttributeKeys.strings[0x1ffc & 0x43ae] : AttributeKeys.strings[~0x7c50 & 0x57ad] + getName() + AttributeKeys.strings[0x73be & 0x3af];
    }

    @Override
    public boolean isFlat()
    {
        return true;
    }

    @Override
    public boolean matchesName(String name)
    {
        Matcher m = groupPattern.matcher(name);
        if(m.matches())
        {
            // Exact comparison of group 2, unlike matches2, which treats the stored name as a
            // regex.
            return m.group(2).equals(getName());
        }
        return false;
    }

    @Override
    public String describeValue(String val)
    {
        return parseFlag(val) ? AbilityKeys.strings[~0x6c04 & 0x36a] : StringTable.strings[~0x5e6d & 0x43d7];
    }

    public static Dependency parse(String string, String fileName)
    {
        Matcher matcher = VersionDependency.specPattern.matcher(string);

        if(!matcher.matches())
        {
            return null;
        }

        String ok = matcher.group(1);
        String name = matcher.group(2);
        String group = matcher.group(3);

        // A missing or empty name group gives null even if the line matched.
        if((name != null) && (name.length() > 0))
        {
            boolean flag;
            // A marker equal to the table string gives the value "false"; any other marker gives
            // "true".
            flag = !DisplayHelper.isEqual(ok, ShaderStrings.strings[0x223 & 0x133e]);
            String fName =
                    StringUtil.removePrefix(fileName, StringTable.strings[~0x57e5 & 0x41c]);
            return new VersionDependency(name, group, String.valueOf(flag), fName);
        }

        return null;
    }

    @Override
    public String getLabel(String value)
    {
        // A true flag picks the fallback locale text, a false one the locale country.
        return parseFlag(value) ? LocaleUtil.getFallbackLocale() : LocaleUtil.getLocaleCountry();
    }

    @Override
    public boolean matches2(String name)
    {
        Matcher matcher = specPattern.matcher(name);

        if(!matcher.matches())
        {
            return false;
        }
        else
        {
            return matcher.group(2).matches(getName());
        }
    }
}
