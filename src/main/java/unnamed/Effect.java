/*
 * Defines the set of status effect types and what each one does. Each constructor call stores the
 * new effect in BY_ID under its numeric id and in BY_NAME under its resource name, and the static
 * fields build the fixed set through chained setters. At tick time, EffectInstance asks isReady
 * whether this tick should act and then calls applyEffectTick; both choose their behaviour by
 * comparing this.id with the static constants. Attribute modifiers are kept as per-effect
 * templates, and addAttributeModifiers and removeAttributeModifiers apply them to an entity scaled
 * by amplifier. SATURATION is assigned in the trailing static block, so it stays null until every
 * field above it has been built.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Effect
{
	/**
	 * Indexed directly by id, so an id of 32 or more would throw ArrayIndexOutOfBoundsException
	 * during class initialisation. Slot 0 is never filled here and stays null, which
	 * EffectInstance.load treats as an unknown effect.
	 */
	public static final Effect[] BY_ID = new Effect[32];
	/**
	 * A second effect with an equal name would replace the first here, while both would stay in
	 * BY_ID.
	 */
	private static final Map<ResourceLocation, Effect> BY_NAME = Maps.newHashMap();
	/**
	 * setDescriptionId must come before addAttributeModifier in each chain, because the modifier
	 * takes its name from the description id at the moment it is added. A malformed UUID string
	 * would make UUID.fromString throw while the class is loading.
	 */
	public static final Effect SPEED = new Effect(1, new ResourceLocation(StringTable.strings[~0x5fd0 & 0x402d]), false, 8171462).setDescriptionId(AbilityKeys.strings[~0x7f9d & 0x152]).setIconIndex(0, 0).addAttributeModifier(AttributeSerializer.MOVEMENT_SPEED, AbilityKeys.strings[0x873 & 0x4b], (double)0.2F, 2);
	public static final Effect SLOWNESS = new Effect(2, new ResourceLocation(AbilityKeys.strings[0x2464 & 0x4244]), true, 5926017).setDescriptionId(AbilityKeys.strings[0x155 & 0x184f]).setIconIndex(1, 0).addAttributeModifier(AttributeSerializer.MOVEMENT_SPEED, AbilityKeys.strings[0x1347 & ~0x7fb9], (double)-0.15F, 2);
	/**
	 * Overrides the default scale set by the constructor, which is 0.5 for beneficial effects and
	 * 1.0 otherwise.
	 */
	public static final Effect HASTE = new Effect(3, new ResourceLocation(AbilityKeys.strings[0xec7 & ~0x1f88]), false, 14270531).setDescriptionId(AbilityKeys.strings[0x4268 & 0x48]).setIconIndex(2, 0).setAttributeScale((double)1.5F);
	public static final Effect MINING_FATIGUE = new Effect(4, new ResourceLocation(AbilityKeys.strings[~0x3d36 & 0x979]), true, 4866583).setDescriptionId(AbilityKeys.strings[0xcfa & 0x204f]).setIconIndex(3, 0);
	/**
	 * Because this is a ScaledModifierEffect, the stored 2.5 is not used for the applied amount;
	 * calculateAttributeAmount returns 1.3 per level instead, for example 2.6 at amplifier 1.
	 */
	public static final Effect STRENGTH = new ScaledModifierEffect(5, new ResourceLocation(AbilityKeys.strings[~0x59b4 & 0x16f]), false, 9643043).setDescriptionId(AbilityKeys.strings[0x4cc & 0x286c]).setIconIndex(4, 0).addAttributeModifier(AttributeSerializer.ATTACK_DAMAGE, AbilityKeys.strings[0x414d & 0x30cd], (double)2.5F, 2);
	public static final Effect INSTANT_HEALTH = new InstantEffect(6, new ResourceLocation(AbilityKeys.strings[~0x74b1 & 0xcf]), false, 16262179).setDescriptionId(AbilityKeys.strings[0x40cf & ~0x7db0]);
	public static final Effect INSTANT_DAMAGE = new InstantEffect(7, new ResourceLocation(AbilityKeys.strings[0x171 & 0x4650]), true, 4393481).setDescriptionId(AbilityKeys.strings[~0x2d2e & 0x57f]);
	public static final Effect JUMP_BOOST = new Effect(8, new ResourceLocation(AbilityKeys.strings[~0x3bac & 0xa7a]), false, 2293580).setDescriptionId(AbilityKeys.strings[0xc53 & 0x173]).setIconIndex(2, 1);
	public static final Effect NAUSEA = new Effect(9, new ResourceLocation(AbilityKeys.strings[~0x7bab & 0xd6]), true, 5578058).setDescriptionId(AbilityKeys.strings[~0x7b8a & 0x4355]).setIconIndex(3, 1).setAttributeScale((double)0.25F);
	public static final Effect REGENERATION = new Effect(10, new ResourceLocation(AbilityKeys.strings[0x22d6 & 0x17e]), false, 13458603).setDescriptionId(AbilityKeys.strings[0x8ff & ~0x6fa8]).setIconIndex(7, 0).setAttributeScale((double)0.25F);
	public static final Effect RESISTANCE = new Effect(11, new ResourceLocation(AbilityKeys.strings[0x205c & 0x259]), false, 10044730).setDescriptionId(AbilityKeys.strings[0x1459 & 0x15f]).setIconIndex(6, 1);
	public static final Effect FIRE_RESISTANCE = new Effect(12, new ResourceLocation(AbilityKeys.strings[0x14da & 0x497a]), false, 14981690).setDescriptionId(AbilityKeys.strings[0x5b & 0x505f]).setIconIndex(7, 1);
	public static final Effect WATER_BREATHING = new Effect(13, new ResourceLocation(AbilityKeys.strings[0x5d & 0x21dc]), false, 3035801).setDescriptionId(AbilityKeys.strings[0x17d & 0xa5f]).setIconIndex(0, 2);
	public static final Effect INVISIBILITY = new Effect(14, new ResourceLocation(AbilityKeys.strings[~0x3fa1 & 0xa7e]), false, 8356754).setDescriptionId(AbilityKeys.strings[0x107f & ~0x59a0]).setIconIndex(0, 1);
	public static final Effect BLINDNESS = new Effect(15, new ResourceLocation(ShaderStrings.strings[0xda & 0x45db]), true, 2039587).setDescriptionId(AbilityKeys.strings[0x2268 & ~0x7f8f]).setIconIndex(5, 1).setAttributeScale((double)0.25F);
	public static final Effect NIGHT_VISION = new Effect(16, new ResourceLocation(AbilityKeys.strings[0x71 & 0x50e5]), false, 2039713).setDescriptionId(AbilityKeys.strings[~0x529d & 0xea]).setIconIndex(4, 1);
	public static final Effect HUNGER = new Effect(17, new ResourceLocation(AbilityKeys.strings[~0x771c & 0x163]), true, 5797459).setDescriptionId(AbilityKeys.strings[0x2064 & ~0x6a02]).setIconIndex(1, 1);
	/**
	 * The stored 2.0 is likewise replaced by -0.5 per level, so amplifier 0 applies -0.5.
	 */
	public static final Effect WEAKNESS = new ScaledModifierEffect(18, new ResourceLocation(AbilityKeys.strings[0x1565 & 0x6267]), true, 4738376).setDescriptionId(AbilityKeys.strings[0x28e6 & ~0x3d91]).setIconIndex(5, 0).addAttributeModifier(AttributeSerializer.ATTACK_DAMAGE, AbilityKeys.strings[0x4867 & 0x1e7], 2.0, 0);
	public static final Effect POISON = new Effect(19, new ResourceLocation(AbilityKeys.strings[0x207a & 0x1068]), true, 5149489).setDescriptionId(AbilityKeys.strings[0x6f & ~0x5f16]).setIconIndex(6, 0).setAttributeScale((double)0.25F);
	public static final Effect WITHER = new Effect(20, new ResourceLocation(StringTable3.strings[~0x3f03 & 0x105f]), true, 3484199).setDescriptionId(AbilityKeys.strings[~0x7f95 & 0xfa]).setIconIndex(1, 2).setAttributeScale((double)0.25F);
	/**
	 * As a ClampingEffect, removing it also lowers current health to the reduced maximum.
	 */
	public static final Effect HEALTH_BOOST = new ClampingEffect(21, new ResourceLocation(AbilityKeys.strings[0x207b & 0x45eb]), false, 16284963).setDescriptionId(AbilityKeys.strings[0x47c & ~0x6793]).setIconIndex(2, 2).addAttributeModifier(AttributeSerializer.MAX_HEALTH, AbilityKeys.strings[0x306d & 0xdff], (double)4.0F, 0);
	/**
	 * As a HealthBoostEffect, applying or removing it also changes the entity's absorption amount.
	 */
	public static final Effect ABSORPTION = new HealthBoostEffect(22, new ResourceLocation(AbilityKeys.strings[0x86e & 0x116e]), false, 2445989).setDescriptionId(AbilityKeys.strings[0x16f & 0x446f]).setIconIndex(2, 2);
   /**
    * Declared without an initializer so it can be built in the static block at the end; static
    * initialisers run in textual order.
    */
   public static final Effect SATURATION;
   private final boolean beneficial;
   private double attributeScale;
   private String descriptionId = StringTableQ.strings[0x57a & 0x4014];
   /**
    * -1 means no icon; setIconIndex replaces it, and hasIcon tests for a non-negative value.
    */
   private int iconIndex = -1;
   /**
    * Keyed by attribute, so adding a second modifier for the same attribute replaces the first.
    */
   private final Map<Attribute, AttributeModifier> attributeModifiers = Maps.newHashMap();
   private final int color;
   public final int id;
   private boolean flagged;

   public int getId() {
      return this.id;
   }

   /**
    * The base interval is halved once per amplifier level by the right shift, and an interval of 0
    * means the effect acts on every tick. Regeneration at amplifier 0 acts when the remaining
    * duration is a multiple of 50, at amplifier 1 a multiple of 25, and from amplifier 6 on every
    * tick (50 >> 6 = 0). Hunger always returns true, and every other id returns false here.
    */
   public boolean isReady(int duration, int amplifier) {
      int interval;
      if (this.id == REGENERATION.id) {
         interval = 50 >> amplifier;
         return interval <= 0 || duration % interval == 0;
      } else if (this.id == POISON.id) {
         interval = 25 >> amplifier;
         return interval <= 0 || duration % interval == 0;
      } else if (this.id == WITHER.id) {
         interval = 40 >> amplifier;
         return interval <= 0 || duration % interval == 0;
      } else {
         return this.id == HUNGER.id;
      }
   }

   /**
    * Performs the per-tick action for the effect matching this.id. Poison only deals damage while
    * health is above 1.0, whereas Wither has no such check. The instant branches ignore scale;
    * applyInstantEffect is the scaled form.
    */
   public void applyEffectTick(LivingEntity entity, int amplifier) {
      if (this.id == REGENERATION.id) {
         if (entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(1.0F);
         }
      } else if (this.id == POISON.id) {
         if (entity.getHealth() > 1.0F) {
            entity.attackFrom(TrackerCategory.anchoredKind, 1.0F);
         }
      } else if (this.id == WITHER.id) {
         entity.attackFrom(TrackerCategory.ranged, 1.0F);
      } else if (this.id == HUNGER.id && entity instanceof PlayerEntity) {
         ((PlayerEntity)entity).addExhaustion(0.025F * (float)(amplifier + 1));
      } else if (this.id == SATURATION.id && entity instanceof PlayerEntity) {
         // Nutrition is added only when world.isRemote is false.
         if (!entity.world.isRemote) {
            ((PlayerEntity)entity).getFoodStats().addNutrition(amplifier + 1, 1.0F);
         }
      } else if (this.id == INSTANT_HEALTH.id && !entity.isUndead() || this.id == INSTANT_DAMAGE.id && entity.isUndead()) {
         // Math.max keeps a shift overflow from healing a negative amount: at amplifier 29, 4 <<
         // 29 wraps to Integer.MIN_VALUE, so the heal becomes 0.
         entity.heal(Math.max(4 << amplifier, 0));
      } else if (this.id == INSTANT_DAMAGE.id && !entity.isUndead() || this.id == INSTANT_HEALTH.id && entity.isUndead()) {
         entity.attackFrom(TrackerCategory.anchoredKind, 6 << amplifier);
      }

   }

   public boolean isInstant() {
      return false;
   }

   /**
    * Stores the effect in both registries before any setter runs, so later chained calls change
    * the same registered object.
    */
   protected Effect(int id, ResourceLocation name, boolean beneficial, int color) {
      this.id = id;
      BY_ID[id] = this;
      BY_NAME.put(name, this);
      this.beneficial = beneficial;
      if (beneficial) {
         this.attributeScale = 0.5;
      } else {
         this.attributeScale = 1.0;
      }

      this.color = color;
   }

   protected Effect setAttributeScale(double attributeScale) {
      this.attributeScale = attributeScale;
      return this;
   }

   /**
    * Scales the base amount and rounds it by adding 0.5 and truncating. For example, scale 0.6 at
    * amplifier 0 heals (int)(2.4 + 0.5) = 2, and scale 0.75 at amplifier 1 deals (int)(6.0 + 0.5)
    * = 6 damage. Undead targets swap healing and harm. A null source falls back to the same damage
    * kind as applyEffectTick.
    */
   public void applyInstantEffect(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double scale) {
      int amount;
      if (this.id == INSTANT_HEALTH.id && !target.isUndead() || this.id == INSTANT_DAMAGE.id && target.isUndead()) {
         amount = (int)(scale * (double)(4 << amplifier) + 0.5D);
         target.heal(amount);
      } else if (this.id == INSTANT_DAMAGE.id && !target.isUndead() || this.id == INSTANT_HEALTH.id && target.isUndead()) {
         amount = (int)(scale * (double)(6 << amplifier) + 0.5D);
         if (source == null) {
            target.attackFrom(TrackerCategory.anchoredKind, amount);
         } else {
            target.attackFrom(TrackerCategory.persistentPair(source, indirectSource), amount);
         }
      }

   }

   /**
    * Returns this so it can be chained in the static field initialisers.
    */
   public Effect addAttributeModifier(Attribute attribute, String uuid, double amount, int operation) {
      AttributeModifier modifier = new AttributeModifier(UUID.fromString(uuid), this.getDescriptionId(), amount, operation);
      this.attributeModifiers.put(attribute, modifier);
      return this;
   }

   public String getDescriptionId() {
      return this.descriptionId;
   }

   /**
    * Returns the key set view of BY_NAME itself, so it follows any later registration.
    */
   public static Set<ResourceLocation> getRegisteredEffects() {
      return BY_NAME.keySet();
   }

   public boolean isFlagged() {
      return this.flagged;
   }

   public int getColor() {
      return this.color;
   }

   /**
    * Assumes 8 icons per row: column 2, row 1 gives index 10.
    */
   protected Effect setIconIndex(int column, int row) {
      this.iconIndex = column + row * 8;
      return this;
   }

   public int getIconIndex() {
      return this.iconIndex;
   }

   public boolean hasIcon() {
      return this.iconIndex >= 0;
   }

   public Effect setDescriptionId(String descriptionId) {
      this.descriptionId = descriptionId;
      return this;
   }

   /**
    * Returns the internal template map, not a copy, so changes to it affect every later add and
    * remove.
    */
   public Map<Attribute, AttributeModifier> getAttributeModifiers() {
      return this.attributeModifiers;
   }

   /**
    * Attributes for which the entity has no instance are skipped. addAttributeModifiers reuses
    * each template's UUID, which ties an applied modifier to the template passed here.
    */
   public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
      for (Map.Entry entry : this.attributeModifiers.entrySet()) {
         AttributeInstance instance = attributes.getInstance((Attribute)entry.getKey());
         if (instance != null) {
            instance.removeModifier((AttributeModifier)entry.getValue());
         }
      }

   }

   /**
    * Removes the existing modifier before applying the new one, so reapplying at a different
    * amplifier replaces the old value instead of stacking. The rebuilt modifier keeps the
    * template's UUID and operation, takes its name from the description id and the amplifier, and
    * takes its amount from calculateAttributeAmount. For example, SPEED at amplifier 1 applies 0.2
    * × 2 = 0.4.
    */
   public void addAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
      for (Map.Entry entry : this.attributeModifiers.entrySet()) {
         AttributeInstance instance = attributes.getInstance((Attribute)entry.getKey());
         if (instance != null) {
            AttributeModifier modifier = (AttributeModifier)entry.getValue();
            instance.removeModifier(modifier);
            instance.applyModifier(new AttributeModifier(modifier.getId(), this.getDescriptionId() + StringTableQ.strings[0x68de & 0x15a] + amplifier, this.calculateAttributeAmount(amplifier, modifier), modifier.getOperation()));
         }
      }

   }

   public boolean isBeneficial() {
      return this.beneficial;
   }

   /**
    * Multiplies the template amount by the level: SLOWNESS at amplifier 2 gives -0.15 × 3 = -0.45.
    * Subclasses override this to ignore the template amount.
    */
   public double calculateAttributeAmount(int amplifier, AttributeModifier modifier) {
      return modifier.getAmount() * (double)(amplifier + 1);
   }

   /**
    * Returns null for a name that is not registered.
    */
   public static Effect getByName(String name) {
      return BY_NAME.get(new ResourceLocation(name));
   }

   public double getAttributeScale() {
      return this.attributeScale;
   }

   // Splash instances show a fixed text instead of the remaining time.
   public static String getDurationString(EffectInstance instance) {
      if (instance.isSplash()) {
         return AbilityKeys.strings[~0x7236 & 0x6071];
      }
      return TickFormat.formatTicks(instance.getDuration());
   }

   static {
      // Runs after every other static field, so SATURATION is the last effect registered, under id
      // 23.
      SATURATION = new InstantEffect(23, new ResourceLocation(AbilityKeys.strings[0xf2 & ~0x3186]), false, 16262179).setDescriptionId(AbilityKeys.strings[0x3879 & 0x71]);
   }
}
