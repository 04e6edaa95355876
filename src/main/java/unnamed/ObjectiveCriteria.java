package unnamed;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * What the scores of an objective follow. Every criteria registers itself by name in CRITERIA
 * when created, which is how commands and the scoreboard file find them again.
 */
public interface ObjectiveCriteria {

   Map<String, ObjectiveCriteria> CRITERIA = Maps.newHashMap();

   /** Scores change only by command. */
   ObjectiveCriteria DUMMY = new SimpleObjectiveCriteria(StringTableQ.strings[0x2b2]);
   /** Like DUMMY, but a player may also set an unlocked score of his own once. */
   ObjectiveCriteria TRIGGER = new SimpleObjectiveCriteria(StringTableQ.strings[0x2b3]);
   ObjectiveCriteria DEATH_COUNT = new SimpleObjectiveCriteria(LabelStrings.strings[0x1cf]);
   ObjectiveCriteria PLAYER_KILL_COUNT = new SimpleObjectiveCriteria(LabelStrings.strings[0x1d0]);
   ObjectiveCriteria TOTAL_KILL_COUNT = new SimpleObjectiveCriteria(LabelStrings.strings[0x1d1]);
   /** The players' health with absorption, rounded up; set only from the players, drawn as hearts. */
   ObjectiveCriteria HEALTH = new SimpleObjectiveCriteria(LabelStrings.strings[0x1d2]) {
      @Override
      public int getCount(List<PlayerEntity> players) {
         float health = 0.0F;

         for (PlayerEntity player : players) {
            health += player.getHealth() + player.getAbsorptionAmount();
         }

         return (int) Math.ceil(health);
      }

      @Override
      public boolean isReadOnly() {
         return true;
      }

      @Override
      public RenderType getRenderType() {
         return RenderType.HEARTS;
      }
   };
   /** Kills of members of a team, by the team colour index. */
   ObjectiveCriteria[] TEAM_KILL_COUNTS = new ObjectiveCriteria[]{
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(0)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(1)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(2)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(3)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(4)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(5)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(6)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(7)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(8)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(9)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(10)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(11)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(12)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(13)),
      new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(14)), new RegisteredEntry(LabelStrings.strings[0x1d3], ChatColor.getByColorIndex(15))
   };
   /** Deaths by the hand of members of a team, by the team colour index. */
   ObjectiveCriteria[] TEAM_DEATH_COUNTS = new ObjectiveCriteria[]{
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(0)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(1)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(2)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(3)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(4)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(5)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(6)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(7)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(8)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(9)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(10)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(11)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(12)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(13)),
      new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(14)), new RegisteredEntry(LabelStrings.strings[0x1d4], ChatColor.getByColorIndex(15))
   };

   /** The name it is registered under. */
   String getName();

   /**
    * The score the players give under this criteria.
    */
   int getCount(List<PlayerEntity> players);

   /**
    * True when scores follow the players and commands may not change them.
    */
   boolean isReadOnly();

   RenderType getRenderType();
}
