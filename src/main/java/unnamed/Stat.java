/*
 * Holds a tracked statistic's id, display component, value formatter and optional result class,
 * plus the shared formatters. The constructor creates a StatView and puts it into
 * ObjectiveCriteria.CRITERIA right away. register then adds the stat to MappingRegistry's list and
 * id map, and refuses a second stat with the same id. Equality uses the runtime class and statId,
 * and hashing uses statId.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Stat {

   public boolean special;
   private final ObjectiveCriteria statView;
   public final String statId;
   private final TextComponent displayName;
   private final StatValueFormatter formatter;
   private Class<? extends JsonSerializable> resultClass;
   static final NumberFormat INTEGER_FORMAT;
   static final DecimalFormat decimalFormat;
   public static StatValueFormatter DEFAULT_FORMAT;
   public static StatValueFormatter TIME_FORMAT;
   public static StatValueFormatter DISTANCE_FORMAT;
   public static StatValueFormatter RATIO_FORMAT;


   @Override
   public boolean equals(Object other) {
      // An ItemStat and a plain Stat with the same id are unequal; they still share a hash, which
      // stays consistent with this rule.
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         Stat statBase = (Stat)other;
         return this.statId.equals(statBase.statId);
      } else {
         return false;
      }
   }

   public Class<? extends JsonSerializable> getResultClass() {
      return this.resultClass;
   }

   public TextComponent createDisplayStat() {
      TextComponent statTextComponent = this.createDescription();
      // The surrounding text is given the description's style, so it shares the color and hover
      // text.
      TextComponent chatcomponenttext1 = (new TextNode(StringTableQ.strings[0x269a & ~0x3da1])).addSibling(statTextComponent).appendText(StringTableQ.strings[~0x61ec & 0x200b]);
      chatcomponenttext1.setStyle(statTextComponent.getStyle());
      return chatcomponenttext1;
   }

   public Stat(String statIdIn, TextComponent statDescriptionIn, StatValueFormatter formatterIn) {
      this.statId = statIdIn;
      this.displayName = statDescriptionIn;
      this.formatter = formatterIn;
      // this escapes before the constructor returns; subclass fields such as an Achievement's grid
      // and icon are still unset, and only statId and the fields above are assigned.
      this.statView = new StatView(this);
      ObjectiveCriteria.CRITERIA.put(this.statView.getName(), this.statView);
   }

   public Stat withResultClass(Class<? extends JsonSerializable> resultClass) {
      this.resultClass = resultClass;
      return this;
   }

   @Override
   public int hashCode() {
      return this.statId.hashCode();
   }

   public Stat register() {
      // On a taken id this throws with both display names and the id and leaves the registry
      // unchanged, but the view the constructor put into CRITERIA stays there.
      if(MappingRegistry.statsById.containsKey(this.statId)) {
         throw new RuntimeException(DialogMessages.strings[~0x7c1d & 0x37e2] + MappingRegistry.statsById.get(this.statId).displayName + DialogMessages.strings[0x13e3 & 0x4bef] + this.displayName + DialogMessages.strings[0x3e4 & ~0x1c1a] + this.statId);
      } else {
         MappingRegistry.allStats.add(this);
         MappingRegistry.statsById.put(this.statId, this);
         return this;
      }
   }

   public String formatValue(int value) {
      return this.formatter.formatValue(value);
   }

   public boolean isAchievement() {
      return false;
   }

   public Stat markSpecial() {
      this.special = true;
      return this;
   }

   public TextComponent createDescription() {
      TextComponent chatcomponenttext = this.displayName.getParent();
      chatcomponenttext.getStyle().setColor(ChatColor.STAT_COLOR);
      chatcomponenttext.getStyle().setHoverEvent(new Pair2(HoverAction.SHOW_TEXT, new TextNode(this.statId)));
      return chatcomponenttext;
   }

   @Override
   public String toString() {
      return DialogMessages.strings[0x3f5 & 0x13ed] + this.statId + DialogMessages.strings[0xbef & ~0x7c19] + this.displayName + DialogMessages.strings[0x3e7 & 0x3fef] + this.special + DialogMessages.strings[0xbe8 & ~0x6c03] + this.formatter + DialogMessages.strings[0x43ef & 0x1be9] + this.statView + '}';
   }

   public ObjectiveCriteria getStatView() {
      return this.statView;
   }

   static {
      // Class initialization finishes before any constructor can read DEFAULT_FORMAT; the
      // formatters read decimalFormat only when they format a value.
      DEFAULT_FORMAT = new IntegerFormatter();
      INTEGER_FORMAT = NumberFormat.getIntegerInstance(Locale.US);
      decimalFormat = new DecimalFormat(DialogMessages.strings[~0x7c04 & 0x17ea]);
      TIME_FORMAT = new TimeFormatter();
      DISTANCE_FORMAT = new DistanceFormatter();
      RATIO_FORMAT = new RatioFormatter();
   }

   public Stat(String statIdIn, TextComponent statDescriptionIn) {
      this(statIdIn, statDescriptionIn, DEFAULT_FORMAT);
   }
}
