package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * Where the camera stands relative to the viewed entity's eyes, read back from the frame's matrices
 * once the camera is set up, and the block it looks out of.
 */
public class CameraHelper {
    private static final IntBuffer viewport = BufferUtils.createIntBuffer(16);
    private static final FloatBuffer modelview = BufferUtils.createFloatBuffer(16);
    private static final FloatBuffer projection = BufferUtils.createFloatBuffer(16);
    private static final FloatBuffer objectCoords = BufferUtils.createFloatBuffer(3);
    /** The camera's offset from the entity's eyes; zero in first person. */
    private static Vec3 cameraOffset = new Vec3(0.0, 0.0, 0.0);

    /**
     * Unprojects the centre of the viewport onto the near plane, which is where the camera is
     * in the entity's eye space. The matrices already hold the turn of a front view
     * (thirdPersonFront), so the offset needs no mirroring.
     */
    public static void setupView(ClientPlayer player, boolean thirdPersonFront) {
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, modelview);
        GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, projection);
        GL11.glGetInteger(GL11.GL_VIEWPORT, viewport);
        float centreX = (float) ((viewport.get(0) + viewport.get(2)) / 2);
        float centreY = (float) ((viewport.get(1) + viewport.get(3)) / 2);
        GLU.gluUnProject(centreX, centreY, 0.0F, modelview, projection, viewport, objectCoords);
        cameraOffset = new Vec3(objectCoords.get(0), objectCoords.get(1), objectCoords.get(2));
    }

    public static Vec3 getCameraOffset() {
        return cameraOffset;
    }

    /**
     * The block at the camera. In a liquid block the camera counts as inside only below the
     * liquid's surface; above it the camera is in air.
     */
    public static Block getCameraBlock(World world, Entity entity, float partialTicks) {
        double x = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks + cameraOffset.x;
        double y = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks + entity.getEyeHeight() + cameraOffset.y;
        double z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks + cameraOffset.z;
        PackedVec3 pos = new PackedVec3(x, y, z);
        BlockState2 state = world.getBlockState(pos);
        Block block = state.getBlock();
        if (block instanceof CropBlock2) {
            float surface = pos.getY() + 1 - (CropBlock2.getGrowthFraction(block.getMetaFromState(state)) - 0.11111111F);
            if (y >= surface) {
                return Registry.blockAir;
            }
        }
        return block;
    }
}
