/*
 * Runs the server's main loop on its own thread. run() calls the subclass's initServer(), then
 * ticks at a 50 ms pace and catches up on lag until running is cleared; after that it drains
 * queued tasks, saves and shuts down. Each tick first drains tasks that other threads handed to
 * submit(). It then ticks the worlds held in worlds, processes network connections and player
 * updates, refreshes the status player sample and autosaves every 900 ticks. loadWorld() fills the
 * worlds array that the tick, save and lookup methods read, and the static instance points at the
 * most recently constructed server.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.Proxy;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * As a command sender, the server answers with a fixed name, a zero position and no entity, and it
 * writes any message sent to it to the log.
 */
public abstract class AbstractServer implements TaskScheduler2, Runnable, CommandSender {

	/**
	 * Package-visible so that ServerProgressListener can log conversion progress through it.
	 */
	static final Logger LOGGER = LogManager.getLogger();

	private final UserCache saveHandler;
	/**
	 * Time of the last overload warning; run() warns again only once 15000 ms have passed since
	 * it.
	 */
	private long lastWarnTime;
	private final File dataDir;
	/** Indicates whether the server is running or not. Set to false to initiate a shutdown. */
	private boolean running;
	/**
	 * Set by unloadAll(); once it is true, saveAllWorlds() and stop() do nothing.
	 */
	private boolean stopped;
	/**
	 * Counts ticks since start. Its remainder by 100 picks the slot in tickTimeNanos and
	 * tickTimes; its remainders by 20 and 900 schedule the time packets and the autosave.
	 */
	private int tickCounter;
	public final Profiler profiler;
	private final NetworkServer serviceManager;
	private final ServerStatus serverStatus;
	private String serverBrand;
	private String version;
	private String serverIp;
	private String worldName;
	private String folderName;
	private String serverHost;
	private boolean demoMode;
	private boolean snooping;
	/**
	 * Index order is fixed: index 0 holds dimension id 0, index 1 holds id -1, and index 2 holds
	 * id 1, matching getWorld(int).
	 */
	public ServerWorld[] worlds;
	PlayerList playerList;
	/** The task the server is currently working on. */
	public String taskMessage;
	/** The percentage of the current task finished so far. */
	public int taskProgress;
	/** The random number generator for this server. */
	private final Random random;
	private int gameType;
	private boolean onlineMode;
	private boolean allowFlight;
	private String motd;
	private final MinecraftSessionService sessionService;
	private final GameProfileRepository profileRepository;
	private final YggdrasilAuthenticationService authService;
	private int playerIdleTimeout;
	private long lastTickTime;
	protected final CommandHandler commandManager;
	/**
	 * Ring buffer of the last 100 whole-tick durations in nanoseconds, written at slot tickCounter
	 * % 100.
	 */
	public final long[] tickTimeNanos;
	private KeyPair keyPair;
	private boolean pvpEnabled;
	/**
	 * Per-world ring buffers of 100 tick durations in nanoseconds, allocated in loadWorld() with
	 * one row per world.
	 */
	public long[][] tickTimes;
	private final List<Tickable> tickables;
	/**
	 * Overwritten by each constructor and by setInstance(); getInstance() returns it.
	 */
	private static AbstractServer instance;
	private boolean bonusChestEnabled;
	private long lastInfoTime;
	/**
	 * Set by makeProfiler(); the next tick() consumes it to enable and clear the profiler.
	 */
	private boolean profilerReset;
	private final SaveHandler storage;

	/**
	 * Work handed over from other threads, guarded by synchronizing on the queue itself; it is
	 * drained at the start of each tickWorlds() and once more at shutdown.
	 */
	protected final Queue<FutureTask<?>> scheduledTasks;
	/**
	 * Set by startServerThread(). Until then isOnOwnThread() is false on every thread, so submit()
	 * queues every task.
	 */
	private Thread serverThread;

	/**
	 * Becomes true after the first complete loop pass, including its sleep.
	 */
	private boolean serverStarted;

	private final int defaultPort;

	public static final File serverDir = new File(StringTable.strings[~0x7730 & 0xfb]);
	protected final Proxy proxy;
	private boolean bannedPlayersEnabled;
	/**
	 * Read from other threads without locking. serverStopping makes submit() run tasks on the
	 * caller's thread instead of queueing them; serverStopped marks that shutdown and
	 * onStopComplete() have finished.
	 */
	private volatile boolean serverStopping;
	private volatile boolean serverStopped;

	/**
	 * Builds a new File from a fixed path on every call, independent of the dataDir passed to the
	 * constructor; getFile() and the crash report path resolve against it.
	 */
	public File getDataDirectory() {
		return new File(StringTableQ.strings[0x5cc2 & 0x22a6]);
	}

