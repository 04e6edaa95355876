/*
 * Food item that stacks to one and, after FoodItem's right-click handling runs, returns a new
 * glass bottle stack in place of the used stack.
 */
package unnamed;

public class EmptyBottleItem extends FoodItem {
    public EmptyBottleItem(int nutrition) {
        super(nutrition, false);
        setMaxStackSize(1);
    }

    @Override
    public ItemStack onItemRightClick(ItemStack stack, World world, PlayerEntity player) {
        super.onItemRightClick(stack, world, player);
        return new ItemStack(Items.glassBottle);
    }
}
