/*
 * Parses range dependency lines that carry a classifier in front, using a four-group pattern.
 * parse reads the classifier, name, a third group and a description, cuts a marked alias section
 * out of the description, splits it with RangeDependency.splitAliases and builds an instance whose
 * file name has a table prefix removed. matches2 tests group 2 of another line against the stored
 * name as a regex, and toExpression puts the classifier ahead of the name and value.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NamedRangeDependency extends RangeDependency
{
    private static final Pattern pattern2 = Pattern.compile(AttributeKeys.strings[0xaef & 0x52fd]);
    /**
     * Group 1 of the parsed line, emitted before the name in toExpression.
     */
    private final String classifier;

    @Override
    public boolean matches2(String name)
    {
        Matcher matcher = pattern2.matcher(name);
        if(!matcher.matches())
        {
            return false;
        }
        return matcher.group(2).matches(getName());
    }

    @Override
    public String toExpression()
    {
        return AttributeKeys.strings[0x7ee & 0x22ec] + this.classifier
                + StringTableQ.strings[0x705a & 0x9de] + getName()
                + StringTable.strings[0x956 & 0x261e] + getValue()
                + StringTable.strings[~0x6de8 & 0x619f] + getValue();
    }

    public NamedRangeDependency(final String string, final String ohs,
            final String denoScrap, final String denoAliasedScrap,
            final String[] aliases, final String file)
    {
        super(string, denoScrap, denoAliasedScrap, aliases, file);
        this.classifier = ohs;
    }

    public static Dependency parse(final String string, final String name1)
    {
        Matcher matcher = pattern2.matcher(string);

        if(!matcher.matches())
        {
            return null;
        }

        String ohs = matcher.group(1);
        String ok = matcher.group(2);
        String name = matcher.group(3);
        String desc = matcher.group(4);

        // When group 4 holds non-empty text between two table markers, that text is replaced in
        // group 4 by a table string and the result trimmed; the section itself goes to
        // splitAliases, which returns just group 3 when it is null.
        final String descSubStr = StringUtil.substringBetween(desc, StringTableQ.strings[0x27b & 0x4a9a], StringTableQ.strings[~0x6fbc & 0x2037]);
        if((descSubStr != null) && (descSubStr.length() > 0))
        {
            desc = desc.replace(descSubStr, StringTableQ.strings[0xa10 & ~0x4f63]).trim();
        }

        final String[] aliases = RangeDependency.splitAliases(name, descSubStr);

        // Only a non-empty group 2 yields a dependency; otherwise the result is null, as for a
        // failed match.
        if(ok != null && ok.length() > 0)
        {
            final String name2 = StringUtil.removePrefix(name1, StringTable.strings[0xb1f & ~0x5be7]);
            return new NamedRangeDependency(ok, ohs, desc, name, aliases, name2);
        }

        return null;
    }

}