	/**
	 * This form sets no data directory, network server, command handler or world storage. Those
	 * fields stay null, so hasDataDir() returns false, and callers must not reach code that uses
	 * them, such as loadWorld(), tickWorlds() or command completion.
	 */
	public AbstractServer(Proxy proxy, File saveDir) {
		this.random = new Random();
		this.defaultPort = -1;
		this.running = true;
		this.playerIdleTimeout = 0;
		this.tickTimeNanos = new long[100];
		this.serverBrand = StringTableQ.strings[0x1250 & 0x203c];
		this.version = StringTableQ.strings[0x413c & 0x1093];
		this.profiler = new Profiler();
		this.tickables = Lists.newArrayList();
		this.serverStatus = new ServerStatus();
		this.lastInfoTime = 0L;
		this.scheduledTasks = Queues.newArrayDeque();
		this.lastTickTime = currentTime();
		this.proxy = proxy;
		// Both constructors overwrite the static instance, so getInstance() returns the last
		// server built.
		instance = this;
		this.dataDir = null;
		this.serviceManager = null;
		this.saveHandler = new UserCache(this, saveDir);
		this.commandManager = null;
		this.storage = null;
		// Each server uses a fresh random client token, and the session service and profile
		// repository below both come from this authentication service.
		this.authService = new YggdrasilAuthenticationService(proxy, UUID.randomUUID().toString());
		this.sessionService = this.authService.createMinecraftSessionService();
		this.profileRepository = this.authService.createProfileRepository();
	}

	/**
	 * In this full form, d becomes the data directory and the root of the world storage, and the
	 * network server and command handler are created here.
	 */
	public AbstractServer(File d, Proxy proxy, File saveDir) {
		this.random = new Random();
		this.defaultPort = -1;
		this.running = true;
		this.playerIdleTimeout = 0;
		this.tickTimeNanos = new long[100];
		this.serverBrand = StringTableQ.strings[~0x2eee & 0x2410];
		this.version = StringTableQ.strings[0x4834 & ~0x4f6d];
		this.profiler = new Profiler();
		this.tickables = Lists.newArrayList();
		this.serverStatus = new ServerStatus();
		this.lastInfoTime = 0L;
		this.scheduledTasks = Queues.newArrayDeque();
		this.lastTickTime = currentTime();
		this.proxy = proxy;
		instance = this;
		this.dataDir = d;
		this.serviceManager = new NetworkServer(this);
		this.saveHandler = new UserCache(this, saveDir);
		// Called from the constructor, so an override runs before any subclass field initializers
		// have run.
		this.commandManager = this.createTaskHandler();
		this.storage = new AnvilConverter(d);
		this.authService = new YggdrasilAuthenticationService(proxy, UUID.randomUUID().toString());
		this.sessionService = this.authService.createMinecraftSessionService();
		this.profileRepository = this.authService.createProfileRepository();
	}

	protected CommandRegistry createTaskHandler() {
		return new CommandRegistry();
	}

	/**
	 * Synchronized together with getMotd() so that other threads see the latest message.
	 */
	protected synchronized void setMotd(String motd) {
		this.motd = motd;
	}

	/**
	 * Converts an old save if one is found, then loads or creates the level data. With no saved
	 * info, new settings come from the seed, the subclass's game mode and flags, and dimtype, with
	 * s2 as the display name; otherwise the saved info is kept and only renamed to s1. It then
	 * builds the worlds, hands them to the player list, reapplies the difficulty and loads the
	 * spawn area, so playerList must be set before this call.
	 */
	protected void loadWorld(String s, String s1, long seed, BlockMaterial dimtype, String s2) {
		this.prepareLevel(s);
		this.setMotd(StringTable.strings[0x8df & 0x31bf]);
		worlds = new ServerWorld[3];
		// Sizing tickTimes from worlds.length keeps exactly one timing row per world.
		tickTimes = new long[this.worlds.length][100];
		SaveFormat isavehandler = this.storage.getMapStorage(s, true);
		// loadWorldInfo() may replace the brand and version before the level data is read.
		this.loadWorldInfo(this.getWorldName(), isavehandler);
		SaveState worldsettings = isavehandler.getWorldInfo();
		ItemProperties worldsettings1;
		if (worldsettings == null) {
			worldsettings1 = new ItemProperties(seed, this.createWorldSettings(), this.canSkipNight0(),
					this.canSkipNight1(), dimtype);
			worldsettings1.setDisplayName(s2);
			if (this.demoMode) {
				worldsettings1.setHidden();
			}

			worldsettings = new SaveState(worldsettings1, s1);
		} else {
			worldsettings.setWorldName(s1);
			worldsettings1 = new ItemProperties(worldsettings);
		}

		// Index j maps to dimension id i: 0 to 0, 1 to -1 and 2 to 1. This mapping must stay in
		// step with getWorld(int).
		for (int j = 0; j < this.worlds.length; ++j) {
			int i = 0;
			if (j == 1) {
				i = -1;
			}

			if (j == 2) {
				i = 1;
			}

			// Only the main world runs saveAndTick() with the settings. The other two are wrapped
			// around worlds[0], so index 0 must be built first.
			if (j == 0) {
				this.worlds[j] = (ServerWorld) (new ServerWorld(this, isavehandler, worldsettings, i, this.profiler))
						.initWorld();
				this.worlds[j].saveAndTick(worldsettings1);
			} else {
				this.worlds[j] = (ServerWorld) (new ChunkGeneratorWrapper(this, isavehandler, i, this.worlds[0],
						this.profiler)).initWorld();
			}

			this.worlds[j].addWorldListener(new WorldEventForwarder(this, this.worlds[j]));
			// When no local host name is set, each world's game type is overwritten with the
			// subclass's game mode.
			if (!this.hasLocalHost()) {
				this.worlds[j].getWorldInfo().setGameType(this.createWorldSettings());
			}
		}

		this.playerList.setWorlds(this.worlds);
		// Runs after every world exists, so each one receives the difficulty and its spawn flags.
		this.setDifficulty(this.getDifficulty());
		this.prepareStartRegion();
	}

