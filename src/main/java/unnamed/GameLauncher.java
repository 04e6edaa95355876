package unnamed;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.UUID;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The root of the add-on features, made by GameClient before anything else of them. It holds the
 * event bus they talk over and, once the game has started, the add-on state (GameClient2) with its
 * module registry and settings, and the add-on's own managers (animation models, free-look camera,
 * chunk animation, cosmetics, rich presence). Ticks and HUD draws reach the add-on through the
 * events the game posts.
 */
public class GameLauncher {
    /**
     * The game's icon, drawn beside players that use the add-on.
     */
    public static final ResourceLocation GAME_ICON = new ResourceLocation(LabelStrings.strings[0x165]);
    /**
     * Marks the button that shows the player's own head instead of a fixed icon.
     */
    public static final ResourceLocation LOGO_KEY = new ResourceLocation(LabelStrings.strings[0x166]);
    private static GameLauncher instance;
    public final GameClient game;
    private final EventBus eventBus = new EventBus();
    private final Logger logger = LogManager.getLogger(LabelStrings.strings[0x167]);
    /**
     * When the launcher was made, in milliseconds, for the session timer.
     */
    public final long startTime;
    /**
     * The add-on state; null until onStartup.
     */
    public GameClient2 componentManager;
    /**
     * True once onStartup has built the add-on state.
     */
    public boolean initialized;
    /**
     * Whether player animations can be played; a resource that fails to load turns it off.
     */
    public boolean canPlay = true;
    /**
     * Whether the rich-presence client can run here: its connection exists for Windows, Linux and
     * macOS only. The rich-presence module shows a message instead of switching on elsewhere.
     */
    public final boolean singleplayer;
    /**
     * The player animation models and poses, and the emote ids and names; loaded in onStartup
     * before the modules, which read canPlay.
     */
    public ResourceRegistry textureSet;
    /**
     * The free-look camera (Perspective module): its own yaw and pitch while active.
     */
    public CameraSmoother cameraUtil;
    /**
     * Slides chunks into place as they load (the chunk animation module).
     */
    public HoverAnimator configHolder;
    /**
     * Draws the players' cosmetics and steps their animations.
     */
    public PlayerHeldRenderer skinManager;
    /**
     * The rich-presence client thread.
     */
    public StatusReporter notifier;
    /**
     * The add-on's title font and its small font, set once the add-on has made its fonts.
     */
    public TextRenderer primaryDisplay;
    public TextRenderer secondaryDisplay;
    /**
     * Set when a newer version than this one is known; the title screen then asks for the
     * download once. No newer version is ever known here, as the code names no address to learn
     * of one from, so it stays false.
     */
    public boolean updateRequired;
    /**
     * The saved cache entries that the cache screens list and edit; set in onStartup, once the
     * add-on's directory exists.
     */
    public CacheEntryStore cacheManager;
    /**
     * Marks the cached HUD for a redraw as many times a second as the video option asks
     * (MapOverlayRenderer); set in onStartup and stopped on shutdown.
     */
    public PeriodicTaskScheduler hudUpdater;
    /** The anti-cheat thread (the Anti Cheat video option), or null while it was never on. */
    public MonitorThread monitorThread;
    /**
     * The emote wheel; made in onStartup. GameClient closes it on shutdown, which sends an emote
     * chosen while it was open.
     */
    public ScrollableItemPanel resourceLoader;
    /**
     * The connection over which a played emote reaches the other players of the add-on.
     */
    public final EmoteNetwork network = new EmoteNetwork(this.logger);
    public final AnalysisThread.Analysis analysis = new AnalysisThread.Analysis();

    public GameLauncher(GameClient client) {
        instance = this;
        this.game = client;
        this.startTime = System.currentTimeMillis();
        String os = System.getProperty(StringTableQ.strings[0x160]).toLowerCase();
        this.singleplayer = os.contains(ShaderStrings.strings[0x1c7]) || os.contains(ShaderStrings.strings[0x1cb]) || os.contains(ShaderStrings.strings[0x1c8]);
    }

    public static GameLauncher getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public Logger getLogger() {
        return this.logger;
    }

