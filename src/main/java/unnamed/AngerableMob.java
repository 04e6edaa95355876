/*
 * Models a fire-immune mob whose player-targeting goal runs only while an anger timer is positive.
 * A hit from a player calls becomeAngry, which randomizes the anger and sound timers and records
 * the attacker as revenge target, keeping its UUID. Each onSpawnExtra call counts anger down,
 * toggles a speed modifier, plays the delayed angry sound and, while still angry with no attack
 * target, looks the remembered player up again. The anger count and target UUID are written to NBT
 * and read back, so anger carries over a reload.
 */
package unnamed;

import java.util.UUID;

public class AngerableMob extends SiegeZombie {
   /**
    * Remaining anger count; positive means angry. becomeAngry sets it to 400 to 799, and each
    * onSpawnExtra call lowers it by one.
    */
   private int angerTime;
   /**
    * UUID of the last non-null revenge target, kept so the player can be looked up again by UUID
    * in onSpawnExtra and after loading.
    */
   private UUID angerTargetUuid;
   /**
    * Countdown to the angry sound; the sound plays only on the call that takes it from 1 to 0, so
    * a value of 0 means no sound.
    */
   private int soundTime;
   private static final UUID angryBoostId = UUID.fromString(StringTable2.strings[~0x5e30 & 0x46ff]);
   /**
    * Speed modifier of 0.05 with operation 0, built in the static block; onSpawnExtra adds it
    * while angry and removes it once anger ends.
    */
   private static final AttributeModifier angryBoost;

   /**
    * Anger lasts 400 plus nextInt(400), so 400 to 799; the sound delay is 0 to 39, where 0 gives
    * no sound. Non-living entities still anger the mob but set no revenge target.
    */
   final void becomeAngry(Entity entity) {
      this.angerTime = 400 + this.rand.nextInt(400);
      this.soundTime = this.rand.nextInt(40);
      if(entity instanceof LivingEntity) {
         this.setRevengeTarget((LivingEntity)entity);
      }

   }

   @Override
   protected void dropLoot() {
      // Drops exactly one gold ingot each time this hook runs.
      this.dropItem(Items.goldIngot, 1);
   }

