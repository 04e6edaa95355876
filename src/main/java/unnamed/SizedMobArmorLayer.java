/*
 * Armor layer for SizedMobRenderer that uses skeleton-shaped armor models, with expansion 0.5 for
 * the inner model and 1.0 for the outer.
 */
package unnamed;

class SizedMobArmorLayer extends BipedArmorLayer {
	final SizedMobRenderer owner;

	SizedMobArmorLayer(SizedMobRenderer owner, LivingEntityRenderer renderer) {
		super(renderer);
		this.owner = owner;
	}

	@Override
	protected void initModels() {
		this.innerModel = new ModelSkeleton(0.5F, true);
		this.outerModel = new ModelSkeleton(1.0F, true);
	}
}
