/*
 * Holds every option of the customised world generator as a public field that callers change
 * directly, and fills them with defaults on construction. parse turns a stored generator options
 * string into an instance, falling back to defaults for empty or unreadable text, and toString
 * writes an instance back out through the same shared Gson instance. resetToDefaults restores the
 * values, and build hands the current values to ChunkSettings. equals and hashCode both go field
 * by field, so two instances holding the same values are interchangeable wherever equality
 * matters.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Arrays;

/**
 * The customised world generator's settings, edited by the customise screen and stored in the
 * world's generator options as JSON (ConfigParserTypeAdapter gives the keys). Each field is named
 * after the id of its option on the customise screen; the comment gives its JSON key. build()
 * takes the immutable snapshot the generator uses.
 */
public class ConfigParser {
    /**
     * Built once and shared by parse and toString. The adapter is registered for ConfigParser
     * alone, so every other type Gson meets keeps Gson's default handling.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(ConfigParser.class, new ConfigParserTypeAdapter()).create();

    /** mainNoiseScaleX */
    public float option100;
    /** mainNoiseScaleY */
    public float option101;
    /** mainNoiseScaleZ */
    public float option102;
    /** depthNoiseScaleX */
    public float option103;
    /** depthNoiseScaleZ */
    public float option104;
    /** depthNoiseScaleExponent */
    public float option105;
    /** baseSize */
    public float option106;
    /** coordinateScale */
    public float option107;
    /** heightScale */
    public float option108;
    /** stretchY */
    public float option109;
    /** upperLimitScale */
    public float option110;
    /** lowerLimitScale */
    public float option111;
    /** biomeDepthWeight */
    public float option112;
    /** biomeDepthOffset */
    public float option113;
    /** biomeScaleWeight */
    public float option114;
    /** biomeScaleOffset */
    public float option115;
    /** seaLevel */
    public int option160;
    /** dungeonChance */
    public int option157;
    /** waterLakeChance */
    public int option158;
    /** lavaLakeChance */
    public int option159;
    /** fixedBiome */
    public int option162;
    /** biomeSize */
    public int option163;
    /** riverSize */
    public int option164;
    /** dirtSize */
    public int option165;
    /** dirtCount */
    public int option166;
    /** dirtMinHeight */
    public int option167;
    /** dirtMaxHeight */
    public int option168;
    /** gravelSize */
    public int option169;
    /** gravelCount */
    public int option170;
    /** gravelMinHeight */
    public int option171;
    /** gravelMaxHeight */
    public int option172;
    /** graniteSize */
    public int option173;
    /** graniteCount */
    public int option174;
    /** graniteMinHeight */
    public int option175;
    /** graniteMaxHeight */
    public int option176;
    /** dioriteSize */
    public int option177;
    /** dioriteCount */
    public int option178;
    /** dioriteMinHeight */
    public int option179;
    /** dioriteMaxHeight */
    public int option180;
    /** andesiteSize */
    public int option181;
    /** andesiteCount */
    public int option182;
    /** andesiteMinHeight */
    public int option183;
    /** andesiteMaxHeight */
    public int option184;
    /** coalSize */
    public int option185;
    /** coalCount */
    public int option186;
    /** coalMinHeight */
    public int option187;
    /** coalMaxHeight */
    public int option189;
    /** ironSize */
    public int option190;
    /** ironCount */
    public int option191;
    /** ironMinHeight */
    public int option192;
    /** ironMaxHeight */
    public int option193;
    /** goldSize */
    public int option194;
    /** goldCount */
    public int option195;
    /** goldMinHeight */
    public int option196;
    /** goldMaxHeight */
    public int option197;
    /** redstoneSize */
    public int option198;
    /** redstoneCount */
    public int option199;
    /** redstoneMinHeight */
    public int option200;
    /** redstoneMaxHeight */
    public int option201;
    /** diamondSize */
    public int option202;
    /** diamondCount */
    public int option203;
    /** diamondMinHeight */
    public int option204;
    /** diamondMaxHeight */
    public int option205;
    /** lapisSize */
    public int option206;
    /** lapisCount */
    public int option207;
    /** lapisCenterHeight */
    public int option208;
    /** lapisSpread */
    public int option209;
    /** useCaves */
    public boolean option148;
    /** useDungeons */
    public boolean option149;
    /** useStrongholds */
    public boolean option150;
    /** useVillages */
    public boolean option151;
    /** useMineShafts */
    public boolean option152;
    /** useTemples */
    public boolean option153;
    /** useMonuments */
    public boolean option210;
    /** useRavines */
    public boolean option154;
    /** useWaterLakes */
    public boolean option155;
    /** useLavaLakes */
    public boolean option156;
    /** useLavaOceans */
    public boolean option161;

