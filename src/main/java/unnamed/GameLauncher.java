package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The root of the add-on features, made by GameClient before anything else of them. It holds the
 * event bus they talk over and, once the game has started, the add-on state (GameClient2) with its
 * module registry. Ticks and HUD draws reach the add-on through the events the game posts.
 */
public class GameLauncher {
    /**
     * The game's icon, drawn beside players that use the add-on.
     */
    public static final ResourceLocation GAME_ICON = new ResourceLocation("textures/gui/icon.png");
    /**
     * Marks the button that shows the player's own head instead of a fixed icon.
     */
    public static final ResourceLocation LOGO_KEY = new ResourceLocation("textures/gui/logo.png");
    private static GameLauncher instance;
    public final GameClient game;
    private final EventBus eventBus = new EventBus();
    private final Logger logger = LogManager.getLogger("Launcher");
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

    public GameLauncher(GameClient client) {
        instance = this;
        this.game = client;
        this.startTime = System.currentTimeMillis();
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
    public void onStartup(LoadingScreen loadingScreen) {
        this.componentManager = new GameClient2(this.game);
        this.componentManager.initialize();
        this.initialized = true;
        this.eventBus.register(ClearAction.class, event -> this.componentManager.tick());
        this.eventBus.register(ObjectAction.class, event -> this.componentManager.renderEntities());
        this.eventBus.post(new GameEvent(this));
    }

    public void shutdown() {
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

    public ResolutionScaler getResolutionScaler() {
        return new ResolutionScaler(this.game);
    }
}
