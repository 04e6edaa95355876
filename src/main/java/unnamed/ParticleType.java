package unnamed;

/**
 * The kinds of particle. The id (the order below) is what particle packets carry and what the
 * client's particle factories are registered under; the name is what the particle command takes.
 * A kind with arguments reads that many numbers after its name. Kinds that ignore range are sent
 * to players however far away they are.
 */
public enum ParticleType {
   SMOKE_NORMAL(0, "smoke_normal", false),
   EXPLOSION_NORMAL(1, "explosion_normal", true),
   EXPLOSION_LARGE(2, "explosion_large", true),
   SMOKE_LARGE(3, "smoke_large", false),
   WATER_SPLASH(4, "water_splash", false),
   DRIP_WATER(5, "drip_water", false),
   CRIT(6, "crit", false),
   WATER_BUBBLE(7, "water_bubble", false),
   SUSPENDED(8, "suspended", false),
   SUSPENDED_DEPTH(9, "suspended_depth", false),
   TOWN_AURA(10, "town_aura", false),
   SPELL(11, "spell", false),
   SPELL_INSTANT(12, "spell_instant", false),
   SPELL_MOB(13, "spell_mob", false),
   SPELL_MOB_AMBIENT(14, "spell_mob_ambient", false),
   SPELL_WITCH(15, "spell_witch", false),
   VILLAGER_ANGRY(16, "villager_angry", false),
   VILLAGER_HAPPY(17, "villager_happy", false),
   WAKE(18, "wake", false),
   HEART(19, "heart", false),
   MAGIC_CRIT(20, "magic_crit", false),
   ENCHANTED_HIT(21, "enchanted_hit", false),
   PORTAL(22, "portal", false),
   SLIME(23, "slime", false),
   FLAME(24, "flame", false),
   IMPACT(25, "impact", false),
   TRAIL(26, "trail", false),
   SPAWN_PARTICLE(27, "spawn_particle", false),
   REDSTONE(28, "redstone", false),
   BLOCK_DEBRIS(29, "block_debris", false),
   DRIP_LAVA(30, "drip_lava", false),
   SLIME_SQUISH(31, "slime_squish", false),
   SPLASH(32, "splash", false),
   BLOCK_MARKER(33, "block_marker", false),
   ITEM_CRACK(34, "item_crack", false, 2),
   BLOCK_CRACK(35, "block_crack", false, 1),
   BLOCK_DUST(36, "block_dust", false, 1),
   EXPLOSION_HUGE(37, "explosion_huge", true),
   WATER_DROP(38, "water_drop", false),
   FIREWORKS_SPARK(39, "fireworks_spark", false),
   MOB_APPEARANCE(40, "mob_appearance", true);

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

   private ParticleType(int id, String name, boolean ignoreRange) {
      this(id, name, ignoreRange, 0);
   }

   public static String[] getNames() {
      return NAMES;
   }

   public String getName() {
      return this.name;
   }

   public static ParticleType byId(int id) {
      ParticleType[] values = values();
      return id >= 0 && id < values.length ? values[id] : null;
   }

   public int getId() {
      return this.id;
   }

   public int getParticleId() {
      return this.id;
   }

   public int getArgumentCount() {
      return this.argumentCount;
   }

   public boolean shouldIgnoreRange() {
      return this.ignoreRange;
   }

   public boolean hasArguments() {
      return this.argumentCount > 0;
   }

   static {
      ParticleType[] values = values();
      NAMES = new String[values.length];

      for(int i = 0; i < values.length; ++i) {
         NAMES[i] = values[i].getName();
      }
   }
}
