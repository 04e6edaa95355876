/*
 * Deferred upload job that RenderDispatcher.renderLayer queues when it is called off the owning
 * thread. When drainUploads runs it, it calls renderLayer again with the same layer, builder,
 * chunk and listener. That call uploads directly if the running thread passes the isOnOwnThread
 * check.
 */
package unnamed;

class RebuildTask implements Runnable
{
    final RenderDispatcher renderer;
    final RenderChunk context;
    final VertexBuilder buffer;
    final BlockRenderType layer;
    final CompiledChunk listener;

    @Override
    public void run() {
        this.renderer.renderLayer(this.layer, this.buffer, this.context, this.listener);
    }

    RebuildTask(final RenderDispatcher renderer, final BlockRenderType layer, final VertexBuilder buffer, final RenderChunk context, final CompiledChunk listener) {
        this.renderer = renderer;
        this.layer = layer;
        this.buffer = buffer;
        this.context = context;
        this.listener = listener;
    }
}
