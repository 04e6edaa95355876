package unnamed;

/**
 * What is drawn on players: a master switch, then one toggle each for other players, skin
 * animations, cosmetics, cosmetic skins, badges, badge slots and attachments.
 */
public class PlayerOptions extends Component {
   private final Setting master;
   public final Setting showOthers;
   public final Setting animations;
   public final Setting cosmetics;
   public final Setting cosmeticSkins;
   public final Setting badges;
   public final Setting badgeSlots;
   public final Setting attachments;

   public PlayerOptions() {
      super("Player Cosmetics");
      this.master = new Setting(this, "Enabled").setBoolean(true);
      this.showOthers = new Setting(this, "Show Others").setBoolean(true);
      this.animations = new Setting(this, "Animations").setBoolean(true);
      this.cosmetics = new Setting(this, "Cosmetics").setBoolean(true);
      this.cosmeticSkins = new Setting(this, "Cosmetic Skins").setBoolean(true);
      this.badges = new Setting(this, "Badges").setBoolean(true);
      this.badgeSlots = new Setting(this, "Badge Slots").setBoolean(true);
      this.attachments = new Setting(this, "Attachments").setBoolean(true);
   }

   public boolean isMasterOn() {
      return this.master.getBoolean();
   }
}
