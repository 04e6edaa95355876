/*
 * Draws a piston tile entity's moving block while its progress is below 1, so the block slides
 * smoothly between ticks. It binds the block texture, turns off lighting, sets blending, culling
 * and shading, then writes block-model quads into the shared vertex buffer. A buffer offset
 * carries world block coordinates to the camera-relative spot plus the piston's interpolated
 * offset. Which model goes in depends on whether the moving block is a piston head, an extending
 * head or any other block, and the buffer is flushed at the end.
 */
package unnamed;

public class BlockOverlayRenderer extends TileEntityRenderer<PistonTileEntity> {
   private final BlockRenderDispatcher blockRenderer = GameClient.getInstance().getEffectRenderer();

   @Override
   public void render(PistonTileEntity tile, double x, double y, double z, float partialTicks, int destroyStage) {
      PackedVec3 pos = tile.getPos();
      BlockState2 state = tile.getPistonState();
      Block block = state.getBlock();
      // Air blocks and finished moves draw nothing; all setup below runs only mid-move.
      if(block.getMaterial() != Material.AIR && tile.getProgress(partialTicks) < 1.0F) {
         VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
         VertexBuilder buffer = holder.getBuffer();
         this.bindTexture(TextureMap.itemsLocation);
         LightingSetup.disableLighting();
         GlStateManager.blendFunc(770, 771);
         GlStateManager.enableBlend();
         GlStateManager.disableCull();
         if(GameClient.isFancyGraphics()) {
            GlStateManager.shadeModel(7425);
         } else {
            GlStateManager.shadeModel(7424);
         }

         buffer.begin(7, VertexFormats.blockFormat);
         // Model vertices come out at world block coordinates, so subtracting pos and adding x,y,z
         // and the offset lands them at the moving spot; e.g. pos.getX() 10, x 2.0 and offset 0.25
         // add 2.0 - 10 + 0.25 = -7.75 to every x.
         buffer.setOffset((double)((float)x - pos.getX() + tile.getOffsetX(partialTicks)), (double)((float)y - pos.getY() + tile.getOffsetY(partialTicks)), (double)((float)z - pos.getZ() + tile.getOffsetZ(partialTicks)));
         World world = this.getWorld();
         BlockState2 state2;
         // Before the halfway point a moving piston head is drawn with POWERED set to true.
         if(block == Registry.blockPistonHead && tile.getProgress(partialTicks) < 0.5F) {
            state2 = state.withProperty(BlockPistonExtension.POWERED, Boolean.valueOf(true));
            this.blockRenderer.getBlockRenderer().renderModel(world, this.blockRenderer.resolveModelForState(state2, world, pos), state2, pos, buffer, true);
         } else if(tile.isHead() && !tile.isSource()) {
            BlockPistonExtension.Type type = block == Registry.blockEndPortalFrame?BlockPistonExtension.Type.STICKY:BlockPistonExtension.Type.DEFAULT;
            state2 = Registry.blockPistonHead.getDefaultState().withProperty(BlockPistonExtension.TYPE, type).withProperty(BlockPistonExtension.FACING, state.getValue(BlockHelper.FACING)).withProperty(BlockPistonExtension.POWERED, tile.getProgress(partialTicks) >= 0.5F);
            this.blockRenderer.getBlockRenderer().renderModel(world, this.blockRenderer.resolveModelForState(state2, world, pos), state2, pos, buffer, true);
            // The base does not move, so this offset drops the piston term before the second model
            // is written.
            buffer.setOffset((double)((float)x - pos.getX()), (double)((float)y - pos.getY()), (double)((float)z - pos.getZ()));
            state = state.withProperty(BlockHelper.EXTENDED, Boolean.valueOf(true));
            this.blockRenderer.getBlockRenderer().renderModel(world, this.blockRenderer.resolveModelForState(state, world, pos), state, pos, buffer, true);
         } else {
            this.blockRenderer.getBlockRenderer().renderModel(world, this.blockRenderer.resolveModelForState(state, world, pos), state, pos, buffer, false);
         }

         // Resetting the offset keeps it from reaching later users of the shared buffer; flushing
         // then draws the quads, and lighting is restored.
         buffer.setOffset(0.0D, 0.0D, 0.0D);
         holder.flushBuffer();
         LightingSetup.setupLighting();
      }

   }
}
