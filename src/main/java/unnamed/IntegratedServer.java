package unnamed;

import com.google.common.util.concurrent.Futures;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the game server inside the client for the client's chosen world. The main constructor sets
 * the host name, world and type and installs an IntegratedPlayerList; initServer then sets flags
 * and a key pair and calls loadWorld, which builds three worlds from one save state. Each tick
 * follows the client: while the client reports its world paused, the server saves once and only
 * drains scheduled tasks, and otherwise it ticks normally and copies render distance and
 * difficulty from the client. createWorldInfo binds a port and starts a LanThread, which stop and
 * stopRunning interrupt.
 */
public class IntegratedServer extends AbstractServer {
	private static final Logger LOGGER2 = LogManager.getLogger();
	private final GameClient host;
	private LanThread lanThread;
	/**
	 * The pause state seen at the last tick, compared with the new one so that saving happens only
	 * on the change to paused.
	 */
	private boolean paused;
	private final ItemProperties settings;
	/**
	 * Set once a port is bound and never cleared in this class.
	 */
	private boolean lanOpened;

	public IntegratedServer(GameClient client, String worldName, String serverType, ItemProperties properties) {
		super(new File(client.gameDir, StringTable3.strings[0x227f & ~0x7d0c]), client.getProxy(), new File(client.gameDir, serverDir.getName()));
		setLocalHost(client.getSession().getUsername());
		setWorldName(worldName);
		setServerType(serverType);
		setDemoMode(properties.isHidden());
		setGameType(256);
		setPlayerList(new IntegratedPlayerList(this));
		host = client;
		settings = properties;
	}

	/**
	 * Leaves settings null. initServer, canSkipNight1 and createWorldSettings read settings, so they
	 * need the other constructor.
	 */
	public IntegratedServer(GameClient client) {
		super(client.getProxy(), new File(client.gameDir, serverDir.getName()));
		host = client;
		settings = null;
	}

	@Override
	protected boolean initServer() {
		LOGGER2.info(StringTable3.strings[0x274 & 0x3af6]);
		setSnooping(true);
		setPvp(true);
		setOnlineMode(true);
		setSnapshotting(true);
		setDirty(true);
		LOGGER2.info(StringTable3.strings[0x27d & 0x4375]);
		setKeyPair(CryptoUtil.generateRsaKeyPair());
		loadWorld(getWorldName(), getLevelType(), settings.getSeed(), settings.getTool(), settings.getDisplayName());
		// The server address text is the host name, a table string and the world name from
		// worlds[0]'s info, so loadWorld must have filled worlds first.
		setServerIp(getLocalHost() + ShaderStrings.strings[0xb38 & 0x145b] + worlds[0].getWorldInfo().getWorldName());
		return true;
	}

	@Override
	protected void loadWorld(String saveName, String worldName, long seed, BlockMaterial material, String displayName) {
		prepareLevel(saveName);
		SaveFormat saveFormat = getStorage().getMapStorage(saveName, true);
		loadWorldInfo(getWorldName(), saveFormat);
		SaveState saveState = saveFormat.loadSaveState();
		worlds = new ServerWorld[3];
		// tickTimes holds 100 slots per world, so it is sized after worlds.
		tickTimes = new long[worlds.length][100];
		loadWorldInfo(getWorldName(), saveFormat);

		// A fresh save state is built from settings when none was stored; a stored one only has
		// its world name replaced.
		if (saveState == null) {
			saveState = new SaveState(settings, worldName);
		} else {
			saveState.setWorldName(worldName);
		}

		for (int index = 0; index < worlds.length; ++index) {
			// slot 1 holds dimension -1, slot 2 dimension 1
			int dimension = 0;

			if (index == 1) {
				dimension = -1;
			}

			if (index == 2) {
				dimension = 1;
			}

			// Only slot 0 gets a full world and a saveAndTick. The other slots wrap worlds[0], so
			// the loop order must create it first.
			if (index == 0) {
				worlds[index] = (ServerWorld) new DaylightGameScreen(this, saveFormat, saveState, dimension, profiler).initWorld();
				worlds[index].saveAndTick(settings);
			} else {
				worlds[index] = (ServerWorld) new ChunkGeneratorWrapper(this, saveFormat, dimension, worlds[0], profiler).initWorld();
			}

			worlds[index].addWorldListener(new WorldEventForwarder(this, worlds[index]));
		}

		getPlayerList().setWorlds(worlds);

		// A world with no stored difficulty takes the difficulty from the client's game settings.
		if (worlds[0].getWorldInfo().getDifficulty() == null) {
			setDifficulty(host.gameSettings.difficulty);
		}

		prepareStartRegion();
	}

	public void stopServer() {
		setInstance();
	}

	@Override
	public boolean hasGui() {
		return true;
	}

	@Override
	public String createWorldInfo(GameMode2 gameMode, boolean bypassChecks) {
		try {
			// -1 remains when findAvailablePort throws, and the fallback below then replaces it.
			int port = -1;

			try {
				port = PortUtil.findAvailablePort();
			} catch (IOException ignored) {
				;
			}

			// fall back to a fixed port when none was found
			if (port <= 0) {
				port = 25564;
			}

			// A failed bind throws IOException, so the method returns null before lanOpened or the
			// thread are set.
			getServiceManager().bind2(null, port);
			LOGGER2.info(StringTable3.strings[0x27f & 0x67b] + port);
			lanOpened = true;
			lanThread = new LanThread(getServerIp(), port + StringTableQ.strings[0x6198 & ~0x7fcb]);
			lanThread.start();
			getPlayerList().setSpawnPoint(gameMode);
			getPlayerList().setBypassChecks(bypassChecks);
			// The returned text is the port followed by a table string.
			return port + StringTableQ.strings[0x110 & 0x91];
		} catch (IOException exception) {
			return null;
		}
	}

