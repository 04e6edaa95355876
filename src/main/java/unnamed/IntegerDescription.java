/*
 * Describes an integer for a crash report on call: negative values get fixed text around the
 * number, others are shown with their binary digits.
 */
package unnamed;

import java.util.concurrent.Callable;

final class IntegerDescription implements Callable
{
    final int value;

    public String describeValue()
    {
        if (this.value < 0)
        {
            return StringTableQ.strings[~0x7328 & 0x4057] + this.value + StringTableQ.strings[0x5a & ~0xaa6];
        }
        else
        {
            // Integer.toBinaryString gives the digits, for example 5 becomes 101, before the
            // format and replacement reshape them.
            String binary = String.format(StringTableQ.strings[~0x7da0 & 0x3059], new Object[] {Integer.toBinaryString(this.value)}).replace(StringTableQ.strings[0x52da & 0xc5a], StringTableQ.strings[0x85f & 0x40fb]);
            return String.format(StringTableQ.strings[0x5c & 0xb5f], new Object[] {Integer.valueOf(this.value), binary});
        }
    }

    IntegerDescription(int value)
    {
        this.value = value;
    }

    @Override
    public Object call()
    {
        return this.describeValue();
    }
}
