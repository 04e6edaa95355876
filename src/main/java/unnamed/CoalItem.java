package unnamed;

import java.util.List;

/**
 * Coal and charcoal, by damage value: 0 is coal, 1 charcoal. Each damage value has its own name.
 */
public class CoalItem extends Item {
    public CoalItem() {
        this.setHidden(true);
        this.setStackSize(0);
        this.setCreativeTab(Category.ELEVENTH);
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return stack.getItemDamage() == 1 ? StringTable2.strings[0x2e5] : super.getUnlocalizedName(stack);
    }

    @Override
    public void getSubItems(Item item, Category creativeTab, List<ItemStack> itemList) {
        itemList.add(new ItemStack(item, 1, 0));
        itemList.add(new ItemStack(item, 1, 1));
    }
}
