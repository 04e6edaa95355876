package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Finds the baked model an item stack is drawn with. An item either registers a model key per
 * metadata value, or a ModelProvider that picks the key from the whole stack. Anything
 * unregistered draws as the missing model.
 */
public class ModelRegistry {
    private final Map<Integer, ItemKey> keysByIndex = Maps.newHashMap();
    private final Map<Integer, ModelSource> modelsByIndex = Maps.newHashMap();
    private final Map<Item, ModelProvider> providers = Maps.newHashMap();
    private final ModelRegistry2 modelStore;

    public ModelRegistry(ModelRegistry2 modelStore) {
        this.modelStore = modelStore;
    }

    /**
     * The particle sprite of the item's model for metadata 0.
     */
    public ModelReference getSprite(Item item) {
        return this.getModel(new ItemStack(item)).getTexture();
    }

    /**
     * Items without subtypes use the model of metadata 0 whatever their damage.
     */
    public ModelSource getModel(ItemStack stack) {
        Item item = stack.getItem();
        ModelSource model = this.modelsByIndex.get(getIndex(item, stack.getHasSubtypes() ? stack.getMetadata() : 0));

        if (model == null) {
            ModelProvider provider = this.providers.get(item);
            if (provider != null) {
                model = this.modelStore.getModel(provider.getModel(stack));
            }
        }

        if (model == null) {
            model = this.modelStore.getDefaultModel();
        }

        return model;
    }

    private static int getIndex(Item item, int meta) {
        return Item.getIdFromItem(item) << 16 | meta;
    }

    public void registerModel(Item item, int meta, ItemKey key) {
        this.keysByIndex.put(getIndex(item, meta), key);
        this.modelsByIndex.put(getIndex(item, meta), this.modelStore.getModel(key));
    }

    public void registerItemMesh(Item item, ModelProvider provider) {
        this.providers.put(item, provider);
    }

    public ModelRegistry2 getModelStore() {
        return this.modelStore;
    }

    /**
     * Looks every registered key up again, after the models were baked anew.
     */
    public void rebake() {
        this.modelsByIndex.clear();

        for (Map.Entry<Integer, ItemKey> entry : this.keysByIndex.entrySet()) {
            this.modelsByIndex.put(entry.getKey(), this.modelStore.getModel(entry.getValue()));
        }
    }
}
