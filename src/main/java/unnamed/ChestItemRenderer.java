/*
 * Draws a lidded chest for a ViewedLidTile. It takes a facing from getHash when the tile has a
 * world and binds either the chest texture or a scaled destroy-stage texture. It then orients the
 * ChestModel and eases its lid open. Facings 2, 4 and 5 map to 180, 90 and -90 degrees; any other
 * value, or having no world, leaves the angle at 0.
 */
package unnamed;

public class ChestItemRenderer extends TileEntityRenderer<ViewedLidTile> {
    private final ChestModel chestModel = new ChestModel();
    private static final ResourceLocation texture = new ResourceLocation(StringTable4.strings[0xff2 & ~0x7c89]);

    @Override
    public void render(ViewedLidTile viewedLidTile, double x, double y, double z, float partialTicks, int destroyStage) {
        int rotation = 0;
        if (viewedLidTile.hasWorld()) {
            rotation = viewedLidTile.getHash();
        }

        // A destroy stage swaps in the crack texture and pushes a 4x-scaled matrix in the other
        // matrix mode; the matching check at the end pops it, so the two checks must stay in step.
        if (destroyStage >= 0) {
            this.bindTexture(destroyStages[destroyStage]);
            GlStateManager.matrixMode(5890);
            GlStateManager.pushMatrix();
            GlStateManager.scale(4.0F, 4.0F, 1.0F);
            GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
            GlStateManager.matrixMode(5888);
        } else {
            this.bindTexture(texture);
        }

        GlStateManager.pushMatrix();
        GlStateManager.enableRescaleNormal();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.translate((float)x, (float)y + 1.0F, (float)z + 1.0F);
        GlStateManager.scale(1.0F, -1.0F, -1.0F);
        GlStateManager.translate(0.5F, 0.5F, 0.5F);
        int rotationAngle = 0;
        if (rotation == 2) {
            rotationAngle = 180;
        }

        if (rotation == 4) {
            rotationAngle = 90;
        }

        if (rotation == 5) {
            rotationAngle = -90;
        }

        GlStateManager.rotate((float)rotationAngle, 0.0F, 1.0F, 0.0F);
        GlStateManager.translate(-0.5F, -0.5F, -0.5F);
        // The lid eases as 1 - (1 - o)³; an open amount of 0.5 gives 0.875, which is a lid angle
        // of about -1.37 radians.
        float closedAmount = 1.0F - (viewedLidTile.prevLidOpenness + (viewedLidTile.lidOpenness - viewedLidTile.prevLidOpenness) * partialTicks);
        closedAmount = 1.0F - closedAmount * closedAmount * closedAmount;
        this.chestModel.lid.rotateAngleX = -(closedAmount * 3.1415927F / 2.0F);
        this.chestModel.render();
        GlStateManager.disableRescaleNormal();
        GlStateManager.popMatrix();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        if (destroyStage >= 0) {
            GlStateManager.matrixMode(5890);
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(5888);
        }
    }
}
