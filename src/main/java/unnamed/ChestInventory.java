package unnamed;

/**
 * The inventory a pack animal carries: saddle and armour slots first, then the chest slots when
 * it has a chest. Its name is a translation key until a custom name is set.
 */
public class ChestInventory extends SimpleInventory {

    public ChestInventory(String name, int slotCount) {
        super(name, false, slotCount);
    }
}
