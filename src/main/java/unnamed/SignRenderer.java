/*
 * Draws a RemotePlayer as a thin textured panel whose pixel size and texture offset come from the
 * entity's profile. The panel is built from 16×16-pixel tiles in a box 1/16 unit deep.
 * renderBlockModel sets up the transform and calls drawTextureBox. drawTextureBox lights each tile
 * through applyBrightness from the world light at that tile's block, then emits the tile's six
 * faces. EntityRenderManager registers it for RemotePlayer.
 */
package unnamed;

public class SignRenderer extends EntityRendererBase
{
    private static final ResourceLocation texture;

    /**
     * n and n2 are a tile centre in 1/16 units. Height always shifts. The horizontal shift follows
     * the wall (north +x, west −z, south −x, east +z), and any other facing uses the entity's
     * own block. Needs renderManager.world set.
     */
    private void applyBrightness(final RemotePlayer remotePlayer, final float n, final float n2) {
        // The default block position is the entity's own block; for example, n2 of -8 at posY 64.2
        // floors 63.7 to 63.
        int n3 = MathHelper.floor(remotePlayer.posX);
        final int floor = MathHelper.floor(remotePlayer.posY + n2 / 16.0f);
        int n4 = MathHelper.floor(remotePlayer.posZ);
        final Direction facing = remotePlayer.facing;
        if (facing == Direction.NORTH) {
            n3 = MathHelper.floor(remotePlayer.posX + n / 16.0f);
        }
        if (facing == Direction.WEST) {
            n4 = MathHelper.floor(remotePlayer.posZ - n / 16.0f);
        }
        if (facing == Direction.SOUTH) {
            n3 = MathHelper.floor(remotePlayer.posX - n / 16.0f);
        }
        if (facing == Direction.EAST) {
            n4 = MathHelper.floor(remotePlayer.posZ + n / 16.0f);
        }
        final int combinedLight = this.renderManager.world.getLightValue(new BlockPos(n3, floor, n4), 0);
        // The packed light is split by 65536 into the two coordinates of texture unit 1, and the
        // colour is reset to white before each tile.
        GlCompat.multiTexCoord2f(GlCompat.textureUnit1, combinedLight % 65536, combinedLight / 65536);
        GlStateManager.color(1.0f, 1.0f, 1.0f);
    }
    
    @Override
    public void renderEntity(final Entity entity, final double n, final double n2, final double n3, final float n4, final float n5) {
        this.renderBlockModel((RemotePlayer)entity, n, n2, n3, n4, n5);
    }

    public void renderBlockModel(final RemotePlayer remotePlayer, final double n, final double n2, final double n3, final float n4, final float n5) {
        GlStateManager.pushMatrix();
        GlStateManager.translateDouble(n, n2, n3);
        // Yaw is applied as 180 minus n4, the same convention MobRenderer uses.
        GlStateManager.rotate(180.0f - n4, 0.0f, 1.0f, 0.0f);
        // Rescale-normal stays on while the 1/16 scale is active, so normals keep unit length
        // after scaling.
        GlStateManager.enableRescaleNormal();
        this.bindEntityTexture((Entity)remotePlayer);
        final RemotePlayer.Art signData = remotePlayer.profile;
        final float n6 = 0.0625f;
        // After scaling by 1/16, all panel coordinates are in profile pixels: a width of 32 spans
        // 2 units.
        GlStateManager.scale(n6, n6, n6);
        this.drawTextureBox(remotePlayer, signData.width, signData.height, signData.textureX, signData.textureY);
        GlStateManager.disableRescaleNormal();
        GlStateManager.popMatrix();
        // The base call runs after popMatrix, in the caller's unscaled space.
        super.renderEntity((Entity)remotePlayer, n, n2, n3, n4, n5);
    }

    public SignRenderer(final EntityRenderManager entityRenderManager) {
        super(entityRenderManager);
    }

    @Override
    protected ResourceLocation getEntityTexture(final Entity entity) {
        return this.getEntityTexture((RemotePlayer)entity);
    }

    protected ResourceLocation getEntityTexture(final RemotePlayer remotePlayer) {
        return SignRenderer.texture;
    }

