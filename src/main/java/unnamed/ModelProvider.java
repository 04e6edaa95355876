package unnamed;

/**
 * Picks the model variant an item stack is drawn with.
 */
public interface ModelProvider {
    ItemKey getModel(ItemStack stack);
}
