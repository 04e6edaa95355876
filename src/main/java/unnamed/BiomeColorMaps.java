/*
 * Loads custom colour data from resource-pack images and properties files into static tables, and
 * answers colour queries from block, item, particle, fog, sky and lightmap code using those
 * tables. reload() clears every table, reads the palette choice, loads the named ColorMaps, reads
 * the main properties file through loadConfig and then builds the per-block-state map table; the
 * query methods only read what reload left behind. Each int override uses -1 for unset, and each
 * table or map uses null, so every query falls back to a caller-supplied or block-supplied value
 * when nothing was configured. Several scratch arrays and the MapColor objects are shared static
 * state that calls overwrite in place.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class BiomeColorMaps {
    /**
     * Configured colour that applyWaterOverride returns in place of its argument; stays -1 unless
     * loadConfig parses a value.
     */
    private static int defaultPalette;

    /**
     * Map whose pixel plantTint uses for the pumpkin stem instead of defaultMap; loaded as an 8 by
     * 1 image.
     */
    private static ColorMap lavaMap;
    
    /**
     * Builds the Vec3 that applyFogTint returns.
     */
    private static final ColorFactory fogFactory;

    /**
     * One of four weather maps whose presence turns off useVanillaColors in updateVanillaFlag.
     */
    static ColorMap clearWeatherMap;

    /**
     * Captured once when the class initialises; blockColorAt looks this state up in place of an
     * untinted carrot quad's own state.
     */
    private static final BlockState2 defaultBlockState;
    /**
     * Captured once when the class initialises; applyBlockParticleTint colours particles as if
     * they came from this state.
     */
    private static final BlockState2 cachedBlockState;
    private static final ColorFactory colorFactoryPlain;
    private static final ColorSource2 noiseColorSource;

    /**
     * 32-entry table from loadIntTable that mapLightLevel reads; entries left at -1 fall back.
     */
    private static int[] lightRemap;
    
    static ColorMap foliageColorMap;
    
    /**
     * Per-DyeColor RGB triples indexed by ordinal, read by applyDyeTint; null when the config set
     * none.
     */
    private static float[][] fogLut;
    
    /**
     * Jagged table indexed by AbstractBlockState.getIndex(); each row lists candidate maps in
     * registration order, and mapForState returns the first one that matches. Rows for
     * unregistered indexes stay null.
     */
    private static ColorMap[][] blockColorMaps;
    private static final ColorSource2 foliageColorSource;
    private static ColorMap defaultMap;
    
    private static final ColorFactory skyFactory;
    /**
     * Maps built by loadMapsFromProps during loadConfig and later handed to loadColorMapsFrom as
     * extra entries, so loadConfig has to run first.
     */
    private static ColorMap[] mapsByRank;


    /**
     * Scratch rows from the second 16-row band of the weather map; fillWeatherTable overwrites all
     * 16 rows on each successful call.
     */
    private static final float[][] fogTable;
    private static final ColorSource2 plainColorSource;


    private static ColorMap lightMap;

    /**
     * Colour that applySkyColor writes into a particle when non-negative.
     */
    private static int skyColor;

    static ColorMap grassColorMap;

    public static final Random random = new Random();
    
    /**
     * Colour table indexed by Effect id, filled by loadEffectIds and read by applyLightLevel.
     */
    private static int[] blockIdTable;
    private static final ColorSource2 grassColorSource;
    /**
     * Passed to every ColorMap constructor in this class, so it has to be set before any map
     * loads; reload sets it first.
     */
    private static String paletteName = StringTableQ.strings[0x1a7 & 0x5c5];

    /**
     * Per-metadata colours for item layers other than 0, read by grassTintOrDefault.
     */
    private static int [] grassTintAlt;

    /**
     * Replaces any colour passed to applyHueOverride when non-negative.
     */
    private static int hueOverride ;
    
    /**
     * Replaces any colour passed to applySwampOverride when non-negative.
     */
    private static int swampColorOverride;
    
    /**
     * Per-metadata colours for item layer 0, read by grassTintOrDefault.
     */
    private static int[] itemColors;

    /**
     * Scratch rows from the first 16-row band of the weather map; fillWeatherTable overwrites it
     * on each successful call.
     */
    private static final float [][] tintTable;
    
    /**
     * Colour voidColor returns for TNT instead of the block's own multiplier.
     */
    private static int voidColorOverride;
    
    /**
     * Weather map that counts against useVanillaColors.
     */
    static ColorMap cloudMap;
    /**
     * Read by applyConfiguredSky; loaded with width and height -1.
     */
    private static ColorMap skyColorMap;
    private static final ColorSource2 waterColorSource;
    /**
     * Weather map that counts against useVanillaColors.
     */
    static ColorMap rainMap;
    
    private static Vec3 waterOverridePd;
    /**
     * Per-DyeColor RGB triples read by applyTint.
     */
    private static float[][] sunLut;
    private static ColorMap redstoneColorMap;
    private static int fogColor;
    /**
     * Snapshot of every MapColor rgb value, taken only the first time a config overrides map
     * colours. reload writes it back before the new config applies, and since it is never cleared
     * afterwards it keeps the values seen at that first override.
     */
    private static int[] blockIdTable_2;
    
    static ColorMap defaultColorMap = null;
    /**
     * Weather map that counts against useVanillaColors.
     */
    static ColorMap stormMap;
    
    /**
     * When true, blockColorAt returns -1 for tinted blocks that reach the fixed-source branch.
     */
    private static boolean useVanillaColors ; 
    
    /**
     * Dimension id stored in slot 0 of mapStateColors; fillWeatherTable subtracts it to find a
     * slot.
     */
    private static int colorMapBase;
    private static ColorMap pinkColorMap;
    /**
     * Weather maps indexed by dimension id minus colorMapBase, with null gaps for ids that have no
     * file; fillWeatherTable may null a slot whose map is too narrow.
     */
    private static ColorMap[] mapStateColors;
    private static ColorMap waterColorMap;
    
    
    /**
     * Vec3 that replaces the colour in applyDimensionTint for dimension -1.
     */
    private static Vec3 fogOverridePd;
    /**
     * Vec3 that replaces the colour in applySkyTint for dimension 1.
     */
    private static Vec3 waterOverride;



    static {
        // These starting values are the same unset values that reload writes, so queries made
        // before the first reload see no custom colours.
        stormMap = null;
         cloudMap = null;
        clearWeatherMap = null;
         rainMap = null;
         mapsByRank = null;
         blockColorMaps = (ColorMap[][]) null;

         pinkColorMap = null;
        fogFactory = new ColorFactory();
        
        foliageColorMap = null;
        colorFactoryPlain = new ColorFactory();
        
         waterColorMap = null;
        skyFactory = new ColorFactory();
     
        mapStateColors = null;
        colorMapBase = 0;

        
        tintTable = new float[16][3];
        fogTable = new float[16][3];
         grassColorMap = null;
         lightMap = null;
        defaultMap = null;
         redstoneColorMap = null;
        lavaMap = null;
         skyColorMap = null;

         useVanillaColors = true;
        
        fogColor = -1;
        skyColor = -1;
        voidColorOverride = -1;
        hueOverride = -1;
        swampColorOverride = -1;
        defaultPalette = -1;
        fogOverridePd = waterOverridePd = waterOverride = null;
        itemColors = null;
        grassTintAlt = null;
        sunLut = (float[][]) null;
        fogLut = (float[][]) null;
        lightRemap = null;
        blockIdTable_2 = null;
        blockIdTable = null;
        // Both states come from Registry fields while this class initialises, so Registry must be
        // ready before this class is first used.
        defaultBlockState = Registry.blockPoweredRail.getDefaultState();
        cachedBlockState = Registry.blockNetherBrick.getDefaultState();
        
        // These sources are built once and shared; the query methods choose between them by block
        // and tint layer.
        plainColorSource = new ColorSourceFoliage();
         grassColorSource = new ColorSourceGrass();
        waterColorSource = new ColorSourceCustom();
        foliageColorSource = new ColorSourceSky();
        noiseColorSource = new ColorSourceWater();
    }

    /**
     * Converts the slot list built by addAt into a jagged array of the same length; a null slot
     * stays null, so array indexes keep matching state indexes.
     */
    private static ColorMap[][] toMapTable(List list) {
        ColorMap[][] maps = new ColorMap[list.size()][];
        for (int index = 0; index < list.size(); index++) {
            List list1 = (List) list.get(index);
            if (list1 != null) {
                maps[index] = (ColorMap[]) list1.toArray(new ColorMap[0]);
            }
        }
        return maps;
    }

    /**
     * Returns null when the image is absent, when initialize fails or when anything throws. A
     * properties file next to the image, found by swapping the suffix, supplies the settings;
     * without one, properties are built from paletteName and the image path, and propPath is
     * pointed at the image so ColorMap reads that path. width and height are passed unchanged to
     * ColorMap.
     */
    public static ColorMap loadColorMap(String path, int width, int height) {
        try {
            if (!DisplayHelper.hasAnyResource(new ResourceLocation(path))) {
                return null;
            }
            logInfo(StringTable2.strings[0x434f & 0x234b] + path);

            Properties properties = new Properties();
            String propPath = StringUtil.replaceSuffix(path, StringTableQ.strings[0x438d & 0x11ec], StringTable.strings[0x275 & ~0x7c5a]);
            ResourceLocation location = new ResourceLocation(propPath);

            if (DisplayHelper.hasAnyResource(location)) {
                InputStream stream = DisplayHelper.openStream(location);
                properties.load(stream);
                stream.close();
                logInfo(StringTable2.strings[0x34c & 0x434e] + propPath);
            } else {
                properties.put(AttributeKeys.strings[0x17f & 0x437f], paletteName);
                properties.put(StringTable.strings[0x5865 & 0x202d], path);
                propPath = path;
            }

            ColorMap map = new ColorMap(properties, propPath, width, height, paletteName);
            // A map that fails initialize is discarded here, so callers only ever receive
            // initialised maps.
            return !map.initialize(propPath) ? null : map;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Box-averages the source over the 3 by 3 block columns at pos's Y level, reusing cursor as
     * the sample position to avoid nine allocations. Each channel sum is integer-divided by 9, so
     * red samples summing to 2000 give 222. The result carries no alpha byte, and cursor is left
     * at the last sample, x+1 and z+1.
     */
    private static int sampleAveraged(WorldView view, BlockPos pos, ColorSource2 source, PositionedBlockPos cursor) {
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        int posX = pos.getX();
        int posY = pos.getY();
        int posZ = pos.getZ();

        for (int x = posX - 1; x <= posX + 1; x++) {
            for (int z = posZ - 1; z <= posZ + 1; z++) {
                cursor.setPosition(x, posY, z);
                int color = source.getColor(view, cursor);
                redSum += color >> 16 & 0xff;
                greenSum += color >> 8 & 0xff;
                blueSum += color & 0xff;
            }
        }

        // Shifts bind looser than division here, so each channel is averaged before it is shifted
        // into place.
        return redSum / 9 << 16 | greenSum / 9 << 8 | blueSum / 9;
    }

    /**
     * Fills 16 target rows from column value of a source laid out with row stride width, starting
     * at offset. For a whole value the rows are copied; otherwise the two neighbouring columns are
     * blended. For value 3.25 the low column 3 gets weight 0.75 and the high column 4 gets 0.25.
     * The source must hold index offset + 15 * width + ceil(value).
     */
    private static void interpolateTint(float[][] source, float value, int offset, int width, float[][] target) {
        int low = (int) Math.floor(value);
        int high = (int) Math.ceil(value);

        if (low == high) {
            for (int row = 0; row < 16; row++) {
                System.arraycopy(source[offset + row * width + low], 0, target[row], 0, 3);
            }
        } else {
            // The two weights always sum to 1, because high minus low is 1 whenever they differ.
            float lowWeight = 1.0F - (value - low);
            float highWeight = 1.0F - (high - value);

            for (int row = 0; row < 16; row++) {
                float[] lowRow = source[offset + row * width + low];
                float[] highRow = source[offset + row * width + high];
                float[] out = target[row];

                for (int channel = 0; channel < 3; channel++) {
                    out[channel] = lowRow[channel] * lowWeight + highRow[channel] * highWeight;
                }
            }
        }
    }

    /**
     * reload calls this twice, once after the default map and again after the weather maps load,
     * so the flag reflects whichever maps exist at that point.
     */
    public static void updateVanillaFlag() {
        useVanillaColors = stormMap == null 
        		&& clearWeatherMap == null 
        		&& rainMap == null
        	    && cloudMap == null 
        	    && DisplayHelper.isBiomeTintEnabled() 
        	    && DisplayHelper.isSmoothingEnabled();
    }

    /**
     * Parses hex and keeps the low 24 bits, so a result is either -1 or in 0 to 0xffffff. "FF8800"
     * gives 0xFF8800, "1FF8800" also gives 0xFF8800 because the top bits are masked off, and "-1"
     * gives 0xFFFFFF. Text beyond the int range, such as eight F digits, throws and yields -1.
     */
    private static int parseHexColor(String text) {
        if (text == null) {
            return -1;
        }

        String trimmed = text.trim();

        try {
            return Integer.parseInt(trimmed, 16) & 0xffffff;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Adds the map to the slot of each non-negative source id, so one map can sit in several
     * slots; negative ids are logged and skipped. A null or empty id array only logs a warning.
     */
    private static void registerMap(ColorMap map, List list) {
        int[] ids = map.getSourceIds();
        if (ids != null && ids.length > 0) {
            int[] idsCopy = ids;
            for (int id : idsCopy) {
                if (id < 0) {
                    logWarning(StringTable.strings[~0x6d92 & 0xebc] + id);
                } else {
                    addAt(map, list, id);
                }
            }
        } else {
            logWarning(StringTable2.strings[0x76d & 0x33d9] + DisplayHelper.joinInts(ids));
        }
    }

    /**
     * Returns the StemBlock age value when the state's block is a stem and the value is present,
     * otherwise fallback; callers pass 15.
     */
    private static int biomeIdOrDefault(BlockState2 state, int fallback) {
        if (!(state.getBlock() instanceof StemBlock)) {
            return fallback;
        }

        Integer integer = state.getValue(StemBlock.age);
        if (integer == null) {
            return fallback;
        }
        return integer;
    }

    /**
     * Collects every key that starts with the prefix, then loads each key's image, resolved
     * relative to the folder of the properties file at path, as a 256 by 256 map. The value is
     * parsed into matchers that become the map's sources. Maps that fail to load or get no
     * matchers are logged and dropped, and an empty result is null. The keys come from a HashMap,
     * so the returned order is unspecified, and that order later decides which map mapForState
     * tries first.
     */
    private static ColorMap[] loadMapsFromProps(Properties properties, String path) {
        List list = new ArrayList();
        String prefix = StringTable2.strings[~0x3cbc & 0xf6b];
        Map map = new HashMap();
        Iterator it = properties.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            String property = properties.getProperty((String) key);
            if (((String) key).startsWith(prefix)) {
                map.put(key, property);
            }
        }

        for (String entryKey : (String[]) map.keySet().toArray(new String[0])) {
            String property = properties.getProperty(entryKey);
            logInfo(StringTable2.strings[0x53c4 & ~0x7c8a] + entryKey + StringTable.strings[0x516 & ~0x2781] + property);

            String mapPath = RenderSetup.resolvePath(entryKey.substring(prefix.length()), RenderSetup.getParentPath(path));
            ColorMap map1 = loadColorMap(mapPath, 256, 256);
            if (map1 == null) {
                logWarning(StringTable2.strings[0x345 & 0x2347] + mapPath);
            } else {
                ArrayMatcher[] matchers = new SpecParser(StringTable2.strings[~0x6c31 & 0x4366]).parseTargetList(property);
                if (matchers != null && matchers.length > 0) {
                    for (ArrayMatcher matcher : matchers) {
                        map1.addSource(matcher);
                    }
                    list.add(map1);
                } else {
                    logWarning(StringTable2.strings[~0x7098 & 0x4357] + property);
                }
            }
        }

        if (list.size() <= 0) {
            return null;
        } else {
            return (ColorMap[]) list.toArray(new ColorMap[0]);
        }
    }

    /**
     * Indexes lightRemap by level; a null table, a level outside 0 to 31 or an unset entry returns
     * fallback.
     */
    public static int mapLightLevel(int level, int fallback) {
        if (lightRemap == null) {
            return fallback;
        }

        if (level >= 0 && level < lightRemap.length) {
            int mapped = lightRemap[level];
            return mapped < 0 ? fallback : mapped;
        } else {
            return fallback;
        }
    }

    /**
     * Resolves a block quad's tint in stages: per-state maps first, then a few special blocks,
     * then the built-in sources for the rest when useVanillaColors is off. -1 is returned where
     * none applies. Sampling is box-averaged through sampleAveraged when smoothing is on and the
     * source is not a fixed colour.
     */
    public static int blockColorAt(BakedQuad quad, Block block, WorldView view, PackedVec3 pos, RenderContext context) {
        if (blockColorMaps != null) {
            BlockState2 state = context.getNode();
            // For untinted quads, carrot is looked up as defaultBlockState and redstone wire
            // returns -1 before any map lookup.
            if (!quad.hasTintIndex()) {
                if (block == Registry.blockCarrot) {
                    state = defaultBlockState;
                }

                if (block == Registry.blockRedstoneWire) {
                    return -1;
                }
            }

            // From layer 8 upward, the double plant takes its state and its sample position from
            // the block below.
            if (block == Registry.blockCobweb && context.getLayer() >= 8) {
                pos = pos.down();
                state = view.getBlockStateAt(pos);
            }

            // A map found here wins over every later branch, including the tint-index check below.
            ColorMap map = mapForState(state);
            if (map != null) {
                if (DisplayHelper.isSmoothingEnabled() && !map.isFixedColor()) {
                    return sampleAveraged(view, pos, map, context.getScratchVector());
                }

                return map.getColor(view, pos);
            }
        }

        // Past this point only quads with a tint index are coloured.
        if (!quad.hasTintIndex()) {
            return -1;
        }

        if (block == Registry.blockTnt) {
            return voidColor(view, pos);
        }

        if (block == Registry.blockRedstoneWire) {
            return grassColorForState(context.getNode());
        }

        // Every StemBlock is coloured from a single pixel by plantTint, whatever the biome.
        if (block instanceof StemBlock) {
            return plantTint(block, context);
        }

        if (useVanillaColors) {
            return -1;
        }

        // Only carrot, jack o'lantern, cobweb, frosted ice, leaves2 and vine reach a source; any
        // other block returns -1.
        int layer = context.getLayer();
        ColorSource2 source;
        if (block != Registry.blockCarrot 
				&& block != Registry.blockJackOLantern 
				&& block != Registry.blockCobweb) {
            // Frosted ice picks its source from the low two bits of the layer: 1 uses
            // waterColorSource, 2 uses foliageColorSource, 0 and 3 use grassColorSource. Layer 6
            // gives 6 & 3 = 2, so foliage.
            if (block == Registry.blockFrostedIce) {
                switch (layer & 3) {
                case 1:
                    source = BiomeColorMaps.waterColorSource;
                    break;
                case 2:
                    source = foliageColorSource;
                    break;
                default:
                    source = grassColorSource;
                    break;
                }
            } else if (block == Registry.blockLeaves2) {
                source = grassColorSource;
            } else {
                if (block != Registry.blockVine) {
                    return -1;
                }

                source = grassColorSource;
            }
        } else {
            source = plainColorSource;
        }

        // A fixed-colour source gains nothing from averaging, so it is sampled once.
        return DisplayHelper.isSmoothingEnabled() && !source.isFixedColor() 
            ? sampleAveraged(view, pos, source, context.getScratchVector()) 
            : source.getColor(view, pos);
    }

    public static int applyHueOverride(int color) {
        return hueOverride < 0 ? color : hueOverride;
    }

    /**
     * Lists resources matching the prefix and suffix, parses the text between them as an integer
     * id and loads each image at its natural size. The array spans the lowest to the highest id
     * with null gaps, and the lowest id comes back beside it. Ids -1 and 1 give a length-3 array
     * with -1 as the base, index 2 holding map 1 and index 1 null. Maps narrower than 16 pixels
     * are rejected; no valid names gives (null, 0).
     */
    private static Pair<ColorMap[], Integer> loadBlockMaps() {
        String prefix = StringTable2.strings[0x636b & 0xb3b];
        String suffix = StringTableQ.strings[0x33cd & 0x498c];
        String[] names = ResourceScanner.listMatching(prefix, suffix);
        Map map = new HashMap();

        int index;
        for (index = 0; index < names.length; index++) {
            String name = names[index];
            String middle = StringUtil.stripPrefixAndSuffix(name, prefix, suffix);
            int id = DisplayHelper.parseIntOr(middle, Integer.MIN_VALUE);
            if (id == Integer.MIN_VALUE) {
                logWarning(StringTable2.strings[0x37e & 0x172c] + middle + DialogMessages.strings[0x6a3 & ~0x15de] + name);
            } else {
                // Two names parsing to the same id, such as with a leading zero, collide here and
                // only one is kept.
                map.put(id, name);
            }
        }

        Integer[] ids = (Integer[]) map.keySet().toArray(new Integer[0]);
        Arrays.sort(ids);
        if (ids.length <= 0) {
            return (Pair) new ImmutablePair(null, 0);
        }

        int firstId = ids[0];
        ColorMap[] maps = new ColorMap[ids[ids.length - 1] - firstId + 1];

        for (index = 0; index < ids.length; index++) {
            Integer id = ids[index];
            String name = (String) map.get(id);
            ColorMap map1 = loadColorMap(name, -1, -1);
            if (map1 != null) {
                if (map1.getWidth() < 16) {
                    logWarning(StringTable2.strings[~0x78d2 & 0x32f] + map1.getWidth() + DialogMessages.strings[0xee5 & 0x5233] + name);
                } else {
                    maps[id - firstId] = map1;
                }
            }
        }

        return (Pair) new ImmutablePair(maps, firstId);
    }

    /**
     * Multiplies the incoming colour by foliageColorMap averaged with radius 3 around the point,
     * after dividing x by 0.753 and y by 0.8471; z is used as is. An incoming x of 0.753 becomes
     * 1.0, so the red result equals the sampled red fraction. With no map the input is returned as
     * is.
     */
    private static Vec3 applyFoliageTint(Vec3 color, WorldView view, double x, double y, double z) {
        if (foliageColorMap == null) {
            return color;
        } else {
            int sample = foliageColorMap.averageColor(view, x, y, z, 3);
            int red = sample >> 16 & 0xff;
            int green = sample >> 8 & 0xff;
            int blue = sample & 0xff;
            float r = red / 255.0F;
            float g = green / 255.0F;
            float b = blue / 255.0F;
            float x1 = (float) color.x / 0.753F;
            float y1 = (float) color.y / 0.8471F;
            float z1 = (float) color.z;
            return colorFactoryPlain.create(r * x1, g * y1, b * z1);
        }
    }

    /**
     * Pads the list with nulls up to index and creates the slot list on first use; adding the same
     * map twice at one index keeps both entries.
     */
    private static void addAt(ColorMap map, List list, int index) {
        while (index >= list.size()) {
            list.add(null);
        }

        List list1 = (List) list.get(index);
        if (list1 == null) {
            list1 = new ArrayList();
            list.set(index, list1);
        }

        list1.add(map);
    }

    /**
     * Colours a block state from its per-state map, else from noiseColorSource for WATER_DECOR
     * material, else from the block's own colour multiplier. Smoothing applies only to the first
     * two.
     */
    public static int colorAt(WorldView view, BlockState2 state, PackedVec3 pos, RenderContext context) {
        Block block = state.getBlock();
        ColorSource2 source = mapForState(state);
        if (source == null && block.getMaterial() == Material.WATER_DECOR) {
            source = noiseColorSource;
        }

        return source == null
            ? block.getColorMultiplier(view, pos)
            : DisplayHelper.isSmoothingEnabled() && !source.isFixedColor()
                ? sampleAveraged(view, pos, source, context.getScratchVector())
                : source.getColor(view, pos);
    }

    /**
     * Same sampling as applyFoliageTint but with pinkColorMap and divisors 0.5 and 0.66275; an
     * incoming x of 0.25 becomes 0.5 before it is multiplied by the sampled red.
     */
    public static Vec3 applyFogTint(Vec3 color, WorldView view, double x, double y, double z) {
        if (pinkColorMap == null) {
            return color;
        } else {
            int sample = pinkColorMap.averageColor(view, x, y, z, 3);
            int red = sample >> 16 & 0xff;
            int green = sample >> 8 & 0xff;
            int blue = sample & 0xff;
            float r = red / 255.0F;
            float g = green / 255.0F;
            float b = blue / 255.0F;
            float x1 = (float) color.x / 0.5F;
            float y1 = (float) color.y / 0.66275F;
            float z1 = (float) color.z;
            return fogFactory.create(r * x1, g * y1, b * z1);
        }
    }

    /**
     * Maps the clamped level onto the lightMap pixels as round((level + 1) * (count - 1) / 2) and
     * returns that pixel's colour, or -1 without a map. If clamp leaves 0 unchanged, level 0 with
     * 256 pixels gives round(127.5) = 128.
     */
    public static int lightMapIndex(float level) {
        if (lightMap == null) {
            return -1;
        }

        int index = (int) Math.round((MathHelper.clamp(level) + 1.0F) * (lightMap.getPixelCount() - 1) / 2.0);
        return lightMap.getPixel(index);
    }

    /**
     * Parses a hex colour property into a Vec3 of 0 to 1 channels, or null when it is missing or
     * invalid.
     */
    private static Vec3 readVec3(Properties properties, String key) {
        int color = parseColorProp(properties, key);
        if (color < 0) {
            return null;
        } else {
            return new Vec3((color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F, (color & 0xff) / 255.0F);
        }
    }

    /**
     * Reads one pixel of grassColorMap, which is loaded as 16 by 1, at the stem age, or at 15 for
     * any other block.
     */
    private static int grassColorForState(BlockState2 state) {
        if (grassColorMap == null) {
            return -1;
        }

        int biomeId = biomeIdOrDefault(state, 15);
        return grassColorMap.getPixel(biomeId);
    }

    /**
     * Dimension -1 uses fogOverridePd, dimension 0 tints from foliageColorMap one block above the
     * entity in the client's current world, and dimension 1 uses waterOverridePd; any other
     * dimension returns the colour unchanged.
     */
    public static Vec3 applyDimensionTint(Vec3 color, World info, Entity entity) {
        switch (info.dimension.getDimensionId()) {
        case -1:
            color = defaultFogOf(color);
            break;
        case 0:
            color = applyFoliageTint(color, GameClient.getInstance().currentWorld, entity.posX, entity.posY + 1.0, entity.posZ);
            break;
        case 1:
            color = waterOverrideOf(color);
        }

        return color;
    }

    private static int voidColor(WorldView view, BlockPos pos) {
        return voidColorOverride < 0 ? Registry.blockTnt.getColorMultiplier(view, pos) : voidColorOverride;
    }

    /**
     * Accepts a name only when it resolves to an id whose registered name equals the text, so
     * names that only resolve loosely give -1.
     */
    private static int parseBlockId(String text) {
        if (text == null) {
            return -1;
        }

        int id = Registry.blockIdByName(text);
        if (id < 0) {
            return -1;
        }

        return DisplayHelper.isEqual(text, Registry.getNameById(id)) ? id : -1;
    }

    /**
     * Copies every MapColor rgb into an array indexed like MapColor.BY_ID, leaving -1 for empty
     * slots, so applyBlockIds can restore them later.
     */
    private static int[] captureBlockIds() {
        MapColor[] colors = MapColor.BY_ID;
        int[] ids = new int[colors.length];
        Arrays.fill(ids, -1);

        for (int index = 0; index < colors.length; index++) {
            MapColor color = colors[index];
            if (color != null) {
                ids[index] = color.rgb;
            }
        }

        return ids;
    }

    public static int applySwampOverride(int color) {
        return swampColorOverride < 0 ? color : swampColorOverride;
    }

    /**
     * Builds a colour per MapColor index from keys that start with the prefix, naming the colour
     * after it. Entries with an unknown name or a bad colour are logged, and the result is null
     * when nothing was accepted.
     */
    private static int[] loadBlockIds(Properties properties, String prefix, String logPrefix) {
        int[] ids = new int[MapColor.BY_ID.length];
        Arrays.fill(ids, -1);
        int count = 0;
        Iterator it = properties.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            String property = properties.getProperty((String) key);
            if (((String) key).startsWith(prefix)) {
                int blockId = blockNameToId(StringUtil.removePrefix((String) key, prefix));
                int color = parseHexColor(property);
                if (blockId >= 0 && blockId < ids.length && color >= 0) {
                    ids[blockId] = color;
                    count++;
                } else {
                    logWarning(StringTable2.strings[~0x7cb0 & 0x34a] + key + StringTable.strings[0x4416 & ~0x56c9] + property);
                }
            }
        }

        if (count <= 0) {
            return null;
        } else {
            logInfo(logPrefix + StringTable2.strings[0x37f & 0x13cf] + count);
            return ids;
        }
    }

    /**
     * Key suffixes are numeric indexes from 0 to 31, so prefix plus "5" with "FF0000" sets
     * table[5] to 0xFF0000; indexes outside that range are logged and skipped.
     */
    private static int[] loadIntTable(Properties properties, String prefix, String logPrefix) {
        int[] table = new int[32];
        Arrays.fill(table, -1);
        int count = 0;
        Iterator it = properties.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            String property = properties.getProperty((String) key);
            if (((String) key).startsWith(prefix)) {
                int index = DisplayHelper.parseIntOr(StringUtil.removePrefix((String) key, prefix), -1);
                int color = parseHexColor(property);
                if (index >= 0 && index < table.length && color >= 0) {
                    table[index] = color;
                    count++;
                } else {
                    logWarning(StringTable2.strings[0x4b4b & ~0x4821] + key + StringTable.strings[0x1c1f & ~0x3fc9] + property);
                }
            }
        }

        if (count <= 0) {
            return null;
        } else {
            logInfo(logPrefix + StringTable2.strings[0x434f & 0xf6f] + count);
            return table;
        }
    }

    /**
     * Loads every properties resource under the given roots in sorted path order, builds a
     * ColorMap from each and registers those that initialise and match their source. The extra
     * maps are registered afterwards, so within a slot they come after file maps and lose to them
     * in mapForState. Null is returned when no slot was filled.
     */
    private static ColorMap[][] loadColorMapsFrom(String[] paths, ColorMap[] extra, int width, int height) {
        String[] sorted = ResourceScanner.listAllResources(paths, new String[]{ StringTable.strings[~0x349a & 0x2a7] });
        Arrays.sort(sorted);
        List list = new ArrayList();
        String[] sortedCopy = sorted;

        for (String path : sortedCopy) {
            logInfo(StringTable2.strings[~0x74b3 & 0x436b] + path);

            try {
                InputStream stream = DisplayHelper.openStream(new ResourceLocation(StringTable.strings[0x425e & 0xde], path));
                if (stream == null) {
                    logWarning(StringTable.strings[0x3cf & 0x4bcf] + path);
                } else {
                    Properties properties = new Properties();
                    try {
                        properties.load(stream);
                    } finally {
                        stream.close();
                    }
                    ColorMap map = new ColorMap(properties, path, width, height, paletteName);
                    // A map that fails either check is dropped without a warning here.
                    if (map.initialize(path) && map.matchesSource(path)) {
                        registerMap(map, list);
                    }
                }
            } catch (FileNotFoundException ex) {
                logWarning(StringTable.strings[0x63cf & ~0x7410] + path);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (extra != null) {
            ColorMap[] extraCopy = extra;

            for (ColorMap map : extraCopy) {
                registerMap(map, list);
            }
        }

        if (list.size() <= 0) {
            return (ColorMap[][]) null;
        } else {
            return toMapTable(list);
        }
    }

    /**
     * Tries the keys in order and returns the first valid colour, or -1 if none parses.
     */
    private static int firstHexOf(Properties properties, String[] keys) {
        String[] keys1 = keys;

        for (String key : keys1) {
            int color = parseColorProp(properties, key);
            if (color >= 0) {
                return color;
            }
        }

        return -1;
    }

    /**
     * Colours the particle from grassColorMap at the stem age of the block at the point, or pixel
     * 15; without a map the particle is left unchanged.
     */
    public static void tintParticleGrass(Particle2 particle, WorldView view, double x, double y, double z) {
        if (grassColorMap != null) {
            int biomeId = biomeIdOrDefault(view.getBlockStateAt(new BlockPos(x, y, z)), 15);
            int color = grassColorMap.getPixel(biomeId);
            particle.setColor((color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F, (color & 0xff) / 255.0F);
        }
    }

    /**
     * Returns the first map in the state's row whose matches accepts the state, or null when there
     * is no table, the state is not an AbstractBlockState, the index is outside the table or
     * nothing matches.
     */
    private static ColorMap mapForState(BlockState2 state) {
        if (blockColorMaps == null) {
            return null;
        } else if (!(state instanceof AbstractBlockState)) {
            return null;
        } else {
            AbstractBlockState abstractState = (AbstractBlockState) state;
            int index = abstractState.getIndex();
            if (index >= 0 && index < blockColorMaps.length) {
                ColorMap[] maps = blockColorMaps[index];
                if (maps == null) {
                    return null;
                } else {
                    ColorMap[] mapsCopy = maps;
                    ColorMap map;
                    int mapsCopyLength = maps.length;

                    for (int i = 0; i < mapsCopyLength; ++i) {
                        map = mapsCopy[i];
                        if (map.matches(abstractState)) {
                            return map;
                        }
                    }

                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Rebuilds all custom colour state in a fixed order. Everything is reset, the MapColor
     * snapshot is restored and the cache cleared; then the palette name is read before any map
     * loads, because every ColorMap takes it. The default map always loads; the rest load only
     * when custom colours are enabled.
     */
    public static void reload() {
        paletteName = StringTableQ.strings[~0x1e7a & 0x198d];
        defaultColorMap = null;
        stormMap = null;
        clearWeatherMap = null;
        rainMap = null;
        cloudMap = null;
        pinkColorMap = null;
        foliageColorMap = null;
        waterColorMap = null;
        grassColorMap = null;
        lightMap = null;
        defaultMap = null;
        skyColorMap = null;
        mapStateColors = null;
        fogColor = -1;
        skyColor = -1;
        voidColorOverride = -1;
        hueOverride = -1;
        swampColorOverride = -1;
        defaultPalette = -1;
        fogOverridePd = waterOverridePd = waterOverride = null;
        mapsByRank = null;
        blockColorMaps = (ColorMap[][]) null;
        useVanillaColors = true;
        itemColors = null;
        grassTintAlt = null;
        sunLut = (float[][]) null;
        fogLut = (float[][]) null;
        lightRemap = null;
        // Restores the MapColor colours a previous config overrode before the new config can apply
        // its own.
        applyBlockIds(blockIdTable_2);
        blockIdTable = null;
        ColorCalc.clearCache();
        // The value must be one of ColorMap.TYPE_NAMES; anything else falls back with a warning.
        paletteName = readPropertyChoice(StringTable.strings[0x430f & 0x326f], StringTable2.strings[0x33fe & 0xb0e], ColorMap.TYPE_NAMES, StringTableQ.strings[0x9e7 & 0x279d]);
        String root = StringTable2.strings[~0x3ce0 & 0x30f];
        defaultColorMap = loadFirstMap(root, new String[]{StringTable2.strings[0xf12 & ~0x2ca6], StringTable2.strings[0x4311 & 0xb1d]}, 256, 256);
        updateVanillaFlag();
        if (DisplayHelper.isCustomColorsEnabled()) {
            stormMap = loadFirstMap(root, new String[]{StringTable2.strings[0x5792 & 0x31a], StringTable2.strings[~0x7464 & 0x4733]}, 256, 256);
            cloudMap = loadFirstMap(root, new String[]{StringTable2.strings[~0x34cb & 0x316], StringTable2.strings[0x337 & 0x231d]}, 256, 256);
            rainMap = loadFirstMap(root, new String[]{StringTable2.strings[0x233e & ~0x3ca9], StringTable2.strings[0x3377 & ~0x70e8]}, 256, 256);
            clearWeatherMap = loadFirstMap(root, new String[]{StringTable2.strings[0x31c & ~0x7c46], StringTable2.strings[~0x3846 & 0x2b19]}, 256, 256);
            pinkColorMap = loadFirstMap(root, new String[]{StringTable2.strings[~0x7c65 & 0x73e], StringTable2.strings[0xf3b & 0x31f]}, 256, 256);
            foliageColorMap = loadFirstMap(root, new String[]{StringTable2.strings[0x277f & 0x39c], StringTable2.strings[0x31d & 0x235f]}, 256, 256);
            waterColorMap = loadFirstMap(root, new String[]{StringTable2.strings[0x31f & ~0x7481], StringTable2.strings[0x71f & 0xbff]}, 256, 256);
            // The grass map is 16 by 1, indexed by stem age in grassColorForState and
            // tintParticleGrass.
            grassColorMap = loadFirstMap(root, new String[]{StringTable2.strings[0x328 & 0x372], StringTable2.strings[0x43a1 & ~0x7cd8]}, 16, 1);
            lightMap = loadColorMap(root + StringTable2.strings[0x4b32 & ~0x4cd5], -1, -1);
            // Plant maps are 8 by 1, indexed by render layer in plantTint.
            defaultMap = loadFirstMap(root, new String[]{StringTable2.strings[0x6333 & ~0x645c], StringTable2.strings[0x365 & 0x133c]}, 8, 1);
            lavaMap = loadColorMap(root + StringTable2.strings[~0x6cda & 0x4f25], 8, 1);
            redstoneColorMap = loadColorMap(root + StringTable2.strings[0x77e & 0x326], 8, 1);
            skyColorMap = loadFirstMap(root, new String[]{StringTable2.strings[0x4327 & ~0x7498], StringTable2.strings[0x1368 & ~0x1443]}, -1, -1);
            // The weather maps and their base id come back together and must stay paired, since
            // fillWeatherTable uses the base to index the array.
            Pair pair = loadBlockMaps();
            mapStateColors = (ColorMap[]) pair.getLeft();
            colorMapBase = (Integer) pair.getRight();
            // loadConfig fills mapsByRank, which the next line passes in as extra maps.
            loadConfig(StringTable.strings[0x4a0f & 0x38f]);
            blockColorMaps = loadColorMapsFrom(new String[]{root + StringTable2.strings[0xb29 & 0x7a9], root + StringTable.strings[~0x5442 & 0x43bc]}, mapsByRank, 256, 256);
            // Rerun now that the weather maps may have loaded.
            updateVanillaFlag();
        }

    }

    /**
     * Returns the configured RGB triple from fogLut for the dye, or fallback.
     */
    public static float[] applyDyeTint(DyeColor entry, float[] fallback) {
        return lookupTint(entry, fogLut, fallback);
    }

    private static Vec3 defaultFogOf(Vec3 color) {
        return fogOverridePd == null ? color : fogOverridePd;
    }

    /**
     * Colours the particle from skyColorMap.getColorAt() when that map is loaded.
     */
    public static void applyConfiguredSky(Particle2 particle) {
        if (skyColorMap != null) {
            int sky = skyColorMap.getColorAt();
            particle.setColor((sky >> 16 & 0xff) / 255.0F, (sky >> 8 & 0xff) / 255.0F, (sky & 0xff) / 255.0F);
        }

    }

    /**
     * Reads the main properties file and sets every override, Vec3 and indexed table from it; keys
     * that are missing leave -1 or null. A missing file is ignored. An IOException is printed, and
     * fields set before it keep their new values.
     */
    private static void loadConfig(String path) {
        try {
            InputStream stream = DisplayHelper.openStream(new ResourceLocation(path));
            if (stream == null) {
                return;
            }

            logInfo(StringTable.strings[0x55f6 & 0x21ff] + path);
            Properties properties = new Properties();
            properties.load(stream);
            stream.close();
            fogColor = firstHexOf(properties, new String[]{StringTable2.strings[0x477f & ~0x7cd1], StringTable2.strings[~0x3440 & 0x232f]});
            skyColor = parseColorProp(properties, StringTable2.strings[0x1730 & 0x335]);
            voidColorOverride = parseColorProp(properties, StringTable2.strings[0xbb1 & ~0xcce]);
            hueOverride = parseColorProp(properties, StringTable2.strings[~0x584d & 0x5b7e]);
            swampColorOverride = parseColorProp(properties, StringTable2.strings[0x773 & 0x6bbb]);
            defaultPalette = parseColorProp(properties, StringTable2.strings[0x2374 & 0x3b4]);
            fogOverridePd = readVec3(properties, StringTable2.strings[0x337 & ~0x1c82]);
            waterOverridePd = readVec3(properties, StringTable2.strings[0x1336 & ~0x7cc9]);
            waterOverride = readVec3(properties, StringTable2.strings[~0x3cc8 & 0x33bf]);
            mapsByRank = loadMapsFromProps(properties, path);
            itemColors = loadIndexedInts(properties, StringTable2.strings[0x433b & 0x2b78], StringTable2.strings[0x2339 & 0x5bb9]);
            grassTintAlt = loadIndexedInts(properties, StringTable2.strings[0x2bbb & 0x77e], StringTable2.strings[~0x5404 & 0x33b]);
            sunLut = loadSourceTints(properties, StringTable2.strings[0x133c & ~0x5843], StringTable2.strings[0x47fd & 0x133d]);
            fogLut = loadSourceTints(properties, StringTable2.strings[0x233f & 0x3be], StringTable3.strings[~0x7284 & 0x116c]);
            lightRemap = loadIntTable(properties, StringTable2.strings[0x33f & 0x173f], StringTableQ.strings[0x14c9 & ~0x7f16]);
            int[] blockIds = loadBlockIds(properties, StringTable2.strings[0x3c1 & 0x3b48], StringTable2.strings[~0x10be & 0x13e5]);
            // The snapshot is taken only once, before the first override, so original colours
            // survive repeated reloads.
            if (blockIds != null) {
                if (blockIdTable_2 == null) {
                    blockIdTable_2 = captureBlockIds();
                }

                applyBlockIds(blockIds);
            }

            blockIdTable = loadEffectIds(properties, StringTable2.strings[~0x783d & 0x342], AttributeKeys.strings[0x1809 & 0x64e9]);
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only spawn eggs get configured colours; other or null items and stacks return fallback.
     */
    public static int itemColorAt(ItemStack stack, int layer, int fallback) {
        if (stack == null) {
            return fallback;
        } else {
            Item item = stack.getItem();
            return item == null ? fallback : item instanceof SpawnEggItem ? grassTintOrDefault(stack, layer, fallback) : fallback;
        }
    }

    private static Vec3 overrideOrDefault(Vec3 color) {
        return waterOverride == null ? color : waterOverride;
    }

    private static Vec3 waterOverrideOf(Vec3 color) {
        return waterOverridePd == null ? color : waterOverridePd;
    }

    private static void logInfo(String message) {
        DisplayHelper.logInfo(AttributeKeys.strings[~0x3e76 & 0x23df] + message);
    }

    public static int applyWaterOverride(int color) {
        return defaultPalette < 0 ? color : defaultPalette;
    }

    /**
     * Builds a list indexed by canonical registry id and padded with -1, so an accepted id 3 gives
     * [-1, -1, -1, colour]. Unknown names or bad colours are logged, and no accepted entry gives
     * null.
     */
    private static int[] loadIndexedInts(Properties properties, String prefix, String logPrefix) {
        List list = new ArrayList();
        Set set = properties.keySet();
        int count = 0;
        Iterator it = set.iterator();

        while (it.hasNext()) {
            Object key = it.next();
            String property = properties.getProperty((String) key);
            if (((String) key).startsWith(prefix)) {
                int index = parseBlockId(StringUtil.removePrefix((String) key, prefix));
                int color = parseHexColor(property);
                if (index >= 0 && color >= 0) {
                    while (list.size() <= index) {
                        list.add(Integer.valueOf(-1));
                    }

                    list.set(index, Integer.valueOf(color));
                    count++;
                } else {
                    logWarning(StringTable2.strings[0xb6e & ~0x1cb0] + key + StringTable.strings[~0x7fe9 & 0x1a17] + property);
                }
            }
        }

        if (count <= 0) {
            return null;
        } else {
            logInfo(logPrefix + StringTable2.strings[0x74f & 0x3bef] + count);
            int[] result = new int[list.size()];

            for (int index = 0; index < result.length; index++) {
                result[index] = ((Integer) list.get(index)).intValue();
            }

            return result;
        }
    }

    /**
     * Writes each non-negative entry into the shared MapColor objects and asks the render manager
     * to reload only if some rgb actually changed; a null table does nothing.
     */
    private static void applyBlockIds(int[] ids) {
        if (ids != null) {
            MapColor[] colors = MapColor.BY_ID;
            int changed = 0;

            for (int index = 0; index < colors.length && index < ids.length; index++) {
                MapColor color = colors[index];
                if (color != null) {
                    int id = ids[index];
                    if (id >= 0 && color.rgb != id) {
                        color.rgb = id;
                        changed = 1;
                    }
                }
            }

            if (changed != 0) {
                GameClient.getInstance().getRenderManager().reload(GameClient.getInstance().getResourceManager());
            }

        }
    }

    /**
     * Returns the key's value from the properties file when it is among the allowed choices. A
     * missing file, a missing key, a value not allowed or a read error all give fallback, and a
     * rejected value is logged with the allowed list.
     */
    private static String readPropertyChoice(String path, String key, String[] allowed, String fallback) {
        try {
            InputStream stream = DisplayHelper.openStream(new ResourceLocation(path));
            if (stream == null) {
                return fallback;
            }

            Properties properties = new Properties();
            properties.load(stream);
            stream.close();
            String property = properties.getProperty(key);
            if (property == null) {
                return fallback;
            } else if (!Arrays.asList(allowed).contains(property)) {
                logWarning(AttributeKeys.strings[0x4339 & 0x13b1] + key + StringTableQ.strings[0xf8 & 0x1338] + property);
                logWarning(StringTable2.strings[0x4b2b & 0x336a] + DisplayHelper.joinObjects(allowed));
                return fallback;
            } else {
                logInfo(StringTableQ.strings[0x2d90 & 0x105d] + key + StringTableQ.strings[0xb78 & ~0x7f41] + property);
                return property;
            }
        } catch (FileNotFoundException ex) {
            return fallback;
        } catch (IOException ex) {
            ex.printStackTrace();
            return fallback;
        }
    }

    /**
     * Missing keys give -1 silently, invalid values give -1 with a warning, and valid ones are
     * logged.
     */
    private static int parseColorProp(Properties properties, String key) {
        String property = properties.getProperty(key);
        if (property == null) {
            return -1;
        } else {
            String trimmed = property.trim();
            int color = parseHexColor(trimmed);
            if (color < 0) {
                logWarning(StringTable2.strings[~0x5c95 & 0x4f4f] + key + StringTable.strings[~0x7ea9 & 0x5c16] + trimmed);
                return color;
            } else {
                logInfo(key + StringTable.strings[0x1936 & 0x205e] + trimmed);
                return color;
            }
        }
    }

    /**
     * Maps key suffixes to DyeColor names, with one alias rewritten to another name first, and
     * stores RGB triples at each dye's ordinal. Unknown names or bad colours are logged, and a
     * table with no entries gives null.
     */
    private static float[][] loadSourceTints(Properties properties, String prefix, String logPrefix) {
        DyeColor[] entries = DyeColor.values();
        Map map = new HashMap();
        DyeColor[] entriesCopy = entries;
        int count;

        for (count = 0; count < entriesCopy.length; count++) {
            DyeColor entry = entriesCopy[count];
            map.put(entry.getName(), entry);
        }

        float[][] tints = new float[entries.length][];
        count = 0;
        Iterator it = properties.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            String property = properties.getProperty((String) key);
            if (((String) key).startsWith(prefix)) {
                String name = StringUtil.removePrefix((String) key, prefix);
                if (name.equals(StringTable2.strings[0x267e & ~0x75c1])) {
                    name = StringTable.strings[0x523e & ~0x5d46];
                }

                DyeColor entry = (DyeColor) map.get(name);
                int color = parseHexColor(property);
                if (entry != null && color >= 0) {
                    float[] rgb = new float[]{(color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F, (color & 0xff) / 255.0F};
                    tints[entry.ordinal()] = rgb;
                    count++;
                } else {
                    logWarning(StringTable2.strings[0x76e & ~0x7c25] + key + StringTable.strings[0x4cb7 & ~0x7de9] + property);
                }
            }
        }

        if (count <= 0) {
            return (float[][]) null;
        } else {
            logInfo(logPrefix + StringTable2.strings[0x235f & 0x474f] + count);
            return tints;
        }
    }

    /**
     * Does nothing unless a default or per-state map is loaded. Otherwise colours the particle as
     * cachedBlockState at the point, multiplied channel by channel by fogColor when set. Colour
     * 0x8080FF with fogColor 0xFF0000 gives about (0.502, 0, 0).
     */
    public static void applyBlockParticleTint(Particle2 particle, WorldView view, double x, double y, double z) {
        if (defaultColorMap != null || blockColorMaps != null) {
            PackedVec3 pos = new PackedVec3(x, y, z);
            RenderContext context = RenderContext.getInstance(cachedBlockState);
            int color = colorAt(view, cachedBlockState, pos, context);
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            float r = red / 255.0F;
            float g = green / 255.0F;
            float b = blue / 255.0F;
            if (fogColor >= 0) {
                int tintRed = fogColor >> 16 & 0xff;
                int tintGreen = fogColor >> 8 & 0xff;
                int tintBlue = fogColor & 0xff;
                r *= tintRed / 255.0F;
                g *= tintGreen / 255.0F;
                b *= tintBlue / 255.0F;
            }

            particle.setColor(r, g, b);
        }
    }

    /**
     * Layer 0 reads itemColors and other layers read grassTintAlt, indexed by stack metadata; a
     * missing table, an out-of-range metadata value or an unset entry gives fallback.
     */
    private static int grassTintOrDefault(ItemStack stack, int layer, int fallback) {
        int meta = stack.getMetadata();
        int[] colors = layer == 0 ? itemColors : grassTintAlt;
        if (colors == null) {
            return fallback;
        } else if (meta >= 0 && meta < colors.length) {
            int color = colors[meta];
            return color < 0 ? fallback : color;
        } else {
            return fallback;
        }
    }

    /**
     * Uses defaultMap, or lavaMap for the pumpkin stem and redstoneColorMap for the melon stem
     * when those exist, and returns the pixel at the render layer, or -1 without a map.
     */
    private static int plantTint(Block block, RenderContext context) {
        ColorMap map = BiomeColorMaps.defaultMap;
        if (block == Registry.blockPumpkinStem && lavaMap != null) {
            map = lavaMap;
        }

        if (block == Registry.blockMelonStem && redstoneColorMap != null) {
            map = redstoneColorMap;
        }

        if (map == null) {
            return -1;
        } else {
            return map.getPixel(context.getLayer());
        }
    }

    // Maps a configured name to the index of the matching map color, or -1 if none matches.
    private static int blockNameToId(String name) {
        // Two names each map to PINK, GRAY and CYAN; every other colour has exactly
        // one name.
        return name == null ? -1
                : name.equals(DialogMessages.strings[0x1ec & 0x6aec]) ? MapColor.NONE.index
                : name.equals(DialogMessages.strings[0x2ed & ~0x5b10]) ? MapColor.GRASS.index
                : name.equals(StringTableQ.strings[0xb39 & 0x2725]) ? MapColor.SAND.index
                : name.equals(DialogMessages.strings[~0x78e9 & 0x599e]) ? MapColor.WOOL.index
                : name.equals(DialogMessages.strings[~0x3898 & 0x127]) ? MapColor.FIRE.index
                : name.equals(DialogMessages.strings[~0x7e06 & 0x2b5f]) ? MapColor.ICE.index
                : name.equals(DialogMessages.strings[0x12f3 & ~0x3584]) ? MapColor.METAL.index
                : name.equals(StringTable2.strings[~0x1cae & 0x7df]) ? MapColor.PLANT.index
                : name.equals(DialogMessages.strings[0x215f & 0x115b]) ? MapColor.SNOW.index
                : name.equals(StringTableQ.strings[0x52dd & ~0x7da0]) ? MapColor.CLAY.index
                : name.equals(StringTableQ.strings[0xf4e & ~0x7cf1]) ? MapColor.DIRT.index
                : name.equals(DialogMessages.strings[0x4af4 & ~0x7f0a]) ? MapColor.STONE.index
                : name.equals(DialogMessages.strings[0x8ef & 0x33ff]) ? MapColor.WATER.index
                : name.equals(StringTable3.strings[0x2a45 & ~0x3d3a]) ? MapColor.WOOD.index
                : name.equals(DialogMessages.strings[0x1775 & 0x22fe]) ? MapColor.QUARTZ.index
                : name.equals(DialogMessages.strings[~0x6d89 & 0x46fe]) ? MapColor.ORANGE_TERRACOTTA.index
                : name.equals(StringTable2.strings[0x1752 & ~0x7421]) ? MapColor.MAGENTA.index
                : name.equals(StringTable3.strings[0x33a & 0x62ba]) ? MapColor.LIGHT_BLUE.index
                : name.equals(StringTableQ.strings[0x2f2 & 0x436f]) ? MapColor.YELLOW.index
                : name.equals(DialogMessages.strings[0x564 & 0x1168]) ? MapColor.LIME.index
                : !name.equals(StringTableQ.strings[0x9bb & 0x66b7]) && !name.equals(StringTable.strings[0x22b7 & ~0x798a])
                ? !name.equals(StringTable2.strings[0x5b53 & 0x773]) && !name.equals(StringTable.strings[~0x5d81 & 0x4236])
                ? name.equals(StringTable.strings[~0x19c8 & 0x2b7]) ? MapColor.LIGHT_GRAY.index
                : !name.equals(StringTable.strings[0x1378 & 0xa3b]) && !name.equals(StringTable2.strings[~0x4d81 & 0x3be])
                ? name.equals(StringTable.strings[0x32f9 & ~0x79c4]) ? MapColor.PURPLE.index
                : name.equals(StringTable.strings[0x423e & ~0x6dc4]) ? MapColor.BLUE.index
                : name.equals(StringTable.strings[~0x7d80 & 0x42bb]) ? MapColor.BROWN.index
                : name.equals(StringTable.strings[0x1a3f & 0x423c]) ? MapColor.GREEN.index
                : name.equals(StringTable.strings[~0x5d02 & 0x63d]) ? MapColor.RED.index
                : name.equals(StringTable.strings[0xa3e & 0x627f]) ? MapColor.BLACK.index
                : name.equals(StringTable.strings[0x263f & ~0x3d80]) ? MapColor.GOLD.index
                : name.equals(StringTable.strings[0x1241 & ~0x7535]) ? MapColor.DIAMOND.index
                : name.equals(StringTable.strings[0x5249 & 0xbe1]) ? MapColor.LAPIS.index
                : name.equals(StringTable.strings[0x676 & 0x34a]) ? MapColor.EMERALD.index
                : name.equals(StringTable.strings[~0x1c9c & 0xa57]) ? MapColor.PODZOL.index
                : name.equals(StringTable.strings[0x4b66 & ~0x5da3]) ? MapColor.NETHER.index : -1 : MapColor.CYAN.index
                : MapColor.GRAY.index : MapColor.PINK.index;
    }

    /**
     * Replaces optionalBiome with fallbackBiome when biome tint is disabled; any other biome
     * passes through.
     */
    protected static Biome resolveBiomeTag(WorldView view, BlockPos pos) {
        Biome biome = view.getBiomeAt(pos);
        if (biome == Biome.optionalBiome && !DisplayHelper.isBiomeTintEnabled()) {
            biome = Biome.fallbackBiome;
        }

        return biome;
    }

    /**
     * Unlike the tint methods, this returns null rather than an input colour when no water map is
     * loaded.
     */
    public static Vec3 sampleWaterColor(WorldView view, double x, double y, double z) {
        if (waterColorMap == null) {
            return null;
        } else {
            int sample = waterColorMap.averageColor(view, x, y, z, 3);
            return skyFactory.create((sample >> 16 & 0xff) / 255.0F, (sample >> 8 & 0xff) / 255.0F, (sample & 0xff) / 255.0F);
        }
    }

    /**
     * Dimension 0 tints from pinkColorMap one block above the entity; dimension 1 uses
     * waterOverride; others pass through.
     */
    public static Vec3 applySkyTint(Vec3 color, World world, Entity entity) {
        switch (world.dimension.getDimensionId()) {
        case 0:
            color = applyFogTint(color, GameClient.getInstance().currentWorld, entity.posX, entity.posY + 1.0, entity.posZ);
            break;
        case 1:
            color = overrideOrDefault(color);
        }

        return color;
    }

    /**
     * Returns the image's pixel height, or fallback when the resource is missing, unreadable as an
     * image, or reading fails.
     */
    private static int readImageHeight(String path, int fallback) {
        try {
            InputStream stream = DisplayHelper.openStream(new ResourceLocation(path));
            if (stream == null) {
                return fallback;
            }

            BufferedImage image;
            try {
                image = ImageIO.read(stream);
            } finally {
                stream.close();
            }
            return image == null ? fallback : image.getHeight();
        } catch (IOException ex) {
            return fallback;
        }
    }

    /**
     * One fixed name maps to 0; otherwise the effect whose description id equals the name gives
     * its id, else -1. loadEffectIds passes the full key, prefix included.
     */
    private static int biomeNameToIndex(String name) {
        if (name.equals(StringTable2.strings[0x35d & ~0x74ad])) {
            return 0;
        } else {
            Effect[] effects = Effect.BY_ID;
            Effect[] effectsCopy = effects;

            for (int i = 0; i < effects.length; i++) {
                Effect effect = effectsCopy[i];
                if (effect != null && effect.getDescriptionId().equals(name)) {
                    return effect.getId();
                }
            }

            return -1;
        }
    }

    public static float[] applyTint(DyeColor entry, float[] fallback) {
        return lookupTint(entry, sunLut, fallback);
    }

    /**
     * Reads blockIdTable by level; a null table, an out-of-range level or an unset entry gives
     * fallback.
     */
    public static int applyLightLevel(int level, int fallback) {
        if (blockIdTable == null) {
            return fallback;
        } else if (level >= 0 && level < blockIdTable.length) {
            int value = blockIdTable[level];
            return value < 0 ? fallback : value;
        } else {
            return fallback;
        }
    }

    /**
     * Fills a 16 by 16 ARGB table from the dimension's weather map and returns false when no
     * usable map exists. The map's first 16 rows are blended at a column from sun brightness into
     * tintTable and the next 16 at a column from rain into fogTable; cell (row, col) is
     * tintTable[row] plus fogTable[col], clamped. output needs at least 256 entries.
     */
    public static boolean fillWeatherTable(World world, float rain, int[] output, boolean forceSmall) {
        if (world == null) {
            return false;
        } else if (mapStateColors == null) {
            return false;
        } else {
            int providerId = world.dimension.getDimensionId();
            int slot = providerId - colorMapBase;
            if (slot >= 0 && slot < mapStateColors.length) {
                ColorMap map = mapStateColors[slot];
                if (map == null) {
                    return false;
                } else {
                    int height = map.getHeight();
                    // forceSmall needs a map at least 64 rows high and reads rows 32 to 63 instead
                    // of 0 to 31.
                    if (forceSmall && height < 64) {
                        return false;
                    } else {
                        int width = map.getWidth();
                        if (width < 16) {
                            logWarning(StringTable2.strings[0x237d & 0x32f] + width + StringTable2.strings[~0x5492 & 0x74d] + providerId);
                            // The narrow map is removed from the slot, so the warning appears once
                            // and later calls return false until reload.
                            mapStateColors[slot] = null;
                            return false;
                        } else {
                            int rowOffset = 0;
                            if (forceSmall) {
                                rowOffset = width * 16 * 2;
                            }

                            // Brightness 0.8 gives 1.1666666 * 0.6 = 0.7, and with width 16 the
                            // column is 0.7 * 15 = 10.5, blending columns 10 and 11 equally.
                            // Lightning pins the column to the last one.
                            float temperature = 1.1666666F * (world.getSunBrightness(1.0F) - 0.2F);
                            if (world.getLightningTicks() > 0) {
                                temperature = 1.0F;
                            }

                            float tempIndex = DisplayHelper.clamp01(temperature) * (float) (width - 1);
                            // Rain 0 gives 0.5 * 15 = 7.5 for a 16-wide map.
                            float rainIndex = DisplayHelper.clamp01(rain + 0.5F) * (float) (width - 1);
                            float sensitivity = DisplayHelper.clamp01(DisplayHelper.getSettings().mouseSensitivity);
                            int blend = sensitivity > 0.0001F ? 1 : 0;
                            float[][] normalized = map.getNormalizedPixels();
                            interpolateTint(normalized, tempIndex, rowOffset, width, tintTable);
                            interpolateTint(normalized, rainIndex, rowOffset + 16 * width, width, fogTable);
                            float[] rgb = new float[3];

                            for (int row = 0; row < 16; row++) {
                                for (int col = 0; col < 16; col++) {
                                    for (int channel = 0; channel < 3; channel++) {
                                        float value = DisplayHelper.clamp01(tintTable[row][channel] + fogTable[col][channel]);
                                        if (blend != 0) {
                                            float inv = 1.0F - value;
                                            // Mixes in the curve 1 - (1 - v)^4 by the sensitivity
                                            // weight; v 0.5 at weight 1 becomes 0.9375.
                                            value = sensitivity * (1.0F - inv * inv * inv * inv) + (1.0F - sensitivity) * value;
                                        }

                                        rgb[channel] = value;
                                    }

                                    // Each channel is truncated, not rounded, and alpha is always
                                    // opaque.
                                    output[row * 16 + col] = 0xff000000 | (int) (rgb[0] * 255.0F) << 16 | (int) (rgb[1] * 255.0F) << 8 | (int) (rgb[2] * 255.0F);
                                }
                            }

                            return true;
                        }
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Colours the particle with skyColor when it is set; otherwise leaves it unchanged.
     */
    public static void applySkyColor(Particle2 particle) {
        if (skyColor >= 0) {
            int color = skyColor;
            particle.setColor((color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F, (color & 0xff) / 255.0F);
        }
    }

    /**
     * Tries each name under root in order and returns the first map that loads, or null.
     */
    private static ColorMap loadFirstMap(String root, String[] names, int width, int height) {
        for (String name : names) {
            ColorMap map = loadColorMap(root + name, width, height);
            if (map != null) {
                return map;
            }
        }

        return null;
    }

    private static void logWarning(String message) {
        DisplayHelper.logWarning(AttributeKeys.strings[~0x7e66 & 0x47ad] + message);
    }

    /**
     * Builds a colour per Effect id from keys starting with the prefix; bad entries are logged and
     * no accepted entry gives null.
     */
    private static int[] loadEffectIds(Properties properties, String prefix, String logPrefix) {
        int[] ids = new int[Effect.BY_ID.length];
        Arrays.fill(ids, -1);
        int count = 0;
        Iterator it = properties.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            String property = properties.getProperty((String) key);
            if (((String) key).startsWith(prefix)) {
                int effectId = biomeNameToIndex((String) key);
                int color = parseHexColor(property);
                if (effectId >= 0 && effectId < ids.length && color >= 0) {
                    ids[effectId] = color;
                    count++;
                } else {
                    logWarning(StringTable2.strings[0x1b6a & 0x74a] + key + StringTable.strings[0x1036 & 0x441e] + property);
                }
            }
        }

        if (count <= 0) {
            return null;
        } else {
            logInfo(logPrefix + StringTable2.strings[0x5bef & 0x34f] + count);
            return ids;
        }
    }

    /**
     * Returns the dye's triple from the table, or fallback when the table, the dye or the entry is
     * null.
     */
    private static float[] lookupTint(DyeColor entry, float[][] table, float[] fallback) {
        if (table == null) {
            return fallback;
        } else if (entry == null) {
            return fallback;
        } else {
            float[] tint = table[entry.ordinal()];
            return tint == null ? fallback : tint;
        }
    }

}
