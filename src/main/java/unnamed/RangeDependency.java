/*
 * Parses range-style dependency lines with a three-group pattern into dependencies that can carry
 * several aliases. parse takes a name, a second group and a text group, removes a marked alias
 * section from the text and builds an instance. The constructor marks it aliased when more than
 * one alias results. splitAliases is shared with NamedRangeDependency, while matches2 and
 * toExpression reuse the same pattern and the name and value.
 */
package unnamed;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RangeDependency extends Dependency
{
    private static final Pattern pattern = Pattern.compile(StringTable2.strings[0x10d5 & 0x54]);

    public static Dependency parse(String s, String filename)
    {
        final Matcher matcher = RangeDependency.pattern.matcher(s);

        if(!matcher.matches())
        {
            return null;
        }

        String ahh = matcher.group(1);
        String name = matcher.group(2);

        String aliased = matcher.group(3);

        // Text between two table markers in group 3 is taken as the alias section and replaced
        // there, and the rest is trimmed.
        String aliasSub = StringUtil.substringBetween(aliased, StringTableQ.strings[0x79a & ~0x5de5], StringTableQ.strings[~0x4cf8 & 0x4093]);
        if(aliasSub != null && aliasSub.length() > 0)
        {
            aliased = aliased.replace(aliasSub, StringTableQ.strings[0xd3 & ~0x3fc7]).trim();
        }

        String[] aliases = splitAliases(name, aliasSub);

        // An absent or empty first group gives null even when the line matched.
        if((ahh != null) && (ahh.length() > 0))
        {
            String actuallyNotPrefix =
                    StringUtil.removePrefix(filename, StringTable.strings[0x1318 & ~0x1b27]);

            return new RangeDependency(ahh, aliased, name, aliases, actuallyNotPrefix);
        }

        return null;
    }

    /**
     * Returns {name} when aliasSub is null, when it is empty after trimming and stripping a table
     * prefix and suffix, or when splitting gives no parts. Otherwise the name is inserted at
     * position 0 unless some part already equals it. Example: name "a" with parts {"b","a"} stays
     * {"b","a"}, while parts {"b","c"} become {"a","b","c"}.
     */
    public static String[] splitAliases(String name, String aliasSub)
    {
        String[] f = {name};

        if(aliasSub == null)
        {
            return f;
        }

        String s2 = StringUtil.removeSuffix(StringUtil.removePrefix(aliasSub.trim(), StringTableQ.strings[0x33a & 0x369b]),
                StringTableQ.strings[~0x60f8 & 0x33]).trim();

        if(s2.length() <= 0)
        {
            return f;
        }

        String[] b = DisplayHelper.splitString(s2, StringTableQ.strings[~0x7ea5 & 0x44db]);

        if(b.length <= 0)
        {
            return f;
        }

        if(!Arrays.asList(b).contains(name))
        {
            b = (String[]) DisplayHelper.insertElement(b, name, 0);
        }

        return b;
    }

    @Override
    public String describeValue(String version)
    {
        // Ignores the argument and returns the same table string for every value.
        return AbilityKeys.strings[0x37b & 0x3ea];
    }

    public RangeDependency(String name, String aliased, String denoScrap, String[] aliases, String file)
    {
        super(name, aliased, denoScrap, aliases, denoScrap, file);
        // Aliased only when splitAliases produced more than one entry.
        setAliased(getAliases().length > 1);
    }

    @Override
    public boolean matches2(String name)
    {
        Matcher matcher = pattern.matcher(name);
        if(!matcher.matches())
        {
            return false;
        }
        else
        {
            // The stored name acts as a regex against group 1 of the candidate line.
            return matcher.group(1).matches(getName());
        }

    }

    @Override
    public String toExpression()
    {
        return StringTable4.strings[0x21fd & 0x40fd] + getName() + StringTableQ.strings[0x45e & ~0x7fa5] + getValue()
                + StringTable2.strings[~0x6184 & 0x57] + getValue();
    }

}
