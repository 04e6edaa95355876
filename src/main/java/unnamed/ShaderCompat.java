package unnamed;

/**
 * The steps of a frame that GameRenderer hands over while a shader pack is in use. The view
 * set-up and the hand are drawn as without one; the opaque terrain layers are drawn with the
 * terrain program held from the solid layer to the end of the cutout layer.
 */
public class ShaderCompat {
    /** The first-person hand and held item, in the hand program chosen for this step. */
    public static void renderToasts(NotificationTracker handRenderer, float partialTicks, boolean prioritizeChunks) {
        handRenderer.render(partialTicks);
    }

    public static void setFrustumPosition(Frustum frustum, double x, double y, double z) {
        frustum.setPosition(x, y, z);
    }

    /** Chooses the chunks to draw for the view, as the plain renderer does. */
    public static void renderEntities(World2 renderGlobal, Entity viewEntity, double partialTicks, Frustum frustum, int frameCount, boolean spectator) {
        renderGlobal.setupTerrain(viewEntity, partialTicks, frustum, frameCount, spectator);
    }

    public static void beginSolid() {
        Constants.beginLayer(BlockRenderType.SOLID);
    }

    public static void beginCutoutMipped() {
        Constants.endLayer(BlockRenderType.SOLID);
        Constants.beginLayer(BlockRenderType.CUTOUT_MIPPED);
    }

    public static void beginCutout() {
        Constants.endLayer(BlockRenderType.CUTOUT_MIPPED);
        Constants.beginLayer(BlockRenderType.CUTOUT);
    }

    /** Ends the opaque terrain; translucent blocks are drawn later with the water program. */
    public static void beginTranslucent() {
        Constants.endLayer(BlockRenderType.CUTOUT);
    }

    /** The hand, drawn after the depth buffer was cleared, with the hand program in use. */
    public static void renderClouds(GameRenderer gameRenderer, float partialTicks) {
        gameRenderer.renderWorld(partialTicks, true, true, false);
    }
}
