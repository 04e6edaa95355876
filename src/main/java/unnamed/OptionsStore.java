/*
 * Holds every client setting as a public field, saves the settings to two line-based text files,
 * and turns menu actions into field changes plus the refreshes those changes need. The
 * two-argument constructor sets defaults, points at both files and calls loadOptions, which reads
 * the main file and then calls loadVideoOptions for the second one. Menus change values through
 * setIntOption, which runs applyIntOption and then saves, or through setFloatOption, which runs
 * applyFloatOption and does not save. getLabel asks buildLabel first and falls back to its own
 * cases. saveOptions writes the main file, then the video file, then sends the client settings
 * packet.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * One mutable instance carries all settings. Other code reads the public fields directly. Which
 * fields a menu can change is decided by the key checks in applyIntOption, setIntOption,
 * applyFloatOption and setFloatOption.
 */
public class OptionsStore {
	public boolean cloudsEnabled;
	public boolean showNametags;
	public float masterVolume;
	public boolean viewBobbing;
	public int mipmapLevels;
	/**
	 * Holds the actual values anisotropicIndex may take, not positions; the field stores one of
	 * these values itself.
	 */
	private static final int[] anisotropicLevels;
	public final KeyBinding keyChat;
	public boolean fullscreenEnabled;
	public final KeyBinding keyHotbarNext;
	public int particlesMode;
	public final KeyBinding keySwimUp;
	public final KeyBinding keyEmote;
	public boolean autoJumpEnabled;
	/**
	 * Read from the main file through parseFloatValue and written back unchanged; getLabel shows
	 * its normalized fraction times 200, with separate labels at exactly 0 and 1.
	 */
	public float guiScale = 0.5F;
	public boolean fancyGraphics;
	public boolean smoothLighting;
	public int mipmapIndex;
	public boolean bobEnabled;
	public boolean showHandItems;
	public boolean useVsync;
	public int thirdPersonView;
	public boolean debugMode;
	public boolean showFps;
	/**
	 * Per-category levels keyed by ItemIcons. loadOptions clears the map before reading, and
	 * getSoundLevel reports 1.0 for any category without an entry, so only categories found in the
	 * file hold stored values.
	 */
	private final Map soundLevels;
	/**
	 * Main settings file, assigned only by the two-argument constructor; loadOptions returns early
	 * when it does not exist.
	 */
	private File optionsFile;
	public int anisotropicIndex;
	public final KeyBinding keyFly;
	public boolean hideGui;
	public boolean fireworkParticles;
	public float fovOffset;
	public final KeyBinding keyRight;
	public boolean showCoords;
	public static final int DEFAULT_SKIN_PART = 0;
	public int chunkLoadMode;
	public boolean reducedDebug;
	public boolean showArmor;
	public float brightnessLevel;
	public boolean isFirstPerson;
	public final KeyBinding keyFullscreen;
	public final KeyBinding keyPlayerList;
	public boolean showStatusEffects;
	public boolean useNativeCursor;
	public final KeyBinding keyScreenshot;
	public static final int MAX_MODE = 3;
	/**
	 * Gson type that loadOptions uses to read the resourcePacks and bannedServers JSON values back
	 * as lists.
	 */
	private static final ParameterizedType listType;
	public boolean hideMenuBar;
	private static final String[] skinLabels;
	public int textureQualityIndex;
	public int mipmapBias;
	public boolean showBiomeLabels;
	public String resourcePackName;
	public int languageIndex;
	public boolean extraFlag;
	/**
	 * Second settings file, for the render and HUD values; loadVideoOptions reads the main file
	 * instead when this one does not exist.
	 */
	private File videoOptionsFile;
	public int cloudDistance;
	public boolean showBossBar;
	public boolean showScoreboard;
	public boolean debugCrashOnError;
	public boolean showPlayerNames;
	public boolean showHearts;
	public int cursorSkin;
	public boolean tutorialEnabled;
	public boolean pauseOnLostFocus;
	public boolean showFood;
	public final KeyBinding keyLeft;
	private static final String[] graphicsPresetNames;
	public float fovLevel;
	public int serverPort;
	public boolean chatEnabled;
	public final KeyBinding keyCommand;
	public boolean showChunkBorders;
	/**
	 * Set of enabled SkinPart values. It starts with every part, changes only through setSkinFlag
	 * and toggleSkinFlag, is written as one line per part by saveOptions, and is folded into a bit
	 * mask by sendServerInfo.
	 */
	private final Set obrConnector;
	private static final String[] chatColorLabels;
	private static final String[] chatVisibilityLabels;
	public final KeyBinding keySmoothCamera;
	public int fancyLeavesIndex;
	public boolean forceVanillaMode;
	public int hudLayoutMode;
	public boolean enableSounds;
	public final KeyBinding keySneak;
	/**
	 * Nine bindings with default codes 2 through 10, placed after the named bindings in
	 * allKeyBindings.
	 */
	public final KeyBinding[] hotbarKeys;
	public int guiScaleIndex;
	/**
	 * Allowed mipmapIndex values. The field holds the value itself, and mipmapLabels is indexed by
	 * that value's position in this array.
	 */
	private static final int[] mipmapChoices;
	public boolean showXpBar;
	public boolean enableMusic;
	public boolean autoSaveEnabled;
	public int maxFramerate;
	public boolean showHealthBar;
	public boolean debugShiftHeld;
	/**
	 * Assigned only by the two-argument constructor, before loadOptions runs, because loading can
	 * reach repairChunks and sendServerInfo and most option changes call into it.
	 */
	public GameClient game;
	public boolean showSubtitles;
	public float mouseSensitivity;
	public final KeyBinding keyJump;
	public boolean advancedTooltips;
	public final KeyBinding keySpectatorOutlines;
	public int chatColorIndex;
	public int chatMode;
	public boolean showCrosshair;
	/**
	 * Toggled by applyIntOption and labelled by buildLabel, but written by neither save method, so
	 * every new instance starts with it false.
	 */
	public boolean unsavedOption;
	public float fovDegrees;
	/**
	 * Starts at -1 from this initializer, and the two-argument constructor sets it to 8 before
	 * loading. loadVideoOptions clamps a stored value to 2..32, loadOptions stores its value
	 * unclamped, and the value is sent in ServerInfo and gates getEffectiveChatMode.
	 */
	public int renderDistance = -1;
	public boolean cinematicCamera;
	public final KeyBinding keyPickBlock;
	/**
	 * Saved as its id; setIntOption moves it by step, with ids wrapping modulo 4.
	 */
	public Difficulty difficulty;
	/**
	 * Which chat messages are shown, and sent to the server with the other client settings.
	 */
	public ChatVisibility chatVisibility = ChatVisibility.FULL;
	public boolean hideAddress;
	public boolean showAllTooltips;
	public String lastPlayedServer;
	public boolean showSplashText;
	public boolean showTimer;
	public final KeyBinding keyForward;
	public String languageCode;
	public int chatSize;
	public int fogDistance;
	public boolean showPing;
	public boolean showMinimap;
	public int clockMode;
	public boolean showCompass;
	public float musicVolume;
	public boolean forceMipmaps;
	public float gammaLevel;
	public boolean showTitles;
	public final KeyBinding keyAttack;
	public float weatherVolume;
	public float hudScale;
	public final KeyBinding keyToggleSprint;
	public int maxChatLines;
	/**
	 * Holds the 26 named bindings followed by the nine hotbar keys, 35 in all; the two-argument
	 * constructor appends keyExtra to make 36. The save and load loops walk this array, so a
	 * binding left out of it is never saved.
	 */
	public KeyBinding[] allKeyBindings;
	/**
	 * Created only by the two-argument constructor. Besides its place in allKeyBindings,
	 * saveVideoOptions writes it and loadVideoOptions reads it, so its code is stored in both
	 * files.
	 */
	public KeyBinding keyExtra;
	public final KeyBinding keyDrop;
	public boolean showLeftHand;
	public int chatWidthIndex;
	/**
	 * The window size to open with; 0 (none saved) keeps the size the game was started with.
	 */
	public int windowWidth;
	/**
	 * Stored in the video file and read back without any range check, like windowWidth.
	 */
	public int windowHeight;
	public boolean randomEntities;
	public boolean emissiveTextures;
	public boolean playerModels;
	/**
	 * Idle mobs skip most of their update while this is on.
	 */
	public boolean reducedTicking;
	public boolean autoSaveOnExit;
	public File resourcesDir;
	public final KeyBinding keyInventory;
	public boolean keyboardLock;
	/**
	 * Saved as a JSON array. loadOptions replaces a null parse result with an empty list, so the
	 * field is still non-null after loading.
	 */
	public List resourcePacks;
	public boolean showCoordinatesHud;
	public int cloudsMode;
	/**
	 * Written as JSON beside resourcePacks and handled the same way when loaded.
	 */
	public List bannedServers;
	/**
	 * Shared Gson instance for the two list fields.
	 */
	private static final Gson gson;
	public boolean vsyncOption;
	public boolean showFpsGraph;
	private static final Logger LOGGER = LogManager.getLogger();
	public int shadowMode;
	public final KeyBinding keyTogglePerspective;
	public boolean debugAltHeld;
	public boolean showMapOverlay;
	public boolean invertLook;
	public final KeyBinding keyToggleHud;
	public boolean showDamageFlash;
	public int particleDensity;
	public boolean showNightVision;
	public boolean simplifiedMode;
	public boolean autoSwitchTools;
	public int armorStyleIndex;
	public int shaderQualityIndex;
	public final KeyBinding keyBack;
	public final KeyBinding keySwapHands;
	private static final String[] mipmapLabels;
	private static final String[] chatSizeLabels;
	public final KeyBinding keyUse;
	public boolean autoSaveWorld;
	public boolean showBlockOutline;
	public float uiVolume;
	public boolean showHandAnimation;

	static {
		// Each label array below holds translation keys that labelAt passes to I18n2.translate.
		// The index comes from the matching field: cursorSkin for skinLabels, then chatColorIndex,
		// chatVisibility's ordinal, chatSize and chatMode for the others.
		gson = new Gson();
		listType = new StringListType();
		skinLabels = new String[]{StringTable2.strings[0x267d & ~0x7456], StringTable2.strings[0x22a & 0x2bb], StringTable2.strings[0x422b & 0x22b], StringTable2.strings[0x12ec & 0x632f]};
		chatColorLabels = new String[]{StringTable2.strings[~0x79d2 & 0x1a3d], StringTable2.strings[~0x5d51 & 0x122e], StringTable2.strings[~0x4d50 & 0x33f]};
		chatVisibilityLabels = new String[]{ShaderStrings.strings[581], ShaderStrings.strings[583], ShaderStrings.strings[585]};
		chatSizeLabels = new String[]{StringTable2.strings[~0x3dcb & 0xfb0], StringTable2.strings[0x371 & 0x56bd], StringTable2.strings[~0x6ccd & 0x2a77]};
		graphicsPresetNames = new String[]{ShaderStrings.strings[~0x744a & 0x67b7], StringTable2.strings[0x23bf & 0xcbe], StringTable2.strings[0x40bf & 0x24bf]};
		// Sets the cycle order for anisotropicIndex: nextValue steps 0, 1, 4, 2 and back to 0.
		// buildLabel gives 1 and 2 the fast and fancy labels, 4 its own label, and 0 the default
		// one.
		anisotropicLevels = new int[]{0, 1, 4, 2};
		// Sets the cycle order for mipmapIndex: 3, 1, 2 and back to 3. The default 3 is the first
		// entry, so validOrDefault and nextValue both fall back to the default value.
		mipmapChoices = new int[]{3, 1, 2};
		// Lined up by position with mipmapChoices: the first label belongs to value 3, the second
		// to 1 and the third to 2.
		mipmapLabels = new String[]{ShaderStrings.strings[0x1bbd & 0x3b5], StringTable2.strings[~0x6041 & 0x40be], StringTable2.strings[0xff & 0x40bf]};
	}

	/**
	 * Handles the float options that need snapping, refusal or a refresh; setFloatOption calls it
	 * first and then handles the keys left over. Each key has its own if, so only the matching
	 * block acts. An early return leaves only this method, and setFloatOption has no branch for
	 * these keys.
	 */
	private void applyFloatOption(OptionKey key, float value) {
		if (key == OptionKey.GAMMA) {
			this.gammaLevel = value;
			// Views are invalidated right after the new gamma is stored.
			this.game.levelRenderer.invalidateViews();
		}
		if (key == OptionKey.MASTER_VOLUME) {
			this.masterVolume = value;
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.FOG_DISTANCE) {
			// The value is truncated, so 7.9 counts as 7 before snapping.
			int requested = (int) value;
			// While shaders are active any nonzero request is refused with a message and
			// fogDistance keeps its old value; a request of 0 is still accepted.
			if (requested > 0 && DisplayHelper.isShaders()) {
				DisplayHelper.postMessage(OptionLabels.get(StringTable2.strings[0x21f2 & 0x419e]), OptionLabels.get(StringTable2.strings[0x4b97 & 0x11f3]));
				return;
			}
			int[] levels = {0, 2, 4, 6, 8, 12, 16};
			this.fogDistance = 0;
			// The array is ascending, so the last level not above the request wins. Example: 10
			// passes 0, 2, 4, 6 and 8 and fails at 12, giving 8; a negative request keeps 0, and
			// 100 gives 16.
			for (int level : levels) {
				if (requested >= level) {
					this.fogDistance = level;
				}
			}
			// Holds the result to 0..16, the same range loadVideoOptions applies to a stored
			// value.
			this.fogDistance = DisplayHelper.clampInt(this.fogDistance, 0, 16);
		}
		if (key == OptionKey.TEXTURE_QUALITY) {
			int requested = (int) value;
			// While shaders are active only 0 or 1 may be chosen; larger values post a message and
			// leave textureQualityIndex unchanged.
			if (requested > 1 && DisplayHelper.isShaders()) {
				DisplayHelper.postMessage(OptionLabels.get(StringTable2.strings[~0x564b & 0x1195]), OptionLabels.get(StringTable2.strings[0x9d5 & 0x397]));
				return;
			}
			// rounds down to a power of two
			this.textureQualityIndex = 1;
			// Example: 12 doubles 1 to 2, 4 and 8, then stops because 16 exceeds 12, giving 8; any
			// request of 1 or less gives 1.
			while (this.textureQualityIndex * 2 <= requested) {
				this.textureQualityIndex *= 2;
			}
			// The cap of 16 matches loadVideoOptions; reloadResources then rebuilds resources for
			// the new value.
			this.textureQualityIndex = DisplayHelper.clampInt(this.textureQualityIndex, 1, 16);
			this.game.reloadResources();
		}
		if (key == OptionKey.SHADER_QUALITY) {
			// Truncated and clamped to 0..3, the four cases buildLabel names, before resources
			// reload.
			this.shaderQualityIndex = DisplayHelper.clampInt((int) value, 0, 3);
			this.game.reloadResources();
		}
	}

	/**
	 * Two table words map to 1.0 and 0.0; any other text goes to Float.parseFloat, whose
	 * NumberFormatException is caught by the per-line handler in loadOptions, so only that line is
	 * lost.
	 */
	private float parseFloatValue(String text) {
		return text.equals(StringTable.strings[0x174 & 0xbb4]) ? 1.0F : text.equals(StringTable.strings[0x49f6 & 0x530]) ? 0.0F : Float.parseFloat(text);
	}

