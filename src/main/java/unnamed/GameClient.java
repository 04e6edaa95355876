/*
 * Runs the game client: the constructor captures the launch configuration and the calling thread,
 * and run() calls startGame to build the display, resources and renderers before looping over
 * runGameLoop until running turns false. Each frame drains tasks that other threads queued through
 * submit, calls runTick as many times as the timer asks, renders into mainFramebuffer, draws that
 * to the window and updates the display. Input, screens, the loaded world (currentWorld), the
 * player (world) and the integrated server share state through this one object: displayGuiScreen,
 * releaseMouse and loadWorld change currentScreen, cursorReleased and currentWorld, and runTick
 * reads them. Failures become CrashReports filled by populateCrashReport and written by
 * saveCrashReport, which ends the process.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Queues;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;


import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.OpenGLException;
import org.lwjgl.opengl.PixelFormat;
import org.lwjgl.util.glu.GLU;

public class GameClient implements TaskScheduler2 {

	/**
	 * Built with 20.0F; runGameLoop calls updateTimer once per frame and then reads ticks, to
	 * decide how many runTick calls to make, and renderPartialTicks, which it passes to rendering
	 * and sound.
	 */
	public final RenderTimer timer = new RenderTimer(20.0F);
	public FontRenderer unicodeFontRenderer;
	private final boolean isDebugEnvironment;
	public final File gameDir;
	/**
	 * The local player, null while no world is loaded; loadWorld creates it, changeDimension
	 * replaces it, and loadWorld(null) clears it.
	 */
	public ClientPlayer world;
	private CrashReport pendingCrashReport;
	private TextureMap textureMap;
	private final FrameTimeHistory frameTimer;
	private final List<ResourcePack> tickables;
	public boolean cursorReleased;
	private final String versionType;
	public boolean started;
	private FileCache resourcePackRepository;
	public boolean skipRender;
	public MouseHelper mouseHelper;
	private Entity currentFocus;
	public int attackCooldown;
	LanguageManager resourcePackList;
	/**
	 * Volatile so that stopRunning, called from any thread, is seen by the while (running) check
	 * in run().
	 */
	volatile boolean running;
	private ReloadableResourceManager resourceManager;
	public ParticleManager particleManager;
	private final int initialHeight;
	private int frameCount;
	private final PropertyMap userProperties;
	public int displayHeight;
	/**
	 * The thread that ran the constructor; isOnOwnThread compares against it, and submit uses that
	 * answer to run a task at once or queue it.
	 */
	private final Thread mainThread;
	public static final Logger LOGGER = LogManager.getLogger();
	private SaveHandler saveLoader;
	private Framebuffer mainFramebuffer;
	/**
	 * Recomputed at the end of every frame in runGameLoop, so a change takes effect on the next
	 * frame; while true, runTick skips world, renderer, HUD, texture and sound ticking but still
	 * handles input.
	 */
	private boolean integratedServerPaused;
	private boolean fullscreen;
	public World2 levelRenderer;
	private BlockRenderDispatcher effectRenderer;
	public UserSession session;
	public NotificationToast statsManager;
	private NotificationTracker notificationTracker;
	private final MinecraftSessionService sessionService;
	/**
	 * Static so getFps can report it without an instance; written once per frame at the end of
	 * runGameLoop.
	 */
	private static int currentFps;
	private TextureManager textureManager;
	public ClientWorld currentWorld;
	private int serverPort;
	final String gameVersion;
	public static final boolean isOsX = SystemUtil.detectOs() == OsFamily.SECONDARY;
	private EntityRenderManager entityRenderManager;
	private final File assetsDir;
	public InGameHud hudController;
	public int displayWidth;
	public final Profiler profiler;
	public OptionsStore gameSettings;
	/**
	 * Counts player ticks up to 30; on reaching 30 it resets and currentWorld.loadEntityChunks
	 * runs, so that call happens once every 30 ticks.
	 */
	private int playerTicks;
	/**
	 * Guarded by synchronizing on the queue itself: submit adds from other threads, runGameLoop
	 * drains it on the main thread, and loadWorld clears it when leaving a world.
	 */
	private final Queue<FutureTask<?>> scheduledTasks;
	private OptionBase pendingScreen;
	/**
	 * Read only by chooseFullscreenMode, in list order, so a match on a later entry overrides one
	 * on an earlier entry.
	 */
	private static final List<DisplayMode> PREFERRED_DISPLAY_MODES = Lists.newArrayList(new DisplayMode(2560, 1600), new DisplayMode(2880, 1800));
	private final int initialWidth;
	public final boolean renderChunksMany = true;
	private RoamTask musicTicker;
	public float renderScale;
	private ModelManager soundHandler;
	private boolean crashed;
	/**
	 * Nanosecond time of the previous frame's end; frameTimer gets the gap between successive
	 * frame ends.
	 */
	private long frameStartNanos;
	/**
	 * Millisecond time at the end of the last runTick; mouse wheel and screen mouse input are only
	 * used within 200 ms of it, and loadWorld sets it to 0.
	 */
	private long lastSystemTime;
	public final MapResourcePack defaultResourcePack;
	private final Proxy proxy;
	private Connection connection;
	private final File resourcePackDir;
	private EntityCrashDetails guiRenderer;
	public GameRenderer gameRenderer;
	/**
	 * Millisecond mark of the last FPS sample; runGameLoop advances it in steps of 1000.
	 */
	private long nextFpsUpdate;
	private boolean isIntegrated;
	public final GameLauncher serviceContainer;
	private final JsonRegistry modRegistry;
	public Projectile crosshairTarget;
	private IntegratedServer integratedServer;
	public LoadingScreen loadingScreen;
	public GuiScreenBase currentScreen;
	/**
	 * Holds the profiler section path that getProfilingData is queried with; handleChatTab
	 * descends into or climbs out of sections by editing it, and renderProfilerChart draws the
	 * section it names.
	 */
	private String chatText;
	/**
	 * Set to 4 by handleMouseAction and lowered by one at the start of each runTick; a held use
	 * key only triggers again once it reaches 0.
	 */
	private int useItemDelay;
	private SkinManager skinCache;
	private static GameClient instance;
	public Entity pointedEntity;
	public FontRenderer fontRenderer;
	public PlayerController playerController;
	private String serverAddress;

	/**
	 * Converts LWJGL timer ticks to milliseconds, multiplying before dividing so no precision is
	 * lost; for example 5,000,000 ticks at a resolution of 1,000,000 per second gives 5,000 ms.
	 */
	public static long getSystemTime() {
		return Sys.getTime() * 1000L / Sys.getTimerResolution();
	}

	public UserSession getSession() {
		return session;
	}

	/**
	 * Wraps the runnable with Executors.callable, so the future's value is null, and delegates to
	 * the Callable overload so the same run-now-or-queue rule applies.
	 */
	@Override
	public ListenableFuture<Object> submit(Runnable runnable) {
		Validate.notNull(runnable);
		return submit(Executors.callable(runnable));
	}

	/**
	 * Starts from the desktop mode and only searches further when that mode is missing from the
	 * available list and the OS family is SECONDARY; the chosen mode's size is then stored in
	 * displayWidth and displayHeight.
	 */
	private void chooseFullscreenMode() throws LWJGLException {
		Set mo = Sets.newHashSet();
		Collections.addAll(mo, Display.getAvailableDisplayModes());
		DisplayMode defaultDisplayMode = Display.getDesktopDisplayMode();
		// On macOS the desktop mode may be missing from the list; fall back to a half-size 32-bit mode
		if (!mo.contains(defaultDisplayMode) && SystemUtil.detectOs() == OsFamily.SECONDARY) {
			// For each preferred size that is offered at 32 bits, looks for a 32-bit mode of half
			// its width and height; for example, with 2880x1800 and 1440x900 both listed, 1440x900
			// is chosen, and a later preferred size that also matches replaces an earlier choice.
			nextMode: for (DisplayMode displayMode : PREFERRED_DISPLAY_MODES) {
				// Stays true when no 32-bit mode of exactly the preferred size exists, and then
				// the half-size search for that size is skipped.
				boolean colorTest = true;
				for (DisplayMode d : (Set<DisplayMode>) mo) {
					if (d.getBitsPerPixel() == 32 && d.getWidth() == displayMode.getWidth()
							&& d.getHeight() == displayMode.getHeight()) {
						colorTest = false;
						break;
					}
				}
				if (!colorTest) {
					for (Iterator iterator = mo.iterator(); iterator.hasNext();) {
						DisplayMode halfMode = (DisplayMode) iterator.next();
						if (halfMode.getBitsPerPixel() == 32 && halfMode.getWidth() == displayMode.getWidth() / 2
								&& halfMode.getHeight() == displayMode.getHeight() / 2) {
							defaultDisplayMode = halfMode;
							// Jumps to the next preferred size as soon as one half-size mode is
							// found, so the remaining modes are not scanned for this one.
							continue nextMode;
						}
					}
				}
			}
		}
		Display.setDisplayMode(defaultDisplayMode);
		displayWidth = defaultDisplayMode.getWidth();
		displayHeight = defaultDisplayMode.getHeight();
	}

	/**
	 * Flips fullscreen, stores it in gameSettings, picks a display mode and size, resizes the open
	 * screen or the framebuffer, then applies the Display fullscreen flag and vsync and updates
	 * the display. Any exception is logged rather than thrown, so callers such as
	 * checkGlobalHotkeys and startGame carry on.
	 */
	public void toggleFullscreen() {
		try {
			boolean t = fullscreen;
			// Read from a gameState toggle, not from the fullscreen field; when it is on,
			// Display.setFullscreen below receives false, so the window takes the chosen mode's
			// size without becoming exclusive fullscreen.
			boolean wasFullScreen = serviceContainer.componentManager.gameState.bugReportButton.getBoolean();
			// Sets one of two system properties before the change, chosen by the toggle and by
			// whether the window is currently fullscreen; a third is set after the display update.
			if (wasFullScreen && !t) {
				System.setProperty(MessageKeys.strings[0x2377 & 0xb65], StringTable.strings[0x136 & ~0x5ac3]);
			} else if (t) {
				System.setProperty(MessageKeys.strings[0xb75 & ~0x6c98], StringTable.strings[0x1f1 & 0x4338]);
			}
			fullscreen = !fullscreen;
			gameSettings.fullscreenEnabled = fullscreen;
			if (fullscreen) {
				chooseFullscreenMode();
				displayWidth = Display.getDisplayMode().getWidth();
				displayHeight = Display.getDisplayMode().getHeight();
			} else {
				Display.setDisplayMode(new DisplayMode(initialWidth, initialHeight));
				displayWidth = initialWidth;
				displayHeight = initialHeight;
			}
			// Sizes of zero or less become 1 so resize and the framebuffer never receive an empty
			// size.
			if (displayWidth <= 0) {
				displayWidth = 1;
			}
			if (displayHeight <= 0) {
				displayHeight = 1;
			}
			// resize also rescales the open screen and rebuilds loadingScreen before resizing the
			// framebuffer; with no screen only the framebuffer and gameRenderer need the new size.
			if (currentScreen != null) {
				resize(displayWidth, displayHeight);
			} else {
				updateFramebufferSize();
			}
			// Turning resizable off and then on again after leaving fullscreen on Windows leaves
			// the window resizable at its restored size.
			if (!fullscreen && SystemUtils.IS_OS_WINDOWS) {
				Display.setResizable(false);
				Display.setResizable(true);
			}
			Display.setFullscreen(!wasFullScreen && fullscreen);
			Display.setVSyncEnabled(gameSettings.vsyncOption);
			updateDisplay();
			System.setProperty(MessageKeys.strings[0x63ed & 0x1b75], StringTable.strings[0x570 & 0x138]);
		} catch (Exception e) {
			LOGGER.error(MessageKeys.strings[0x377 & 0x366], e);
		}
	}

	@Override
	public boolean isOnOwnThread() {
		return Thread.currentThread() == mainThread;
	}

	/**
	 * Called from updateDisplay after Display.update, and only in windowed mode; resize is called
	 * only when the reported size differs from the stored one, with zero sizes raised to 1 first.
	 */
	private void handleResize() {
		if (!fullscreen && Display.wasResized()) {
			int temp = displayWidth;
			int temp1 = displayHeight;
			displayWidth = Display.getWidth();
			displayHeight = Display.getHeight();
			if (displayWidth != temp || displayHeight != temp1) {
				if (displayWidth <= 0) {
					displayWidth = 1;
				}
				if (displayHeight <= 0) {
					displayHeight = 1;
				}
				resize(displayWidth, displayHeight);
			}
		}
	}

	/**
	 * Unloads the world, stops sound and the service container's parts, and always destroys the
	 * Display in the finally block; the process exits with status 0 unless setCrashReport has
	 * marked the client as crashed.
	 */
	public void shutdownGame() {
		try {
			LOGGER.info(MessageKeys.strings[0x1355 & 0x355]);
			try {
				// Stops and waits for the integrated server; any failure is swallowed so that
				// sound, services and the Display are still shut down.
				loadWorld((ClientWorld) null);
			} catch (Throwable ignored) {
			}
			soundHandler.shutdown();
			LOGGER.info(MessageKeys.strings[0x35e & 0x2777]);
			if (serviceContainer.resourceLoader != null) {
				serviceContainer.resourceLoader.close();
			}
			if (serviceContainer.notifier != null) {
				serviceContainer.notifier.stop(true);
			}
			serviceContainer.shutdown();
			LOGGER.info(MessageKeys.strings[~0x7ca8 & 0x1357]);
		} finally {
			Display.destroy();
			if (!crashed) {
				System.exit(0);
			}
		}
	}

	/**
	 * Runs once per press of keyAttack when no item is in use, and does nothing while
	 * attackCooldown is above 0. The player always swings; the target type decides between
	 * attacking an entity, clicking a non-air block, or starting a 10-tick cooldown when the
	 * controller reports a block being hit and the gameState toggle is off.
	 */
	private void handleRightClick() {
		if (attackCooldown <= 0) {
			world.swingItem();
			if (crosshairTarget == null) {
				LOGGER.error(MessageKeys.strings[0x43f4 & ~0x7c93]);
				if (playerController.isHittingBlock() && !serviceContainer.componentManager.gameState.fovSlider.getBoolean()) {
					// runTick lowers attackCooldown by one per tick while input is processed, so
					// this blocks further attacks for 10 ticks.
					attackCooldown = 10;
				}
			} else {
				switch (crosshairTarget.projectileType) {
				case ENTITY:
					playerController.attackEntity(world, crosshairTarget.shooter);
					serviceContainer.getEventBus().post(new ContainerEvent(crosshairTarget));
					break;
				// A BLOCK target that is air has no break, so it falls through to default and is
				// handled like a miss.
				case BLOCK:
					BlockPos pos = crosshairTarget.getBlockPos();
					if (currentWorld.getBlockState(pos).getBlock().getMaterial() != Material.AIR) {
						playerController.clickBlock(pos, crosshairTarget.lightType);
						break;
					}
				default:
					if (playerController.isHittingBlock() && !serviceContainer.componentManager.gameState.fovSlider.getBoolean()) {
						attackCooldown = 10;
					}
				}
			}
		}
	}

	/**
	 * Adds eleven system-detail sections, each computed by a callable holding this client, then
	 * the loaded world's details when one exists; the same report is returned so callers can chain
	 * it into saveCrashReport.
	 */
	public CrashReport populateCrashReport(CrashReport report) {
		report.getSystemDetails().addSection(MessageKeys.strings[0x63f5 & 0x777], new GameBrandCallable(this));
		report.getSystemDetails().addSection(MessageKeys.strings[0x1777 & 0x2376], new LwjglVersionCallable(this));
		report.getSystemDetails().addSection(MessageKeys.strings[0x2377 & 0x4377], new OpenGLInfoCallable(this));
		report.getSystemDetails().addSection(MessageKeys.strings[~0x5000 & 0x378], new EnvironmentCallable(this));
		report.getSystemDetails().addSection(MessageKeys.strings[0x379 & 0x6f79], new FeatureStateCallable(this));
		report.getSystemDetails().addSection(StringTable3.strings[0x46fe & 0xa7b], new SignatureCallable(this));
		report.getSystemDetails().addSection(StringTableQ.strings[0x1a3b & 0x21b], new SystemDetailCallable(this));
		report.getSystemDetails().addSection(MessageKeys.strings[0x37a & 0x337a], new PlayerListCallable(this));
		report.getSystemDetails().addSection(MessageKeys.strings[~0x7080 & 0x37b], new ComponentInfoCallable(this));
		report.getSystemDetails().addSection(StringTable.strings[0x7ea & 0x50dc], new WorldInfoCallable(this));
		report.getSystemDetails().addSection(DialogMessages.strings[0x3c5 & 0x3327], new RuntimeInfoCallable(this));
		if (currentWorld != null) {
			currentWorld.addWorldInfoToCrashReport(report);
		}

		return report;
	}

	public Framebuffer getFramebuffer() {
		return mainFramebuffer;
	}

	/**
	 * Stored in pendingScreen and returned by getCurrentServer; loadWorld hands it to the notifier
	 * when entering a world and clears it when leaving one.
	 */
	public void setPendingScreen(OptionBase textureMapBlocks) {
		pendingScreen = textureMapBlocks;
	}

	public SkinManager getSkinCache() {
		return skinCache;
	}

	public MinecraftSessionService getSessionService() {
		return sessionService;
	}

	public IntegratedServer getIntegratedServer() {
		return integratedServer;
	}

	/**
	 * Set in the constructor, so it is null before the first GameClient is created.
	 */
	public static GameClient getInstance() {
		return instance;
	}

	public boolean isDemo() {
		return isDebugEnvironment;
	}

	/**
	 * Returns the player's packet handler, or null when no player exists; loadWorld and the
	 * inventory key use it to talk to the server side.
	 */
	public PlayPacketHandler getIntegratedWorld() {
		return world != null ? world.connection : null;
	}

	public ListenableFuture<Object> scheduleCallback() {
		return submit(new GameRunnable(this));
	}

	/**
	 * Reads three system properties and returns true as soon as one contains a given substring;
	 * properties that are unset are skipped, so with none set the result is false.
	 */
	private static boolean checkDevProperty() {
		String[] tempStrings = { StringTable.strings[0x639f & 0x21f], StringTable.strings[0x5237 & ~0x5d9f], StringTableQ.strings[0xbdf & 0x15e] };
		for (String s : tempStrings) {
			String property = System.getProperty(s);
			if (property != null && property.contains(StringTable.strings[0xa29 & ~0x1dcc])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses a fixed message from the string table for the loading screen title.
	 */
	public void loadWorld(ClientWorld worldClient) {
		loadWorld(worldClient, StringTableQ.strings[0x4811 & ~0x4acf]);
	}

	/**
	 * Sets running, builds everything with startGame, then repeats runGameLoop until stopRunning
	 * clears running. A startGame failure is turned into a crash report and saved; saveCrashReport
	 * exits the process.
	 */
	public void run() {
		running = true;

		try {
			startGame();
		} catch (Throwable t) {
			CrashReport report = CrashReport.wrap(t, MessageKeys.strings[0x23bb & 0x73b]);
			report.addCategory(MessageKeys.strings[0x33d & 0x4b3e]);
			saveCrashReport(populateCrashReport(report));
			return;
		}

		try {
			while (running) {
				// setCrashReport may be called between frames; the pending report is written on
				// the next pass instead of running another frame.
				if (crashed && pendingCrashReport != null) {
					saveCrashReport(pendingCrashReport);
				} else {
					try {
						runGameLoop();
					} catch (OutOfMemoryError ex) {
						flushMemory();
						displayGuiScreen(new InfoScreen2());
						System.gc();
					}
				}
			}
		} catch (FatalError ignored) {
		} catch (ErrorWrapperException e) {
			populateCrashReport(e.getError());
			flushMemory();
			LOGGER.fatal(MessageKeys.strings[0xb3f & 0x13fd], e);
			saveCrashReport(e.getError());
		} catch (Throwable e) {
			CrashReport report = populateCrashReport(new CrashReport(MessageKeys.strings[0x4bbe & 0x233f], e));
			flushMemory();
			LOGGER.fatal(MessageKeys.strings[0x2bbf & 0x33f], e);
			saveCrashReport(report);
		} finally {
			shutdownGame();
		}
	}

	/**
	 * True when no client exists yet or the GUI is not hidden through gameSettings.hideGui.
	 */
	public static boolean shouldTickInGame() {
		return instance == null || !instance.gameSettings.hideGui;
	}

	public boolean isIntegratedPaused() {
		return integratedServerPaused;
	}

	/**
	 * Does nothing when no client or no integrated server exists.
	 */
	public static void closeIntegratedServer() {
		if (instance != null) {
			IntegratedServer integratedServer = instance.getIntegratedServer();
			if (integratedServer != null) {
				integratedServer.stop();
			}
		}
	}

	public EntityCrashDetails getGuiRenderer() {
		return guiRenderer;
	}

	/**
	 * One game tick: timers, HUD, controller and textures first, then screen changes and screen
	 * input, then mouse and keyboard input when no screen blocks it, then world, renderers, sound
	 * and particles. While integratedServerPaused is set, the ticking parts are skipped but input
	 * is still read.
	 */
	private void runTick() {
		if (useItemDelay > 0) {
			--useItemDelay;
		}

		profiler.beginSection(ShaderStrings.strings[0x477d & 0x33ff]);
		if (!integratedServerPaused) {
			hudController.tick();
		}

		profiler.endSection();
		gameRenderer.updateMouseOver(1.0F);
		profiler.beginSection(StringTable4.strings[0x477f & 0x2aff]);
		if (!integratedServerPaused && currentWorld != null) {
			playerController.updateController();
		}

		profiler.endStartSection(StringTable3.strings[0x27 & 0x2037]);
		if (!integratedServerPaused) {
			textureManager.updateDynamicTextures();
		}

		// A dead player with no screen gets displayGuiScreen(null), which turns into
		// MainMenuScreen because health is 0 or less; a sleeping player gets RenameScreen2, which
		// closes again once the player wakes.
		if (currentScreen == null && world != null) {
			if (world.getHealth() <= 0.0F) {
				displayGuiScreen(null);
			} else if (world.isSleeping() && currentWorld != null) {
				displayGuiScreen(new RenameScreen2());
			}
		} else if (currentScreen != null && currentScreen instanceof RenameScreen2 && !world.isSleeping()) {
			displayGuiScreen(null);
		}

		// Any open screen pushes attackCooldown to 10000 so attack handling stays blocked;
		// updateUseItem resets it to 0 when the attack key is not held.
		if (currentScreen != null) {
			attackCooldown = 10000;
		}

		serviceContainer.getEventBus().post(new ClearAction());
		if (currentScreen != null) {
			// Screen input and tick failures are wrapped in ErrorWrapperException with a report
			// naming the screen class, and run() saves that report.
			try {
				currentScreen.handleInput();
			} catch (Throwable e) {
				CrashReport report = CrashReport.wrap(e, MessageKeys.strings[0x1b67 & ~0x1c18]);
				report.addCategory(MessageKeys.strings[~0x4c97 & 0x368]).addSection(MessageKeys.strings[0x1b0 & 0x39f2], new GuiClassNameCallable(this));
				throw new ErrorWrapperException(report);
			}

			// Checked again because handleInput can close the screen through displayGuiScreen.
			if (currentScreen != null) {
				try {
					currentScreen.onTick();
				} catch (Throwable e) {
					CrashReport report = CrashReport.wrap(e, MessageKeys.strings[~0x3c04 & 0x376d]);
					report.addCategory(MessageKeys.strings[0x36e & 0x47e9]).addSection(MessageKeys.strings[0x5b1 & 0x7bb4], new GuiClassNameSupplier(this));
					throw new ErrorWrapperException(report);
				}
			}
		}

		// Mouse and keyboard events are only consumed when no screen is open or the screen has
		// deferredClose set.
		if (currentScreen == null || currentScreen.deferredClose) {
			profiler.endStartSection(MessageKeys.strings[0x21bd & ~0x6e10]);

			while (Mouse.next()) {
				int button = Mouse.getEventButton();
				// Mouse buttons are offset by -100 so they share KeyBinding with keyboard codes
				// without clashing; button 0 becomes -100.
				KeyBinding.setKeyState(button - 100, Mouse.getEventButtonState());
				if (Mouse.getEventButtonState()) {
					// A spectator's button 2 press refreshes the hotbar instead of being passed to
					// KeyBinding.pressKey.
					if (world.isSpectator() && button == 2) {
						hudController.getStatusBars().refreshHotbar();
					} else {
						KeyBinding.pressKey(button - 100);
					}
				}

				// Events older than 200 ms after the last finished tick are drained but their
				// wheel and screen input is dropped; after loadWorld sets lastSystemTime to 0
				// every event is dropped until the next tick ends.
				if (getSystemTime() - lastSystemTime <= 200L) {
					int wheel = Mouse.getEventDWheel();
					if (wheel != 0) {
						if (world.isSpectator()) {
							// A spectator's wheel is reduced to 1 or -1; with no hotbar shown,
							// each notch changes fly speed by 0.005 within 0 to 0.2, so 0.05
							// becomes 0.055 on a positive notch.
							wheel = wheel < 0 ? -1 : 1;
							if (hudController.getStatusBars().hasHotbar()) {
								hudController.getStatusBars().scrollSelection(-wheel);
							} else {
								float flySpeed = MathHelper.clamp(world.abilities.getFlySpeed() + (float) wheel * 0.005F, 0.0F, 0.2F);
								world.abilities.setFlySpeed(flySpeed);
							}
						} else if (!serviceContainer.componentManager.componentRegistry.getPrimaryRegistry().onScroll(wheel)) {
							world.inventory.scrollHotbar(wheel);
						}
					}

					if (currentScreen == null) {
						// With no screen, a button press while cursorReleased is false calls
						// releaseMouse.
						if (!cursorReleased && Mouse.getEventButtonState()) {
							releaseMouse();
						}
					} else {
						currentScreen.handleMouseInput();
					}
				}
			}

			if (attackCooldown > 0) {
				--attackCooldown;
			}

			profiler.endStartSection(MessageKeys.strings[~0x3c91 & 0x377a]);

			while (Keyboard.next()) {
				// Events with key code 0 carry only a character, which is shifted by 256 to stay
				// apart from key codes; character 97 becomes 353.
				int key = Keyboard.getEventKey() == 0 ? Keyboard.getEventCharacter() + 256 : Keyboard.getEventKey();
				KeyBinding.setKeyState(key, Keyboard.getEventKeyState());
				if (Keyboard.getEventKeyState()) {
					KeyBinding.pressKey(key);
				}

				// Reads the same Keyboard event again, so it must run inside this loop before
				// Keyboard.next moves on.
				checkGlobalHotkeys();
				if (Keyboard.getEventKeyState()) {
					// Key code 62 toggles the shader whether or not a screen is open.
					if (key == 62 && gameRenderer != null) {
						gameRenderer.toggleShader();
					}

					if (currentScreen != null) {
						currentScreen.handleKeyboardInput();
					} else {
						serviceContainer.getEventBus().post(new IntAction(key));
						// With no screen, key 1 opens the pause screen; the chords below need key
						// 61 held: 32 clears chat, 31 and 20 reload resources, 33 changes render
						// distance, 30 requests a level update, 35 toggles advanced tooltips, 48
						// toggles entity shadows and 25 toggles sounds.
						if (key == 1) {
							openPauseScreen();
						}

						if (key == 32 && Keyboard.isKeyDown(61) && hudController != null) {
							hudController.getChatHud().clearChat();
						}

						if (key == 31 && Keyboard.isKeyDown(61)) {
							reloadResources();
						}

						if (key == 20 && Keyboard.isKeyDown(61)) {
							reloadResources();
						}

						if (key == 33 && Keyboard.isKeyDown(61)) {
							// Shift lowers the render distance by one and no shift raises it,
							// clamped to 2 through the option's maximum; 8 with shift held gives
							// 7, and 2 with shift held stays 2.
							gameSettings.setFloatOption(OptionKey.PRESET, MathHelper.clamp(gameSettings.renderDistance + (GuiScreenBase.isShiftDown() ? -1 : 1), 2.0F, OptionKey.PRESET.getMaxValue()));
						}

						if (key == 30 && Keyboard.isKeyDown(61)) {
							levelRenderer.requestUpdate();
						}

						if (key == 35 && Keyboard.isKeyDown(61)) {
							gameSettings.advancedTooltips = !gameSettings.advancedTooltips;
							gameSettings.save();
						}

						if (key == 48 && Keyboard.isKeyDown(61)) {
							entityRenderManager.setShadowsEnabled(!entityRenderManager.isShadowsEnabled());
						}

						if (key == 25 && Keyboard.isKeyDown(61)) {
							gameSettings.enableSounds = !gameSettings.enableSounds;
							gameSettings.save();
						}

						if (key == 59) {
							gameSettings.hideGui = !gameSettings.hideGui;
						}

						// Pressing key 61 toggles debug mode and records whether shift and alt
						// were held at that moment; those recorded values, not the live keys, gate
						// the profiler chart and the section keys below.
						if (key == 61) {
							gameSettings.debugMode = !gameSettings.debugMode;
							gameSettings.debugShiftHeld = GuiScreenBase.isShiftDown();
							gameSettings.debugAltHeld = GuiScreenBase.isAltDown();
						}

						// Perspective cycles 0, 1, 2, 0; the entity shader is reset for the
						// focused entity at 0 and cleared at 1, and 2 leaves it as it is.
						if (gameSettings.keyTogglePerspective.isPressed()) {
							++gameSettings.thirdPersonView;
							if (gameSettings.thirdPersonView > 2) {
								gameSettings.thirdPersonView = 0;
							}

							if (gameSettings.thirdPersonView == 0) {
								gameRenderer.updateEntityShader(getCurrentFocus());
							} else if (gameSettings.thirdPersonView == 1) {
								gameRenderer.updateEntityShader(null);
							}

							levelRenderer.markNeedsUpdate();
						}

						if (gameSettings.keySmoothCamera.isPressed()) {
							gameSettings.cinematicCamera = !gameSettings.cinematicCamera;
						}
					}

					// In debug mode entered with shift, key 11 climbs one profiler section and
					// keys 2 to 10 open child sections 1 to 9 through handleChatTab.
					if (gameSettings.debugMode && gameSettings.debugShiftHeld) {
						if (key == 11) {
							handleChatTab(0);
						}

						for (int slot = 0; slot < 9; ++slot) {
							if (key == 2 + slot) {
								handleChatTab(slot + 1);
							}
						}
					}
				}
			}

			// Every hotbar key pressed this tick is applied in order, so the highest pressed slot
			// wins.
			for (int slot = 0; slot < 9; ++slot) {
				if (gameSettings.hotbarKeys[slot].isPressed()) {
					if (world.isSpectator()) {
						hudController.getStatusBars().onSlotChanged(slot);
					} else {
						world.inventory.currentItem = slot;
					}
				}
			}

			boolean chatAllowed = gameSettings.chatVisibility != ChatVisibility.HIDDEN;

			// Each pending press is handled: while riding, the open-inventory request is sent;
			// otherwise a status packet is sent and the inventory preview screen opens.
			while (gameSettings.keyInventory.isPressed()) {
				if (playerController.isRidingHorse()) {
					world.sendOpenInventory();
				} else {
					getIntegratedWorld().sendPacket(new ItemHolder(ClientStatus.REQUEST_ADVANCEMENTS));
					displayGuiScreen(new PlayerPreviewScreen(world));
				}
			}

			while (gameSettings.keyDrop.isPressed()) {
				if (!world.isSpectator()) {
					world.dropSelectedItem(GuiScreenBase.isCtrlDown());
				}
			}

			// Stops as soon as no press is pending; chatAllowed is false only when chat visibility
			// is HIDDEN.
			while (gameSettings.keyChat.isPressed() && chatAllowed) {
				displayGuiScreen(new ChatScreen());
			}

			// The command key only opens chat when no screen is already open.
			if (currentScreen == null && gameSettings.keyCommand.isPressed() && chatAllowed) {
				displayGuiScreen(new ChatScreen(StringTableQ.strings[~0x3fd9 & 0x117]));
			}

			// The add-on's keys: its settings, the HUD editor, the waypoint list and a new waypoint.
			while (gameSettings.keyEmote.isPressed()) {
				displayGuiScreen(new SettingsScreen(null));
			}

			while (gameSettings.keyToggleHud.isPressed()) {
				displayGuiScreen(new DragEditorScreen(null));
			}

			while (gameSettings.keySwapHands.isPressed()) {
				displayGuiScreen(new CacheListScreen());
			}

			while (gameSettings.keyHotbarNext.isPressed()) {
				displayGuiScreen(new EditCacheScreen(null));
			}

			// While an item is in use, releasing the use key resets block removal, use and attack
			// presses are only counted, and pick-block presses are drained with no effect.
			if (world.isUsingItem()) {
				if (!gameSettings.keyUse.isKeyDown()) {
					playerController.resetBlockRemoving(world);
				}

				while (gameSettings.keyUse.isPressed()) {
					serviceContainer.componentManager.Boot.addEvent();
				}

				while (gameSettings.keyAttack.isPressed()) {
					serviceContainer.componentManager.clickTracker.addEvent();
				}

				while (gameSettings.keyPickBlock.isPressed()) {
				}
			} else {
				// When no item is in use, each use and attack press is both handled and counted.
				while (gameSettings.keyUse.isPressed()) {
					handleMouseAction();
					serviceContainer.componentManager.Boot.addEvent();
				}

				while (gameSettings.keyAttack.isPressed()) {
					handleRightClick();

					serviceContainer.componentManager.clickTracker.addEvent();
				}

				while (gameSettings.keyPickBlock.isPressed()) {
					pickBlockFromTarget();
				}
			}

			// A held use key repeats handleMouseAction each time useItemDelay reaches 0; with the
			// delay set to 4 at tick N, it fires again at tick N+4.
			if (gameSettings.keyUse.isKeyDown() && useItemDelay == 0 && !world.isUsingItem()) {
				handleMouseAction();
			}

			// Passes true only with no screen, the attack key held and cursorReleased set; false
			// resets attackCooldown inside updateUseItem.
			updateUseItem(currentScreen == null && gameSettings.keyAttack.isKeyDown() && cursorReleased);
		}

		if (currentWorld != null) {
			if (world != null) {
				++playerTicks;
				if (playerTicks == 30) {
					playerTicks = 0;
					currentWorld.loadEntityChunks(world);
				}
			}

			profiler.endStartSection(MessageKeys.strings[0x37c & ~0x34a3]);
			if (!integratedServerPaused) {
				gameRenderer.tick();
			}

			profiler.endStartSection(MessageKeys.strings[0x236b & 0x43eb]);
			if (!integratedServerPaused) {
				levelRenderer.tick();
			}

			profiler.endStartSection(StringTable4.strings[0x41e & 0x219a]);
			if (!integratedServerPaused) {
				// Lightning ticks count down to 0 and stop there.
				if (currentWorld.getLightningTicks() > 0) {
					currentWorld.setLightningTicks(currentWorld.getLightningTicks() - 1);
				}

				currentWorld.updateEntities();
			}
		} else if (gameRenderer.isShaderActive()) {
			gameRenderer.clearShader();
		}

		if (!integratedServerPaused) {
			musicTicker.tick();
			soundHandler.tick();
		}

		if (currentWorld != null) {
			if (!integratedServerPaused) {
				// The first flag follows difficulty, so PEACEFUL passes false; the second is
				// always true.
				currentWorld.setAllowedSpawnTypes(currentWorld.getDifficulty() != Difficulty.PEACEFUL, true);
				try {
					currentWorld.tickWorld();
				} catch (Throwable e) {
					CrashReport report2 = CrashReport.wrap(e, MessageKeys.strings[0x236d & 0x36c]);
					if (currentWorld == null) {
						CrashReportCategory report3 = report2.addCategory(StringTable3.strings[0x613b & 0x11a]);
						report3.addEntry(MessageKeys.strings[0x53ed & ~0x5892], MessageKeys.strings[~0x5491 & 0x7ef]);
					} else {
						currentWorld.addWorldInfoToCrashReport(report2);
					}

					throw new ErrorWrapperException(report2);
				}
			}

			profiler.endStartSection(MessageKeys.strings[~0x7c10 & 0x336f]);
			// Random ticks are centred on the player's floored position and only run while the
			// gameState toggle is on.
			if (!integratedServerPaused && currentWorld != null && serviceContainer.componentManager.gameState.hudToggle.getBoolean()) {
				currentWorld.randomTickArea(MathHelper.floor(world.posX), MathHelper.floor(world.posY), MathHelper.floor(world.posZ));
			}

			profiler.endStartSection(MessageKeys.strings[0xbff & 0x55bb]);
			if (!integratedServerPaused) {
				particleManager.tickAll();
			}
		} else if (connection != null) {
			profiler.endStartSection(MessageKeys.strings[0xb71 & ~0x5c07]);
			connection.flushChannel();
		}

		profiler.endSection();
		// Recorded after all input and world work so the next tick's 200 ms mouse window starts
		// here.
		lastSystemTime = getSystemTime();
	}

	public LanguageManager getResourcePackList() {
		return resourcePackList;
	}

	/**
	 * Display.update comes first so handleResize sees the size the window reports after this
	 * update.
	 */
	public void updateDisplay() {
		profiler.beginSection(MessageKeys.strings[0x2b5f & ~0x6ca0]);
		Display.update();
		profiler.endSection();
		handleResize();
	}

	/**
	 * Rebuilds the player in place: the old entity id and display name are kept, the stat tracker
	 * is reused, watched data is copied, and abilities pass through a CompoundTag. A
	 * MainMenuScreen open at the time is closed.
	 */
	public void changeDimension(int id) {
		currentWorld.resetSpawnPoint();
		currentWorld.clearEntities();
		int oldId = 0;
		String oldName = null;
		if (world != null) {
			oldId = world.getEntityId();
			currentWorld.removeEntity(world);
			oldName = world.getDisplayName2();
		}
		currentFocus = null;
		ClientPlayer oldWorld = world;
		world = playerController.createPlayer(currentWorld, world == null ? new StatTracker() : world.getStatTracker());
		world.getDataWatcher().updateWatchedObjects(oldWorld.getDataWatcher().getAllWatched());
		// Writing and reading through NBT gives the new player its own copy of the ability values
		// instead of sharing the old object.
		CompoundTag abilities = new CompoundTag();
		oldWorld.abilities.writeToNBT(abilities);
		world.abilities.readFromNBT(abilities);
		world.dimension = id;
		currentFocus = world;
		world.respawn();
		world.setDisplayName(oldName);
		currentWorld.addEntityToWorld(world);
		playerController.initPlayer(world);

		world.input = new KeyboardInput(gameSettings);
		// Restores the previous entity id after the player has been added to the world, so the id
		// stays the same across the dimension change.
		world.setEntityId(oldId);
		playerController.spawnPlayer(world);
		if (currentScreen instanceof MainMenuScreen) {
			displayGuiScreen(null);
		}
	}

	/**
	 * glGetError reports one error flag per call, so only the first pending error is logged, as
	 * three lines: a header, the given message and the code with its GLU text.
	 */
	private void checkGLError(String message) {
		int error;
		if ((error = GL11.glGetError()) != 0) {
			String errorText = GLU.gluErrorString(error);

			LOGGER.error(MessageKeys.strings[0x753 & ~0xca4]);
			LOGGER.error(MessageKeys.strings[0x2b54 & 0x4755] + message);
			LOGGER.error(error + StringTableQ.strings[0x3aa & 0x19aa] + errorText);
		}
	}

	/**
	 * Fills the shared property map from the session service only while it is empty; if the
	 * service returns no properties, the next call asks again.
	 */
	public PropertyMap getProfileProperties() {
		if (userProperties.isEmpty()) {
			GameProfile profile = getSessionService().fillProfileProperties(session.toGameProfile(), false);
			userProperties.putAll((Multimap) profile.getProperties());
		}

		return userProperties;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public static int getFps() {
		return currentFps;
	}

	/**
	 * The first profiling entry is the current section and is removed. Phase 0 cuts chatText back
	 * to its last separator when that section has a name; phase n opens child n-1 and appends it
	 * with a separator, unless it is the special entry. Phase 3 needs at least three children.
	 */
	private void handleChatTab(int phase) {
		List<ProfilerResult> entries = profiler.getProfilingData(chatText);
		if (entries != null && !entries.isEmpty()) {
			ProfilerResult entry = entries.remove(0);
			if (phase == 0) {
				if (entry.profilerName.length() > 0) {
					int index = chatText.lastIndexOf(StringTableQ.strings[0x449e & 0x23c2]);
					if (index >= 0) {
						chatText = chatText.substring(0, index);
					}
				}
			} else {
				--phase;
				if (phase < entries.size() && !entries.get(phase).profilerName.equals(StringTableQ.strings[0x77c8 & ~0x7e23])) {
					if (chatText.length() > 0) {
						chatText += StringTableQ.strings[0x2282 & 0x44b6];
					}
					chatText += entries.get(phase).profilerName;
				}
			}
		}
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	/**
	 * With restart false, attackCooldown becomes 0 and only updateBlockBreaking runs. With restart
	 * true and a non-air block target the controller accepts, the player swings, with hit
	 * particles when the gameState toggle is on. Nothing happens while an item is in use, unless
	 * breakWhileUsing is on.
	 */
	private void updateUseItem(boolean restart) {
		if (!restart) {
			attackCooldown = 0;
		}

		if (attackCooldown <= 0 && (!world.isUsingItem() || ClientTweaks.instance.breakWhileUsing.getBoolean())) {
			if (restart && crosshairTarget != null
					&& crosshairTarget.projectileType == PhaseKind.BLOCK) {
				BlockPos blockPos = crosshairTarget.getBlockPos();
				if (currentWorld.getBlockState(blockPos).getBlock().getMaterial() != Material.AIR && playerController.canClickBlock(blockPos, crosshairTarget.lightType)) {
					if (serviceContainer.componentManager.gameState.autoJumpToggle.getBoolean()) {
						particleManager.addBlockHitEffect(blockPos, crosshairTarget.lightType);
					}

					world.swingItem();
				}
			} else {
				playerController.updateBlockBreaking();
			}
		}
	}

	public NotificationTracker getItemRenderer() {
		return notificationTracker;
	}

	public void checkGlobalHotkeys() {
		// Unlike runTick, character-only events are not offset by 256 here, and repeat events are
		// ignored.
		int key = Keyboard.getEventKey() == 0 ? (int) Keyboard.getEventCharacter() : Keyboard.getEventKey();
		if (key != 0 && !Keyboard.isRepeatEvent()) {
			// In ChatSettingsScreen, hotkeys are ignored within 20 ms of its lastKeyTime.
			if (!(currentScreen instanceof ChatSettingsScreen) || ((ChatSettingsScreen) currentScreen).lastKeyTime <= getSystemTime() - 20L) {
				if (Keyboard.getEventKeyState()) {
					// Fullscreen is checked first, so a key bound to both actions only toggles
					// fullscreen.
					if (key == gameSettings.keyFullscreen.getKeyCode()) {
						toggleFullscreen();
					} else if (key == gameSettings.keyScreenshot.getKeyCode()) {
						ScreenshotHelper.takeScreenshot(displayWidth,
								displayHeight, mainFramebuffer);
					}
				}
			}
		}
	}

	public BlockRenderDispatcher getEffectRenderer() {
		return effectRenderer;
	}

	/**
	 * Off the main thread the callable is wrapped in a ListenableFutureTask and queued, to run
	 * when runGameLoop next drains the queue; on the main thread it runs at once and its result or
	 * Exception is returned as a finished future. Errors that are not Exceptions propagate to the
	 * caller.
	 */
	public <V> ListenableFuture<V> submit(Callable<V> callable) {
		Validate.notNull(callable);
		if (!isOnOwnThread()) {
			ListenableFutureTask future = ListenableFutureTask.create(callable);
			synchronized (scheduledTasks) {
				scheduledTasks.add(future);
				return future;
			}
		} else {
			try {
				return Futures.immediateFuture(callable.call());
			} catch (Exception e) {
				return Futures.immediateFailedCheckedFuture(e);
			}
		}
	}

	/**
	 * Chooses an item, damage value and NBT flag from the crosshair target and puts it in the
	 * current hotbar slot. Block targets give nothing for air or a null pick item; entity targets
	 * only work in creative, and unregistered entities with no spawn egg give nothing.
	 */
	private void pickBlockFromTarget() {
		if (crosshairTarget != null) {
			boolean isCreative = world.abilities.isCreativeMode;
			int damage = 0;
			boolean hasNbt = false;
			TileEntity entity = null;
			Item item;
			if (crosshairTarget.projectileType == PhaseKind.BLOCK) {
				BlockPos pos = crosshairTarget.getBlockPos();
				Block block = currentWorld.getBlockState(pos).getBlock();
				if (block.getMaterial() == Material.AIR) {
					return;
				}

				item = block.getPickItem(currentWorld, pos);
				if (item == null) {
					return;
				}

				// Creative plus Ctrl captures the tile entity, so createPickedStack copies its
				// data into the stack.
				if (isCreative && GuiScreenBase.isCtrlDown()) {
					entity = currentWorld.getTileEntity(pos);
				}

				// A BlockWrapper item on a block that is not a tile entity uses the item's own
				// block to compute the damage value.
				block = item instanceof BlockWrapper && !block.isTileEntity() ? Block.getBlockFromItem(item) : block;
				damage = block.getLightOpacity(currentWorld, pos);
				hasNbt = item.isHidden();
			} else {
				if (crosshairTarget.projectileType != PhaseKind.ENTITY || crosshairTarget.shooter == null || !isCreative) {
					return;
				}

				if (crosshairTarget.shooter instanceof RemotePlayer) {
					item = Items.SKULL;
				} else if (crosshairTarget.shooter instanceof ItemFrameEntity2) {
					item = Items.itemFrame;
				} else if (crosshairTarget.shooter instanceof ItemFrameEntity) {
					ItemFrameEntity frame = (ItemFrameEntity) crosshairTarget.shooter;
					ItemStack frameStack = frame.getItem();
					if (frameStack == null) {
						item = Items.itemFrame;
					} else {
						item = frameStack.getItem();
						damage = frameStack.getItemDamage();
						hasNbt = true;
					}
				} else if (crosshairTarget.shooter instanceof AbstractMinecart) {
					AbstractMinecart minecart = (AbstractMinecart) crosshairTarget.shooter;
					switch (minecart.getType2()) {
					case CHEST:
						item = Items.chestMinecart;
						break;
					case FURNACE:
						item = Items.furnaceMinecart;
						break;
					case HOPPER:
						item = Items.hopperMinecart;
						break;
					case TNT:
						item = Items.tntMinecart;
						break;
					case COMMAND_BLOCK:
						item = Items.COMMAND_BLOCK_MINECART;
						break;
					default:
						item = Items.minecart;
					}
				} else if (crosshairTarget.shooter instanceof BoatEntity) {
					item = Items.boat;
				} else if (crosshairTarget.shooter instanceof ArmorStand) {
					item = Items.armorStand;
				} else {
					item = Items.SPAWN_EGG;
					// The spawn egg's damage value is the entity's registry id, which must have an
					// entry in spawnEggs.
					damage = EntityRegistry.getIdOf(crosshairTarget.shooter);
					hasNbt = true;
					if (!EntityRegistry.spawnEggs.containsKey(damage)) {
						return;
					}
				}
			}

			PlayerInventory plInventory = world.inventory;
			if (entity == null) {
				plInventory.pickItem(item, damage, hasNbt, isCreative);
			} else {
				ItemStack stack = createPickedStack(item, damage, entity);
				plInventory.setStack(plInventory.currentItem, stack);
			}

			if (isCreative) {
				// The hotbar occupies the last nine container slots; with 45 slots and slot 3
				// selected, the creative update goes to slot index 39.
				int slotno = world.inventoryContainer.slots.size() - 9 + plInventory.currentItem;
				playerController.onCreativeSlot(plInventory.getStack(plInventory.currentItem), slotno);
			}
		}
	}

	/**
	 * Collects garbage on both sides of unloading the world, so memory freed by the unload is
	 * reclaimed.
	 */
	private void flushMemory() {
		System.gc();
		loadWorld((ClientWorld) null);
		System.gc();
	}

	public RoamTask getMusicTicker() {
		return musicTicker;
	}

	/**
	 * Returns a one-item stack with the given damage. For a skull whose saved data has a certain
	 * key, that compound alone becomes the stack's tag under another key; otherwise the full saved
	 * data goes under one field and a list with one string tag under another.
	 */
	private ItemStack createPickedStack(Item item, int damage, TileEntity entity) {
		ItemStack stack = new ItemStack(item, 1, damage);
		CompoundTag nbt = new CompoundTag();
		entity.saveToNbt(nbt);
		if (item == Items.SKULL && nbt.containsKey(StringTable.strings[0x11ee & ~0x1e92])) {
			CompoundTag temp1 = nbt.getCompound(StringTable.strings[0x16c & 0x25fc]);
			CompoundTag temp2 = new CompoundTag();
			temp2.put(StringTable3.strings[0x1bfe & 0x47f6], temp1);
			stack.setTagCompound(temp2);
		} else {
			stack.setTagField(DialogMessages.strings[0x392 & 0x3782], nbt);
			CompoundTag temp1 = new CompoundTag();
			ListTag temp2 = new ListTag();
			temp2.add(new StringTag(MessageKeys.strings[0x3374 & 0x3f7]));
			temp1.put(MessageKeys.strings[0x913 & 0x459a], temp2);
			stack.setTagField(StringTableQ.strings[0x1f3 & 0x7c3], temp1);
		}

		return stack;
	}

	/**
	 * In menus, meaning no world and an open screen, the gameState refresh-rate slider sets the
	 * cap; otherwise gameSettings.maxFramerate does.
	 */
	private int getMaxFps() {
		return currentWorld == null && currentScreen != null ? serviceContainer.componentManager.gameState.refreshRateSlider.getInt() : gameSettings.maxFramerate;
	}

	/**
	 * Needs a current GL context. Probes square sizes from 16384 down by halving and returns the
	 * first one the query reports as non-zero; after 16384, 8192, and so on down to 1 all fail,
	 * the shift reaches 0 and -1 is returned.
	 */
	public static int getMaxTextureSize() {
		int words = 16384;
		while (words > 0) {
			GL11.glTexImage2D(32868, 0, 6408, words, words, 0, 6408, 5121, (ByteBuffer) null);
			if (GL11.glGetTexLevelParameteri(32868, 0, 4096) != 0) {
				return words;
			}

			words >>= 1;
		}

		return -1;
	}

	public static boolean isFancyGraphics() {
		return instance != null && instance.gameSettings.fancyGraphics;
	}

	/**
	 * Requires both the isIntegrated flag set by connectToServer and a server object.
	 */
	public boolean isIntegratedRunning() {
		return isIntegrated && integratedServer != null;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public TextureMap getTextureMap() {
		return textureMap;
	}

	/**
	 * Does nothing while the controller reports a block being hit. An entity target tries
	 * interactAt, then interactWith; a non-air block target tries useItemOnBlock. A success on
	 * either means the held item is not used on its own; an air block target or no target leaves
	 * the held item to be used.
	 */
	private void handleMouseAction() {
		if (!playerController.isHittingBlock()) {
			useItemDelay = 4;
			boolean useHeldItem = true;
			ItemStack heldStack = world.inventory.getCurrentItem();
			if (crosshairTarget == null) {
				LOGGER.warn(MessageKeys.strings[0x364 & 0x1f7d]);
			} else {
				switch (crosshairTarget.projectileType) {
				case ENTITY:
					if (playerController.interactAtEntity(world, crosshairTarget.shooter, crosshairTarget)) {
						useHeldItem = false;
					} else if (playerController.interactWithEntity(world, crosshairTarget.shooter)) {
						useHeldItem = false;
					}
					break;
				case BLOCK:
					BlockPos blockpos = crosshairTarget.getBlockPos();
					if (currentWorld.getBlockState(blockpos).getBlock().getMaterial() != Material.AIR) {
						// The size before use is recorded so that a change afterwards resets the
						// equipped-item animation.
						int oldSize = heldStack != null ? heldStack.stackSize : 0;
						if (playerController.useItemOnBlock(world, currentWorld, heldStack, blockpos, crosshairTarget.lightType, crosshairTarget.position)) {
							useHeldItem = false;
							world.swingItem();
						}

						// With nothing held, the held-item use below is skipped.
						if (heldStack == null) {
							return;
						}

						// An emptied stack is removed from its slot so the inventory holds null
						// instead of a zero-size stack.
						if (heldStack.stackSize == 0) {
							world.inventory.mainInventory[world.inventory.currentItem] = null;
						} else if (heldStack.stackSize != oldSize || playerController.isCreative()) {
							gameRenderer.renderGlobal.resetEquippedProgress();
						}
					}
				}
			}

			if (useHeldItem) {
				ItemStack currentStack = world.inventory.getCurrentItem();
				if (currentStack != null && playerController.useItem(world, currentWorld, currentStack)) {
					gameRenderer.renderGlobal.swingItem();
				}
			}
		}
	}

	public boolean isIntegratedServerActive() {
		return isIntegrated;
	}

	public EntityRenderManager getEntityRenderManager() {
		return entityRenderManager;
	}

	/**
	 * Only opens when no screen is shown; single-player worlds not opened to LAN also have their
	 * sounds cleared.
	 */
	public void openPauseScreen() {
		if (currentScreen == null) {
			displayGuiScreen(new TitleScreen2());
			if (isIntegratedRunning() && !integratedServer.isLanOpened()) {
				soundHandler.clearAll();
			}
		}
	}

	/**
	 * Checked in order: no player gives UNKNOWN, the nether gives NETHER, the end gives
	 * END_LOADING while LoadStatus has a label and positive maxProgress and END otherwise,
	 * creative with flying allowed gives FLYING, and anything else gives DEFAULT.
	 */
	public DebugIconType getDebugIconType() {
		return world != null ? (world.world.dimension instanceof NetherProvider ? DebugIconType.NETHER :
			(world.world.dimension instanceof EndProvider ? LoadStatus.label != null && LoadStatus.maxProgress > 0 ? DebugIconType.END_LOADING :
					DebugIconType.END : (world.abilities.isCreativeMode && world.abilities.allowFlying ? DebugIconType.FLYING : DebugIconType.DEFAULT)))
					: DebugIconType.UNKNOWN;
	}

	/**
	 * One frame: close check, timer, queued tasks, the ticks the timer asks for, sound listener,
	 * scene into mainFramebuffer, overlays, blit to the window, display update, then pause, FPS
	 * and frame-rate limiting.
	 */
	private void runGameLoop() {
		long frameStart = System.nanoTime();
		profiler.beginSection(StringTableQ.strings[0x1d7 & 0x1c7]);
		if (Display.isCreated() && Display.isCloseRequested()) {
			stopRunning();
		}

		// While paused in a world, the timer still advances but renderPartialTicks is put back, so
		// interpolation stays frozen.
		if (integratedServerPaused && currentWorld != null) {
			float partialTicks = timer.renderPartialTicks;
			timer.updateTimer();
			timer.renderPartialTicks = partialTicks;
		} else {
			timer.updateTimer();
		}

		profiler.beginSection(MessageKeys.strings[0x137b & 0x2f58]);
		// Tasks run under the queue lock; a task that calls submit runs on the main thread and is
		// executed directly rather than queued, and other threads calling submit wait until the
		// drain ends.
		synchronized (scheduledTasks) {
			while (!scheduledTasks.isEmpty()) {
				SystemUtil.runAndGet(scheduledTasks.poll(), LOGGER);
			}
		}

		profiler.endSection();
		profiler.beginSection(StringTable.strings[0x20e3 & 0x4d1]);
		// With zero ticks due, the frame renders without ticking.
		for (int tick = 0; tick < timer.ticks; ++tick) {
			runTick();
		}

		profiler.endStartSection(MessageKeys.strings[0x359 & ~0x7c20]);
		checkGLError(MessageKeys.strings[0x35a & 0x437a]);
		profiler.endStartSection(MessageKeys.strings[0x437b & ~0x6ca4]);
		soundHandler.updateListener(world, timer.renderPartialTicks);
		profiler.endSection();
		profiler.beginSection(StringTableQ.strings[0xbe2 & 0x11ca]);
		GlStateManager.pushMatrix();
		GlStateManager.clear(16640);
		mainFramebuffer.bindFramebuffer(true);
		profiler.beginSection(StringTableQ.strings[0x31c3 & 0x49d7]);
		GlStateManager.enableTexture2D();
		// A sleeping player is forced into first-person view.
		if (world != null && world.isSleeping()) {
			gameSettings.thirdPersonView = 0;
		}

		profiler.endSection();
		if (!skipRender) {
			profiler.endStartSection(MessageKeys.strings[0x7fe & 0x5b5c]);
			gameRenderer.updateAndRender(timer.renderPartialTicks, frameStart);
			profiler.endSection();
		}

		if (world != null && serviceContainer.getService(PlayerOptions.class).animations.getBoolean()) {
			serviceContainer.skinManager.tickFrames();
		}

		if (world != null && OptionsScreen.instance.graphicsToggle.getBoolean()) {
			boolean zooming = world.isSneaking();
			ValueAnimator animator = world.getAnimator();
			// The animator heads to 1.0 while sneaking and to 0.0 otherwise, over 0.25, easing in
			// or out to match.
			animator.startAnimation(zooming ? 1.0D : 0.0D, 0.25D,
					zooming ? Easings.easeInSine : Easings.easeOutSine, true);
			animator.update();
		}
		profiler.endSection();
		// Profiling runs only while debug mode was entered with shift and the GUI is visible;
		// sections are cleared when profiling switches on, so old data is dropped.
		if (gameSettings.debugMode && gameSettings.debugShiftHeld
				&& !gameSettings.hideGui) {
			if (!profiler.enabled) {
				profiler.clearSections();
			}

			profiler.enabled = true;
			renderProfilerChart();
		} else {
			profiler.enabled = false;
		}

		if (serviceContainer.componentManager.gameState.fullscreenToggle.getBoolean()) {
			statsManager.render();
		}

		// The scene is drawn into mainFramebuffer first and then drawn to the window at the
		// display size, each under its own matrix push and pop.
		mainFramebuffer.unbindFramebuffer();
		GlStateManager.popMatrix();
		GlStateManager.pushMatrix();
		mainFramebuffer.drawFramebuffer(displayWidth, displayHeight);
		GlStateManager.popMatrix();
		profiler.beginSection(StringTableQ.strings[0x9c7 & 0x21e7]);

		serviceContainer.getEventBus().post(new ResetAction());

		updateDisplay();
		Thread.yield();
		checkGLError(MessageKeys.strings[0x635d & ~0x7ca0]);
		++frameCount;
		// Pauses only when the integrated server is running, the open screen pausesGame, and LAN
		// is not opened; runTick reads it from the next frame onward.
		integratedServerPaused = isIntegratedRunning() && currentScreen != null && currentScreen.pausesGame() && !integratedServer.isLanOpened();
		long frameEnd = System.nanoTime();
		frameTimer.addSample(frameEnd - frameStartNanos);
		frameStartNanos = frameEnd;
		if (serviceContainer.componentManager.gameState.mipmapSlider.getBoolean()) {
			FrameRateCounter.recordFrame();
			currentFps = (int) FrameRateCounter.getFps();
		} else if (getSystemTime() >= nextFpsUpdate + 1000L) {
			currentFps = frameCount;
			nextFpsUpdate += 1000L;
			frameCount = 0;
		}

		// An active window, or one with cursorReleased set, is capped only when the limit is below
		// the maximum option value; an inactive window is capped by the gameState difficultyButton
		// value.
		if (cursorReleased || Display.isActive()) {
			if (isFpsLimited()) {
				profiler.beginSection(MessageKeys.strings[0x2b5e & 0x7de]);
				Display.sync(getMaxFps());
				profiler.endSection();
			}
		} else {
			Display.sync(serviceContainer.componentManager.gameState.difficultyButton.getInt());
		}

		profiler.endSection();
	}

	public OptionBase getCurrentServer() {
		return pendingScreen;
	}

	/**
	 * Runs in startGame before createDisplay; fullscreen takes the current mode with each side at
	 * least 1, windowed sets a mode of the stored size.
	 */
	private void updateFullscreenSize() throws LWJGLException {
		if (fullscreen) {
			Display.setFullscreen(true);
			DisplayMode mode = Display.getDisplayMode();
			displayWidth = Math.max(1, mode.getWidth());
			displayHeight = Math.max(1, mode.getHeight());
		} else {
			Display.setDisplayMode(new DisplayMode(displayWidth, displayHeight));
		}
	}

	/**
	 * Combines the language's unicode flag with simplifiedMode; startGame uses it for the font's
	 * unicode flag.
	 */
	public boolean isLoading() {
		return resourcePackList.isUnicode() || gameSettings.simplifiedMode;
	}

	/**
	 * Switches to worldClient, or unloads when it is null. Unloading clears the network level,
	 * stops the integrated server and waits for it, and resets item rendering and stats; leaving a
	 * loaded world also clears chat, pendingScreen, isIntegrated and queued tasks. Loading points
	 * the renderers at the new world and spawns a player.
	 */
	public void loadWorld(ClientWorld worldClient, String message) {
		if (worldClient != currentWorld) {
			gameRenderer.getItemRenderer().reset();
		}

		if (worldClient == null) {
			PlayPacketHandler netHandler = getIntegratedWorld();
			if (netHandler != null) {
				netHandler.clearLevel();
			}

			// The server is only stopped and waited for when it has a data directory;
			// integratedServer is set to null either way.
			if (integratedServer != null && integratedServer.hasDataDir()) {
				integratedServer.stopRunning();
				integratedServer.stopServer();
				// Waits until the server thread has saved the worlds, so no chunk write is still
				// running when the region files close below.
				while (!integratedServer.isServerStopped()) {
					Thread.yield();
				}
			}

			integratedServer = null;
			statsManager.clear();
			gameRenderer.getItemRenderer().reset();
		}

		currentFocus = null;
		connection = null;
		if (loadingScreen != null) {
			loadingScreen.setTitle(message);
			loadingScreen.setStatus(StringTableQ.strings[0x396 & ~0x63cf]);
		}

		if (worldClient == null && currentWorld != null) {
			resourcePackRepository.cancel();
			hudController.clearChat();
			setPendingScreen(null);
			isIntegrated = false;
			// Tasks queued by submit that have not run yet are discarded here.
			synchronized (scheduledTasks) {
				scheduledTasks.clear();
			}
		}

		soundHandler.clearCache();
		currentWorld = worldClient;
		if (worldClient != null) {
			serviceContainer.notifier.updateStatus(pendingScreen);
			if (levelRenderer != null) {
				levelRenderer.setWorld(worldClient);
			}

			if (particleManager != null) {
				particleManager.setWorld(worldClient);
			}

			// A player is only created when none exists; after an unload, world is null, so a
			// fresh player is built.
			if (world == null) {
				world = playerController.createPlayer(worldClient, new StatTracker());
				playerController.initPlayer(world);
			}

			world.respawn();
			worldClient.addEntityToWorld(world);
			world.input = new KeyboardInput(gameSettings);
			playerController.spawnPlayer(world);
			currentFocus = world;
		} else {
			saveLoader.flushCache();
			world = null;
		}

		// Garbage collection is skipped while the gameState threads toggle is on.
		if (!serviceContainer.componentManager.gameState.threadsSlider.getBoolean()) {
			System.gc();
		}

		// Zero makes runTick ignore mouse wheel and screen mouse input until the first tick in the
		// new world finishes.
		lastSystemTime = 0L;
	}

	/**
	 * Stores the size with each side at least 1, lets the open screen lay out again at the scaled
	 * size, replaces loadingScreen and resizes the framebuffer.
	 */
	public void resize(int width, int height) {
		displayWidth = Math.max(1, width);
		displayHeight = Math.max(1, height);
		if (currentScreen != null) {
			ResolutionScaler resolution = new ResolutionScaler(this);
			currentScreen.onResize(this, resolution.getWidth(), resolution.getHeight());
		}

		loadingScreen = new LoadingScreen(this);
		updateFramebufferSize();
	}

	/**
	 * Builds everything in dependency order: settings give the window size, the display must exist
	 * before the framebuffer and GL state, the adapters are registered before the resource classes
	 * that take modRegistry, and renderers are registered as reload listeners as they are created.
	 * It ends by opening the first screen and applying fullscreen and vsync.
	 */
	private void startGame() throws LWJGLException {
		gameSettings = new OptionsStore(this, gameDir);
		tickables.add(defaultResourcePack);
		if (gameSettings.windowHeight > 0 && gameSettings.windowWidth > 0) {
			displayWidth = gameSettings.windowWidth;
			displayHeight = gameSettings.windowHeight;
		}

		LOGGER.info(MessageKeys.strings[~0x383e & 0x1b60] + Sys.getVersion());
		setWindowIcon();
		updateFullscreenSize();
		createDisplay();
		GlCompat.initCapabilities();
		mainFramebuffer = new Framebuffer(displayWidth, displayHeight, true);
		mainFramebuffer.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		registerPackProviders();
		resourcePackRepository = new FileCache(resourcePackDir,
				new File(gameDir, MessageKeys.strings[0x37b & 0x4341]), defaultResourcePack, modRegistry, gameSettings);
		resourceManager = new ResourceManager3(modRegistry);
		resourcePackList = new LanguageManager(modRegistry, gameSettings.languageCode);
		resourceManager.registerReloadListener(resourcePackList);
		// Runs before textureManager and the later reload listeners are registered, and while
		// levelRenderer is still null, so reloadResources skips its renderer update.
		reloadResources();
		textureManager = new TextureManager(resourceManager);
		resourceManager.registerReloadListener(textureManager);
		// A local progress overlay that hides the loadingScreen field until the field is set near
		// the end.
		ProgressOverlay loadingScreen = new ProgressOverlay(this, 14);
		loadingScreen.setText(MessageKeys.strings[~0x74ac & 0x4762]);
		skinCache = new SkinManager(textureManager, new File(assetsDir, MessageKeys.strings[0x73c3 & 0xb4b]), sessionService);
		saveLoader = new AnvilConverter(new File(gameDir, StringTable3.strings[0x273 & 0x6a7b]));
		loadingScreen.setText(MessageKeys.strings[0xb44 & ~0x28a0]);
		soundHandler = new ModelManager(resourceManager, gameSettings);
		loadingScreen.setText(MessageKeys.strings[~0x602a & 0x34d]);
		resourceManager.registerReloadListener(soundHandler);
		musicTicker = new RoamTask(this);
		loadingScreen.setText(MessageKeys.strings[0x2366 & 0xbd6]);
		fontRenderer = new FontRenderer(gameSettings, new ResourceLocation(MessageKeys.strings[0x3e7 & ~0x6ca0]), textureManager, false);
		if (gameSettings.languageCode != null) {
			fontRenderer.setUnicodeFlag(isLoading());
			fontRenderer.setArabicShaping(resourcePackList.isRightToLeft());
		}

		unicodeFontRenderer = new FontRenderer(gameSettings, new ResourceLocation(MessageKeys.strings[0x348 & 0x5b58]), textureManager, false);
		resourceManager.registerReloadListener(fontRenderer);
		resourceManager.registerReloadListener(unicodeFontRenderer);
		resourceManager.registerReloadListener(new UnicodeReloader());
		resourceManager.registerReloadListener(new LanguageReloader());
		Achievements.achievementRoot.withFormatter(new StringFormatter(this));
		mouseHelper = new MouseHelper();
		checkGLError(MessageKeys.strings[0x137d & 0x43c9]);
		GlStateManager.enableTexture2D();
		GlStateManager.shadeModel(7425);
		GlStateManager.clearDepth(1.0D);
		GlStateManager.enableDepth();
		GlStateManager.depthFunc(515);
		GlStateManager.enableAlpha();
		GlStateManager.alphaFunc(516, 0.1F);
		GlStateManager.cullFace(1029);
		GlStateManager.matrixMode(5889);
		GlStateManager.loadIdentity();
		GlStateManager.matrixMode(5888);
		checkGLError(MessageKeys.strings[~0x7cb1 & 0x3ca]);
		loadingScreen.setText(ShaderStrings.strings[~0x7c4e & 0x57b2]);
		textureMap = new TextureMap(StringTable3.strings[0x5977 & ~0x7fd8]);
		textureMap.setMipmapLevel(gameSettings.mipmapLevels);
		textureManager.loadTexture(TextureMap.itemsLocation, textureMap);
		textureManager.bindTexture(TextureMap.itemsLocation);
		textureMap.applyFilter(false, gameSettings.mipmapLevels > 0);
		ModelRegistry2 modelRegistry = new ModelRegistry2(textureMap);
		resourceManager.registerReloadListener(modelRegistry);
		loadingScreen.setText(StringTableQ.strings[0xb2b & 0x76a9]);
		guiRenderer = new EntityCrashDetails(textureManager, modelRegistry);
		entityRenderManager = new EntityRenderManager(textureManager, guiRenderer);
		notificationTracker = new NotificationTracker(this);
		resourceManager.registerReloadListener(guiRenderer);
		loadingScreen.setText(DialogMessages.strings[~0x6d85 & 0x257]);
		gameRenderer = new GameRenderer(this, resourceManager);
		resourceManager.registerReloadListener(gameRenderer);
		effectRenderer = new BlockRenderDispatcher(modelRegistry.getListener(), gameSettings);
		resourceManager.registerReloadListener(effectRenderer);
		levelRenderer = new World2(this);
		resourceManager.registerReloadListener(levelRenderer);
		statsManager = new NotificationToast(this);
		GlStateManager.viewport(0, 0, displayWidth, displayHeight);
		particleManager = new ParticleManager(currentWorld, textureManager);
		checkGLError(MessageKeys.strings[~0x7434 & 0x474f]);
		hudController = new InGameHud(this);

		serviceContainer.onStartup(loadingScreen);

		if (serverAddress != null) {
			// A server address from the launch config opens ConnectScreen over the title screen;
			// otherwise the title screen is shown directly.
			displayGuiScreen(new ConnectScreen(new TitleScreen(), this, serverAddress, serverPort));
		} else {
			displayGuiScreen(new TitleScreen());
		}

		this.loadingScreen = new LoadingScreen(this);
		// Applies a saved fullscreen setting once the display and screens exist.
		if (gameSettings.fullscreenEnabled && !fullscreen) {
			toggleFullscreen();
		}

		try {
			Display.setVSyncEnabled(gameSettings.vsyncOption);
		} catch (OpenGLException e) {
			// If the driver rejects vsync, the option is turned off and saved so later launches do
			// not set it again.
			gameSettings.vsyncOption = false;
			gameSettings.save();
		}

		levelRenderer.loadOutlineShader();
		loadingScreen.setText(MessageKeys.strings[0x75c & ~0x7c12]);
		System.gc();
	}

	/**
	 * Prints the report, then exits the process: with -1 if the report already names a file or
	 * saving it to a new dated file in the game directory succeeds, and with -2 if saving fails.
	 */
	private void saveCrashReport(CrashReport report) {
		File crashReportsFolder = new File(getInstance().gameDir, StringTable.strings[~0x6b50 & 0x41ef]);
		File crashReport = new File(crashReportsFolder, StringTable.strings[0x20f4 & 0xfb1] + new SimpleDateFormat(StringTable.strings[0x9b1 & 0xf1]).format(new Date()) + MessageKeys.strings[0x137f & ~0x3430]);
		Bootstrap2.printLine(report.generateReport());
		if (report.getFile() != null) {
			Bootstrap2.printLine(MessageKeys.strings[0x4b70 & 0x351] + report.getFile());
			System.exit(-1);
		} else if (report.saveToFile(crashReport)) {
			Bootstrap2.printLine(MessageKeys.strings[0x350 & ~0x7c07] + crashReport.getAbsolutePath());
			System.exit(-1);
		} else {
			Bootstrap2.printLine(MessageKeys.strings[~0x18ac & 0x355]);
			System.exit(-2);
		}
	}

	public void stopRunning() {
		running = false;
	}

	/**
	 * Only acts when cursorReleased is set; key states are reset so no key counts as held across
	 * the change.
	 */
	public void grabMouse() {
		if (cursorReleased) {
			KeyBinding.resetAllStates();
			cursorReleased = false;
			mouseHelper.grab();
		}
	}

	public Entity getCurrentFocus() {
		return currentFocus;
	}

	/**
	 * Closes the current screen and opens the given one. Null becomes TitleScreen with no world
	 * loaded and MainMenuScreen when the player is dead; a TitleScreen also turns off debug mode
	 * and posts ShutdownEvent. A real screen calls grabMouse and is laid out at the scaled size;
	 * null reloads sound and calls releaseMouse.
	 */
	public void displayGuiScreen(GuiScreenBase screen) {
		if (currentScreen != null) {
			currentScreen.onGuiClosed();
			serviceContainer.componentManager.inputManager.onScreenClosed(screen);
		}

		if (screen == null && currentWorld == null) {
			screen = new TitleScreen();
		} else if (screen == null && world.getHealth() <= 0.0F) {
			screen = new MainMenuScreen();
		}

		if (screen instanceof TitleScreen) {
			gameSettings.debugMode = false;
			serviceContainer.getEventBus().post(new ShutdownEvent());
		}

		currentScreen = screen;
		if (screen != null) {
			grabMouse();
			ResolutionScaler resolution = new ResolutionScaler(this);
			screen.setup(this, resolution.getWidth(), resolution.getHeight());
			skipRender = false;
			serviceContainer.componentManager.inputManager.onScreenOpened(screen);
		} else {
			soundHandler.reload();

			releaseMouse();
		}
	}

	/**
	 * Asks for a 24-bit depth buffer first; if that fails, it logs the error, picks a fullscreen
	 * mode when needed and retries with the default pixel format, and a second failure propagates
	 * to run().
	 */
	private void createDisplay() throws LWJGLException {
		Display.setResizable(true);
		Display.setTitle(StringTable.strings[0x35e & 0x437e]);

		try {
			Display.create((new PixelFormat()).withDepthBits(24));
		} catch (LWJGLException e) {
			LOGGER.error(MessageKeys.strings[0x13cf & ~0x78b2], e);

			if (fullscreen) {
				chooseFullscreenMode();
			}

			Display.create();
		}
	}

	public SaveHandler getSaveLoader() {
		return saveLoader;
	}

	/**
	 * Only acts on an active window with cursorReleased false; debug key states may be refreshed
	 * first, except on OS X.
	 */
	public void releaseMouse() {
		if (Display.isActive() && !cursorReleased) {

			if (!isOsX && serviceContainer.componentManager.gameState.showFpsToggle.getBoolean()) {
				KeyBinding.updateKeyStates();
			}

			// Set before displayGuiScreen(null), whose own releaseMouse call then returns at once,
			// so the two calls do not recurse.
			cursorReleased = true;
			mouseHelper.ungrab();
			displayGuiScreen(null);
			// Blocks attacks until updateUseItem or the tick countdown clears it, so the click
			// that released the mouse does not also attack.
			attackCooldown = 10000;
		}
	}

	/**
	 * gameRenderer is null during early startup, so only the framebuffer is resized then.
	 */
	private void updateFramebufferSize() {
		mainFramebuffer.resize(displayWidth, displayHeight);
		if (gameRenderer != null) {
			gameRenderer.onResize(displayWidth, displayHeight);
		}
	}

	/**
	 * Must run on the thread that will call run(), since mainThread is captured here. Display
	 * sizes are raised to at least 1, but initialWidth and initialHeight keep the raw config
	 * values that toggleFullscreen restores. A null proxy becomes Proxy.NO_PROXY for getProxy,
	 * while the session service receives the config value as given.
	 */
	public GameClient(LaunchConfig config) {
		this.lastSystemTime = getSystemTime();
		this.frameTimer = new FrameTimeHistory();
		this.frameStartNanos = System.nanoTime();
		this.profiler = new Profiler();
		this.modRegistry = new JsonRegistry();
		this.tickables = Lists.newArrayList();
		this.scheduledTasks = Queues.newArrayDeque();
		this.mainThread = Thread.currentThread();
		this.running = true;
		this.started = true;
		this.nextFpsUpdate = getSystemTime();
		this.chatText = StringTableQ.strings[0x41cf & 0x5c7];
		this.serviceContainer = new GameLauncher(this);
		// instance is set only after GameLauncher is built, so getInstance still returns the
		// earlier value during that construction.
		instance = this;
		this.gameDir = config.folders.gameDir;
		this.assetsDir = config.folders.assetsDirectory;
		this.resourcePackDir = config.folders.resourcePackDirectory;
		this.gameVersion = config.versionInfo.version;
		this.versionType = config.versionInfo.versionType;
		this.userProperties = config.auth.userProperties;
		this.defaultResourcePack = new MapResourcePack(new AssetIndex(config.folders.assetsDirectory, config.folders.indexName).getFiles());
		this.proxy = config.auth.proxy == null ? Proxy.NO_PROXY : config.auth.proxy;
		this.sessionService = new YggdrasilAuthenticationService(config.auth.proxy, UUID.randomUUID().toString()).createMinecraftSessionService();
		this.session = config.auth.session;
		LOGGER.info(MessageKeys.strings[0x23ba & ~0x7481] + this.session.getUsername());
		this.displayWidth = config.display.width > 0 ? config.display.width : 1;
		this.displayHeight = config.display.height > 0 ? config.display.height : 1;
		this.initialWidth = config.display.width;
		this.initialHeight = config.display.height;
		this.fullscreen = config.display.fullscreen;
		this.isDebugEnvironment = checkDevProperty();
		// Created without a world; isIntegratedRunning stays false until connectToServer sets
		// isIntegrated.
		this.integratedServer = new IntegratedServer(this);
		if (config.server.serverAddress != null) {
			this.serverAddress = config.server.serverAddress;
			this.serverPort = config.server.serverPort;
		}

		ImageIO.setUseCache(false);
		Bootstrap2.init();
	}

	/**
	 * A limit equal to the option's maximum means no limit, and Display.sync is skipped.
	 */
	private boolean isFpsLimited() {
		return getMaxFps() < OptionKey.MAX_FRAMERATE.getMaxValue();
	}

	/**
	 * Must run before the resource classes in startGame are built, since they receive modRegistry
	 * with these five adapters already in it.
	 */
	private void registerPackProviders() {
		this.modRegistry.register(new SlotConfigAdapter(), SlotConfig.class);
		this.modRegistry.register(new PaletteAdapter(), Palette.class);
		this.modRegistry.register(new AnimationAdapter(), TextureMetadataSection.class);
		this.modRegistry.register(new AmountEntryAdapter(), AmountEntry.class);
		this.modRegistry.register(new EntryCollectionAdapter(), EntryCollection.class);
	}

	/**
	 * Needs getInstance to be set; returns three entries, the session's username and UUID plus a
	 * fixed value.
	 */
	public static Map<String, String> getSystemInfo() {
		Map system = Maps.newHashMap();
		system.put(MessageKeys.strings[0xffc & ~0x6c81], getInstance().getSession().getUsername());
		system.put(MessageKeys.strings[0x237d & ~0x7400], getInstance().getSession().getUuidString());
		system.put(MessageKeys.strings[0x1f7e & 0x37e], StringTableQ.strings[0x14e & 0x1142]);
		return system;
	}

	public FileCache getResourcePackRepository() {
		return resourcePackRepository;
	}

	/**
	 * The report is written by run() on its next loop pass, before another frame runs.
	 */
	public void setCrashReport(CrashReport crashReport) {
		crashed = true;
		pendingCrashReport = crashReport;
	}

	/**
	 * Unloads the current world, loads or creates the save state for host, starts the integrated
	 * server, waits on the main thread until it reports started, then opens a local connection and
	 * queues the handshake and login packets. runTick flushes that connection while no world is
	 * loaded.
	 */
	public void connectToServer(String host, String port, ItemProperties settings) {
		loadWorld((ClientWorld) null);
		System.gc();
		SaveFormat serializer = saveLoader.getMapStorage(host, false);
		SaveState saveState = serializer.getSaveState();
		// A new save state is written only when none exists and settings were given; without
		// settings, they are built from the loaded save state.
		if (saveState == null && settings != null) {
			saveState = new SaveState(settings, host);
			serializer.saveWorldInfo(saveState);
		}

		if (settings == null) {
			settings = new ItemProperties(saveState);
		}

		try {
			integratedServer = new IntegratedServer(this, host, port, settings);
			integratedServer.startServerThread();
			isIntegrated = true;
		} catch (Throwable ex) {
			CrashReport report = CrashReport.wrap(ex, MessageKeys.strings[0x3b71 & ~0x7808]);
			CrashReportCategory category = report.addCategory(MessageKeys.strings[0x371 & ~0x6c8e]);
			category.addEntry(MessageKeys.strings[0x377 & 0x6772], host);
			category.addEntry(MessageKeys.strings[0x77b & ~0x6c0c], port);
			throw new ErrorWrapperException(report);
		}

		loadingScreen.setDescription(I18n2.translate(StringTable.strings[0xdf & ~0x4360]));

		// Busy-waits on the main thread, refreshing the loading status from the server's current
		// message or a fixed fallback, so no frames run until the server starts.
		while (!integratedServer.isServerStarted()) {
			String status = integratedServer.getMotd();
			if (status != null) {
				loadingScreen.setStatus(I18n2.translate(status));
			} else {
				loadingScreen.setStatus(StringTableQ.strings[0x912 & 0x7054]);
			}
		}

		displayGuiScreen(new ProgressScreen());
		SocketAddress address = integratedServer.getServiceManager().bindLocal();
		Connection localConnection = Connection.connectLocal(address);
		localConnection.setPacketListener(new ClientLoginHandler(localConnection, this, null));
		localConnection.sendPacketQueued(new HandshakePacket(47, address.toString(), 0, ConnectionProtocol.LOGIN));
		localConnection.sendPacketQueued(new LoginStartPacket(getSession().toGameProfile()));
		// Stored only after both packets are queued; loadWorld clears it again when the world
		// changes.
		connection = localConnection;
	}

	public TextureManager getRenderManager() {
		return textureManager;
	}

	public ModelManager getSoundHandler() {
		return soundHandler;
	}

	/**
	 * Builds the pack list from the base packs in tickables, then the selected packs, then the
	 * current one. If the resource manager throws, it falls back to base packs only, clears the
	 * selection and two settings lists, and saves the settings. Languages load from whichever list
	 * was used.
	 */
	public void reloadResources() {
		List<ResourcePack> resourcePacks = Lists.newArrayList(tickables);
		for (CacheEntry2 provide: resourcePackRepository.getSelected()) {
			resourcePacks.add(provide.getSource());
		}

		if (resourcePackRepository.getCurrent() != null) {
			resourcePacks.add(resourcePackRepository.getCurrent());
		}

		try {
			resourceManager.addPacks(resourcePacks);
		} catch (RuntimeException ex) {
			LOGGER.info(MessageKeys.strings[0x5352 & 0xb5f], ex);
			resourcePacks.clear();
			resourcePacks.addAll(tickables);
			resourcePackRepository.setSelected(Collections.emptyList());
			resourceManager.addPacks(resourcePacks);
			gameSettings.resourcePacks.clear();
			gameSettings.bannedServers.clear();
			gameSettings.save();
		}

		resourcePackList.loadLanguages(resourcePacks);
		if (levelRenderer != null) {
			levelRenderer.requestUpdate();
		}
	}

	/**
	 * Returns a heap buffer, flipped for reading, holding four bytes per pixel in row order.
	 */
	private ByteBuffer readImageToBuffer(InputStream imageStream) throws IOException {
		BufferedImage image = ImageIO.read(imageStream);
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		ByteBuffer buffer = ByteBuffer.allocate(4 * pixels.length);
		// ARGB to RGBA
		for (int pixel : pixels) {
			// The mask is needed because >> sign-extends; pixel 0x80FF0000 shifts left to
			// 0xFF000000, its alpha 0x80 moves to the low byte, giving 0xFF000080.
			buffer.putInt(pixel << 8 | pixel >> 24 & 255);
		}

		buffer.flip();
		return buffer;
	}

	public Proxy getProxy() {
		return proxy;
	}

	public String getVersionType() {
		return versionType;
	}

	/**
	 * Changes the entity the camera follows and updates the entity shader for it.
	 */
	public void setHeldItem(Entity item) {
		currentFocus = item;
		gameRenderer.updateEntityShader(item);
	}

	/**
	 * Skipped on the SECONDARY OS family; both icons must load before either is set, and
	 * closeQuietly also handles streams that stayed null.
	 */
	private void setWindowIcon() {
		if (SystemUtil.detectOs() != OsFamily.SECONDARY) {
			InputStream firstIcon = null;
			InputStream secondIcon = null;

			try {
				firstIcon = defaultResourcePack.getInputStream(new ResourceLocation(StringTable.strings[~0x7d66 & 0x31b]));
				secondIcon = defaultResourcePack.getInputStream(new ResourceLocation(StringTable.strings[0x61e & ~0x15a5]));
				if (firstIcon != null && secondIcon != null) {
					Display.setIcon(new ByteBuffer[] { readImageToBuffer(firstIcon), readImageToBuffer(secondIcon) });
				}
			} catch (IOException e) {
				LOGGER.error(MessageKeys.strings[~0x30b1 & 0x135e], e);
			} finally {
				IOUtils.closeQuietly(firstIcon);
				IOUtils.closeQuietly(secondIcon);
			}
		}
	}

	/**
	 * Draws the current profiler section as a tilted pie chart near the bottom-right corner, with
	 * a legend. The first result is the section itself, giving the title and total; each remaining
	 * result becomes a slice with a darker 10-pixel rim and a legend line. With radius 160 on a
	 * 1920x1080 display the centre is at 1750, 760.
	 */
	private void renderProfilerChart() {
		if (profiler.enabled) {
			List results = profiler.getProfilingData(chatText);
			ProfilerResult mainResult = (ProfilerResult) results.remove(0);
			GlStateManager.clear(256);
			GlStateManager.matrixMode(5889);
			GlStateManager.enableColorMaterial();
			GlStateManager.loadIdentity();
			GlStateManager.ortho(0.0D, displayWidth, displayHeight, 0.0D, 1000.0D, 3000.0D);
			GlStateManager.matrixMode(5888);
			GlStateManager.loadIdentity();
			GlStateManager.translate(0.0F, 0.0F, -2000.0F);
			GL11.glLineWidth(1.0F);
			GlStateManager.disableLighting();
			VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
			VertexBuilder builder = holder.getBuffer();
			int radius = 160;
			int centerX = displayWidth - radius - 10;
			int centerY = displayHeight - radius * 2;
			GlStateManager.disableTexture2D();
			builder.begin(7, VertexFormats.POSITION_COLOR);
			// The dark background spans 1.1 radii on each side, from 0.6 radius plus 16 pixels
			// above the centre to two radii below it.
			builder.addVertex((float) centerX - (float) radius * 1.1F, (float) centerY - (float) radius * 0.6F - 16.0F, 0.0D).setColorBytes(200, 0, 0, 0).nextVertex();
			builder.addVertex((float) centerX - (float) radius * 1.1F, (float) centerY + (float) radius * 2, 0.0D).setColorBytes(200, 0, 0, 0).nextVertex();
			builder.addVertex((float) centerX + (float) radius * 1.1F, (float) centerY + (float) radius * 2, 0.0D).setColorBytes(200, 0, 0, 0).nextVertex();
			builder.addVertex((float) centerX + (float) radius * 1.1F, (float) centerY - (float) radius * 0.6F - 16.0F, 0.0D).setColorBytes(200, 0, 0, 0).nextVertex();
			holder.flushBuffer();
			GlStateManager.disableTexture2D();
			double startPercent = 0.0D;

			for (ProfilerResult result : (List<ProfilerResult>) results) {
				// One segment per 4 percent plus one; a 25 percent slice gets 7 segments and so 8
				// rim points.
				int segments = MathHelper.floor(result.usePercentage / 4.0D) + 1;
				builder.begin(6, VertexFormats.POSITION_COLOR);
				int color = result.getColor();
				int red = color >> 16 & 255;
				int green = color >> 8 & 255;
				int blue = color & 255;
				// A centre vertex followed by rim points from the slice's end angle back to its
				// start forms the slice.
				builder.addVertex((float) centerX, (float) centerY, 0.0D).setColorBytes(red, green, blue, 255).nextVertex();

				for (int segment = segments; segment >= 0; --segment) {
					// Percentages map to angles through 2π/100, starting at the top; with
					// startPercent 0, usePercentage 25 and segment 7 of 7 the angle is π/2, so x
					// is 160 right of the centre and y stays level.
					float angle = (float) ((startPercent + result.usePercentage * segment / segments) * Math.PI * 2.0D / 100.0D);
					// The vertical offset is halved, which draws the circle as an ellipse.
					builder.addVertex((float) centerX + MathHelper.sin(angle) * radius, (float) centerY - MathHelper.cos(angle) * radius * 0.5F, 0.0D).setColorBytes(red, green, blue, 255).nextVertex();
				}

				holder.flushBuffer();
				builder.begin(5, VertexFormats.POSITION_COLOR);

				for (int segment = segments; segment >= 0; --segment) {
					float angle = (float) ((startPercent + result.usePercentage * segment / segments) * Math.PI * 2.0D / 100.0D);
					float offsetX = MathHelper.sin(angle) * radius;
					float offsetY = MathHelper.cos(angle) * radius * 0.5F;
					// Rim colours halve each channel, so 200 becomes 100, and each rim point is
					// paired with one 10 pixels lower.
					builder.addVertex((float) centerX + offsetX, (float) centerY - offsetY, 0.0D).setColorBytes(red >> 1, green >> 1, blue >> 1, 255).nextVertex();
					builder.addVertex((float) centerX + offsetX, (float) centerY - offsetY + 10.0F, 0.0D).setColorBytes(red >> 1, green >> 1, blue >> 1, 255).nextVertex();
				}

				holder.flushBuffer();
				// Slices are laid end to end, each starting where the previous one's percentage
				// left off.
				startPercent += result.usePercentage;
			}

			DecimalFormat format = new DecimalFormat(MessageKeys.strings[0x1770 & 0x3e5]);
			GlStateManager.enableTexture2D();
			String prefix = StringTableQ.strings[0xf4 & ~0x77e5];
			// A marker is added to the title prefix unless the section is the special entry.
			if (!mainResult.profilerName.equals(StringTableQ.strings[0x45cf & ~0x7c17])) {
				prefix += MessageKeys.strings[0x3be9 & 0x363];
			}

			String title;
			// An empty section name shows a fixed title; otherwise the name is placed between the
			// prefix and a suffix.
			if (mainResult.profilerName.length() == 0) {
				title = prefix + MessageKeys.strings[0x4372 & 0x1fe2];
			} else {
				title = prefix + mainResult.profilerName + StringTableQ.strings[~0x7b81 & 0x235a];
			}

			int white = 16777215;
			fontRenderer.drawStringWithShadow(title, (float) (centerX - radius), (float) (centerY - radius / 2 - 16), white);
			String total;
			fontRenderer.drawStringWithShadow(total = format.format(mainResult.totalUsePercentage) + StringTable.strings[0x402f & 0x1627], (float) (centerX + radius - fontRenderer.getStringWidth(total)),
					(float) (centerY - radius / 2 - 16), white);

			// Legend lines sit 8 pixels apart below the chart, numbered from 1 except for the
			// special entry, with own and total percentages right-aligned in two columns in the
			// slice's colour.
			for (int index = 0; index < results.size(); ++index) {
				ProfilerResult result = (ProfilerResult) results.get(index);
				String line = StringTableQ.strings[0x230 & ~0x5faa];
				if (result.profilerName.equals(StringTableQ.strings[0x43c8 & ~0x7e31])) {
					line += MessageKeys.strings[0x4363 & 0x1367];
				} else {
					line += StringTableQ.strings[0x33a & 0x525a] + (index + 1) + StringTable4.strings[0x1fb & 0x713a];
				}

				line += result.profilerName;
				fontRenderer.drawStringWithShadow(line, (float) (centerX - radius), (float) (centerY + radius / 2 + index * 8 + 20), result.getColor());
				String usage;
				fontRenderer.drawStringWithShadow(usage = format.format(result.usePercentage) + StringTable.strings[0xd3f & 0x27], (float) (centerX + radius - 50 - fontRenderer.getStringWidth(usage)),
						(float) (centerY + radius / 2 + index * 8 + 20), result.getColor());
				String totalUsage;
				fontRenderer.drawStringWithShadow(totalUsage = format.format(result.totalUsePercentage) + StringTable.strings[0x20a7 & 0x1037], (float) (centerX + radius - fontRenderer.getStringWidth(totalUsage)),
						(float) (centerY + radius / 2 + index * 8 + 20), result.getColor());
			}
		}
	}

}
