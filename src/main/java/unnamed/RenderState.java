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

    /**
     * Where the camera stands this frame, relative to the viewed entity's eyes, in the terms the
     * end portal's texture projection reads: texScaleX and texScaleY are its x and z, texOffset
     * its y. All are zero in first person.
     */
    public static View getCurrent() {
        Vec3 offset = CameraHelper.getCameraOffset();
        return new View(offset.x, offset.y, offset.z);
    }

    public static final class View {
        public final double texScaleX;
        public final double texOffset;
        public final double texScaleY;

        View(double x, double y, double z) {
            this.texScaleX = x;
            this.texOffset = y;
            this.texScaleY = z;
        }
    }
}
