package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Renders a PackMount in one of two ways. If it does not report a valid texture, a fixed texture
 * is chosen by its variant. Otherwise a layered texture is built from its layers and cached in a
 * static map. Variants 1 and 2 are drawn smaller.
 */
public class RenderSkinnedMob extends LivingEntityRenderer
{

    private static final ResourceLocation textureA;

    private static final ResourceLocation textureB;

    private static final ResourceLocation textureC;
    /**
     * Keyed by texture key and shared by every instance. The shown code only adds entries to it.
     */
    private static final Map<String, ResourceLocation> textureCache = Maps.newHashMap();
    private static final ResourceLocation defaultTexture;

    static
    {
        textureB = new ResourceLocation(AbilityKeys.strings[0xf46 & 0x7347]);
        textureD = new ResourceLocation(AbilityKeys.strings[~0x7cb8 & 0xb47]);
        textureA = new ResourceLocation(AbilityKeys.strings[~0x7897 & 0x7b48]);
        defaultTexture = new ResourceLocation(AbilityKeys.strings[~0x3953 & 0x18ad]);
        textureC = new ResourceLocation(AbilityKeys.strings[0x43cd & 0x1f59]);
    }


    private static final ResourceLocation textureD;

    public RenderSkinnedMob(EntityRenderManager renderManager, ModelBase model, float shadowSize)
    {
        super(renderManager, model, shadowSize);
    }

    protected ResourceLocation getTexture(PackMount entity)
    {
        // Variant 1 maps to textureD, 2 to textureB, 3 to textureA and 4 to textureC. Zero,
        // negative values and anything above 4 use defaultTexture.
        if (!entity.hasValidTexture())
        {

            switch (entity.getVariant())
            {

                case 1:
                    return textureD;

                case 2:
                    return textureB;

                case 3:
                    return textureA;

                case 4:
                    return textureC;

                default:
                    return defaultTexture;
            }
        }

        return loadDynamicTexture(entity);
    }

    protected void preRenderScale(PackMount entity, float partialTicks)
    {
        float ageScale = 1.0F;
        int variant = entity.getVariant();

        if (variant == 1)
        {
            ageScale *= 0.87F;
        }
        else if (variant == 2)
        {
            ageScale *= 0.92F;
        }

        GlStateManager.scale(ageScale, ageScale, ageScale);
        // Calls the superclass callback directly rather than the override, so the scale is applied
        // once without recursing. For example, variant 2 is drawn at 0.92.
        super.preRenderCallback(entity, partialTicks);
    }

    private ResourceLocation loadDynamicTexture(PackMount entity)
    {
        String textureKey = entity.getTextureKey();

        if (!entity.hasValidTexture())
        {
            return null;
        }
        else
        {
            // The first entity with a given key loads a LayeredTexture from its own layers. Later
            // entities with the same key get that resource back without a reload, whatever their
            // layers are.
            ResourceLocation resource = textureCache.get(textureKey);

            if (resource == null)
            {
                resource = new ResourceLocation(textureKey);
                GameClient.getInstance().getRenderManager().loadTexture(resource, new LayeredTexture(entity.getTextureLayers()));
                textureCache.put(textureKey, resource);
            }

            return resource;
        }
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((PackMount) entity);
    }

    @Override
    protected void preRenderCallback(LivingEntity entity, float partialTicks)
    {

        preRenderScale((PackMount) entity, partialTicks);
    }
}
