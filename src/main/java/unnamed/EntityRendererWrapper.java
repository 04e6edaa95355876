/*
 * Hooks an extra rendering layer into each player renderer found in a map, and on each render call
 * draws that player's cached models over the player model. wrapRenderers walks the map's values,
 * wraps every PlayerRenderer and registers the wrapper as a layer on it. render forwards to
 * renderEntity. renderEntity does nothing when player models are disabled or the entity is not an
 * AbstractClientPlayer; otherwise it hands the wrapped renderer's player model to ModelCache
 * inside a pushed matrix.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EntityRendererWrapper
implements EntitySpecialRenderer
{
    private final PlayerRenderer wrappedRenderer;

    @Override
	public boolean isGlobalRenderer()
    {
        return false;
    }

    @Override
	public void render(LivingEntity par1EntityLiving, float par2, float par3, float par4, float par5, float par6, float par7, float par8)
    {
        // Of the eight float arguments, only the last and the fourth are passed on, in that order,
        // as the two floats that renderModel receives.
        renderEntity(par1EntityLiving, par8, par4);
    }

    public static void wrapRenderers(Map par0Map)
    {
        Set set = par0Map.keySet();
        boolean flag = false;

        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            Object obj1 = par0Map.get(obj);

            if(obj1 instanceof PlayerRenderer)
            {
                PlayerRenderer renderer = (PlayerRenderer)obj1;
                EntityRendererWrapper clentityrendererwrapper = new EntityRendererWrapper(renderer);
                renderer.addLayer(clentityrendererwrapper);
                flag = true;
            }
        }

        // No PlayerRenderer in the map means nothing was wrapped, which is reported as a warning.
        if(!flag)
        {
            DisplayHelper.logWarning(StringTable4.strings[0x29be & ~0x6e58]);
        }
    }

    public EntityRendererWrapper(PlayerRenderer par1RenderPlayer)
    {
        wrappedRenderer = par1RenderPlayer;
    }

    protected void renderEntity(LivingEntity par1EntityLiving, float par2, float par3)
    {
        if(!DisplayHelper.isPlayerModelsEnabled())
        {
            return;
        }

        if(par1EntityLiving instanceof AbstractClientPlayer)
        {
            AbstractClientPlayer abstractclientplayer = (AbstractClientPlayer)par1EntityLiving;
            // Color is reset to opaque white and texturing is enabled, so the layer does not
            // inherit a tint or disabled texturing from earlier drawing. The push/pop pair keeps
            // the layer's transforms from leaking into later drawing.
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.pushMatrix();
            GlStateManager.enableTexture2D();
            ModelCache.renderModel(wrappedRenderer.getPlayerModel(), abstractclientplayer, par2, par3);
            GlStateManager.popMatrix();
        }
    }
}
