/*
 * Each kind carries its wire id, its command name, whether it is sent regardless of distance, and
 * how many extra numbers it reads. byId maps an id back to a kind by its position in values(),
 * which works only because each constant's id equals its ordinal. getNames hands out the name
 * array that the static block builds once. The aliases further down are plain static fields that
 * point at existing constants, so they add no kinds and values() stays at 41 entries.
 */
package unnamed;

/**
 * The kinds of particle. The id (the order below) is what particle packets carry and what the
 * client's particle factories are registered under; the name is what the particle command takes.
 * A kind with arguments reads that many numbers after its name. Kinds that ignore range are sent
 * to players however far away they are.
 */
public enum ParticleType {
   /**
    * Ids run from 0 to 40 in declaration order with no gaps. A new kind must take the next id at
    * the end, or byId and getId stop agreeing.
    */
   SMOKE_NORMAL(0, LabelStrings.strings[0x252], false),
   /**
    * Only the three explosions and MOB_APPEARANCE pass true for ignoreRange; every other kind is
    * limited by distance.
    */
   EXPLOSION_NORMAL(1, LabelStrings.strings[0x253], true),
   EXPLOSION_LARGE(2, LabelStrings.strings[0x254], true),
   SMOKE_LARGE(3, LabelStrings.strings[0x255], false),
   WATER_SPLASH(4, LabelStrings.strings[0x256], false),
   DRIP_WATER(5, LabelStrings.strings[0x257], false),
   CRIT(6, ShaderStrings.strings[0x284], false),
   WATER_BUBBLE(7, LabelStrings.strings[0x258], false),
   SUSPENDED(8, ShaderStrings.strings[0x280], false),
   SUSPENDED_DEPTH(9, LabelStrings.strings[0x259], false),
   TOWN_AURA(10, LabelStrings.strings[0x25a], false),
   SPELL(11, ShaderStrings.strings[0x28c], false),
   SPELL_INSTANT(12, LabelStrings.strings[0x25b], false),
   SPELL_MOB(13, LabelStrings.strings[0x25c], false),
   SPELL_MOB_AMBIENT(14, LabelStrings.strings[0x25d], false),
   SPELL_WITCH(15, LabelStrings.strings[0x25e], false),
   VILLAGER_ANGRY(16, LabelStrings.strings[0x25f], false),
   VILLAGER_HAPPY(17, LabelStrings.strings[0x260], false),
   WAKE(18, ShaderStrings.strings[0x27e], false),
   HEART(19, ShaderStrings.strings[0x2b2], false),
   MAGIC_CRIT(20, LabelStrings.strings[0x261], false),
   ENCHANTED_HIT(21, LabelStrings.strings[0x262], false),
   PORTAL(22, SoundInfoStrings.strings[0xbd], false),
   SLIME(23, DialogMessages.strings[0x1de], false),
   FLAME(24, ShaderStrings.strings[0x2a4], false),
   IMPACT(25, LabelStrings.strings[0x263], false),
   TRAIL(26, LabelStrings.strings[0x264], false),
   SPAWN_PARTICLE(27, LabelStrings.strings[0x265], false),
   REDSTONE(28, DialogMessages.strings[0x227], false),
   BLOCK_DEBRIS(29, LabelStrings.strings[0x266], false),
   DRIP_LAVA(30, LabelStrings.strings[0x267], false),
   SLIME_SQUISH(31, LabelStrings.strings[0x268], false),
   SPLASH(32, ShaderStrings.strings[0x27c], false),
   BLOCK_MARKER(33, LabelStrings.strings[0x269], false),
   /**
    * ITEM_CRACK reads two numbers, and BLOCK_CRACK and BLOCK_DUST read one each; every other kind
    * goes through the three-argument constructor and reads none.
    */
   ITEM_CRACK(34, LabelStrings.strings[0x26a], false, 2),
   BLOCK_CRACK(35, LabelStrings.strings[0x26b], false, 1),
   BLOCK_DUST(36, LabelStrings.strings[0x26c], false, 1),
   EXPLOSION_HUGE(37, LabelStrings.strings[0x26d], true),
   WATER_DROP(38, LabelStrings.strings[0x26e], false),
   FIREWORKS_SPARK(39, LabelStrings.strings[0x26f], false),
   MOB_APPEARANCE(40, LabelStrings.strings[0x270], true);

