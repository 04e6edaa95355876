/*
 * Defines an undead mob with two variants stored as a byte in data-watcher slot 13: variant 0
 * carries a bow and uses a ranged goal, variant 1 is larger, fire-immune, wields a stone sword and
 * withers what it hits. The attack goal always follows the held item through updateAttackGoal,
 * which runs at the end of construction, after loading, and on the server whenever slot 0
 * equipment changes. onInitialSpawn picks variant 1 mostly in a NetherProvider dimension,
 * onEntityTick builds and fires arrows, and daylight sets the mob on fire unless a helmet takes
 * the wear.
 */
package unnamed;

import java.util.Calendar;

public class VariantAnimal extends HostileMob implements EntityCallback {
   /**
    * Both attack goals are kept as fields so updateAttackGoal can remove whichever is registered
    * before adding the one that matches the held item.
    */
   private final MeleeAttackGoal2 meleeGoal;
   private final RangedBowAttackGoal rangedGoal = new RangedBowAttackGoal(this, 1.0D, 20, 60, 15.0F);

   @Override
   protected void entityInit() {
      super.entityInit();
      // Slot 13 holds the variant byte, 0 by default.
      this.dataWatcher.addObject(13, Byte.valueOf((byte)0));
   }

   @Override
   public void setCurrentItemOrArmor(int slot, ItemStack stack) {
      super.setCurrentItemOrArmor(slot, stack);
      // Only slot 0 changes on the server pick the attack goal again.
      if(!this.world.isRemote && slot == 0) {
         this.updateAttackGoal();
      }

   }

   @Override
   protected String getLivingSound() {
      return AbilityKeys.strings[0x1bfb & 0xdf];
   }

   @Override
   protected String getHurtSound() {
      return AbilityKeys.strings[0x2fe & 0x41dc];
   }

   @Override
   protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
      if(this.getVariant() == 1) {
         // Variant 1 rolls -1 to 1 + looting coal, where -1 and 0 drop nothing; others drop 0 to 2
         // + looting arrows. Bones are rolled separately for both.
         int count = this.rand.nextInt(3 + lootingLevel) - 1;

         for(int i = 0; i < count; ++i) {
            this.dropItem(Items.coal, 1);
         }
      } else {
         int count = this.rand.nextInt(3 + lootingLevel);

         for(int i = 0; i < count; ++i) {
            this.dropItem(Items.ARROW, 1);
         }
      }

      int boneCount = this.rand.nextInt(3 + lootingLevel);

