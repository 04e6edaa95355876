/*
 * Carries, for each option, its label key, its kind and its numeric range, and converts slider
 * values between stored numbers and 0-to-1 knob positions. normalize and denormalize both pass
 * through snap, so in either direction a value is rounded to the step and clamped to the range.
 * The range lives on the single shared enum constant, so setMaxValue changes it for every caller
 * at once, and getDefaultValue for MAX_FRAMERATE follows that change. The static aliases below
 * only give existing constants the names of screen places; they add no ids.
 */
package unnamed;

/**
 * Every option of the options screens. A slider holds a number between its min and max, moved in
 * steps (step 0 is continuous); a toggle is on or off; a cycle steps through a fixed list of
 * choices. The id, used as the option's button id, is the ordinal. OptionsStore holds the values.
 */
public enum OptionKey {
    /**
     * The arguments are the label's translation key, the kind, then min, max and step; toggles and
     * cycles pass 0 for all three, so they have no range of their own.
     */
    AMBIENT_OCCLUSION(LabelStrings.strings[0x1d6], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    ANISOTROPIC(LabelStrings.strings[0x1d7], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    AO_LEVEL(LabelStrings.strings[0x1d8], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    ARMOR_STYLE(LabelStrings.strings[0x1d9], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    AUTO_JUMP(LabelStrings.strings[0x1da], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SAVE_ENABLED(LabelStrings.strings[0x1db], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SAVE_ON_EXIT(LabelStrings.strings[0x1dc], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SAVE_WORLD(LabelStrings.strings[0x1dd], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SWITCH_TOOLS(LabelStrings.strings[0x1de], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUX_SCALE(LabelStrings.strings[0x1df], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BLOCK_ALTERNATIVES(StringTable3.strings[0x2c1], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BOB_ENABLED(LabelStrings.strings[0x1e0], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    /**
     * A slider with step 0 and range 0 to 1, like BRIGHTNESS, stores the fraction itself: snap
     * only clamps it, and normalize returns it unchanged.
     */
    BRIGHTNESS(LabelStrings.strings[0x1e1], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    CHAT_COLOR(LabelStrings.strings[0x1e2], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_ENABLED(LabelStrings.strings[0x1e3], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_MODE(LabelStrings.strings[0x1e4], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_SIZE(LabelStrings.strings[0x1e5], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_VISIBILITY(StringTable3.strings[0x2a1], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_WIDTH(LabelStrings.strings[0x1e6], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHUNK_LOAD_MODE(LabelStrings.strings[0x1e7], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOCK_MODE(LabelStrings.strings[0x1e8], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOUDS_ENABLED(LabelStrings.strings[0x1e9], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOUDS_MODE(LabelStrings.strings[0x1ea], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOUD_DISTANCE(LabelStrings.strings[0x1eb], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CURSOR_SKIN(LabelStrings.strings[0x1ec], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CYCLE_OPTION(LabelStrings.strings[0x1ed], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    DIFFICULTY(StringTableQ.strings[0x1a9], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FANCY_GRAPHICS(LabelStrings.strings[0x1ee], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FANCY_LEAVES(LabelStrings.strings[0x1ef], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    /**
     * FOG_DISTANCE moves in whole steps of 1 from 0 to 16, so snap(7.6F) gives 8.0.
     */
    FOG_DISTANCE(LabelStrings.strings[0x1f0], Kind.SLIDER, 0.0F, 16.0F, 1.0F),
    FOG_FANCY(LabelStrings.strings[0x1f1], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FOG_START(LabelStrings.strings[0x1f2], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FORCE_MIPMAPS(LabelStrings.strings[0x1f3], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FORCE_VANILLA(LabelStrings.strings[0x1f4], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    /**
     * FOV's range starts above 0, so normalize subtracts 30 first: a value of 70 sits at (70 - 30)
     * / 80 = 0.5.
     */
    FOV(StringTable3.strings[0x287], Kind.SLIDER, 30.0F, 110.0F, 1.0F),
    FOV_LEVEL(LabelStrings.strings[0x1f5], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    FOV_OFFSET(LabelStrings.strings[0x1f6], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    FRAMERATE_LIMIT(StringTable3.strings[0x293], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FULLSCREEN(StringTable3.strings[0x2ad], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    GAMMA(StringTable3.strings[0x289], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    GRAPHICS(StringTable3.strings[0x299], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    GUI_SCALE(StringTable3.strings[0x285], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    GUI_SCALE_INDEX(LabelStrings.strings[0x1f7], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HIDE_GUI(LabelStrings.strings[0x1f8], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HIDE_MENU_BAR(LabelStrings.strings[0x1f9], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HUD_LAYOUT(LabelStrings.strings[0x1fa], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HUD_SCALE(LabelStrings.strings[0x1fb], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    INVERT_LOOK(LabelStrings.strings[0x1fc], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    KEYBOARD_LOCK(LabelStrings.strings[0x1fd], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    LANGUAGE(ExtraStringTable.strings[0x1a4], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    LIMITED_OPTION(LabelStrings.strings[0x1fe], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    MASTER_VOLUME(LabelStrings.strings[0x1ff], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    /**
     * The top equals UNLIMITED_VALUE, and with steps of 10, snap(137) gives 10 * round(13.7) =
     * 140.
     */
    MAX_FRAMERATE(LabelStrings.strings[0x200], Kind.SLIDER, 0.0F, 260.0F, 10.0F),
    MIPMAP(LabelStrings.strings[0x201], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    MIPMAP_BIAS(LabelStrings.strings[0x202], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    MOUSE_SENSITIVITY(LabelStrings.strings[0x203], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    MUSIC_VOLUME(LabelStrings.strings[0x204], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    PARTICLES_MODE(LabelStrings.strings[0x205], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PARTICLE_DENSITY(LabelStrings.strings[0x206], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PAUSE_ON_LOST_FOCUS(LabelStrings.strings[0x207], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PRESET(LabelStrings.strings[0x208], Kind.SLIDER, 0.0F, 32.0F, 1.0F),
    PRIMARY_TEXTURES(LabelStrings.strings[0x209], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    QUICK_TOGGLE(LabelStrings.strings[0x20a], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    REDUCED_DEBUG(LabelStrings.strings[0x20b], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RELOAD_OPTION(LabelStrings.strings[0x20c], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    /**
     * Whole steps from 0 to 4 leave five possible values, 0 through 4.
     */
    RENDER_DISTANCE(StringTable3.strings[0x28d], Kind.SLIDER, 0.0F, 4.0F, 1.0F),
    RENDER_SCALE(LabelStrings.strings[0x20d], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RESOURCE_PACK(LabelStrings.strings[0x20e], Kind.SLIDER, 0.0F, 8.0F, 1.0F),
    SECONDARY_TEXTURES(LabelStrings.strings[0x20f], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHADER_QUALITY(LabelStrings.strings[0x210], Kind.SLIDER, 0.0F, 3.0F, 1.0F),
    SHADOW_MODE(LabelStrings.strings[0x211], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_ALL_TOOLTIPS(LabelStrings.strings[0x212], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_ARMOR(LabelStrings.strings[0x213], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_BIOME_LABELS(LabelStrings.strings[0x214], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_BLOCK_OUTLINE(LabelStrings.strings[0x215], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_BOSS_BAR(LabelStrings.strings[0x216], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_CHUNK_BORDERS(LabelStrings.strings[0x217], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_COMPASS(LabelStrings.strings[0x218], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_COORDINATES_HUD(LabelStrings.strings[0x219], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_COORDS(LabelStrings.strings[0x21a], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_CROSSHAIR(LabelStrings.strings[0x21b], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_DAMAGE_FLASH(LabelStrings.strings[0x21c], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_FOOD(LabelStrings.strings[0x21d], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_FPS(LabelStrings.strings[0x21e], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_FPS_GRAPH(LabelStrings.strings[0x21f], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HAND_ANIMATION(LabelStrings.strings[0x220], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HAND_ITEMS(LabelStrings.strings[0x221], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HEALTH_BAR(LabelStrings.strings[0x222], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HEARTS(LabelStrings.strings[0x223], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_LEFT_HAND(LabelStrings.strings[0x224], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_MAP_OVERLAY(LabelStrings.strings[0x225], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_MINIMAP(LabelStrings.strings[0x226], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_NAMETAGS(LabelStrings.strings[0x227], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_NIGHT_VISION(LabelStrings.strings[0x228], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_PING(LabelStrings.strings[0x229], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_PLAYER_NAMES(LabelStrings.strings[0x22a], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_SCOREBOARD(LabelStrings.strings[0x22b], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_SPLASH_TEXT(LabelStrings.strings[0x22c], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_STATUS_EFFECTS(LabelStrings.strings[0x22d], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_SUBTITLES(LabelStrings.strings[0x22e], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_TIMER(LabelStrings.strings[0x22f], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_TITLES(LabelStrings.strings[0x230], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_XP_BAR(LabelStrings.strings[0x231], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SIMPLIFIED(LabelStrings.strings[0x232], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SMOOTH_LIGHTING(LabelStrings.strings[0x233], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    STEP_SIZE(LabelStrings.strings[0x234], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    /**
     * TEXTURE_QUALITY is the only slider whose bottom is 1, so snap never returns less than 1.0
     * for it.
     */
    TEXTURE_QUALITY(LabelStrings.strings[0x235], Kind.SLIDER, 1.0F, 16.0F, 1.0F),
    UI_VOLUME(LabelStrings.strings[0x236], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    UNSAVED_OPTION(LabelStrings.strings[0x237], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    USE_NATIVE_CURSOR(LabelStrings.strings[0x238], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    USE_VBO(LabelStrings.strings[0x239], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    USE_VSYNC(LabelStrings.strings[0x23a], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    VIEW_BOBBING(StringTable3.strings[0x28f], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    VSYNC(LabelStrings.strings[0x23b], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    WEATHER_VOLUME(LabelStrings.strings[0x23c], Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    FORCE_UNICODE_FONT(StringTable3.strings[0x2bf], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_LINKS_PROMPT(LabelStrings.strings[0x23d], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RANDOM_ENTITIES(LabelStrings.strings[0x23e], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    EMISSIVE_TEXTURES(LabelStrings.strings[0x23f], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PLAYER_MODELS(LabelStrings.strings[0x240], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    REDUCED_TICKING(LabelStrings.strings[0x241], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    DEFAULT(LabelStrings.strings[0x242], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    // The shader options screen's own flags and modes (OptionsScreen5).
    EXTRA_FLAG(LabelStrings.strings[0x243], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    TOGGLE_FLAG(LabelStrings.strings[0x244], Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    TRIPLE_MODE(LabelStrings.strings[0x245], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BINARY_MODE(LabelStrings.strings[0x246], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SECOND_BINARY_MODE(LabelStrings.strings[0x247], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    /**
     * BOOLEAN_MODE has the highest id, values().length - 1; since ids are ordinals, inserting a
     * constant anywhere above it moves the id of every later constant.
     */
    BOOLEAN_MODE(LabelStrings.strings[0x248], Kind.TOGGLE, 0.0F, 0.0F, 0.0F);

    /**
     * The frame rate slider's top value, which means no limit.
     */
    public static final float UNLIMITED_VALUE = 260.0F;
    /**
     * Equals the bottom of every slider except FOV and TEXTURE_QUALITY.
     */
    public static final float OFF_VALUE = 0.0F;

    // The options screens place options by row and column; each place shows one option.
    public static final OptionKey AUDIO_ROW1_LEFT = ANISOTROPIC;
    /**
     * Each alias is a reference to a constant declared above, not a new constant, so values() and
     * getById never see it and it is the same object as its target.
     */
    public static final OptionKey AUDIO_ROW1_RIGHT = ARMOR_STYLE;
    public static final OptionKey AUDIO_ROW2_LEFT = AUTO_JUMP;
    public static final OptionKey AUDIO_ROW2_RIGHT = AUTO_SAVE_ENABLED;
    public static final OptionKey AUDIO_ROW3_LEFT = AUTO_SAVE_ON_EXIT;
    public static final OptionKey AUDIO_ROW3_RIGHT = AUTO_SAVE_WORLD;
    public static final OptionKey AUDIO_ROW4_LEFT = AUTO_SWITCH_TOOLS;
    public static final OptionKey DETAIL_ROW1_LEFT = BOB_ENABLED;
    public static final OptionKey DETAIL_ROW1_RIGHT = BRIGHTNESS;
    public static final OptionKey DETAIL_ROW2_LEFT = CHAT_COLOR;
    public static final OptionKey DETAIL_ROW2_RIGHT = CHAT_ENABLED;
    public static final OptionKey DETAIL_ROW3_LEFT = CHAT_MODE;
    public static final OptionKey DETAIL_ROW3_RIGHT = CHAT_SIZE;
    public static final OptionKey DETAIL_ROW4_LEFT = CHAT_WIDTH;
    public static final OptionKey DETAIL_ROW4_RIGHT = CHUNK_LOAD_MODE;
    public static final OptionKey DETAIL_ROW5_LEFT = CLOCK_MODE;
    public static final OptionKey DETAIL_ROW5_RIGHT = CLOUDS_ENABLED;
    public static final OptionKey DETAIL_ROW6_LEFT = CLOUDS_MODE;
    public static final OptionKey DETAIL_ROW6_RIGHT = CLOUD_DISTANCE;
    public static final OptionKey DETAIL_ROW7_LEFT = CURSOR_SKIN;
    public static final OptionKey DETAIL_ROW7_RIGHT = DIFFICULTY;
    public static final OptionKey DETAIL_ROW8_LEFT = FANCY_GRAPHICS;
    public static final OptionKey DETAIL_ROW8_RIGHT = FANCY_LEAVES;
    public static final OptionKey DETAIL_ROW9_LEFT = FOG_DISTANCE;
    public static final OptionKey DETAIL_ROW9_RIGHT = FORCE_MIPMAPS;
    public static final OptionKey MAIN_ROW1_LEFT = FORCE_VANILLA;
    public static final OptionKey MAIN_ROW1_RIGHT = FOV;
    public static final OptionKey MAIN_ROW2_LEFT = FOV_LEVEL;
    public static final OptionKey MAIN_ROW2_RIGHT = FOV_OFFSET;
    public static final OptionKey MAIN_ROW3_LEFT = FULLSCREEN;
    public static final OptionKey MAIN_ROW3_RIGHT = GUI_SCALE_INDEX;
    public static final OptionKey MAIN_ROW4_LEFT = HIDE_GUI;
    public static final OptionKey MAIN_ROW4_RIGHT = HIDE_MENU_BAR;
    public static final OptionKey MAIN_ROW5_LEFT = HUD_LAYOUT;
    public static final OptionKey MAIN_ROW5_RIGHT = HUD_SCALE;
    public static final OptionKey OPTIONS_ROW1_LEFT = INVERT_LOOK;
    public static final OptionKey OPTIONS_ROW1_RIGHT = GUI_SCALE;
    public static final OptionKey OPTIONS_ROW2_LEFT = LANGUAGE;
    public static final OptionKey OPTIONS_ROW2_RIGHT = MASTER_VOLUME;
    public static final OptionKey OPTIONS_ROW3_LEFT = MAX_FRAMERATE;
    public static final OptionKey OPTIONS_ROW3_RIGHT = MIPMAP;
    public static final OptionKey OPTIONS_ROW4_LEFT = MIPMAP_BIAS;
    public static final OptionKey OPTIONS_ROW4_RIGHT = MOUSE_SENSITIVITY;
    public static final OptionKey OPTIONS_ROW5_LEFT = MUSIC_VOLUME;
    public static final OptionKey OPTIONS_ROW5_RIGHT = PARTICLES_MODE;
    public static final OptionKey OPTIONS_ROW6_LEFT = PARTICLE_DENSITY;
    public static final OptionKey OPTIONS_ROW6_RIGHT = PAUSE_ON_LOST_FOCUS;
    public static final OptionKey OPTIONS_ROW7_LEFT = PRESET;
    public static final OptionKey OPTIONS_ROW7_RIGHT = REDUCED_DEBUG;
    public static final OptionKey ROW1_LEFT = RESOURCE_PACK;
    public static final OptionKey ROW1_RIGHT = SHADER_QUALITY;
    public static final OptionKey ROW2_LEFT = SHADOW_MODE;
    public static final OptionKey ROW2_RIGHT = SHOW_ALL_TOOLTIPS;
    public static final OptionKey ROW3_LEFT = SHOW_ARMOR;
    public static final OptionKey ROW3_RIGHT = SHOW_BIOME_LABELS;
    public static final OptionKey ROW4_LEFT = SHOW_BLOCK_OUTLINE;
    public static final OptionKey ROW4_RIGHT = SHOW_BOSS_BAR;
    public static final OptionKey ROW5_LEFT = SHOW_CHUNK_BORDERS;
    public static final OptionKey ROW5_RIGHT = SHOW_COMPASS;
    public static final OptionKey ROW6_LEFT = SHOW_COORDINATES_HUD;
    public static final OptionKey ROW6_RIGHT = SHOW_COORDS;
    public static final OptionKey ROW7_LEFT = SHOW_CROSSHAIR;
    public static final OptionKey ROW7_RIGHT = SHOW_DAMAGE_FLASH;
    public static final OptionKey ROW8_LEFT = SHOW_FOOD;
    public static final OptionKey ROW8_RIGHT = SHOW_FPS;

    /**
     * Only isSlider and isToggle test the kind; a cycle is the case where both return false.
     */
    private enum Kind {
        SLIDER,
        TOGGLE,
        CYCLE
    }

    /**
     * The range fields below are read by snap, normalize and denormalize; only maxValue can change
     * after construction.
     */
    private final String translationKey;
    private final Kind kind;
    private final float minValue;
    /**
     * Not final: setMaxValue replaces it on the one shared constant, so the change is seen by
     * every caller.
     */
    private float maxValue;
    /**
     * A step of 0 turns off rounding in snap; a positive step rounds to a multiple of step counted
     * from 0, not from minValue.
     */
    private final float step;

    OptionKey(String translationKey, Kind kind, float minValue, float maxValue, float step) {
        this.translationKey = translationKey;
        this.kind = kind;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
    }

    /**
     * The option with this id, or null.
     */
    public static OptionKey getById(int id) {
        // values() returns a new copy of the constant array on each call, so every lookup
        // allocates one.
        OptionKey[] all = values();
        // Negative ids and ids past the last constant give null rather than an exception;
        // getById(0) is AMBIENT_OCCLUSION.
        return id >= 0 && id < all.length ? all[id] : null;
    }

    /**
     * Because the id is the ordinal, getById(x.getId()) gives x back for every constant.
     */
    public int getId() {
        return this.ordinal();
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    public boolean isSlider() {
        return this.kind == Kind.SLIDER;
    }

    public boolean isToggle() {
        return this.kind == Kind.TOGGLE;
    }

    /**
     * The current top, which reflects any setMaxValue call rather than the declared value.
     */
    public float getMaxValue() {
        return this.maxValue;
    }

    /**
     * Lowers (or raises) the slider's top, for hardware that cannot go further.
     */
    public void setMaxValue(float maxValue) {
        // Nothing compares the new top with minValue: when it is below minValue, snap always
        // returns minValue, and when it equals minValue, normalize divides by zero.
        this.maxValue = maxValue;
    }

    /**
     * The frame rate starts unlimited; other sliders start at their bottom.
     */
    public float getDefaultValue() {
        // maxValue is read at call time, so after setMaxValue(120.0F) the frame rate default is
        // 120, not 260.
        return this == MAX_FRAMERATE ? this.maxValue : this.minValue;
    }

    /**
     * The value moved onto a whole step and into the range.
     */
    public float snap(float value) {
        // Toggles and cycles have step 0 and range 0 to 0, so for them snap skips rounding and
        // always returns 0.
        if (this.step > 0.0F) {
            // Math.round of a float gives an int, which is widened back to float for the multiply;
            // halves round up, so 135 with step 10 becomes 140.
            value = this.step * Math.round(value / this.step);
        }
        // Clamping comes after rounding, so the result can sit off the step grid when an end is
        // not a multiple of step: with maxValue 255 and step 10, 258 rounds to 260 and clamps to
        // 255.
        return Math.max(this.minValue, Math.min(this.maxValue, value));
    }

    /**
     * Where the value sits between min and max, from 0 to 1.
     */
    public float normalize(float value) {
        // Snaps first, so the position is that of the value as snap would leave it; for toggles
        // and cycles, or when maxValue equals minValue, the division is 0 / 0, and Math.min and
        // Math.max pass the NaN through.
        return Math.max(0.0F, Math.min(1.0F, (this.snap(value) - this.minValue) / (this.maxValue - this.minValue)));
    }

    /**
     * The value at a slider position from 0 to 1.
     */
    public float denormalize(float fraction) {
        // Clamps the fraction before scaling and snaps after, so a position between steps lands on
        // the nearest step: MAX_FRAMERATE at 0.33 gives 85.8, then 90.
        return this.snap(this.minValue + (this.maxValue - this.minValue) * Math.max(0.0F, Math.min(1.0F, fraction)));
    }
}
