/*
 * Base for tile entity renderers. RenderManager hands over the dispatcher through setDispatcher,
 * and the helpers read the texture manager, world and font renderer from it, so setDispatcher has
 * to come first. Subclasses implement render with camera-relative coordinates and a destroy stage
 * that is negative when no crack is shown.
 */
package unnamed;

public abstract class TileEntityRenderer<T extends TileEntity> {
   /**
    * Ten crack textures indexed by destroyStage, so usable stages run from 0 to 9.
    */
   protected static final ResourceLocation[] destroyStages = new ResourceLocation[]{new ResourceLocation(AbilityKeys.strings[(0x12c1&0x29d)]), new ResourceLocation(AbilityKeys.strings[(0x4286&0x6ca)]), new ResourceLocation(AbilityKeys.strings[(0x7d3&~0x757c)]), new ResourceLocation(AbilityKeys.strings[(~0x3d62&0x23c4)]), new ResourceLocation(AbilityKeys.strings[(0xa8f&~0x7d5a)]), new ResourceLocation(AbilityKeys.strings[(0x2a86&0x4786)]), new ResourceLocation(AbilityKeys.strings[(~0x5578&0x28f)]), new ResourceLocation(AbilityKeys.strings[(0x528d&0x2c8)]), new ResourceLocation(AbilityKeys.strings[(0xe99&~0x6d76)]), new ResourceLocation(AbilityKeys.strings[(0x1aca&~0x7874)])};
   protected RenderManager dispatcher;

   public abstract void render(T tileEntity, double x, double y, double z, float partialTicks, int destroyStage);

   protected void bindTexture(ResourceLocation location) {
      TextureManager texturemanager = this.dispatcher.textureManager;
      // Binding is skipped while the texture manager is unset, as before prepare has run.
      if(texturemanager != null) {
         texturemanager.bindTexture(location);
      }

   }

   protected World getWorld() {
      return this.dispatcher.world;
   }

   public void setDispatcher(RenderManager dispatcher) {
      this.dispatcher = dispatcher;
   }

   public FontRenderer getFontRenderer() {
      return this.dispatcher.getFontRenderer();
   }

   public boolean isGlobalRenderer() {
      return false;
   }

}
