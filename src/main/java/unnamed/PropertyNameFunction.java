/*
 * Maps a property key to its name for StateDefinition.toString, returning a fixed table string for
 * null.
 */
package unnamed;

import com.google.common.base.Function;

final class PropertyNameFunction implements Function<PropertyKey, String>
{
	public String nameOf(PropertyKey input)
    {
        return input == null ? StringTableQ.strings[0x6437 & 0xb7f] : input.getName();
    }

    public String apply(PropertyKey entry)
    {
        return this.nameOf(entry);
    }
}
