package unnamed;

public class RenderState
{
    public ResourceLocation texture;

    /**
     * Defaults draw visible, opaque white with flat shading.
     */
    public boolean depthTest = false, visible = true, smoothShading = false;
    public int color = 0xffffff;
    public float alpha = 1.0f;

    public void release() {
        if (texture != null) {
            GameClient.getInstance().getRenderManager().bindTexture(texture);
        }
    }

    /**
     * The copy shares the same texture reference.
     */
    public RenderState copy() {
        RenderState n = new RenderState();
        n.texture = texture;
        n.depthTest = depthTest;
        n.smoothShading = smoothShading;
        n.visible = visible;
        n.color = color;
        n.alpha = alpha;
        return n;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
