package unnamed;

/**
 * The camera's billboard axes for the frame being drawn: a flat particle spans
 * (rotationX, 0, rotationXZ) sideways and (rotationXY, rotationZ, rotationYZ) upwards, so it
 * always faces the viewer. update sets them from the viewer's interpolated yaw and pitch.
 */
public class ActiveRenderInfo {
    private static float rotationX;
    private static float rotationXZ;
    private static float rotationZ;
    private static float rotationYZ;
    private static float rotationXY;

    public static void update(Entity viewer, float partialTicks) {
        float yaw = (viewer.prevRotationYaw + (viewer.rotationYaw - viewer.prevRotationYaw) * partialTicks) * (float)Math.PI / 180.0F;
        float pitch = (viewer.prevRotationPitch + (viewer.rotationPitch - viewer.prevRotationPitch) * partialTicks) * (float)Math.PI / 180.0F;
        rotationX = MathHelper.cos(yaw);
        rotationXZ = MathHelper.sin(yaw);
        rotationZ = MathHelper.cos(pitch);
        rotationXY = -rotationXZ * MathHelper.sin(pitch);
        rotationYZ = rotationX * MathHelper.sin(pitch);
    }

    public static float getRotationX() {
        return rotationX;
    }

    public static float getRotationXZ() {
        return rotationXZ;
    }

    public static float getRotationZ() {
        return rotationZ;
    }

    public static float getRotationYZ() {
        return rotationYZ;
    }

    public static float getRotationXY() {
        return rotationXY;
    }
}
