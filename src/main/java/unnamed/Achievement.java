/*
 * Extends Stat with a grid position, an icon, an optional parent and a hidden flag. The
 * constructor widens the shared grid bounds in Achievements. registerAchievement, which register
 * also reaches, files the entry in the stat registry and then appends it to
 * Achievements.allAchievements. The setters return the same instance so they chain before
 * registration, and the markSpecial and withResultClass overrides route to these typed variants.
 */
package unnamed;

public class Achievement extends Stat {

   public final int gridX;
   public final int gridY;
   /**
    * Prerequisite for this entry; null makes it a root, which StatTracker.prerequisitesMet treats
    * as met.
    */
   public final Achievement parent;
   private final String statKey;
   public final ItemStack icon;
   private boolean hidden;
   private StatNameFormatter formatter2;


   @Override
   public Stat withResultClass(Class resultClass) {
      return this.withResultClassCast(resultClass);
   }

   public Achievement registerAchievement() {
      // super.register throws on a duplicate statId before the list is touched, so a rejected
      // entry is never appended.
      super.register();
      Achievements.allAchievements.add(this);
      return this;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   @Override
   public Stat markSpecial() {
      return this.markSpecialDirect();
   }

   @Override
   public Stat register() {
      return this.registerAchievement();
   }

   public Achievement markSpecialDirect() {
      this.special = true;
      return this;
   }

   public Achievement withFormatter(StatNameFormatter formatter) {
      this.formatter2 = formatter;
      return this;
   }

   @Override
   public boolean isAchievement() {
      return true;
   }

   /**
    * Translates statKey and, when withFormatter has set a formatter, passes the translation
    * through it.
    */
   public String getDisplayText() {
      return this.formatter2 != null?this.formatter2.formatName(I18n.translate(this.statKey)):I18n.translate(this.statKey);
   }

   public Achievement markHidden() {
      this.hidden = true;
      return this;
   }

   public Achievement(String statId, String name, int gridX, int gridY, ItemStack icon, Achievement parent) {
      super(statId, new FormatComponent(StringTable3.strings[0xbd3 & 0x57c3] + name));
      this.icon = icon;
      this.statKey = StringTable3.strings[0x37c7 & ~0x7c14] + name + DialogMessages.strings[0xfb8 & ~0x1c44];
      this.gridX = gridX;
      this.gridY = gridY;
      // Bounds move at construction, not registration; e.g. gridX -4 lowers minGridX from 0 to -4.
      if(gridX < Achievements.minGridX) {
         Achievements.minGridX = gridX;
      }

      if(gridY < Achievements.minGridY) {
         Achievements.minGridY = gridY;
      }

      if(gridX > Achievements.maxGridX) {
         Achievements.maxGridX = gridX;
      }

      if(gridY > Achievements.maxGridY) {
         Achievements.maxGridY = gridY;
      }

      this.parent = parent;
   }

   public Achievement withResultClassCast(Class<? extends JsonSerializable> resultClass) {
      return (Achievement)super.withResultClass(resultClass);
   }

   public Achievement(String statId, String name, int gridX, int gridY, Item icon, Achievement parent) {
      this(statId, name, gridX, gridY, new ItemStack(icon), parent);
   }

   @Override
   public TextComponent createDescription() {
      TextComponent statTextComponent = super.createDescription();
      // Overrides the color set by Stat.createDescription and keeps its hover text.
      statTextComponent.getStyle().setColor(this.isHidden()?ChatColor.HIDDEN_COLOR:ChatColor.VISIBLE_COLOR);
      return statTextComponent;
   }

   public Achievement(String statId, String name, int gridX, int gridY, Block icon, Achievement parent) {
      this(statId, name, gridX, gridY, new ItemStack(icon), parent);
   }
}
