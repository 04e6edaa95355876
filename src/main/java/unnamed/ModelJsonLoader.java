/*
 * Builds a LayerStack from a JSON description. parseModel reads an array of entries; for each
 * enabled entry it fetches a model JSON over HTTP through the client's proxy and parses it with
 * ModelJsonParser. When that model does not use the entity's texture, it also fetches an image and
 * attaches it as an override texture. Entries that are disabled, lack the required name string,
 * fail to load or have no usable image are skipped, so the stack can end up with fewer layers than
 * entries, or none. sourceName appears in warnings and in the default image path.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class ModelJsonLoader
{
    private final String sourceName;

    public ModelJsonLoader(String par1Str)
    {
        sourceName = par1Str;
    }

    /**
     * Any exception from fetching, decoding, parsing or the cast is caught, logged with its class
     * and message, and turned into null, which parseModel treats as "skip this entry".
     */
    private TexturedModel loadModel(String par1Str)
    {
        String s = StringTable4.strings[0x3ed & ~0x4c72] + par1Str;

        try
        {
            byte[] abyte0 = HttpClient.fetchBytes(s, GameClient.getInstance().getProxy());
            String s1 = new String(abyte0, StandardCharsets.US_ASCII);
            JsonElement jsonelement = new JsonParser().parse(s1);
            // A top-level value that is not a JSON object fails this cast, and that failure is
            // handled by the catch below.
            JsonObject jsonobject = (JsonObject)jsonelement;
            return ModelJsonParser.parseModel(jsonobject);
        }
        catch (Exception exception)
        {
            DisplayHelper.logWarning(StringTable4.strings[0x2b8f & 0x138f] + par1Str + ExtraStringTable.strings[~0x7e54 & 0x6bae] + exception.getClass().getName() + ExtraStringTable.strings[~0x5e51 & 0x41ab] + exception.getMessage());
            return null;
        }
    }

    public LayerStack parseModel(JsonElement par1JsonElement)
    {

        if(par1JsonElement == null)
        {
            // Unlike a bad entry, a null element aborts the whole load with JsonParseException.
            throw new JsonParseException(StringTable4.strings[~0x3878 & 0xb97] + sourceName);
        }

        JsonObject jsonobject = (JsonObject)par1JsonElement;

        LayerStack abstractlayeredmodel = new LayerStack();

        // A missing array yields an empty LayerStack rather than an error.
        JsonArray jsonarray = (JsonArray)jsonobject.get(StringTable.strings[0x2e23 & ~0x7f59]);

        if(jsonarray != null)
        {
            for(int i = 0; i < jsonarray.size(); i++)
            {
                JsonObject jsonobject1 = (JsonObject)jsonarray.get(i);
                // Entries are active unless this flag is explicitly false.
                boolean flag = JsonUtils.getBooleanOr(jsonobject1, StringTable4.strings[0x3a8 & 0x2788], true);

                if(!flag)
                {
                    continue;
                }

                String s = JsonUtils.getString(jsonobject1, DialogMessages.strings[0x20bf & 0xefe]);

                if(s == null)
                {
                    DisplayHelper.logWarning(StringTable4.strings[0x3a9 & ~0x2836] + sourceName);
                    continue;
                }

                String s1 = JsonUtils.getString(jsonobject1, StringTable3.strings[0xbe & ~0x7f51]);

                // With no explicit model path, one is built by placing the entry's name between
                // two fixed pieces.
                if(s1 == null)
                {
                    s1 = StringTable.strings[0x459 & ~0x4d0e] + s + StringTable4.strings[0x139b & 0x3ae];
                }

                TexturedModel texturedmodel = loadModel(s1);

                if(texturedmodel != null)
                {
                    // Models that bind the entity's own skin need no image download.
                    if(!texturedmodel.usesEntityTexture())
                    {
                        String s2 = JsonUtils.getString(jsonobject1, ExtraStringTable.strings[0x19ad & 0x67c]);

                        if(s2 == null)
                        {
                            // The default image path is built from the entry's name and also
                            // includes sourceName.
                            s2 = StringTable.strings[0x3855 & ~0x7f84] + s + StringTable4.strings[0x538b & 0xb9b] + sourceName + ExtraStringTable.strings[0x9ec & 0x58c];
                        }

                        BufferedImage bufferedimage = loadImage(s2);

                        if(bufferedimage != null)
                        {
                            texturedmodel.setImage(bufferedimage);
                            // The image path doubles as the path part of the texture's resource
                            // location, so TexturedModel later uploads and binds the image under
                            // that name.
                            texturedmodel.setOverrideTexture(new ResourceLocation(StringTable4.strings[0xfac & 0x38c], s2));
                        }
                        else
                        {
                            // a model without its texture is skipped
                            continue;
                        }
                    }

                    abstractlayeredmodel.addLayer(texturedmodel);
                }
            }
        }

        return abstractlayeredmodel;
    }

    /**
     * Only IOException is caught here, so any other exception from the fetch reaches parseModel's
     * caller. ImageIO.read returns null when no reader recognizes the data, which parseModel also
     * treats as a skip.
     */
    private BufferedImage loadImage(String par1Str)
    {
        String s = StringTable4.strings[~0x3c52 & 0xb8d] + par1Str;

        try
        {
            byte[] abyte0 = HttpClient.fetchBytes(s, GameClient.getInstance().getProxy());
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            return ImageIO.read(bytearrayinputstream);
        }
        catch (IOException ioexception)
        {
            DisplayHelper.logWarning(StringTable4.strings[0x738e & 0x79f] + par1Str + ExtraStringTable.strings[0x1aa & 0x21ea] + ioexception.getClass().getName() + ExtraStringTable.strings[0xbbb & 0x41ea] + ioexception.getMessage());
            return null;
        }
    }
}
