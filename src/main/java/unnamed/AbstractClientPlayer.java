/*
 * Holds a client-side player's stripped name, its skin sources and a cached player-list entry, and
 * chooses which texture to render for it. The constructor strips colour codes from the profile
 * name and, if the name passes PatternMatcher, fetches cosmetics, either flags the local player or
 * queues the name, and requests emoji, overlay and model data. getSkinLocation walks a priority
 * chain, and several getters fall back to SkinSelector when no PlayerInfo entry exists. That entry
 * is looked up lazily by UUID and kept once found.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public abstract class AbstractClientPlayer extends PlayerEntity {
   /**
    * Set through setCustomSkin. It outranks fallbackSkin but loses to an active cosmetic skin.
    */
   private ResourceLocation customSkin = null;
   private final CosmeticFetcher skinData;
   private final PlayerOptions playerOptions;
   private PlayerInfo playerInfo;
   private ResourceLocation fallbackSkin = null;
   public boolean isLocalPlayer;
   private String name;

   public void setCustomSkin(ResourceLocation skin) {
      this.customSkin = skin;
   }

   @Override
   public boolean isSpectator() {
      // Looks the entry up by game-profile id on every call rather than through the cached
      // getPlayerInfo, so it returns false while the player is absent from the list.
      PlayerInfo playerInfo = GameClient.getInstance().getIntegratedWorld().getPlayerInfo(this.getGameProfile().getId());
      return playerInfo != null && playerInfo.getTracker() == GameMode2.SPECTATOR;
   }

   public String getSkinType() {
      PlayerInfo playerInfo = this.getPlayerInfo();
      // With no list entry, the model name comes from SkinSelector keyed by UUID.
      return playerInfo == null ? SkinSelector.getModelName(this.getUniqueID()) : playerInfo.getDisplayName();
   }

   public boolean hasPlayerInfo() {
      return this.getPlayerInfo() != null;
   }

   public AbstractClientPlayer(World worldIn, GameProfile playerProfile) {
      super(worldIn, playerProfile);
      GameLauncher game = GameLauncher.getInstance();
      this.name = playerProfile.getName();
      this.skinData = new CosmeticFetcher();
      this.playerOptions = game.getService(PlayerOptions.class);
      // A null or empty name skips all cosmetic and texture loading, and isLocalPlayer stays
      // false.
      if (this.name != null && !this.name.isEmpty()) {
         this.name = ChatColor.stripColor(this.name);
         // On a failed match the constructor returns early, leaving skinData constructed but never
         // fetched.
         if (!PatternMatcher.matchesPattern(this.name)) {
            return;
         }

         this.skinData.fetchCosmetic(game, this.name);
         if (game.componentManager.gameState.musicToggle.getBoolean()) {
            // Compares the colour-stripped name to the session username exactly, so a case
            // difference sends the name to PendingNames instead.
            if (this.name.equals(game.game.getSession().getUsername())) {
               this.isLocalPlayer = true;
            } else {
               PendingNames.add(this.name);
            }
         }

         TextureLoader.loadEmojiTexture(this);
         TextureLoader.loadOverlayTexture(this);
         ModelCache.getModel(this);
      }

   }

   public ResourceLocation getSkinLocation() {
      // Priority order: disabled skins give null, then the current cosmetic frame (only while
      // cosmeticSkins is on), then customSkin, fallbackSkin and finally the list entry.
      if (!DisplayHelper.areSkinsEnabled()) {
         return null;
      } else if (this.playerOptions.cosmeticSkins.getBoolean() && this.skinData.getCosmetic() != null) {
         return this.skinData.getCosmetic().currentFrame();
      } else if (this.customSkin != null) {
         return this.customSkin;
      } else if (this.fallbackSkin != null) {
         return this.fallbackSkin;
      } else {
         PlayerInfo playerInfo = this.getPlayerInfo();
         return playerInfo == null ? null : playerInfo.getCape();
      }
   }

   public static ResourceLocation getSkinForName(String name) {
      // The location is a fixed table prefix followed by the name with colour codes removed.
      return new ResourceLocation(StringTableQ.strings[7666 & ~23615] + ChatColor.stripColor(name));
   }

   public CosmeticFetcher getSkinData() {
      return this.skinData;
   }

   public void setFallbackSkin(ResourceLocation skin) {
      this.fallbackSkin = skin;
   }

   public ResourceLocation getSkinOrDefault() {
      PlayerInfo playerInfo = this.getPlayerInfo();
      return playerInfo == null ? SkinSelector.skinFor(this.getUniqueID()) : playerInfo.getSkin();
   }

   public String getName() {
      return this.name;
   }

   protected PlayerInfo getPlayerInfo() {
      // A null lookup is not cached, so the lookup repeats on each call until an entry appears;
      // after that the first entry found is kept.
      if (this.playerInfo == null) {
         this.playerInfo = GameClient.getInstance().getIntegratedWorld().getPlayerInfo(this.getUniqueID());
      }

      return this.playerInfo;
   }

   public float getFovMultiplier() {
      float f = 1.0F;
      if (this.abilities.isFlying) {
         f *= 1.1F;
      }

      // Scales by the average of 1 and movement speed divided by fly speed. For example, flying at
      // 0.1 speed with 0.05 fly speed gives 1.1 × (2 + 1) / 2 = 1.65.
      f = (float)(f * ((this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue() / this.abilities.getFlySpeed() + 1.0D) / 2.0D));
      // A zero fly speed or a non-finite result resets to 1.0, which also drops the flying bonus.
      if (this.abilities.getFlySpeed() == 0.0F || Float.isNaN(f) || Float.isInfinite(f)) {
         f = 1.0F;
      }

      if (this.isUsingItem() && this.getItemInUse().getItem() == Items.BOW) {
         // Draw time is in ticks over 20. At 10 ticks this gives 0.5, squared to 0.25, so f is
         // multiplied by 0.9625. At 20 or more ticks, f1 is 1 and f is multiplied by 0.85.
         float f1 = this.getItemInUseDuration() / 20.0F;
         if (f1 > 1.0F) {
            f1 = 1.0F;
         } else {
            f1 *= f1;
         }

         f *= 1.0F - f1 * 0.15F;
      }

      return f;
   }

   public boolean isCapeVisible() {
      PlayerInfo playerInfo = this.getPlayerInfo();
      return playerInfo != null && playerInfo.hasSkin();
   }

   public static void cacheSkin(ResourceLocation location, String name) {
      TextureManager texturemanager = GameClient.getInstance().getRenderManager();
      // A texture is only built when none is registered under this location, so repeated calls do
      // not reload it.
      if (texturemanager.getTexture(location) == null) {
         RemoteImageTexture imageLoader = new RemoteImageTexture(null, String.format(StringTable2.strings[2964 & 4993], ChatColor.stripColor(name)), SkinSelector.skinFor(getOfflineUUID(name)), new SkinImageBuffer());
         texturemanager.loadTexture(location, imageLoader);
      }

   }
}
