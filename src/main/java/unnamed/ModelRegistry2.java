/*
 * Keeps the current baked models keyed by ItemKey, rebuilt on each reload, and falls back to a
 * default model for unknown or null keys. reload bakes everything through a fresh ModelBaker and
 * takes the default from the missing-model entry. It then has BlockModelRegistry rebuild its map.
 * getModel needs a reload first, since variants stays null until then.
 */
package unnamed;

public class ModelRegistry2 implements ReloadListener {
   private final BlockModelRegistry listener;
   private KeyValueStore<ItemKey, ModelSource> variants;
   private final TextureMap loader;
   private ModelSource defaultModel;

   public BlockModelRegistry getListener() {
      return this.listener;
   }

   public ModelSource getDefaultModel() {
      return this.defaultModel;
   }

   /**
    * A null key and a key with no baked model both resolve to the model baked under
    * ModelBaker.MISSING_LOCATION.
    */
   public ModelSource getModel(ItemKey key) {
      if(key == null) {
         return this.defaultModel;
      } else {
         ModelSource model = this.variants.get(key);
         return model == null?this.defaultModel:model;
      }
   }

   public ModelRegistry2(TextureMap loader) {
      this.loader = loader;
      this.listener = new BlockModelRegistry(this);
   }

   @Override
   public void reload(ResourceManager resourceManager) {
      ModelBaker baker = new ModelBaker(resourceManager, this.loader, this.listener);
      this.variants = baker.bakeModels();
      this.defaultModel = this.variants.get(ModelBaker.MISSING_LOCATION);
      // Runs after both fields are replaced, so anything the block registry reads back from this
      // object sees the new models.
      this.listener.rebuildModelMap();
   }

   public TextureMap getLoader() {
      return this.loader;
   }
}
