/*
 * Armor layer for MobRenderer2 that uses biped armor models, with expansion 0.5 for the inner
 * model and 1.0 for the outer.
 */
package unnamed;

class MobArmorLayer extends BipedArmorLayer {
	final MobRenderer2 owner;

	@Override
	protected void initModels() {
		this.innerModel = new ModelBiped(0.5F, true);
		this.outerModel = new ModelBiped(1.0F, true);
	}

	MobArmorLayer(MobRenderer2 owner, LivingEntityRenderer renderer) {
		super(renderer);
		this.owner = owner;
	}
}