    /**
     * Called once the game's own parts exist: builds and initializes the add-on state, ticks it
     * on every game tick and draws its HUD elements with the game's HUD, then tells every listener
     * that the add-on is ready.
     */
    public void onStartup(ProgressOverlay loadingScreen) {
        this.textureSet = new ResourceRegistry(this);
        this.componentManager = new GameClient2(this.game);
        // Made before the add-on's settings load, since a saved redraw rate is handed to it then;
        // until then it runs at the video option's default of 60.
        this.hudUpdater = new PeriodicTaskScheduler(this.game, 60);
        this.componentManager.initialize();
        this.cacheManager = new CacheEntryStore(new File(GameClient2.LATEST_VERSION, LabelStrings.strings[0x168]));
        this.cacheManager.load();
        this.primaryDisplay = GameClient2.titleFont;
        this.secondaryDisplay = GameClient2.smallFont;
        this.cameraUtil = new CameraSmoother(this.game);
        this.configHolder = new HoverAnimator(this.game);
        this.skinManager = new PlayerHeldRenderer(this.game, this.getService(PlayerOptions.class));
        this.notifier = new StatusReporter(this.game, this.getService(OptionsScreen2.class));
        this.notifier.start();
        this.resourceLoader = new ScrollableItemPanel(this.game);
        this.initialized = true;
        this.eventBus.register(ClearAction.class, event -> {
            this.componentManager.tick();
            this.cameraUtil.updateState();
        });
        this.eventBus.register(ObjectAction.class, event -> this.componentManager.renderEntities());
        this.eventBus.post(new GameEvent(this));
    }

    public void shutdown() {
        if (this.hudUpdater != null) {
            this.hudUpdater.stop();
        }
        if (this.componentManager != null) {
            this.componentManager.shutdown();
        }
    }

    /**
     * The registered module of exactly this class, or null when there is none (or before
     * startup).
     */
    public <T> T getService(Class<T> type) {
        if (this.componentManager == null || this.componentManager.componentRegistry == null) {
            return null;
        }
        return type.cast(this.componentManager.componentRegistry.getComponentsByClass().get(type));
    }

    /**
     * Asked for by the title screen when updateRequired is set. No address to download an update
     * from is configured, so there is nothing to fetch; this only says so in the log.
     */
    public void downloadUpdate() {
        this.logger.info(LabelStrings.strings[0x169]);
    }

    /**
     * Asked for by the title screen the first time it shows. Announcements would be read from a
     * configured address, and none is configured, so there are none.
     */
    public void fetchAnnouncements() {
        this.logger.info(LabelStrings.strings[0x16a]);
    }

    public ResolutionScaler getResolutionScaler() {
        return new ResolutionScaler(this.game);
    }

    /**
     * The client brand: the name the crash reports and the server see.
     */
    public String buildUserAgent() {
        return LabelStrings.strings[0x16b];
    }

    /**
     * The brand sent to the server on joining; the same for the integrated server (null) and
     * for a remote one.
     */
    public String getClientBrand(Object server) {
        return this.buildUserAgent();
    }

    /**
     * The title shown for where the player plays: the server's name, or "Singleplayer" without
     * a server.
     */
    public String getTrackTitle(OptionBase server) {
        return server == null ? LabelStrings.strings[0x16c] : server.serverName;
    }

    /**
     * Opens a link in the system browser; a failure is only logged.
     */
    public void performAction(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            this.logger.error(LabelStrings.strings[0x16d] + url, e);
        }
    }

    /**
     * Plays an emote (an id of the texture set's nameById) on the player with the given id, if
     * that player is in the world and can play animations; an unknown emote plays nothing.
     */
    public void selectSlot(UUID playerId, int emoteId) {
        if (this.game.currentWorld == null || this.textureSet == null) {
            return;
        }
        PlayerEntity player = this.game.currentWorld.getPlayerByUUID(playerId);
        String name = this.textureSet.nameById.get(emoteId);
        if (player != null && player.animator != null && name != null) {
            player.animator.setAnimation(player, this.textureSet.entriesByKey.get(name));
        }
    }

    /**
     * Loads the skin stored under a player's name, from the address AbstractClientPlayer.cacheSkin
     * loads skins by name from, for a player whose own skin is missing. Once it is there, TagFilter
     * notes whether its arms are slim and makes it the player's skin override. A name already
     * loaded is not loaded again.
     */
    public void queueImageLoad(String name, PlayerInfo info) {
        ResourceLocation location = AbstractClientPlayer.getSkinForName(name);
        TextureManager textures = this.game.getRenderManager();
        if (textures.getTexture(location) == null) {
            String url = String.format(StringTable2.strings[2964 & 4993], ChatColor.stripColor(name));
            textures.loadTexture(location, new RemoteImageTexture(null, url, SkinSelector.skinFor(PlayerEntity.getOfflineUUID(name)), new TagFilter(this, info, location)));
        } else {
            info.skinOverride = location;
        }
    }

    /**
     * Downloads an image from url into a new texture and hands its location to callback once
     * the image is there. Each call starts its own download; a failed one never calls back.
     */
    public void requestAsync(String url, Consumer<ResourceLocation> callback) {
        ResourceLocation textureLocation = new ResourceLocation(SoundInfoStrings.strings[0x3db] + Integer.toHexString(url.hashCode()));
        RemoteImageTexture texture = new RemoteImageTexture(null, url, null, null) {
            @Override
            public void setImage(BufferedImage image) {
                super.setImage(image);
                if (image != null) {
                    callback.accept(textureLocation);
                }
            }
        };
        this.game.getRenderManager().loadTexture(textureLocation, texture);
    }
}
