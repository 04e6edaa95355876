package unnamed;

/**
 * The game modes a player plays in, with the ids saves and packets carry. NOT_SET (-1) marks a
 * player whose mode the world has not given yet.
 */
public enum GameMode2 {
   NOT_SET(-1, StringTable3.strings[0x2d]),
   SURVIVAL(0, ShaderStrings.strings[0x3a6]),
   CREATIVE(1, ShaderStrings.strings[0x3b8]),
   ADVENTURE(2, StringTable3.strings[0x80]),
   SPECTATOR(3, ShaderStrings.strings[0x3b9]);

   /** The mode a world shared to the local network starts players in. */
   public static final GameMode2 DEFAULT = SURVIVAL;
   /** The mode whose players others cannot see in lists: spectators. */
   public static final GameMode2 HIDDEN = SPECTATOR;

   private final int id;
   private final String name;

   private GameMode2(int id, String name) {
      this.id = id;
      this.name = name;
   }

   public int getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   public boolean isCreative() {
      return this == CREATIVE;
   }

   public boolean isCreativeMode() {
      return this.isCreative();
   }

   /**
    * Survival and adventure: the modes where players take damage and use up items.
    */
   public boolean isSurvivalLike() {
      return this == SURVIVAL || this == ADVENTURE;
   }

   /**
    * Adventure and spectator players may not break blocks freely.
    */
   public boolean restrictsBreaking() {
      return this == ADVENTURE || this == SPECTATOR;
   }

   /**
    * Sets what a player in this mode may do: creative and spectator players fly and take no
    * damage, spectators are always flying, and only survival and creative players may change
    * the world.
    */
   public void applyAbilities(PlayerAbilities abilities) {
      if(this == CREATIVE) {
         abilities.allowFlying = true;
         abilities.isCreativeMode = true;
         abilities.disableDamage = true;
      } else if(this == SPECTATOR) {
         abilities.allowFlying = true;
         abilities.isCreativeMode = false;
         abilities.disableDamage = true;
         abilities.isFlying = true;
      } else {
         abilities.allowFlying = false;
         abilities.isCreativeMode = false;
         abilities.disableDamage = false;
         abilities.isFlying = false;
      }

      abilities.allowEdit = !this.restrictsBreaking();
   }

   /**
    * An unknown id gives SURVIVAL.
    */
   public static GameMode2 getById(int id) {
      for(GameMode2 mode : values()) {
         if(mode.id == id) {
            return mode;
         }
      }

      return SURVIVAL;
   }

   public static GameMode2 fromId(int id) {
      return getById(id);
   }

   /**
    * An unknown name gives SURVIVAL.
    */
   public static GameMode2 fromName(String name) {
      for(GameMode2 mode : values()) {
         if(mode.name.equals(name)) {
            return mode;
         }
      }

      return SURVIVAL;
   }
}
