/*
 * Draws Cat entities, choosing one of four fixed textures from getCatType and scaling tamed ones
 * down; both overrides cast to Cat, matching EntityRenderManager's registration of it for Cat.
 */
package unnamed;

public class VariantRenderer2 extends LivingEntityRenderer
{
    private static final ResourceLocation textureDefault;
    private static final ResourceLocation textureVariant2;
    private static final ResourceLocation textureVariant1;
    private static final ResourceLocation textureVariant3;
    
    public VariantRenderer2(final EntityRenderManager entityRenderManager, final ModelBase modelBase, final float n) {
        super(entityRenderManager, modelBase, n);
    }

    @Override
    protected ResourceLocation getEntityTexture(final Entity entity) {
        return this.getVariantTexture((Cat)entity);
    }

    @Override
    protected void preRenderCallback(final LivingEntity livingEntity, final float n) {
        this.renderVariantScaled((Cat)livingEntity, n);
    }

    protected ResourceLocation getVariantTexture(final Cat cat) {
        // Types 1 to 3 get their own texture; 0 and any other value, negatives included, use
        // textureDefault.
        switch (cat.getCatType()) {
            case 1: {
                return VariantRenderer2.textureVariant1;
            }
            case 2: {
                return VariantRenderer2.textureVariant2;
            }
            case 3: {
                return VariantRenderer2.textureVariant3;
            }
            default: {
                return VariantRenderer2.textureDefault;
            }
        }
    }

    protected void renderVariantScaled(final Cat cat, final float n) {
        // The base callback runs first, then cats for which isTamed3 is true are scaled to 0.8 on
        // every axis, so a model 1 unit tall draws 0.8 tall.
        super.preRenderCallback(cat, n);
        if (cat.isTamed3()) {
            GlStateManager.scale(0.8f, 0.8f, 0.8f);
        }
    }
    
    static {
        textureDefault = new ResourceLocation(StringTable.strings[507]);
        textureVariant2 = new ResourceLocation(StringTable.strings[508]);
        textureVariant1 = new ResourceLocation(StringTable.strings[506]);
        textureVariant3 = new ResourceLocation(StringTable.strings[509]);
    }
}
