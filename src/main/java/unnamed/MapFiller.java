/*
 * Given a TextureMap, gets or creates a sprite for every ResourceLocation in the key set. It
 * stores each sprite under its location in the owning ModelBaker's spriteByPath map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

class MapFiller implements TextureCallback2 {
   final ModelBaker owner;
   final Set keys;

   MapFiller(ModelBaker owner, Set keys) {
      this.owner = owner;
      this.keys = keys;
   }

   @Override
   public void accept(TextureMap textureMap) {
      Iterator iterator = this.keys.iterator();

      while(iterator.hasNext()) {
         ResourceLocation location = (ResourceLocation)iterator.next();
         ModelReference sprite = textureMap.getOrCreateSprite(location);
         this.owner.spriteByPath.put(location, sprite);
      }

   }
}
