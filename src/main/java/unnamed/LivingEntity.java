/*
 * A base for every creature with health. Damage enters through attackFrom, passes the
 * hurt-resistance window, then armour, resistance, protection and absorption in damageEntity, and
 * comes off the health kept in watcher slot 6. Zero health leads to onDeath and, twenty ticks
 * later, removal in onDeathUpdate. Status effects live in a map keyed by effect id, and changes
 * raise a dirty flag that refreshes the shown colour. Each tick, onUpdate syncs equipment and
 * arrows on the server and runs onLivingUpdate for interpolation, AI, jumping and
 * moveEntityWithHeading. It then turns the body and keeps the previous yaws within 180 degrees of
 * the current ones.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.google.common.collect.Maps;

/**
 * An entity that lives: it has health and attributes, takes damage and dies, carries status
 * effects and equipment, and moves by strafe/forward input with jumping, swimming and climbing.
 */
public abstract class LivingEntity extends Entity {
	/**
	 * A fixed id lets setSprinting find the boost with getModifier and take it off, so repeated
	 * calls never stack two boosts.
	 */
	private static final UUID SPRINTING_SPEED_BOOST_ID = UUID.fromString(LabelStrings.strings[0x19c]);
	private static final AttributeModifier SPRINTING_SPEED_BOOST = new AttributeModifier(SPRINTING_SPEED_BOOST_ID, StringTable2.strings[0x371], 0.30000001192092896D, 2).setSaved(false);

	/**
	 * Created on first use in getAttributeMap, so initAttributes can register attributes during
	 * construction.
	 */
	private AttributeMap attributeMap;
	private final ActionTracker combatTracker = new ActionTracker(this);
	/**
	 * Keyed by effect id, so an entity holds at most one instance of each effect; addPotionEffect
	 * merges a second one into it.
	 */
	private final Map<Integer, EffectInstance> activeEffects = Maps.newHashMap();
	/**
	 * Copies of the stacks last seen in slots 0 to 4, which onUpdate compares against to send
	 * equipment packets and swap attribute modifiers.
	 */
	private final ItemStack[] previousEquipment = new ItemStack[5];
	/**
	 * Starts true so the first updatePotionEffects writes the effect colour even with no effects.
	 */
	private boolean effectsDirty = true;

	public boolean isSwingInProgress;
	public int swingProgressInt;
	public int arrowHitTimer;
	public int hurtTime;
	public int maxHurtTime;
	public float attackedAtYaw;
	public int deathTime;
	public float prevSwingProgress;
	public float swingProgress;
	public float prevLimbSwingAmount;
	public float limbSwingAmount;
	public float limbSwing;
	/**
	 * attackFrom treats a hit as partial while more than half of this window, here 10 ticks, is
	 * left.
	 */
	public int maxHurtResistantTime = 20;
	public float prevCameraPitch;
	public float cameraPitch;
	public float renderYawOffset;
	public float prevRenderYawOffset;
	public float rotationYawHead;
	public float prevRotationYawHead;
	/**
	 * The acceleration moveEntityWithHeading gives the input while off the ground.
	 */
	public float jumpMovementFactor = 0.02F;
	protected PlayerEntity attackingPlayer;
	/**
	 * Set to 100 by a player's hit and counted down each tick; while above zero the player stays
	 * remembered and the player-kill drops and experience apply.
	 */
	protected int recentlyHit;
	protected boolean dead;
	/** Ticks since the entity last took damage or was otherwise active; despawn rules read it. */
	protected int aggroTicks;
	/**
	 * The amount of the last counted hit; a hit inside the resistance window must exceed it and
	 * deals only the excess.
	 */
	protected float lastDamage;
	protected boolean isJumping;
	public float moveStrafing;
	public float moveForward;
	protected float randomYawVelocity;
	/**
	 * Ticks left to reach newPosX..newRotationPitch; zero means no interpolation is pending.
	 */
	protected int newPosRotationIncrements;
	protected double newPosX;
	protected double newPosY;
	protected double newPosZ;
	protected double newRotationYaw;
	protected double newRotationPitch;
	protected float movementSpeed;
	private LivingEntity revengeTarget;
	private int revengeTimer;
	private LivingEntity lastAttacked;
	private int lastAttackedTime;
	/**
	 * A cooldown of 10 ticks between ground jumps while jump is held, cleared when it is released.
	 */
	private int jumpTicks;
	private float absorptionAmount;

	public LivingEntity(World world) {
		super(world);
		// The order matters: setHealth clamps to getMaxHealth, which reads the MAX_HEALTH
		// attribute that must be registered first.
		this.initAttributes();
		this.setHealth(this.getMaxHealth());
		this.preventEntitySpawning = true;
		this.setPosition(this.posX, this.posY, this.posZ);
		this.rotationYaw = (float)(Math.random() * Math.PI * 2.0D);
		this.rotationYawHead = this.rotationYaw;
		this.stepHeight = 0.6F;
	}

	@Override
	protected void entityInit() {
		// 6 health, 7 effect colour, 8 ambient effects flag, 9 arrows stuck in the body.
		this.dataWatcher.addObject(7, Integer.valueOf(0));
		this.dataWatcher.addObject(8, Byte.valueOf((byte)0));
		this.dataWatcher.addObject(9, Byte.valueOf((byte)0));
		// Health starts at 1 here; the constructor raises it to the maximum once attributes exist.
		this.dataWatcher.addObject(6, Float.valueOf(1.0F));
	}

	protected void initAttributes() {
		this.getAttributeMap().registerAttribute(AttributeSerializer.MAX_HEALTH);
		this.getAttributeMap().registerAttribute(AttributeSerializer.KNOCKBACK_RESISTANCE);
		this.getAttributeMap().registerAttribute(AttributeSerializer.MOVEMENT_SPEED);
	}

	public AttributeMap getAttributeMap() {
		if (this.attributeMap == null) {
			this.attributeMap = new StatRegistry();
		}

		return this.attributeMap;
	}

	public AttributeInstance getEntityAttribute(Attribute attribute) {
		return this.getAttributeMap().getInstance(attribute);
	}

	public EnumCreatureAttribute getCreatureAttribute() {
		return EnumCreatureAttribute.UNDEFINED;
	}

	public boolean isUndead() {
		return this.getCreatureAttribute() == EnumCreatureAttribute.UNDEAD;
	}

	public Random getRandom() {
		return this.rand;
	}

	public ActionTracker getCombatTracker() {
		return this.combatTracker;
	}

	/** Called when a fight starts, from the combat tracker. */
	public void startTracking() {
	}

	/** Called when a fight has ended, from the combat tracker. */
	public void stopTracking() {
	}

	// ---- health ----

	public final float getHealth() {
		return this.dataWatcher.getFloat(6);
	}

