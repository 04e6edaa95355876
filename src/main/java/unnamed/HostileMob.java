/*
 * Base class for hostile mobs that fight in melee, with light-based spawn rules and removal on
 * peaceful difficulty. canSpawnNaturally rolls against sky light and then block light, and
 * isLeashable combines it with the difficulty check. attackEntityAsMob builds its damage from the
 * ATTACK_DAMAGE attribute that initAttributes registers, then adds enchantment damage, knockback
 * and fire from the held item. onUpdate removes the mob on the server whenever difficulty is
 * peaceful, and getHomeDistance makes darker positions score higher.
 */
package unnamed;

public abstract class HostileMob extends AbstractAttackingMob implements IMonster {
	@Override
	protected String getDeathSound() {
		return DialogMessages.strings[~0x2C80 & 0x33B];
	}

	@Override
	public boolean isLeashable() {
		// The && chain short-circuits, so on peaceful difficulty canSpawnNaturally's random rolls
		// are never consumed.
		return this.world.getDifficulty() != Difficulty.PEACEFUL && this.canSpawnNaturally() && super.isLeashable();
	}

	@Override
	protected void initAttributes() {
		super.initAttributes();
		this.getAttributeMap().registerAttribute(AttributeSerializer.ATTACK_DAMAGE);
	}

	@Override
	protected boolean canDropLoot() {
		return true;
	}

	/**
	 * Sky light must be above a 0-31 roll to refuse the spawn. Otherwise the light level must be
	 * at or below a 0-7 roll.
	 */
	protected boolean canSpawnNaturally() {
      // Sampled at the bounding box's minY, the feet level, rather than at posY.
      BlockPos pos = new BlockPos(this.posX, this.getBoundingBox().minY, this.posZ);
      // Worked case: sky light 0 can never refuse, and sky light 15 refuses on rolls 0-14, which
      // is 15 in 32.
      if (this.world.getLightFor(LightType.SKY, pos) > this.rand.nextInt(32)) {
         return false;
      } else {
         int rawLight = this.world.getLightLevel(pos);
         // Measure the light as it would be with the sky darkened.
         if (this.world.isThundering()) {
            // The sky darkness is world state shared by every entity, so it must be restored after
            // the one reading or all later light queries would see it darkened.
            int savedDarkness = this.world.getSkylightSubtracted();
            this.world.setSkylightSubtracted(10);
            rawLight = this.world.getLightLevel(pos);
            this.world.setSkylightSubtracted(savedDarkness);
         }

         // Block light 0 always passes, 5 passes only on rolls 5-7 (3 in 8), and 8 or more never
         // passes because nextInt(8) tops out at 7.
         return rawLight <= this.rand.nextInt(8);
      }
   }

	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		// Checked before super so an invulnerable source never reaches the parent's damage
		// handling.
		if (this.isInvulnerableTo(source)) {
			return false;
		} else if (super.attackFrom(source, amount)) {
			source.getSource();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onLivingUpdate() {
		this.updateArmSwingProgress();
		// Above half brightness, aggroTicks rises by 2 on every update.
		if (this.getBrightness(1.0F) > 0.5F) {
			this.aggroTicks += 2;
		}

		super.onLivingUpdate();
	}

	@Override
	protected String getHurtSound() {
		return DialogMessages.strings[0x473E & 0x3BFC];
	}

	public HostileMob(World world) {
		super(world);
		this.extraXp = 5;
	}

	@Override
	protected String getSoundByStage(int stage) {
		// Stages 5 and up select the second sound key; 4 and below select the other one.
		return stage > 4 ? DialogMessages.strings[~0x24C1 & 0x277E] : DialogMessages.strings[0x23BF & 0xB3F];
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// Only the server removes the mob; clients wait for the server's removal.
		if (!this.world.isRemote && this.world.getDifficulty() == Difficulty.PEACEFUL) {
			this.setDead();
		}

	}

	@Override
	public boolean attackEntityAsMob(Entity target) {
		// Depends on initAttributes having registered ATTACK_DAMAGE on this mob.
		float damage = (float)this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).getValue();
      int knockback = 0;
      if (target instanceof LivingEntity) {
         damage += EnchantmentHelper.sumFloatEffect(this.getHeldItem(), ((LivingEntity)target).getCreatureAttribute());
         knockback += EnchantmentHelper.getEnchantmentLevel(Enchantment.LEVEL_RANGED_19.id, this.getHeldItem());
      }

      boolean hurt = target.attackFrom(TrackerCategory.fromLiving(this), damage);
      if (hurt) {
         if (knockback > 0) {
            // Yaw is converted to radians, so the push points along the mob's facing. At yaw 0
            // with level 1 that is (0, 0.1, 0.5); the attacker then keeps 60% of its horizontal
            // motion.
            target.addVelocity(-MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F) * knockback * 0.5F, 0.1D, MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F) * knockback * 0.5F);
            this.motionX *= 0.6D;
            this.motionZ *= 0.6D;
         }

         int fireAspect = EnchantmentHelper.getFireAspectLevel(this);
         if (fireAspect > 0) {
            // Burn time is four times the fire level, so level 2 sets 8.
            target.setFire(fireAspect * 4);
         }

         // Runs only after a hit that landed, like the knockback and fire above.
         this.applyEnchantments(this, target);
      }

      return hurt;
   }
	
	   @Override
	   protected String getSplashSound() {
		      return DialogMessages.strings[0x33D & 0x53BD];
		   }

		   @Override
		   public float getHomeDistance(BlockPos pos) {
		      // Brightness 0.2 gives 0.3, while anything above 0.5 goes negative, so darker spots
		      // rank higher.
		      return 0.5F - this.world.getLightBrightness(pos);
		   }

		   @Override
		   protected String getSwimSound() {
		      return DialogMessages.strings[~0x64C5 & 0x27BE];
		   }

}
