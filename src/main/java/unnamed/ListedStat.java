/*
 * Once super.register accepts the id, also appends the stat to MappingRegistry.generalStatList; a
 * duplicate id throws before the append.
 */
package unnamed;

public class ListedStat extends Stat {

   @Override
   public Stat register() {
      super.register();
      MappingRegistry.generalStatList.add(this);
      return this;
   }

   public ListedStat(String statIdIn, TextComponent statNameIn, StatValueFormatter statFormatterIn) {
      super(statIdIn, statNameIn, statFormatterIn);
   }

   public ListedStat(String statIdIn, TextComponent statNameIn) {
      super(statIdIn, statNameIn);
   }
}
