/*
 * A container listener that forwards only single-slot changes to the client's player controller,
 * passing the stack first and then the slot index. Progress, inventory and full-contents
 * notifications are ignored.
 */
package unnamed;

import java.util.List;

public class InventoryListener2 implements ContainerListener
{
    private final GameClient client;

    public InventoryListener2(GameClient gameClient)
    {
        this.client = gameClient;
    }

    @Override
    public void sendProgress(Container container, int ix, int progress)
    {
    }

    @Override
    public void sendInventory(Container container, Inventory iInventory)
    {
    }

    @Override
    public void sendSlot(Container container, int slot, ItemStack stackInSlot)
    {
        this.client.playerController.updateSlot(stackInSlot, slot);
    }

    @Override
    public void sendContents(Container container, List<ItemStack> list)
    {
    }
}
