/*
 * Keeps one LayerStack per player name. The first lookup for a name creates an empty entry and
 * starts a background download, which later replaces the entry through putModel. renderModel looks
 * up a player's entry and renders its layers. getModel and putModel are synchronized on the class,
 * so the render thread and loader threads do not interleave their map updates.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ModelCache
{
    /**
     * Created lazily by getCache, which is only reached from the two synchronized methods.
     */
    private static Map cache = null;

    private static Map getCache()
    {
        if(cache == null)
        {
            cache = new HashMap();
        }

        return cache;
    }

    public static void renderModel(ModelPlayer par0PlayerModel, AbstractClientPlayer par1AbstractClientPlayer, float par2, float par3)
    {
        LayerStack abstractlayeredmodel = getModel(par1AbstractClientPlayer);

        if(abstractlayeredmodel != null)
        {
            abstractlayeredmodel.renderLayers(par0PlayerModel, par1AbstractClientPlayer, par2);
        }
    }

    public static synchronized LayerStack getModel(AbstractClientPlayer par0AbstractClientPlayer)
    {
        String s = par0AbstractClientPlayer.getName();

        if(s == null)
        {
            // A player without a name gets no model and starts no download.
            return null;
        }

        LayerStack abstractlayeredmodel = (LayerStack)getCache().get(s);

        if(abstractlayeredmodel == null)
        {
            // store an empty placeholder and load the real model in the background
            abstractlayeredmodel = new LayerStack();
            // The placeholder is stored before the thread starts, so later frames find it and no
            // second download is started for the same name.
            getCache().put(s, abstractlayeredmodel);
            ModelLoadCallback clparsebytecallback = new ModelLoadCallback(s);
            String s1 = StringTable2.strings[0xc60 & 0x3040] + s + StringTable2.strings[0x41 & ~0x6f12];
            AsyncLoaderThread clhttpasyncloaderthread = new AsyncLoaderThread(s1, clparsebytecallback);
            clhttpasyncloaderthread.start();
        }

        return abstractlayeredmodel;
    }

    public static synchronized void putModel(String par0Str, LayerStack par1AbstractLayeredModel)
    {
        getCache().put(par0Str, par1AbstractLayeredModel);
    }
}
