/*
 * Hostile ranged mob that drinks potions when it is in water, burning, hurt, or far from its
 * target, and throws splash potions chosen by the target's distance, health and active effects.
 * Drinking state lives in watcher byte 21. Starting to drink puts the potion in hand, sets a timer
 * and applies a speed penalty; when the timer ends, the held potion's effects are copied onto the
 * mob and the penalty is removed. Throwing through onEntityTick is skipped while drinking.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PotionThrowingMob extends HostileMob implements EntityCallback {

   private static final UUID MODIFIER_UUID = UUID.fromString(StringTable2.strings[0x4af3 & 0x6f3]);
   private static final Item[] ITEMS = new Item[]{Items.GLOWING_ITEM, Items.SUGAR, Items.redstone, Items.SPIDER_EYE, Items.glassBottle, Items.gunpowder, Items.stick, Items.stick};
   /**
    * A -0.25 modifier with operation 0, marked not to be saved, so it does not persist with the
    * entity.
    */
   private static final AttributeModifier DRINKING_SPEED_MODIFIER = (new AttributeModifier(MODIFIER_UUID, StringTable2.strings[~0x1d0a & 0x12fe], -0.25D, 0)).setSaved(false);
   /**
    * Ticks left until the current drink finishes; only read while isDrinking is true.
    */
   private int drinkTimer;

   protected float applyPotionDamageCalculations(TrackerCategory source, float amount) {
      float f = super.applyPotionDamageCalculations(source, amount);
      // Damage whose source is this mob is cancelled entirely.
      if(source.getSource() == this) {
         f = 0.0F;
      }

      if(source.isConcealed()) {
         // Concealed damage is cut to 15%; for example, 10 becomes 1.5.
         f = (float)(f * 0.15D);
      }

      return f;
   }

   public void onLivingUpdate() {
      if(!this.world.isRemote) {
         if(this.isDrinking()) {
            if(this.drinkTimer-- <= 0) {
               this.setDrinking(false);
               ItemStack heldStack = this.getHeldItem();
               // The hand is emptied before the effects are applied, whatever the held item was.
               this.setCurrentItemOrArmor(0, (ItemStack)null);
               if(heldStack != null && heldStack.getItem() == Items.POTION) {
                  List effectInstances = Items.POTION.getStoredEnchantments(heldStack);
                  if(effectInstances != null) {
                     Iterator instance = effectInstances.iterator();

                     while(instance.hasNext()) {
                        EffectInstance effect = (EffectInstance)instance.next();
                        // Each stored effect is copied into a new instance before it is added.
                        this.addPotionEffect(new EffectInstance(effect));
                     }
                  }
               }

               AttributeInstance modifiable = this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED);
               modifiable.removeModifier(DRINKING_SPEED_MODIFIER);
            }
         } else {
            // -1 means no potion was chosen; each branch below makes its own random roll and stops
            // at the first that passes.
            int i = -1;
            if(this.rand.nextFloat() < 0.15F && this.isInsideOfMaterial(Material.WATER_DECOR) && !this.isPotionActive(Effect.WATER_BREATHING)) {
               i = 8237;
            } else if(this.rand.nextFloat() < 0.15F && this.isBurning() && !this.isPotionActive(Effect.FIRE_RESISTANCE)) {
               i = 16307;
            } else if(this.rand.nextFloat() < 0.05F && this.getHealth() < this.getMaxHealth()) {
               i = 16341;
            } else if(this.rand.nextFloat() < 0.25F && this.getAttackTarget() != null && !this.isPotionActive(Effect.SPEED) && this.getAttackTarget().getDistanceSqToEntity(this) > 121.0D) {
               i = 16274;
            } else if(this.rand.nextFloat() < 0.25F && this.getAttackTarget() != null && !this.isPotionActive(Effect.SPEED) && this.getAttackTarget().getDistanceSqToEntity(this) > 121.0D) {
               i = 16274;
            }

            if(i > -1) {
               this.setCurrentItemOrArmor(0, new ItemStack(Items.POTION, 1, i));
               // The drink time is taken from the new potion stack in hand.
               this.drinkTimer = this.getHeldItem().getItemEnchantability();
               this.setDrinking(true);
               AttributeInstance speedAttribute = this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED);
               // The modifier is removed before being applied, so it is present only once.
               speedAttribute.removeModifier(DRINKING_SPEED_MODIFIER);
               speedAttribute.applyModifier(DRINKING_SPEED_MODIFIER);
            }
         }

         // On a rare roll, status 15 is broadcast; handleStatusUpdate turns it into a particle
         // burst.
         if(this.rand.nextFloat() < 0.00075F) {
            this.world.setEntityState(this, (byte)15);
         }
      }

      // The parent update runs after the drinking logic on both sides.
      super.onLivingUpdate();
   }

   public float getEyeHeight() {
      return 1.62F;
   }

   public boolean isDrinking() {
      // Byte 21 is registered as 0 in entityInit; 1 means drinking.
      return this.getDataWatcher().getByte(21) == 1;
   }

   public void setDrinking(boolean drinking) {
      this.getDataWatcher().updateObject(21, Byte.valueOf((byte)(drinking?1:0)));
   }

   protected void dropFewItems(boolean justHurt, int looting) {
      // One to three picks; each drops 0 to 2 of a random entry plus up to looting more. Stick
      // appears twice, so it is picked on 2 of 8 rolls.
      int j = this.rand.nextInt(3) + 1;

      for(int k = 0; k < j; ++k) {
         int amount = this.rand.nextInt(3);
         Item drop = ITEMS[this.rand.nextInt(ITEMS.length)];
         if(looting > 0) {
            amount += this.rand.nextInt(looting + 1);
         }

         for(int l = 0; l < amount; ++l) {
            this.dropItem(drop, 1);
         }
      }

   }

   public void handleStatusUpdate(byte status) {
      // status 15: burst of particles around the mob
      if(status == 15) {
         // The loop bound is drawn again on each iteration, so the particle count varies.
         for(int i = 0; i < this.rand.nextInt(35) + 10; ++i) {
            this.world.spawnParticle(ParticleType.SPELL_MOB, this.posX + this.rand.nextGaussian() * 0.12999999523162842D, this.getPosition().getY() + 0.5D + this.rand.nextGaussian() * 0.12999999523162842D, this.posZ + this.rand.nextGaussian() * 0.12999999523162842D, 0.0D, 0.0D, 0.0D, new int[0]);
         }
      } else {
         super.handleStatusUpdate(status);
      }

   }

   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(26.0D);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25D);
   }

   public void onEntityTick(LivingEntity attackTarget, float arrowSpeed) {
      // No potion is thrown while the mob is drinking.
      if(!this.isDrinking()) {
         ThrownPotion arrowEntity = new ThrownPotion(this.world, this, 32732);
         double d = attackTarget.posY + attackTarget.getEyeHeight() - 1.100000023841858D;
         // Subtracting -20 raises the pitch by 20 degrees.
         arrowEntity.rotationPitch -= -20.0F;
         // Aim leads the target by one tick of its horizontal motion.
         double d1 = attackTarget.posX + attackTarget.motionX - this.posX;
         double d2 = d - this.posY;
         double d3 = attackTarget.posZ + attackTarget.motionZ - this.posZ;
         float f1 = MathHelper.sqrt(d1 * d1 + d3 * d3);
         // A far target (8 or more horizontally) without slowness gets one potion, a healthy
         // target without poison another, and a close target without weakness a third on a 25%
         // roll; otherwise the value set at construction stays.
         if(f1 >= 8.0F && !attackTarget.isPotionActive(Effect.SLOWNESS)) {
            arrowEntity.setPotionDamage(32698);
         } else if(attackTarget.getHealth() >= 8.0F && !attackTarget.isPotionActive(Effect.POISON)) {
            arrowEntity.setPotionDamage(32660);
         } else if(f1 <= 3.0F && !attackTarget.isPotionActive(Effect.WEAKNESS) && this.rand.nextFloat() < 0.25F) {
            arrowEntity.setPotionDamage(32696);
         }

         // Lift is 0.2 times the horizontal distance; speed is 0.75 and inaccuracy is 8.
         arrowEntity.shoot(d1, d2 + (f1 * 0.2F), d3, 0.75F, 8.0F);
         this.world.spawnEntity(arrowEntity);
      }
   }

   public PotionThrowingMob(World world) {
      super(world);
      this.setSize(0.6F, 1.95F);
      this.goalSelector.addGoal(1, new IdleSoundTask(this));
      this.goalSelector.addGoal(2, new RangedBowAttackGoal(this, 1.0D, 60, 10.0F));
      this.goalSelector.addGoal(2, new WanderGoal(this, 1.0D));
      this.goalSelector.addGoal(3, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
      this.goalSelector.addGoal(3, new RandomLookGoal2(this));
      this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, false));
      this.targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, PlayerEntity.class, true));
   }

   protected void entityInit() {
      super.entityInit();
      this.getDataWatcher().addObject(21, Byte.valueOf((byte)0));
   }

   protected String getHurtSound() {
      return null;
   }

   protected String getLivingSound() {
      return null;
   }

   protected String getDeathSound() {
      return null;
   }
}