	/**
	 * Runs the storage conversion only when the storage reports an old format for s, logging
	 * progress through a ServerProgressListener; otherwise it does nothing.
	 */
	protected void prepareLevel(String s) {
		if (this.getStorage().isOldMapFormat(s)) {
			LOGGER.info(StringTable.strings[0x489f & 0x11bd]);
			this.setMotd(StringTable.strings[~0x7e61 & 0x8de]);
			this.getStorage().requiresConversion(s, new ServerProgressListener(this));
		}

	}

	protected void prepareStartRegion() {
		// Always loads around the spawn of worlds[0], and the loops stop early once running is
		// cleared.
		this.setMotd(StringTable.strings[0x28b4 & 0x1a2]);
		int i = 0;
		LOGGER.info(StringTable.strings[0x2a5 & 0x20a3] + i);
		ServerWorld worldserver = this.worlds[i];
		BlockPos blockpos = worldserver.getSpawnPoint();
		long j = currentTime();
		int k = 0;

		// loads the 25x25 chunks around the spawn point, reporting progress at most once a second
		for (int l = -192; l <= 192 && this.isRunning(); l += 16) {
			for (int i1 = -192; i1 <= 192 && this.isRunning(); i1 += 16) {
				long j1 = currentTime();
				if (j1 - j > 1000L) {
					// Offsets from -192 to 192 in steps of 16 give 25 values per axis, so 625
					// chunks in all, and k * 100 / 625 turns the count into a percent: k = 300
					// gives 48.
					this.setTaskProgress(StringTable.strings[0x78a6 & ~0x7f4d], k * 100 / 625);
					j = j1;
				}

				++k;
				// The shift binds after the addition, so the block coordinate plus the offset
				// becomes a chunk coordinate: x 100 plus 16 gives 116, which is chunk 7.
				worldserver.chunkProvider.provideChunk(blockpos.getX() + l >> 4, blockpos.getZ() + i1 >> 4);
			}
		}

		this.clearTaskStatus();
	}

	protected void setTaskProgress(String message, int taskProgress) {
		this.taskMessage = message;
		this.taskProgress = taskProgress;
		LOGGER.info(message + StringTableQ.strings[0xbaa & 0x61aa] + taskProgress + StringTable.strings[0x27 & ~0x3fd8]);
	}

	protected void clearTaskStatus() {
		this.taskMessage = null;
		this.taskProgress = 0;
	}

	/**
	 * flag true suppresses the per-world log line, as the autosave in tick() does. Null worlds are
	 * skipped, and a failed save is logged as a warning so the remaining worlds still save.
	 */
	protected void saveAllWorlds(boolean flag) {
		if (!this.stopped) {
			ServerWorld[] aworldserver = this.worlds;

			for (ServerWorld worldserver : aworldserver) {
				if (worldserver != null) {
					if (!flag) {
						LOGGER.info(StringTable.strings[0x42ef & ~0x7a5a] + worldserver.getWorldInfo().getWorldName() + StringTable.strings[0x10a7 & 0x2db6] + worldserver.dimension.getDisplayName());
					}

					try {
						worldserver.saveWorld(true, null);
					} catch (Exception worldsaveexception) {
						LOGGER.warn(worldsaveexception.getMessage());
					}
				}
			}

		}
	}

	/**
	 * Order matters. The network stops first, then players are saved and kicked, then worlds are
	 * saved and their chunk caches cleared. Each step is skipped when its object is null.
	 */
	public void stop() {
		if (!this.stopped) {
			LOGGER.info(StringTable.strings[0x51a7 & 0x8af]);
			if (this.getServiceManager() != null) {
				this.getServiceManager().stop();
			}

			if (this.playerList != null) {
				LOGGER.info(StringTable.strings[0x1a8 & ~0x4d56]);
				this.playerList.saveAllPlayers();
				this.playerList.kickAll();
			}

			if (this.worlds != null) {
				LOGGER.info(StringTable.strings[0x1b9 & ~0x6354]);
				this.saveAllWorlds(false);

				for (int i = 0; i < this.worlds.length; ++i) {
					this.worlds[i].clearChunkCache();
				}
			}

		}
	}

	public boolean isRunning() {
		return this.running;
	}

	public void stopRunning() {
		this.running = false;
	}

