/*
 * Callback that lets a container push progress values, single slot changes, a whole inventory or a
 * full list of stacks.
 */
package unnamed;

import java.util.List;

public interface ContainerListener {

    void sendProgress(Container inventoryContainer, int index, int value);
    void sendSlot(Container inventoryContainer, int index, ItemStack stack);
    void sendInventory(Container inventoryContainer, Inventory inventory);
    void sendContents(Container inventoryContainer, List<ItemStack> itemStack);
}
