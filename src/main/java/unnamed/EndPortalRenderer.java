/*
 * Draws the end-portal surface as 16 stacked horizontal quads at height 0.75 in the block. Each
 * layer takes texture coordinates generated from position and a texture matrix that scrolls with
 * system time and rotates per layer. Layer colours come from a Random reseeded to a fixed value at
 * the start of each call, so they match every frame. Texture generation and blending are turned on
 * inside the loop and off after it, and toFloatBuffer passes the plane vectors through one reused
 * buffer.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.util.Random;

public class EndPortalRenderer extends TileEntityRenderer<SimpleMob> {
    private static final ResourceLocation portalLayerTexture;
    private static final ResourceLocation portalTexture = new ResourceLocation(ShaderStrings.strings[~0x7c30 & 0x4b6d]);
    private static final Random random;
    /**
     * Every toFloatBuffer call shares this buffer and overwrites the previous result, so a
     * returned buffer must be used before the next call.
     */
    FloatBuffer matrixBuffer = BufferUtil.allocateFloatBuffer(16);

    static {
        portalLayerTexture = new ResourceLocation(ShaderStrings.strings[0x335e & 0x4f4e]);
        random = new Random(31100L);
    }

    @Override
    public void render(SimpleMob simpleMob, double x, double y, double z, float partialTicks, int destroyStage) {
        float camX = (float)this.dispatcher.interpX;
        float camY = (float)this.dispatcher.interpY;
        float camZ = (float)this.dispatcher.interpZ;
        GlStateManager.disableLighting();
        // Fixed seed so every frame draws the same layer colours
        random.setSeed(31100L);
        float height = 0.75F;

        for(int layer = 0; layer < 16; ++layer) {
            GlStateManager.pushMatrix();
            // Layers get shallower and brighter as the index rises: layer 1 has depth 15 and
            // brightness 1/16, and layer 15 has depth 1 and brightness 0.5.
            float layerDepth = 16 - layer;
            float layerScale = 0.0625F;
            float layerBrightness = 1.0F / (layerDepth + 1.0F);
            // Layer 0 is a dim base with its own texture, a fixed depth of 65, brightness 0.1,
            // scale 0.125 and blending off.
            if (layer == 0) {
                this.bindTexture(portalTexture);
                layerBrightness = 0.1F;
                layerDepth = 65.0F;
                layerScale = 0.125F;
                GlStateManager.disableBlend();
                GlStateManager.blendFunc(770, 771);
            }

            if (layer >= 1) {
                this.bindTexture(portalLayerTexture);
            }

            // Blending turns on at layer 1 and stays on for the later layers; only layer 1 gets
            // scale 0.5, and the rest keep 0.0625.
            if (layer == 1) {
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(1, 1);
                layerScale = 0.5F;
            }

            float yBase = (float)(-(y + height));
            GlStateManager.translate(camX, (float)(y + height) + (yBase + (float) RenderState.getCurrent().texOffset)  / (yBase + layerDepth + (float) RenderState.getCurrent().texOffset), camZ);
            GlStateManager.texGen(TexGenCoord.S, 9217);
            GlStateManager.texGen(TexGenCoord.T, 9217);
            GlStateManager.texGen(TexGenCoord.R, 9217);
            GlStateManager.texGen(TexGenCoord.Q, 9216);
            GlStateManager.texGen(TexGenCoord.S, 9473, this.toFloatBuffer(1.0F, 0.0F, 0.0F, 0.0F));
            GlStateManager.texGen(TexGenCoord.T, 9473, this.toFloatBuffer(0.0F, 0.0F, 1.0F, 0.0F));
            GlStateManager.texGen(TexGenCoord.R, 9473, this.toFloatBuffer(0.0F, 0.0F, 0.0F, 1.0F));
            GlStateManager.texGen(TexGenCoord.Q, 9474, this.toFloatBuffer(0.0F, 1.0F, 0.0F, 0.0F));
            GlStateManager.enableTexGen(TexGenCoord.S);
            GlStateManager.enableTexGen(TexGenCoord.T);
            GlStateManager.enableTexGen(TexGenCoord.R);
            GlStateManager.enableTexGen(TexGenCoord.Q);
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(5890);
            GlStateManager.pushMatrix();
            GlStateManager.loadIdentity();
            // The scroll repeats every 700000 units of getSystemTime.
            GlStateManager.translate(0.0F, GameClient.getSystemTime() % 700000L / 700000.0F, 0.0F);
            GlStateManager.scale(layerScale, layerScale, layerScale);
            GlStateManager.translate(0.5F, 0.5F, 0.0F);
            // Spin per layer in degrees; for example, layer 2 gives (4·4321 + 18)·2 = 34604.
            GlStateManager.rotate((layer * layer * 4321 + layer * 9) * 2.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.translate(-0.5F, -0.5F, 0.0F);
            GlStateManager.translate(-camX, -camZ, -camY);
            float denom = yBase + (float) RenderState.getCurrent().texOffset;
            GlStateManager.translate((float) RenderState.getCurrent().texScaleX * layerDepth / denom, (float) RenderState.getCurrent().texScaleY * layerDepth / denom, -camY);
            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder buffer = holder.getBuffer();
            buffer.begin(7, VertexFormats.POSITION_COLOR);
            // Colours fall in [0.1,0.6), [0.4,0.9) and [0.5,1.0), times brightness; layer 0 still
            // draws all three values before turning grey, so later layers see the same random
            // sequence.
            float red = (random.nextFloat() * 0.5F + 0.1F) * layerBrightness;
            float green = (random.nextFloat() * 0.5F + 0.4F) * layerBrightness;
            float blue = (random.nextFloat() * 0.5F + 0.5F) * layerBrightness;
            if (layer == 0) {
                red = blue = green = 1.0F * layerBrightness;
            }

            // One horizontal unit square at the layer height, flushed once per layer.
            buffer.addVertex(x, y + height, z).setColor(red, green, blue, 1.0F).nextVertex();
            buffer.addVertex(x, y + height, z + 1.0).setColor(red, green, blue, 1.0F).nextVertex();
            buffer.addVertex(x + 1.0, y + height, z + 1.0).setColor(red, green, blue, 1.0F).nextVertex();
            buffer.addVertex(x + 1.0, y + height, z).setColor(red, green, blue, 1.0F).nextVertex();
            holder.flushBuffer();
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(5888);
            this.bindTexture(portalTexture);
        }

        // Restores blending, the four texture-coordinate generators and lighting for whatever
        // draws next.
        GlStateManager.disableBlend();
        GlStateManager.disableTexGen(TexGenCoord.S);
        GlStateManager.disableTexGen(TexGenCoord.T);
        GlStateManager.disableTexGen(TexGenCoord.R);
        GlStateManager.disableTexGen(TexGenCoord.Q);
        GlStateManager.enableLighting();
    }

    /**
     * Writes four floats into the shared buffer and flips it, so reading starts at position 0 with
     * a limit of 4.
     */
    private FloatBuffer toFloatBuffer(float x, float y, float z, float w) {
        this.matrixBuffer.clear();
        this.matrixBuffer.put(x).put(y).put(z).put(w);
        this.matrixBuffer.flip();
        return this.matrixBuffer;
    }
}
