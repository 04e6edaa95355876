package unnamed;

/**
 * Makes the render entry of one chunk only when it is first asked for, and the same entry for
 * every later ask until the next chunk is set: the shadow pass adds a chunk to up to three lists
 * and most chunks to none.
 */
public class LazyRenderInfo {
    private RenderChunk renderChunk;
    private RenderSettings renderInfo;

    public void setRenderChunk(RenderChunk renderChunk) {
        this.renderChunk = renderChunk;
        this.renderInfo = null;
    }

    /**
     * The chunk's entry, entered from no side at priority 0.
     */
    public RenderSettings getRenderInfo() {
        if (this.renderInfo == null) {
            this.renderInfo = new RenderSettings(this.renderChunk, null, 0);
        }
        return this.renderInfo;
    }
}