    /**
     * The fields get no initial values where they are declared, so this call is what gives every
     * new instance its defaults, including each fallback instance that parse returns.
     */
    public ConfigParser() {
        this.resetToDefaults();
    }

    /**
     * The settings in a generator options string; an empty string, or one that is not a JSON
     * object of settings, gives the defaults.
     */
    public static ConfigParser parse(String json) {
        // json must not be null, because isEmpty is called on it before anything else. Empty text
        // never reaches Gson and yields a fresh default instance.
        if (json.isEmpty()) {
            return new ConfigParser();
        }
        try {
            // Gson can return null for some inputs instead of throwing, so the result is checked
            // before it is returned.
            ConfigParser parsed = GSON.fromJson(json, ConfigParser.class);
            return parsed != null ? parsed : new ConfigParser();
        } catch (JsonParseException | IllegalStateException e) {
            // Malformed JSON surfaces as JsonParseException or one of its subclasses, and input of
            // the wrong shape can raise IllegalStateException from Gson's readers. In both cases
            // the stored text is dropped and the defaults are used. Any other exception type still
            // propagates to the caller.
            return new ConfigParser();
        }
    }

    /**
     * Sets every field back to its starting value, and the constructor depends on this. A field
     * added to the class must also get a default here, or it stays at Java's zero value, false or
     * 0.
     */
    public void resetToDefaults() {
        // The noise scales come first: the main noise is 80 on X and Z and 160 on Y, and the depth
        // noise is 200 on both X and Z with an exponent of 0.5.
        this.option100 = 80.0F;
        this.option101 = 160.0F;
        this.option102 = 80.0F;
        this.option103 = 200.0F;
        this.option104 = 200.0F;
        this.option105 = 0.5F;
        this.option106 = 8.5F;
        // The coordinate scale and the height scale share the default 684.412, and the upper and
        // lower limit scales share 512.
        this.option107 = 684.412F;
        this.option108 = 684.412F;
        this.option109 = 12.0F;
        this.option110 = 512.0F;
        this.option111 = 512.0F;
        // Both biome weights default to 1 and both biome offsets to 0.
        this.option112 = 1.0F;
        this.option113 = 0.0F;
        this.option114 = 1.0F;
        this.option115 = 0.0F;
        // Sea level defaults to 63. The next three ints are the dungeon, water lake and lava lake
        // chances, at 8, 4 and 80.
        this.option160 = 63;
        this.option157 = 8;
        this.option158 = 4;
        this.option159 = 80;
        // fixedBiome defaults to -1. Biome size and river size both default to 4.
        this.option162 = -1;
        this.option163 = 4;
        this.option164 = 4;
        // From here on, each stone or ore takes four ints in the order size, count, minimum height
        // and maximum height, as the JSON keys on the fields show. Dirt, gravel, granite, diorite
        // and andesite all have size 33. Dirt and gravel span heights 0 to 256, and the three
        // stones span 0 to 80.
        this.option165 = 33;
        this.option166 = 10;
        this.option167 = 0;
        this.option168 = 256;
        this.option169 = 33;
        this.option170 = 8;
        this.option171 = 0;
        this.option172 = 256;
        this.option173 = 33;
        this.option174 = 10;
        this.option175 = 0;
        this.option176 = 80;
        this.option177 = 33;
        this.option178 = 10;
        this.option179 = 0;
        this.option180 = 80;
        this.option181 = 33;
        this.option182 = 10;
        this.option183 = 0;
        this.option184 = 80;
        this.option185 = 17;
        this.option186 = 20;
        this.option187 = 0;
        // Coal's maximum height is stored in option189. There is no option188 field, so the option
        // ids do not form one unbroken range.
        this.option189 = 128;
        this.option190 = 9;
        this.option191 = 20;
        this.option192 = 0;
        this.option193 = 64;
        this.option194 = 9;
        this.option195 = 2;
        this.option196 = 0;
        this.option197 = 32;
        this.option198 = 8;
        this.option199 = 8;
        this.option200 = 0;
        this.option201 = 16;
        this.option202 = 8;
        this.option203 = 1;
        this.option204 = 0;
        this.option205 = 16;
        // Lapis uses a centre height and a spread, both 16, where every other ore uses a minimum
        // and a maximum height.
        this.option206 = 7;
        this.option207 = 1;
        this.option208 = 16;
        this.option209 = 16;
        // Every structure and feature toggle defaults to true, except useLavaOceans at the end.
        this.option148 = true;
        this.option149 = true;
        this.option150 = true;
        this.option151 = true;
        this.option152 = true;
        this.option153 = true;
        this.option210 = true;
        this.option154 = true;
        this.option155 = true;
        this.option156 = true;
        this.option161 = false;
    }