	/**
	 * Any Throwable, including a ErrorWrapperException thrown by tickWorlds(), ends the loop and
	 * leaves a crash report. stop() and onStopComplete() run in every case.
	 */
	public void run() {
		try {
			if (this.initServer()) {
				this.lastTickTime = currentTime();
				long i = 0L;
				this.serverStatus.setDescription(new TextNode(this.serverIp));
				this.serverStatus.setVersion(new ServerVersion(StringTableQ.strings[0x255a & 0x1967], 47));
				this.writeServerIcon(this.serverStatus);
				while (this.running) {
					long j = currentTime();
					long k = j - this.lastTickTime;
					// When lag over 2000 ms triggers a warning (at most once per 15 s), it is also
					// clamped to 2000 ms, capping catch-up at 40 ticks; between warnings it is not
					// clamped. For example, k = 5000 logs 5000 ms and 100 ticks.
					if (k > 2000L && this.lastTickTime - this.lastWarnTime >= 15000L) {
						LOGGER.warn(StringTable.strings[0x3cfa & ~0x3f54], new Object[] { Long.valueOf(k), Long.valueOf(k / 50L) });
						k = 2000L;
						this.lastWarnTime = this.lastTickTime;
					}

					// A negative gap means the wall clock went backwards, and it is treated as no
					// time passing.
					if (k < 0L) {
						LOGGER.warn(StringTable.strings[~0x6e14 & 0x40bf]);
						k = 0L;
					}

					i += k;
					this.lastTickTime = j;
					// While worlds[0].canSkipNight() is true, exactly one tick runs per pass and
					// the backlog is dropped.
					if (this.worlds[0].canSkipNight()) {
						this.tick();
						i = 0L;
					} else {
						// catch up on missed ticks, 50 ms each
						while (i > 50L) {
							i -= 50L;
							this.tick();
						}
					}

					// Sleeps for the rest of the 50 ms slot, at least 1 ms; a leftover i of 20
					// gives 30 ms.
					Thread.sleep(Math.max(1L, 50L - i));
					this.serverStarted = true;
				}
			} else {
				// A false result from initServer() is reported to the crash hook with no report.
				this.onServerCrash(null);
			}
		} catch (Throwable throwable) {
			LOGGER.error(StringTable.strings[~0x6f12 & 0x8ad], throwable);
			CrashReport crashreport;
			// A wrapped error already carries a report, with world details, built in tickWorlds();
			// any other throwable gets a new report. Either way, server details are added.
			if (throwable instanceof ErrorWrapperException) {
				crashreport = this.decorateCrashReport(((ErrorWrapperException) throwable).getError());
			} else {
				crashreport = this.decorateCrashReport(new CrashReport(StringTable.strings[0x60ef & 0x17ae], throwable));
			}

			// The crash file goes in a subdirectory of the data directory, and its name includes
			// the current date and time formatted by SimpleDateFormat.
			File file1 = new File(new File(this.getDataDirectory(), StringTable.strings[0x63bf & 0x8ef]), StringTable.strings[0x18b9 & ~0x3f49]
					+ (new SimpleDateFormat(StringTable.strings[0xf9 & ~0x6f4e])).format(new Date()) + StringTable.strings[~0x7649 & 0x72fa]);
			if (crashreport.saveToFile(file1)) {
				LOGGER.error(StringTable.strings[0x2cb3 & 0x2b3] + file1.getAbsolutePath());
			} else {
				LOGGER.error(StringTable.strings[0x12bd & 0xcb4]);
			}

			this.onServerCrash(crashreport);
		} finally {
			try {
				// submit() reads this flag while holding the queue lock, so once it is set no task
				// can enter the queue after the drain below.
				this.serverStopping = true;
				// Tasks queued before that still run, so nobody waits on them for good.
				synchronized (this.scheduledTasks) {
					while (!this.scheduledTasks.isEmpty()) {
						SystemUtil.runAndGet(this.scheduledTasks.poll(), LOGGER);
					}
				}
				// stop() runs after the drain so that queued work finishes before players are
				// kicked and worlds are saved.
				this.stop();
			} catch (Throwable throwable1) {
				LOGGER.error(StringTable.strings[~0x6f10 & 0xac], throwable1);
			} finally {
				// onStopComplete() and serverStopped still run when shutdown itself throws.
				this.onStopComplete();
				this.serverStopped = true;
			}

		}

	}

	/**
	 * Reads an image file from the data directory and requires it to be exactly 64 by 64 pixels.
	 * It re-encodes the image, then stores it Base64-encoded behind a prefix as the status
	 * favicon. A missing file leaves no favicon, a read or size failure is logged, and the buffer
	 * is released in every case.
	 */
	private void writeServerIcon(ServerStatus s) {
		File file = this.getFile(StringTable.strings[0x1cb5 & 0x42f7]);
		if (file.isFile()) {
			ByteBuf bytebuf = Unpooled.buffer();

			try {
				BufferedImage bufferedimage = ImageIO.read(file);
				Validate.validState(bufferedimage.getWidth() == 64, StringTable.strings[0x36b6 & 0x40b6], new Object[0]);
				Validate.validState(bufferedimage.getHeight() == 64, StringTable.strings[~0x3f08 & 0x2b7], new Object[0]);
				ImageIO.write(bufferedimage, StringTable.strings[0x23be & ~0x7f06], new ByteBufOutputStream(bytebuf));
				ByteBuf bytebuf1 = Base64.encode(bytebuf);
				s.setFavicon(StringTable.strings[~0x6446 & 0x4fb] + bytebuf1.toString(Charsets.UTF_8));
			} catch (Exception ex) {
				LOGGER.error(StringTable.strings[0x29fa & 0x50ba], ex);
			} finally {
				bytebuf.release();
			}

		}
	}

