/*
 * Draws the floating book above a SwimmingMob block-entity each frame. It bobs the model on a sine
 * of the mob's age and turns it to an angle interpolated the short way round. It then tilts the
 * model 80 degrees and passes two clamped page-flap values and an interpolated open amount to the
 * BookModel. All transforms sit inside one push/pop pair.
 */
package unnamed;

public class BookRenderer extends TileEntityRenderer<SwimmingMob> {
    private static final ResourceLocation bookTexture = new ResourceLocation(StringTableQ.strings[0x418 & 0x3338]);
    private final BookModel bookModel = new BookModel();

    @Override
    public void render(SwimmingMob swimmingMob, double x, double y, double z, float partialTicks, int destroyStage) {
        GlStateManager.pushMatrix();
        GlStateManager.translate((float)x + 0.5F, (float)y + 0.75F, (float)z + 0.5F);
        float ageTicks = (float)swimmingMob.ticksAlive + partialTicks;
        // Bob height is 0.1 plus at most ±0.01, and one full cycle takes 20π ≈ 63 ticks.
        GlStateManager.translate(0.0F, 0.1F + MathHelper.sin(ageTicks * 0.1F) * 0.01F, 0.0F);

        float angleDelta;
        // Wraps the turn delta into [-π, π) so interpolation takes the short way round; for
        // example, prev 3.0 and angle -3.0 give -6.0, which becomes +2π - 6.0 ≈ 0.283.
        for(angleDelta = swimmingMob.angle - swimmingMob.prevAngle; angleDelta >= 3.1415927F; angleDelta -= 6.2831855F) {
        }

        while(angleDelta < -3.1415927F) {
            angleDelta += 6.2831855F;
        }

        float angle = swimmingMob.prevAngle + angleDelta * partialTicks;
        GlStateManager.rotate(-angle * 180.0F / 3.1415927F, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(80.0F, 0.0F, 0.0F, 1.0F);
        this.bindTexture(bookTexture);
        float flapBase = swimmingMob.prevYaw + (swimmingMob.yaw - swimmingMob.prevYaw) * partialTicks + 0.25F;
        float flapBase2 = swimmingMob.prevYaw + (swimmingMob.yaw - swimmingMob.prevYaw) * partialTicks + 0.75F;
        // Each flap is the fractional part of the interpolated yaw (offset by 0.25 or 0.75), times
        // 1.6, minus 0.3, then clamped to [0,1]; an interpolated yaw of 0.5 gives a left flap of
        // 0.9 and a right flap of 0.1.
        float flapAngleLeft = (flapBase - (float)MathHelper.floor(flapBase)) * 1.6F - 0.3F;
        float flapAngleRight = (flapBase2 - (float)MathHelper.floor(flapBase2)) * 1.6F - 0.3F;
        if (flapAngleLeft < 0.0F) {
            flapAngleLeft = 0.0F;
        }

        if (flapAngleRight < 0.0F) {
            flapAngleRight = 0.0F;
        }

        if (flapAngleLeft > 1.0F) {
            flapAngleLeft = 1.0F;
        }

        if (flapAngleRight > 1.0F) {
            flapAngleRight = 1.0F;
        }

        float swim = swimmingMob.prevSwimSpeed + (swimmingMob.swimSpeed - swimmingMob.prevSwimSpeed) * partialTicks;
        GlStateManager.enableAlpha();
        this.bookModel.render(null, ageTicks, flapAngleLeft, flapAngleRight, swim, 0.0F, 0.0625F);
        GlStateManager.popMatrix();
    }
}