	/** The value is clamped to 0..max health. */
	public void setHealth(float health) {
		// Example with a maximum of 20: setHealth(25) stores 20 and setHealth(-3) stores 0.
		this.dataWatcher.updateObject(6, Float.valueOf(Math.max(0.0F, Math.min(health, this.getMaxHealth()))));
	}

	public final float getMaxHealth() {
		return (float)this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).getValue();
	}

	/** Healing does nothing to a dead entity. */
	public void heal(float amount) {
		float health = this.getHealth();
		if (health > 0.0F) {
			this.setHealth(health + amount);
		}
	}

	public float getAbsorptionAmount() {
		return this.absorptionAmount;
	}

	public void setAbsorptionAmount(float amount) {
		if (amount < 0.0F) {
			amount = 0.0F;
		}

		this.absorptionAmount = amount;
	}

	@Override
	public boolean isAlive() {
		return !this.isDead && this.getHealth() > 0.0F;
	}

	public boolean isBaby() {
		return false;
	}

	public boolean isSleeping() {
		return false;
	}

	/** Dead or asleep: no steering and no look updates. */
	protected boolean isInRestState() {
		return this.getHealth() <= 0.0F;
	}

	// ---- damage ----

	/**
	 * Damage within the hurt-resistance window only counts by how much it exceeds the last hit.
	 * Fire damage is ignored with fire resistance. A hit from a living attacker becomes the revenge
	 * target and knocks back; a player attacker is remembered for the kill drops.
	 */
	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		} else if (this.world.isRemote) {
			return false;
		}

		// The reset happens before the dead and fire checks, so even an ignored hit counts as
		// activity.
		this.aggroTicks = 0;
		if (this.getHealth() <= 0.0F) {
			return false;
		} else if (source.isRoot() && this.isPotionActive(Effect.FIRE_RESISTANCE)) {
			return false;
		}

		this.limbSwingAmount = 1.5F;
		boolean fullHit = true;
		// With the default window of 20, this holds for the first 10 ticks after a full hit. A hit
		// of 6 after one of 4 deals 2 and raises lastDamage to 6, and a later hit of 3 is ignored.
		if ((float)this.hurtResistantTime > this.maxHurtResistantTime / 2.0F) {
			if (amount <= this.lastDamage) {
				return false;
			}

			this.damageEntity(source, amount - this.lastDamage);
			this.lastDamage = amount;
			fullHit = false;
		} else {
			this.lastDamage = amount;
			this.hurtResistantTime = this.maxHurtResistantTime;
			this.damageEntity(source, amount);
			// Only a full hit restarts the window and the 10-tick hurt animation.
			this.hurtTime = this.maxHurtTime = 10;
		}

		this.attackedAtYaw = 0.0F;
		Entity attacker = source.getSource();
		if (attacker != null) {
			if (attacker instanceof LivingEntity) {
				this.setRevengeTarget((LivingEntity)attacker);
			}

			if (attacker instanceof PlayerEntity) {
				this.recentlyHit = 100;
				this.attackingPlayer = (PlayerEntity)attacker;
			}
		}

		if (fullHit) {
			// Status 2 is sent to watching clients, which run handleStatusUpdate to play the hurt
			// effects.
			this.world.setEntityState(this, (byte)2);
			this.setBeenAttacked();
			if (attacker != null) {
				double dx = attacker.posX - this.posX;
				double dz;
				// An attacker standing at almost the same spot (squared distance under 0.0001)
				// would give a zero-length push, so a tiny random direction is drawn until it is
				// not degenerate.
				for (dz = attacker.posZ - this.posZ; dx * dx + dz * dz < 1.0E-4D; dz = (Math.random() - Math.random()) * 0.01D) {
					dx = (Math.random() - Math.random()) * 0.01D;
				}

				// The hit's direction in degrees, relative to the entity's own yaw.
				this.attackedAtYaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI - this.rotationYaw);
				this.knockBack(attacker, amount, dx, dz);
			} else {
				// With no attacker the hit comes from straight ahead or behind, 0 or 180 at
				// random.
				this.attackedAtYaw = (float)((int)(Math.random() * 2.0D) * 180);
			}
		}

		if (this.getHealth() <= 0.0F) {
			String sound = this.getDeathSound();
			// Sounds play only for full hits, so partial hits inside the window are silent.
			if (fullHit && sound != null) {
				this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
			}

			this.onDeath(source);
		} else {
			String sound = this.getHurtSound();
			if (fullHit && sound != null) {
				this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
			}
		}

		return true;
	}

	/**
	 * Armour, then resistance and protection, then absorption take their share before the rest
	 * comes off health.
	 */
	protected void damageEntity(TrackerCategory source, float amount) {
		// Checked again because subclasses may call damageEntity without going through attackFrom.
		if (!this.isInvulnerableTo(source)) {
			amount = this.applyArmorCalculations(source, amount);
			amount = this.applyPotionDamageCalculations(source, amount);
			// Example: 6 damage against 4 absorption leaves 2 for health and sets absorption to 4
			// - (6 - 2) = 0.
			float afterAbsorption = Math.max(amount - this.getAbsorptionAmount(), 0.0F);
			this.setAbsorptionAmount(this.getAbsorptionAmount() - (amount - afterAbsorption));
			if (afterAbsorption != 0.0F) {
				float health = this.getHealth();
				this.setHealth(health - afterAbsorption);
				// The tracker records the health before the hit together with the amount taken.
				this.getCombatTracker().addRecord(source, health, afterAbsorption);
				// Absorption is already zero whenever health is hit, and the setter clamps the
				// negative result back to zero.
				this.setAbsorptionAmount(this.getAbsorptionAmount() - afterAbsorption);
			}
		}
	}

	/** Each armour point takes 4% of the damage, up to 80% at 20 points. */
	protected float applyArmorCalculations(TrackerCategory source, float amount) {
		// Sources for which isPersistent holds neither wear the armour nor are reduced by it.
		if (!source.isPersistent()) {
			this.damageArmor(amount);
			int reduction = 25 - this.getTotalArmorValue();
			// Example: 10 damage against 15 armour points gives 10 * 10 / 25 = 4.
			amount = amount * reduction / 25.0F;
		}

		return amount;
	}

	/** Resistance takes 20% a level; protection enchantments take up to 80% more. */
	protected float applyPotionDamageCalculations(TrackerCategory source, float amount) {
		if (source.isInstant()) {
			return amount;
		}

		// The unlimited source passes resistance untouched. Example: amplifier 1 gives a reduction
		// of 10, so 10 damage becomes 10 * 15 / 25 = 6.
		if (this.isPotionActive(Effect.RESISTANCE) && source != TrackerCategory.unlimited) {
			int reduction = (this.getActivePotionEffect(Effect.RESISTANCE).getAmplifier() + 1) * 5;
			amount = amount * (25 - reduction) / 25.0F;
		}

		if (amount <= 0.0F) {
			return 0.0F;
		}

		// The protection level is capped at 20, so enchantments remove at most 20/25 of what is
		// left; a level of 8 multiplies by 17/25.
		int protection = EnchantmentHelper.getEnchantabilityRoll(this.getInventory(), source);
		if (protection > 20) {
			protection = 20;
		}

		if (protection > 0) {
			amount = amount * (25 - protection) / 25.0F;
		}

		return amount;
	}

	protected void damageArmor(float damage) {
	}

	/** True when any worn piece gives armour points. */
	public boolean isWearingArmor() {
		return this.getTotalArmorValue() > 0;
	}

	/** The armour points of the worn armour pieces. */
	public int getTotalArmorValue() {
		int total = 0;
		ItemStack[] inventory = this.getInventory();
		if (inventory != null) {
			for (ItemStack stack : inventory) {
				if (stack != null && stack.getItem() instanceof LeveledTierItem) {
					// Each armour item adds its maxLevel as armour points.
					total += ((LeveledTierItem)stack.getItem()).maxLevel;
				}
			}
		}

		return total;
	}

	/** Pushes away from the attacker; knockback resistance is the chance to ignore it. */
	public void knockBack(Entity attacker, float strength, double dx, double dz) {
		// A resistance of 0.6 lets the push happen only when the roll is 0.6 or more, 40% of the
		// time.
		if (this.rand.nextDouble() >= this.getEntityAttribute(AttributeSerializer.KNOCKBACK_RESISTANCE).getValue()) {
			this.isAirBorne = true;
			float length = (float)Math.sqrt(dx * dx + dz * dz);
			float push = 0.4F;
			// The current motion is halved first, then a push of 0.4 is added away from the
			// attacker and upward. With dx 3 and dz 4 (length 5), motionX drops by 0.24 and
			// motionZ by 0.32.
			this.motionX /= 2.0D;
			this.motionY /= 2.0D;
			this.motionZ /= 2.0D;
			this.motionX -= dx / length * push;
			this.motionY += (double)push;
			this.motionZ -= dz / length * push;
			if (this.motionY > 0.4000000059604645D) {
				this.motionY = 0.4000000059604645D;
			}
		}
	}

	/**
	 * Tells the killer, then on the server drops the loot: the kill drops only when the world's
	 * loot rule allows it, the rare drop only after a recent player hit.
	 */
	public void onDeath(TrackerCategory cause) {
		Entity killer = cause.getSource();
		// The attacking entity gets the score value: a recently hitting player first, else the
		// revenge target.
		LivingEntity attacker = this.getAttackingEntity();
		if (attacker != null) {
			attacker.onKilledEntity(this, this.getScoreValue());
		}

		if (killer != null) {
			killer.onKillEntity(this);
		}

		// Set on both sides; the loot below only drops on the server.
		this.dead = true;
		if (!this.world.isRemote) {
			int looting = 0;
			if (killer instanceof PlayerEntity) {
				// Looting only counts when the killer is a player.
				looting = EnchantmentHelper.getLootingLevel((LivingEntity)killer);
			}

			if (this.canDropLoot() && this.world.getGameRules().getBoolean(ShaderStrings.strings[0x23b])) {
				this.dropFewItems(this.recentlyHit > 0, looting);
				this.dropLoot(this.recentlyHit > 0, looting);
				// The rare drop: 1 in 40 after a recent player hit, each looting level adding 1 in 200.
				if (this.recentlyHit > 0 && this.rand.nextInt(200) - looting < 5) {
					this.dropLoot();
				}
			}
		}

		// Status 3 makes clients play the death sound and zero the health through
		// handleStatusUpdate.
		this.world.setEntityState(this, (byte)3);
	}

	/** Tells the entity that it killed another; the score value comes from the victim. */
	public void onKilledEntity(Entity victim, int scoreValue) {
	}

	protected int getScoreValue() {
		return 0;
	}

	protected boolean canDropLoot() {
		return !this.isBaby();
	}

	protected void dropFewItems(boolean playerKill, int lootingLevel) {
	}

	protected void dropLoot(boolean playerKill, int lootingLevel) {
	}

	/** The rare drop, which onDeath rolls for after a recent player hit. */
	protected void dropLoot() {
	}

	/**
	 * After 20 ticks dead the body is removed; on the server the experience drops if a player hit
	 * it lately (or it is a player) and the rule allows.
	 */
	protected void onDeathUpdate() {
		++this.deathTime;
		// This runs once, on the twentieth dead tick, so the body stays visible that long.
		if (this.deathTime == 20) {
			if (!this.world.isRemote && (this.recentlyHit > 0 || this.isPlayer()) && this.canDropLoot() && this.world.getGameRules().getBoolean(ShaderStrings.strings[0x23b])) {
				int xp = this.getExperiencePoints(this.attackingPlayer);
				// Experience is split into orbs of getOrbSplitValue's sizes until none is left.
				while (xp > 0) {
					int split = ExperienceOrb.getOrbSplitValue(xp);
					xp -= split;
					this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY, this.posZ, split));
				}
			}

			this.setDead();
		}
	}

	protected int getExperiencePoints(PlayerEntity player) {
		return 0;
	}

	public boolean isPlayer() {
		return false;
	}

	/** A melee hit on the target; a plain living entity only notes whom it attacked. */
	public boolean attackEntityAsMob(Entity target) {
		this.setLastAttacker(target);
		return false;
	}

	/** Whether this entity may hurt the given player; teams can forbid it. */
	public boolean canAttackPlayer(PlayerEntity other) {
		return true;
	}

	public LivingEntity getAttackingEntity() {
		// attackingPlayer is cleared once recentlyHit runs out, so after 100 ticks without a
		// player hit this falls back to the revenge target.
		if (this.attackingPlayer != null) {
			return this.attackingPlayer;
		}

		return this.revengeTarget;
	}

	public LivingEntity getRevengeTarget() {
		return this.revengeTarget;
	}

	public int getRevengeTimer() {
		return this.revengeTimer;
	}

	public void setRevengeTarget(LivingEntity target) {
		this.revengeTarget = target;
		// Records the tick of the hit so callers can tell how old the revenge is.
		this.revengeTimer = this.ticksExisted;
	}

	public LivingEntity getLastAttacker() {
		return this.lastAttacked;
	}

	public int getLastAttackedTime() {
		return this.lastAttackedTime;
	}

	public void setLastAttacker(Entity target) {
		// A non-living target is stored as null, but the time is still updated.
		this.lastAttacked = target instanceof LivingEntity ? (LivingEntity)target : null;
		this.lastAttackedTime = this.ticksExisted;
	}

	public int getAge() {
		return this.aggroTicks;
	}

	public TeamBase getTeam() {
		// Teams are looked up by the entity's UUID as text.
		return this.world.getScoreboard().getPlayerTeam(this.getUniqueID().toString());
	}

	/** Same non-null team. */
	public boolean isOnSameTeam(LivingEntity other) {
		TeamBase team = this.getTeam();
		// Two entities without a team are not on the same team.
		return team != null && team == other.getTeam();
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isDead;
	}

	@Override
	public boolean canBePushed() {
		return !this.isDead;
	}

	@Override
	public void onKillCommand() {
		// The unlimited source with the largest float, a source resistance does not reduce.
		this.attackFrom(TrackerCategory.unlimited, Float.MAX_VALUE);
	}

	@Override
	protected void kill() {
		this.attackFrom(TrackerCategory.unlimited, 4.0F);
	}

	/** Status 2 plays the hurt animation and sound, 3 the death sound and zero health. */
	public void handleStatusUpdate(byte id) {
		if (id == 2) {
			this.limbSwingAmount = 1.5F;
			this.hurtResistantTime = this.maxHurtResistantTime;
			this.hurtTime = this.maxHurtTime = 10;
			this.attackedAtYaw = 0.0F;
			String sound = this.getHurtSound();
			if (sound != null) {
				this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
			}

			this.attackFrom(TrackerCategory.tagged, 0.0F);
		} else if (id == 3) {
			String sound = this.getDeathSound();
			if (sound != null) {
				this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
			}

			// Health is zeroed before onDeath so isAlive is already false when it runs.
			this.setHealth(0.0F);
			this.onDeath(TrackerCategory.tagged);
		}
	}

	@Override
	public void performHurtAnimation() {
		this.hurtTime = this.maxHurtTime = 10;
		this.attackedAtYaw = 0.0F;
	}

	@Override
	public void fall(float distance, float damageMultiplier) {
		super.fall(distance, damageMultiplier);
		EffectInstance jump = this.getActivePotionEffect(Effect.JUMP_BOOST);
		float boost = jump != null ? (float)(jump.getAmplifier() + 1) : 0.0F;
		// The first 3 blocks are free, plus one per jump boost level. A 7-block fall with jump
		// boost amplifier 0 and multiplier 1 deals ceil(3) = 3, and a 3.5-block fall deals 1.
		int damage = (int)Math.ceil((distance - 3.0F - boost) * damageMultiplier);
		if (damage > 0) {
			this.playSound(this.getSoundByStage(damage), 1.0F, 1.0F);
			this.attackFrom(TrackerCategory.primary, (float)damage);
		}
	}

	// ---- sounds ----

	protected String getLivingSound() {
		return null;
	}

	protected String getHurtSound() {
		return StringTable2.strings[0x366];
	}

	protected String getDeathSound() {
		return StringTable2.strings[0x367];
	}

	/** The landing sound: a heavy one above 4 damage. */
	protected String getSoundByStage(int damage) {
		return damage > 4 ? StringTable2.strings[0x368] : StringTable2.strings[0x369];
	}

	protected float getSoundVolume() {
		return 1.0F;
	}

	/** Children squeak half an octave higher. */
	protected float getSoundPitch() {
		// Pitch is centred on 1.5 or 1.0 with a spread of up to 0.2 either way.
		return this.isBaby() ? (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.5F : (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F;
	}

	// ---- equipment ----

	/** The item in the hand. */
	public abstract ItemStack getHeldItem();

	/** Slot 0 is the hand, 1 to 4 the armour from feet to head. */
	public abstract ItemStack getEquipmentInSlot(int slot);

	/** Armour slot 0 is the feet, 3 the head. */
	public abstract ItemStack getArmorInSlot(int slot);

	public abstract void setCurrentItemOrArmor(int slot, ItemStack stack);

	/** A stack worn out by use: its pieces burst from the entity. */
	public void renderBrokenItemStack(ItemStack stack) {
		this.playSound(StringTable2.strings[0x365], 0.8F, 0.8F + this.rand.nextFloat() * 0.4F);
	}

	// ---- effects ----

	public Collection<EffectInstance> getActivePotionEffects() {
		return this.activeEffects.values();
	}

	public boolean isPotionActive(int effectId) {
		return this.activeEffects.containsKey(Integer.valueOf(effectId));
	}

	public boolean isPotionActive(Effect effect) {
		return this.activeEffects.containsKey(Integer.valueOf(effect.getId()));
	}

	public EffectInstance getActivePotionEffect(Effect effect) {
		return this.activeEffects.get(Integer.valueOf(effect.getId()));
	}

	/** A second instance of an active effect is merged into the first. */
	public void addPotionEffect(EffectInstance effect) {
		if (this.isPotionApplicable(effect)) {
			EffectInstance current = this.activeEffects.get(Integer.valueOf(effect.getEffectId()));
			if (current != null) {
				// The merged instance goes through onEffectChanged with reapply set, so its
				// attribute modifiers are rebuilt for the merged strength.
				current.mergeWith(effect);
				this.onEffectChanged(current, true);
			} else {
				this.activeEffects.put(Integer.valueOf(effect.getEffectId()), effect);
				this.onEffectAdded(effect);
			}
		}
	}

	/** The undead shrug off regeneration and poison. */
	public boolean isPotionApplicable(EffectInstance effect) {
		if (this.isUndead()) {
			int id = effect.getEffectId();
			if (id == Effect.REGENERATION.getId() || id == Effect.POISON.getId()) {
				return false;
			}
		}

		return true;
	}

	public void removePotionEffect(int effectId) {
		// Removing an absent id returns null and fires no callback.
		EffectInstance effect = this.activeEffects.remove(Integer.valueOf(effectId));
		if (effect != null) {
			this.onEffectRemoved(effect);
		}
	}

	public void clearActivePotions() {
		if (!this.world.isRemote) {
			// Removing through the iterator lets each effect be unhooked while the map is being
			// walked.
			Iterator<EffectInstance> it = this.activeEffects.values().iterator();
			while (it.hasNext()) {
				EffectInstance effect = it.next();
				it.remove();
				this.onEffectRemoved(effect);
			}
		}
	}

	protected void onEffectAdded(EffectInstance effect) {
		this.effectsDirty = true;
		if (!this.world.isRemote) {
			// Attribute modifiers are changed only on the server; BY_ID is indexed by effect id.
			Effect.BY_ID[effect.getEffectId()].addAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
		}
	}

	protected void onEffectChanged(EffectInstance effect, boolean reapply) {
		this.effectsDirty = true;
		if (reapply && !this.world.isRemote) {
			// Removing before adding keeps one set of modifiers instead of stacking another.
			Effect.BY_ID[effect.getEffectId()].removeAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
			Effect.BY_ID[effect.getEffectId()].addAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
		}
	}

	protected void onEffectRemoved(EffectInstance effect) {
		this.effectsDirty = true;
		if (!this.world.isRemote) {
			Effect.BY_ID[effect.getEffectId()].removeAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
		}
	}

	/** Ticks every effect, drops the spent ones and, when they changed, the shown colour. */
	protected void updatePotionEffects() {
		Iterator<Integer> it = this.activeEffects.keySet().iterator();
		while (it.hasNext()) {
			Integer id = it.next();
			EffectInstance effect = this.activeEffects.get(id);
			// A spent effect is removed only on the server; the client keeps it here.
			if (!effect.tick(this)) {
				if (!this.world.isRemote) {
					it.remove();
					this.onEffectRemoved(effect);
				}
			}
		}

		// The flag is cleared on both sides, but only the server writes the colour.
		if (this.effectsDirty) {
			if (!this.world.isRemote) {
				this.updatePotionMetadata();
			}

			this.effectsDirty = false;
		}
	}

	/** Mixes the colours of the effects that show particles into watcher slot 7. */
	protected void updatePotionMetadata() {
		if (this.activeEffects.isEmpty()) {
			// The ambient flag in slot 8 is reset only when no effect is left.
			this.dataWatcher.updateObject(8, Byte.valueOf((byte)0));
			this.dataWatcher.updateObject(7, Integer.valueOf(0));
			this.setInvisible(false);
		} else {
			float r = 0.0F;
			float g = 0.0F;
			float b = 0.0F;
			float weight = 0.0F;
			for (EffectInstance effect : this.activeEffects.values()) {
				if (effect.isShowParticles()) {
					int color = Effect.BY_ID[effect.getEffectId()].getColor();
					// Each effect counts amplifier + 1 times, so stronger effects weigh more. A
					// red effect at amplifier 1 and a blue one at 0 give r 2/3 and b 1/3, mixed
					// 0xAA0055.
					for (int i = 0; i <= effect.getAmplifier(); ++i) {
						r += (color >> 16 & 255) / 255.0F;
						g += (color >> 8 & 255) / 255.0F;
						b += (color & 255) / 255.0F;
						++weight;
					}
				}
			}

			// When no effect shows particles the weight stays 0 and the colour is 0.
			int mixed = weight == 0.0F ? 0 : (int)(r / weight * 255.0F) << 16 | (int)(g / weight * 255.0F) << 8 | (int)(b / weight * 255.0F);
			this.dataWatcher.updateObject(7, Integer.valueOf(mixed));
			// Invisibility follows the effect whenever any effects are active.
			this.setInvisible(this.isPotionActive(Effect.INVISIBILITY.getId()));
		}
	}

	// ---- ticking and movement ----

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (!this.world.isRemote) {
			int arrows = this.getArrowCount();
			if (arrows > 0) {
				if (this.arrowHitTimer <= 0) {
					// The timer restarts at 20 * (30 - arrows) ticks, so more arrows fall out
					// faster; with 5 arrows one drops after 500 ticks.
					this.arrowHitTimer = 20 * (30 - arrows);
				}

				--this.arrowHitTimer;
				if (this.arrowHitTimer <= 0) {
					this.setArrowCount(arrows - 1);
				}
			}

			for (int slot = 0; slot < 5; ++slot) {
				ItemStack previous = this.previousEquipment[slot];
				ItemStack current = this.getEquipmentInSlot(slot);
				// The comparison is against a stored copy, so a change made in place to the live
				// stack also shows up as a difference.
				if (!ItemStack.isSameStack(current, previous)) {
					((ServerWorld)this.world).getEntityTracker().sendToTracking(this, new EntityEquipmentPacket(this.getEntityId(), slot, current));
					// The old stack's modifiers come off before the new ones go on, so a swap
					// leaves only the new item's bonuses.
					if (previous != null) {
						this.getAttributeMap().removeModifiers(previous.getAttributeModifiers());
					}

					if (current != null) {
						this.getAttributeMap().addModifiers(current.getAttributeModifiers());
					}

					this.previousEquipment[slot] = current == null ? null : current.copy();
				}
			}
		}

		this.onLivingUpdate();
		double dx = this.posX - this.prevPosX;
		double dz = this.posZ - this.prevPosZ;
		// The squared horizontal step; above 0.0025, a step of 0.05 blocks, the body turns toward
		// the walking direction.
		float distance = (float)(dx * dx + dz * dz);
		float bodyYaw = this.renderYawOffset;
		float walked = 0.0F;
		if (distance > 0.0025000002F) {
			walked = (float)Math.sqrt((double)distance) * 3.0F;
			// atan2 gives the direction of travel in degrees, and 90 is subtracted to turn it into
			// a yaw.
			bodyYaw = (float)Math.atan2(dz, dx) * 180.0F / (float)Math.PI - 90.0F;
		}

		if (this.swingProgress > 0.0F) {
			// While the arm swings, the body faces where the entity looks.
			bodyYaw = this.rotationYaw;
		}

		this.adjustBodyYaw(bodyYaw, walked);

		// The previous yaws are shifted by whole turns so interpolation takes the short way. With
		// prev 170 and current -170, the difference of -340 moves prev to -190, a difference of
		// 20.
		while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
			this.prevRotationYaw -= 360.0F;
		}

		while (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
			this.prevRotationYaw += 360.0F;
		}

		while (this.renderYawOffset - this.prevRenderYawOffset < -180.0F) {
			this.prevRenderYawOffset -= 360.0F;
		}

		while (this.renderYawOffset - this.prevRenderYawOffset >= 180.0F) {
			this.prevRenderYawOffset += 360.0F;
		}

		while (this.rotationYawHead - this.prevRotationYawHead < -180.0F) {
			this.prevRotationYawHead -= 360.0F;
		}

		while (this.rotationYawHead - this.prevRotationYawHead >= 180.0F) {
			this.prevRotationYawHead += 360.0F;
		}
	}

	/**
	 * Turns the body toward the walking direction, never more than 75 degrees from the head; a
	 * body facing away from its walk walks backwards, which reverses the distance returned.
	 */
	protected float adjustBodyYaw(float targetYaw, float distance) {
		// The body closes 30% of the gap to the target each tick.
		float diff = wrapDegrees(targetYaw - this.renderYawOffset);
		this.renderYawOffset += diff * 0.3F;
		float fromHead = wrapDegrees(this.rotationYaw - this.renderYawOffset);
		boolean backwards = fromHead < -90.0F || fromHead >= 90.0F;
		if (fromHead < -75.0F) {
			fromHead = -75.0F;
		}

		if (fromHead >= 75.0F) {
			fromHead = 75.0F;
		}

		this.renderYawOffset = this.rotationYaw - fromHead;
		// Beyond 50 degrees (50² = 2500) the body is pulled a further fifth toward the head. At 60
		// degrees the offset becomes yaw - 60 + 12 = yaw - 48.
		if (fromHead * fromHead > 2500.0F) {
			this.renderYawOffset += fromHead * 0.2F;
		}

		return backwards ? distance * -1.0F : distance;
	}

	@Override
	public void onEntityUpdate() {
		this.prevSwingProgress = this.swingProgress;
		super.onEntityUpdate();
		if (this.isAlive() && this.isInsideOpaqueBlock()) {
			// Inside an opaque block the entity takes 1 damage a tick, as often as the resistance
			// window lets it.
			this.attackFrom(TrackerCategory.shielded, 1.0F);
		}

		if (this.isAlive() && this.isInsideOfMaterial(Material.WATER_DECOR) && !this.canBreatheUnderwater() && !this.isPotionActive(Effect.WATER_BREATHING.getId())) {
			// Air falls each tick under water; reaching -20 resets it to 0 with 2 damage, so
			// drowning hurts every 20 ticks once air runs out.
			this.setAir(this.decreaseAirSupply(this.getCurrentAir()));
			if (this.getCurrentAir() == -20) {
				this.setAir(0);
				this.attackFrom(TrackerCategory.plain, 2.0F);
			}
		} else {
			// Air refills to the full 300 at once out of water.
			this.setAir(300);
		}

		if (this.isAlive() && this.isWet()) {
			this.extinguish();
		}

		this.prevCameraPitch = this.cameraPitch;
		if (this.hurtTime > 0) {
			--this.hurtTime;
		}

		if (this.hurtResistantTime > 0) {
			--this.hurtResistantTime;
		}

		if (this.getHealth() <= 0.0F) {
			this.onDeathUpdate();
		}

		if (this.recentlyHit > 0) {
			--this.recentlyHit;
		} else {
			this.attackingPlayer = null;
		}

		if (this.revengeTarget != null && !this.revengeTarget.isAlive()) {
			this.revengeTarget = null;
		}

		if (!this.world.isRemote) {
			// The combat tracker is flushed only on the server.
			this.getCombatTracker().flush();
		}

		this.updatePotionEffects();
		// The previous values are saved here and compared with the ones changed later in the tick,
		// for rendering.
		this.prevLimbSwingAmount = this.limbSwingAmount;
		this.prevRenderYawOffset = this.renderYawOffset;
		this.prevRotationYawHead = this.rotationYawHead;
		this.prevRotationYaw = this.rotationYaw;
		this.prevRotationPitch = this.rotationPitch;
	}

	public boolean canBreatheUnderwater() {
		return false;
	}

	/** Respiration gives a chance per level to keep the air. */
	protected int decreaseAirSupply(int air) {
		int respiration = EnchantmentHelper.getRespirationLevel(this);
		// At respiration level r, a tick keeps its air with chance r/(r+1); level 3 loses air on
		// only a quarter of ticks.
		return respiration > 0 && this.rand.nextInt(respiration + 1) > 0 ? air : air - 1;
	}

	public void extinguish() {
		this.resetFireTicks();
	}

	/** The position the server sends is reached over the given number of ticks in onLivingUpdate. */
	@Override
	public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int increments, boolean teleport) {
		this.newPosX = x;
		this.newPosY = y;
		this.newPosZ = z;
		this.newRotationYaw = (double)yaw;
		this.newRotationPitch = (double)pitch;
		this.newPosRotationIncrements = increments;
	}

	/**
	 * Interpolates toward a position sent by the server, steers (unless at rest), moves, and
	 * pushes against nearby entities.
	 */
	public void onLivingUpdate() {
		if (this.jumpTicks > 0) {
			--this.jumpTicks;
		}

		this.updateArmSwingProgress();
		if (this.newPosRotationIncrements > 0) {
			// Each tick covers 1/increments of the remaining gap. With 3 increments that is 1/3,
			// then 1/2, then the rest, landing exactly on target.
			double x = this.posX + (this.newPosX - this.posX) / this.newPosRotationIncrements;
			double y = this.posY + (this.newPosY - this.posY) / this.newPosRotationIncrements;
			double z = this.posZ + (this.newPosZ - this.posZ) / this.newPosRotationIncrements;
			// The yaw difference is wrapped so the turn takes the short way round.
			double yaw = wrapDegrees((float)(this.newRotationYaw - this.rotationYaw));
			this.rotationYaw = (float)(this.rotationYaw + yaw / this.newPosRotationIncrements);
			this.rotationPitch = (float)(this.rotationPitch + (this.newRotationPitch - this.rotationPitch) / this.newPosRotationIncrements);
			--this.newPosRotationIncrements;
			this.setPosition(x, y, z);
			this.setRotation(this.rotationYaw, this.rotationPitch);
		} else if (this.world.isRemote) {
			this.motionX *= 0.98D;
			this.motionY *= 0.98D;
			this.motionZ *= 0.98D;
		}

		// Motion under 0.005 per axis snaps to zero so drifting stops.
		if (Math.abs(this.motionX) < 0.005D) {
			this.motionX = 0.0D;
		}

		if (Math.abs(this.motionY) < 0.005D) {
			this.motionY = 0.0D;
		}

		if (Math.abs(this.motionZ) < 0.005D) {
			this.motionZ = 0.0D;
		}

		// At rest the inputs are cleared instead of running the AI.
		if (this.isInRestState()) {
			this.isJumping = false;
			this.moveStrafing = 0.0F;
			this.moveForward = 0.0F;
			this.randomYawVelocity = 0.0F;
		} else if (this.canRunLogic()) {
			this.updateAITasks();
		}

		if (this.isJumping) {
			// In water or lava, holding jump rises 0.04 every tick with no cooldown.
			if (this.isInWater() || this.isInLava()) {
				this.motionY += 0.03999999910593033D;
			} else if (this.onGround && this.jumpTicks == 0) {
				this.jump();
				this.jumpTicks = 10;
			}
		} else {
			this.jumpTicks = 0;
		}

		// The inputs decay by 2% a tick when not renewed.
		this.moveStrafing *= 0.98F;
		this.moveForward *= 0.98F;
		this.randomYawVelocity *= 0.9F;
		this.moveEntityWithHeading(this.moveStrafing, this.moveForward);
		if (!this.world.isRemote) {
			// Pushing other entities happens only on the server.
			this.collideWithNearbyEntities();
		}
	}

	/** Whether this side thinks for the entity: the server does. */
	public boolean canRunLogic() {
		return !this.world.isRemote;
	}

	/** The AI step: what the entity wants to do this tick. */
	protected void updateAITasks() {
	}

	protected void collideWithNearbyEntities() {
		// The search box is widened by 0.2 horizontally, so entities just beside this one are
		// pushed too.
		List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox().inflate(0.20000000298023224D, 0.0D, 0.20000000298023224D));
		if (list != null) {
			for (Entity entity : list) {
				if (entity.canBePushed()) {
					this.collideWithEntity(entity);
				}
			}
		}
	}

	protected void collideWithEntity(Entity entity) {
		entity.applyEntityCollision(this);
	}

	public void setJumping(boolean jumping) {
		this.isJumping = jumping;
	}

	protected float getJumpUpwardsMotion() {
		return 0.42F;
	}

	/** Jump boost adds 0.1 a level; a sprint jump also pushes 0.2 forward. */
	public void jump() {
		// Jump boost at amplifier 1 lifts 0.42 + 0.2 = 0.62.
		this.motionY = (double)this.getJumpUpwardsMotion();
		if (this.isPotionActive(Effect.JUMP_BOOST)) {
			this.motionY += (double)((this.getActivePotionEffect(Effect.JUMP_BOOST).getAmplifier() + 1) * 0.1F);
		}

		if (this.isSprinting()) {
			// The yaw is converted to radians; the push is -sin on x and +cos on z, so yaw 0
			// pushes toward +z.
			float yaw = this.rotationYaw * (float)Math.PI / 180.0F;
			this.motionX -= (double)((float)Math.sin(yaw) * 0.2F);
			this.motionZ += (double)((float)Math.cos(yaw) * 0.2F);
		}

		this.isAirBorne = true;
	}

	/** A ladder or vine at the feet (never for spectating players). */
	public boolean isOnLadder() {
		int x = (int)Math.floor(this.posX);
		int y = (int)Math.floor(this.getBoundingBox().minY);
		int z = (int)Math.floor(this.posZ);
		Block block = this.world.getBlockState(new PackedVec3(x, y, z)).getBlock();
		return block instanceof BlockLadder || block instanceof BlockVine;
	}

	public float getMovementSpeed() {
		return this.movementSpeed;
	}

	public void setAIMoveSpeed(float speed) {
		this.movementSpeed = speed;
	}

	/** Sprinting adds the 30% speed boost modifier. */
	@Override
	public void setSprinting(boolean sprinting) {
		super.setSprinting(sprinting);
		AttributeInstance speed = this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED);
		// The old boost is removed first so turning sprint on twice does not apply it twice.
		if (speed.getModifier(SPRINTING_SPEED_BOOST_ID) != null) {
			speed.removeModifier(SPRINTING_SPEED_BOOST);
		}

		if (sprinting) {
			speed.applyModifier(SPRINTING_SPEED_BOOST);
		}
	}

	/**
	 * Moves by the strafe/forward input: slow and draggy in water and lava, with block friction
	 * on the ground, slow fall on ladders, and gravity with air drag otherwise.
	 */
	public void moveEntityWithHeading(float strafe, float forward) {
		if (this.isInWater() && !this.isFlyingPlayer()) {
			double y = this.posY;
			// Water gives a fixed 0.02 acceleration, 0.8 drag on every axis and 0.02 sinking per
			// tick.
			this.moveFlying(strafe, forward, 0.02F);
			this.moveEntity(this.motionX, this.motionY, this.motionZ);
			this.motionX *= 0.800000011920929D;
			this.motionY *= 0.800000011920929D;
			this.motionZ *= 0.800000011920929D;
			this.motionY -= 0.02D;
			// When blocked sideways and the spot 0.6 above the starting height is clear, a 0.3
			// upward kick lifts the entity over the edge.
			if (this.isCollidedHorizontally && this.isSpaceClearAt(this.motionX, this.motionY + 0.6000000238418579D - this.posY + y, this.motionZ)) {
				this.motionY = 0.30000001192092896D;
			}
		} else if (this.isInLava() && !this.isFlyingPlayer()) {
			double y = this.posY;
			this.moveFlying(strafe, forward, 0.02F);
			this.moveEntity(this.motionX, this.motionY, this.motionZ);
			// Lava drags harder, keeping only half the motion each tick.
			this.motionX *= 0.5D;
			this.motionY *= 0.5D;
			this.motionZ *= 0.5D;
			this.motionY -= 0.02D;
			if (this.isCollidedHorizontally && this.isSpaceClearAt(this.motionX, this.motionY + 0.6000000238418579D - this.posY + y, this.motionZ)) {
				this.motionY = 0.30000001192092896D;
			}
		} else {
			float friction = 0.91F;
			if (this.onGround) {
				friction = this.getGroundSlipperiness() * 0.91F;
			}

			// The ground acceleration scales inversely with friction cubed. With slipperiness 0.6,
			// friction is 0.546, its cube is about 0.16277, and the factor is about 1, so the move
			// equals the movement speed. Slipperiness 0.98 gives about 0.23.
			float acceleration = 0.16277136F / (friction * friction * friction);
			float move = this.onGround ? this.getMovementSpeed() * acceleration : this.jumpMovementFactor;
			this.moveFlying(strafe, forward, move);
			friction = 0.91F;
			if (this.onGround) {
				friction = this.getGroundSlipperiness() * 0.91F;
			}

			if (this.isOnLadder()) {
				// On a ladder, horizontal motion is held within 0.15, falling is limited to 0.15 a
				// tick and fall distance is cleared.
				float limit = 0.15F;
				this.motionX = Math.max(-limit, Math.min(this.motionX, limit));
				this.motionZ = Math.max(-limit, Math.min(this.motionZ, limit));
				this.fallDistance = 0.0F;
				if (this.motionY < -0.15D) {
					this.motionY = -0.15D;
				}

				// A sneaking player does not slide down the ladder.
				if (this.isSneaking() && this.isPlayer() && this.motionY < 0.0D) {
					this.motionY = 0.0D;
				}
			}

			this.moveEntity(this.motionX, this.motionY, this.motionZ);
			if (this.isCollidedHorizontally && this.isOnLadder()) {
				// Pushing into a ladder climbs at 0.2 a tick.
				this.motionY = 0.2D;
			}

			// Gravity of 0.08 is applied first, then 2% air drag; horizontal motion keeps the
			// friction share.
			this.motionY -= 0.08D;
			this.motionY *= 0.9800000190734863D;
			this.motionX *= (double)friction;
			this.motionZ *= (double)friction;
		}

		this.prevLimbSwingAmount = this.limbSwingAmount;
		double dx = this.posX - this.prevPosX;
		double dz = this.posZ - this.prevPosZ;
		// Limb swing follows four times the horizontal distance, capped at 1 and eased 40% a tick;
		// a step of 0.2 blocks targets 0.8.
		float swing = (float)Math.sqrt(dx * dx + dz * dz) * 4.0F;
		if (swing > 1.0F) {
			swing = 1.0F;
		}

		this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4F;
		this.limbSwing += this.limbSwingAmount;
	}

	private boolean isFlyingPlayer() {
		return this instanceof PlayerEntity && ((PlayerEntity)this).abilities.isFlying;
	}

	/** The slipperiness of the block under the feet. */
	private float getGroundSlipperiness() {
		int x = (int)Math.floor(this.posX);
		int y = (int)Math.floor(this.getBoundingBox().minY) - 1;
		int z = (int)Math.floor(this.posZ);
		return this.world.getBlockState(new PackedVec3(x, y, z)).getBlock().slipperiness;
	}

	// ---- swinging, arrows, looking ----

	/** Starts the arm swing unless one is already past its half. */
	public void swingItem() {
		// A swing restarts when none is running, the current one is at least half done, or the
		// counter is negative.
		if (!this.isSwingInProgress || this.swingProgressInt >= this.getArmSwingAnimationEnd() / 2 || this.swingProgressInt < 0) {
			this.swingProgressInt = -1;
			this.isSwingInProgress = true;
		}
	}

	/** Haste shortens the swing, mining fatigue lengthens it. */
	private int getArmSwingAnimationEnd() {
		// The base swing lasts 6 ticks. Haste at amplifier 0 makes it 5, and mining fatigue at
		// amplifier 0 makes it 8.
		return this.isPotionActive(Effect.HASTE) ? 6 - (1 + this.getActivePotionEffect(Effect.HASTE).getAmplifier()) : (this.isPotionActive(Effect.MINING_FATIGUE) ? 6 + (1 + this.getActivePotionEffect(Effect.MINING_FATIGUE).getAmplifier()) * 2 : 6);
	}

	protected void updateArmSwingProgress() {
		int end = this.getArmSwingAnimationEnd();
		if (this.isSwingInProgress) {
			++this.swingProgressInt;
			if (this.swingProgressInt >= end) {
				this.swingProgressInt = 0;
				this.isSwingInProgress = false;
			}
		} else {
			this.swingProgressInt = 0;
		}

		// Progress is the fraction of the swing done, from 0 up to just below 1.
		this.swingProgress = (float)this.swingProgressInt / end;
	}

	public float getSwingProgress(float partialTicks) {
		float diff = this.swingProgress - this.prevSwingProgress;
		if (diff < 0.0F) {
			// A negative difference means the swing wrapped from near 1 back to 0, and adding 1
			// keeps the interpolation moving forward.
			++diff;
		}

		return this.prevSwingProgress + diff * partialTicks;
	}

	public final int getArrowCount() {
		return this.dataWatcher.getByte(9);
	}

	public final void setArrowCount(int count) {
		this.dataWatcher.updateObject(9, Byte.valueOf((byte)count));
	}

	/** A clear line from eye to eye. */
	public boolean canEntityBeSeen(Entity other) {
		// No block hit on the way from eye to eye means the other entity is visible.
		return this.world.rayTraceBlocks(new Vec3(this.posX, this.posY + this.getEyeHeight(), this.posZ), new Vec3(other.posX, other.posY + other.getEyeHeight(), other.posZ), false, true, false) == null;
	}

	@Override
	public float getRotationYawHead() {
		return this.rotationYawHead;
	}

	@Override
	public void setRotationYawHead(float rotation) {
		this.rotationYawHead = rotation;
	}

	@Override
	public void setRenderYawOffset(float offset) {
		this.renderYawOffset = offset;
	}

	/**
	 * Moves to the given point keeping the current rotation; the player subclass also tells its client.
	 */
	public void setPositionAndUpdate(double x, double y, double z) {
		this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
	}

	// ---- saving ----

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		tag.putFloat(StringTable2.strings[0x35e], this.getHealth());
		// A whole-number health, rounded up, read back only when the float key is absent.
		tag.putShort(DialogMessages.strings[0x350], (short)((int)Math.ceil((double)this.getHealth())));
		tag.putShort(StringTable2.strings[0x35f], (short)this.hurtTime);
		tag.putInt(StringTable2.strings[0x360], this.revengeTimer);
		tag.putShort(StringTable2.strings[0x361], (short)this.deathTime);
		tag.putFloat(StringTable2.strings[0x362], this.getAbsorptionAmount());
		tag.put(StringTable2.strings[0x363], AttributeSerializer.writeAttributes(this.getAttributeMap()));
		// The effects key is written only when an effect is active.
		if (!this.activeEffects.isEmpty()) {
			ListTag effects = new ListTag();
			for (EffectInstance effect : this.activeEffects.values()) {
				effects.add(effect.save(new CompoundTag()));
			}

			tag.put(StringTable2.strings[0x364], effects);
		}
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.setAbsorptionAmount(tag.getFloat(StringTable2.strings[0x362]));
		// Attributes are loaded only on a server world.
		if (tag.get(StringTable2.strings[0x363]) != null && this.world != null && !this.world.isRemote) {
			AttributeSerializer.readAttributes(this.getAttributeMap(), tag.getList(StringTable2.strings[0x363], 10));
		}

		if (tag.get(StringTable2.strings[0x364]) != null) {
			ListTag effects = tag.getList(StringTable2.strings[0x364], 10);
			for (int i = 0; i < effects.size(); ++i) {
				// Entries that fail to load come back null and are skipped.
				EffectInstance effect = EffectInstance.load(effects.get(i));
				if (effect != null) {
					// Loaded effects go straight into the map, without onEffectAdded.
					this.activeEffects.put(Integer.valueOf(effect.getEffectId()), effect);
				}
			}
		}

		// Health is read after the attributes so the clamp uses the loaded maximum. The order is
		// the float key, then full health when the short key is also missing, then the short key.
		if (tag.get(StringTable2.strings[0x35e]) != null) {
			this.setHealth(tag.getFloat(StringTable2.strings[0x35e]));
		} else if (tag.get(DialogMessages.strings[0x350]) == null) {
			this.setHealth(this.getMaxHealth());
		} else {
			this.setHealth((float)tag.getShort(DialogMessages.strings[0x350]));
		}

		this.hurtTime = tag.getShort(StringTable2.strings[0x35f]);
		this.deathTime = tag.getShort(StringTable2.strings[0x361]);
		this.revengeTimer = tag.getInt(StringTable2.strings[0x360]);
	}

	/** An angle brought into -180..180. */
	private static float wrapDegrees(float angle) {
		// Java's % keeps the sign of the angle: -190 gets 360 added to become 170, and 540 becomes
		// 180 and then -180.
		angle = angle % 360.0F;
		if (angle >= 180.0F) {
			angle -= 360.0F;
		}

		if (angle < -180.0F) {
			angle += 360.0F;
		}

		return angle;
	}
}
