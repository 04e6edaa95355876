/*
 * Draws a beacon's beam as a stack of coloured segments, each one a rotating inner column plus a
 * faint outer box. render walks the segments from the bottom up, keeping a running height so that
 * each segment starts where the last one ended. Blending, culling, lighting and depth writes are
 * set per segment. Texture V scrolls with world time, and the V span of both passes scales with
 * segment height and the beacon's animation progress.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class TrailRenderer extends TileEntityRenderer<BeaconBlockEntity> {
    private static final ResourceLocation bandTexture = new ResourceLocation(StringTableQ.strings[0x4e5d & ~0x5de1]);

    @Override
    public void render(BeaconBlockEntity beacon, double x, double y, double z, float partialTicks, int destroyStage) {
        float animationProgress = beacon.getAnimationProgress();
        GlStateManager.alphaFunc(516, 0.1F);
        // Progress of 0 or below skips all drawing, but the alpha test setting above is applied
        // either way.
        if (animationProgress > 0.0F) {
            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder buffer = holder.getBuffer();
            GlStateManager.disableAlpha();
            GlStateManager.disableFog();
            List list = beacon.getBeamSegments();
            // Running block height of the next segment's base; for example, counts of 3 then 2
            // give spans 0–3 and 3–5.
            int bottom = 0;

            for (int index = 0; index < list.size(); index++) {
                BeamSegment segment = (BeamSegment) list.get(index);
                int top = bottom + segment.getCount();
                // Texture and state are set again for each segment because the end of the loop
                // body re-enables lighting, culling and depth writes.
                this.bindTexture(bandTexture);
                GL11.glTexParameterf(3553, 10242, 10497.0F);
                GL11.glTexParameterf(3553, 10243, 10497.0F);
                GlStateManager.disableLighting();
                GlStateManager.disableCull();
                GlStateManager.enableBlend();
                GlStateManager.depthMask(true);
                GlStateManager.blendFunc(770, 1, 1, 0);

                // Interpolated world time drives both the V scroll and the column's spin.
                double worldTime = (double) beacon.getWorld().getTotalWorldTime() + partialTicks;
                // Fractional V offset in [0,1), combining a steady scroll with a sine wobble.
                double offset = MathHelper.fract(-worldTime * 0.2 - (double) MathHelper.sin(-worldTime * 0.1));
                float red = segment.getColor()[0];
                float green = segment.getColor()[1];
                float blue = segment.getColor()[2];

                // The column turns at -0.0375 radians per tick, and its four corners sit 0.2 from
                // the block centre at angles π/4 apart plus multiples of π/2.
                double phase = worldTime * 0.025 * -1.5;
                double x1 = 0.5 + Math.cos(phase + 2.356194490192345) * 0.2;
                double z1 = 0.5 + Math.sin(phase + 2.356194490192345) * 0.2;
                double x2 = 0.5 + Math.cos(phase + 0.7853981633974483) * 0.2;
                double z2 = 0.5 + Math.sin(phase + 0.7853981633974483) * 0.2;
                double x3 = 0.5 + Math.cos(phase + 3.9269908169872414) * 0.2;
                double z3 = 0.5 + Math.sin(phase + 3.9269908169872414) * 0.2;
                double x4 = 0.5 + Math.cos(phase + 5.497787143782138) * 0.2;
                double z4 = 0.5 + Math.sin(phase + 5.497787143782138) * 0.2;

                double bottomV = -1.0 + offset;
                // The column's V span is count × progress × 2.5, so a 3-block segment at full
                // progress runs 7.5 in V, starting from a bottomV in [-1,0).
                double topV = (double) segment.getCount() * animationProgress * 2.5 + bottomV;
                // Four quads, one per side of the column (corners 1–2, 4–3, 2–4 and 3–1), with U
                // running from 1 to 0 across each side.
                buffer.begin(7, VertexFormats.POSITION_TEX_COLOR);
                buffer.addVertex(x + x1, y + (double) top, z + z1).setTexCoord(1.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x1, y + (double) bottom, z + z1).setTexCoord(1.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x2, y + (double) bottom, z + z2).setTexCoord(0.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x2, y + (double) top, z + z2).setTexCoord(0.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x4, y + (double) top, z + z4).setTexCoord(1.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x4, y + (double) bottom, z + z4).setTexCoord(1.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x3, y + (double) bottom, z + z3).setTexCoord(0.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x3, y + (double) top, z + z3).setTexCoord(0.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x2, y + (double) top, z + z2).setTexCoord(1.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x2, y + (double) bottom, z + z2).setTexCoord(1.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x4, y + (double) bottom, z + z4).setTexCoord(0.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x4, y + (double) top, z + z4).setTexCoord(0.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x3, y + (double) top, z + z3).setTexCoord(1.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x3, y + (double) bottom, z + z3).setTexCoord(1.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x1, y + (double) bottom, z + z1).setTexCoord(0.0, bottomV).setColor(red, green, blue, 1.0F).nextVertex();
                buffer.addVertex(x + x1, y + (double) top, z + z1).setTexCoord(0.0, topV).setColor(red, green, blue, 1.0F).nextVertex();
                holder.flushBuffer();
                // The glow pass uses a different blend and no depth writes, so the translucent box
                // does not hide geometry drawn after it.
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771, 1, 0);
                GlStateManager.depthMask(false);

                double glowBottomV = -1.0 + offset;
                // The glow's V span lacks the 2.5 factor, so its texture is stretched 2.5 times
                // more than the column's.
                double glowTopV = (double) segment.getCount() * animationProgress + glowBottomV;
                buffer.begin(7, VertexFormats.POSITION_TEX_COLOR);
                // Four faces of a box from 0.2 to 0.8 in x and z, each with alpha 0.125.
                buffer.addVertex(x + 0.2, y + (double) top, z + 0.2).setTexCoord(1.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) bottom, z + 0.2).setTexCoord(1.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) bottom, z + 0.2).setTexCoord(0.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) top, z + 0.2).setTexCoord(0.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) top, z + 0.8).setTexCoord(1.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) bottom, z + 0.8).setTexCoord(1.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) bottom, z + 0.8).setTexCoord(0.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) top, z + 0.8).setTexCoord(0.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) top, z + 0.2).setTexCoord(1.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) bottom, z + 0.2).setTexCoord(1.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) bottom, z + 0.8).setTexCoord(0.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.8, y + (double) top, z + 0.8).setTexCoord(0.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) top, z + 0.8).setTexCoord(1.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) bottom, z + 0.8).setTexCoord(1.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) bottom, z + 0.2).setTexCoord(0.0, glowBottomV).setColor(red, green, blue, 0.125F).nextVertex();
                buffer.addVertex(x + 0.2, y + (double) top, z + 0.2).setTexCoord(0.0, glowTopV).setColor(red, green, blue, 0.125F).nextVertex();
                holder.flushBuffer();
                // Restores the per-segment state, then moves the base up to this segment's top.
                GlStateManager.enableLighting();
                GlStateManager.enableCull();
                GlStateManager.depthMask(true);
                bottom = top;
            }

            GlStateManager.enableFog();
        }
    }

    /**
     * Always true; the beam's height is the sum of all segment counts rather than a single block.
     */
    @Override
    public boolean isGlobalRenderer() {
        return true;
    }
}
