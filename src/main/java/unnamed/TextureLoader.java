/*
 * Attaches remotely loaded images to a player as textures. loadEmojiTexture and loadOverlayTexture
 * build a source string and a ResourceLocation from the player name. They reuse an existing
 * RemoteImageTexture whose loaded flag is set, and otherwise register a new one with a callback
 * task holding the player and location. unloadTexture deletes both textures, clears both skins and
 * requests the emoji texture again. padToPowerOfTwo enlarges an image canvas.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.apache.commons.io.FilenameUtils;

public class TextureLoader
{
    public static void loadEmojiTexture(AbstractClientPlayer player)
    {
        String name = player.getName();

        // A null or empty name does nothing.
        if (name != null && !name.isEmpty())
        {
            String uriSrc = MessageKeys.strings[0x305B & 0x4EDD] + name + StringTableQ.strings[0x11AC & 0x498E];
            // getBaseName drops any path and extension, so the location ends with just the file's
            // base name.
            String resort = FilenameUtils.getBaseName(uriSrc);
            ResourceLocation rloc = new ResourceLocation(MessageKeys.strings[0x465A & 0x7A] + resort);
            TextureManager texturemanager = GameClient.getInstance().getRenderManager();
            Texture texture = texturemanager.getTexture(rloc);

            if (texture instanceof RemoteImageTexture)
            {
                RemoteImageTexture devtexture = (RemoteImageTexture)texture;

                // When loaded is true the skin is set; when it is false the method returns and
                // nothing is retried. When loaded is null, control falls through and a new texture
                // is registered under the same location.
                if (devtexture.loaded != null)
                {
                    if (devtexture.loaded.booleanValue())
                    {
                        player.setFallbackSkin(rloc);
                    }

                    return;
                }
            }

            ImageCaptureTaskA ica = new ImageCaptureTaskA(player, rloc);
            RemoteImageTexture devtexture1 = new RemoteImageTexture(null, uriSrc, null, ica);
            devtexture1.proxyEnabled = true;
            texturemanager.loadTexture(rloc, devtexture1);
        }
    }    

    public static void loadOverlayTexture(AbstractClientPlayer player)
    {
        String name = player.getName();

        if (name != null && !name.isEmpty())
        {
            String uriSrc = MessageKeys.strings[0x5B & ~0x6E80] + name + StringTableQ.strings[0x1AE & ~0x6073];
            String resort = FilenameUtils.getBaseName(uriSrc);
            ResourceLocation rloc = new ResourceLocation(MessageKeys.strings[0xF7E & ~0x7F23] + resort);
            TextureManager texturemanager = GameClient.getInstance().getRenderManager();
            Texture texture = texturemanager.getTexture(rloc);

            if (texture instanceof RemoteImageTexture)
            {
                RemoteImageTexture devtexture = (RemoteImageTexture)texture;

                // Same three outcomes as the emoji path, but a finished load sets the custom skin.
                if (devtexture.loaded != null)
                {
                    if (devtexture.loaded.booleanValue())
                    {
                        player.setCustomSkin(rloc);
                    }

                    return;
                }
            }

            ImageCaptureTaskB ica = new ImageCaptureTaskB(player, rloc);
            RemoteImageTexture devtexture1 = new RemoteImageTexture(null, uriSrc, null, ica);
            devtexture1.proxyEnabled = true;
            texturemanager.loadTexture(rloc, devtexture1);
        }
    }

    public static BufferedImage padToPowerOfTwo(BufferedImage input)
    {
        // Doubling from 64 by 32 keeps the 2:1 ratio until both sides fit. A 100 by 40 image gives
        // 128 by 64; a 64 by 80 image gives 256 by 128. The input is drawn at the top left and the
        // added area keeps the new image's initial pixels.
        int p = 64;
        int q = 32;
        int w = input.getWidth();
        int h = input.getHeight();

        while (p < w || q < h)
        {
            p *= 2;
            q *= 2;
        }

        BufferedImage padded = new BufferedImage(p, q, 2);
        Graphics g = padded.getGraphics();
        g.drawImage(input, 0, 0, null);
        g.dispose();
        return padded;
    }

    public static void unloadTexture(AbstractClientPlayer player)
    {
        // Each location is deleted only if it holds a RemoteImageTexture; the skin resets that
        // follow run either way.
        ResourceLocation rl = new ResourceLocation(MessageKeys.strings[0x5A & ~0x4FA1] + player.getName());
        TextureManager tm = GameClient.getInstance().getRenderManager();
        Texture t = tm.getTexture(rl);

        if (t instanceof RemoteImageTexture)
        {
            ((ResourceTexture)t).deleteGlTexture();
            tm.deleteTexture(rl);
        }

        player.setFallbackSkin((ResourceLocation)null);
        ResourceLocation oL = new ResourceLocation(MessageKeys.strings[0x105C & ~0x5DA0] + player.getName());
        Texture t1 = tm.getTexture(oL);

        if (t1 instanceof RemoteImageTexture)
        {
            ((ResourceTexture)t1).deleteGlTexture();
            tm.deleteTexture(oL);
        }

        player.setCustomSkin((ResourceLocation)null);
        // Ends with loadEmojiTexture, so the fallback skin is requested again while the custom
        // skin stays cleared.
        TextureLoader.loadEmojiTexture(player);
    }
}
