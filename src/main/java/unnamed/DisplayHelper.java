/*
 * Central static hub for the client's display and option state. It turns fields of a shared
 * OptionsStore into named yes/no and level queries, probes the OpenGL context for version,
 * extensions and capabilities, and rebuilds or resizes the LWJGL display. setSettings must run
 * before any option query, because those queries read the static settings field directly.
 * initialize then logs system info once, recreates the display with the configured sample count,
 * applies the window mode and sets thread priorities. Resource lookups walk the client's pack
 * repository from the current pack, through the selected packs, to the base pack.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.PixelFormat;

public class DisplayHelper {
	/**
	 * Filled lazily by getBaseResourcePack from the repository's fallback pack; it stays null
	 * while no repository exists.
	 */
	private static MapResourcePack resourcePack = null;
	/**
	 * Cached by getGlExtensions after the first query, which needs a current GL context.
	 */
	public static String[] glExtensions = null;
	public static String glVersionString = null;
	/**
	 * Parsed lazily from the driver string; getShadingLanguageVersion uses 1.10 when the string
	 * does not match.
	 */
	public static Version shadingLanguageVersion = null;
	/**
	 * -1 means not yet computed; getVersionNumber replaces it with a non-negative code on first
	 * use.
	 */
	public static int versionCode = -1;
	public static Version glVersion;
	/**
	 * Set by logSystemInfo from the GL_NV_fog_distance capability, so it reads false until system
	 * info has been logged.
	 */
	public static boolean fogDistanceSupported = false;
	public static boolean occlusionQuerySupported = false;
	/**
	 * Assigned once by setSettings; every option query dereferences it, so calling one before that
	 * throws NullPointerException.
	 */
	private static OptionsStore settings = null;
	public static final Float epsilon = 0.1f;
	private static final GameClient game = GameClient.getInstance();
	private static final Logger log = LogManager.getLogger();
	/**
	 * Guards initOnce so that system info is logged only on the first call that finds the display
	 * created.
	 */
	private static boolean initialized = false;
	/**
	 * Recorded by initialize; applyThreadPriority dereferences it and isMainThread compares
	 * against it.
	 */
	private static Thread mainThread = null;
	/**
	 * Captured by setSettings; used as the reference when picking display modes and as the
	 * fallback size.
	 */
	private static DisplayMode desktopMode = null;
	private static DisplayMode[] displayModes = null;
	/**
	 * Copied from settings.fogDistance in initialize; zero makes recreateDisplay do nothing.
	 */
	private static int multisampleCount = 0;
	private static int processorCount = 0;
	/**
	 * 0 means no override; loadRenderModeOverride sets 1, 2 or 3, which isRenderModeHigh and
	 * isRenderModeMax compare against 2 and 3.
	 */
	private static int renderModeOverride = 0;
	public static boolean displayFlag = false;
	/**
	 * Together with fullscreenPending, keeps updateFullscreen from repeating work. resizing is set
	 * while fullscreen and fullscreenPending while windowed, and each branch clears the other
	 * flag.
	 */
	private static boolean resizing = false;
	private static boolean fullscreenPending = false;
	public static String glVendor;
	public static String glRenderer;

	/**
	 * Parses the driver's version string once and caches it. If parsing gives null, it uses the
	 * highest version flag reported by the context capabilities.
	 */
	public static Version getGlVersion() {
		if (glVersion == null) {
			glVersion = parseGlVersion(GL11.glGetString(GL11.GL_VERSION), (Version) null);
			
			if (glVersion == null) {
				glVersion = detectGlVersion();
			}
		}
		
		return glVersion;
	}
	/**
	 * True when the pack that findResource picks for the location is the base pack, that is, when
	 * no current or selected pack overrides it.
	 */
	public static boolean isBaseResource(ResourceLocation location) {
		ResourcePack resourcePack = findResource(location);
		return resourcePack == getBaseResourcePack();
	}
	/**
	 * NaN fails both comparisons, so it is returned unchanged.
	 */
	public static float clamp01(float value) {
		return value < 0f ? 0f : (value > 1f ? 1f : value);
	}
	/**
	 * Refreshes the processor count first. On one core, the prioritized option gives the main
	 * thread 10 and the threads with the table name prefix 1; otherwise both get 5. With more
	 * cores the main thread gets 10 and the named threads 5. mainThread must already have been set
	 * by initialize.
	 */
	public static void applyThreadPriority() {
		updateProcessorCount();
		if (isSingleCore()) {
			if (isMainThreadPrioritized()) {
				mainThread.setPriority(10);
				setThreadPriority(StringTable.strings[0x14e7 & ~0x5f28], 1);
			} else {
				mainThread.setPriority(5);
				setThreadPriority(StringTable.strings[0x4e7 & 0x61d7], 5);
			}
		} else {
			mainThread.setPriority(10);
			setThreadPriority(StringTable.strings[0xaef & 0x44c7], 5);
		}
	}
	public static boolean isSmoothFps() {
		return settings.unsavedOption;
	}
	/**
	 * Builds one mode per distinct width and height. For each size it keeps the mode that matches
	 * the desktop bit depth and refresh rate, else the highest-ranked one, then sorts the result
	 * with DisplayModeComparator. If the mode query throws, the list becomes just the desktop mode
	 * and is stored for later calls.
	 */
	public static DisplayMode[] getDisplayModes() {
		if (displayModes == null) {
			try {
				DisplayMode[] availableModes = Display.getAvailableDisplayModes();
				Set<Dimension> uniqueDimensions = uniqueDimensions(availableModes);
				List<DisplayMode> modeList = new ArrayList<DisplayMode>();

				for (Dimension dim : uniqueDimensions) {
					DisplayMode[] candidateModes = filterModesBySize(availableModes, dim);
					DisplayMode bestMode = findClosestMode(candidateModes, desktopMode);
					if (bestMode != null) {
						modeList.add(bestMode);
					}
				}

				DisplayMode[] modes = modeList.toArray(new DisplayMode[0]);
				Arrays.sort(modes, new DisplayModeComparator());
				return modes;
			} catch (Exception ex) {
				ex.printStackTrace();
				displayModes = new DisplayMode[]{desktopMode};
			}
		}

		return displayModes;
	}
	public static boolean isEqual(Object first, Object second) {
		return Objects.equals(first, second);
	}
	public static boolean isSmoothWorld() {
		return settings.hideMenuBar;
	}
	public static boolean getFontSetting() {
		return settings.showHearts;
	}
	public static boolean isCustomColorsEnabled() {
		return settings.showFps;
	}
	/**
	 * Acts only when a positive sample count is configured. The display is destroyed and recreated
	 * in the same mode, trying in turn: samples with a 24-bit depth buffer, a 24-bit depth buffer
	 * alone, then LWJGL defaults. Each later attempt runs only if the previous create threw.
	 * Window icons are then reloaded from the base pack, except on OS X.
	 */
	public static void recreateDisplay() {
		int samples = getMultisampleCount();
		if (samples > 0) {
			DisplayMode mode = Display.getDisplayMode();
			logInfo(StringTable.strings[0x2217 & ~0x6580] + samples);

			try {
				Display.destroy();
				Display.setDisplayMode(mode);
				Display.create(new PixelFormat().withDepthBits(24).withSamples(samples));
				// After each successful create on Windows (OsFamily.PRIMARY), resizable is switched off
				// and then on again. Every fallback branch repeats this step.
				if (SystemUtil.detectOs() == OsFamily.PRIMARY) {
					Display.setResizable(false);
					Display.setResizable(true);
				}
			} catch (LWJGLException multisampleError) {
				logWarning(StringTable.strings[~0x7d67 & 0x523a] + samples + StringTableQ.strings[0x29e & ~0x6662]);
				multisampleError.printStackTrace();

				try {
					Display.setDisplayMode(mode);
					Display.create(new PixelFormat().withDepthBits(24));
					if (SystemUtil.detectOs() == OsFamily.PRIMARY) {
						Display.setResizable(false);
						Display.setResizable(true);
					}
				} catch (LWJGLException depthError) {
					depthError.printStackTrace();

					try {
						Display.setDisplayMode(mode);
						Display.create();
						if (SystemUtil.detectOs() == OsFamily.PRIMARY) {
							Display.setResizable(false);
							Display.setResizable(true);
						}
					} catch (LWJGLException defaultError) {
						defaultError.printStackTrace();
					}
				}
			}

			if (!GameClient.isOsX && getBaseResourcePack() != null) {
				InputStream smallIcon = null;
				InputStream largeIcon = null;

				try {
					smallIcon = getBaseResourcePack().getFileStream(new ResourceLocation(StringTable.strings[0x3a5d & 0x29b]));
					largeIcon = getBaseResourcePack().getFileStream(new ResourceLocation(StringTable.strings[0x29b & ~0x1dc1]));
					// Icons are set only when both streams opened; the finally block closes each
					// of them either way.
					if (smallIcon != null && largeIcon != null) {
						// LWJGL takes icons as RGBA buffers, which is why readIconImage converts
						// the pixel layout.
						Display.setIcon(new ByteBuffer[]{readIconImage(smallIcon), readIconImage(largeIcon)});
					}
				} catch (IOException ex) {
					logWarning(StringTable.strings[~0x7860 & 0x1a1b] + ex.getClass().getName() + StringTableQ.strings[0x3fa & 0x21af] + ex.getMessage());
				} finally {
					IOUtils.closeQuietly(smallIcon);
					IOUtils.closeQuietly(largeIcon);
				}
			}
		}
	}
	/**
	 * The lookup order decides which pack wins: the current pack first, then the selected packs
	 * from the last list entry back to the first, and finally the base pack. The result is null
	 * when none of them has the location.
	 */
	public static ResourcePack findResource(ResourceLocation location) {
		ResourcePack current = game.getResourcePackRepository().getCurrent();
		if (current != null && current.hasResource(location)) {
			return current;
		} else {
			List<CacheEntry2> selected = GameClient.getInstance().getResourcePackRepository().getSelected();
			if (selected != null) {
				// Walking backwards gives later entries in the selected list precedence over
				// earlier ones.
				for (int i = selected.size() - 1; i >= 0; --i) {
					CacheEntry2 entry = selected.get(i);
					ResourcePack source = entry.getSource();
					if (source.hasResource(location)) {
						return source;
					}
				}
			}
			return getBaseResourcePack().hasResource(location) ? getBaseResourcePack() : null;
		}
	}
	/**
	 * The location counts as present when getResource returns without throwing IOException; the
	 * stream is opened only to be closed again.
	 */
	public static boolean hasResource(ResourceManager manager, ResourceLocation location) {
		try {
			// getResource declares no checked exception; this keeps the IOException handler legal
			if (false) {
				throw (IOException) null;
			}
			Resource resource = manager.getResource(location);
			IOUtils.closeQuietly(resource.getInputStream());
			return true;
		} catch (IOException ex) {
			return false;
		}
	}
	public static boolean isParticlesEnabled() {
		return settings.mipmapBias != 3;
	}
	public static boolean isModelRemapEnabled() {
		return settings.anisotropicIndex == 3;
	}
	public static World2 getRenderer() {
		return game.levelRenderer;
	}
	/**
	 * Draws the frame rate followed by a table string at screen position (2, 2) with the client's
	 * font renderer.
	 */
	public static void drawVersionLabel() {
		String label = GameClient.getFps() + StringTable.strings[0x325d & 0x4f1f];
		game.fontRenderer.drawString(label, 2, 2, -2039584);
	}
	/**
	 * Returns null, rather than throwing, when the manager reports no resource for the location.
	 */
	public static InputStream openResourceStream(ResourceManager manager, ResourceLocation location) {
		Resource resource = manager.getResource(location);
		return resource == null ? null : resource.getInputStream();
	}
	public static float clampFloat(float value, float min, float max) {
		return value < min ? min : (value > max ? max : value);
	}
	public static boolean hasSamplerState() {
		// Reads the same field that initialize copies into multisampleCount, so this is true
		// exactly when a positive sample count is configured.
		return getSettings().fogDistance > 0;
	}
	public static boolean isSkyEnabled() {
		return settings.showFpsGraph;
	}
	public static int clampInt(int value, int min, int max) {
		return value < min ? min : (value > max ? max : value);
	}
	public static boolean isFastMath() {
		return settings.invertLook;
	}
	public static boolean isFancyRendering() {
		// Requires shadow mode other than 3. Without a shader pack that is enough; with one, the
		// shader constants decide.
		return !isShadowModeOn() ? false : (!isShaders() ? true : Constants.isShadowOptionSet());
	}
	public static boolean isFastRender() {
		return settings.showMapOverlay;
	}
	public static boolean isShadowModeOn() {
		return settings.shadowMode != 3;
	}
	public static boolean isLazyChunkLoading() {
		return settings.pauseOnLostFocus;
	}
	public static boolean isShowFps() {
		return settings.showFps;
	}
	public static boolean isClearWater() {
		return settings.showMinimap;
	}
	/**
	 * Both arrays are required; a null argument throws NullPointerException with a table message.
	 * Example: {1, 2} and {3} give {1, 2, 3}, with the first array's elements placed first.
	 */
	public static int[] concatIntArrays(int[] first, int[] second) {
		if (first != null && second != null) {
			int firstLength = first.length;
			int totalLength = firstLength + second.length;
			int[] result = new int[totalLength];
			System.arraycopy(first, 0, result, 0, firstLength);
			System.arraycopy(second, 0, result, firstLength, second.length);
			return result;
		} else {
			throw new NullPointerException(StringTable.strings[0x23fd & 0x521c]);
		}
	}
	/**
	 * Collapses modes that differ only in depth or refresh rate. Dimension equality compares width
	 * and height, so each size appears once.
	 */
	private static Set<Dimension> uniqueDimensions(DisplayMode[] modes) {
		HashSet dimensions = new HashSet();
		for (int i = 0; i < modes.length; ++i) {
			DisplayMode mode = modes[i];
			Dimension dimension = new Dimension(mode.getWidth(), mode.getHeight());
			dimensions.add(dimension);
		}

		return dimensions;
	}
	public static ModelRegistry2 getWorldRenderer() {
		return game.getGuiRenderer().renderContext;
	}
	public static TextureManager getWorld() {
		return game.getRenderManager();
	}
	/**
	 * Returns a fresh array, so findClosestMode can sort it without touching the caller's list.
	 */
	private static DisplayMode[] filterModesBySize(DisplayMode[] modes, Dimension size) {
		ArrayList matching = new ArrayList();
		for (int i = 0; i < modes.length; ++i) {
			DisplayMode mode = modes[i];
			if (mode.getWidth() == size.getWidth() && mode.getHeight() == size.getHeight()) {
				matching.add(mode);
			}
		}

		return (DisplayMode[]) matching.toArray(new DisplayMode[0]);
	}
	/**
	 * Every character of delimiters separates tokens, and StringTokenizer drops empty tokens.
	 * Example: "a,,b" with "," yields ["a", "b"]; empty or all-delimiter text yields an empty
	 * array.
	 */
	public static String[] splitString(String text, String delimiters) {
		StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
		ArrayList tokens = new ArrayList();
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			tokens.add(token);
		}
		return (String[]) tokens.toArray(new String[0]);
	}
	public static String readText(InputStream input) throws IOException {
		// Uses the charset name held in the string table; the two-argument overload does the line
		// handling.
		return readText(input, StringTable.strings[0x4716 & 0x2216]);
	}
	/**
	 * Trims first, so " 2.5 " gives 2.5; null or unparsable text gives the fallback.
	 */
	public static float parseFloatOr(String text, float fallback) {
		try {
			if (text == null) {
				return fallback;
			} else {
				text = text.trim();
				return Float.parseFloat(text);
			}
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}
	public static boolean isSkyFancy() {
		return settings.showFpsGraph && settings.fancyGraphics;
	}
	public static void logError(String message) {
		log.error(StringTable.strings[0x120f & ~0x1871] + message);
	}
	public static boolean inRange(int value, int min, int max) {
		return value >= min && value <= max;
	}
	public static String getVersionDebug() {
		StringBuilder builder = new StringBuilder(32);
		// With shadow mode on, the SpawnLightCache size goes between two table strings. A pack
		// name from Constants, when there is one, is appended after the fixed part.
		if (isShadowModeOn()) {
			builder.append(StringTable.strings[0x2de & 0x7a22]);
			builder.append(SpawnLightCache.size());
			builder.append(StringTableQ.strings[0xfd & 0xee5]);
		}
		builder.append(StringTable.strings[0x1a47 & 0x301]);
		String packName = Constants.getPackName();
		if (packName != null) {
			builder.append(StringTableQ.strings[0x5e5 & 0x30e5]);
			builder.append(packName);
		}
		return builder.toString();
	}
	public static InputStream openStream(ResourceLocation location) {
		return openResourceStream(game.getResourceManager(), location);
	}
	/**
	 * Only the first call has an effect; later calls are ignored even with a different store. It
	 * also captures the desktop display mode and the processor count, which getDisplayModes and
	 * applyThreadPriority rely on.
	 */
	public static void setSettings(OptionsStore options) {
		if (settings == null) {
			settings = options;
			desktopMode = Display.getDesktopDisplayMode();
			updateProcessorCount();
		}
	}
	/**
	 * The copy keeps the array's runtime component type, so an element of an incompatible type
	 * throws ArrayStoreException. Example: a String[] of length 2 becomes a String[] of length 3
	 * with the element at index 2.
	 */
	public static Object[] appendElement(Object[] array, Object element) {
		if (array == null) {
			throw new NullPointerException(StringTable.strings[~0x3dc3 & 0x225c]);
		} else {
			int length = array.length;
			Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), length + 1);
			System.arraycopy(array, 0, result, 0, length);
			result[length] = element;
			return result;
		}
	}
	public static boolean isAnimatedWater() {
		return settings.clockMode != 2;
	}
	public static boolean isMainThreadPrioritized() {
		return settings.hideMenuBar;
	}
	public static boolean isMultisampled() {
		// getTextureFilter uses this to choose between mipmap filter constants.
		return getMipmapLevels() > 1 || getMultisampleCount() > 0;
	}
	/**
	 * Applies the configured resolution when the game is fullscreen, and restores windowed state
	 * otherwise. The two flags make each branch run once per switch: the fullscreen branch sets
	 * resizing and returns early on later calls until the windowed branch clears it, and the
	 * windowed branch sets fullscreenPending until the fullscreen branch clears it.
	 */
	public static void updateFullscreen() {
		try {
			if (game.isFullscreen()) {
				if (resizing) {
					return;
				}
				// Set before the early returns, so a resize that is unneeded or finds no mode is
				// not retried until the game leaves fullscreen.
				resizing = true;
				fullscreenPending = false;
				DisplayMode currentMode = Display.getDisplayMode();
				Dimension size = getConfiguredDimension();
				if (size == null) {
					return;
				}
				// Nothing is changed when the current mode already has the configured size.
				if (currentMode.getWidth() == size.width && currentMode.getHeight() == size.height) {
					return;
				}
				DisplayMode display = findModeForDimension(size);
				if (display == null) {
					return;
				}
				Display.setDisplayMode(display);
				game.displayWidth = Display.getDisplayMode().getWidth();
				game.displayHeight = Display.getDisplayMode().getHeight();
				// Sizes of zero or less are raised to 1, so the later resize calls receive
				// positive dimensions.
				if (game.displayWidth <= 0) {
					game.displayWidth = 1;
				}
				if (game.displayHeight <= 0) {
					game.displayHeight = 1;
				}
				// The open screen is laid out again with the scaled size from ResolutionScaler,
				// not the raw pixel size.
				if (game.currentScreen != null) {
					ResolutionScaler scaler = new ResolutionScaler(game);
					int scaledWidth = scaler.getWidth();
					int scaledHeight = scaler.getHeight();
					game.currentScreen.onResize(game, scaledWidth, scaledHeight);
				}
				game.loadingScreen = new LoadingScreen(game);
				// The framebuffer and renderer get the new display size before fullscreen is
				// switched on.
				resizeViewport();
				Display.setFullscreen(true);
				game.gameSettings.applyVsync();
				GlStateManager.enableTexture2D();
			} else if (!fullscreenPending) {
				fullscreenPending = true;
				resizing = false;
				game.gameSettings.applyVsync();
				Display.update();
				GlStateManager.enableTexture2D();
				if (SystemUtil.detectOs() == OsFamily.PRIMARY) {
					Display.setResizable(false);
					Display.setResizable(true);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// This index expression selects the same table entry that getConfiguredDimension
			// compares the mode text against, so after a failure the configured size falls back to
			// the desktop mode, and the choice is saved.
			settings.resourcePackName = StringTable.strings[~0x75cb & 0x1315];
			settings.saveOptions();
		}
	}
	/**
	 * Prefers the first mode with the reference's bit depth and refresh rate. Otherwise it sorts
	 * the array in place and returns the last entry, the highest under DisplayModeComparator. An
	 * empty array gives null, which getDisplayModes skips.
	 */
	private static DisplayMode findClosestMode(DisplayMode[] modes, DisplayMode reference) {
		if (reference != null) {
			for (int i = 0; i < modes.length; ++i) {
				DisplayMode mode = modes[i];
				if (mode.getBitsPerPixel() == reference.getBitsPerPixel() && mode.getFrequency() == reference.getFrequency()) {
					return mode;
				}
			}
		}
		if (modes.length <= 0) {
			return null;
		} else {
			Arrays.sort(modes, new DisplayModeComparator());
			return modes[modes.length - 1];
		}
	}
	public static boolean isVsync() {
		return settings.vsyncOption;
	}
	public static boolean isDynamicFov() {
		return settings.showCoordinatesHud;
	}
	public static int getUpdatesPerFrame() {
		return settings.guiScaleIndex;
	}
	public static void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
	public static boolean isConnectedTexturesEnabled() {
		return settings.chatWidthIndex != 3;
	}
	public static boolean hasMultisample() {
		return getMultisampleCount() > 0;
	}
	public static boolean isTextureVariantsEnabled() {
		return settings.showCoords;
	}
	/**
	 * From GL 3 on, the count comes from GL_NUM_EXTENSIONS and the names are read one at a time
	 * with glGetStringi. A zero count or an exception falls through to splitting the single
	 * GL_EXTENSIONS string with a table pattern. A failure there yields an empty array.
	 */
	private static String[] queryExtensions() {
		int count;
		try {
			if (getGlVersion().getMajor() >= 3) {
				count = GL11.glGetInteger(GL30.GL_NUM_EXTENSIONS);
				if (count > 0) {
					String[] extensions = new String[count];
					for (int i = 0; i < count; ++i) {
						extensions[i] = GL30.glGetStringi(GL11.GL_EXTENSIONS, i);
					}
					return extensions;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String extensionList = GL11.glGetString(GL11.GL_EXTENSIONS);
			// String.split treats its argument as a regular expression.
			return extensionList.split(StringTableQ.strings[~0x1f85 & 0x18da]);
		} catch (Exception ex) {
			ex.printStackTrace();
			return new String[0];
		}
	}
	public static boolean isBetterSnow() {
		return settings.showNightVision;
	}
	public static boolean isFogOff() {
		return settings.hudLayoutMode == 3;
	}
	public static boolean hasAnyResource(ResourceLocation location) {
		return findResource(location) != null;
	}
	/**
	 * Checks the capability flags from 4.4 downward and returns the first one supported; a context
	 * reporting none of them is treated as 1.0.
	 */
	private static Version detectGlVersion() {
		return GLContext.getCapabilities().OpenGL44 ? new Version(4, 4) : (GLContext.getCapabilities().OpenGL43 ? new Version(4, 3) : (GLContext.getCapabilities().OpenGL42 ? new Version(4, 2) : (GLContext.getCapabilities().OpenGL41 ? new Version(4, 1) : (GLContext.getCapabilities().OpenGL40 ? new Version(4, 0) : (GLContext.getCapabilities().OpenGL33 ? new Version(3, 3) : (GLContext.getCapabilities().OpenGL32 ? new Version(3, 2) : (GLContext.getCapabilities().OpenGL31 ? new Version(3, 1) : (GLContext.getCapabilities().OpenGL30 ? new Version(3, 0) : (GLContext.getCapabilities().OpenGL21 ? new Version(2, 1) : (GLContext.getCapabilities().OpenGL20 ? new Version(2, 0) : (GLContext.getCapabilities().OpenGL15 ? new Version(1, 5) : (GLContext.getCapabilities().OpenGL14 ? new Version(1, 4) : (GLContext.getCapabilities().OpenGL13 ? new Version(1, 3) : (GLContext.getCapabilities().OpenGL12 ? new Version(1, 2) : (GLContext.getCapabilities().OpenGL11 ? new Version(1, 1) : new Version(1, 0))))))))))))))));
	}
	/**
	 * Decodes as US-ASCII and returns each line without its terminator; an empty stream gives an
	 * empty array.
	 */
	public static String[] readLines(InputStream input) throws IOException {
		ArrayList arr = new ArrayList();
		InputStreamReader inputStream = new InputStreamReader(input, StandardCharsets.US_ASCII);
		BufferedReader bufferedReader = new BufferedReader(inputStream);
		while (true) {
			String line = bufferedReader.readLine();
			if (line == null) {
				return (String[]) arr.toArray(new String[0]);
			}
			arr.add(line);
		}
	}
	public static boolean isQualityModeMinimal() {
		return settings.anisotropicIndex == 4;
	}
	/**
	 * Computed once and cached. The table version text is split on table separators and packed as
	 * major*10000 + minor*100 + patch. Parts beyond the third are ignored, and unparsable parts
	 * count as 0. Example: parts "1", "12", "2" give 11202.
	 */
	public static int getVersionNumber() {
		if (versionCode < 0) {
			String versionText = StringTableQ.strings[0x1f2 & 0x747];
			String separators = StringTableQ.strings[0x86 & 0xc8a];
			String[] parts = splitString(versionText, separators);
			int code = 0;
			if (parts.length > 0) {
				code += 10000 * parseIntOr(parts[0], 0);
			}
			if (parts.length > 1) {
				code += 100 * parseIntOr(parts[1], 0);
			}
			if (parts.length > 2) {
				code += parseIntOr(parts[2], 0);
			}
			versionCode = code;
		}
		return versionCode;
	}
	public static String nullToEmpty(String text) {
		return text == null ? StringTableQ.strings[~0x7cee & 0x78d0] : text;
	}
	public static void updateProcessorCount() {
		processorCount = Runtime.getRuntime().availableProcessors();
	}
	/**
	 * Returns the first listed mode with exactly this width and height, else the desktop mode. The
	 * result is therefore non-null once setSettings has captured a desktop mode.
	 */
	public static DisplayMode findModeForDimension(Dimension size) {
		DisplayMode[] modes = getDisplayModes();
		for (int i = 0; i < modes.length; ++i) {
			DisplayMode mode = modes[i];
			if (mode.getWidth() == size.width && mode.getHeight() == size.height) {
				return mode;
			}
		}

		return desktopMode;
	}
	public static boolean isOptionS() {
		return settings.randomEntities;
	}
	public static float getGamma() {
		// With a shader pack active, a non-negative shadowBias replaces the gamma option; a
		// negative value leaves the option in use.
		return isShaders() && Constants.shadowBias >= 0f ? Constants.shadowBias : settings.gammaLevel;
	}
	public static boolean isCustomSky() {
		return settings.showBossBar;
	}
	/**
	 * Same caching pattern as getGlVersion, with 1.10 as the default when the string cannot be
	 * parsed.
	 */
	public static Version getShadingLanguageVersion() {
		if (shadingLanguageVersion == null) {
			shadingLanguageVersion = parseGlVersion(GL11.glGetString(GL20.GL_SHADING_LANGUAGE_VERSION), (Version) null);
			if (shadingLanguageVersion == null) {
				shadingLanguageVersion = new Version(1, 10);
			}
		}
		return shadingLanguageVersion;
	}
	public static int getPointerBits() {
		// Only whether the environment variable named by the table is defined matters, not its
		// value: defined gives 64, missing gives 32.
		String arch = System.getenv(StringTable.strings[0xbfe & 0x21e]);
		return arch != null ? 0x40 : 0x20;
	}
	public static boolean isEmissiveTextures() {
		return settings.emissiveTextures;
	}
	public static boolean isGlVersionAbove() {
		return getEpsilon() > (epsilon + 0.00001f);
	}
	public static boolean isAnimatedFire() {
		return settings.showPlayerNames;
	}
	public static boolean isAnimatedLava() {
		return settings.particlesMode != 2;
	}
	public static boolean isAnimatedTerrain() {
		return settings.showFood;
	}
	public static boolean isAnimatedExplosion() {
		return settings.showXpBar;
	}
	public static boolean isAnimatedSmoke() {
		return settings.showLeftHand;
	}
	public static boolean isAnimatedFlame() {
		return settings.smoothLighting;
	}
	public static boolean isAnimatedRedstone() {
		return settings.cloudsEnabled;
	}
	public static boolean isRainOff() {
		return settings.armorStyleIndex == 3;
	}
	public static boolean isSpriteSheetsEnabled() {
		return settings.showHealthBar;
	}
	/**
	 * Connected textures also join the corners where two seams meet.
	 */
	public static boolean isInnerCornersEnabled() {
		return settings.chatWidthIndex == 2;
	}
	public static boolean isVignetteEnabled() {
		// Three-way option: 0 follows the fancy graphics flag, 2 forces it on, and any other value
		// turns it off.
		return settings.shadowMode == 0 ? settings.fancyGraphics : settings.shadowMode == 2;
	}
	public static boolean isWeatherEnabled() {
		return settings.showPing;
	}
	public static boolean isTimeDefault() {
		// particleDensity values 0, 1 and 2 select the default, day-only and night-only time
		// modes; other values match none of the three.
		return settings.particleDensity == 0;
	}
	public static boolean isTimeDayOnly() {
		return settings.particleDensity == 1;
	}
	public static boolean isTimeNightOnly() {
		return settings.particleDensity == 2;
	}
	public static boolean isPlayerModelsEnabled() {
		return settings.playerModels;
	}
	/**
	 * Mobs that stand idle skip most of their update.
	 */
	public static boolean isReducedTickingEnabled() {
		return settings.reducedTicking;
	}
	public static float getAnisotropicLevel() {
		return settings.textureQualityIndex;
	}
	public static boolean isCloudsOff() {
		return settings.cloudsMode == 3;
	}
	public static boolean isCloudsFancy() {
		// Same three-way scheme as isVignetteEnabled, applied to cloudsMode.
		return settings.cloudsMode == 0 ? settings.fancyGraphics : settings.cloudsMode == 2;
	}
	/**
	 * Share of the fog distance at which the fog starts.
	 */
	public static float getFogStart() {
		return settings.hudScale;
	}
	/**
	 * Custom colours are averaged over the neighbouring biomes.
	 */
	public static boolean isSmoothingEnabled() {
		return settings.showCompass;
	}
	/**
	 * The swamp biome gets its own grass, foliage and water colours.
	 */
	public static boolean isBiomeTintEnabled() {
		return settings.showHandItems;
	}
	public static boolean isMultiCore() {
		return getMipmapLevels() > 1;
	}
	public static boolean isOptionActive() {
		return settings.showStatusEffects;
	}
	public static boolean isEffectsEnabled() {
		return settings.showBossBar;
	}
	/**
	 * The first call must happen with a current GL context; the result is cached, even when it is
	 * an empty array.
	 */
	public static String[] getGlExtensions() {
		if (glExtensions == null) {
			glExtensions = queryExtensions();
		}
		return glExtensions;
	}
	public static boolean isSingleCore() {
		return getProcessorCount() <= 1;
	}
	public static int getMipmapLevels() {
		return settings.mipmapLevels;
	}
	public static double clampDouble(double value, double min, double max) {
		return value < min ? min : (value > max ? max : value);
	}
	public static boolean isQualityModeEnabled() {
		// 0 follows fancy graphics; any value other than 1 enables it, so 2, 3 and 4 all count as
		// on.
		return settings.anisotropicIndex == 0 ? settings.fancyGraphics : settings.anisotropicIndex != 1;
	}
	/**
	 * Encodes as US-ASCII; String.getBytes replaces unmappable characters with '?'. The file is
	 * overwritten, and it is closed even if the write fails.
	 */
	public static void writeText(File file, String text) throws IOException {
		FileOutputStream output = new FileOutputStream(file);
		try {
			output.write(text.getBytes(StandardCharsets.US_ASCII));
		} finally {
			output.close();
		}
	}
	public static boolean isOpenGlNvFog() {
		return fogDistanceSupported;
	}
	public static boolean areSkinsEnabled() {
		return settings.showCrosshair;
	}
	/**
	 * Reads the size from the option text. Without a desktop mode the result is null. Without
	 * settings, with the table's special value, or with fewer than two tokens, it is the desktop
	 * size. Otherwise the first two tokens are parsed, and an unparsable token becomes -1.
	 * Example: tokens "1280" and "720" give 1280 x 720.
	 */
	public static Dimension getConfiguredDimension() {
		if (desktopMode == null) {
			return null;
		} else if (settings == null) {
			return new Dimension(desktopMode.getWidth(), desktopMode.getHeight());
		} else {
			String modeText = settings.resourcePackName;
			if (modeText.equals(StringTable.strings[0x2a1e & 0x1674])) {
				return new Dimension(desktopMode.getWidth(), desktopMode.getHeight());
			} else {
				String[] parts = splitString(modeText, StringTable.strings[0x12bd & 0x4e15]);
				return parts.length < 2 ? new Dimension(desktopMode.getWidth(), desktopMode.getHeight()) : new Dimension(parseIntOr(parts[0], -1), parseIntOr(parts[1], -1));
			}
		}
	}
	public static boolean isDynamicLights() {
		return settings.mipmapIndex != 3;
	}
	public static void logWarning(String message) {
		log.warn(StringTable.strings[0x20e & 0x162f] + message);
	}
	public static void logInfo(String message) {
		log.info(StringTable.strings[0x628e & 0xb3e] + message);
	}
	public static boolean isTreesFancy() {
		return settings.anisotropicIndex == 0 ? settings.fancyGraphics : settings.anisotropicIndex == 2;
	}
	public static GameClient getGame() {
		return game;
	}
	public static int getDetailLevel() {
		return settings.textureQualityIndex;
	}
	public static boolean isWeatherFast() {
		return settings.armorStyleIndex == 1;
	}
	/**
	 * Trims before parsing: " 42 " gives 42. "4x", "", null or a value outside the int range give
	 * the fallback.
	 */
	public static int parseIntOr(String text, int fallback) {
		try {
			if (text == null) {
				return fallback;
			} else {
				text = text.trim();
				return Integer.parseInt(text);
			}
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}
	public static boolean isDebugOpenGl() {
		// Possible only when the fog-distance extension was found; then hud layout mode 2 selects
		// it.
		return !isOpenGlNvFog() ? false : settings.hudLayoutMode == 2;
	}
	/**
	 * The selected packs come first, in list order, and the current pack, when set, comes last.
	 */
	public static ResourcePack[] getActiveResourcePacks() {
		FileCache repository = game.getResourcePackRepository();
		List<CacheEntry2> selected = repository.getSelected();
		ArrayList packs = new ArrayList();

		for (CacheEntry2 entry : selected) {
			packs.add(entry.getSource());
		}

		if (repository.getCurrent() != null) {
			packs.add(repository.getCurrent());
		}

		return (ResourcePack[]) packs.toArray(new ResourcePack[0]);
	}
	/**
	 * Reads 1024-byte chunks until end of stream and closes the input at that point. The whole
	 * content is held in memory.
	 */
	public static byte[] readBytes(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int read = input.read(buffer);
			if (read < 0) {
				input.close();
				return output.toByteArray();
			}
			output.write(buffer, 0, read);
		}
	}
	public static boolean isParticlesFancy() {
		return settings.mipmapBias == 2;
	}
	public static boolean isRainFancy() {
		return settings.armorStyleIndex == 2;
	}
	public static int getTextureFilter() {
		// GL_LINEAR_MIPMAP_NEAREST / GL_NEAREST_MIPMAP_LINEAR / GL_LINEAR_MIPMAP_LINEAR
		switch (settings.shaderQualityIndex) {
			case 0 :
				return 9986;
			case 1 :
				return 9986;
			case 2 :
				// With mipmaps or multisampling, option 2 picks 9985 and option 3 picks 9987;
				// every other case keeps 9986.
				return !DisplayHelper.isMultisampled() ? 9986 : 9985;
			case 3 :
				return !DisplayHelper.isMultisampled() ? 9986 : 9987;
			default :
				return 9986;
		}
	}
	public static boolean isBloomEnabled() {
		return !isEffectsEnabled() ? false : (!isShaders() ? true : Constants.hasBloomOption());
	}
	/**
	 * Trims first: "TRUE " gives true, and any other non-null text gives false. Only null reaches
	 * the fallback.
	 */
	public static boolean parseBoolOr(String text, boolean fallback) {
		try {
			if (text == null) {
				return fallback;
			} else {
				text = text.trim();
				return Boolean.parseBoolean(text);
			}
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}
	/**
	 * The separator goes between elements only, and null elements appear as "null" through
	 * StringBuilder.append. A null array yields a table value.
	 */
	public static String joinObjects(Object[] values) {
		if (values == null) {
			return StringTableQ.strings[0x1072 & 0x10];
		} else {
			StringBuilder builder = new StringBuilder(values.length * 5);

			for (int i = 0; i < values.length; ++i) {
				Object value = values[i];
				if (i > 0) {
					builder.append(StringTableQ.strings[~0x7f1a & 0x20ed]);
				}
				builder.append(value);
			}

			return builder.toString();
		}
	}
	/**
	 * Labels follow getDisplayModes' order, so index i names mode i.
	 */
	public static String[] getDisplayModeNames() {
		DisplayMode[] modes = getDisplayModes();
		String[] names = new String[modes.length];

		for (int i = 0; i < modes.length; ++i) {
			DisplayMode mode = modes[i];
			String name = StringTableQ.strings[0x1050 & 0x2410] + mode.getWidth() + StringTableQ.strings[~0x7e63 & 0xa9d] + mode.getHeight();
			names[i] = name;
		}

		return names;
	}
	/**
	 * Order matters. setSettings must have run first. initOnce logs only if the display already
	 * exists. recreateDisplay reads the sample count copied just before it. mainThread is recorded
	 * before applyThreadPriority dereferences it.
	 */
	public static void initialize() {
		initOnce();
		multisampleCount = settings.fogDistance;
		recreateDisplay();
		updateFullscreen();
		mainThread = Thread.currentThread();
		applyThreadPriority();
		Constants.initGlInfo(GameClient.getInstance());
	}
	public static int detectBitness() {
		// Checks three system properties in turn and returns 64 as soon as one contains the table
		// marker; if none matches, it returns 32.
		String[] propertyNames = new String[]{StringTable.strings[0x233f & 0xa1f], StringTable.strings[0x6b1 & 0x6b68], StringTableQ.strings[0x257f & 0x35e]};
		String[] names = propertyNames;
		int count = propertyNames.length;
		for (int i = 0; i < count; ++i) {
			String name = names[i];
			String value = System.getProperty(name);
			if (value != null && value.contains(StringTable.strings[0x623 & 0x5231])) {
				return 0x40;
			}
		}
		return 0x20;
	}
	public static boolean isAnimatedFireworks() {
		return settings.fireworkParticles;
	}
	public static boolean isTranslucentBlocks() {
		return settings.fancyLeavesIndex == 0 ? settings.fancyGraphics : settings.fancyLeavesIndex == 2;
	}
	public static boolean isRenderModeHigh() {
		// Precedence: a non-zero cloudsMode decides alone, with 2 meaning high. Otherwise a shader
		// pack's non-default setting decides, then a render mode override from the pack
		// properties, and finally fancy graphics. Example: mode 0, no shaders and override 2 give
		// true.
		return settings.cloudsMode != 0 ? settings.cloudsMode == 2 : (isShaders() && !Constants.globalOptions.isRenderModeDefault() ? Constants.globalOptions.isRenderModeHigh() : (renderModeOverride != 0 ? renderModeOverride == 2 : settings.fancyGraphics));
	}
	public static String joinInts(int[] values) {
		if (values == null) {
			return StringTableQ.strings[~0x7a0f & 0x4218];
		} else {
			StringBuilder builder = new StringBuilder(values.length * 5);
			for (int i = 0; i < values.length; ++i) {
				int value = values[i];
				if (i > 0) {
					builder.append(StringTableQ.strings[0xe5 & ~0x7f10]);
				}
				builder.append(value);
			}
			return builder.toString();
		}
	}
	public static int getProcessorCount() {
		return processorCount;
	}
	public static void logDebug(String message) {
		logInfo(message);
	}
	public static boolean isRainSplash() {
		return settings.showHandAnimation;
	}
	protected static String getGlDescription() {
		// Joins major, minor and revision with table separators; the revision is 0 when the driver
		// string had none.
		Version version = getGlVersion();
		return version.getMajor() + StringTableQ.strings[0x8e & 0x1f3] + version.getMinor() + StringTableQ.strings[0x488e & 0x483] + version.getRevision();
	}
	public static boolean isCloudEffectsEnabled() {
		return !isEffectsEnabled() ? false : (!isShaders() ? true : Constants.hasCloudOption());
	}
	/**
	 * Also stores the GL version, vendor and renderer strings and the fog-distance and
	 * occlusion-query flags in static fields. It needs a current context, which initOnce ensures
	 * by checking Display.isCreated.
	 */
	private static void logSystemInfo() {
		logDebug(getVersionLabel());
		logDebug(StringTable.strings[0x2223 & 0xe07] + System.getProperty(StringTableQ.strings[0x5f4 & ~0x7e95]) + StringTableQ.strings[0x1047 & ~0x3ec0] + System.getProperty(StringTableQ.strings[0x275e & 0x515e]) + DialogMessages.strings[~0x7c4a & 0x47f4] + System.getProperty(DialogMessages.strings[~0x7c4a & 0xfb5]));
		logDebug(StringTable.strings[0x4614 & 0x2a84] + System.getProperty(DialogMessages.strings[~0x7850 & 0x23ad]) + StringTableQ.strings[0x4e5 & ~0x3f02] + System.getProperty(DialogMessages.strings[~0x7051 & 0x13ae]));
		logDebug(StringTable.strings[0x330d & ~0x3d9a] + Sys.getVersion());
		glVersionString = GL11.glGetString(GL11.GL_VERSION);
		glVendor = GL11.glGetString(GL11.GL_VENDOR);
		glRenderer = GL11.glGetString(GL11.GL_RENDERER);
		logDebug(StringTable.strings[0xa06 & ~0x6d21] + glRenderer + StringTable.strings[0x5607 & 0x25f] + glVersionString + StringTableQ.strings[0x41f5 & 0x8ed] + glVendor);
		logDebug(StringTable.strings[~0x54f3 & 0x1249] + getGlDescription());
		if (!GLContext.getCapabilities().OpenGL12) {
			logDebug(StringTable.strings[0x120d & ~0x14d6]);
		}

		fogDistanceSupported = GLContext.getCapabilities().GL_NV_fog_distance;
		if (!fogDistanceSupported) {
			logDebug(StringTable.strings[0x3aa & 0x2e5a]);
		}

		occlusionQuerySupported = GLContext.getCapabilities().GL_ARB_occlusion_query;
		if (!occlusionQuerySupported) {
			logDebug(StringTable.strings[~0x7df4 & 0xe6f]);
		}

		int maxTextureSize = RenderSetup.findMaxTextureSize();
		logInfo(StringTable.strings[0xe9e & 0x36c] + maxTextureSize + StringTableQ.strings[0x1fc & 0x29c] + maxTextureSize);
	}
	public static int[] appendInt(int[] array, int value) {
		// Same as concatIntArrays with a one-element second array, so a null array throws.
		return concatIntArrays(array, new int[]{value});
	}
	public static void resizeViewport() {
		// The framebuffer is always resized; the game renderer only once it exists.
		game.getFramebuffer().resize(game.displayWidth, game.displayHeight);
		if (game.gameRenderer != null) {
			game.gameRenderer.onResize(game.displayWidth, game.displayHeight);
		}
	}
	public static boolean hasUpdateLimit() {
		return settings.guiScaleIndex > 0;
	}
	public static boolean isSunMoonEnabled() {
		return settings.bobEnabled;
	}
	public static boolean isWeatherDefault() {
		return settings.armorStyleIndex == 0;
	}
	public static boolean isStarsEnabled() {
		return settings.showTitles;
	}
	public static boolean isRenderModeMax() {
		// Same precedence as isRenderModeHigh, but the final fallback is false instead of fancy
		// graphics, so max rendering needs an explicit choice.
		return settings.cloudsMode != 0 ? settings.cloudsMode == 3 : (isShaders() && !Constants.globalOptions.isRenderModeDefault() ? Constants.globalOptions.isRenderModeMax() : (renderModeOverride != 0 ? renderModeOverride == 3 : false));
	}	
	/**
	 * Enumerates only the current thread's group, not its subgroups. activeCount is an estimate,
	 * so the array gets spare slots, and empty slots are skipped. Any Throwable, including a
	 * security error, is logged as a warning instead of being thrown.
	 */
	private static void setThreadPriority(String namePrefix, int priority) {
		try {
			ThreadGroup group = Thread.currentThread().getThreadGroup();
			if (group == null) {
				return;
			}
			Thread[] threads = new Thread[(group.activeCount() + 10) * 2];
			group.enumerate(threads, false);
			for (int i = 0; i < threads.length; ++i) {
				Thread thread = threads[i];
				if (thread != null && thread.getName().startsWith(namePrefix)) {
					thread.setPriority(priority);
				}
			}

		} catch (Throwable ex) {
			logWarning(ex.getClass().getName() + StringTableQ.strings[0x6feb & 0x1be] + ex.getMessage());
		}
	}
	/**
	 * Inserts at index and shifts later elements right. The index must lie between 0 and the
	 * length, or ArrayList throws IndexOutOfBoundsException. The result keeps the source's
	 * component type. Example: [a, b] with x at 1 gives [a, x, b].
	 */
	public static Object[] insertElement(Object[] array, Object element, int index) {
		ArrayList list = new ArrayList(Arrays.asList(array));
		list.add(index, element);
		return list.toArray((Object[]) Array.newInstance(array.getClass().getComponentType(), list.size()));
	}
	public static TextureMap getTextureMap() {
		return getGame().getTextureMap();
	}
	public static boolean isAnimatedPortal() {
		return settings.showDamageFlash;
	}
	public static boolean isAnimatedVoid() {
		return settings.showAllTooltips;
	}
	public static boolean isDrippingWaterLava() {
		return settings.viewBobbing;
	}
	public static float getBrightness() {
		return settings.mouseSensitivity;
	}

	/**
	 * Resets the override to 0 first, so a missing file, a missing property or an unknown value
	 * leaves no override. The property value is lowercased and compared with three table words
	 * that map to 1, 2 and 3. Any exception is swallowed.
	 */
	public static void loadRenderModeOverride() {
		renderModeOverride = 0;
		ResourceManager manager = getResourceManager();
		if (manager != null) {
			try {
				ResourceLocation location = new ResourceLocation(StringTable.strings[0x20f & ~0x5df0]);
				InputStream input = manager.getResource(location).getInputStream();
				if (input == null) {
					return;
				}
				Properties properties = new Properties();
				try {
					properties.load(input);
				} finally {
					input.close();
				}
				String value = properties.getProperty(StringTable.strings[~0x3dec & 0x1634]);
				if (value == null) {
					return;
				}
				logInfo(StringTable.strings[0x2251 & 0x4e19] + value);
				String lowered = value.toLowerCase();
				if (lowered.equals(StringTable.strings[0x312 & 0x1a73])) {
					renderModeOverride = 1;
				}
				if (lowered.equals(StringTable.strings[0x2313 & 0xe17])) {
					renderModeOverride = 2;
				}
				if (lowered.equals(StringTable.strings[0x111d & ~0x5ee0])) {
					renderModeOverride = 3;
				}
			} catch (Exception ex) {
				return;
			}
		}
	}
	public static OptionsStore getSettings() {
		return settings;
	}
	/**
	 * Returns the fallback for null, non-matching or unparsable text. Groups 1 and 2 give major
	 * and minor, group 4 an optional revision that defaults to 0, and group 5 a suffix kept as
	 * text.
	 */
	public static Version parseGlVersion(String text, Version fallback) {
		try {
			if (text == null) {
				return fallback;
			} else {
				String regex = StringTable.strings[~0x15b2 & 0x2af];
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(text);
				if (!matcher.matches()) {
					return fallback;
				} else {
					int major = Integer.parseInt(matcher.group(1));
					int minor = Integer.parseInt(matcher.group(2));
					int revision = matcher.group(4) != null ? Integer.parseInt(matcher.group(4)) : 0;
					String suffix = matcher.group(5);
					return new Version(major, minor, revision, suffix);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return fallback;
		}
	}
	public static boolean isAnimatedSpell() {
		return settings.showBlockOutline;
	}
	public static Resource findStream(ResourceLocation location) {
		return game.getResourceManager().getResource(location);
	}
	/**
	 * Decodes the image and converts its packed ARGB pixels, row by row, into a big-endian RGBA
	 * buffer. Example: 0x80FF0000 becomes 0xFF000080, the bytes FF 00 00 80.
	 */
	private static ByteBuffer readIconImage(InputStream input) throws IOException {
		BufferedImage image = ImageIO.read(input);
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[]) null, 0, image.getWidth());
		ByteBuffer buffer = ByteBuffer.allocate(4 * pixels.length);
		int[] argbPixels = pixels;
		int count = pixels.length;
		for (int i = 0; i < count; ++i) {
			int pixel = argbPixels[i];
			// ARGB to RGBA
			buffer.putInt(pixel << 8 | pixel >> 24 & 255);
		}
		// Flipping sets the limit to the written size and the position to 0, so the reader sees
		// every pixel.
		buffer.flip();
		return buffer;
	}
	public static boolean isFogFast() {
		return settings.hudLayoutMode == 1;
	}
	public static boolean isShadowModeFast() {
		return settings.shadowMode == 1;
	}
	public static ResourceManager getResourceManager() {
		return game.getResourceManager();
	}
	/**
	 * Mixes the seed with a fixed 37, then folds in x, y and z one at a time, remixing after each.
	 * The same position and seed always give the same value, and swapping coordinates generally
	 * changes it.
	 */
	public static int computeHash(BlockPos pos, int seed) {
		int hash = seed;
		hash = mixHash(hash + 37);
		hash = mixHash(hash + pos.getX());
		hash = mixHash(hash + pos.getY());
		hash = mixHash(hash + pos.getZ());
		return hash;
	}
	/**
	 * An XOR with a constant, xor-shifts, a shift-add and a multiply that wraps modulo 2^32 spread
	 * each input bit across the result. For input 0 the steps give 61, 61, 549 and 519 before the
	 * multiply.
	 */
	public static int mixHash(int value) {
		value ^= 0x3D;
		value ^= value >> 16;
		value += value << 3;
		value ^= value >> 4;
		value *= 668265261;
		value ^= value >> 15;
		return value;
	}
	private static void initOnce() {
		// If the display is not created yet the flag stays false, so a later call can still log.
		if (!initialized && Display.isCreated()) {
			initialized = true;
			logSystemInfo();
		}
	}
	/**
	 * The original line terminators are dropped, and the same table string is appended after every
	 * line, including the last.
	 */
	public static String readText(InputStream input, String charset) throws IOException {
		InputStreamReader reader = new InputStreamReader(input, charset);
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuilder builder = new StringBuilder();
		while (true) {
			String line = bufferedReader.readLine();
			if (line == null) {
				return builder.toString();
			}
			builder.append(line);
			builder.append(StringTableQ.strings[0x116e & 0x7f]);
		}
	}
	public static boolean isQualityModeReduced() {
		// Mode 0 inverts fancy graphics; otherwise only 4 counts as reduced.
		return settings.anisotropicIndex == 0 ? !settings.fancyGraphics : settings.anisotropicIndex == 4;
	}
	public static float getEpsilon() {
		return epsilon;
	}
	public static int getMultisampleCount() {
		return multisampleCount;
	}
	public static boolean isDroppedItemsFancy() {
		// With a shader pack that lacks the drops option, the answer is false. Otherwise chunk
		// load mode 0 follows fancy graphics and 2 forces it on.
		return !isShaders() || Constants.hasDropsOption() ? (settings.chunkLoadMode == 0 ? settings.fancyGraphics : settings.chunkLoadMode == 2) : false;
	}
	public static boolean isOptionAzH2() {
		return settings.mipmapBias == 0 ? settings.fancyGraphics : settings.mipmapBias == 2;
	}
	public static String getVersionLabel() {
		return StringTable.strings[0x32d & 0x4641];
	}
	/**
	 * A missing repository gives a table value, and no active packs gives the base pack's name.
	 * Otherwise the names are joined in getActiveResourcePacks order.
	 */
	public static String describeResourcePacks() {
		if (game.getResourcePackRepository() == null) {
			return StringTableQ.strings[~0x7dee & 0x4d50];
		}
		ResourcePack[] packs = getActiveResourcePacks();
		if (packs.length <= 0) {
			return getBaseResourcePack().getPackName();
		}
		String[] names = new String[packs.length];
		for (int i = 0; i < packs.length; ++i) {
			names[i] = packs[i].getPackName();
		}
		return joinObjects(names);
	}
	public static boolean isMainThread() {
		// False until initialize has recorded the main thread.
		return Thread.currentThread() == mainThread;
	}
	public static void postMessage(String title, String message) {
		// The new message screen receives the currently shown screen as its parent and replaces it
		// on display.
		MessageScreen screen = new MessageScreen(game.currentScreen, title, message);
		game.displayGuiScreen(screen);
	}
	/**
	 * Retried on every call while null, so it picks up the fallback pack once the repository
	 * exists.
	 */
	public static MapResourcePack getBaseResourcePack() {
		if (resourcePack == null) {
			FileCache repository = GameClient.getInstance().getResourcePackRepository();
			if (repository != null) {
				resourcePack = (MapResourcePack) repository.fallback;
			}
		}
		return resourcePack;
	}

	public static boolean isShaders() {
		return Constants.customShaderPack;
	}
}
