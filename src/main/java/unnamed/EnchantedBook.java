package unnamed;

import java.util.List;

/**
 * The enchanted book: holds its enchantments in a "StoredEnchantments" list of id/lvl compounds
 * instead of the enchant list, so they are only applied by combining it with another item.
 */
public class EnchantedBook extends Item {
	public ListTag getStoredEnchantments(ItemStack stack) {
		CompoundTag tag = stack.getTagCompound();
		return tag != null && tag.typeMatches(LabelStrings.strings[0x14d], 9) ? tag.getList(LabelStrings.strings[0x14d], 10) : new ListTag();
	}

	/**
	 * Stores the enchantment; when the book already holds it, the higher of the two levels stays.
	 */
	public void addEnchantment(ItemStack stack, EnchantmentData data) {
		ListTag list = this.getStoredEnchantments(stack);

		for (int i = 0; i < list.size(); ++i) {
			CompoundTag entry = list.get(i);
			if (entry.getShort(ExtraStringTable.strings[0xe0]) == data.enchantment.id) {
				if (entry.getShort(LabelStrings.strings[0x14e]) < data.level) {
					entry.putShort(LabelStrings.strings[0x14e], (short) data.level);
				}
				return;
			}
		}

		CompoundTag entry = new CompoundTag();
		entry.putShort(ExtraStringTable.strings[0xe0], (short) data.enchantment.id);
		entry.putShort(LabelStrings.strings[0x14e], (short) data.level);
		list.add(entry);
		if (!stack.hasTagCompound()) {
			stack.setTagCompound(new CompoundTag());
		}
		stack.getTagCompound().put(LabelStrings.strings[0x14d], list);
	}

	public ItemStack getEnchantedItemStack(EnchantmentData data) {
		ItemStack stack = new ItemStack(this);
		this.addEnchantment(stack, data);
		return stack;
	}

	/** Adds one book for each level of the enchantment. */
	public void addEnchantmentBooks(Enchantment enchantment, List<ItemStack> list) {
		for (int level = enchantment.getMinLevel(); level <= enchantment.getMaxLevel(); ++level) {
			list.add(this.getEnchantedItemStack(new EnchantmentData(enchantment, level)));
		}
	}

	@Override
	public ItemRarity getRarity(ItemStack stack) {
		return this.getStoredEnchantments(stack).size() > 0 ? ItemRarity.UNCOMMON : super.getRarity(stack);
	}

	@Override
	public void addInformation(ItemStack stack, PlayerEntity player, List<String> list, boolean unknown) {
		ListTag stored = this.getStoredEnchantments(stack);

		for (int i = 0; i < stored.size(); ++i) {
			Enchantment enchantment = Enchantment.byId(stored.get(i).getShort(ExtraStringTable.strings[0xe0]));
			if (enchantment != null) {
				list.add(enchantment.getFullName(stored.get(i).getShort(LabelStrings.strings[0x14e])));
			}
		}
	}
}
