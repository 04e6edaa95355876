/*
 * Defines an OptionBase subclass keyed by the given string, plus one shared ResourceLocation built
 * once in the static initializer.
 */
package unnamed;

public class ConfigEntry extends OptionBase
{
    public static final ResourceLocation DEFAULT_TYPE;
    
    public ConfigEntry(final String key) {
        super(StringTableQ.strings[0x60dd & 0x1afd & (0x39d3 & 0x3c1a)], key, (0x1000 & ~0x7edf) != 0);
    }
    
    static {
        DEFAULT_TYPE = new ResourceLocation(MessageKeys.strings[~0x3546 & 0x2292 & (~0x6c67 & ~0x6a62)]);
    }
}
