/*
 * Draws a stacked model inside one push and pop at double size: the optional brim at the base,
 * then the head part twice and the body part. Each higher tier is rotated a further 60 degrees
 * about a diagonal axis, shrunk by 0.875 and spun by limbSwingAmount degrees about Y. render uses
 * limbSwingAmount as a spin angle and ageInTicks as an extra lift.
 */
package unnamed;

public class HeadModel extends ModelBase {
    private final ModelPart2 head;
    private final ModelPart2 body;
    private ModelPart2 brim;

    public HeadModel(float scale, boolean hasBrim) {
        this.head = new ModelPart2(this, MessageKeys.strings[0x5be & 0x52ff]);
        this.head.setTextureOffset(0, 0).addBox(-4, -4, -4, 8, 8, 8);
        this.body = new ModelPart2(this, StringTable.strings[0x76b & 0x6329]);
        this.body.setTextureOffset(32, 0).addBox(-4, -4, -4, 8, 8, 8);
        // The brim exists only when hasBrim is true; render skips it when the field is null.
        if (hasBrim) {
            this.brim = new ModelPart2(this, StringTable.strings[~0x3cc5 & 0x3aa]);
            this.brim.setTextureOffset(0, 16).addBox(-6, 0, -6, 12, 4, 12);
        }
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        GlStateManager.pushMatrix();
        // The whole model is doubled in size and lowered by 0.5 before any part is drawn.
        GlStateManager.scaleFloat(2.0F, 2.0F, 2.0F);
        GlStateManager.translate(0.0F, -0.5F, 0.0F);
        if (this.brim != null) {
            this.brim.render(scale);
        }

        GlStateManager.rotate(limbSwingAmount, 0.0F, 1.0F, 0.0F);
        GlStateManager.translate(0.0F, 0.8F + ageInTicks, 0.0F);
        // (0.7071, 0, 0.7071) is a unit diagonal in the XZ plane, so each tier tips 60 degrees
        // along it.
        GlStateManager.rotate(60.0F, 0.7071F, 0.0F, 0.7071F);
        this.head.render(scale);
        // The scales compound: the second head is drawn at 0.875 and the body at about 0.766 of
        // the first head.
        float headScale = 0.875F;
        GlStateManager.scaleFloat(headScale, headScale, headScale);
        GlStateManager.rotate(60.0F, 0.7071F, 0.0F, 0.7071F);
        GlStateManager.rotate(limbSwingAmount, 0.0F, 1.0F, 0.0F);
        this.head.render(scale);
        GlStateManager.scaleFloat(headScale, headScale, headScale);
        GlStateManager.rotate(60.0F, 0.7071F, 0.0F, 0.7071F);
        GlStateManager.rotate(limbSwingAmount, 0.0F, 1.0F, 0.0F);
        this.body.render(scale);
        GlStateManager.popMatrix();
    }
}
