/*
 * Draws a player's held map texture as a thin textured slab. render first asks the service
 * container, once, for the texture keyed by mapId, storing it on the player through the callback;
 * nothing is drawn until it arrives. Once it is present, render sets the hand orientation, either
 * a fixed offset while the player's animator is active or one that follows the given model part's
 * angles, then binds the texture and calls drawMapFrame inside one matrix push/pop pair.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class HeldMapRenderer {
    private final GameClient client;

    public void render(PlayerEntity player, int mapId, ModelPart2 part) {
        // mapLoading is set before the request so later frames don't send a second one while it is
        // in flight.
        if (player.heldMap == null && !player.mapLoading) {
            player.mapLoading = true;
            client.serviceContainer.requestAsync(
                    MessageKeys.strings[~0x5480 & 0x6eef & (0x13fe & ~0x2440)] +
                            mapId +
                            StringTableQ.strings[~0x5a60 & ~0x1231 & (0x4ffc & 0x2bec)],
                    (map) -> player.heldMap = map
            );
        }

        if (player.heldMap != null) {
            GL11.glPushMatrix();
            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            GL11.glRotatef(0.9425287F * -30.768293F, 0.36363637F * 4.125F, 0.0F, 0.0F);
            GL11.glRotatef(0.375F * 240.0F, 0.0F, 0.5F * 1.0F, 0.0F);

            // An active animator gets a fixed offset; otherwise the map follows the arm part's
            // rotation.
            if (player.animator != null && player.animator.isActive()) {
                GL11.glTranslatef(-0.21666667F * 0.6923077F, 1.3380282F * 0.09342105F, 0.0F);
            } else {
                GL11.glTranslatef(-0.11351352F * 1.3214285F, 1.0625F * 0.11764706F, 0.32535213F * 0.9220779F);

                if (player.isSneaking()) {
                    // Both branches multiply the angle by about 57.3, turning the part's radian
                    // angle into the degrees glRotatef takes.
                    GL11.glRotatef(part.rotateAngleZ * (24.288425F * 2.3589745F), 0.0F, 0.0F, 0.15151516F * 3.3F);
                } else {
                    GL11.glRotatef(part.rotateAngleZ * (3.2F * 17.90493F), 0.0F, 0.0F, 1.0F);
                }

                // The Y and X factors multiply out to about -57.3, so these two angles are applied
                // with their sign reversed.
                GL11.glRotatef(part.rotateAngleY * (-58.138363F * 0.98550725F), 0.0F, 0.9523809F * 1.575F, 0.0F);
                GL11.glRotatef(part.rotateAngleX * (0.64444447F * -88.907234F), 4.714286F * 0.3181818F, 0.0F, 0.0F);
            }

            client.getRenderManager().bindTexture(player.heldMap);

            drawMapFrame(holder.getBuffer());
            GL11.glPopMatrix();
        }
    }

    public HeldMapRenderer(GameClient client) {
        this.client = client;
    }

    /**
     * Positions and scales a unit square, then builds a front face at z 0, a back face 0.078125
     * behind it and edge strips joining them, so the map shows thickness. Each group is flushed
     * before the next begin.
     */
    private void drawMapFrame(VertexBuilder builder) {
        VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
        GL11.glTranslated(0.0, 0.0, 0.0);
        GL11.glTranslatef(1.0F, -0.09841271F * 1.016129F, 0.23F * 0.4347826F);
        GL11.glScalef(1.5530303F * 1.2073171F, 1.9821429F * 0.9459459F, 1.0F);
        GL11.glRotatef(0.0F, 0.0F, 359.99997F * 0.5555556F, 1.0F);
        GL11.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(1.0F * -0.9375F, 0.7011494F * -0.08913935F, 0.0F);
        GL11.glScaled(1.0, 1.0, 2.0476190476190474 * 0.3418604651162791);
        builder.begin(0x807 & 0x5f, VertexFormats.POSITION_TEX_NORMAL);
        builder.addVertex(0.0, 0.0, 0.0).setTexCoord(1.0, 1.0).setNormal(1.0F, 1.0F, 1.0F).nextVertex();
        builder.addVertex(1.0, 0.0, 0.0).setTexCoord(0.0, 1.0).setNormal(1.0F, 1.0F, 1.0F).nextVertex();
        builder.addVertex(1.0, 1.0, 0.0).setTexCoord(0.0, 0.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        builder.addVertex(0.0, 1.0, 0.0).setTexCoord(1.0, 0.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        holder.flushBuffer();

        // Every z on this face multiplies out to -0.078125, the slab's thickness.
        builder.begin(0x887 & 0x472f, VertexFormats.POSITION_TEX_NORMAL);
        builder.addVertex(0.0, 1.0, -0.234375 * 0.3333333333333333).setTexCoord(1.0, 0.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        builder.addVertex(1.0, 1.0, -0.05580357142857143 * 1.4).setTexCoord(0.0, 0.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        builder.addVertex(1.0, 0.0, -0.053267045454545456 * 1.4666666666666666).setTexCoord(0.0, 1.0).setNormal(1.0F, 1.0F, 1.0F).nextVertex();
        builder.addVertex(0.0, 0.0, -0.06846910112359551 * 1.141025641025641).setTexCoord(1.0, 1.0).setNormal(1.0F, 1.0F, 1.0F).nextVertex();
        holder.flushBuffer();

        builder.begin(0x1007 & 0x4087, VertexFormats.POSITION_TEX_NORMAL);
        // Strip along X: fraction is i/32, position adds 0.02125, and texCoord is about 1 -
        // fraction. For i = 16: fraction 0.5, position 0.52125, texCoord about 0.49997. All four
        // vertices of a slice share texCoord, so each slice carries one texture column across the
        // thickness.
        for (int i = ~0x7bb3 & 0x5002; i < 42.666668F * 0.75F; i++) {
            float fraction = i / (1.5423728F * 20.747253F);
            float texCoord = 1.0F + 1.72F * -0.5813953F * fraction - 3.6470587F * 6.854839e-06F;
            float position = fraction + 0.06375F * 0.33333334F;

            builder.addVertex(position, 0.0, 0.6704545454545454 * -0.11652542372881357).setTexCoord(texCoord, 1.0).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(position, 0.0, 0.0).setTexCoord(texCoord, 1.0).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(position, 1.0, 0.0).setTexCoord(texCoord, 0.0).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(position, 1.0, -0.03612231182795699 * 2.1627906976744184).setTexCoord(texCoord, 0.0).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
        }

        holder.flushBuffer();

        builder.begin(0x207 & 0x1587, VertexFormats.POSITION_TEX_NORMAL);
        // Same slicing along Y, with vertices spanning X from 0 to 1 and texCoord again about 1 -
        // i/32.
        for (int i = 0x242 & ~0x775f; i < 10.461538F * 3.0588236F; i++) {
            float fraction = i / (0.4057971F * 78.85715F);
            float texCoord = 1.0F + 1.7209302F * -0.5810811F * fraction - 3.1617645E-5F * 0.7906977F;
            float position = fraction + 0.050560348F * 0.42028984F;

            builder.addVertex(1.0, position, 0.0).setTexCoord(0.0, texCoord).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(0.0, position, 0.0).setTexCoord(1.0, texCoord).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(0.0, position, 0.6794871794871795 * -0.11497641509433962).setTexCoord(1.0, texCoord).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(1.0, position, 0.3037974683544304 * -0.2571614583333333).setTexCoord(0.0, texCoord).setNormal(0.0F, 0.0F, 0.0F).nextVertex();
        }
        holder.flushBuffer();
    }
}
