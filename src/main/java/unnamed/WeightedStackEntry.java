package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WeightedStackEntry extends WeightedItem {

	private final int minCount;
	private final ItemStack stack;
	private final int maxCount;

	public WeightedStackEntry(ItemStack stack, int min, int max, int weight) {
		super(weight);
		this.stack = stack;
		this.minCount = min;
		this.maxCount = max;
	}

	public WeightedStackEntry(Item item, int meta, int min, int max, int weight) {
		super(weight);
		this.stack = new ItemStack(item, 1, meta);
		this.minCount = min;
		this.maxCount = max;
	}

	public static List<WeightedStackEntry> appendAll(List<WeightedStackEntry> dest, WeightedStackEntry... items) {
		ArrayList arraylist = Lists.newArrayList(dest);

		Collections.addAll(arraylist, items);
		return arraylist;
	}

	public static void distributeStacks(Random random, List<WeightedStackEntry> entries, TileEntityDispenser inventory, int maxCount) {
		for (int k = '\u0000' << '\u0001' ^ '\u0000'; k < maxCount; ++k) {
			WeightedStackEntry weightedstackentry = WeightedRandom.selectWeightedRandom(random, entries);
			int m = weightedstackentry.minCount + random.nextInt(weightedstackentry.maxCount - weightedstackentry.minCount + 1);

			if (weightedstackentry.stack.getMaxStackSize() >= m) {
				ItemStack itemstack1 = weightedstackentry.stack.copy();

				itemstack1.stackSize = m;
				inventory.setStack(random.nextInt(inventory.getSize()), itemstack1);
			} else {
				for (int n = 0; n < m; ++n) {
					ItemStack itemstack = weightedstackentry.stack.copy();

					itemstack.stackSize = 1;
					inventory.setStack(random.nextInt(inventory.getSize()), itemstack);
				}
			}
		}

	}

	public static void distributeStacks(Random random, List<WeightedStackEntry> entries, Inventory inventory, int maxCount) {
		for (int k = 0; k < maxCount; ++k) {
			WeightedStackEntry weightedstackentry = WeightedRandom.selectWeightedRandom(random, entries);
			int m = weightedstackentry.minCount + random.nextInt(weightedstackentry.maxCount - weightedstackentry.minCount + 1);

			if (weightedstackentry.stack.getMaxStackSize() >= m) {
				ItemStack itemstack1 = weightedstackentry.stack.copy();

				itemstack1.stackSize = m;
				inventory.setStack(random.nextInt(inventory.getSize()), itemstack1);
			} else {
				for (int n = 0; n < m; ++n) {
					ItemStack itemstack = weightedstackentry.stack.copy();

					itemstack.stackSize = 1;
					inventory.setStack(random.nextInt(inventory.getSize()), itemstack);
				}
			}
		}

	}
}
