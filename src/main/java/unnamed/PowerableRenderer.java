package unnamed;

/**
 * Draws the potion-throwing mob as a biped with its own texture, holding its potion in hand.
 */
public class PowerableRenderer extends GenericLivingRenderer {
	private static final ResourceLocation TEXTURE = new ResourceLocation(DialogMessages.strings[0x37e]);

	public PowerableRenderer(EntityRenderManager renderManager) {
		super(renderManager, new BipedModel(), 0.5F);
	}

	@Override
	protected ResourceLocation getMobTexture(TameableEntity entity) {
		return TEXTURE;
	}
}
