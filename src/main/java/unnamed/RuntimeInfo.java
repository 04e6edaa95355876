/*
 * Text widget that shows current heap use as a share of the maximum heap, optionally wrapped in
 * glyphs chosen by a suffix setting.
 */
package unnamed;

public class RuntimeInfo extends AbstractTextWidget
{
    private final Runtime runtime = Runtime.getRuntime();

    public RuntimeInfo()
    {
        super(DialogMessages.strings[~0x30f4 & ~0x38b6 & (0x2798 & ~0x1446)]);
    }

    @Override
    public String decorateText(String firstPart)
    {
        StringBuilder sb = new StringBuilder();

        // When the suffix code is non-zero and a constant check holds, the glyphTable row found by
        // offsetting the code supplies one glyph before the text and one after it.
        int cc = suffixText.getInt();
        boolean pre = cc != 0 && (~0x7df8 & 0x8c9) != 0;

        if(pre)
        {
            sb.append(glyphTable[cc - (0x1813 & 0x681)][~0x5fdf & 0x4100]);
        }

        sb.append(firstPart);

        if(pre)
        {
            sb.append(glyphTable[cc - (0x2019 & ~0x77fc)][0x48a1 & 0x49]);
        }

        return sb.toString();
    }

    @Override
    public Object getText()
    {
        // Used memory is total minus free. It is multiplied by a constant factor before dividing
        // by maxMemory, because dividing first in integer arithmetic would truncate the fraction
        // to zero.
        return AttributeKeys.strings[~0x7150 & ~0x7940 & (0x6a8d & ~0x560)]
                + (((0x408400f5L & 0xafd3a1940508a36eL) * (runtime.totalMemory() - runtime.freeMemory())) / runtime.maxMemory())
                + StringTable.strings[~0x5840 & 0x35ff & (0x327 & 0x142f)];
    }

}