	@Override
	public void tick() {
		boolean wasPaused = paused;
		paused = GameClient.getInstance().getIntegratedWorld() != null && GameClient.getInstance().isIntegratedPaused();

		// Saving runs once, on the tick where the state turns to paused.
		if (!wasPaused && paused) {
			LOGGER2.info(StringTable3.strings[0x276 & 0x1677]);
			getPlayerList().saveAllPlayers();
			saveAllWorlds(false);
		}

		if (paused) {
			// While paused, the server skips its own tick but still runs queued tasks, draining
			// the queue while holding its lock.
			synchronized (scheduledTasks) {
				while (!scheduledTasks.isEmpty()) {
					SystemUtil.runAndGet(scheduledTasks.poll(), LOGGER2);
				}
			}
		} else {
			super.tick();

			// A render distance change in the client settings is pushed to the player list's view
			// distance.
			if (host.gameSettings.renderDistance != getPlayerList().getViewDistance()) {
				LOGGER2.info(StringTable3.strings[0x2277 & ~0x6888], new Object[] { Integer.valueOf(host.gameSettings.renderDistance), Integer.valueOf(getPlayerList().getViewDistance()) });
				getPlayerList().setViewDistance(host.gameSettings.renderDistance);
			}

			if (host.currentWorld != null) {
				SaveState serverState = worlds[0].getWorldInfo();
				SaveState clientState = host.currentWorld.getWorldInfo();

				// An unlocked server follows any difficulty change on the client. Once the
				// difficulties agree, a lock on the client's world is copied to every server
				// world.
				if (!serverState.isDifficultyLocked() && clientState.getDifficulty() != serverState.getDifficulty()) {
					LOGGER2.info(StringTable3.strings[~0x7987 & 0xbf8], new Object[] { clientState.getDifficulty(), serverState.getDifficulty() });
					setDifficulty(clientState.getDifficulty());
				} else if (clientState.isDifficultyLocked() && !serverState.isDifficultyLocked()) {
					LOGGER2.info(StringTable3.strings[0x62f9 & 0x1b79], new Object[] { clientState.getDifficulty() });
					ServerWorld[] allWorlds = worlds;
					int count = allWorlds.length;

					for (int index = 0; index < count; ++index) {
						ServerWorld world = allWorlds[index];

						if (world != null) {
							world.getWorldInfo().setDifficultyLocked(true);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean canSkipNight1() {
		return settings.isTransparent();
	}

	@Override
	public GameMode2 createWorldSettings() {
		return settings.getMaterial();
	}

	@Override
	public Difficulty getDifficulty() {
		// Reads the client's current world when there is one, and otherwise the client's settings,
		// instead of the server's own state.
		return host.currentWorld == null ? host.gameSettings.difficulty : host.currentWorld.getWorldInfo().getDifficulty();
	}

	@Override
	public boolean isNetherEnabled() {
		return true;
	}

	@Override
	public void setDifficulty(Difficulty difficulty) {
		super.setDifficulty(difficulty);

		// Keeps the client's world info in step with the server's difficulty.
		if (host.currentWorld != null) {
			host.currentWorld.getWorldInfo().setDifficulty(difficulty);
		}
	}

	@Override
	public boolean isLoadingChunks() {
		return true;
	}

	@Override
	public boolean isDedicatedServer() {
		return false;
	}

	@Override
	public File getDataDirectory() {
		return host.gameDir;
	}

	@Override
	protected void onServerCrash(CrashReport report) {
		host.setCrashReport(report);
	}

	@Override
	public void stopRunning() {
		// Waits until the host's player has been removed by a submitted task before the base
		// shutdown runs.
		Futures.getUnchecked(submit(new PlayerDisconnectTask(this)));
		super.stopRunning();

		// Both stop paths interrupt and drop the LAN thread, and the null check makes a second
		// call do nothing.
		if (lanThread != null) {
			lanThread.interrupt();
			lanThread = null;
		}
	}

	@Override
	public void sendToAllWorlds(GameMode2 gameMode) {
		getPlayerList().setSpawnPoint(gameMode);
	}

	@Override
	public void stop() {
		super.stop();

		if (lanThread != null) {
			lanThread.interrupt();
			lanThread = null;
		}
	}

	public boolean isLanOpened() {
		return lanOpened;
	}

	@Override
	public boolean canSkipNight0() {
		return false;
	}

	@Override
	protected CommandRegistry createTaskHandler() {
		return new IntegratedNetworkHandler();
	}

	@Override
	public CrashReport decorateCrashReport(CrashReport report) {
		report = super.decorateCrashReport(report);
		// Both sections are filled by Callable tasks that hold this server.
		report.getSystemDetails().addSection(StringTableQ.strings[0x161b & ~0x7560], new ServerMotdTask(this));
		report.getSystemDetails().addSection(StringTable3.strings[0x1a7e & ~0x7c85], new ServerBrandTask(this));
		return report;
	}

	@Override
	public boolean isDedicated() {
		return false;
	}

	@Override
	public int getMaxPlayers() {
		return 4;
	}
}
