/*
 * Callback that SimpleInventory.markDirty calls once for each registered listener.
 */
package unnamed;

public interface InventoryListener {

    void onInventoryChanged(SimpleInventory inventory);
}
