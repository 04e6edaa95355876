package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The smelting table: input stack to output stack. An input with damage 32767 matches any damage.
 * Blocks and items are named by their registry numbers.
 */
public class FurnaceRecipes {
	private static final FurnaceRecipes INSTANCE = new FurnaceRecipes();
	private final Map<ItemStack, ItemStack> recipes = Maps.newHashMap();

	public static FurnaceRecipes getInstance() {
		return INSTANCE;
	}

	private FurnaceRecipes() {
		this.addBlock(15, 265, 0);   // iron ore
		this.addBlock(14, 266, 0);   // gold ore
		this.addBlock(56, 264, 0);   // diamond ore
		this.addBlock(129, 388, 0);  // emerald ore
		this.addBlock(16, 263, 0);   // coal ore
		this.addBlock(73, 331, 0);   // redstone ore
		this.addBlock(21, 351, 4);   // lapis ore
		this.addBlock(153, 406, 0);  // quartz ore
		this.add(new ItemStack(Block.getById(12), 1, 32767), new ItemStack(Block.getById(20)));
		this.add(new ItemStack(Block.getById(4), 1, 32767), new ItemStack(Block.getById(1)));
		this.add(new ItemStack(Block.getById(98), 1, 0), new ItemStack(Block.getById(98), 1, 2));
		this.add(new ItemStack(Block.getById(82), 1, 32767), new ItemStack(Block.getById(172)));
		this.add(new ItemStack(Block.getById(87), 1, 32767), new ItemStack(Item.getById(405)));
		this.add(new ItemStack(Block.getById(19), 1, 1), new ItemStack(Block.getById(19), 1, 0));
		this.addBlock(81, 351, 2);   // cactus to green dye
		this.addBlock(17, 263, 1);   // logs to charcoal
		this.addBlock(162, 263, 1);
		this.addItem(319, 320, 0);   // porkchop
		this.addItem(363, 364, 0);   // beef
		this.addItem(365, 366, 0);   // chicken
		this.addItem(411, 412, 0);   // rabbit
		this.addItem(423, 424, 0);   // mutton
		this.addItem(392, 393, 0);   // potato
		this.addItem(337, 336, 0);   // clay ball to brick
		this.add(new ItemStack(Item.getById(349), 1, 0), new ItemStack(Item.getById(350), 1, 0));
		this.add(new ItemStack(Item.getById(349), 1, 1), new ItemStack(Item.getById(350), 1, 1));
	}

	private void addBlock(int input, int output, int outputDamage) {
		this.add(new ItemStack(Block.getById(input), 1, 32767), new ItemStack(Item.getById(output), 1, outputDamage));
	}

	private void addItem(int input, int output, int outputDamage) {
		this.add(new ItemStack(Item.getById(input), 1, 32767), new ItemStack(Item.getById(output), 1, outputDamage));
	}

	private void add(ItemStack input, ItemStack output) {
		this.recipes.put(input, output);
	}

	/** Returns the output for the stack, or null when nothing smelts from it. */
	public ItemStack getOutput(ItemStack stack) {
		for (Map.Entry<ItemStack, ItemStack> entry : this.recipes.entrySet()) {
			ItemStack input = entry.getKey();
			if (stack.getItem() == input.getItem() && (input.getItemDamage() == 32767 || input.getItemDamage() == stack.getItemDamage())) {
				return entry.getValue();
			}
		}

		return null;
	}

	public Map<ItemStack, ItemStack> getRecipes() {
		return this.recipes;
	}
}