   @Override
   public void setRevengeTarget(LivingEntity target) {
      // A null target is passed to the parent but leaves the stored UUID in place, so later
      // lookups still use the last known player.
      super.setRevengeTarget(target);
      if(target != null) {
         this.angerTargetUuid = target.getUniqueID();
      }

   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      // Zeroes the inherited reinforcementAttr base value; speed and damage then replace the
      // parent's base values.
      this.getEntityAttribute(reinforcementAttr).setBaseValue(0.0D);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.23000000417232513D);
      this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(5.0D);
   }

   @Override
   protected String getLivingSound() {
      return StringTable2.strings[~0x6f13 & 0x21de];
   }

   @Override
   public boolean canInteract(PlayerEntity player) {
      return false;
   }

   @Override
   public boolean isSpawnValid() {
      // Valid only when the bounding box overlaps no other entity, no collision boxes and no
      // liquid.
      return this.world.checkNoEntityCollision(this.getBoundingBox(), this) && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() && !this.world.isAnyLiquid(this.getBoundingBox());
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.angerTime = tag.getShort(StringTable2.strings[~0x7415 & 0x40db]);
      // Only a non-empty stored string is parsed; UUID.fromString throws IllegalArgumentException
      // on malformed text.
      String uuidText = tag.getString(StringTable2.strings[0x2eb & 0x11cf]);
      if(uuidText.length() > 0) {
         this.angerTargetUuid = UUID.fromString(uuidText);
         // If the player is not in the world, null is passed as revenge target, while the UUID
         // stays stored for reacquisition in onSpawnExtra.
         PlayerEntity player = this.world.getPlayerByUUID(this.angerTargetUuid);
         this.setRevengeTarget(player);
         if(player != null) {
            // With the player present, it also becomes the attacking player and recentlyHit is set
            // from getRevengeTimer, the same steps onSpawnExtra uses.
            this.attackingPlayer = player;
            this.recentlyHit = this.getRevengeTimer();
         }
      }

   }

   @Override
   protected String getHurtSound() {
      return StringTable2.strings[0xafd & ~0x7f32];
   }

   @Override
   protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
      // nextInt(2 + looting) gives 0 to 1 + looting flesh; looting 2 yields 0 to 3. Nuggets are
      // rolled separately over the same range.
      int count = this.rand.nextInt(2 + lootingLevel);

      for(int i = 0; i < count; ++i) {
         this.dropItem(Items.ROTTEN_FLESH, 1);
      }

      int nuggetCount = this.rand.nextInt(2 + lootingLevel);

      for(int i = 0; i < nuggetCount; ++i) {
         this.dropItem(Items.goldNugget, 1);
      }

   }

   public boolean isAngry() {
      return this.angerTime > 0;
   }

   static {
      angryBoost = (new AttributeModifier(angryBoostId, StringTable4.strings[0x115b & 0x143], 0.05D, 0)).setSaved(false);
   }

   @Override
   public boolean isLeashable() {
      // Returns false only on peaceful difficulty.
      return this.world.getDifficulty() != Difficulty.PEACEFUL;
   }

   @Override
   protected void onSpawnExtra() {
      AttributeInstance speed = this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED);
      // The boost check comes before the decrement, so on the call that takes angerTime from 1 to
      // 0 the boost stays until the next call removes it.
      if(this.isAngry()) {
         // Babies never gain the boost, but one that already has it keeps it until anger ends.
         if(!this.isBaby() && !speed.hasModifier(angryBoost)) {
            speed.applyModifier(angryBoost);
         }

         --this.angerTime;
      } else if(speed.hasModifier(angryBoost)) {
         speed.removeModifier(angryBoost);
      }

      // Volume is doubled; pitch is (0.8 to 1.2) times 1.8, so about 1.44 to 2.16.
      if(this.soundTime > 0 && --this.soundTime == 0) {
         this.playSound(StringTable2.strings[0x8c9 & 0x27cd], this.getSoundVolume() * 2.0F, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) * 1.8F);
      }

      // Runs after the decrement, so it needs anger left after this call; a player not found sets
      // null as both revenge target and attacking player.
      if(this.angerTime > 0 && this.angerTargetUuid != null && this.getAttackTarget() == null) {
         PlayerEntity player = this.world.getPlayerByUUID(this.angerTargetUuid);
         this.setRevengeTarget(player);
         this.attackingPlayer = player;
         this.recentlyHit = this.getRevengeTimer();
      }

      super.onSpawnExtra();
   }

   @Override
   protected void equipRandomArmor(MoonPhaseFactor difficulty) {
      // Always equips a golden sword in slot 0; the parent's equipment roll is not called.
      this.setCurrentItemOrArmor(0, new ItemStack(Items.goldenSword));
   }

   @Override
   public boolean attackFrom(TrackerCategory damageSource, float amount) {
      if(this.isInvulnerableTo(damageSource)) {
         return false;
      } else {
         Entity source = damageSource.getSource();
         // Only direct player sources cause anger, and anger is set before the parent applies
         // damage, even if the parent then rejects the hit.
         if(source instanceof PlayerEntity) {
            this.becomeAngry(source);
         }

         return super.attackFrom(damageSource, amount);
      }
   }

   @Override
   protected String getDeathSound() {
      return StringTable2.strings[0x2cf & 0x64ce];
   }

   @Override
   protected void initEntityAI() {
      // Adds target goals only: priority 1 alerts allies, priority 2 targets players while angry.
      this.targetGoalSelector.addGoal(1, new AlertAlliesGoal(this));
      this.targetGoalSelector.addGoal(2, new AngerTargetGoal(this));
   }

   @Override
   public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty, IEntityLivingData livingData) {
      // Parent spawn setup runs first, then setMarked(false) overrides it; the incoming livingData
      // is returned and the parent's result is discarded.
      super.onInitialSpawn(difficulty, livingData);
      this.setMarked(false);
      return livingData;
   }

   public AngerableMob(World world) {
      super(world);
      this.immuneToFire = true;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      // Anger is stored as a short; values set by becomeAngry stay within 0 to 799.
      tag.putShort(StringTable2.strings[0xdce & ~0x2f14], (short)this.angerTime);
      if(this.angerTargetUuid != null) {
         tag.putString(StringTable2.strings[0x20ff & 0x18cb], this.angerTargetUuid.toString());
      } else {
         // With no known target, a fixed table string is written instead, so the key is always
         // present.
         tag.putString(StringTable2.strings[0xdfb & 0x2cf], StringTableQ.strings[0x1218 & 0x40d7]);
      }

   }

   @Override
   public void onUpdate() {
      super.onUpdate();
   }
}