	public File getFile(String s) {
		return new File(this.getDataDirectory(), s);
	}

	/** On server tick */
	public void tick() {
		// This one start time serves both the status refresh check and this tick's recorded
		// duration.
		long i = System.nanoTime();
		++this.tickCounter;
		// The request flag is consumed once, so the profiler is enabled and cleared at the start
		// of the next tick only.
		if (this.profilerReset) {
			this.profilerReset = false;
			this.profiler.enabled = true;
			this.profiler.clearSections();
		}

		this.profiler.beginSection(StringTableQ.strings[0x1c7 & 0x23c7]);
		this.tickWorlds();
		// The status is refreshed at most every 5 s of System.nanoTime. resetTickTimer() sets
		// lastInfoTime back to zero.
		if (i - this.lastInfoTime >= 5000000000L) {
			this.lastInfoTime = i;
			this.serverStatus.setPlayers(new PlayerSummary(this.getMaxPlayerSlots(), this.getPlayerCount()));
			// The sample holds up to 12 players taken in a row from a random start. With 20
			// players, the bound 20 - 12 = 8 keeps the run inside the list.
			GameProfile[] agameprofile = new GameProfile[Math.min(this.getPlayerCount(), 12)];
			int j = MathHelper.randomInt(this.random, 0, this.getPlayerCount() - agameprofile.length);

			for (int k = 0; k < agameprofile.length; ++k) {
				agameprofile[k] = this.playerList.getPlayers().get(j + k).getGameProfile();
			}

			// Arrays.asList writes through to the array, so shuffling the list reorders
			// agameprofile itself.
			Collections.shuffle(Arrays.asList(agameprofile));
			this.serverStatus.getPlayers().setSample(agameprofile);
		}

		// Autosaves every 900 ticks, which is 45 s at the normal 50 ms pace, without per-world log
		// lines.
		if (this.tickCounter % 900 == 0) {
			this.profiler.beginSection(StringTable.strings[0x6cbf & 0x2bb]);
			this.playerList.saveAllPlayers();
			this.saveAllWorlds(true);
			this.profiler.endSection();
		}

		this.profiler.beginSection(StringTable.strings[0xcbe & 0x70bc]);
		this.tickTimeNanos[this.tickCounter % 100] = System.nanoTime() - i;
		this.profiler.endSection();
		// These two calls close this section and the one opened at the start of tick().
		this.profiler.endSection();
	}

	public void tickWorlds() {
		this.profiler.beginSection(StringTable.strings[0x1bd & 0x42ff]);
		// Queued tasks run first while the queue lock is held, so submit() callers on other
		// threads wait until the drain ends.
		synchronized (this.scheduledTasks) {
			while (!this.scheduledTasks.isEmpty()) {
				SystemUtil.runAndGet(this.scheduledTasks.poll(), LOGGER);
			}
		}

		this.profiler.endStartSection(StringTable.strings[~0x3e41 & 0x8bf]);

		for (int i = 0; i < this.worlds.length; ++i) {
			long j = System.nanoTime();
			// shouldTickAll() returns true here, so every world ticks; an override returning false
			// limits ticking to worlds[0].
			if (i == 0 || this.shouldTickAll()) {
				ServerWorld worldserver = this.worlds[i];
				this.profiler.beginSection(worldserver.getWorldInfo().getWorldName());
				// Every 20 ticks, the players in each dimension are sent that world's total time
				// and time of day, along with a boolean game rule.
				if (this.tickCounter % 20 == 0) {
					this.profiler.beginSection(StringTable.strings[~0x5f00 & 0x3bf]);
					this.playerList.sendPacketToDimension(
							new LongPair(worldserver.getTotalWorldTime(), worldserver.getWorldTime(),
									worldserver.getGameRules().getBoolean(StringTable.strings[0xca & ~0x2d1b])),
							worldserver.dimension.getDimensionId());
					this.profiler.endSection();
				}

				this.profiler.beginSection(StringTable.strings[0x3c1 & ~0x7f1e]);

				// A throwable from either update is wrapped in a crash report carrying the world's
				// details and rethrown as ErrorWrapperException, which run() turns into a crash
				// file.
				try {
					worldserver.tickWorld();
				} catch (Throwable throwable) {
					CrashReport crashreport = CrashReport.wrap(throwable, StringTable.strings[0x12cb & ~0x7f3d]);
					worldserver.addWorldInfoToCrashReport(crashreport);
					throw new ErrorWrapperException(crashreport);
				}

				try {
					worldserver.updateEntities();
				} catch (Throwable throwable1) {
					CrashReport crashreport1 = CrashReport.wrap(throwable1, StringTable.strings[0x24df & ~0x7c3c]);
					worldserver.addWorldInfoToCrashReport(crashreport1);
					throw new ErrorWrapperException(crashreport1);
				}

				this.profiler.endSection();
				this.profiler.beginSection(StringTable.strings[0x20e5 & 0x12c6]);
				worldserver.getEntityTracker().updateTrackers();
				this.profiler.endSection();
				this.profiler.endSection();
			}

			// Written for every index, so a skipped world records only the few nanoseconds of its
			// check.
			this.tickTimes[i][this.tickCounter % 100] = System.nanoTime() - j;

		}

		this.profiler.endStartSection(StringTable.strings[0x64cd & 0x1f7]);
		this.getServiceManager().processConnections();
		this.profiler.endStartSection(DialogMessages.strings[0x1ce5 & 0x1e7]);
		this.playerList.sendPeriodicUpdate();
		this.profiler.endStartSection(StringTable.strings[0x30c6 & ~0x7d19]);

		// The extra tickables run last, after network processing and player updates.
		for (int i1 = 0; i1 < this.tickables.size(); ++i1) {
			this.tickables.get(i1).tick();
		}

		this.profiler.endSection();
	}

