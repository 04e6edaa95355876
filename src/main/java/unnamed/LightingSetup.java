/*
 * Turns fixed-function OpenGL lighting on and off using two lights aimed along mirrored
 * directions. setupLighting enables lighting, lights 0 and 1 and color material, then gives each
 * light a direction and three color values, followed by a 0.4 model-wide value. applyGuiLighting
 * runs the same setup under a temporary rotation of the current matrix and then restores it.
 * disableLighting reverses the four enable calls. All float data passes through one shared
 * 16-float buffer.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;

public class LightingSetup {
    /**
     * Every fillLightBuffer call refills this buffer, so each GL call must read it before the next
     * fill. The buffer has no synchronization.
     */
    private static final FloatBuffer lightBuffer = BufferUtil.allocateFloatBuffer(16);
    /**
     * The two vectors differ only in the sign of x and z. normalize scales them to unit length;
     * for example, (0.2, 1, -0.7) has a length of about 1.237.
     */
    private static final Vec3 moonDirection = (new Vec3(0.20000000298023224D, 1.0D, -0.699999988079071D)).normalize();
    private static final Vec3 sunDirection = (new Vec3(-0.20000000298023224D, 1.0D, 0.699999988079071D)).normalize();

    public static void setupLighting() {
        float intensityDiffuse = 0.6F;
        float intensityAmbientModel = 0.4F;
        float intensityAmbient = 0.0F;
        GlStateManager.enableLighting();
        GlStateManager.enableLight(0);
        GlStateManager.enableLight(1);
        GlStateManager.enableColorMaterial();
        GlStateManager.colorMaterial(1032, 5634);
        // Each light gets its direction with a fourth component of 0, then a 0.6 grey, a black and
        // a 0 grey value, all with alpha 1.
        GL11.glLight(16384, 4611, toFloatBuffer(moonDirection.x, moonDirection.y, moonDirection.z, 0.0D));
        GL11.glLight(16384, 4609, fillLightBuffer(intensityDiffuse, intensityDiffuse, intensityDiffuse, 1.0F));
        GL11.glLight(16384, 4608, fillLightBuffer(0.0F, 0.0F, 0.0F, 1.0F));
        GL11.glLight(16384, 4610, fillLightBuffer(intensityAmbient, intensityAmbient, intensityAmbient, 1.0F));
        GL11.glLight(16385, 4611, toFloatBuffer(sunDirection.x, sunDirection.y, sunDirection.z, 0.0D));
        GL11.glLight(16385, 4609, fillLightBuffer(intensityDiffuse, intensityDiffuse, intensityDiffuse, 1.0F));
        GL11.glLight(16385, 4608, fillLightBuffer(0.0F, 0.0F, 0.0F, 1.0F));
        GL11.glLight(16385, 4610, fillLightBuffer(intensityAmbient, intensityAmbient, intensityAmbient, 1.0F));
        GlStateManager.shadeModel(7424);
        GL11.glLightModel(2899, fillLightBuffer(intensityAmbientModel, intensityAmbientModel, intensityAmbientModel, 1.0F));
    }

    /**
     * Narrows the double vector components to float so they fit the shared buffer.
     */
    private static FloatBuffer toFloatBuffer(double x, double y, double z, double four) {
        return fillLightBuffer((float) x, (float) y, (float) z, (float) four);
    }

    public static void disableLighting() {
        GlStateManager.disableLighting();
        GlStateManager.disableLight(0);
        GlStateManager.disableLight(1);
        GlStateManager.disableColorMaterial();
    }

    public static void applyGuiLighting() {
        GlStateManager.pushMatrix();
        // The rotations, -30 degrees about y and then 165 degrees about x, apply while the light
        // directions are sent. The surrounding push and pop keep them out of later drawing.
        GlStateManager.rotate(-30.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(165.0F, 1.0F, 0.0F, 0.0F);
        setupLighting();
        GlStateManager.popMatrix();
    }

    /**
     * Clears the buffer, writes four floats, then flips it so position is 0 and limit is 4 for the
     * GL call to read. It returns the same shared buffer on every call.
     */
    private static FloatBuffer fillLightBuffer(float red, float green, float blue, float alpha) {
        lightBuffer.clear();
        lightBuffer.put(red).put(green).put(blue).put(alpha);
        lightBuffer.flip();
        return lightBuffer;
    }
}
