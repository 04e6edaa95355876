/*
 * Holds the client's view of one listed player: profile, latency, game-mode fields, points,
 * timestamps and lazily loaded skin and cape textures. The first call to getSkin or getCape starts
 * one texture fetch, and TextureCallback writes skin, model and cape back into the package-visible
 * fields when textures arrive. skinOverride and customSkin are public fields that getSkin and
 * getDisplayName prefer when the visibility setting is on.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
    private boolean requested;
    public String model;
    private TextComponent world;
    public ResourceLocation skinOverride;
    private int gameMode;
    private int latency;
    private int points;
    private long lastUpdate;
    ResourceLocation cape;
    private long joinTime;
    private final GameProfile profile;
    /**
     * Set the first time loadProfile runs and never cleared in this class, so each instance asks
     * for its textures at most once.
     */
    private boolean fetching = false;
    private long updateTime;
    public String customSkin;
    private GameMode2 tracker;
    ResourceLocation skin;

    public void setWorld(TextComponent newWorld) {
        this.world = newWorld;
    }

    public void setJoinTime(long time) {
        this.joinTime = time;
    }

    public void setLastUpdate(long time) {
        this.lastUpdate = time;
    }

    public void setPoints(int newPoints) {
        this.points = newPoints;
    }

    public int getGameMode() {
        return this.gameMode;
    }

    /**
     * The counters and timestamps start at zero; tracker, world and latency keep their defaults
     * until set.
     */
    public PlayerInfo(GameProfile profile) {
        this.gameMode = 0;
        this.points = 0;
        this.lastUpdate = 0L;
        this.updateTime = 0L;
        this.joinTime = 0L;
        this.profile = profile;
    }

    public long getJoinTime() {
        return this.joinTime;
    }

    protected void setTracker(GameMode2 tracker) {
        this.tracker = tracker;
    }

    public GameMode2 getTracker() {
        return this.tracker;
    }

    /**
     * Looks up the team by the profile name in the current world's scoreboard, so it needs a
     * current world.
     */
    public ScoreTeam getPlayerInfo() {
        return GameClient.getInstance().currentWorld.getScoreboard().getPlayerTeam(this.getProfile().getName());
    }

    public ResourceLocation getCape() {
        // Until the fetch answers, the cape stays null and each call returns null.
        if (this.cape == null) {
            this.loadProfile();
        }

        return this.cape;
    }

    /**
     * For example, with no skin, no override, the option enabled and no earlier request, the first
     * call starts the profile fetch, queues one image load and returns the SkinSelector default
     * for the profile id.
     */
    public ResourceLocation getSkin() {
        if (this.skin == null) {
            this.loadProfile();
        }

        // requested limits this to one queued image load per instance, and it only happens after
        // the profile fetch has begun.
        if (this.skin == null && this.fetching && this.skinOverride == null && !this.requested && OptionsPanel2.instance.isEnabled()) {
            this.requested = true;
            GameLauncher.getInstance().queueImageLoad(this.getProfile().getName(), this);
        }

        if (this.skinOverride != null && OptionsPanel2.instance.visibleSetting.getBoolean()) {
            return this.skinOverride;
        } else {
            // When the override is hidden, a fetched skin comes first, then the override, then a
            // default chosen by the profile id.
            return this.skin != null ? this.skin : (this.skinOverride != null ? this.skinOverride : SkinSelector.skinFor(this.profile.getId()));
        }
    }

    public int getPoints() {
        return this.points;
    }

    public String getDisplayName() {
        // Same order as getSkin: a visible customSkin wins, then model, then customSkin, then a
        // name chosen by the profile id.
        if (this.customSkin != null && OptionsPanel2.instance.visibleSetting.getBoolean()) {
            return this.customSkin;
        } else {
            return this.model == null ? (this.customSkin == null ? SkinSelector.getModelName(this.profile.getId()) : this.customSkin) : this.model;
        }
    }

    public int getLatency() {
        return this.latency;
    }

    public void setUpdateTime(long time) {
        this.updateTime = time;
    }

    public boolean hasSkin() {
        return this.skin != null;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    protected void loadProfile() {
        // The lock and flag together make sure that concurrent first calls start only one fetch;
        // the callback arrives later, so the fields may still be null right after this returns.
        synchronized (this) {
            if (!this.fetching) {
                this.fetching = true;
                GameClient.getInstance().getSkinCache().fetchTextures(this.profile, new TextureCallback(this), true);
            }
        }
    }

    /**
     * Copies the profile, game type, ping and display text from the entry; the int game mode and
     * the counters still start at zero.
     */
    public PlayerInfo(ProfileEntry entry) {
        this.gameMode = 0;
        this.points = 0;
        this.lastUpdate = 0L;
        this.updateTime = 0L;
        this.joinTime = 0L;
        this.profile = entry.getProfile();
        this.tracker = entry.getGameType();
        this.latency = entry.getPing();
        this.world = entry.getItem();
    }

    public TextComponent getWorld() {
        return this.world;
    }

    protected void setLatency(int latencyIn) {
        this.latency = latencyIn;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public GameProfile getProfile() {
        return this.profile;
    }

    public void setGameMode(int mode) {
        this.gameMode = mode;
    }
}
