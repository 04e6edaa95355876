package unnamed;

import com.google.common.collect.Lists;

import java.util.Collection;

/**
 * Server to client: a team change. Action 0 creates the team with its settings and members, 1
 * removes it, 2 updates its settings, 3 adds players and 4 removes players.
 */
public class TeamPacket implements Packet2 {
   private String name = StringTable3.strings[0x2d];
   private String displayName = StringTable3.strings[0x2d];
   private String prefix = StringTable3.strings[0x2d];
   private String suffix = StringTable3.strings[0x2d];
   private String nameTagVisibility;
   private int color = -1;
   private final Collection<String> players = Lists.newArrayList();
   private int action;
   private int friendlyFlags;

   public TeamPacket() {
      this.nameTagVisibility = DeathMessageVisibility.ALWAYS.internalName;
   }

   public TeamPacket(ScoreTeam team, int action) {
      this();
      this.name = team.getName();
      this.action = action;
      if (action == 0 || action == 2) {
         this.displayName = team.getDisplayName();
         this.prefix = team.getPrefix();
         this.suffix = team.getSuffix();
         this.friendlyFlags = (team.allowsFriendlyFire() ? 1 : 0) | (team.canSeeFriendlyInvisibles() ? 2 : 0);
         this.nameTagVisibility = team.getNameTagVisibility().internalName;
         this.color = team.getColor() == null ? -1 : team.getColor().getColorIndex();
      }

      if (action == 0) {
         this.players.addAll(team.getMembers());
      }
   }

   /**
    * Only for action 3 (add players) and 4 (remove players); any other action or an empty list is
    * refused.
    */
   public TeamPacket(ScoreTeam team, Collection<String> players, int action) {
      this();
      if (action != 3 && action != 4) {
         throw new IllegalArgumentException(LabelStrings.strings[0x2f6]);
      } else if (players == null || players.isEmpty()) {
         throw new IllegalArgumentException(LabelStrings.strings[0x2f7]);
      }

      this.action = action;
      this.name = team.getName();
      this.players.addAll(players);
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.name = buffer.readString(16);
      this.action = buffer.readByte();
      if (this.action == 0 || this.action == 2) {
         this.displayName = buffer.readString(32);
         this.prefix = buffer.readString(16);
         this.suffix = buffer.readString(16);
         this.friendlyFlags = buffer.readByte();
         this.nameTagVisibility = buffer.readString(32);
         this.color = buffer.readByte();
      }

      if (this.action == 0 || this.action == 3 || this.action == 4) {
         int count = buffer.readVarInt();

         for (int i = 0; i < count; ++i) {
            this.players.add(buffer.readString(40));
         }
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.name);
      buffer.writeByte(this.action);
      if (this.action == 0 || this.action == 2) {
         buffer.writeString(this.displayName);
         buffer.writeString(this.prefix);
         buffer.writeString(this.suffix);
         buffer.writeByte(this.friendlyFlags);
         buffer.writeString(this.nameTagVisibility);
         buffer.writeByte(this.color);
      }

      if (this.action == 0 || this.action == 3 || this.action == 4) {
         buffer.writeVarInt(this.players.size());

         for (String player : this.players) {
            buffer.writeString(player);
         }
      }
   }

   public String getName() {
      return this.name;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public String getPrefix() {
      return this.prefix;
   }

   public String getSuffix() {
      return this.suffix;
   }

   public Collection<String> getPlayers() {
      return this.players;
   }

   public int getAction() {
      return this.action;
   }

   public int getFriendlyFlags() {
      return this.friendlyFlags;
   }

   public int getColor() {
      return this.color;
   }

   public String getNameTagVisibility() {
      return this.nameTagVisibility;
   }
}