      for(int i = 0; i < boneCount; ++i) {
         this.dropItem(Items.BONE, 1);
      }

   }

   @Override
   public void onDeath(TrackerCategory damageSource) {
      super.onDeath(damageSource);
      // Arrow kills by a player at a horizontal squared distance of 2500 or more, meaning at least
      // 50 units apart, award a stat.
      if(damageSource.getSourceInfo() instanceof ArrowEntity && damageSource.getSource() instanceof PlayerEntity) {
         PlayerEntity player = (PlayerEntity)damageSource.getSource();
         double dx = player.posX - this.posX;
         double dz = player.posZ - this.posZ;
         if(dx * dx + dz * dz >= 2500.0D) {
            player.addStat(Achievements.achievementAtX7Y0);
         }
      } else if(damageSource.getSource() instanceof Brewer && ((Brewer)damageSource.getSource()).isLit() && ((Brewer)damageSource.getSource()).canGiveItem()) {
         ((Brewer)damageSource.getSource()).incrementReward();
         // Skull damage value is 1 for variant 1 and 0 otherwise; this drop happens only after the
         // Brewer's reward counter is raised.
         this.entityDropItem(new ItemStack(Items.SKULL, 1, this.getVariant() == 1?1:0), 0.0F);
      }

   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25D);
   }

   @Override
   public void updateRidden() {
      super.updateRidden();
      if(this.ridingEntity instanceof AbstractAttackingMob) {
         this.renderYawOffset = ((AbstractAttackingMob)this.ridingEntity).renderYawOffset;
      }

   }

   public void setVariant(int variant) {
      // Writes the byte, then sets fire immunity and hitbox: variant 1 is 0.72 by 2.535, any other
      // value 0.6 by 1.95.
      this.dataWatcher.updateObject(13, (byte)variant);
      this.immuneToFire = variant == 1;
      if(variant == 1) {
         this.setSize(0.72F, 2.535F);
      } else {
         this.setSize(0.6F, 1.95F);
      }

   }

   @Override
   public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty, IEntityLivingData livingData) {
      livingData = super.onInitialSpawn(difficulty, livingData);
      // In a NetherProvider dimension, nextInt(5) > 0 makes 4 of 5 spawns variant 1.
      if(this.world.dimension instanceof NetherProvider && this.getRandom().nextInt(5) > 0) {
         // The setCurrentItemOrArmor call on slot 0 that follows, made directly here or inside
         // equipRandomArmor, runs updateAttackGoal on the server, which replaces this goal with
         // the one matching the held item.
         this.goalSelector.addGoal(4, this.meleeGoal);
         this.setVariant(1);
         this.setCurrentItemOrArmor(0, new ItemStack(Items.stoneSword));
         this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(4.0D);
      } else {
         this.goalSelector.addGoal(4, this.rangedGoal);
         this.equipRandomArmor(difficulty);
         this.dropEquipment(difficulty);
      }

      // Pickup chance is 0.55 times the night factor.
      this.setPickupEnabled(this.rand.nextFloat() < 0.55F * difficulty.getNightFactor());
      if(this.getEquipmentInSlot(4) == null) {
         Calendar calendar = this.world.getCalendar();
         // Calendar months are zero-based, hence the +1; on that one calendar day, 25% of spawns
         // with no helmet get a head block, a tenth of those the lit pumpkin, and its drop chance
         // is set to zero.
         if(calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && this.rand.nextFloat() < 0.25F) {
            this.setCurrentItemOrArmor(4, new ItemStack(this.rand.nextFloat() < 0.1F?Registry.blockLitPumpkin:Registry.blockGlass));
            this.dropChances[4] = 0.0F;
         }
      }

      return livingData;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      // Variant saved as a byte.
      tag.putByte(AbilityKeys.strings[0x8df & ~0x3b00], (byte)this.getVariant());
   }

   @Override
   public float getEyeHeight() {
      // Variant 1 uses the parent's eye height; any other variant uses a fixed 1.74.
      return this.getVariant() == 1?super.getEyeHeight():1.74F;
   }

   @Override
   protected void dropLoot() {
      if(this.getVariant() == 1) {
         // Variant 1 drops a skull with damage value 1 here; other variants drop nothing from this
         // hook.
         this.entityDropItem(new ItemStack(Items.SKULL, 1, 1), 0.0F);
      }

   }

   @Override
   protected void equipRandomArmor(MoonPhaseFactor difficulty) {
      super.equipRandomArmor(difficulty);
      // The parent's armor roll runs first, then slot 0 is set to a bow, which on the server
      // selects the ranged goal.
      this.setCurrentItemOrArmor(0, new ItemStack(Items.BOW));
   }

   @Override
   public double getYOffset() {
      return this.isBaby()?0.0D:-0.35D;
   }

   public VariantAnimal(World world) {
      super(world);
      // meleeGoal is built before updateAttackGoal runs at the end of the constructor, which needs
      // both goal fields set.
      this.meleeGoal = new MeleeAttackGoal2(this, PlayerEntity.class, 1.2D, false);
      this.goalSelector.addGoal(1, new IdleSoundTask(this));
      this.goalSelector.addGoal(2, new FlagToggleTask(this));
      this.goalSelector.addGoal(3, new RandomPositionGoal(this, 1.0D));
      this.goalSelector.addGoal(3, new NearestAttackableTargetGoal(this, EntityTNT.class, 6.0F, 1.0D, 1.2D));
      this.goalSelector.addGoal(4, new WanderGoal(this, 1.0D));
      this.goalSelector.addGoal(6, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
      this.goalSelector.addGoal(6, new RandomLookGoal2(this));
      this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, false));
      this.targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, PlayerEntity.class, true));
      this.targetGoalSelector.addGoal(3, new NearestAttackableTargetTask(this, VillagerLikeMob.class, true));
      // Attack goal selection here happens only with a non-null world on the server side.
      if(world != null && !world.isRemote) {
         this.updateAttackGoal();
      }

   }

   @Override
   public EnumCreatureAttribute getCreatureAttribute() {
      return EnumCreatureAttribute.UNDEAD;
   }

   @Override
   protected String getDeathSound() {
      return AbilityKeys.strings[0x60ff & 0xadd];
   }

   @Override
   public void onEntityTick(LivingEntity target, float distanceFactor) {
      // Velocity 1.6, inaccuracy 14 minus 4 times the difficulty id; for id 3 that is 2.
      ArrowEntity arrow = new ArrowEntity(this.world, this, target, 1.6F, 14 - this.world.getDifficulty().getDifficultyId() * 4);
      int powerLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.POWER.id, this.getHeldItem());
      int punchLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.PUNCH.id, this.getHeldItem());
      // Base damage is 2 × distanceFactor, plus Gaussian noise with spread 0.25, plus 0.11 per
      // difficulty id; factor 1.0 at id 2 gives about 2.22.
      arrow.setDamage((double)(distanceFactor * 2.0F) + this.rand.nextGaussian() * 0.25D + this.world.getDifficulty().getDifficultyId() * 0.11F);
      if(powerLevel > 0) {
         // Power adds 0.5 per level plus 0.5, so level 3 adds 2.0.
         arrow.setDamage(arrow.getDamage() + (double)powerLevel * 0.5D + 0.5D);
      }

      if(punchLevel > 0) {
         arrow.setKnockbackStrength(punchLevel);
      }

      // Either the flame enchantment or variant 1 sets the arrow on fire for 100.
      if(EnchantmentHelper.getEnchantmentLevel(Enchantment.FLAME.id, this.getHeldItem()) > 0 || this.getVariant() == 1) {
         arrow.setFire(100);
      }

      // Pitch is 1 divided by 0.8 to 1.2, about 0.83 to 1.25.
      this.playSound(StringTableQ.strings[0x421e & 0x221e], 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
      this.world.spawnEntity(arrow);
   }

   @Override
   public boolean attackEntityAsMob(Entity target) {
      if(super.attackEntityAsMob(target)) {
         // Only successful hits by variant 1 on living targets apply wither for 200.
         if(this.getVariant() == 1 && target instanceof LivingEntity) {
            ((LivingEntity)target).addPotionEffect(new EffectInstance(Effect.WITHER.id, 200));
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onLivingUpdate() {
      if(this.world.isDaytime() && !this.world.isRemote) {
         float brightness = this.getBrightness(1.0F);
         PackedVec3 pos = new PackedVec3(this.posX, Math.round(this.posY), this.posZ);
         // Burning needs brightness above 0.5, a roll with probability (brightness − 0.4) × 2 /
         // 30, and open sky; at brightness 1.0 that is 4% per call.
         if(brightness > 0.5F && this.rand.nextFloat() * 30.0F < (brightness - 0.4F) * 2.0F && this.world.canSeeSky(pos)) {
            boolean burn = true;
            ItemStack helmet = this.getEquipmentInSlot(4);
            // Any helmet prevents burning; a damageable one gains 0 or 1 damage per trigger and is
            // removed with a break effect once damage reaches its maximum.
            if(helmet != null) {
               if(helmet.isDamageable()) {
                  helmet.setItemDamage(helmet.getMetadata() + this.rand.nextInt(2));
                  if(helmet.getMetadata() >= helmet.getMaxDamage()) {
                     this.renderBrokenItemStack(helmet);
                     this.setCurrentItemOrArmor(4, (ItemStack)null);
                  }
               }

               burn = false;
            }

            if(burn) {
               this.setFire(8);
            }
         }
      }

      // On the client, variant 1's hitbox is applied again on each update, in line with the
      // variant byte read from slot 13.
      if(this.world.isRemote && this.getVariant() == 1) {
         this.setSize(0.72F, 2.535F);
      }

      super.onLivingUpdate();
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      // The variant is read only when the type check with 99 passes; otherwise it stays at its
      // default.
      if(tag.typeMatches(AbilityKeys.strings[~0x3f20 & 0x33df], 99)) {
         this.setVariant(tag.getByte(AbilityKeys.strings[0x21df & 0xcdf]));
      }

      // Runs even without a stored variant, picking the attack goal from the loaded held item.
      this.updateAttackGoal();
   }

   public int getVariant() {
      return this.dataWatcher.getByte(13);
   }

   public void updateAttackGoal() {
      // Removing both first keeps the two goals from being registered together.
      this.goalSelector.removeGoal(this.meleeGoal);
      this.goalSelector.removeGoal(this.rangedGoal);
      ItemStack held = this.getHeldItem();
      // Only a bow selects the ranged goal; an empty hand or any other item selects melee.
      if(held != null && held.getItem() == Items.BOW) {
         this.goalSelector.addGoal(4, this.rangedGoal);
      } else {
         this.goalSelector.addGoal(4, this.meleeGoal);
      }

   }

   @Override
   protected Item getDropItem() {
      return Items.ARROW;
   }

   @Override
   protected void playStepSound(PackedVec3 pos, Block block) {
      this.playSound(AbilityKeys.strings[~0x3e01 & 0xde], 0.15F, 1.0F);
   }
}
