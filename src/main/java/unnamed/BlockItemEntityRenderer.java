/*
 * Draws a falling block entity as the model of the block state it carries, centred on the entity's
 * render position. Both overrides cast the entity to FallingBlockEntity and hand it to
 * renderBlockItem. That method draws only when the carried state is set, is not the same object as
 * the world's state at the entity's block position, and has render type id 3. It builds the model
 * into the shared vertex buffer, flushes it, and then runs the base renderer's pass.
 */
package unnamed;

public class BlockItemEntityRenderer extends EntityRendererBase {
    @Override
    public void renderEntity(Entity entity, double d, double d2, double d3, float f, float f2) {
        this.renderBlockItem((FallingBlockEntity) entity, d, d2, d3, f, f2);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((FallingBlockEntity) entity);
    }

    public void renderBlockItem(FallingBlockEntity bj, double d, double d2, double d3, float f, float f2) {
        // A null carried state draws nothing at all, including the base-renderer pass at the end.
        if (bj.getBlockState() != null) {
            this.bindTexture(TextureMap.itemsLocation);
            BlockState2 blockState = bj.getBlockState();
            Block block = blockState.getBlock();
            BlockPos blockPos = new BlockPos(bj);
            World world = bj.getWorld();
            // The comparison is by reference with the state already in the world at the same block
            // position; when they match, nothing is drawn and the base pass is skipped too.
            if (blockState != world.getBlockState(blockPos) && block.getRenderTypeId() != -1 && block.getRenderTypeId() == 3) {
                GlStateManager.pushMatrix();
                GlStateManager.translate((float)d, (float)d2, (float)d3);
                GlStateManager.disableLighting();
                VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
                VertexBuilder vertexBuffer = vertexBufferHolder.getBuffer();
                vertexBuffer.begin(7, VertexFormats.blockFormat);
                // The block renderer writes vertices in world block coordinates, so this offset
                // moves them back around the translated origin and centres them on x and z, e.g. a
                // block at (10, 64, -3) gets offset (-10.5, -64, 2.5).
                vertexBuffer.setOffset((double)((-blockPos.getX()) - 0.5f), -blockPos.getY(), (double)((-blockPos.getZ()) - 0.5f));
                BlockRenderDispatcher blockRendererDispatcher = GameClient.getInstance().getEffectRenderer();
                ModelSource iBakedModel = blockRendererDispatcher.resolveModelForState(blockState, world, null);
                blockRendererDispatcher.getBlockRenderer().renderModel(world, iBakedModel, blockState, blockPos, vertexBuffer, false);
                // Resetting the offset before the flush keeps the shared buffer at zero offset for
                // whoever uses it next.
                vertexBuffer.setOffset(0.0, 0.0, 0.0);
                vertexBufferHolder.flushBuffer();
                GlStateManager.enableLighting();
                GlStateManager.popMatrix();
                super.renderEntity(bj, d, d2, d3, f, f2);
            }
        }
    }

    protected ResourceLocation getTexture(FallingBlockEntity bj) {
        return TextureMap.itemsLocation;
    }

    public BlockItemEntityRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager);
        // Shadow radius handed to the base renderer.
        this.shadowSize = 0.5f;
    }
}
