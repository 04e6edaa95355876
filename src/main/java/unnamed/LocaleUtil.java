/*
 * Loads translation key/value pairs from language files into the map returned by
 * I18n2.getTranslations, and wraps I18n2.translate. loadLocaleFiles builds one or two file paths
 * and reads them from the base resource pack and then from each active pack. parseStream puts each
 * pair into the map, so a pack read later replaces an earlier value for the same key. The helpers
 * that take a default treat a null result, or one equal to the key, as missing.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class LocaleUtil
{
    /**
     * Every match in a value is replaced in parseStream before the value is stored.
     */
    private static final Pattern placeholderPattern = Pattern.compile(StringTableQ.strings[0xBC7 & 0x22DF]);
    /**
     * Splits at the first '=' only, so a value may contain '='; for "a=b=c" the key is "a" and the
     * value is "b=c".
     */
    private static final Splitter equalsSplitter = Splitter.on('=').limit(2);

    public static String translate(String key, Object... args)
    {
        return I18n2.translate(key, args);
    }

    /**
     * Missing resources and null streams are skipped. An IOException is printed and ends the loop,
     * so later files in the list are not read from this pack.
     */
    private static void loadFiles(ResourcePack rpack, String[] files, Map map)
    {
        try
        {
            for (String s : files)
            {
                ResourceLocation rl = new ResourceLocation(s);
                if (rpack.hasResource(rl))
                {
                    InputStream input = rpack.getInputStream(rl);
                    if (input != null)
                    {
                        try
                        {
                            parseStream(input, map);
                        }
                        finally
                        {
                            // Closed in finally, so a parse failure still releases the stream.
                            input.close();
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void parseStream(InputStream stream, Map map) throws IOException
    {
        List<String> lines = (List)IOUtils.readLines(stream, Charsets.UTF_8);

        for (String line : lines)
        {
            // Empty lines and lines whose first character is '#' are skipped; a '#' after leading
            // spaces is not treated as a comment.
            if (!line.isEmpty() && line.charAt(0) != '#')
            {
                String[] keyValue = Iterables.toArray(equalsSplitter.split(line), String.class);

                // A line without '=' splits into one part and is dropped. The key is stored
                // untrimmed.
                if (keyValue != null && keyValue.length == 2)
                {
                    String key = keyValue[0];
                    String value = placeholderPattern.matcher(keyValue[1]).replaceAll(StringTableQ.strings[0x32EF & ~0x7D3A]);
                    map.put(key, value);
                }
            }
        }
    }

    public static String getLocaleCode()
    {
        return I18n2.translate(StringTable2.strings[0x40BF & ~0x7B00]);
    }

    public static String getLocaleName()
    {
        return I18n2.translate(StringTable2.strings[0x40BE & 0x20FE]);
    }

    public static String getLocaleCountry()
    {
        return I18n2.translate(ShaderStrings.strings[0x3B5 & ~0x3C08]);
    }

    public static String getLocaleRegion()
    {
        return I18n2.translate(StringTable2.strings[0x40D0 & 0x30E6]);
    }

    public static String getFallbackLocale()
    {
        return I18n2.translate(ShaderStrings.strings[0x23B7 & 0x5FBC]);
    }

    public static String translateKey(String key)
    {
        return I18n2.translate(key);
    }

    public static String translateOrDefault(String key, String defaultTranslation, Object... args)
    {
        String translated = I18n2.translate(key, args);
        // If I18n2.translate returns the key unchanged, for example "a.b" for "a.b",
        // defaultTranslation is returned instead.
        return (translated != null && !translated.equals(key)) ? translated : defaultTranslation;
    }

    public static String translateOr(String key, String defaultTranslation)
    {
        String translated = I18n2.translate(key);
        return (translated != null && !translated.equals(key)) ? translated : defaultTranslation;
    }

    public static void loadLocaleFiles()
    {
        Map map = I18n2.getTranslations();
        List<String> files = new ArrayList<String>();
        String path = StringTable2.strings[0x4CBF & 0xFD];
        String lang = ShaderStrings.strings[0x15B & 0x391B];
        String extension = ShaderStrings.strings[0x11C & ~0x7EE0];
        files.add(path + lang + extension);
        // A second path is added only when the configured language code differs from the built-in
        // one. It is read after the first within each pack, so its keys override that pack's
        // built-in values.
        if (!DisplayHelper.getSettings().languageCode.equals(lang))
        {
            files.add(path + DisplayHelper.getSettings().languageCode + extension);
        }
        // The same path list is tried against the base pack first, then against each active pack
        // in array order.
        String[] array = files.toArray(new String[0]);
        loadFiles(DisplayHelper.getBaseResourcePack(), array, map);
        ResourcePack[] rpacks = DisplayHelper.getActiveResourcePacks();
        for (ResourcePack rpack : rpacks)
        {
            loadFiles(rpack, array, map);
        }
    }
}