   // The same kinds under their id-ordered names: PARTICLE_TYPE_n has id n - 1.
   public static final ParticleType PARTICLE_TYPE_1 = SMOKE_NORMAL;
   public static final ParticleType PARTICLE_TYPE_2 = EXPLOSION_NORMAL;
   public static final ParticleType PARTICLE_TYPE_3 = EXPLOSION_LARGE;
   public static final ParticleType PARTICLE_TYPE_4 = SMOKE_LARGE;
   public static final ParticleType PARTICLE_TYPE_5 = WATER_SPLASH;
   public static final ParticleType PARTICLE_TYPE_6 = DRIP_WATER;
   public static final ParticleType PARTICLE_TYPE_7 = CRIT;
   public static final ParticleType PARTICLE_TYPE_8 = WATER_BUBBLE;
   public static final ParticleType PARTICLE_TYPE_9 = SUSPENDED;
   public static final ParticleType PARTICLE_TYPE_10 = SUSPENDED_DEPTH;
   public static final ParticleType PARTICLE_TYPE_11 = TOWN_AURA;
   public static final ParticleType PARTICLE_TYPE_12 = SPELL;
   public static final ParticleType PARTICLE_TYPE_13 = SPELL_INSTANT;
   public static final ParticleType PARTICLE_TYPE_14 = SPELL_MOB;
   public static final ParticleType PARTICLE_TYPE_15 = SPELL_MOB_AMBIENT;
   public static final ParticleType PARTICLE_TYPE_16 = SPELL_WITCH;
   public static final ParticleType PARTICLE_TYPE_17 = VILLAGER_ANGRY;
   public static final ParticleType PARTICLE_TYPE_18 = VILLAGER_HAPPY;
   public static final ParticleType PARTICLE_TYPE_19 = WAKE;
   public static final ParticleType PARTICLE_TYPE_20 = HEART;
   public static final ParticleType PARTICLE_TYPE_21 = MAGIC_CRIT;
   public static final ParticleType PARTICLE_TYPE_22 = ENCHANTED_HIT;
   public static final ParticleType PARTICLE_TYPE_23 = PORTAL;
   public static final ParticleType PARTICLE_TYPE_24 = SLIME;
   public static final ParticleType PARTICLE_TYPE_25 = FLAME;
   public static final ParticleType PARTICLE_TYPE_26 = IMPACT;
   public static final ParticleType PARTICLE_TYPE_27 = TRAIL;
   public static final ParticleType PARTICLE_TYPE_28 = SPAWN_PARTICLE;
   public static final ParticleType PARTICLE_TYPE_29 = REDSTONE;
   public static final ParticleType PARTICLE_TYPE_30 = BLOCK_DEBRIS;
   public static final ParticleType PARTICLE_TYPE_31 = DRIP_LAVA;
   public static final ParticleType PARTICLE_TYPE_32 = SLIME_SQUISH;
   public static final ParticleType PARTICLE_TYPE_33 = SPLASH;
   public static final ParticleType PARTICLE_TYPE_34 = BLOCK_MARKER;
   public static final ParticleType PARTICLE_TYPE_35 = ITEM_CRACK;
   public static final ParticleType PARTICLE_TYPE_36 = BLOCK_CRACK;
   public static final ParticleType PARTICLE_TYPE_37 = BLOCK_DUST;
   public static final ParticleType PARTICLE_TYPE_38 = EXPLOSION_HUGE;
   public static final ParticleType PARTICLE_TYPE_39 = WATER_DROP;
   public static final ParticleType PARTICLE_TYPE_40 = FIREWORKS_SPARK;
   public static final ParticleType PARTICLE_TYPE_41 = MOB_APPEARANCE;
   // Other names callers use for the same kinds.
   public static final ParticleType SMOKE = SMOKE_NORMAL;
   public static final ParticleType EXPLOSION = EXPLOSION_NORMAL;
   public static final ParticleType BUBBLE = WATER_BUBBLE;

   /**
    * Filled in the static block, which runs after all constants exist, so it has one entry per
    * constant in id order.
    */
   private static final String[] NAMES;
   private final String name;
   private final int id;
   private final boolean ignoreRange;
   private final int argumentCount;

   private ParticleType(int id, String name, boolean ignoreRange, int argumentCount) {
      this.id = id;
      this.name = name;
      this.ignoreRange = ignoreRange;
      this.argumentCount = argumentCount;
   }

   /**
    * Shorthand for kinds without arguments: argumentCount is 0.
    */
   private ParticleType(int id, String name, boolean ignoreRange) {
      this(id, name, ignoreRange, 0);
   }

   /**
    * Returns the shared array itself, not a copy, so a caller that writes into it changes the
    * names every later caller sees.
    */
   public static String[] getNames() {
      return NAMES;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Indexes values() by position rather than searching the id field. For example, byId(34) gives
    * ITEM_CRACK, while byId(41) or byId(-1) gives null. Each call clones the values array.
    */
   public static ParticleType byId(int id) {
      ParticleType[] values = values();
      return id >= 0 && id < values.length ? values[id] : null;
   }

   public int getId() {
      return this.id;
   }

   /**
    * Gives the same value as getId.
    */
   public int getParticleId() {
      return this.id;
   }

   public int getArgumentCount() {
      return this.argumentCount;
   }

   public boolean shouldIgnoreRange() {
      return this.ignoreRange;
   }

   /**
    * True only for ITEM_CRACK, BLOCK_CRACK and BLOCK_DUST.
    */
   public boolean hasArguments() {
      return this.argumentCount > 0;
   }

   static {
      // Runs after the enum constants and the alias fields are initialised, so every getName here
      // already returns its value.
      ParticleType[] values = values();
      NAMES = new String[values.length];

      for(int i = 0; i < values.length; ++i) {
         NAMES[i] = values[i].getName();
      }
   }
}