    // draws the box as 16x16 tiles, each lit by the light at its own position
    private void drawTextureBox(final RemotePlayer remotePlayer, final int n, final int n2, final int n3, final int n4) {
        // Half-sizes centre the panel on the entity: width 32 runs from -16 to 16.
        final float n5 = -n / 2.0f;
        final float n6 = -n2 / 2.0f;
        final float n7 = 0.5f;
        final float n8 = 0.75f;
        final float n9 = 0.8125f;
        final float n10 = 0.0f;
        final float n11 = 0.0625f;
        final float n12 = 0.75f;
        final float n13 = 0.8125f;
        final float n14 = 0.001953125f;
        final float n15 = 0.001953125f;
        final float n16 = 0.7519531f;
        final float n17 = 0.7519531f;
        final float n18 = 0.0f;
        final float n19 = 0.0625f;
        // Only whole tiles are drawn: width 40 gives 40/16 = 2 columns, covering 32 pixels.
        for (int i = 0; i < n / 16; ++i) {
            for (int j = 0; j < n2 / 16; ++j) {
                // Tile i spans n21 to n20; with width 32, i 0 covers -16 to 0 and i 1 covers 0 to
                // 16.
                final float n20 = n5 + (i + 1) * 16;
                final float n21 = n5 + i * 16;
                final float n22 = n6 + (j + 1) * 16;
                final float n23 = n6 + j * 16;
                // Light is sampled at the tile centre before its vertices are built, so each tile
                // can differ in brightness.
                this.applyBrightness(remotePlayer, (n20 + n21) / 2.0f, (n22 + n23) / 2.0f);
                // u runs backwards as i grows, mirroring the art horizontally: textureX 0, width
                // 32 and i 0 give u from 32/256 = 0.125 down to 16/256 = 0.0625. v likewise runs
                // backwards as j grows.
                final float n24 = (n3 + n - i * 16) / 256.0f;
                final float n25 = (n3 + n - (i + 1) * 16) / 256.0f;
                final float n26 = (n4 + n2 - j * 16) / 256.0f;
                final float n27 = (n4 + n2 - (j + 1) * 16) / 256.0f;
                final VertexBufferHolder defaultInstance = VertexBufferHolder.getDefaultInstance();
                final VertexBuilder buffer = defaultInstance.getBuffer();
                // Four vertices per face and six faces per tile, flushed at the end of the tile so
                // each tile uses the light set just before it.
                buffer.begin(7, VertexFormats.POSITION_TEX_NORMAL);
                // The face at z -0.5 with normal -z carries the profile art; the other five faces
                // take fixed texture coordinates from n8 to n19, the same for every tile.
                buffer.addVertex(n20, n23, -n7).setTexCoord(n25, n26).setNormal(0.0f, 0.0f, -1.0f).nextVertex();
                buffer.addVertex(n21, n23, -n7).setTexCoord(n24, n26).setNormal(0.0f, 0.0f, -1.0f).nextVertex();
                buffer.addVertex(n21, n22, -n7).setTexCoord(n24, n27).setNormal(0.0f, 0.0f, -1.0f).nextVertex();
                buffer.addVertex(n20, n22, -n7).setTexCoord(n25, n27).setNormal(0.0f, 0.0f, -1.0f).nextVertex();
                buffer.addVertex(n20, n22, n7).setTexCoord(n8, n10).setNormal(0.0f, 0.0f, 1.0f).nextVertex();
                buffer.addVertex(n21, n22, n7).setTexCoord(n9, n10).setNormal(0.0f, 0.0f, 1.0f).nextVertex();
                buffer.addVertex(n21, n23, n7).setTexCoord(n9, n11).setNormal(0.0f, 0.0f, 1.0f).nextVertex();
                buffer.addVertex(n20, n23, n7).setTexCoord(n8, n11).setNormal(0.0f, 0.0f, 1.0f).nextVertex();
                buffer.addVertex(n20, n22, -n7).setTexCoord(n12, n14).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n22, -n7).setTexCoord(n13, n14).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n22, n7).setTexCoord(n13, n15).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n22, n7).setTexCoord(n12, n15).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n23, n7).setTexCoord(n12, n14).setNormal(0.0f, -1.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n23, n7).setTexCoord(n13, n14).setNormal(0.0f, -1.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n23, -n7).setTexCoord(n13, n15).setNormal(0.0f, -1.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n23, -n7).setTexCoord(n12, n15).setNormal(0.0f, -1.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n22, n7).setTexCoord(n17, n18).setNormal(-1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n23, n7).setTexCoord(n17, n19).setNormal(-1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n23, -n7).setTexCoord(n16, n19).setNormal(-1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n20, n22, -n7).setTexCoord(n16, n18).setNormal(-1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n22, -n7).setTexCoord(n17, n18).setNormal(1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n23, -n7).setTexCoord(n17, n19).setNormal(1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n23, n7).setTexCoord(n16, n19).setNormal(1.0f, 0.0f, 0.0f).nextVertex();
                buffer.addVertex(n21, n22, n7).setTexCoord(n16, n18).setNormal(1.0f, 0.0f, 0.0f).nextVertex();
                defaultInstance.flushBuffer();
            }
        }
    }
    
    static {
        texture = new ResourceLocation(ShaderStrings.strings[592]);
    }
}