    /**
     * Each call makes a new ChunkSettings from the values the fields hold at that moment.
     */
    public ChunkSettings build() {
        return new ChunkSettings(this);
    }

    /**
     * The JSON form stored as the world's generator options.
     */
    @Override
    public String toString() {
        // Written through the same GSON instance, and so the same registered adapter, that parse
        // reads with.
        return GSON.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        // Returning true for the same object at once also covers float fields that hold NaN,
        // because NaN == NaN is false.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // can still compare equal.
        if (!(o instanceof ConfigParser)) {
            return false;
        }
        ConfigParser other = (ConfigParser) o;
        // Every field is compared with ==, floats included, so values must match exactly rather
        // than within a tolerance. Equal instances therefore have identical field values, which
        // keeps hashCode consistent with this method.
        return this.option100 == other.option100
                && this.option101 == other.option101
                && this.option102 == other.option102
                && this.option103 == other.option103
                && this.option104 == other.option104
                && this.option105 == other.option105
                && this.option106 == other.option106
                && this.option107 == other.option107
                && this.option108 == other.option108
                && this.option109 == other.option109
                && this.option110 == other.option110
                && this.option111 == other.option111
                && this.option112 == other.option112
                && this.option113 == other.option113
                && this.option114 == other.option114
                && this.option115 == other.option115
                && this.option160 == other.option160
                && this.option157 == other.option157
                && this.option158 == other.option158
                && this.option159 == other.option159
                && this.option162 == other.option162
                && this.option163 == other.option163
                && this.option164 == other.option164
                && this.option165 == other.option165
                && this.option166 == other.option166
                && this.option167 == other.option167
                && this.option168 == other.option168
                && this.option169 == other.option169
                && this.option170 == other.option170
                && this.option171 == other.option171
                && this.option172 == other.option172
                && this.option173 == other.option173
                && this.option174 == other.option174
                && this.option175 == other.option175
                && this.option176 == other.option176
                && this.option177 == other.option177
                && this.option178 == other.option178
                && this.option179 == other.option179
                && this.option180 == other.option180
                && this.option181 == other.option181
                && this.option182 == other.option182
                && this.option183 == other.option183
                && this.option184 == other.option184
                && this.option185 == other.option185
                && this.option186 == other.option186
                && this.option187 == other.option187
                && this.option189 == other.option189
                && this.option190 == other.option190
                && this.option191 == other.option191
                && this.option192 == other.option192
                && this.option193 == other.option193
                && this.option194 == other.option194
                && this.option195 == other.option195
                && this.option196 == other.option196
                && this.option197 == other.option197
                && this.option198 == other.option198
                && this.option199 == other.option199
                && this.option200 == other.option200
                && this.option201 == other.option201
                && this.option202 == other.option202
                && this.option203 == other.option203
                && this.option204 == other.option204
                && this.option205 == other.option205
                && this.option206 == other.option206
                && this.option207 == other.option207
                && this.option208 == other.option208
                && this.option209 == other.option209
                && this.option148 == other.option148
                && this.option149 == other.option149
                && this.option150 == other.option150
                && this.option151 == other.option151
                && this.option152 == other.option152
                && this.option153 == other.option153
                && this.option210 == other.option210
                && this.option154 == other.option154
                && this.option155 == other.option155
                && this.option156 == other.option156
                && this.option161 == other.option161;
    }

    @Override
    public int hashCode() {
        // Each field is boxed into the array in the same order that equals checks them.
        // Arrays.hashCode starts from 1 and, for each element, multiplies the running result by 31
        // and adds that element's hash; for two elements a and b this gives 31 * (31 + a) + b. The
        // array and the boxes are allocated again on every call, because nothing is cached.
        return Arrays.hashCode(new Object[] {this.option100, this.option101, this.option102, this.option103, this.option104, this.option105, this.option106, this.option107, this.option108, this.option109, this.option110, this.option111, this.option112, this.option113, this.option114, this.option115, this.option160, this.option157, this.option158, this.option159, this.option162, this.option163, this.option164, this.option165, this.option166, this.option167, this.option168, this.option169, this.option170, this.option171, this.option172, this.option173, this.option174, this.option175, this.option176, this.option177, this.option178, this.option179, this.option180, this.option181, this.option182, this.option183, this.option184, this.option185, this.option186, this.option187, this.option189, this.option190, this.option191, this.option192, this.option193, this.option194, this.option195, this.option196, this.option197, this.option198, this.option199, this.option200, this.option201, this.option202, this.option203, this.option204, this.option205, this.option206, this.option207, this.option208, this.option209, this.option148, this.option149, this.option150, this.option151, this.option152, this.option153, this.option210, this.option154, this.option155, this.option156, this.option161});
    }
}