	public boolean shouldTickAll() {
		return true;
	}

	/**
	 * Starts run() on a new named thread and records that thread, so isOnOwnThread() and submit()
	 * can recognize it.
	 */
	public void startServerThread() {
		this.serverThread = new Thread(this, StringTable.strings[0xc7 & ~0x1618]);
		this.serverThread.start();
	}

	/** Called on exit from the main run() loop. */
	protected void onStopComplete() {
	}

	/**
	 * Hook that receives the crash report, or null when initServer() returned false.
	 */
	protected void onServerCrash(CrashReport c) {
	}

	public void logWarning(String msg) {
		LOGGER.warn(msg);
	}

	public boolean isSnooperEnabled() {
		return true;
	}

	@Override
	public boolean isOnOwnThread() {
		return Thread.currentThread() == this.serverThread;
	}

	public abstract String createWorldInfo(GameMode2 type, boolean allowCheats);

	public int getTickCount() {
		return this.tickCounter;
	}

	/**
	 * Sets the game type on each world of the static instance, looping over this server's world
	 * count.
	 */
	public void sendToAllWorlds(GameMode2 gameType) {
		for (int i = 0; i < this.worlds.length; ++i) {
			getInstance().worlds[i].getWorldInfo().setGameType(gameType);
		}

	}

	public abstract Difficulty getDifficulty();

	public String getModName() {
		return StringTableQ.strings[0xd42 & 0x134e];
	}

	public String getVersion() {
		return this.version;
	}

	public String getBrand() {
		return this.serverBrand;
	}

	public int getPlayerCount() {
		return this.playerList.getPlayerCount();
	}

	public int getMaxPlayerSlots() {
		return this.playerList.getMaxPlayers();
	}

	public synchronized String getMotd() {
		return this.motd;
	}

	public int getPlayerIdleTimeout() {
		return this.playerIdleTimeout;
	}

	public void setPlayerIdleTimeout(int playerIdleTimeout) {
		this.playerIdleTimeout = playerIdleTimeout;
	}

	@Override
	public String getName() {
		return StringTable.strings[0x7ca & 0xca];
	}

	@Override
	public TextComponent getBlockPosition() {
		return new TextNode(this.getName());
	}

	@Override
	public void setPosition(TextComponent component) {
		LOGGER.info(component.getUnformattedText());
	}

	@Override
	public boolean canUseCommand(int i, String s) {
		return true;
	}

	@Override
	public Entity getScoreboard() {
		return null;
	}

	@Override
	public boolean isOperator() {
		// The answer comes from a boolean game rule of the main world of the static instance.
		return getInstance().worlds[0].getGameRules().getBoolean(StringTableQ.strings[0x5bef & 0x2e7]);
	}

	@Override
	public void setCommandStat(CommandResult commandResultType, int i) {
	}

	public NetworkServer getServiceManager() {
		return this.serviceManager;
	}

	public boolean isSnooping() {
		return this.snooping;
	}

	public String getLocalHost() {
		return this.serverHost;
	}

	public void setLocalHost(String s) {
		this.serverHost = s;
	}

	public boolean isNetherEnabled() {
		return this.bonusChestEnabled;
	}

