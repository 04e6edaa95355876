/*
 * Receives downloaded bytes for one player name and decodes them as US-ASCII JSON. It builds a
 * LayerStack through ModelJsonLoader and, on success, enables it and stores it in ModelCache under
 * that name, replacing the placeholder. Null bytes are ignored. Any exception is logged at info
 * level together with the first argument, and the placeholder stays in place.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class ModelLoadCallback
implements ByteConsumer
{
    private final String sourceName;

    public ModelLoadCallback(String par1Str)
    {
        sourceName = par1Str;
    }

    @Override
	public void accept(String par1Str, byte[] par2ArrayOfByte)
    {
        if(par2ArrayOfByte != null)
        {
            try
            {
                String s = new String(par2ArrayOfByte, StandardCharsets.US_ASCII);

                JsonElement jsonelement = new JsonParser().parse(s);
                LayerStack abstractlayeredmodel = (new ModelJsonLoader(sourceName)).parseModel(jsonelement);

                if(abstractlayeredmodel != null)
                {
                    abstractlayeredmodel.setEnabled(true);
                    ModelCache.putModel(sourceName, abstractlayeredmodel);
                }
            }
            catch (Exception exceptionmclipperror)
            {
                DisplayHelper.logInfo(DialogMessages.strings[0x22a6 & 0xb6] + par1Str + StringTableQ.strings[~0x5f0a & 0x4e5] + exceptionmclipperror.getClass().getName() + StringTableQ.strings[0x11fa & 0x9aa] + exceptionmclipperror.getMessage());
            }
        }
    }
}
