/*
 * Container bound to one Sheep; canInteractWith returns false for every player.
 */
package unnamed;

class DyeSlotInventory extends Container {

    final Sheep owner;

    DyeSlotInventory(Sheep sheepIn) {
        this.owner = sheepIn;
    }

    @Override
    public boolean canInteractWith(PlayerEntity playerIn) {
        return false;
    }
}
