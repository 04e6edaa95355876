package unnamed;

/**
 * Draws armour stands with the stand model, which takes its limb angles from the stand's poses.
 * Worn armour is drawn on humanoid models that take the same poses; the stand also shows
 * what it holds and what it wears on its head. Stands cast no shadow.
 */
public class ArmorStandRenderer extends LivingEntityRenderer<ArmorStand> {
	private static final ResourceLocation texture = new ResourceLocation(StringTable2.strings[0x381]);

	public ArmorStandRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelWitch(), 0.0F);
		this.addLayer(new BipedArmorLayer(this) {
			@Override
			protected void initModels() {
				this.innerModel = new ModelHumanoid(0.5F);
				this.outerModel = new ModelHumanoid(1.0F);
			}
		});
		this.addLayer(new CustomHeadLayer(this));
		this.addLayer(new HeldItemLayer(((ModelHumanoid)this.getMainModel()).head));
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return texture;
	}
}