	/** Returns tab completions for a command or for a player name. */
	public List<String> tabComplete(CommandSender commandsender, String s, BlockPos blockpos) {
		// When s starts with a fixed prefix, the text after its first character goes to the
		// command handler. If that text lacks a second fixed string, each suggestion gets a third
		// string prepended. Otherwise s is split, and the last piece is matched case-insensitively
		// against online player names; the -1 limit keeps trailing empty pieces.
		ArrayList arraylist = Lists.newArrayList();
		if (s.startsWith(StringTableQ.strings[0x5016 & ~0x7fd1])) {
			String s1 = s.substring(1);
			boolean flag = !s1.contains(StringTableQ.strings[0x5a & 0x2a7a]);
			List list = this.commandManager.getTabCompletions(commandsender, s1, blockpos);
			if (list != null) {
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					String s2 = (String) iterator.next();
					if (flag) {
						arraylist.add(StringTableQ.strings[6 & 0x7006] + s2);
					} else {
						arraylist.add(s2);
					}
				}
			}

			return arraylist;
		} else {
			String[] astring = s.split(StringTableQ.strings[0x1bfa & 0x5e], -1);
			String s3 = astring[astring.length - 1];
			String[] astring1 = this.playerList.getPlayerNames();
			int i = astring1.length;

			for (int j = 0; j < i; ++j) {
				String s4 = astring1[j];
				if (CommandBase.startsWithIgnoreCase(s3, s4)) {
					arraylist.add(s4);
				}
			}

			return arraylist;
		}
	}

	public String getServerIp() {
		return this.serverIp;
	}

	public void setServerIp(String s) {
		this.serverIp = s;
	}

	public boolean hasLocalHost() {
		return this.serverHost != null;
	}

	public String getLevelType() {
		return this.folderName;
	}

	public void setServerType(String s) {
		this.folderName = s;
	}

	public String getWorldName() {
		return this.worldName;
	}

	public void setWorldName(String s) {
		this.worldName = s;
	}

	public boolean isDebuggingEnabled() {
		return false;
	}

	public String getImplementationName() {
		return StringTableQ.strings[~0x7628 & 0x118d];
	}

	/**
	 * Always adds one server section, and adds a second one only when a player list exists; then
	 * it returns the same report.
	 */
	public CrashReport decorateCrashReport(CrashReport crashreport) {
		crashreport.getSystemDetails().addSection(StringTable.strings[0xdc9 & 0x20f8], new ServerNameTask(this));
		if (this.playerList != null) {
			crashreport.getSystemDetails().addSection(StringTable.strings[0x10c9 & 0xfcd], new ServerInfoTask(this));
		}

		return crashreport;
	}

	public void makeProfiler() {
		this.profilerReset = true;
	}

	@Override
	public BlockPos getEntity() {
		return BlockPos.ZERO2;
	}

	@Override
	public Vec3 getChatComponent() {
		return new Vec3(0.0D, 0.0D, 0.0D);
	}

	@Override
	public World getWorld() {
		return this.worlds[0];
	}

	/**
	 * Searches the worlds in index order and returns the first entity found, or null when no world
	 * holds it.
	 */
	public Entity getPlayerByUuid(UUID uuid) {
		ServerWorld[] aworldserver = this.worlds;
		int i = aworldserver.length;

		for (int j = 0; j < i; ++j) {
			ServerWorld worldserver = aworldserver[j];
			if (worldserver != null) {
				Entity entity = worldserver.getEntityByUuid(uuid);
				if (entity != null) {
					return entity;
				}
			}
		}

		return null;
	}

	/**
	 * Dimension id -1 maps to worlds[1] and 1 maps to worlds[2]; every other id falls back to
	 * worlds[0].
	 */
	public ServerWorld getWorld(int i) {
		return i == -1 ? this.worlds[1] : (i == 1 ? this.worlds[2] : this.worlds[0]);
	}

	public int getSpawnProtectionSize() {
		return 16;
	}

	public boolean hasDataDir() {
		return this.dataDir != null;
	}

	public MinecraftSessionService getSessionService() {
		return this.sessionService;
	}

	public GameProfileRepository getProfileRepository() {
		return this.profileRepository;
	}

	public UserCache getWorldStorage() {
		return this.saveHandler;
	}

	public PlayerList getPlayerList() {
		return this.playerList;
	}

	public void setPlayerList(PlayerList list) {
		this.playerList = list;
	}

	public GameProfile[] getOnlineProfiles() {
		return this.playerList.getAllProfiles();
	}

	public String[] getOnlinePlayerNames() {
		return this.playerList.getPlayerNames();
	}

	public void setGameType(int type) {
		this.gameType = type;
	}

	public ServerStatus getServerStatusState() {
		return this.serverStatus;
	}

	/**
	 * Zeroing lastInfoTime normally makes the next tick() refresh the status player data right
	 * away.
	 */
	public void resetTickTimer() {
		this.lastInfoTime = 0L;
	}

	public int getPlayerGameTypeId() {
		return gameType;
	}

	public Proxy getProxy() {
		return this.proxy;
	}

	public boolean isBannedPlayersEnabled() {
		return this.bannedPlayersEnabled;
	}

	public void setSnapshotting(boolean b) {
		this.bannedPlayersEnabled = b;
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static AbstractServer getInstance() {
		return instance;
	}

	public CommandHandler getCommandHandler() {
		return this.commandManager;
	}

	public KeyPair getKeyPair() {
		return this.keyPair;
	}

	public void setKeyPair(KeyPair keyPair) {
		this.keyPair = keyPair;
	}

	protected void setInstance() {
		instance = this;
	}

	public boolean isStopping() {
		return this.serverStopping;
	}

	public boolean isServerStarted() {
		return this.serverStarted;
	}

	public boolean isServerStopped() {
		return this.serverStopped;
	}

	protected abstract boolean initServer();

	/**
	 * Marks the server stopped first, so saveAllWorlds() and stop() skip saving afterwards. It
	 * then flushes storage, clears chunk caches, deletes the main world's save by name and ends
	 * the run loop.
	 */
	public void unloadAll() {
		this.stopped = true;
		this.getStorage().flushCache();

		for (int i = 0; i < this.worlds.length; ++i) {
			ServerWorld worldserver = this.worlds[i];
			if (worldserver != null) {
				worldserver.clearChunkCache();
			}
		}

		this.getStorage().deleteWorld(this.worlds[0].getSaveFormat().getName());
		this.stopRunning();
	}

	public SaveHandler getStorage() {
		return this.storage;
	}

	/**
	 * Hardcore worlds are forced to HARD. In single player, spawning depends only on PEACEFUL.
	 * Otherwise the two flags come from shouldSaveOnStop() and pvpEnabled.
	 */
	public void setDifficulty(Difficulty difficulty) {
		for (int i = 0; i < this.worlds.length; ++i) {
			World world = this.worlds[i];
			if (world != null) {
				if (world.getWorldInfo().isHardcore()) {
					world.getWorldInfo().setDifficulty(Difficulty.HARD);
					world.setAllowedSpawnTypes(true, true);
				} else if (this.hasLocalHost()) {
					world.getWorldInfo().setDifficulty(difficulty);
					world.setAllowedSpawnTypes(world.getDifficulty() != Difficulty.PEACEFUL, true);
				} else {
					world.getWorldInfo().setDifficulty(difficulty);
					world.setAllowedSpawnTypes(this.shouldSaveOnStop(), this.pvpEnabled);
				}
			}
		}

	}

	protected boolean shouldSaveOnStop() {
		return true;
	}

	public boolean canInteract(World world, BlockPos bpos, PlayerEntity eh) {
		return false;
	}

	public int getMaxWorldSize() {
		return 29999984;
	}

	public int getBuildHeight() {
		return 256;
	}

	public void setOnlineMode(boolean b) {
		this.onlineMode = b;
	}

	public boolean isOnlineMode() {
		return this.onlineMode;
	}

	/**
	 * Whether a joining player gets an offline profile when the session service cannot be
	 * reached: only a server running inside the game lets them in that way.
	 */
	public boolean allowsOfflineFallback() {
		return !this.isDedicatedServer();
	}

	public void setDirty(boolean b) {
		this.allowFlight = b;
	}

	public boolean isDirty() {
		return this.allowFlight;
	}

	public abstract GameMode2 createWorldSettings();

	public abstract boolean canSkipNight0();

	public abstract boolean canSkipNight1();

	public abstract boolean isDedicatedServer();

	public abstract boolean isLoadingChunks();

	public abstract boolean isDedicated();

	public abstract boolean hasGui();

	/**
	 * Achievements are always announced to the player list; no server setting turns that off.
	 */
	public boolean isReady() {
		return true;
	}

	/**
	 * No server setting forces the default game mode, so a joining player keeps the mode saved
	 * with it.
	 */
	public boolean getForceGamemode() {
		return false;
	}

	public abstract int getMaxPlayers();

	public void setPvp(boolean b) {
		this.pvpEnabled = b;
	}

	public boolean isPvpEnabled() {
		return this.pvpEnabled;
	}

	public void setDemoMode(boolean flag) {
		this.demoMode = flag;
	}

	/**
	 * When a particular file exists in the world directory, the brand is replaced with a string
	 * built from string and that file's name, and the version with a fixed string.
	 */
	protected void loadWorldInfo(String string, SaveFormat isaveformat) {

		File worldspecialdir = new File(isaveformat.getWorldDirectory(), StringTable.strings[0x44e7 & ~0x7f4c]);
		if (worldspecialdir.isFile()) {
			this.setBrand(StringTable.strings[0x2fc & 0xa6] +
		string +
		StringTableQ.strings[~0x7f59 & 0x204e] + worldspecialdir.getName(), StringTableQ.strings[0x458 & ~0x2ecb]);
		}

	}

	/**
	 * Off the server thread and before shutdown, the callable is wrapped and queued for the next
	 * tickWorlds(). Otherwise it runs at once on the caller's thread, and its result or exception
	 * becomes a completed future. The stopping check happens under the queue lock, matching the
	 * shutdown drain in run().
	 */
	public <V> ListenableFuture<V> submit(Callable<V> callable) {
		Validate.notNull(callable);
		if (!this.isOnOwnThread()) {
			ListenableFutureTask task = ListenableFutureTask.create(callable);
			synchronized (this.scheduledTasks) {
				if (!this.isStopping()) {
					((Queue) this.scheduledTasks).add(task);
					return task;
				}
			}
		}
		try {
			return Futures.immediateFuture(callable.call());
		} catch (Exception ex) {
			return (ListenableFuture) Futures.immediateFailedCheckedFuture(ex);
		}
	}

	@Override
	public ListenableFuture<Object> submit(Runnable runnable) {
		Validate.notNull(runnable);
		// Executors.callable gives a null result, so the returned future completes with null.
		return this.submit(Executors.callable(runnable));
	}

	public void setBrand(String string, String string2) {
		this.serverBrand = string;
		this.version = string2;
	}

	public void setSnooping(boolean snooping) {
		this.snooping = snooping;
	}

}
