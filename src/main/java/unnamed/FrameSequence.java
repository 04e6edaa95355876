/*
 * Holds the texture ids of one looping animation and steps through them; the constructor loads
 * frames 0 to frameCount, which is frameCount plus one textures.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FrameSequence {
   private final int frameCount;
   private final List<ResourceLocation> frameList;
   private int currentIndex;

   public FrameSequence(GameClient gameClient, int id, int frameCount) {
      this.frameCount = frameCount;
      frameList = new ArrayList<>();

      for(int i = 0; i <= this.frameCount; ++i) {
         ResourceLocation id2 = new ResourceLocation(StringTableQ.strings[713] + id + StringTableQ.strings[6] + i + StringTableQ.strings[396]);
         registerFrame(gameClient, id2);
         frameList.add(id2);
      }

   }

   public void advance() {
      ++currentIndex;
      // Wraps after the last index: with frameCount 10, index 10 advances to 0, so currentFrame
      // stays within the list.
      if(currentIndex > frameCount) {
         currentIndex = 0;
      }

   }

   private void registerFrame(GameClient gameClient, ResourceLocation id2) {
      gameClient.getRenderManager().loadTexture(id2, new TextureLoader2(this, id2));
   }

   public ResourceLocation currentFrame() {
      return frameList.get(currentIndex);
   }
}
