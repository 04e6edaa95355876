/*
 * Carries a fixed set of terrain generator settings. Each public final field takes its value once,
 * in the package-private constructor, from one numbered option of a ConfigParser, and no field can
 * change after construction. The floats are noise scales and weights. The ints are sea level,
 * feature chances, biome sizes and, for each ore slot, a size, a count and a height range. The
 * booleans switch features on or off. The options are not read in field order, so each field's
 * source is given by its own assignment.
 */
package unnamed;

public class ChunkSettings {
    /**
     * The sixteen float noise and biome settings, from mainNoiseScaleX to biomeScaleOffset, come
     * in order from option100 through option115.
     */
    public final float mainNoiseScaleX;
    public final float mainNoiseScaleY;
    public final float mainNoiseScaleZ;
    public final float depthNoiseScaleX;
    public final float depthNoiseScaleZ;
    public final float depthNoiseScaleExponent;
    public final float baseSize;
    public final float coordinateScale;
    public final float heightScale;
    public final float stretchY;
    public final float upperLimitScale;
    public final float lowerLimitScale;
    public final float biomeDepthWeight;
    public final float biomeDepthOffset;
    public final float biomeScaleWeight;
    public final float biomeScaleOffset;
    /**
     * seaLevel is read from option160 even though it is declared before the three chances, which
     * come from option157 to option159.
     */
    public final int seaLevel;
    public final int dungeonChance;
    public final int waterLakeChance;
    public final int lavaLakeChance;
    /**
     * fixedBiome, biomeSize and riverSize take option162 to option164. Each ore group after them
     * holds four consecutive ints.
     */
    public final int fixedBiome;
    public final int biomeSize;
    public final int riverSize;
    public final int dirtSize;
    public final int dirtCount;
    public final int dirtMinHeight;
    public final int dirtMaxHeight;
    public final int coalSize;
    public final int coalCount;
    public final int coalMinHeight;
    public final int coalMaxHeight;
    public final int ironSize;
    public final int ironCount;
    public final int ironMinHeight;
    public final int ironMaxHeight;
    public final int goldSize;
    public final int goldCount;
    public final int goldMinHeight;
    public final int goldMaxHeight;
    public final int redstoneSize;
    public final int redstoneCount;
    public final int redstoneMinHeight;
    public final int redstoneMaxHeight;
    public final int andesiteSize;
    public final int andesiteCount;
    public final int andesiteMinHeight;
    public final int andesiteMaxHeight;
    public final int diamondSize;
    public final int diamondCount;
    public final int diamondMinHeight;
    public final int diamondMaxHeight;
    public final int emeraldSize;
    public final int emeraldCount;
    public final int emeraldMinHeight;
    public final int emeraldMaxHeight;
    public final int quartzSize;
    public final int quartzCount;
    public final int quartzMinHeight;
    public final int quartzMaxHeight;
    public final int silverSize;
    public final int silverCount;
    public final int silverMinHeight;
    public final int silverMaxHeight;
    /**
     * The tin group has the same four-int shape as the other ore groups, but its last two values
     * are a center height and a spread instead of a min and max height.
     */
    public final int tinSize;
    public final int tinCount;
    public final int tinCenterHeight;
    public final int tinSpread;
    /**
     * Most of these flags come from option148 to option156 in declaration order. useMonuments
     * reads option210 and useLavaOceans reads option161, so those two break the sequence.
     */
    public final boolean useCaves;
    public final boolean useDungeons;
    public final boolean useStrongholds;
    public final boolean useVillages;
    public final boolean useMineShafts;
    public final boolean useTemples;
    public final boolean useMonuments;
    public final boolean useRavines;
    public final boolean useWaterLakes;
    public final boolean useLavaLakes;
    public final boolean useLavaOceans;

    /**
     * Package-private, so only code in unnamed can create one. Each field copies the parser's
     * option of the same JSON key. The ore fields are named for the ore slots of BiomeDecorator,
     * which reads them in the parser's order: dirt, gravel, granite, diorite, andesite, coal,
     * iron, gold, redstone, diamond and lapis fill the slots dirt, coal, iron, gold, redstone,
     * andesite, diamond, emerald, quartz, silver and tin.
     */
    ChunkSettings(final ConfigParser params) {
        // Floats are copied straight across, with no validation or clamping, so any value the
        // parser accepts reaches the generator unchanged.
        this.mainNoiseScaleX = params.option100;
        this.mainNoiseScaleY = params.option101;
        this.mainNoiseScaleZ = params.option102;
        this.depthNoiseScaleX = params.option103;
        this.depthNoiseScaleZ = params.option104;
        this.depthNoiseScaleExponent = params.option105;
        this.baseSize = params.option106;
        this.coordinateScale = params.option107;
        this.heightScale = params.option108;
        this.stretchY = params.option109;
        this.upperLimitScale = params.option110;
        this.lowerLimitScale = params.option111;
        this.biomeDepthWeight = params.option112;
        this.biomeDepthOffset = params.option113;
        this.biomeScaleWeight = params.option114;
        this.biomeScaleOffset = params.option115;
        this.seaLevel = params.option160;
        this.dungeonChance = params.option157;
        this.waterLakeChance = params.option158;
        this.lavaLakeChance = params.option159;
        this.fixedBiome = params.option162;
        this.biomeSize = params.option163;
        this.riverSize = params.option164;
        this.dirtSize = params.option165;
        this.dirtCount = params.option166;
        this.dirtMinHeight = params.option167;
        this.dirtMaxHeight = params.option168;
        this.coalSize = params.option169;
        this.coalCount = params.option170;
        this.coalMinHeight = params.option171;
        this.coalMaxHeight = params.option172;
        this.ironSize = params.option173;
        this.ironCount = params.option174;
        this.ironMinHeight = params.option175;
        this.ironMaxHeight = params.option176;
        this.goldSize = params.option177;
        this.goldCount = params.option178;
        this.goldMinHeight = params.option179;
        this.goldMaxHeight = params.option180;
        this.redstoneSize = params.option181;
        this.redstoneCount = params.option182;
        this.redstoneMinHeight = params.option183;
        this.redstoneMaxHeight = params.option184;
        this.andesiteSize = params.option185;
        this.andesiteCount = params.option186;
        this.andesiteMinHeight = params.option187;
        this.andesiteMaxHeight = params.option189;
        this.diamondSize = params.option190;
        this.diamondCount = params.option191;
        this.diamondMinHeight = params.option192;
        this.diamondMaxHeight = params.option193;
        this.emeraldSize = params.option194;
        this.emeraldCount = params.option195;
        this.emeraldMinHeight = params.option196;
        this.emeraldMaxHeight = params.option197;
        this.quartzSize = params.option198;
        this.quartzCount = params.option199;
        this.quartzMinHeight = params.option200;
        this.quartzMaxHeight = params.option201;
        this.silverSize = params.option202;
        this.silverCount = params.option203;
        this.silverMinHeight = params.option204;
        this.silverMaxHeight = params.option205;
        this.tinSize = params.option206;
        this.tinCount = params.option207;
        this.tinCenterHeight = params.option208;
        this.tinSpread = params.option209;
        // A flag is only stored here. What each one turns on or off depends on the code that reads
        // this object.
        this.useCaves = params.option148;
        this.useDungeons = params.option149;
        this.useStrongholds = params.option150;
        this.useVillages = params.option151;
        this.useMineShafts = params.option152;
        this.useTemples = params.option153;
        this.useMonuments = params.option210;
        this.useRavines = params.option154;
        this.useWaterLakes = params.option155;
        this.useLavaLakes = params.option156;
        this.useLavaOceans = params.option161;
    }
}
