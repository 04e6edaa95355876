package unnamed;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

/**
 * A named team of a scoreboard: its member names, the display name, the prefix and suffix put
 * around member names, its colour, and the rules for friendly fire and for who sees name tags
 * and death messages. Every change is reported to the scoreboard.
 */
public class ScoreTeam extends TeamBase {
   private final Scoreboard scoreboard;
   private final String name;
   private final Set<String> members = Sets.newHashSet();
   private String displayName;
   private String prefix = StringTable3.strings[0x2d];
   private String suffix = StringTable3.strings[0x2d];
   private boolean allowFriendlyFire = true;
   private boolean canSeeFriendlyInvisibles = true;
   private DeathMessageVisibility nameTagVisibility = DeathMessageVisibility.ALWAYS;
   private DeathMessageVisibility deathMessageVisibility = DeathMessageVisibility.ALWAYS;
   private ChatColor color = ChatColor.RESET;

   /**
    * The display name starts as the name.
    */
   public ScoreTeam(Scoreboard scoreboard, String name) {
      this.scoreboard = scoreboard;
      this.name = name;
      this.displayName = name;
   }

   @Override
   public String getName() {
      return this.name;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public void setDisplayName(String displayName) {
      if (displayName == null) {
         throw new IllegalArgumentException(ShaderStrings.strings[0x366]);
      }
      this.displayName = displayName;
      this.scoreboard.onTeamChanged(this);
   }

   /**
    * The live set of member names; the scoreboard adds and removes names in it directly.
    */
   @Override
   public Collection<String> getMembers() {
      return this.members;
   }

   public String getPrefix() {
      return this.prefix;
   }

   public void setPrefix(String prefix) {
      if (prefix == null) {
         throw new IllegalArgumentException(ShaderStrings.strings[0x367]);
      }
      this.prefix = prefix;
      this.scoreboard.onTeamChanged(this);
   }

   public String getSuffix() {
      return this.suffix;
   }

   public void setSuffix(String suffix) {
      if (suffix == null) {
         throw new IllegalArgumentException(LabelStrings.strings[0x29f]);
      }
      this.suffix = suffix;
      this.scoreboard.onTeamChanged(this);
   }

   /**
    * A member name as the team shows it, between the prefix and the suffix.
    */
   @Override
   public String formatName(String name) {
      return this.getPrefix() + name + this.getSuffix();
   }

   /**
    * The name formatted by the team, or unchanged when there is no team.
    */
   public static String formatPlayerName(TeamBase team, String name) {
      return team == null ? name : team.formatName(name);
   }

   @Override
   public boolean allowsFriendlyFire() {
      return this.allowFriendlyFire;
   }

   public void setAllowFriendlyFire(boolean allowFriendlyFire) {
      this.allowFriendlyFire = allowFriendlyFire;
      this.scoreboard.onTeamChanged(this);
   }

   @Override
   public boolean canSeeFriendlyInvisibles() {
      return this.canSeeFriendlyInvisibles;
   }

   public void setSeeFriendlyInvisibles(boolean canSeeFriendlyInvisibles) {
      this.canSeeFriendlyInvisibles = canSeeFriendlyInvisibles;
      this.scoreboard.onTeamChanged(this);
   }

   /**
    * Sets both flags from the bits TeamPacket sends: 1 allows friendly fire, 2 shows invisible
    * team mates.
    */
   public void setFriendlyFlags(int flags) {
      this.setAllowFriendlyFire((flags & 1) != 0);
      this.setSeeFriendlyInvisibles((flags & 2) != 0);
   }

   @Override
   public DeathMessageVisibility getNameTagVisibility() {
      return this.nameTagVisibility;
   }

   public void setNameTagVisibility(DeathMessageVisibility nameTagVisibility) {
      this.nameTagVisibility = nameTagVisibility;
      this.scoreboard.onTeamChanged(this);
   }

   @Override
   public DeathMessageVisibility getDeathMessageVisibility() {
      return this.deathMessageVisibility;
   }

   public void setDeathMessageVisibility(DeathMessageVisibility deathMessageVisibility) {
      this.deathMessageVisibility = deathMessageVisibility;
      this.scoreboard.onTeamChanged(this);
   }

   public ChatColor getColor() {
      return this.color;
   }

   public void setColor(ChatColor color) {
      this.color = color;
      this.scoreboard.onTeamChanged(this);
   }
}
