/*
 * Gathers quads into one general list and one list per Direction, then passes them with flags,
 * transforms and texture into a BasicModelSource. A ModelBlock constructor starts with empty
 * lists. The copying constructor takes another ModelSource and wraps each of its quads in
 * RotatedBakedQuad with a given texture. Further quads can be added through addQuad and
 * addFaceQuad, and build refuses to run until a texture is set.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class ModelSourceBuilder {
   private final List<BakedQuad> generalQuads;
   private final boolean gui3d;
   private final List<List<BakedQuad>> faceQuads;
   private DisplayTransforms transform;
   private ModelReference texture;
   private boolean ambientOcclusion;

   public ModelSource build() {
      // A texture comes either from the copied source or from setTexture; the ModelBlock
      // constructor sets none, so build throws unless setTexture was called.
      if(this.texture == null) {
         throw new RuntimeException(DialogMessages.strings[~0x6c50 & 0x3af]);
      } else {
         // The builder's own lists are handed over, not copies, so quads added after build also
         // show up in the built model.
         return new BasicModelSource(this.generalQuads, this.faceQuads, this.gui3d, this.ambientOcclusion, this.texture, this.transform);
      }
   }

   private void addFaceQuads(ModelSource source, ModelReference texture, Direction direction) {
      Iterator<BakedQuad> iterator = source.getFaceQuads(direction).iterator();

      while(iterator.hasNext()) {
         BakedQuad quad = iterator.next();
         this.addFaceQuad(direction, new RotatedBakedQuad(quad, texture));
      }

   }

   public ModelSourceBuilder setTexture(ModelReference texture) {
      this.texture = texture;
      return this;
   }

   /**
    * Flags, transforms and texture are copied from source, not from the texture parameter. That
    * parameter is only used to wrap each copied quad in RotatedBakedQuad.
    */
   public ModelSourceBuilder(ModelSource source, ModelReference texture) {
      this(source.isGui3d(), source.isAmbientOcclusion(), source.getTransform());
      this.texture = source.getTexture();
      Direction[] directions = Direction.values();
      int count = directions.length;

      // Face quads are copied direction by direction before the general quads. The face lists
      // already exist because the delegated constructor created them.
      for(int i = 0; i < count; ++i) {
         Direction direction = directions[i];
         this.addFaceQuads(source, texture, direction);
      }

      this.addGeneralQuads(source, texture);
   }

   public ModelSourceBuilder addFaceQuad(Direction direction, BakedQuad quad) {
      // Looks the list up by ordinal, which relies on the private constructor having added one
      // list per Direction in ordinal order.
      this.faceQuads.get(direction.ordinal()).add(quad);
      return this;
   }

   private void addGeneralQuads(ModelSource source, ModelReference texture) {
      Iterator<BakedQuad> iterator = source.getGeneralQuads().iterator();

      while(iterator.hasNext()) {
         BakedQuad quad = iterator.next();
         this.addQuad(new RotatedBakedQuad(quad, texture));
      }

   }

   public ModelSourceBuilder addQuad(BakedQuad quad) {
      this.generalQuads.add(quad);
      return this;
   }

   /**
    * Creates the empty general list and exactly one empty face list per Direction; the capacity of
    * 6 only sizes the outer list.
    */
   private ModelSourceBuilder(boolean gui3d, boolean ambientOcclusion, DisplayTransforms transform) {
      this.generalQuads = Lists.newArrayList();
      this.faceQuads = Lists.newArrayListWithCapacity(6);
      Direction[] directions = Direction.values();
      int count = directions.length;

      for(int i = 0; i < count; ++i) {
         Direction direction = directions[i];
         this.faceQuads.add(Lists.<BakedQuad>newArrayList());
      }

      this.gui3d = gui3d;
      this.ambientOcclusion = ambientOcclusion;
      this.transform = transform;
   }

   public ModelSourceBuilder(ModelBlock block) {
      this(block.isGui3d(), block.hasAmbientOcclusion(), block.getAllTransforms());
   }
}
