/*
 * Renders Rabbit entities with one of eight textures. If the custom name tag, with color codes
 * stripped, equals one fixed key, the special texture is used. Otherwise the type id chooses: ids
 * 1 to 5 and 99 have their own textures, and every other id falls back to the default.
 */
package unnamed;

public class VariantMobRenderer extends LivingEntityRenderer {
	private static final ResourceLocation defaultTexture = new ResourceLocation(AbilityKeys.strings[0x235b & 0x437b]);
	private static final ResourceLocation type2Texture = new ResourceLocation(AbilityKeys.strings[0x435d & 0x3fd]);
	private static final ResourceLocation type4Texture = new ResourceLocation(AbilityKeys.strings[0x35e & 0x435f]);
	private static final ResourceLocation type5Texture = new ResourceLocation(AbilityKeys.strings[0x47df & 0x37f]);
	private static final ResourceLocation type3Texture = new ResourceLocation(AbilityKeys.strings[0x63e5 & ~0x788f]);
	private static final ResourceLocation specialTexture = new ResourceLocation(AbilityKeys.strings[0x5363 & ~0x5c96]);
	private static final ResourceLocation type99Texture = new ResourceLocation(AbilityKeys.strings[0x362 & 0xf7a]);
	private static final ResourceLocation type1Texture = new ResourceLocation(AbilityKeys.strings[0x235d & 0x1f5e]);

	public VariantMobRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager, model, shadowSize);
	}

	protected ResourceLocation getTextureForType(Rabbit rabbit) {
		
		// Color codes are stripped so a colored name can still match; a null ckey skips straight
		// to the type switch.
		String ckey = ChatColor.stripColor(rabbit.getCustomNameTag());
		if (ckey != null && ckey.equals(AbilityKeys.strings[0xbfa & ~0x38a5])) {
			return specialTexture;
		} else
			switch(rabbit.getTypeId()) {
			case 1:
				return type1Texture;
			case 2:
				return type2Texture;
			case 3:
				return type3Texture;
			case 4:
				return type4Texture;
			case 5:
				return type5Texture;
			case 99:
				return type99Texture;
			default:
				return defaultTexture;
			}
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTextureForType((Rabbit) entity);
	}
}
