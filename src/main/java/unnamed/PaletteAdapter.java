/*
 * Builds a Palette of 256 red, green and blue float entries from a JSON object. Inside an optional
 * setup object, an optional nested object sets default channel values, and properties named "0" to
 * "255" override single entries; any channel an entry leaves out falls back to the default.
 * Without the setup object every array keeps Java's zero fill and the defaults go unused.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.apache.commons.lang3.Validate;

public class PaletteAdapter extends AbstractAdapter<Palette> {
    @Override
    public String getKey() { return AbilityKeys.strings[0x2bf7 & ~0x2826]; }

    public Palette deserialize(JsonElement jse, Type type, JsonDeserializationContext jdc) {
        return readPalette(jse, type, jdc);
    }

    public Palette readPalette(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) {
        // Gson throws IllegalStateException here for non-object input rather than a
        // JsonParseException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        float[] red = new float[256];
        float[] green = new float[256];
        float[] blue = new float[256];
        // Defaults apply until overridden: red 1, green 0, blue 0.
        float defaultRed = 1.0F;
        float defaultGreen = 0.0F;
        float defaultBlue = 0.0F;
        if (jsonObject.has(AbilityKeys.strings[~0x3c10 & 0x27c6])) {
            // A setup value that is not an object is rejected with a JsonParseException that names
            // the value.
            if (!jsonObject.get(AbilityKeys.strings[~0x6831 & 0x43c6]).isJsonObject()) {
                throw new JsonParseException(AbilityKeys.strings[~0x7c18 & 0xbc7] + jsonObject.get(AbilityKeys.strings[0x3c7 & 0x43d6]));
            }
            JsonObject setupObject = jsonObject.getAsJsonObject(AbilityKeys.strings[0x23c6 & ~0x6c39]);
            if (setupObject.has(StringTableQ.strings[0x6931 & 0x1551])) {
                if (!setupObject.get(StringTableQ.strings[0x2593 & ~0x268e]).isJsonObject()) {
                    throw new JsonParseException(AbilityKeys.strings[0x3c8 & ~0x4c27] + setupObject.get(StringTableQ.strings[0x4157 & 0x9b1]));
                }
                JsonObject defaultObject = setupObject.getAsJsonObject(StringTableQ.strings[~0x3e82 & 0xb13]);
                defaultRed = JsonHelper.getFloatOrDefault(defaultObject, StringTableQ.strings[0x64bd & 0xbb], defaultRed);
                // Every channel value must lie from 0 to Float.MAX_VALUE, so negatives fail.
                Validate.inclusiveBetween(0.0D, 3.4028234663852886E+038D, defaultRed, AbilityKeys.strings[0x3ed & ~0x3426]);
                defaultGreen = JsonHelper.getFloatOrDefault(defaultObject, AbilityKeys.strings[0x23ca & 0x7ce], defaultGreen);
                Validate.inclusiveBetween(0.0D, 3.4028234663852886E+038D, defaultGreen, AbilityKeys.strings[0x2bcb & ~0x7c04]);
                defaultBlue = JsonHelper.getFloatOrDefault(defaultObject, AbilityKeys.strings[~0x7821 & 0x23cd], defaultBlue);
                Validate.inclusiveBetween(0.0D, 3.4028234663852886E+038D, defaultBlue, AbilityKeys.strings[0x3cd & ~0x6c00]);
            }
            for (int i = 0; i < 256; i++) {
                // Entries are looked up by decimal string key, so i = 7 reads property "7"; a
                // missing entry takes all three defaults.
                JsonElement colourElement = setupObject.get(Integer.toString(i));
                float colorRed = defaultRed;
                float colorGreen = defaultGreen;
                float colorBlue = defaultBlue;
                if (colourElement != null) {
                    JsonObject colourObject = JsonHelper.asObject(colourElement, AbilityKeys.strings[0x3ce & ~0x7c31] + i + StringTableQ.strings[0x3803 & 0x4003]);
                    // An entry missing a channel uses that channel's default; with defaults (1, 0,
                    // 0), an entry giving only green 0.5 yields (1, 0.5, 0).
                    colorRed = JsonHelper.getFloatOrDefault(colourObject, StringTableQ.strings[0x20b9 & ~0x6e04], defaultRed);
                    Validate.inclusiveBetween(0.0D, 3.4028234663852886E+038D, colorRed, StringTableQ.strings[0x12d3 & 0x23d3]);
                    colorGreen = JsonHelper.getFloatOrDefault(colourObject, AbilityKeys.strings[~0x7c35 & 0xfff], defaultGreen);
                    Validate.inclusiveBetween(0.0D, 3.4028234663852886E+038D, colorGreen, AbilityKeys.strings[0x43cf & ~0x7c30]);
                    colorBlue = JsonHelper.getFloatOrDefault(colourObject, AbilityKeys.strings[0x47cc & ~0x7c20], defaultBlue);
                    Validate.inclusiveBetween(0.0D, 3.4028234663852886E+038D, colorBlue, AbilityKeys.strings[~0x7c26 & 0x23f0]);
                }
                red[i] = colorRed;
                green[i] = colorGreen;
                blue[i] = colorBlue;
            }
        }
        // The arguments go in red, blue, green order, matching the Palette constructor.
        return new Palette(red, blue, green);
    }
}
