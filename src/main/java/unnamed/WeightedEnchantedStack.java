/*
 * Weighted loot entry that makes item stacks from a template. The optional settings, applied to
 * each new copy, are a random damage value scaled by damageRatio and random enchanting at level
 * 30. The setters return this so they can be chained after the constructor.
 */
package unnamed;

import java.util.Random;

public class WeightedEnchantedStack extends WeightedItem {
	private final ItemStack stack;
	private boolean enchanted;
	private float damageRatio;

	public WeightedEnchantedStack withEnchantment() {
		this.enchanted = true;
		return this;
	}

	public WeightedEnchantedStack withDamageRatio(float damageRatio) {
		this.damageRatio = damageRatio;
		return this;
	}

	public ItemStack createStack(Random random) {
		ItemStack itemstack = this.stack.copy();

		if (this.damageRatio > 0.0F) {
			int j = (int) (this.damageRatio * (float) this.stack.getMaxDamage());
			// With ratio 0.5 and max damage 100, j = 50; random draws of 20 and then 7 give k =
			// 93, which is clamped to 50. The clamp then keeps k between 1 and j.
			int k = itemstack.getMaxDamage() - random.nextInt(random.nextInt(j) + 1);

			if (k > j) {
				k = j;
			}

			if (k < 1) {
				k = 1;
			}

			itemstack.setItemDamage(k);
		}

		if (this.enchanted) {
			EnchantmentHelper.enchantItem(random, itemstack, 30);
		}

		return itemstack;
	}

	public WeightedEnchantedStack(ItemStack stack, int weightIn) {
		super(weightIn);
		this.stack = stack;
	}
}
