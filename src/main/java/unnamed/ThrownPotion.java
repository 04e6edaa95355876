/*
 * Runs a thrown potion that flies as an AbstractArrow with speed 0.5, gravity 0.05 and pitch
 * offset -20. On hit, the server applies the stored effects to nearby living entities, plays event
 * 2002 and removes itself. The potion is an ItemStack, and the int constructors build a potion
 * stack with that damage. getPotionDamage and setPotionDamage create a damage-0 potion stack on
 * demand.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class ThrownPotion extends AbstractArrow {
	private ItemStack potionItem;

	@Override
	protected float getBaseSpeed() {
		return 0.5F;
	}

	@Override
	protected float getGravity() {
		return 0.05F;
	}

	@Override
	protected float getPitchOffset() {
		return -20.0F;
	}

	public ThrownPotion(World world, LivingEntity thrower, int potionDamage) {
		this(world, thrower, new ItemStack(Items.POTION, 1, potionDamage));
	}

	public ThrownPotion(World world, LivingEntity thrower, ItemStack potionItem) {
		super(world, thrower);
		this.potionItem = potionItem;
	}

	public ThrownPotion(World world, double x, double y, double z, int potionDamage) {
		this(world, x, y, z, new ItemStack(Items.POTION, 1, potionDamage));
	}

	public ThrownPotion(World world, double x, double y, double z, ItemStack potionItem) {
		super(world, x, y, z);
		this.potionItem = potionItem;
	}

	public ThrownPotion(World world) {
		super(world);
	}

	@Override
	protected void onHit(Projectile hit) {
		if (!this.world.isRemote) {
			List effects = Items.POTION.getStoredEnchantments(this.potionItem);
			if (effects != null && !effects.isEmpty()) {
				// Searches a box grown by 4, 2 and 4, then keeps entities under 4 blocks (16
				// squared).
				AxisBox searchBox = this.getBoundingBox().expand(4.0D, 2.0D, 4.0D);
				List list = this.world.getEntitiesWithinAABB(LivingEntity.class, searchBox);
				if (!list.isEmpty()) {
					Iterator it = list.iterator();

					while(it.hasNext()) {
						LivingEntity target = (LivingEntity)it.next();
						double dist = this.getDistanceSqToEntity(target);
						if (dist < 16.0D) {
							// Strength falls linearly from 1 at the centre to 0 at 4 blocks, and
							// the entity struck directly gets 1. At 2 blocks it is 0.5, so a
							// 600-tick effect lasts 300.
							double strength = 1.0D - Math.sqrt(dist) / 4.0D;
							if (target == hit.shooter) {
								strength = 1.0D;
							}

							Iterator effectIt = effects.iterator();

							while(effectIt.hasNext()) {
								EffectInstance instance = (EffectInstance)effectIt.next();
								int id = instance.getEffectId();
								if (Effect.BY_ID[id].isInstant()) {
									Effect.BY_ID[id].applyInstantEffect(this, this.getOwner(), target, instance.getAmplifier(), strength);
								} else {
									// Instant effects take the strength directly; timed ones scale
									// their duration, rounding to nearest, and are dropped at 20
									// ticks or less.
									int duration = (int)(strength * (double)instance.getDuration() + 0.5D);
									if (duration > 20) {
										target.addPotionEffect(new EffectInstance(id, duration, instance.getAmplifier()));
									}
								}
							}
						}
					}
				}
			}

			this.world.playEvent(2002, new PackedVec3(this), this.getPotionDamage());
			this.setDead();
		}
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		// Prefers an entry of type 10 holding a full stack, otherwise an int damage; if no stack
		// results, the entity is removed.
		if (tag.typeMatches(MessageKeys.strings[~0x5d66 & 0xb], 10)) {
			this.potionItem = ItemStack.loadFromNBT(tag.getCompound(MessageKeys.strings[0x1119 & 0x602d]));
		} else {
			this.setPotionDamage(tag.getInt(MessageKeys.strings[0x2e2b & ~0x2eb5]));
		}

		if (this.potionItem == null) {
			this.setDead();
		}
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		// Writes the stack only when one exists.
		if (this.potionItem != null) {
			tag.put(MessageKeys.strings[0xd & 0x2029], this.potionItem.writeToNBT(new CompoundTag()));
		}
	}

	public int getPotionDamage() {
		if (this.potionItem == null) {
			this.potionItem = new ItemStack(Items.POTION, 1, 0);
		}

		return this.potionItem.getItemDamage();
	}

	public void setPotionDamage(int damage) {
		if (this.potionItem == null) {
			this.potionItem = new ItemStack(Items.POTION, 1, 0);
		}

		this.potionItem.setItemDamage(damage);
	}
}
