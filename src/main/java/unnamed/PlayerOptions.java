/*
 * Groups the player rendering toggles under one component; each Setting registers with this
 * component when it is built and starts switched on. The master switch is private and read only
 * through isMasterOn, while the other toggles are public fields that callers read directly.
 */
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
      super(LabelStrings.strings[0x275]);
      this.master = new Setting(this, LabelStrings.strings[0x276]).setBoolean(true);
      this.showOthers = new Setting(this, LabelStrings.strings[0x277]).setBoolean(true);
      this.animations = new Setting(this, LabelStrings.strings[0x278]).setBoolean(true);
      this.cosmetics = new Setting(this, LabelStrings.strings[0x279]).setBoolean(true);
      this.cosmeticSkins = new Setting(this, LabelStrings.strings[0x27a]).setBoolean(true);
      this.badges = new Setting(this, LabelStrings.strings[0x27b]).setBoolean(true);
      this.badgeSlots = new Setting(this, LabelStrings.strings[0x27c]).setBoolean(true);
      this.attachments = new Setting(this, LabelStrings.strings[0x27d]).setBoolean(true);
   }

   /**
    * Reports the master switch alone; it does not combine it with any of the other toggles.
    */
   public boolean isMasterOn() {
      return this.master.getBoolean();
   }
}
