package unnamed;

/**
 * Draws zombies (SiegeZombie) on the biped model that reaches forward, with the item held and
 * the armour worn; a zombie villager (isMarked) has its own texture.
 */
public class HumanoidRenderer extends GenericLivingRenderer
{
	private static final ResourceLocation zombieTexture = new ResourceLocation(StringTable3.strings[0x174]);
	private static final ResourceLocation villagerTexture = new ResourceLocation(LabelStrings.strings[0x173]);

	public HumanoidRenderer(EntityRenderManager renderManager)
	{
		super(renderManager, new ModelBiped(), 0.5F, 1.0F);
		this.addLayer(new CustomHeadLayer(this));
		this.addLayer(new HumanoidArmorRenderer(this));
	}

	@Override
	protected ResourceLocation getMobTexture(TameableEntity entity)
	{
		return ((SiegeZombie) entity).isMarked() ? villagerTexture : zombieTexture;
	}
}