	/**
	 * Rewrites the video file from scratch, one prefixed value per line, since FileWriter
	 * truncates the old contents. A failure to open the file is logged with a stack trace and not
	 * passed on, so saveOptions still goes on to send the settings packet.
	 */
	public void saveVideoOptions() {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(this.videoOptionsFile));
			writer.println(StringTable2.strings[0x21fa & 0x3eb] + this.renderDistance);
			writer.println(StringTable2.strings[0x53ef & ~0x5a14] + this.hudLayoutMode);
			writer.println(StringTable2.strings[0x5ed & ~0x5c03] + this.hudScale);
			writer.println(StringTable2.strings[0x11ed & 0x5ed] + this.shaderQualityIndex);
			writer.println(StringTable2.strings[0x1ee & 0x47fe] + this.debugCrashOnError);
			writer.println(StringTable2.strings[0x25ef & 0x9ef] + this.hideMenuBar);
			writer.println(StringTable2.strings[0x9f4 & ~0x7a0e] + this.masterVolume);
			writer.println(StringTable2.strings[0x9fd & ~0x3e0e] + this.cloudsMode);
			writer.println(StringTable2.strings[0x21fb & 0x53f6] + this.gammaLevel);
			writer.println(StringTable2.strings[0x1f7 & ~0x4e0c] + this.anisotropicIndex);
			writer.println(StringTable2.strings[0x9f6 & 0x1f4] + this.chunkLoadMode);
			writer.println(StringTable2.strings[0x11f5 & 0x21f7] + this.armorStyleIndex);
			writer.println(StringTable2.strings[~0x7609 & 0x5f7] + this.clockMode);
			writer.println(StringTable2.strings[0x1f7 & 0x3f7] + this.particlesMode);
			writer.println(StringTable2.strings[0xdf8 & 0x71fc] + this.showPlayerNames);
			writer.println(StringTable2.strings[~0x3e06 & 0xdff] + this.showArmor);
			writer.println(StringTable2.strings[~0x7e01 & 0xdfb] + this.cloudsEnabled);
			writer.println(StringTable2.strings[0x21fb & ~0x7c00] + this.showXpBar);
			writer.println(StringTable2.strings[~0x6603 & 0x1fe] + this.smoothLighting);
			writer.println(StringTable2.strings[0x1fd & ~0x4200] + this.showLeftHand);
			writer.println(StringTable2.strings[0x29ff & 0x5fe] + this.showAllTooltips);
			writer.println(StringTable2.strings[0xbff & 0x25ff] + this.showScoreboard);
			writer.println(StringTable2.strings[0x6313 & 0x12a0] + this.showDamageFlash);
			writer.println(StringTable2.strings[~0x5dfe & 0x1731] + this.showBlockOutline);
			writer.println(StringTable2.strings[~0x31f9 & 0x222b] + this.fireworkParticles);
			writer.println(StringTable2.strings[0x4743 & ~0x7560] + this.viewBobbing);
			writer.println(StringTable2.strings[~0x3c5b & 0x124c] + this.showFood);
			writer.println(StringTable2.strings[0x2285 & ~0x71ca] + this.showHealthBar);
			writer.println(StringTable2.strings[0x606 & 0x1297] + this.showHandAnimation);
			writer.println(StringTable2.strings[~0x7db8 & 0x53a7] + this.chatEnabled);
			writer.println(StringTable2.strings[0x308 & ~0x6d67] + this.cloudDistance);
			writer.println(StringTable2.strings[0x289 & 0x2b0d] + this.mipmapBias);
			writer.println(StringTable2.strings[~0x5de1 & 0x16aa] + this.chatWidthIndex);
			writer.println(LabelStrings.strings[0x316] + this.windowWidth);
			writer.println(LabelStrings.strings[0x317] + this.windowHeight);
			writer.println(LabelStrings.strings[0x318] + this.randomEntities);
			writer.println(LabelStrings.strings[0x319] + this.emissiveTextures);
			writer.println(LabelStrings.strings[0x31a] + this.playerModels);
			writer.println(LabelStrings.strings[0x31b] + this.reducedTicking);
			writer.println(StringTable2.strings[0x320f & 0x420b] + this.showPing);
			writer.println(StringTable2.strings[~0x59f3 & 0x430c] + this.showFpsGraph);
			writer.println(StringTable2.strings[0x461d & 0xb0d] + this.showTitles);
			writer.println(StringTable2.strings[~0x7d51 & 0x625e] + this.bobEnabled);
			writer.println(StringTable2.strings[~0x39e0 & 0x28f] + this.shadowMode);
			writer.println(StringTable2.strings[0x3750 & 0x21e] + this.guiScaleIndex);
			writer.println(StringTable2.strings[0x711 & ~0x7dee] + this.showTimer);
			writer.println(StringTable2.strings[0x216 & ~0x2ded] + this.particleDensity);
			writer.println(StringTable2.strings[0x4257 & 0x1ab3] + this.showMinimap);
			writer.println(StringTable2.strings[0x1215 & 0x25c] + this.fogDistance);
			writer.println(StringTable2.strings[~0x75aa & 0x235] + this.textureQualityIndex);
			writer.println(StringTable2.strings[~0x7829 & 0x2216] + this.reducedDebug);
			writer.println(StringTable2.strings[0x661f & ~0x7ca8] + this.showNightVision);
			writer.println(StringTable2.strings[0x629a & 0x21d] + this.showHandItems);
			writer.println(StringTable2.strings[0xb79 & 0x699] + this.showCompass);
			writer.println(StringTable2.strings[~0x59c5 & 0x31e] + this.showHearts);
			writer.println(StringTable2.strings[0x25b & 0x23f] + this.showFps);
			writer.println(StringTable2.strings[0x39e & 0x25c] + this.showStatusEffects);
			writer.println(StringTable2.strings[~0x7da0 & 0x2abd] + this.showBossBar);
			writer.println(StringTable2.strings[0x25e & 0x23f] + this.showCrosshair);
			writer.println(StringTable2.strings[0x423f & 0x2b1f] + this.showCoords);
			writer.println(StringTable2.strings[0x2a30 & 0x4364] + this.pauseOnLostFocus);
			writer.println(StringTable2.strings[~0x7d8e & 0x6aa5] + this.showCoordinatesHud);
			writer.println(StringTable2.strings[0x3a67 & 0x62a] + this.mipmapIndex);
			writer.println(StringTable2.strings[0x2323 & ~0x2d4c] + this.languageIndex);
			writer.println(StringTable2.strings[0x3e25 & 0x4266] + this.showNametags);
			writer.println(StringTable2.strings[~0x3598 & 0x225] + this.resourcePackName);
			writer.println(StringTable2.strings[0x26a6 & ~0x7d90] + this.invertLook);
			writer.println(StringTable2.strings[0x26a7 & 0x132f] + this.showMapOverlay);
			writer.println(StringTable2.strings[0x22b9 & 0x228] + this.fancyLeavesIndex);
			// keyExtra is also in allKeyBindings, so saveOptions writes it to the main file; this
			// line stores the same code in the video file, where loadVideoOptions matches a prefix
			// plus its description.
			writer.println(StringTable2.strings[~0x3e83 & 0x215e] + this.keyExtra.getKeyDescription() + StringTableQ.strings[0x22e6 & 0x224] + this.keyExtra.getKeyCode());
			// Closing flushes the buffered lines into the file.
			writer.close();
		} catch (Exception exception) {
			DisplayHelper.logWarning(StringTable2.strings[0x19d & ~0x6e6c]);
			exception.printStackTrace();
		}
	}

	/**
	 * Sets the same field defaults as the two-argument constructor, but leaves game, both files
	 * and keyExtra null, keeps renderDistance at -1 and maxFramerate at 120, and reads no file.
	 */
	public OptionsStore() {
		this.forceVanillaMode = true;
		this.useNativeCursor = true;
		this.maxFramerate = 120;
		this.chatMode = 2;
		this.fancyGraphics = true;
		this.chatSize = 2;
		this.resourcePacks = Lists.newArrayList();
		this.bannedServers = Lists.newArrayList();
		this.difficulty = Difficulty.NORMAL;
		this.autoSaveOnExit = true;
		this.showBiomeLabels = true;
		this.autoSwitchTools = true;
		this.fovLevel = 1.0F;
		this.autoSaveWorld = true;
		this.vsyncOption = true;
		// The default depends on the machine: it follows DisplayHelper.isSingleCore (one processor).
		this.useVsync = DisplayHelper.isSingleCore();
		this.autoSaveEnabled = true;
		this.showSplashText = false;
		this.enableSounds = true;
		// Every part starts enabled; skin lines in the main file can then turn parts off one by
		// one.
		this.obrConnector = Sets.newHashSet(SkinPart.values());
		this.forceMipmaps = true;
		this.brightnessLevel = 1.0F;
		this.weatherVolume = 1.0F;
		this.fovOffset = 0.44366196F;
		this.musicVolume = 1.0F;
		this.enableMusic = true;
		this.mipmapLevels = 4;
		// Starts empty, so getSoundLevel answers 1.0 for every category until levels are loaded or
		// set.
		this.soundLevels = Maps.newEnumMap(ItemIcons.class);
		this.tutorialEnabled = true;
		this.autoJumpEnabled = true;
		// Each binding gets a default key code. isKeyDown and getKeyDisplayName read codes below
		// zero as mouse buttons offset by 100, zero as unbound, and 1..255 as keyboard codes.
		this.keyFly = new KeyBinding(StringTable2.strings[0x25fc & ~0x2f01], 48, StringTable4.strings[0x4f3f & 0x25f]);
		this.keyEmote = new KeyBinding(StringTable2.strings[~0x3d02 & 0x11fd], 54, StringTable4.strings[0x465f & 0xa1f]);
		this.keyToggleHud = new KeyBinding(StringTable2.strings[0x2fe & ~0x1e01], 184, StringTable4.strings[~0x6de0 & 0x6abf]);
		this.keySwimUp = new KeyBinding(StringTable2.strings[0x41ff & 0x30ff], 56, StringTable4.strings[0x127f & ~0x3de0]);
		this.keySwapHands = new KeyBinding(StringTable2.strings[0x180 & 0x334], 50, StringTable4.strings[0x125f & 0x621f]);
		this.keyHotbarNext = new KeyBinding(StringTable2.strings[0x343 & ~0x72d2], 49, StringTable4.strings[0x6df & 0x31f]);
		this.keyForward = new KeyBinding(StringTable2.strings[0x11d3 & ~0x5ef9], 17, StringTable2.strings[~0x76dc & 0x11f]);
		this.keyLeft = new KeyBinding(StringTable2.strings[~0x3eeb & 0x1124], 30, StringTable2.strings[0x517 & ~0x745c]);
		this.keyBack = new KeyBinding(StringTable2.strings[0x147 & 0x1905], 31, StringTable2.strings[0x710b & 0x723]);
		this.keyRight = new KeyBinding(StringTable2.strings[~0x2cf9 & 0x157], 32, StringTable2.strings[~0x4ea0 & 0xb83]);
		this.keyJump = new KeyBinding(StringTable2.strings[0x10f & 0x5587], 57, StringTable2.strings[0x218b & 0x1507]);
		this.keySneak = new KeyBinding(StringTable2.strings[~0x1eb5 & 0x9ac], 42, StringTable2.strings[0x6903 & 0x3d7]);
		this.keyToggleSprint = new KeyBinding(StringTable2.strings[~0x66e4 & 0x149], 29, StringTable2.strings[~0x4e7c & 0x4333]);
		this.keyInventory = new KeyBinding(StringTable2.strings[~0x16d5 & 0x111a], 18, StringTable2.strings[0x90f & ~0x5a54]);
		// Default -99 is mouse button 1 in isKeyDown (-99 + 100), and getKeyDisplayName passes 2
		// (-99 + 101) to its pattern.
		this.keyUse = new KeyBinding(StringTable2.strings[~0x7cb3 & 0x25ac], -99, StringTable2.strings[0x10d & ~0x3af2]);
		this.keyDrop = new KeyBinding(StringTable2.strings[0x12e & 0x490e], 16, StringTable2.strings[~0x46d2 & 0x43cd]);
		// By the same offset, -100 here and -98 on the next binding are mouse buttons 0 and 2.
		this.keyAttack = new KeyBinding(StringTable2.strings[0x1d0f & ~0x7c90], -100, StringTable2.strings[0x216f & 0x5b8d]);
		this.keyPickBlock = new KeyBinding(StringTable2.strings[0x5596 & ~0x76ee], -98, StringTable2.strings[0x290d & ~0x7cf2]);
		this.keyChat = new KeyBinding(StringTable2.strings[~0x68a6 & 0x2995], 20, StringTable2.strings[0x113 & 0x712]);
		this.keyPlayerList = new KeyBinding(StringTable2.strings[~0x366c & 0x513], 15, StringTable2.strings[0x5b12 & 0x2117]);
		this.keyCommand = new KeyBinding(StringTable2.strings[~0x3ca3 & 0x1b4], 53, StringTable2.strings[0xb52 & 0x719e]);
		this.keyScreenshot = new KeyBinding(StringTable2.strings[0x6355 & 0x1915], 60, StringTable2.strings[~0x7ec8 & 0x916]);
		this.keyTogglePerspective = new KeyBinding(StringTable2.strings[0x31f & 0x6937], 63, StringTable2.strings[~0x7ea9 & 0x4d96]);
		// Code 0 leaves the binding unbound, since isKeyDown returns false for it;
		// keySpectatorOutlines below starts the same way.
		this.keySmoothCamera = new KeyBinding(StringTable2.strings[0x4118 & 0x3519], 0, StringTable2.strings[0x531e & 0x2517]);
		this.keyFullscreen = new KeyBinding(StringTable2.strings[0x3319 & ~0x7ee2], 87, StringTable2.strings[0x499e & 0x2136]);
		this.keySpectatorOutlines = new KeyBinding(StringTable2.strings[0x411a & 0x3da], 0, StringTable2.strings[0x336 & 0x51de]);
		// Default codes 2 through 10 for the nine hotbar slots, in slot order.
		this.hotbarKeys = new KeyBinding[]{new KeyBinding(StringTable2.strings[~0x32e0 & 0x17b], 2, StringTable2.strings[0x210b & ~0x2650]),
				new KeyBinding(StringTable2.strings[~0x56e3 & 0x19c], 3, StringTable2.strings[0x98b & 0x51b]),
				new KeyBinding(StringTable2.strings[0x631f & ~0x6a62], 4, StringTable2.strings[0x413b & 0x18f]),
				new KeyBinding(StringTable2.strings[0x13e & ~0x7a60], 5, StringTable2.strings[~0x76b4 & 0x458b]),
				new KeyBinding(StringTable2.strings[0x211f & ~0x3c40], 6, StringTable2.strings[0x14f & ~0x454]),
				new KeyBinding(StringTable2.strings[~0x7e9b & 0x120], 7, StringTable2.strings[0x491f & ~0x5cb4]),
				new KeyBinding(StringTable2.strings[0x15b5 & ~0x3edc], 8, StringTable2.strings[0x1d9b & ~0x7ef4]),
				new KeyBinding(StringTable2.strings[0x513e & 0x1a2], 9, StringTable2.strings[~0x3864 & 0x112b]),
				new KeyBinding(StringTable2.strings[~0x7a9c & 0x19b7], 10, StringTable2.strings[0x9bb & 0x410b])};
		this.hudLayoutMode = 1;
		this.hudScale = 0.8F;
		this.shaderQualityIndex = 0;
		this.debugCrashOnError = false;
		this.unsavedOption = false;
		// Both follow the single-core check made when the instance is built.
		this.hideMenuBar = DisplayHelper.isSingleCore();
		this.pauseOnLostFocus = DisplayHelper.isSingleCore();
		this.masterVolume = 1.0F;
		this.fogDistance = 0;
		this.textureQualityIndex = 1;
		this.cloudsMode = 0;
		this.gammaLevel = 0.0F;
		this.anisotropicIndex = 0;
		this.armorStyleIndex = 0;
		this.chunkLoadMode = 0;
		this.mipmapBias = 3;
		this.cloudDistance = 4000;
		this.reducedDebug = false;
		this.chatEnabled = false;
		this.showPing = true;
		this.showFpsGraph = true;
		this.showTitles = true;
		this.bobEnabled = true;
		this.shadowMode = 0;
		this.guiScaleIndex = 1;
		this.showTimer = false;
		this.particleDensity = 0;
		this.showMinimap = false;
		this.showNightVision = false;
		this.resourcePackName = StringTable.strings[0x714 & ~0x7dcb];
		this.showHandItems = true;
		this.showCompass = true;
		this.showHearts = true;
		this.showFps = true;
		this.showBossBar = true;
		this.showCrosshair = true;
		this.chatWidthIndex = 2;
		this.showStatusEffects = true;
		this.showCoords = false;
		this.invertLook = false;
		this.showMapOverlay = true;
		this.fancyLeavesIndex = 0;
		this.showCoordinatesHud = true;
		this.showNametags = true;
		this.languageIndex = 1;
		this.mipmapIndex = 3;
		this.clockMode = 0;
		this.particlesMode = 0;
		this.showPlayerNames = true;
		this.showArmor = true;
		this.cloudsEnabled = true;
		this.showXpBar = true;
		this.smoothLighting = true;
		this.showLeftHand = true;
		this.showAllTooltips = true;
		this.showScoreboard = true;
		this.showHandAnimation = true;
		this.showDamageFlash = true;
		this.showBlockOutline = true;
		this.fireworkParticles = true;
		this.viewBobbing = true;
		this.showFood = true;
		this.showHealthBar = true;
		// ArrayUtils.addAll returns a new array with the 26 named bindings followed by the nine
		// hotbar keys; this is the order in which bindings are written to the main file.
		this.allKeyBindings = ArrayUtils.addAll(new KeyBinding[]{this.keyAttack, this.keyUse, this.keyForward, this.keyLeft, this.keyBack, this.keyRight, this.keyJump, this.keySneak, this.keyToggleSprint, this.keyDrop, this.keyInventory, this.keyChat, this.keyPlayerList, this.keyPickBlock,
				this.keyCommand, this.keyScreenshot, this.keyTogglePerspective, this.keySmoothCamera, this.keyFullscreen, this.keySpectatorOutlines, this.keyFly, this.keyEmote, this.keyToggleHud, this.keySwimUp, this.keySwapHands, this.keyHotbarNext}, this.hotbarKeys);
		this.lastPlayedServer = StringTableQ.strings[0x2072 & 0x5110];
		this.fovDegrees = 70.0F;
		this.languageCode = ShaderStrings.strings[0x13f & 0x199b];
		this.simplifiedMode = false;
		this.randomEntities = true;
		this.emissiveTextures = true;
		this.playerModels = true;
		this.reducedTicking = false;
	}

	/**
	 * The set ignores a repeated add or a remove of an absent part, yet the settings packet is
	 * sent every time. loadOptions calls this once per skin line, so a load with a world present
	 * sends one packet per line.
	 */
	public void setSkinFlag(SkinPart part, boolean enable) {
		if (enable) {
			this.obrConnector.add(part);
		} else {
			this.obrConnector.remove(part);
		}
		this.sendServerInfo();
	}

	/**
	 * Applies most cycling and toggling options; setIntOption calls it first, then handles its own
	 * keys and saves. Keys are tested with separate ifs, so a key not matched here passes through
	 * unchanged.
	 */
	private void applyIntOption(OptionKey key, int step) {
		if (key == OptionKey.HUD_LAYOUT) {
			// From 1 the mode goes to 2, or straight to 3 when DisplayHelper.isOpenGlNvFog() is
			// false; 2 goes to 3, and 3 or any stray value goes to 1.
			switch (this.hudLayoutMode) {
				case 1:
					this.hudLayoutMode = 2;
					if (!DisplayHelper.isOpenGlNvFog()) {
						this.hudLayoutMode = 3;
					}
					break;
				case 2:
					this.hudLayoutMode = 3;
					break;
				case 3:
					this.hudLayoutMode = 1;
					break;
				default:
					this.hudLayoutMode = 1;
					break;
			}
		}
		if (key == OptionKey.HUD_SCALE) {
			// Example: from the default 0.8 the next press gives about 1.0, which exceeds 0.81 and
			// wraps to 0.2; presses then run 0.4, 0.6 and 0.8 again.
			this.hudScale += 0.2F;
			if (this.hudScale > 0.81F) {
				this.hudScale = 0.2F;
			}
		}
		if (key == OptionKey.UNSAVED_OPTION) {
			this.unsavedOption = !this.unsavedOption;
		}
		if (key == OptionKey.HIDE_MENU_BAR) {
			this.hideMenuBar = !this.hideMenuBar;
			DisplayHelper.applyThreadPriority();
		}
		if (key == OptionKey.CLOUDS_MODE) {
			// Cycles 0..3. syncChatMode follows because chatMode is derived from cloudsMode, and
			// views are invalidated after that.
			this.cloudsMode++;
			if (this.cloudsMode > 3) {
				this.cloudsMode = 0;
			}
			this.syncChatMode();
			this.game.levelRenderer.invalidateViews();
		}
		if (key == OptionKey.ANISOTROPIC) {
			// Any value not in anisotropicLevels restarts the cycle at 0.
			this.anisotropicIndex = nextValue(this.anisotropicIndex, anisotropicLevels);
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.CHUNK_LOAD_MODE) {
			this.chunkLoadMode++;
			if (this.chunkLoadMode > 2) {
				this.chunkLoadMode = 0;
			}
		}
		if (key == OptionKey.ARMOR_STYLE) {
			this.armorStyleIndex++;
			if (this.armorStyleIndex > 3) {
				this.armorStyleIndex = 0;
			}
		}
		if (key == OptionKey.CLOCK_MODE) {
			// Skips 1 on the way up: 0 goes to 2, and 2 goes to 3 and wraps to 0, so presses
			// alternate between 0 and 2. A 1 loaded from the video file moves to 2.
			this.clockMode++;
			if (this.clockMode == 1) {
				this.clockMode++;
			}
			if (this.clockMode > 2) {
				this.clockMode = 0;
			}
		}
		if (key == OptionKey.PARTICLES_MODE) {
			// Same cycle as clockMode, so presses alternate between 0 and 2.
			this.particlesMode++;
			if (this.particlesMode == 1) {
				this.particlesMode++;
			}
			if (this.particlesMode > 2) {
				this.particlesMode = 0;
			}
		}
		if (key == OptionKey.SHOW_PLAYER_NAMES) {
			this.showPlayerNames = !this.showPlayerNames;
		}
		if (key == OptionKey.SHOW_ARMOR) {
			this.showArmor = !this.showArmor;
		}
		if (key == OptionKey.CLOUDS_ENABLED) {
			this.cloudsEnabled = !this.cloudsEnabled;
		}
		if (key == OptionKey.SHOW_XP_BAR) {
			this.showXpBar = !this.showXpBar;
		}
		if (key == OptionKey.SMOOTH_LIGHTING) {
			this.smoothLighting = !this.smoothLighting;
		}
		if (key == OptionKey.SHOW_LEFT_HAND) {
			this.showLeftHand = !this.showLeftHand;
		}
		if (key == OptionKey.SHOW_ALL_TOOLTIPS) {
			this.showAllTooltips = !this.showAllTooltips;
		}
		if (key == OptionKey.SHOW_SCOREBOARD) {
			this.showScoreboard = !this.showScoreboard;
		}
		if (key == OptionKey.SHOW_DAMAGE_FLASH) {
			this.showDamageFlash = !this.showDamageFlash;
		}
		if (key == OptionKey.SHOW_BLOCK_OUTLINE) {
			this.showBlockOutline = !this.showBlockOutline;
		}
		// HIDE_GUI flips fireworkParticles, and buildLabel reads the same field for HIDE_GUI; keep
		// the two in step when changing either.
		if (key == OptionKey.HIDE_GUI) {
			this.fireworkParticles = !this.fireworkParticles;
		}
		if (key == OptionKey.VIEW_BOBBING) {
			this.viewBobbing = !this.viewBobbing;
		}
		if (key == OptionKey.SHOW_FOOD) {
			this.showFood = !this.showFood;
		}
		if (key == OptionKey.SHOW_HEALTH_BAR) {
			this.showHealthBar = !this.showHealthBar;
		}
		if (key == OptionKey.SHOW_HAND_ANIMATION) {
			this.showHandAnimation = !this.showHandAnimation;
		}
		// FANCY_GRAPHICS flips chatEnabled, and buildLabel reads chatEnabled for it; the
		// CHAT_ENABLED key in setIntOption flips fancyGraphics instead.
		if (key == OptionKey.FANCY_GRAPHICS) {
			this.chatEnabled = !this.chatEnabled;
		}
		if (key == OptionKey.CLOUD_DISTANCE) {
			// Multiplies by ten through 40, 400, 4000 and 40000; the next step, 400000, is over
			// the limit and wraps to 40. A loaded value that is not a power of ten, such as 100,
			// runs 1000, 10000, 100000 and then 40.
			this.cloudDistance *= 10;
			if (this.cloudDistance > 40000) {
				this.cloudDistance = 40;
			}
		}
		if (key == OptionKey.MIPMAP_BIAS) {
			// Cycles 1..3 and wraps 3 to 1; 0 is not part of this cycle.
			this.mipmapBias++;
			if (this.mipmapBias > 3) {
				this.mipmapBias = 1;
			}
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.CHAT_WIDTH) {
			// Cycles 1..3. Resources reload only when the new value is 1 or 3, so going from 1 to
			// 2 reloads nothing, while 2 to 3 and 3 to 1 do.
			this.chatWidthIndex++;
			if (this.chatWidthIndex > 3) {
				this.chatWidthIndex = 1;
			}
			if (this.chatWidthIndex != 2) {
				this.game.reloadResources();
			}
		}
		if (key == OptionKey.SHOW_PING) {
			this.showPing = !this.showPing;
		}
		if (key == OptionKey.SHOW_FPS_GRAPH) {
			this.showFpsGraph = !this.showFpsGraph;
		}
		if (key == OptionKey.SHOW_TITLES) {
			this.showTitles = !this.showTitles;
		}
		if (key == OptionKey.BOB_ENABLED) {
			this.bobEnabled = !this.bobEnabled;
		}
		if (key == OptionKey.SHADOW_MODE) {
			this.shadowMode++;
			if (this.shadowMode > 2) {
				this.shadowMode = 0;
			}
		}
		if (key == OptionKey.GUI_SCALE_INDEX) {
			// Cycles 1..5; buildLabel shows the number itself.
			this.guiScaleIndex++;
			if (this.guiScaleIndex > 5) {
				this.guiScaleIndex = 1;
			}
		}
		if (key == OptionKey.SHOW_TIMER) {
			this.showTimer = !this.showTimer;
		}
		if (key == OptionKey.PARTICLE_DENSITY) {
			this.particleDensity++;
			if (this.particleDensity > 2) {
				this.particleDensity = 0;
			}
		}
		if (key == OptionKey.SHOW_MINIMAP) {
			// repairChunks runs on every flip, in either direction.
			this.showMinimap = !this.showMinimap;
			this.repairChunks();
		}
		if (key == OptionKey.REDUCED_DEBUG) {
			this.reducedDebug = !this.reducedDebug;
		}
		if (key == OptionKey.SHOW_NIGHT_VISION) {
			this.showNightVision = !this.showNightVision;
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.SHOW_HAND_ITEMS) {
			this.showHandItems = !this.showHandItems;
			// The flag update comes before requestUpdate, in the same order as the SHOW_COMPASS
			// case below.
			BiomeColorMaps.updateVanillaFlag();
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.SHOW_COMPASS) {
			this.showCompass = !this.showCompass;
			BiomeColorMaps.updateVanillaFlag();
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.SHOW_HEARTS) {
			this.showHearts = !this.showHearts;
			// Both font renderers reload, so they stay consistent.
			this.game.fontRenderer.reload(this.game.getResourceManager());
			this.game.unicodeFontRenderer.reload(this.game.getResourceManager());
		}
		if (key == OptionKey.SHOW_FPS) {
			this.showFps = !this.showFps;
			// Unlike the two cases above, this one calls BiomeColorMaps.reload rather than
			// updateVanillaFlag.
			BiomeColorMaps.reload();
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.SHOW_STATUS_EFFECTS) {
			this.showStatusEffects = !this.showStatusEffects;
			this.game.reloadResources();
		}
		if (key == OptionKey.SHOW_BOSS_BAR) {
			this.showBossBar = !this.showBossBar;
			// CacheManager.init runs after every flip of this flag.
			CacheManager.init();
		}
		if (key == OptionKey.SHOW_CROSSHAIR) {
			this.showCrosshair = !this.showCrosshair;
		}
		if (key == OptionKey.SHOW_COORDS) {
			this.showCoords = !this.showCoords;
			SoundManager.loadVariants();
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.INVERT_LOOK) {
			this.invertLook = !this.invertLook;
			// MathHelper.invertLook is a static copy of this field; loadVideoOptions sets it too,
			// so the two are equal after a load or a toggle.
			MathHelper.invertLook = this.invertLook;
		}
		if (key == OptionKey.SHOW_MAP_OVERLAY) {
			// Turning the overlay on is refused with a message while shaders are active; turning
			// it off is always allowed.
			if (!this.showMapOverlay && DisplayHelper.isShaders()) {
				DisplayHelper.postMessage(OptionLabels.get(StringTable2.strings[0x2397 & 0x1996]), OptionLabels.get(StringTable2.strings[0x39f & 0x19d7]));
				return;
			}
			this.showMapOverlay = !this.showMapOverlay;
			// Switching on clears the game renderer's shader; the viewport is resized in both
			// directions.
			if (this.showMapOverlay) {
				this.game.gameRenderer.clearShader();
			}
			DisplayHelper.resizeViewport();
		}
		if (key == OptionKey.FANCY_LEAVES) {
			// Cycles 0, 1, 2; any other value returns to 0.
			if (this.fancyLeavesIndex == 0) {
				this.fancyLeavesIndex = 1;
			} else if (this.fancyLeavesIndex == 1) {
				this.fancyLeavesIndex = 2;
			} else if (this.fancyLeavesIndex == 2) {
				this.fancyLeavesIndex = 0;
			} else {
				this.fancyLeavesIndex = 0;
			}
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.PAUSE_ON_LOST_FOCUS) {
			this.pauseOnLostFocus = !this.pauseOnLostFocus;
			// The processor count is refreshed before the single-core check. When the machine has
			// more than one core the option ends up false whichever way it was toggled.
			DisplayHelper.updateProcessorCount();
			if (!DisplayHelper.isSingleCore()) {
				this.pauseOnLostFocus = false;
			}
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.SHOW_COORDINATES_HUD) {
			this.showCoordinatesHud = !this.showCoordinatesHud;
		}
		if (key == OptionKey.MIPMAP) {
			// nextValue moves to the next value in mipmapChoices, so 3 goes to 1 and 2 goes back
			// to 3.
			this.mipmapIndex = nextValue(this.mipmapIndex, mipmapChoices);
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.LANGUAGE) {
			this.languageIndex++;
			// Cycle 1..4. It resets to 1 whenever framebuffers are unavailable.
			if (this.languageIndex > 4) {
				this.languageIndex = 1;
			}
			if (!GlCompat.shouldUseFbo()) {
				this.languageIndex = 1;
			}
		}
		if (key == OptionKey.SHOW_NAMETAGS) {
			this.showNametags = !this.showNametags;
		}
		if (key == OptionKey.FORCE_MIPMAPS) {
			this.forceMipmaps = !this.forceMipmaps;
		}
		if (key == OptionKey.RANDOM_ENTITIES) {
			// Toggling random entities or emissive textures reloads resources; player models and
			// reduced ticking change only the field.
			this.randomEntities = !this.randomEntities;
			this.game.reloadResources();
		}
		if (key == OptionKey.EMISSIVE_TEXTURES) {
			this.emissiveTextures = !this.emissiveTextures;
			this.game.reloadResources();
		}
		if (key == OptionKey.PLAYER_MODELS) {
			this.playerModels = !this.playerModels;
		}
		if (key == OptionKey.REDUCED_TICKING) {
			this.reducedTicking = !this.reducedTicking;
		}
	}

	/**
	 * Linear search that returns the first position holding value, or -1 when value is absent.
	 */
	private static int indexOf(int value, int[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Codes -100..-1 read mouse button code + 100, so -99 checks button 1; codes 1..255 read the
	 * keyboard. Code 0 and anything outside -100..255, including the character codes from 256 up,
	 * always report not pressed.
	 */
	public static boolean isKeyDown(KeyBinding key) {
		int keyCode = key.getKeyCode();
		return keyCode >= -100 && keyCode <= 255 && key.getKeyCode() != 0
				&& (key.getKeyCode() < 0 ? Mouse.isButtonDown(key.getKeyCode() + 100) : Keyboard.isKeyDown(key.getKeyCode()));
	}

	/**
	 * Reads the main file line by line and compares each line's key with every known entry. Each
	 * line has its own try, so a bad value loses only that line. When the file does not exist, the
	 * early return also skips loadVideoOptions, so the video file is read only once the main file
	 * exists.
	 */
	public void loadOptions() {
		try {
			if (!this.optionsFile.exists()) {
				return;
			}
			BufferedReader reader = new BufferedReader(new FileReader(this.optionsFile));
			// Cleared first so that categories missing from the file fall back to 1.0 through
			// getSoundLevel.
			this.soundLevels.clear();
			String line;
			while ((line = reader.readLine()) != null) {
				try {
					// parts[0] is the key and parts[1] the value. A line without the separator
					// gives one element, so reading parts[1] throws and the line is logged and
					// skipped; a few branches test parts.length first instead.
					String[] parts = line.split(StringTableQ.strings[0x2ac & 0x4e26]);
					if (parts[0].equals(StringTable2.strings[0x33c & 0x2535])) {
						this.guiScale = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x1f5 & ~0x7cc0])) {
						// The file holds FOV normalized around 70 degrees: degrees = value * 40 +
						// 70, so 0.5 gives 90 and 1.0 gives 110. saveOptions applies the inverse.
						this.fovDegrees = this.parseFloatValue(parts[1]) * 40.0F + 70.0F;
					}
					if (parts[0].equals(StringTable2.strings[0x177 & 0x4136])) {
						this.mouseSensitivity = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(AbilityKeys.strings[~0x1f0e & 0x1070])) {
						this.uiVolume = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x137 & ~0x5a40])) {
						// Booleans here are true only when the value equals a table word exactly;
						// any other text gives false rather than an error.
						this.showChunkBorders = parts[1].equals(StringTable.strings[0x335 & ~0x6e41]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7a84 & 0xb38])) {
						this.renderDistance = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x13d & 0x6bb9])) {
						this.cursorSkin = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(MessageKeys.strings[~0x7644 & 0x3bf])) {
						this.chatColorIndex = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x21ba & ~0x7ac5])) {
						this.forceVanillaMode = parts[1].equals(StringTable.strings[~0x4e0b & 0x136]);
					}
					if (parts[0].equals(StringTable2.strings[0x53f & ~0x3c44])) {
						// A positive rate turns vsyncOption off; zero or less restores the default
						// rate and turns it on. A vsync line later in the file overrides this, so
						// line order decides the final vsyncOption.
						this.maxFramerate = Integer.parseInt(parts[1]);
						this.vsyncOption = false;
						if (this.maxFramerate <= 0) {
							this.maxFramerate = (int) OptionKey.MAX_FRAMERATE.getDefaultValue();
							this.vsyncOption = true;
						}
						this.applyVsync();
					}
					if (parts[0].equals(StringTable2.strings[~0x7ac3 & 0x63be])) {
						this.useNativeCursor = parts[1].equals(StringTable.strings[0x4db6 & ~0x7ec3]);
					}
					if (parts[0].equals(StringTable.strings[0x31f & 0x139f])) {
						this.difficulty = Difficulty.fromId(Integer.parseInt(parts[1]));
					}
					if (parts[0].equals(StringTable2.strings[0x1bf & 0x2b7d])) {
						this.fancyGraphics = parts[1].equals(StringTable.strings[0x19f6 & ~0x7acb]);
						// syncChatMode reads fancyGraphics when cloudsMode is 0, so it runs after
						// the new value is stored.
						this.syncChatMode();
					}
					// Two table words map to 2 and 0; other text must be an integer, or the line
					// fails.
					if (parts[0].equals(StringTable.strings[0x4116 & ~0x6ea8])) {
						if (parts[1].equals(StringTable.strings[0x13f4 & 0x935])) {
							this.chatSize = 2;
						} else if (parts[1].equals(StringTable.strings[0x130 & ~0x76cf])) {
							this.chatSize = 0;
						} else {
							this.chatSize = Integer.parseInt(parts[1]);
						}
					}
					// Three table words map to 2, 0 and 1; unknown text leaves chatMode unchanged
					// without an error.
					if (parts[0].equals(StringTable2.strings[0x453e & 0x1be])) {
						if (parts[1].equals(StringTable.strings[0x21b4 & 0x13e])) {
							this.chatMode = 2;
						} else if (parts[1].equals(StringTable.strings[0x4931 & 0x330])) {
							this.chatMode = 0;
						} else if (parts[1].equals(StringTable.strings[0x2b6 & 0x621a])) {
							this.chatMode = 1;
						}
					}
					if (parts[0].equals(StringTable2.strings[0x13f & ~0x6400])) {
						// The JSON is everything after the first character with code 58, not
						// parts[1], so separators inside the JSON survive. Gson returns null for
						// an empty value, which becomes an empty list.
						this.resourcePacks = (List) gson.fromJson(line.substring(line.indexOf(58) + 1), listType);
						if (this.resourcePacks == null) {
							this.resourcePacks = Lists.newArrayList();
						}
					}
					if (parts[0].equals(StringTable2.strings[~0x7eab & 0x2541])) {
						this.bannedServers = (List) gson.fromJson(line.substring(line.indexOf(58) + 1), listType);
						if (this.bannedServers == null) {
							this.bannedServers = Lists.newArrayList();
						}
					}
					if (parts[0].equals(StringTable2.strings[~0x7a84 & 0x2941]) && parts.length >= 2) {
						// Takes the whole rest of the line, so a value containing the separator is
						// kept intact; parts.length is checked first.
						this.lastPlayedServer = line.substring(line.indexOf(58) + 1);
					}
					if (parts[0].equals(StringTable2.strings[0x5942 & ~0x7eb8]) && parts.length >= 2) {
						// Only parts[1] is kept here, unlike lastPlayedServer above.
						this.languageCode = parts[1];
					}
					if (parts[0].equals(StringTable2.strings[0x1e3 & ~0x7cb4])) {
						// An id outside 0..2 throws here and the line is skipped like any bad value.
						this.chatVisibility = ChatVisibility.values()[Integer.parseInt(parts[1])];
					}
					if (parts[0].equals(StringTable2.strings[0x414c & 0x374])) {
						this.autoSaveOnExit = parts[1].equals(StringTable.strings[~0x4e4b & 0x735]);
					}
					if (parts[0].equals(StringTable2.strings[0x35f5 & ~0x7eb8])) {
						this.showBiomeLabels = parts[1].equals(StringTable.strings[0x113f & 0xb34]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7cb9 & 0x5547])) {
						this.autoSwitchTools = parts[1].equals(StringTable.strings[0x13e & 0x374]);
					}
					if (parts[0].equals(StringTable2.strings[0x2947 & 0x1f7])) {
						this.fovLevel = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x1558 & ~0x7e93])) {
						this.autoSaveWorld = parts[1].equals(StringTable.strings[0x93c & 0x1536]);
					}
					// Uses startsWith on the whole line rather than comparing parts[0], so any key
					// beginning with this prefix also sets fullscreenEnabled; saveOptions writes
					// the same table entry as its prefix.
					if (line.startsWith(StringTable2.strings[0x417e & 0x317d])) {
						this.fullscreenEnabled = parts[1].equals(StringTable.strings[0x174 & ~0x36cb]);
					}
					if (parts[0].equals(StringTable2.strings[0x4949 & ~0x5a06])) {
						this.vsyncOption = parts[1].equals(StringTable.strings[~0x7c8a & 0x1934]);
						// applyVsync pushes the new value to the display at once, while loading is
						// still under way.
						this.applyVsync();
					}
					if (parts[0].equals(StringTable2.strings[~0x6a35 & 0x16a])) {
						this.useVsync = parts[1].equals(StringTable.strings[~0x7a09 & 0x793c]);
					}
					if (parts[0].equals(StringTable2.strings[0x15eb & 0x434b])) {
						this.hideAddress = parts[1].equals(StringTable.strings[~0x74c3 & 0x575]);
					}
					if (parts[0].equals(StringTable2.strings[0x34e & 0x1cd])) {
						this.advancedTooltips = parts[1].equals(StringTable.strings[0x934 & 0x21b4]);
					}
					if (parts[0].equals(StringTable2.strings[0x217d & ~0x2e30])) {
						this.enableSounds = parts[1].equals(StringTable.strings[~0x7e43 & 0x5335]);
					}
					if (parts[0].equals(StringTable2.strings[0xd7e & 0x33ce])) {
						this.showSubtitles = parts[1].equals(StringTable.strings[~0x7ecb & 0x1b6]);
					}
					if (parts[0].equals(StringTable2.strings[0x23cf & 0x4d6f])) {
						this.maxChatLines = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x150 & 0xbd1])) {
						this.serverPort = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x6cae & 0x171])) {
						this.forceMipmaps = parts[1].equals(StringTable.strings[0x21b4 & 0x13c]);
					}
					if (parts[0].equals(StringTable2.strings[0x6152 & ~0x76ad])) {
						this.musicVolume = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x4953 & ~0x6ca8])) {
						this.fovOffset = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7e8b & 0x1ddc])) {
						this.brightnessLevel = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0xf55 & 0x41fd])) {
						this.weatherVolume = this.parseFloatValue(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x72a1 & 0x1156])) {
						this.enableMusic = parts[1].equals(StringTable.strings[0x173c & 0x4936]);
					}
					if (parts[0].equals(StringTable2.strings[0x1177 & 0x157])) {
						this.mipmapLevels = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x71d8 & 0xb7c])) {
						this.simplifiedMode = parts[1].equals(StringTable.strings[~0x6c8b & 0x4534]);
					}
					if (parts[0].equals(StringTable2.strings[0x35b & 0x2df9])) {
						this.autoSaveEnabled = parts[1].equals(StringTable.strings[0x3137 & 0x334]);
					}
					if (parts[0].equals(ShaderStrings.strings[0xf4a & ~0x5d8d])) {
						this.showSplashText = parts[1].equals(StringTable.strings[0x335 & 0x41be]);
					}
					if (parts[0].equals(StringTable2.strings[0x635b & 0x1fa])) {
						this.tutorialEnabled = parts[1].equals(StringTable.strings[0x335 & ~0x52c9]);
					}
					if (parts[0].equals(StringTable2.strings[0x5fb & ~0x44a4])) {
						this.autoJumpEnabled = parts[1].equals(StringTable.strings[0x1b36 & 0x2135]);
					}
					// Each line is compared with a table prefix plus every binding's description.
					// A match stores the code with no range check, and rebuildKeyMap after the
					// loop makes lookups see it.
					for (KeyBinding keyBinding : this.allKeyBindings) {
						if (parts[0].equals(StringTable2.strings[0x17c & ~0x4e20] + keyBinding.getKeyDescription())) {
							keyBinding.setKeyCode(Integer.parseInt(parts[1]));
						}
					}
					for (ItemIcons iconType : ItemIcons.values()) {
						if (parts[0].equals(StringTable2.strings[0x435d & ~0x7a02] + iconType.getName())) {
							// Levels go through parseFloatValue, so the same table words give 1.0
							// or 0.0.
							this.soundLevels.put(iconType, this.parseFloatValue(parts[1]));
						}
					}
					for (SkinPart part : SkinPart.values()) {
						if (parts[0].equals(StringTable2.strings[0xd7e & 0x41de] + part.getName())) {
							// Each matched part line goes through setSkinFlag, which also sends
							// the settings packet when a world is loaded.
							this.setSkinFlag(part, parts[1].equals(StringTable.strings[0x11b6 & ~0x5aca]));
						}
					}
				} catch (Exception exception) {
					LOGGER.warn(StringTable2.strings[0x495f & ~0x4a80] + line);
					exception.printStackTrace();
				}
			}
			// Rebuilt once after all lines, so every loaded key code takes effect together.
			KeyBinding.rebuildKeyMap();
			reader.close();
		} catch (Exception exception) {
			LOGGER.error(StringTable2.strings[0x161 & 0x35e8], exception);
		}
		this.loadVideoOptions();
	}

	/**
	 * Sends language, render distance, chat visibility, autoSaveOnExit and a skin mask, and only
	 * when a world is loaded. The mask ORs the bit of each enabled part: two parts whose bits are
	 * 1 and 4 give 5.
	 */
	public void sendServerInfo() {
		if (this.game.world != null) {
			int flags = 0;
			for (SkinPart part : (Set<SkinPart>) this.obrConnector) {
				flags |= part.getFlagBit();
			}
			this.game.world.connection.sendPacket(new ServerInfo(this.languageCode, this.renderDistance, this.chatVisibility, this.autoSaveOnExit, flags));
		}
	}

	public void toggleSkinFlag(SkinPart part) {
		// Membership is tested on the copy from getSkinFlags, while the change is made to the live
		// set.
		if (!this.getSkinFlags().contains(part)) {
			this.obrConnector.add(part);
		} else {
			this.obrConnector.remove(part);
		}
		this.sendServerInfo();
	}

	// negative codes are mouse buttons, codes from 256 up are characters
	public static String getKeyDisplayName(int keyCode) {
		// Mouse codes pass keyCode + 101 to a translated pattern, so -100 passes 1 and -98 passes
		// 3. From 256 up, 256 is subtracted to get the character, then the formatted text is
		// upper-cased; 353 gives the character 'a' before upper-casing.
		return keyCode < 0 ? I18n2.translate(StringTable2.strings[~0x3687 & 0x32f], Integer.valueOf(keyCode + 101))
				: keyCode < 256 ? Keyboard.getKeyName(keyCode)
				: String.format(StringTable2.strings[0x2529 & ~0x7ed2], Character.valueOf((char) (keyCode - 256))).toUpperCase();
	}

	/**
	 * Reads the video settings, falling back to the main file when the video file is missing, and
	 * clamps each numeric value to the range its cycle uses. Every branch needs a value after the
	 * separator, so short lines are passed over without an error; bad numbers still fail the line.
	 */
	public void loadVideoOptions() {
		try {
			File file = this.videoOptionsFile;
			if (!file.exists()) {
				file = this.optionsFile;
			}
			if (!file.exists()) {
				// With neither file present nothing is read, and the current values stay.
				return;
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				try {
					String[] parts = line.split(StringTableQ.strings[0x624 & 0x6226]);
					if (parts[0].equals(StringTable2.strings[0x11ef & ~0x7654]) && parts.length >= 2) {
						this.renderDistance = Integer.parseInt(parts[1]);
						// Clamped to 2..32, the same range the constructor gives PRESET.
						this.renderDistance = DisplayHelper.clampInt(this.renderDistance, 2, 32);
					}
					if (parts[0].equals(StringTable2.strings[~0x7a43 & 0x41ac]) && parts.length >= 2) {
						this.hudLayoutMode = Integer.parseInt(parts[1]);
						this.hudLayoutMode = DisplayHelper.clampInt(this.hudLayoutMode, 1, 3);
					}
					if (parts[0].equals(StringTable2.strings[0x37ed & ~0x7e42]) && parts.length >= 2) {
						this.hudScale = Float.parseFloat(parts[1]);
						// Clamped to 0.2..0.8. The 0.81 upper test matches the cycle in
						// applyIntOption, and anything above it is set to exactly 0.8.
						if (this.hudScale < 0.2F) {
							this.hudScale = 0.2F;
						}
						if (this.hudScale > 0.81F) {
							this.hudScale = 0.8F;
						}
					}
					if (parts[0].equals(StringTable2.strings[0x3fe & 0x35ae]) && parts.length >= 2) {
						this.shaderQualityIndex = Integer.parseInt(parts[1]);
						this.shaderQualityIndex = DisplayHelper.clampInt(this.shaderQualityIndex, 0, 3);
					}
					if (parts[0].equals(StringTable2.strings[0x9af & 0x35af]) && parts.length >= 2) {
						// Boolean.parseBoolean gives true only for "true", ignoring case; any
						// other text gives false.
						this.debugCrashOnError = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x584f & 0x49f1]) && parts.length >= 2) {
						this.hideMenuBar = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x13fb & 0x49b5]) && parts.length >= 2) {
						this.masterVolume = Float.parseFloat(parts[1]);
						this.masterVolume = DisplayHelper.clampFloat(this.masterVolume, 0.0F, 1.0F);
					}
					if (parts[0].equals(StringTable2.strings[0x1dbe & 0x21b2]) && parts.length >= 2) {
						this.cloudsMode = Integer.parseInt(parts[1]);
						this.cloudsMode = DisplayHelper.clampInt(this.cloudsMode, 0, 3);
						// syncChatMode overwrites the chatMode just read by loadOptions, so the
						// effective chat mode after loading follows cloudsMode, and fancyGraphics
						// when cloudsMode is 0.
						this.syncChatMode();
					}
					if (parts[0].equals(StringTable2.strings[0x5f7 & 0x51bb]) && parts.length >= 2) {
						this.gammaLevel = Float.parseFloat(parts[1]);
						this.gammaLevel = DisplayHelper.clampFloat(this.gammaLevel, 0.0F, 1.0F);
					}
					if (parts[0].equals(StringTable2.strings[0x7b4 & 0x1b4]) && parts.length >= 2) {
						this.anisotropicIndex = Integer.parseInt(parts[1]);
						// A value outside anisotropicLevels, such as 3, becomes 0.
						this.anisotropicIndex = validOrDefault(this.anisotropicIndex, anisotropicLevels);
					}
					if (parts[0].equals(StringTable2.strings[0x21b5 & 0x1f5]) && parts.length >= 2) {
						this.chunkLoadMode = Integer.parseInt(parts[1]);
						this.chunkLoadMode = DisplayHelper.clampInt(this.chunkLoadMode, 0, 2);
					}
					if (parts[0].equals(StringTable2.strings[~0x3c49 & 0x1f6]) && parts.length >= 2) {
						this.armorStyleIndex = Integer.parseInt(parts[1]);
						this.armorStyleIndex = DisplayHelper.clampInt(this.armorStyleIndex, 0, 3);
					}
					if (parts[0].equals(StringTable2.strings[0x13b7 & 0x29bf]) && parts.length >= 2) {
						this.clockMode = Integer.parseInt(parts[1]);
						this.clockMode = DisplayHelper.clampInt(this.clockMode, 0, 2);
					}
					if (parts[0].equals(StringTable2.strings[0x5b8 & 0x11be]) && parts.length >= 2) {
						this.particlesMode = Integer.parseInt(parts[1]);
						this.particlesMode = DisplayHelper.clampInt(this.particlesMode, 0, 2);
					}
					if (parts[0].equals(StringTable2.strings[0x43f9 & ~0x7642]) && parts.length >= 2) {
						this.showPlayerNames = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x1be & 0x21ba]) && parts.length >= 2) {
						this.showArmor = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7e40 & 0x41bb]) && parts.length >= 2) {
						this.cloudsEnabled = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x41bc & ~0x4e00]) && parts.length >= 2) {
						this.showXpBar = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x11bd & ~0x7440]) && parts.length >= 2) {
						this.smoothLighting = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7c40 & 0x7dbe]) && parts.length >= 2) {
						this.showLeftHand = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x49bf & 0x3ff]) && parts.length >= 2) {
						this.showAllTooltips = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x1c3 & 0x53c0]) && parts.length >= 2) {
						this.showScoreboard = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x1eb & ~0x6e2e]) && parts.length >= 2) {
						this.showDamageFlash = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x29e2 & 0x1c3]) && parts.length >= 2) {
						this.showBlockOutline = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x3c3 & 0x41eb]) && parts.length >= 2) {
						this.fireworkParticles = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7e3a & 0x1c6]) && parts.length >= 2) {
						this.viewBobbing = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x7c5 & 0x61cf]) && parts.length >= 2) {
						this.showFood = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x3cf & 0x31d6]) && parts.length >= 2) {
						this.showHealthBar = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x21cf & ~0x2e18]) && parts.length >= 2) {
						this.showHandAnimation = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x3c8 & ~0x7612]) && parts.length >= 2) {
						this.chatEnabled = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7212 & 0x1c9]) && parts.length >= 2) {
						this.cloudDistance = Integer.parseInt(parts[1]);
						// Clamped to 40..40000, the two ends of the times-ten cycle.
						this.cloudDistance = DisplayHelper.clampInt(this.cloudDistance, 40, 40000);
					}
					if (parts[0].equals(StringTable2.strings[0x61ce & ~0x7e15]) && parts.length >= 2) {
						this.mipmapBias = Integer.parseInt(parts[1]);
						this.mipmapBias = DisplayHelper.clampInt(this.mipmapBias, 1, 3);
					}
					if (parts[0].equals(StringTable2.strings[0x55cb & 0x9cb]) && parts.length >= 2) {
						this.chatWidthIndex = Integer.parseInt(parts[1]);
						this.chatWidthIndex = DisplayHelper.clampInt(this.chatWidthIndex, 1, 3);
					}
					if (parts[0].equals(LabelStrings.strings[0x31c]) && parts.length >= 2) {
						// Window sizes are stored as read, with no clamping.
						this.windowWidth = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(LabelStrings.strings[0x31d]) && parts.length >= 2) {
						this.windowHeight = Integer.parseInt(parts[1]);
					}
					if (parts[0].equals(LabelStrings.strings[0x31e]) && parts.length >= 2) {
						this.randomEntities = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(LabelStrings.strings[0x31f]) && parts.length >= 2) {
						this.emissiveTextures = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(LabelStrings.strings[0x320]) && parts.length >= 2) {
						this.playerModels = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(LabelStrings.strings[0x321]) && parts.length >= 2) {
						this.reducedTicking = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x29dc & ~0x7c33]) && parts.length >= 2) {
						this.showPing = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x39dd & 0x41ed]) && parts.length >= 2) {
						this.showFpsGraph = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x1ce & 0x25ff]) && parts.length >= 2) {
						this.showTitles = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x7230 & 0x51cf]) && parts.length >= 2) {
						this.bobEnabled = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x5a2f & 0x51d1]) && parts.length >= 2) {
						this.shadowMode = Integer.parseInt(parts[1]);
						this.shadowMode = DisplayHelper.clampInt(this.shadowMode, 0, 2);
					}
					if (parts[0].equals(StringTable2.strings[~0x3e0e & 0x17d1]) && parts.length >= 2) {
						this.guiScaleIndex = Integer.parseInt(parts[1]);
						this.guiScaleIndex = DisplayHelper.clampInt(this.guiScaleIndex, 1, 5);
					}
					if (parts[0].equals(StringTable2.strings[~0x362d & 0x11d3]) && parts.length >= 2) {
						this.showTimer = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x5d3 & ~0xe28]) && parts.length >= 2) {
						this.particleDensity = Integer.parseInt(parts[1]);
						this.particleDensity = DisplayHelper.clampInt(this.particleDensity, 0, 2);
					}
					if (parts[0].equals(StringTable2.strings[0x5de & ~0x1e0b]) && parts.length >= 2) {
						this.showMinimap = Boolean.parseBoolean(parts[1]);
						// repairChunks runs during loading and needs game to be set; the
						// two-argument constructor assigns game before calling loadOptions.
						this.repairChunks();
					}
					if (parts[0].equals(StringTable2.strings[0x11d5 & 0x1dd]) && parts.length >= 2) {
						this.fogDistance = Integer.parseInt(parts[1]);
						this.fogDistance = DisplayHelper.clampInt(this.fogDistance, 0, 16);
					}
					if (parts[0].equals(StringTable2.strings[0x41f6 & ~0x7e29]) && parts.length >= 2) {
						this.textureQualityIndex = Integer.parseInt(parts[1]);
						this.textureQualityIndex = DisplayHelper.clampInt(this.textureQualityIndex, 1, 16);
					}
					if (parts[0].equals(StringTable2.strings[0x1df7 & 0x1d7]) && parts.length >= 2) {
						this.reducedDebug = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x5e26 & 0x51de]) && parts.length >= 2) {
						this.showNightVision = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x21fb & 0x45d9]) && parts.length >= 2) {
						this.showHandItems = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x2e24 & 0x3da]) && parts.length >= 2) {
						this.showCompass = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x47db & 0x9db]) && parts.length >= 2) {
						this.showHearts = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x5de & ~0x6623]) && parts.length >= 2) {
						this.showFps = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x5fd & 0x21dd]) && parts.length >= 2) {
						this.showStatusEffects = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x6421 & 0x5ff]) && parts.length >= 2) {
						this.showBossBar = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x21df & 0x9ff]) && parts.length >= 2) {
						this.showCrosshair = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x761a & 0x3e8]) && parts.length >= 2) {
						this.showCoords = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x11f1 & ~0x7a14]) && parts.length >= 2) {
						this.pauseOnLostFocus = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[~0x741c & 0x41f2]) && parts.length >= 2) {
						this.showCoordinatesHud = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x29e3 & ~0x2e0c]) && parts.length >= 2) {
						this.mipmapIndex = Integer.parseInt(parts[1]);
						// An unknown value becomes 3, the first entry of mipmapChoices.
						this.mipmapIndex = validOrDefault(this.mipmapIndex, mipmapChoices);
					}
					if (parts[0].equals(StringTable2.strings[0x9ef & 0x1e4]) && parts.length >= 2) {
						this.languageIndex = Integer.parseInt(parts[1]);
						this.languageIndex = DisplayHelper.clampInt(this.languageIndex, 1, 4);
					}
					if (parts[0].equals(StringTable2.strings[~0x6412 & 0x45e7]) && parts.length >= 2) {
						this.showNametags = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x43e6 & ~0x5e11]) && parts.length >= 2) {
						this.resourcePackName = parts[1];
					}
					if (parts[0].equals(StringTable2.strings[0x9e7 & 0x11e7]) && parts.length >= 2) {
						this.invertLook = Boolean.parseBoolean(parts[1]);
						// Keeps the static copy in MathHelper equal to the loaded value.
						MathHelper.invertLook = this.invertLook;
					}
					if (parts[0].equals(StringTable2.strings[0x3f8 & 0x5e8]) && parts.length >= 2) {
						this.showMapOverlay = Boolean.parseBoolean(parts[1]);
					}
					if (parts[0].equals(StringTable2.strings[0x71f9 & 0x5eb]) && parts.length >= 2) {
						this.fancyLeavesIndex = Integer.parseInt(parts[1]);
						this.fancyLeavesIndex = DisplayHelper.clampInt(this.fancyLeavesIndex, 0, 2);
					}
					// keyExtra is matched by a prefix plus its description. This branch has no
					// length check, so a matching line without a value fails here and is logged.
					if (parts[0].equals(StringTable2.strings[0x57c & 0x1b5c] + this.keyExtra.getKeyDescription())) {
						this.keyExtra.setKeyCode(Integer.parseInt(parts[1]));
					}
				} catch (Exception exception) {
					// Failures are logged at info level with the line text, then the next line is
					// read.
					DisplayHelper.logInfo(StringTable2.strings[0x57f & 0x35f] + line);
					exception.printStackTrace();
				}
			}
			// Rebuilt again so that keyExtra's loaded code takes effect.
			KeyBinding.rebuildKeyMap();
			reader.close();
		} catch (Exception exception) {
			// Open or read failures are logged as a warning; no exception leaves this method.
			DisplayHelper.logWarning(StringTable2.strings[~0x7e9f & 0x5568]);
			exception.printStackTrace();
		}
	}

	/**
	 * Writes the main file, then always calls saveVideoOptions and sendServerInfo, even when
	 * writing failed, because both calls come after the try.
	 */
	public void saveOptions() {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(this.optionsFile));
			writer.println(StringTable2.strings[0x3161 & ~0x769e] + this.showChunkBorders);
			writer.println(StringTable2.strings[0x41eb & 0x2162] + this.guiScale);
			// Stores FOV normalized: 90 degrees is written as (90 - 70) / 40 = 0.5, which
			// loadOptions turns back into 90.
			writer.println(StringTable2.strings[~0x129c & 0x163] + (this.fovDegrees - 70.0F) / 40.0F);
			writer.println(StringTable2.strings[0x164 & 0x43e4] + this.mouseSensitivity);
			writer.println(StringTable2.strings[~0x3e90 & 0x375] + this.uiVolume);
			writer.println(StringTable2.strings[0x1366 & 0x4176] + this.renderDistance);
			writer.println(StringTable2.strings[~0x3488 & 0x11e7] + this.cursorSkin);
			writer.println(StringTable2.strings[0x2179 & 0x4168] + this.chatColorIndex);
			writer.println(StringTable2.strings[0x169 & 0x256d] + this.forceVanillaMode);
			writer.println(StringTable2.strings[0x456a & 0x3fe] + this.maxFramerate);
			writer.println(StringTable2.strings[0x456b & 0x2b6b] + this.useNativeCursor);
			writer.println(StringTable2.strings[0x2d6c & 0x17c] + this.difficulty.getId());
			writer.println(StringTable2.strings[0x416d & ~0x7202] + this.fancyGraphics);
			writer.println(StringTable2.strings[0xbfe & 0x356e] + this.chatSize);
			// A chatMode of 0, 1 or 2 writes a whole fixed line; any other value writes no
			// chatMode line at all.
			switch (this.chatMode) {
				case 0:
					writer.println(StringTable2.strings[0x417f & 0x116f]);
					break;
				case 1:
					writer.println(StringTable2.strings[0x33f8 & ~0x7e8e]);
					break;
				case 2:
					writer.println(StringTable2.strings[0x23f1 & 0x1971]);
					break;
				default:
					break;
			}
			// Lists are stored as JSON and read back through listType.
			writer.println(StringTable2.strings[0x31f2 & 0xb77] + gson.toJson(this.resourcePacks));
			writer.println(StringTable2.strings[~0x740c & 0x417f] + gson.toJson(this.bannedServers));
			writer.println(StringTable2.strings[0x3f5 & ~0x3e89] + this.lastPlayedServer);
			writer.println(StringTable2.strings[0x637d & 0x175] + this.languageCode);
			writer.println(StringTable2.strings[0x5fe & 0x2177] + this.chatVisibility.ordinal());
			writer.println(StringTable2.strings[~0x3688 & 0x1177] + this.autoSaveOnExit);
			writer.println(StringTable2.strings[~0x3605 & 0x117d] + this.showBiomeLabels);
			writer.println(StringTable2.strings[0xdf9 & ~0x2e82] + this.autoSwitchTools);
			writer.println(StringTable2.strings[0x337b & 0x17e] + this.fovLevel);
			writer.println(StringTable2.strings[0x217b & 0x11fb] + this.autoSaveWorld);
			writer.println(StringTable2.strings[0x417e & 0x317d] + this.fullscreenEnabled);
			writer.println(StringTable2.strings[0xd7d & 0x517d] + this.vsyncOption);
			writer.println(StringTable2.strings[~0x3e81 & 0x25ff] + this.useVsync);
			writer.println(StringTable2.strings[0xb7f & 0x51ff] + this.hideAddress);
			writer.println(StringTable2.strings[0x4382 & 0x11e0] + this.advancedTooltips);
			writer.println(StringTable2.strings[~0x7e6a & 0x9a1] + this.enableSounds);
			writer.println(StringTable2.strings[~0x5c75 & 0x4196] + this.showSubtitles);
			writer.println(StringTable2.strings[0x383 & 0x19b] + this.serverPort);
			writer.println(StringTable2.strings[0x21a4 & 0x9c4] + this.maxChatLines);
			writer.println(StringTable2.strings[0x498d & 0x385] + this.forceMipmaps);
			writer.println(StringTable2.strings[0x43c6 & ~0x6e50] + this.musicVolume);
			writer.println(StringTable2.strings[0x5c7 & 0x6187] + this.fovOffset);
			writer.println(StringTable2.strings[~0x5837 & 0x4199] + this.brightnessLevel);
			writer.println(StringTable2.strings[0x199 & 0xdcd] + this.weatherVolume);
			writer.println(StringTable2.strings[0x9ee & 0x118b] + this.enableMusic);
			writer.println(StringTable2.strings[0x39cb & 0x438b] + this.mipmapLevels);
			writer.println(StringTable2.strings[~0x3c72 & 0x119c] + this.simplifiedMode);
			writer.println(StringTable2.strings[0x18d & ~0x4a72] + this.autoSaveEnabled);
			writer.println(StringTable2.strings[0x1ef & ~0x5e71] + this.showSplashText);
			writer.println(StringTable2.strings[~0x7410 & 0x519f] + this.tutorialEnabled);
			writer.println(StringTable2.strings[~0x2627 & 0x396] + this.autoJumpEnabled);
			for (KeyBinding keyBinding : this.allKeyBindings) {
				// One line per binding, made of a prefix, the description, a separator and the
				// code; loadOptions matches the prefix plus description against parts[0].
				writer.println(StringTable2.strings[~0x5ea3 & 0x15c] + keyBinding.getKeyDescription() + StringTableQ.strings[0x1b26 & 0x27c] + keyBinding.getKeyCode());
			}
			for (ItemIcons iconType : ItemIcons.values()) {
				// getSoundLevel gives 1.0 for categories without a stored level, so every category
				// gets a line.
				writer.println(StringTable2.strings[0x31dd & 0x97d] + iconType.getName() + StringTableQ.strings[0x23c & ~0xcd9] + this.getSoundLevel(iconType));
			}
			for (SkinPart part : SkinPart.values()) {
				// One line per SkinPart, saying whether the part is in the enabled set.
				writer.println(StringTable2.strings[0x555e & 0x235e] + part.getName() + StringTableQ.strings[~0x5c9b & 0x463c] + this.obrConnector.contains(part));
			}
			writer.close();
		} catch (Exception exception) {
			LOGGER.error(StringTable2.strings[0xb9b & ~0x6e6a], exception);
		}
		this.saveVideoOptions();
		this.sendServerInfo();
	}

	public void setKeyBinding(KeyBinding key, int keyCode) {
		// Stores the code, then saves both files right away.
		key.setKeyCode(keyCode);
		this.saveOptions();
	}

	/**
	 * chatMode only applies once renderDistance is at least 4; below that it reads as 0.
	 */
	public int getEffectiveChatMode() {
		return this.renderDistance >= 4 ? this.chatMode : 0;
	}

	/**
	 * The level is stored before the renderer is told, which reads it from here.
	 */
	public void setSoundLevel(ItemIcons type, float level) {
		this.soundLevels.put(type, level);
		this.game.getSoundHandler().setCategoryVolume(type, level);
	}

	public void setIntOption(OptionKey key, int step) {
		// Entry point for button presses: applyIntOption runs first, then the keys handled here,
		// and saveOptions runs at the end of every call, even when no branch matched the key.
		this.applyIntOption(key, step);
		if (key == OptionKey.SHOW_CHUNK_BORDERS) {
			this.showChunkBorders = !this.showChunkBorders;
		}
		if (key == OptionKey.CURSOR_SKIN) {
			// Evaluated as (cursorSkin + step) & 3 because + binds tighter than &, so 3 + 1 gives
			// 0 and 0 - 1 gives 3.
			this.cursorSkin = this.cursorSkin + step & 3;
		}
		if (key == OptionKey.CHAT_COLOR) {
			// Wraps at 3 with the plain remainder, so 2 + 1 gives 0. A negative sum keeps its sign
			// in Java, and labelAt shows any out-of-range index as entry 0.
			this.chatColorIndex = (this.chatColorIndex + step) % 3;
		}
		if (key == OptionKey.FORCE_VANILLA) {
			this.forceVanillaMode = !this.forceVanillaMode;
		}
		if (key == OptionKey.CHAT_MODE) {
			// Uses the same remainder rule as chatColorIndex.
			this.chatMode = (this.chatMode + step) % 3;
		}
		if (key == OptionKey.SIMPLIFIED) {
			this.simplifiedMode = !this.simplifiedMode;
			// The font uses Unicode when the resource pack list asks for it or simplifiedMode is
			// on.
			this.game.fontRenderer.setUnicodeFlag(this.game.getResourcePackList().isUnicode() || this.simplifiedMode);
		}
		if (key == OptionKey.USE_NATIVE_CURSOR) {
			this.useNativeCursor = !this.useNativeCursor;
		}
		if (key == OptionKey.KEYBOARD_LOCK) {
			this.keyboardLock = !this.keyboardLock;
		}
		if (key == OptionKey.CHAT_ENABLED) {
			// CHAT_ENABLED flips fancyGraphics; syncChatMode then recomputes chatMode, which
			// depends on fancyGraphics when cloudsMode is 0.
			this.fancyGraphics = !this.fancyGraphics;
			this.syncChatMode();
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.CHAT_SIZE) {
			// Uses the same wrap as chatMode, followed by a renderer update.
			this.chatSize = (this.chatSize + step) % 3;
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.CHAT_VISIBILITY) {
			// The second remainder keeps the index in 0..2 for negative steps: ordinal 0 with step
			// -1 gives (-1 + 3) % 3 = 2.
			this.chatVisibility = ChatVisibility.values()[((this.chatVisibility.ordinal() + step) % 3 + 3) % 3];
		}
		if (key == OptionKey.DIFFICULTY) {
			// Ids wrap modulo 4, e.g. 3 + 1 gives 0.
			this.difficulty = Difficulty.fromId((this.difficulty.getId() + step) % 4);
		}
		if (key == OptionKey.AUTO_SAVE_ON_EXIT) {
			this.autoSaveOnExit = !this.autoSaveOnExit;
		}
		if (key == OptionKey.SHOW_BIOME_LABELS) {
			this.showBiomeLabels = !this.showBiomeLabels;
		}
		if (key == OptionKey.AUTO_SWITCH_TOOLS) {
			this.autoSwitchTools = !this.autoSwitchTools;
		}
		if (key == OptionKey.AUTO_SAVE_WORLD) {
			this.autoSaveWorld = !this.autoSaveWorld;
		}
		if (key == OptionKey.SHOW_SUBTITLES) {
			this.showSubtitles = !this.showSubtitles;
		}
		if (key == OptionKey.FULLSCREEN) {
			this.fullscreenEnabled = !this.fullscreenEnabled;
			// The game toggles only when its state differs from the new field value, so a game
			// already in the matching state is left alone.
			if (this.game.isFullscreen() != this.fullscreenEnabled) {
				this.game.toggleFullscreen();
			}
		}
		if (key == OptionKey.VSYNC) {
			this.vsyncOption = !this.vsyncOption;
			// The new setting goes straight to the display, the same call that applyVsync makes.
			Display.setVSyncEnabled(this.vsyncOption);
		}
		if (key == OptionKey.USE_VSYNC) {
			this.useVsync = !this.useVsync;
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.AUTO_SAVE_ENABLED) {
			this.autoSaveEnabled = !this.autoSaveEnabled;
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.SHOW_SPLASH_TEXT) {
			this.showSplashText = !this.showSplashText;
		}
		if (key == OptionKey.AUTO_JUMP) {
			this.autoJumpEnabled = !this.autoJumpEnabled;
		}
		this.saveOptions();
	}

	/**
	 * Sets the defaults, locates the files in directory, then loads. game and keyExtra are set
	 * before loadOptions because loading can call into the game and both loaders match keyExtra's
	 * description. DisplayHelper.setSettings runs last, after loading has finished.
	 */
	public OptionsStore(GameClient game, File directory) {
		this.forceVanillaMode = true;
		this.useNativeCursor = true;
		this.maxFramerate = 120;
		this.chatMode = 2;
		this.fancyGraphics = true;
		this.chatSize = 2;
		this.resourcePacks = Lists.newArrayList();
		this.bannedServers = Lists.newArrayList();
		this.difficulty = Difficulty.NORMAL;
		this.autoSaveOnExit = true;
		this.showBiomeLabels = true;
		this.autoSwitchTools = true;
		this.fovLevel = 1.0F;
		this.autoSaveWorld = true;
		this.vsyncOption = true;
		this.useVsync = DisplayHelper.isSingleCore();
		this.autoSaveEnabled = true;
		this.showSplashText = false;
		this.enableSounds = true;
		this.obrConnector = Sets.newHashSet(SkinPart.values());
		this.forceMipmaps = true;
		this.brightnessLevel = 1.0F;
		this.weatherVolume = 1.0F;
		this.fovOffset = 0.44366196F;
		this.musicVolume = 1.0F;
		this.enableMusic = true;
		this.mipmapLevels = 4;
		this.soundLevels = Maps.newEnumMap(ItemIcons.class);
		this.tutorialEnabled = true;
		this.autoJumpEnabled = true;
		this.keyFly = new KeyBinding(StringTable2.strings[0xfc & ~0x4e03], 48, StringTable4.strings[0xadf & 0x423f]);
		this.keyEmote = new KeyBinding(StringTable2.strings[0x58ff & ~0x7e02], 54, StringTable4.strings[~0x7440 & 0x325f]);
		this.keyToggleHud = new KeyBinding(StringTable2.strings[~0x4d01 & 0xfe], 184, StringTable4.strings[0x321f & 0x63f]);
		this.keySwimUp = new KeyBinding(StringTable2.strings[0x61ff & ~0x6b00], 56, StringTable4.strings[0xa1f & 0x3bf]);
		this.keySwapHands = new KeyBinding(StringTable2.strings[0x41ca & 0x2b00], 50, StringTable4.strings[0x35f & ~0x7540]);
		this.keyHotbarNext = new KeyBinding(StringTable2.strings[~0x7e0e & 0x503], 49, StringTable4.strings[~0x55a0 & 0x121f]);
		this.keyForward = new KeyBinding(StringTable2.strings[0x982 & ~0x6c99], 17, StringTable2.strings[0x577 & 0x3303]);
		this.keyLeft = new KeyBinding(StringTable2.strings[~0x7ceb & 0x15c7], 30, StringTable2.strings[0x2727 & 0x4913]);
		this.keyBack = new KeyBinding(StringTable2.strings[0x2115 & 0x505], 31, StringTable2.strings[0x137 & ~0x2eb4]);
		this.keyRight = new KeyBinding(StringTable2.strings[0x916 & ~0x6a98], 32, StringTable2.strings[~0x36fc & 0x3383]);
		this.keyJump = new KeyBinding(StringTable2.strings[0x107 & 0x1317], 57, StringTable2.strings[0x2903 & ~0x7ae8]);
		this.keySneak = new KeyBinding(StringTable2.strings[0x454c & ~0x64e5], 42, StringTable2.strings[~0x7e7c & 0x103]);
		this.keyToggleSprint = new KeyBinding(StringTable2.strings[0x2139 & ~0x7cf2], 29, StringTable2.strings[0x1317 & ~0x3e94]);
		this.keyInventory = new KeyBinding(StringTable2.strings[0x111e & 0x410a], 18, StringTable2.strings[0x11b & ~0x38d4]);
		this.keyUse = new KeyBinding(StringTable2.strings[0x4b0c & ~0x6e31], -99, StringTable2.strings[0x613d & 0xd4f]);
		this.keyDrop = new KeyBinding(StringTable2.strings[0x71ae & ~0x76f1], 16, StringTable2.strings[~0x7af2 & 0x530d]);
		this.keyAttack = new KeyBinding(StringTable2.strings[~0x74d0 & 0x414f], -100, StringTable2.strings[0x410f & 0x12d]);
		this.keyPickBlock = new KeyBinding(StringTable2.strings[~0x5ecb & 0x1191], -98, StringTable2.strings[~0x66e2 & 0x45ad]);
		this.keyChat = new KeyBinding(StringTable2.strings[0x111 & 0x3595], 20, StringTable2.strings[~0x6ea1 & 0x333]);
		this.keyPlayerList = new KeyBinding(StringTable2.strings[0x511f & 0x173], 15, StringTable2.strings[0xb16 & 0x5b2]);
		this.keyCommand = new KeyBinding(StringTable2.strings[0x5d14 & ~0x7eea], 53, StringTable2.strings[~0x22c5 & 0x313]);
		this.keyScreenshot = new KeyBinding(StringTable2.strings[~0x3c62 & 0x955], 60, StringTable2.strings[~0x3689 & 0x2116]);
		this.keyTogglePerspective = new KeyBinding(StringTable2.strings[~0x6ee8 & 0x6917], 63, StringTable2.strings[~0x3e89 & 0x2796]);
		this.keySmoothCamera = new KeyBinding(StringTable2.strings[0x51e & 0x318], 0, StringTable2.strings[0x6f96 & 0x1156]);
		this.keyFullscreen = new KeyBinding(StringTable2.strings[0xd19 & 0x1139], 87, StringTable2.strings[0x3397 & 0x55e]);
		this.keySpectatorOutlines = new KeyBinding(StringTable2.strings[0x15e & 0x7fbb], 0, StringTable2.strings[0x493e & 0x117]);
		this.hotbarKeys = new KeyBinding[]{new KeyBinding(StringTable2.strings[~0x1ce4 & 0x51b], 2, StringTable2.strings[0x610b & 0x10f]),
				new KeyBinding(StringTable2.strings[~0x7ec1 & 0x119d], 3, StringTable2.strings[0x150b & 0x3db]),
				new KeyBinding(StringTable2.strings[0x19d & 0x293d], 4, StringTable2.strings[0x19b & 0x694b]),
				new KeyBinding(StringTable2.strings[0x93e & 0x219f], 5, StringTable2.strings[~0x5274 & 0x115b]),
				new KeyBinding(StringTable2.strings[0x793f & 0x11f], 6, StringTable2.strings[0x11b & 0x4f2b]),
				new KeyBinding(StringTable2.strings[0x5b0 & 0x4121], 7, StringTable2.strings[0x499f & 0x54b]), new KeyBinding(StringTable2.strings[0x52f & 0x1e1], 8, StringTable2.strings[0x43ab & 0x10f]),
				new KeyBinding(StringTable2.strings[0x15ab & ~0x7ccd], 9, StringTable2.strings[~0x5eb4 & 0x191b]),
				new KeyBinding(StringTable2.strings[0x927 & 0x33a3], 10, StringTable2.strings[0x10b & ~0x5ed0])};
		this.hudLayoutMode = 1;
		this.hudScale = 0.8F;
		this.shaderQualityIndex = 0;
		this.debugCrashOnError = false;
		this.unsavedOption = false;
		this.hideMenuBar = DisplayHelper.isSingleCore();
		this.pauseOnLostFocus = DisplayHelper.isSingleCore();
		this.masterVolume = 1.0F;
		this.fogDistance = 0;
		this.textureQualityIndex = 1;
		this.cloudsMode = 0;
		this.gammaLevel = 0.0F;
		this.anisotropicIndex = 0;
		this.armorStyleIndex = 0;
		this.chunkLoadMode = 0;
		this.mipmapBias = 3;
		this.cloudDistance = 4000;
		this.reducedDebug = false;
		this.chatEnabled = false;
		this.showPing = true;
		this.showFpsGraph = true;
		this.showTitles = true;
		this.bobEnabled = true;
		this.shadowMode = 0;
		this.guiScaleIndex = 1;
		this.showTimer = false;
		this.particleDensity = 0;
		this.showMinimap = false;
		this.showNightVision = false;
		this.resourcePackName = StringTable.strings[0x4614 & ~0x758a];
		this.showHandItems = true;
		this.showCompass = true;
		this.showHearts = true;
		this.showFps = true;
		this.showBossBar = true;
		this.showCrosshair = true;
		this.chatWidthIndex = 2;
		this.showStatusEffects = true;
		this.showCoords = false;
		this.invertLook = false;
		this.showMapOverlay = true;
		this.fancyLeavesIndex = 0;
		this.showCoordinatesHud = true;
		this.showNametags = true;
		this.languageIndex = 1;
		this.mipmapIndex = 3;
		this.clockMode = 0;
		this.particlesMode = 0;
		this.showPlayerNames = true;
		this.showArmor = true;
		this.cloudsEnabled = true;
		this.showXpBar = true;
		this.smoothLighting = true;
		this.showLeftHand = true;
		this.showAllTooltips = true;
		this.showScoreboard = true;
		this.showHandAnimation = true;
		this.showDamageFlash = true;
		this.showBlockOutline = true;
		this.fireworkParticles = true;
		this.viewBobbing = true;
		this.showFood = true;
		this.showHealthBar = true;
		// Builds the same 35-entry array as the other constructor; keyExtra is appended a few
		// steps later.
		this.allKeyBindings = ArrayUtils.addAll(new KeyBinding[]{this.keyAttack, this.keyUse, this.keyForward, this.keyLeft, this.keyBack, this.keyRight, this.keyJump, this.keySneak, this.keyToggleSprint, this.keyDrop, this.keyInventory, this.keyChat, this.keyPlayerList, this.keyPickBlock,
				this.keyCommand, this.keyScreenshot, this.keyTogglePerspective, this.keySmoothCamera, this.keyFullscreen, this.keySpectatorOutlines, this.keyFly, this.keyEmote, this.keyToggleHud, this.keySwimUp, this.keySwapHands, this.keyHotbarNext}, this.hotbarKeys);
		this.lastPlayedServer = StringTableQ.strings[0x2294 & ~0x77ef];
		this.fovDegrees = 70.0F;
		this.languageCode = ShaderStrings.strings[0x315b & 0x33b];
		this.simplifiedMode = false;
		this.randomEntities = true;
		this.emissiveTextures = true;
		this.playerModels = true;
		this.reducedTicking = false;
		this.game = game;
		this.optionsFile = new File(directory, StringTable2.strings[0x552c & ~0x5c1a]);
		this.videoOptionsFile = new File(directory, StringTable2.strings[0x1175 & ~0x58d8]);
		this.resourcesDir = new File(directory, StringTable2.strings[~0x3ec1 & 0x927]);
		// Replaces the 120 set above with the option's own default, before loading may change it.
		this.maxFramerate = (int) OptionKey.MAX_FRAMERATE.getDefaultValue();
		this.keyExtra = new KeyBinding(StringTable2.strings[0x527 & 0x2327], 46, StringTable2.strings[0x4996 & ~0x6ea0]);
		// ArrayUtils.add returns a new 36-entry array with keyExtra last.
		this.allKeyBindings = ArrayUtils.add(this.allKeyBindings, this.keyExtra);
		// Matches the 2..32 clamp that loadVideoOptions applies to renderDistance and the top
		// threshold of buildLabel's PRESET label.
		OptionKey.PRESET.setMaxValue(32.0F);
		// Default render distance before loading, replacing the -1 from the field initializer.
		this.renderDistance = 8;
		this.loadOptions();
		DisplayHelper.setSettings(this);
	}

	/**
	 * Answers only for the flags that setIntOption itself toggles; every other key gives false.
	 * getLabel uses it for toggle options.
	 */
	public boolean getBoolean(OptionKey key) {
		switch (key) {
			case SHOW_CHUNK_BORDERS:
				return this.showChunkBorders;
			case FORCE_VANILLA:
				return this.forceVanillaMode;
			case KEYBOARD_LOCK:
				return this.keyboardLock;
			case USE_NATIVE_CURSOR:
				return this.useNativeCursor;
			case AUTO_SAVE_ON_EXIT:
				return this.autoSaveOnExit;
			case SHOW_BIOME_LABELS:
				return this.showBiomeLabels;
			case AUTO_SWITCH_TOOLS:
				return this.autoSwitchTools;
			case AUTO_SAVE_WORLD:
				return this.autoSaveWorld;
			case FULLSCREEN:
				return this.fullscreenEnabled;
			case VSYNC:
				return this.vsyncOption;
			case USE_VSYNC:
				return this.useVsync;
			case SHOW_SUBTITLES:
				return this.showSubtitles;
			case SIMPLIFIED:
				return this.simplifiedMode;
			case AUTO_SAVE_ENABLED:
				return this.autoSaveEnabled;
			case SHOW_SPLASH_TEXT:
				return this.showSplashText;
			case AUTO_JUMP:
				return this.autoJumpEnabled;
			default:
				return false;
		}
	}

	/**
	 * Builds button text for the keys it knows and returns null for all others, which tells
	 * getLabel to use its own cases.
	 */
	private String buildLabel(OptionKey key) {
		String prefix = I18n2.translate(key.getTranslationKey()) + StringTableQ.strings[0x9aa & 0x17bb];
		if (key == OptionKey.PRESET) {
			// value is renderDistance, through the PRESET case of getValue.
			int value = (int) this.getValue(key);
			String label = I18n2.translate(StringTable2.strings[0x19b9 & 0x19c]);
			// The label comes from the highest threshold not above value. Example: 12 passes 4 and
			// 8 but not 16, giving the third label with threshold 8, and the excess 12 - 8 = 4
			// adds the suffix. A value exactly on a threshold, such as 16, gets no suffix.
			int threshold = 2;
			if (value >= 4) {
				label = I18n2.translate(StringTable2.strings[0x1bb & 0x199]);
				threshold = 4;
			}
			if (value >= 8) {
				label = I18n2.translate(StringTable2.strings[0x99a & ~0x7c25]);
				threshold = 8;
			}
			if (value >= 16) {
				label = I18n2.translate(StringTable2.strings[0x119b & ~0x5a04]);
				threshold = 16;
			}
			if (value >= 32) {
				label = OptionLabels.get(StringTable2.strings[0x9bd & 0x119e]);
				threshold = 32;
			}
			int excess = this.renderDistance - threshold;
			String shown = label;
			if (excess > 0) {
				shown = label + StringTable2.strings[0x413a & ~0x5c4d];
			}
			return prefix + value + StringTableQ.strings[0xda & ~0x33a0] + shown;
		}
		if (key == OptionKey.HUD_LAYOUT) {
			// 1 and 2 show fast and fancy; 3 and any stray value show the off label.
			switch (this.hudLayoutMode) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				case 3:
					return prefix + OptionLabels.getOff();
				default:
					return prefix + OptionLabels.getOff();
			}
		}
		if (key == OptionKey.HUD_SCALE) {
			return prefix + this.hudScale;
		}
		if (key == OptionKey.SHADER_QUALITY) {
			switch (this.shaderQualityIndex) {
				case 0:
					return prefix + OptionLabels.get(StringTable2.strings[~0x7e22 & 0x399d]);
				case 1:
					return prefix + OptionLabels.get(StringTable2.strings[0x19e & ~0xa21]);
				case 2:
					return prefix + OptionLabels.get(StringTable2.strings[0xb9f & ~0x7e00]);
				case 3:
					return prefix + OptionLabels.get(StringTable2.strings[0x5a1 & 0x43e4]);
				default:
					// An out-of-range index shows a raw table string, not one passed through
					// OptionLabels.
					return prefix + StringTable2.strings[~0x7e20 & 0x259d];
			}
		}
		if (key == OptionKey.UNSAVED_OPTION) {
			return this.unsavedOption ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.HIDE_MENU_BAR) {
			return this.hideMenuBar ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.CLOUDS_MODE) {
			switch (this.cloudsMode) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				case 3:
					return prefix + OptionLabels.getOff();
				default:
					return prefix + OptionLabels.getDefault();
			}
		}
		if (key == OptionKey.ANISOTROPIC) {
			switch (this.anisotropicIndex) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				case 4:
					return prefix + OptionLabels.get(StringTable2.strings[0x11b5 & 0x5a3]);
				default:
					return prefix + OptionLabels.getDefault();
			}
		}
		if (key == OptionKey.CHUNK_LOAD_MODE) {
			switch (this.chunkLoadMode) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				default:
					return prefix + OptionLabels.getDefault();
			}
		}
		if (key == OptionKey.ARMOR_STYLE) {
			switch (this.armorStyleIndex) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				case 3:
					return prefix + OptionLabels.getOff();
				default:
					return prefix + OptionLabels.getDefault();
			}
		}
		if (key == OptionKey.CLOCK_MODE) {
			switch (this.clockMode) {
				case 1:
					return prefix + OptionLabels.get(StringTable2.strings[0x1ae & 0x4ba2]);
				case 2:
					return prefix + OptionLabels.getOff();
				default:
					return prefix + OptionLabels.getOn();
			}
		}
		if (key == OptionKey.PARTICLES_MODE) {
			switch (this.particlesMode) {
				case 1:
					return prefix + OptionLabels.get(StringTable2.strings[~0x6e5d & 0x1a7]);
				case 2:
					return prefix + OptionLabels.getOff();
				default:
					return prefix + OptionLabels.getOn();
			}
		}
		if (key == OptionKey.SHOW_PLAYER_NAMES) {
			return this.showPlayerNames ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_ARMOR) {
			return this.showArmor ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.CLOUDS_ENABLED) {
			return this.cloudsEnabled ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_XP_BAR) {
			return this.showXpBar ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SMOOTH_LIGHTING) {
			return this.smoothLighting ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_LEFT_HAND) {
			return this.showLeftHand ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_ALL_TOOLTIPS) {
			return this.showAllTooltips ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_SCOREBOARD) {
			return this.showScoreboard ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_DAMAGE_FLASH) {
			return this.showDamageFlash ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_BLOCK_OUTLINE) {
			return this.showBlockOutline ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.HIDE_GUI) {
			return this.fireworkParticles ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.VIEW_BOBBING) {
			return this.viewBobbing ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_FOOD) {
			return this.showFood ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_HEALTH_BAR) {
			return this.showHealthBar ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_HAND_ANIMATION) {
			return this.showHandAnimation ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.FANCY_GRAPHICS) {
			return this.chatEnabled ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.CLOUD_DISTANCE) {
			// Thresholds 40, 400 and 4000 pick three labels and anything larger the fourth; a
			// clamped value between steps, such as 100, shows the label of the next threshold up.
			return this.cloudDistance <= 40 ? prefix + OptionLabels.get(StringTable2.strings[0x7a7 & 0x9a3])
					: this.cloudDistance <= 400 ? prefix + OptionLabels.get(StringTable2.strings[0x2be5 & ~0x7e53])
					: this.cloudDistance <= 4000 ? prefix + OptionLabels.get(StringTable2.strings[~0x1e18 & 0x1bd]) : prefix + OptionLabels.get(StringTable2.strings[0x7a6 & 0x1a6]);
		}
		if (key == OptionKey.MIPMAP_BIAS) {
			switch (this.mipmapBias) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				default:
					return prefix + OptionLabels.getOff();
			}
		}
		if (key == OptionKey.CHAT_WIDTH) {
			switch (this.chatWidthIndex) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				default:
					return prefix + OptionLabels.getOff();
			}
		}
		if (key == OptionKey.SHOW_PING) {
			return this.showPing ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_FPS_GRAPH) {
			return this.showFpsGraph ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_TITLES) {
			return this.showTitles ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.BOB_ENABLED) {
			return this.bobEnabled ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHADOW_MODE) {
			switch (this.shadowMode) {
				case 1:
					return prefix + OptionLabels.getFast();
				case 2:
					return prefix + OptionLabels.getFancy();
				default:
					return prefix + OptionLabels.getDefault();
			}
		}
		if (key == OptionKey.GUI_SCALE_INDEX) {
			return prefix + this.guiScaleIndex;
		}
		if (key == OptionKey.SHOW_TIMER) {
			return this.showTimer ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.PARTICLE_DENSITY) {
			// 1 and 2 have their own labels; 0 and any other value show the default label.
			return this.particleDensity == 1 ? prefix + OptionLabels.get(StringTable2.strings[~0x5858 & 0x51a7])
					: this.particleDensity == 2 ? prefix + OptionLabels.get(StringTable2.strings[0x49aa & 0x5ec]) : prefix + OptionLabels.getDefault();
		}
		if (key == OptionKey.SHOW_MINIMAP) {
			return this.showMinimap ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.FOG_DISTANCE) {
			String suffix = StringTableQ.strings[0x34 & 0x3213];
			// A longer suffix wrapping a label is used whenever fogDistance differs from
			// DisplayHelper.getMultisampleCount(); a fogDistance of 0 shows the off label instead
			// of a number.
			if (this.fogDistance != DisplayHelper.getMultisampleCount()) {
				suffix = StringTableQ.strings[0x10b7 & 0x2447] + OptionLabels.get(StringTable2.strings[~0x5a54 & 0x41ad]) + StringTableQ.strings[~0x7fa4 & 0x3258];
			}
			return this.fogDistance == 0 ? prefix + OptionLabels.getOff() + suffix : prefix + this.fogDistance + suffix;
		}
		if (key == OptionKey.TEXTURE_QUALITY) {
			// 1 shows the off label; higher powers of two show the number itself.
			return this.textureQualityIndex == 1 ? prefix + OptionLabels.getOff() : prefix + this.textureQualityIndex;
		}
		if (key == OptionKey.REDUCED_DEBUG) {
			return this.reducedDebug ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_NIGHT_VISION) {
			return this.showNightVision ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_HAND_ITEMS) {
			return this.showHandItems ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_COMPASS) {
			return this.showCompass ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_HEARTS) {
			return this.showHearts ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_FPS) {
			return this.showFps ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_BOSS_BAR) {
			return this.showBossBar ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_CROSSHAIR) {
			return this.showCrosshair ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_STATUS_EFFECTS) {
			return this.showStatusEffects ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_COORDS) {
			return this.showCoords ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.INVERT_LOOK) {
			return this.invertLook ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_MAP_OVERLAY) {
			return this.showMapOverlay ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.FANCY_LEAVES) {
			return this.fancyLeavesIndex == 1 ? prefix + OptionLabels.getFast() : this.fancyLeavesIndex == 2 ? prefix + OptionLabels.getFancy() : prefix + OptionLabels.getDefault();
		}
		if (key == OptionKey.PAUSE_ON_LOST_FOCUS) {
			return this.pauseOnLostFocus ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.SHOW_COORDINATES_HUD) {
			return this.showCoordinatesHud ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.MIPMAP) {
			// Looks up the value's position in mipmapChoices, so 3 shows mipmapLabels[0]; an
			// unknown value gives -1, which labelAt shows as entry 0.
			int index = indexOf(this.mipmapIndex, mipmapChoices);
			return prefix + labelAt(mipmapLabels, index);
		}
		if (key == OptionKey.LANGUAGE) {
			// 1 or less shows the default label; 2..4 show the number with a suffix.
			return this.languageIndex <= 1 ? prefix + OptionLabels.getDefault() : prefix + this.languageIndex + StringTableQ.strings[0x49bc & 0x129c];
		}
		if (key == OptionKey.SHOW_NAMETAGS) {
			return this.showNametags ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.RESOURCE_PACK) {
			// Compared with a table string to detect the default name; any other name is shown as
			// stored.
			return this.resourcePackName.equals(StringTable.strings[0x39c & ~0x79cb]) ? prefix + OptionLabels.getDefault() : prefix + this.resourcePackName;
		}
		if (key == OptionKey.FORCE_MIPMAPS) {
			return this.forceMipmaps ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.RANDOM_ENTITIES) {
			return this.randomEntities ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.EMISSIVE_TEXTURES) {
			return this.emissiveTextures ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.PLAYER_MODELS) {
			return this.playerModels ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.REDUCED_TICKING) {
			return this.reducedTicking ? prefix + OptionLabels.getOn() : prefix + OptionLabels.getOff();
		}
		if (key == OptionKey.MAX_FRAMERATE) {
			// getValue reports 0 when the rate is at its default with vsync on, and that gets its
			// own label. The unlimited value gets a translated label, and any other rate shows its
			// number with a unit string.
			float value = this.getValue(key);
			return value == 0.0F ? prefix + OptionLabels.get(StringTable2.strings[0x45fa & ~0x7655])
					: value == key.UNLIMITED_VALUE ? prefix + I18n2.translate(StringTable2.strings[0x353e & 0x4b6f]) : prefix + (int) value + StringTable.strings[0x6afd & 0x21d];
		}
		// null here sends getLabel on to its own cases.
		return null;
	}

	public Set getSkinFlags() {
		// Returns an immutable copy, so callers cannot change the live set, and later changes do
		// not appear in an earlier result.
		return ImmutableSet.copyOf(this.obrConnector);
	}

	private void repairChunks() {
		// DisplayHelper.displayFlag is raised only while an integrated server is active and
		// present; ChunkRepairer.repair is called either way with the current world.
		if (this.game.isIntegratedServerActive() && this.game.getIntegratedServer() != null) {
			DisplayHelper.displayFlag = true;
		}
		ChunkRepairer.repair(this, this.game.currentWorld);
	}

	private static String labelAt(String[] labels, int index) {
		// Any index outside the array, negative or too large, falls back to entry 0, so a bad
		// stored value shows the first label instead of throwing.
		if (index < 0 || index >= labels.length) {
			index = 0;
		}
		return I18n2.translate(labels[index]);
	}

	/**
	 * Sets the same group that applyIntOption toggles one by one. true sets every flag and puts
	 * clockMode, particlesMode and chatColorIndex at 0; false clears every flag and sets all three
	 * to 2. It neither saves nor refreshes the renderer.
	 */
	public void setHudVisibility(boolean enabled) {
		int mode = enabled ? 0 : 2;
		this.clockMode = mode;
		this.particlesMode = mode;
		this.showPlayerNames = enabled;
		this.showArmor = enabled;
		this.cloudsEnabled = enabled;
		this.showXpBar = enabled;
		this.smoothLighting = enabled;
		this.showLeftHand = enabled;
		this.showAllTooltips = enabled;
		this.showScoreboard = enabled;
		this.showHandAnimation = enabled;
		this.showDamageFlash = enabled;
		this.showBlockOutline = enabled;
		this.fireworkParticles = enabled;
		this.chatColorIndex = enabled ? 0 : 2;
		this.viewBobbing = enabled;
		this.showFood = enabled;
		this.showHealthBar = enabled;
	}

	public boolean isTutorialEnabled() {
		return this.tutorialEnabled;
	}

	/**
	 * Gives a float view of each numeric option for sliders and labels; keys without a case give
	 * 0.
	 */
	public float getValue(OptionKey key) {
		if (key == OptionKey.GAMMA) {
			return this.gammaLevel;
		}
		if (key == OptionKey.MASTER_VOLUME) {
			return this.masterVolume;
		}
		if (key == OptionKey.FOG_DISTANCE) {
			return this.fogDistance;
		}
		if (key == OptionKey.TEXTURE_QUALITY) {
			return this.textureQualityIndex;
		}
		if (key == OptionKey.SHADER_QUALITY) {
			return this.shaderQualityIndex;
		}
		if (key == OptionKey.MAX_FRAMERATE) {
			// Reports 0 while the rate equals the default and vsyncOption is on. That is the state
			// setFloatOption and loadOptions produce for an input of 0 or less, so a slider set to
			// 0 reads back as 0.
			return this.maxFramerate == OptionKey.MAX_FRAMERATE.getDefaultValue() && this.vsyncOption ? 0.0F : this.maxFramerate;
		}
		if (key == OptionKey.FOV) {
			return this.fovDegrees;
		}
		if (key == OptionKey.MOUSE_SENSITIVITY) {
			return this.mouseSensitivity;
		}
		if (key == OptionKey.UI_VOLUME) {
			return this.uiVolume;
		}
		if (key == OptionKey.GUI_SCALE) {
			return this.guiScale;
		}
		if (key == OptionKey.FOV_LEVEL) {
			return this.fovLevel;
		}
		if (key == OptionKey.MUSIC_VOLUME) {
			return this.musicVolume;
		}
		if (key == OptionKey.FOV_OFFSET) {
			return this.fovOffset;
		}
		if (key == OptionKey.BRIGHTNESS) {
			return this.brightnessLevel;
		}
		if (key == OptionKey.WEATHER_VOLUME) {
			return this.weatherVolume;
		}
		// RENDER_DISTANCE reads mipmapLevels and PRESET reads renderDistance, matching the
		// assignments in setFloatOption.
		if (key == OptionKey.RENDER_DISTANCE) {
			return this.mipmapLevels;
		}
		if (key == OptionKey.PRESET) {
			return this.renderDistance;
		}
		if (key == OptionKey.RESOURCE_PACK) {
			if (this.resourcePackName.equals(StringTable.strings[~0x7dcb & 0x6a14])) {
				return 0.0F;
			}
			// Returns the name's position in DisplayHelper.getDisplayModeNames() plus one, so 0
			// means the default or an unknown name; setFloatOption subtracts one to get the
			// position back.
			int index = Arrays.asList(DisplayHelper.getDisplayModeNames()).indexOf(this.resourcePackName);
			return index < 0 ? 0.0F : index + 1;
		}
		return 0.0F;
	}

	public void applyVsync() {
		// Pushes vsyncOption to the display; callers change the field first.
		Display.setVSyncEnabled(this.vsyncOption);
	}

	private static int validOrDefault(int value, int[] allowed) {
		// Example: 3 is not among anisotropicLevels, so it becomes 0; a listed value is returned
		// unchanged.
		return indexOf(value, allowed) < 0 ? allowed[0] : value;
	}

	/**
	 * Uses buildLabel when it returns text. Otherwise it formats sliders from their normalized
	 * fraction, toggles through getBoolean, and the indexed options through labelAt; any key left
	 * over gets the prefix alone.
	 */
	public String getLabel(OptionKey key) {
		String built = this.buildLabel(key);
		if (built != null) {
			return built;
		}
		String prefix = I18n2.translate(key.getTranslationKey()) + StringTableQ.strings[0x11aa & ~0x7e11];
		if (key.isSlider()) {
			float value = this.getValue(key);
			// normalize turns the raw value into a fraction; several cases test it for exactly 0
			// or 1 to show end labels.
			float fraction = key.normalize(value);
			// Each slider has its own scale. GUI_SCALE shows fraction * 200, so 0.5 shows 100; FOV
			// shows whole degrees and names 70 and 110; CHAT_MODE adds 128 to the value;
			// MOUSE_SENSITIVITY and the final fallback show fraction * 100; UI_VOLUME shows
			// fraction * 400; FOV_LEVEL shows fraction * 90 + 10, so 0.5 shows 55. FOV_OFFSET,
			// MUSIC_VOLUME and WEATHER_VOLUME are converted by ChatHud methods.
			return key == OptionKey.GUI_SCALE
					? fraction == 0.0F ? prefix + I18n2.translate(StringTable2.strings[0x92e & ~0x7ed4])
					: fraction == 1.0F ? prefix + I18n2.translate(StringTable2.strings[0x116b & 0x52b]) : prefix + (int) (fraction * 200.0F) + StringTable.strings[~0x6ec0 & 0x27]
					: key == OptionKey.FOV
					? value == 70.0F ? prefix + I18n2.translate(StringTable2.strings[0x7ac & 0x397f])
					: value == 110.0F ? prefix + I18n2.translate(StringTable2.strings[0x11ad & ~0x7e82]) : prefix + (int) value
					: key == OptionKey.MAX_FRAMERATE
					? value == key.UNLIMITED_VALUE ? prefix + I18n2.translate(StringTable2.strings[0x2b2f & 0x112e]) : prefix + (int) value + StringTable.strings[0x2ff & 0xa1d]
					: key == OptionKey.CHAT_MODE ? value == key.OFF_VALUE ? prefix + I18n2.translate(StringTable2.strings[~0x50d0 & 0x41af]) : prefix + ((int) value + 128)
					: key == OptionKey.MOUSE_SENSITIVITY
					? fraction == 0.0F ? prefix + I18n2.translate(StringTable2.strings[~0x5e8a & 0x4538])
					: fraction == 1.0F ? prefix + I18n2.translate(StringTable2.strings[~0x76ce & 0x373d])
					: prefix + StringTable2.strings[0xbb6 & ~0x6a85] + (int) (fraction * 100.0F) + StringTable.strings[0x132f & ~0x17d8]
					: key == OptionKey.UI_VOLUME ? prefix + (int) (fraction * 400.0F) + StringTable.strings[0x37 & 0x3127]
					: key == OptionKey.FOV_LEVEL ? prefix + (int) (fraction * 90.0F + 10.0F) + StringTable.strings[0xa27 & ~0x3e48]
					: key == OptionKey.FOV_OFFSET ? prefix + ChatHud.computeHeight(fraction) + StringTable2.strings[0x417f & 0x3b3]
					: key == OptionKey.MUSIC_VOLUME ? prefix + ChatHud.computeHeight(fraction) + StringTable2.strings[0xb3b & 0x3133]
					: key == OptionKey.WEATHER_VOLUME ? prefix + ChatHud.computeWrapWidth(fraction) + StringTable2.strings[0x333 & ~0x728c]
					: key == OptionKey.PRESET ? prefix + (int) value + StringTable4.strings[0x214e & 0x132e]
					: key == OptionKey.RENDER_DISTANCE ? value == 0.0F ? prefix + I18n2.translate(ShaderStrings.strings[0x23b7 & ~0x604a]) : prefix + (int) value
					: fraction == 0.0F ? prefix + I18n2.translate(ShaderStrings.strings[0x7b7 & 0x3bf5]) : prefix + (int) (fraction * 100.0F) + StringTable.strings[0x67 & 0x927];
		}
		if (key.isToggle()) {
			// Toggle options go through getBoolean, which answers false for any key it does not
			// list.
			return this.getBoolean(key) ? prefix + I18n2.translate(ShaderStrings.strings[~0x3c48 & 0xbb4]) : prefix + I18n2.translate(ShaderStrings.strings[0x27bd & 0xbb5]);
		}
		if (key == OptionKey.CURSOR_SKIN) {
			// cursorSkin stays in 0..3 through its & 3 wrap, one index per skinLabels entry.
			return prefix + labelAt(skinLabels, this.cursorSkin);
		}
		if (key == OptionKey.DIFFICULTY) {
			return prefix + I18n2.translate(this.difficulty.getNameKey());
		}
		if (key == OptionKey.CHAT_COLOR) {
			return prefix + labelAt(chatColorLabels, this.chatColorIndex);
		}
		if (key == OptionKey.CHAT_SIZE) {
			return prefix + labelAt(chatSizeLabels, this.chatSize);
		}
		if (key == OptionKey.CHAT_VISIBILITY) {
			return prefix + labelAt(chatVisibilityLabels, this.chatVisibility.ordinal());
		}
		if (key == OptionKey.CHAT_MODE) {
			return prefix + labelAt(graphicsPresetNames, this.chatMode);
		}
		if (key == OptionKey.CHAT_ENABLED) {
			// The label depends on fancyGraphics, the field that the CHAT_ENABLED key flips.
			if (this.fancyGraphics) {
				return prefix + I18n2.translate(StringTable2.strings[0x8bf & 0x6ff]);
			}
			String unusedLabel = StringTable2.strings[~0x3d40 & 0x3cbe];
			return prefix + I18n2.translate(StringTable2.strings[0x64be & 0x10be]);
		}
		return prefix;
	}

	/**
	 * Returns the value after the given one, wrapping to the start: with {3, 1, 2}, 2 gives 3. A
	 * value not in the array gives the first entry.
	 */
	private static int nextValue(int value, int[] values) {
		int index = indexOf(value, values);
		if (index < 0) {
			return values[0];
		}
		index++;
		if (index >= values.length) {
			index = 0;
		}
		return values[index];
	}

	public float getSoundLevel(ItemIcons type) {
		// Absent categories read as 1.0; a stored level is unboxed from the map.
		return this.soundLevels.containsKey(type) ? ((Float) this.soundLevels.get(type)).floatValue() : 1.0F;
	}

	/**
	 * Maps cloudsMode 1, 2 and 3 to chatMode 1, 2 and 0. For 0 or any other value it uses 2 when
	 * fancy graphics is on and 1 otherwise.
	 */
	private void syncChatMode() {
		switch (this.cloudsMode) {
			case 1:
				this.chatMode = 1;
				break;
			case 2:
				this.chatMode = 2;
				break;
			case 3:
				this.chatMode = 0;
				break;
			default:
				if (this.fancyGraphics) {
					this.chatMode = 2;
					break;
				}
				this.chatMode = 1;
				break;
		}
	}

	/**
	 * Stores slider values: applyFloatOption handles its keys first, then the cases here run.
	 * Unlike setIntOption it does not save, so a change reaches the files only when saveOptions
	 * runs later.
	 */
	public void setFloatOption(OptionKey key, float value) {
		this.applyFloatOption(key, value);
		if (key == OptionKey.GUI_SCALE) {
			this.guiScale = value;
		}
		if (key == OptionKey.FOV) {
			this.fovDegrees = value;
		}
		if (key == OptionKey.MOUSE_SENSITIVITY) {
			this.mouseSensitivity = value;
		}
		if (key == OptionKey.MAX_FRAMERATE) {
			// Uses the same rule as loading: 0 or less restores the default rate with vsyncOption
			// on, and a positive rate turns vsyncOption off; applyVsync pushes the result.
			this.maxFramerate = (int) value;
			this.vsyncOption = false;
			if (this.maxFramerate <= 0) {
				this.maxFramerate = (int) OptionKey.MAX_FRAMERATE.getDefaultValue();
				this.vsyncOption = true;
			}
			this.applyVsync();
		}
		if (key == OptionKey.FOV_LEVEL) {
			this.fovLevel = value;
			// The chat HUD rebuilds its visible lines after the value is stored; the four cases
			// below do the same.
			this.game.hudController.getChatHud().rebuildVisibleLines();
		}
		if (key == OptionKey.MUSIC_VOLUME) {
			this.musicVolume = value;
			this.game.hudController.getChatHud().rebuildVisibleLines();
		}
		if (key == OptionKey.FOV_OFFSET) {
			this.fovOffset = value;
			this.game.hudController.getChatHud().rebuildVisibleLines();
		}
		if (key == OptionKey.WEATHER_VOLUME) {
			this.weatherVolume = value;
			this.game.hudController.getChatHud().rebuildVisibleLines();
		}
		if (key == OptionKey.BRIGHTNESS) {
			this.brightnessLevel = value;
			this.game.hudController.getChatHud().rebuildVisibleLines();
		}
		if (key == OptionKey.RENDER_DISTANCE) {
			int previous = this.mipmapLevels;
			this.mipmapLevels = (int) value;
			// The texture map is set up again only when the level changed, for example from 4 to
			// 2. It gets the new mipmap level, the items texture is bound, the filter is applied
			// with mipmapping on when the level is above 0, and a callback is scheduled.
			if (previous != value) {
				this.game.getTextureMap().setMipmapLevel(this.mipmapLevels);
				this.game.getRenderManager().bindTexture(TextureMap.itemsLocation);
				this.game.getTextureMap().applyFilter(false, this.mipmapLevels > 0);
				this.game.scheduleCallback();
			}
		}
		if (key == OptionKey.AUTO_SAVE_ENABLED) {
			// For this key the value argument is not read; the flag flips as it does in
			// setIntOption.
			this.autoSaveEnabled = !this.autoSaveEnabled;
			this.game.levelRenderer.requestUpdate();
		}
		if (key == OptionKey.PRESET) {
			// Stored truncated and without the 2..32 clamp that loadVideoOptions applies;
			// markNeedsUpdate then flags the renderer.
			this.renderDistance = (int) value;
			this.game.levelRenderer.markNeedsUpdate();
		}
		if (key == OptionKey.RESOURCE_PACK) {
			// Slider value 0 means the default name, and n picks entry n - 1 of the display mode
			// names; anything out of range also restores the default name and returns.
			int index = (int) value - 1;
			String[] names = DisplayHelper.getDisplayModeNames();
			if (index < 0 || index >= names.length) {
				this.resourcePackName = StringTable.strings[~0x7462 & 0x616];
				return;
			}
			this.resourcePackName = names[index];
		}
	}

	/**
	 * Puts most display and HUD options back to fixed values, runs the Constants reset steps,
	 * repairs chunks, reloads resources and saves. Key bindings, sound levels, skin parts and
	 * several main-file values such as musicVolume and fovLevel are left as they are.
	 */
	public void resetToDefaults() {
		this.renderDistance = 8;
		this.forceVanillaMode = true;
		this.keyboardLock = false;
		this.maxFramerate = (int) OptionKey.MAX_FRAMERATE.getDefaultValue();
		// vsyncOption ends false here, while both constructors start it true; applyVsync pushes it
		// at once.
		this.vsyncOption = false;
		this.applyVsync();
		this.mipmapLevels = 4;
		this.fancyGraphics = true;
		this.chatSize = 2;
		this.chatMode = 2;
		this.fovDegrees = 70.0F;
		this.mouseSensitivity = 0.0F;
		this.cursorSkin = 0;
		this.chatColorIndex = 0;
		this.forceMipmaps = true;
		this.useVsync = DisplayHelper.isSingleCore();
		this.autoSaveEnabled = true;
		this.simplifiedMode = false;
		this.hudLayoutMode = 1;
		this.hudScale = 0.8F;
		this.shaderQualityIndex = 0;
		this.debugCrashOnError = false;
		this.unsavedOption = false;
		// Refreshed before the two single-core checks below, in the same order as the pause toggle.
		DisplayHelper.updateProcessorCount();
		this.hideMenuBar = DisplayHelper.isSingleCore();
		this.pauseOnLostFocus = DisplayHelper.isSingleCore();
		this.invertLook = false;
		this.showMapOverlay = false;
		this.fancyLeavesIndex = 0;
		this.showCoordinatesHud = true;
		this.mipmapIndex = 3;
		this.languageIndex = 1;
		this.showNametags = true;
		this.masterVolume = 1.0F;
		this.fogDistance = 0;
		this.textureQualityIndex = 1;
		this.cloudsMode = 0;
		this.gammaLevel = 0.0F;
		this.anisotropicIndex = 0;
		this.armorStyleIndex = 0;
		this.mipmapBias = 3;
		this.cloudDistance = 4000;
		this.chatEnabled = false;
		this.reducedDebug = false;
		this.showPing = true;
		this.showFpsGraph = true;
		this.showTitles = true;
		this.bobEnabled = true;
		this.shadowMode = 0;
		this.guiScaleIndex = 1;
		this.showTimer = false;
		this.particleDensity = 0;
		this.showMinimap = false;
		this.showNightVision = false;
		this.resourcePackName = StringTable.strings[0x696 & ~0x35ea];
		this.showHandItems = true;
		this.showCompass = true;
		this.showHearts = true;
		this.showFps = true;
		this.showStatusEffects = true;
		this.showBossBar = true;
		this.showCrosshair = true;
		this.chatWidthIndex = 2;
		this.showCoords = false;
		this.clockMode = 0;
		this.particlesMode = 0;
		this.showPlayerNames = true;
		this.showArmor = true;
		this.cloudsEnabled = true;
		this.showXpBar = true;
		this.smoothLighting = true;
		this.showLeftHand = true;
		this.showAllTooltips = true;
		this.showScoreboard = true;
		this.showHandAnimation = true;
		this.showDamageFlash = true;
		this.showBlockOutline = true;
		this.fireworkParticles = true;
		this.viewBobbing = true;
		this.showFood = true;
		this.showHealthBar = true;
		this.randomEntities = true;
		this.emissiveTextures = true;
		this.playerModels = true;
		this.reducedTicking = false;
		// The Constants steps run in this order: init with the default level, counter reset, state
		// reset, then apply.
		Constants.init(Constants.DEFAULT_LEVEL);
		Constants.resetCounter = 0;
		Constants.resetState();
		Constants.applyState();
		this.repairChunks();
		this.game.reloadResources();
		// The reset ends by saving, so the new values reach both files and the server packet.
		this.saveOptions();
	}

	public String getDisplayString(OptionKey key) {
		// Returns exactly what getLabel returns; getOptionLabel and getOption below do the same.
		return this.getLabel(key);
	}

	public String getOptionLabel(OptionKey key) {
		return this.getLabel(key);
	}

	public String getOption(OptionKey key) {
		return this.getLabel(key);
	}

	public void cycleOption(OptionKey key, int step) {
		// Same as setIntOption, so it saves; setOptionValue, setOption, adjustOption and
		// setValue(key, int) below behave the same way.
		this.setIntOption(key, step);
	}

	public void setOptionValue(OptionKey key, int step) {
		this.setIntOption(key, step);
	}

	public void setOption(OptionKey key, int step) {
		this.setIntOption(key, step);
	}

	public void adjustOption(OptionKey key, int step) {
		this.setIntOption(key, step);
	}

	public void setValue(OptionKey key, int step) {
		this.setIntOption(key, step);
	}

	public void setValue(OptionKey key, float value) {
		// The overload is chosen by argument type: setValue(key, 1) goes to setIntOption and
		// saves, while setValue(key, 1.0F) goes to setFloatOption and does not.
		this.setFloatOption(key, value);
	}

	public float getWeight(ItemIcons type) {
		// Same as getSoundLevel, including 1.0 for categories with no level.
		return this.getSoundLevel(type);
	}

	public void setOptionFloat(ItemIcons type, float level) {
		// Same as setSoundLevel; it does not save.
		this.setSoundLevel(type, level);
	}

	public void save() {
		// Same as saveOptions, which also sends the settings packet.
		this.saveOptions();
	}

	public void resetAll() {
		// Same as resetToDefaults, which ends by saving.
		this.resetToDefaults();
	}

	public void setKeyCode(KeyBinding key, int keyCode) {
		// Stores the key code and saves through setKeyBinding.
		this.setKeyBinding(key, keyCode);
	}

	public void setFlag(boolean enabled) {
		// Same as setHudVisibility, which does not save.
		this.setHudVisibility(enabled);
	}

	public void applyJoinSettings() {
		// Sends the settings packet; nothing happens without a loaded world.
		this.sendServerInfo();
	}

	/**
	 * Sets the loaded world's clock. The time panel passes its value negated, and a negative time
	 * keeps the world's clock from moving on. Without a world nothing happens.
	 */
	public void applyScaleOffset(int time) {
		if (this.game.currentWorld != null) {
			this.game.currentWorld.setWorldTime(time);
		}
	}
}
