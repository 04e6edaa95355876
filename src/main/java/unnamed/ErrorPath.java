/*
 * Holds an optional text and a list of path parts built by prepending, so the part added last
 * comes first when they are joined with a separator. toString combines the text and the joined
 * path and substitutes fixed strings when either one is missing.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ErrorPath
{
    String text = null;
    private final List<String> parts = Lists.newArrayList();

    ErrorPath() {}

    public String joinPath()
    {
        return StringUtils.join(parts, StringTable2.strings[0xc1 & 0x38e3]);
    }

    final void prependPart(String part)
    {
        this.parts.add(0, part);
    }

    @Override
    public String toString()
    {
        return text != null ? !parts.isEmpty() ? text + StringTableQ.strings[0x49fa & 0x165a] + joinPath() : text : !parts.isEmpty() ? StringTable2.strings[0x63e2 & 0xcc7] + joinPath() : StringTable2.strings[0xf3 & ~0x6a30];
    }
}
