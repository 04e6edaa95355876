package unnamed;

/**
 * Every option of the options screens. A slider holds a number between its min and max, moved in
 * steps (step 0 is continuous); a toggle is on or off; a cycle steps through a fixed list of
 * choices. The id, used as the option's button id, is the ordinal. OptionsStore holds the values.
 */
public enum OptionKey {
    AMBIENT_OCCLUSION("options.ambientOcclusion", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    ANISOTROPIC("options.anisotropic", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    AO_LEVEL("options.aoLevel", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    ARMOR_STYLE("options.armorStyle", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    AUTO_JUMP("options.autoJump", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SAVE_ENABLED("options.autoSaveEnabled", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SAVE_ON_EXIT("options.autoSaveOnExit", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SAVE_WORLD("options.autoSaveWorld", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUTO_SWITCH_TOOLS("options.autoSwitchTools", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    AUX_SCALE("options.auxScale", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BLOCK_ALTERNATIVES("options.blockAlternatives", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BOB_ENABLED("options.bobEnabled", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BRIGHTNESS("options.brightness", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    CHAT_COLOR("options.chatColor", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_ENABLED("options.chatEnabled", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_MODE("options.chatMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_SIZE("options.chatSize", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_VISIBILITY(StringTable3.strings[0x2a1], Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_WIDTH("options.chatWidth", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHUNK_LOAD_MODE("options.chunkLoadMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOCK_MODE("options.clockMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOUDS_ENABLED("options.cloudsEnabled", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOUDS_MODE("options.cloudsMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CLOUD_DISTANCE("options.cloudDistance", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CURSOR_SKIN("options.cursorSkin", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CYCLE_OPTION("options.cycleOption", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    DIFFICULTY("options.difficulty", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FANCY_GRAPHICS("options.fancyGraphics", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FANCY_LEAVES("options.fancyLeaves", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FOG_DISTANCE("options.fogDistance", Kind.SLIDER, 0.0F, 16.0F, 1.0F),
    FOG_FANCY("options.fogFancy", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FOG_START("options.fogStart", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FORCE_MIPMAPS("options.forceMipmaps", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FORCE_VANILLA("options.forceVanilla", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    FOV("options.fov", Kind.SLIDER, 30.0F, 110.0F, 1.0F),
    FOV_LEVEL("options.fovLevel", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    FOV_OFFSET("options.fovOffset", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    FRAMERATE_LIMIT("options.framerateLimit", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    FULLSCREEN("options.fullscreen", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    GAMMA("options.gamma", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    GRAPHICS("options.graphics", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    GUI_SCALE("options.guiScale", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    GUI_SCALE_INDEX("options.guiScaleIndex", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HIDE_GUI("options.hideGui", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HIDE_MENU_BAR("options.hideMenuBar", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HUD_LAYOUT("options.hudLayout", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    HUD_SCALE("options.hudScale", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    INVERT_LOOK("options.invertLook", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    KEYBOARD_LOCK("options.keyboardLock", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    LANGUAGE("options.language", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    LIMITED_OPTION("options.limitedOption", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    MASTER_VOLUME("options.masterVolume", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    MAX_FRAMERATE("options.maxFramerate", Kind.SLIDER, 0.0F, 260.0F, 10.0F),
    MIPMAP("options.mipmap", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    MIPMAP_BIAS("options.mipmapBias", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    MOUSE_SENSITIVITY("options.mouseSensitivity", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    MUSIC_VOLUME("options.musicVolume", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    PARTICLES_MODE("options.particlesMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PARTICLE_DENSITY("options.particleDensity", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PAUSE_ON_LOST_FOCUS("options.pauseOnLostFocus", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PRESET("options.preset", Kind.SLIDER, 0.0F, 32.0F, 1.0F),
    PRIMARY_TEXTURES("options.primaryTextures", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    QUICK_TOGGLE("options.quickToggle", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    REDUCED_DEBUG("options.reducedDebug", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RELOAD_OPTION("options.reloadOption", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RENDER_DISTANCE("options.renderDistance", Kind.SLIDER, 0.0F, 4.0F, 1.0F),
    RENDER_SCALE("options.renderScale", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RESOURCE_PACK("options.resourcePack", Kind.SLIDER, 0.0F, 8.0F, 1.0F),
    SECONDARY_TEXTURES("options.secondaryTextures", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHADER_QUALITY("options.shaderQuality", Kind.SLIDER, 0.0F, 3.0F, 1.0F),
    SHADOW_MODE("options.shadowMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_ALL_TOOLTIPS("options.showAllTooltips", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_ARMOR("options.showArmor", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_BIOME_LABELS("options.showBiomeLabels", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_BLOCK_OUTLINE("options.showBlockOutline", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_BOSS_BAR("options.showBossBar", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_CHUNK_BORDERS("options.showChunkBorders", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_COMPASS("options.showCompass", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_COORDINATES_HUD("options.showCoordinatesHud", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_COORDS("options.showCoords", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_CROSSHAIR("options.showCrosshair", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_DAMAGE_FLASH("options.showDamageFlash", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_FOOD("options.showFood", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_FPS("options.showFps", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_FPS_GRAPH("options.showFpsGraph", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HAND_ANIMATION("options.showHandAnimation", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HAND_ITEMS("options.showHandItems", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HEALTH_BAR("options.showHealthBar", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_HEARTS("options.showHearts", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_LEFT_HAND("options.showLeftHand", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_MAP_OVERLAY("options.showMapOverlay", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_MINIMAP("options.showMinimap", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_NAMETAGS("options.showNametags", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_NIGHT_VISION("options.showNightVision", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_PING("options.showPing", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_PLAYER_NAMES("options.showPlayerNames", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_SCOREBOARD("options.showScoreboard", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_SPLASH_TEXT("options.showSplashText", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_STATUS_EFFECTS("options.showStatusEffects", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_SUBTITLES("options.showSubtitles", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SHOW_TIMER("options.showTimer", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_TITLES("options.showTitles", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SHOW_XP_BAR("options.showXpBar", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SIMPLIFIED("options.simplified", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    SMOOTH_LIGHTING("options.smoothLighting", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    STEP_SIZE("options.stepSize", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    TEXTURE_QUALITY("options.textureQuality", Kind.SLIDER, 1.0F, 16.0F, 1.0F),
    UI_VOLUME("options.uiVolume", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    UNSAVED_OPTION("options.unsavedOption", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    USE_NATIVE_CURSOR("options.useNativeCursor", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    USE_VBO("options.useVbo", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    USE_VSYNC("options.useVsync", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    VIEW_BOBBING("options.viewBobbing", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    VSYNC("options.vsync", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    WEATHER_VOLUME("options.weatherVolume", Kind.SLIDER, 0.0F, 1.0F, 0.0F),
    FORCE_UNICODE_FONT("options.forceUnicodeFont", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    CHAT_LINKS_PROMPT("options.chatLinksPrompt", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    RANDOM_ENTITIES("options.randomEntities", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    EMISSIVE_TEXTURES("options.emissiveTextures", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    PLAYER_MODELS("options.playerModels", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    REDUCED_TICKING("options.reducedTicking", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    DEFAULT("options.default", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    // The shader options screen's own flags and modes (OptionsScreen5).
    EXTRA_FLAG("options.extraFlag", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    TOGGLE_FLAG("options.toggleFlag", Kind.TOGGLE, 0.0F, 0.0F, 0.0F),
    TRIPLE_MODE("options.tripleMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BINARY_MODE("options.binaryMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    SECOND_BINARY_MODE("options.secondBinaryMode", Kind.CYCLE, 0.0F, 0.0F, 0.0F),
    BOOLEAN_MODE("options.booleanMode", Kind.TOGGLE, 0.0F, 0.0F, 0.0F);

    /**
     * The frame rate slider's top value, which means no limit.
     */
    public static final float UNLIMITED_VALUE = 260.0F;
    public static final float OFF_VALUE = 0.0F;

    // The options screens place options by row and column; each place shows one option.
    public static final OptionKey AUDIO_ROW1_LEFT = ANISOTROPIC;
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
    public static final OptionKey OPTIONS_ROW1_RIGHT = KEYBOARD_LOCK;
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

    private enum Kind {
        SLIDER,
        TOGGLE,
        CYCLE
    }

    private final String translationKey;
    private final Kind kind;
    private final float minValue;
    private float maxValue;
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
        OptionKey[] all = values();
        return id >= 0 && id < all.length ? all[id] : null;
    }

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

    public float getMaxValue() {
        return this.maxValue;
    }

    /**
     * Lowers (or raises) the slider's top, for hardware that cannot go further.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The frame rate starts unlimited; other sliders start at their bottom.
     */
    public float getDefaultValue() {
        return this == MAX_FRAMERATE ? this.maxValue : this.minValue;
    }

    /**
     * The value moved onto a whole step and into the range.
     */
    public float snap(float value) {
        if (this.step > 0.0F) {
            value = this.step * Math.round(value / this.step);
        }
        return Math.max(this.minValue, Math.min(this.maxValue, value));
    }

    /**
     * Where the value sits between min and max, from 0 to 1.
     */
    public float normalize(float value) {
        return Math.max(0.0F, Math.min(1.0F, (this.snap(value) - this.minValue) / (this.maxValue - this.minValue)));
    }

    /**
     * The value at a slider position from 0 to 1.
     */
    public float denormalize(float fraction) {
        return this.snap(this.minValue + (this.maxValue - this.minValue) * Math.max(0.0F, Math.min(1.0F, fraction)));
    }
}
