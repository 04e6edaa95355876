/*
 * Abstract base for a named listener backed by a data file whose path the constructor builds from
 * the name and an extension. It holds a context used for logging, plus a scale. Subclasses can
 * create the file, read it as text or as a JSON object, and hand single JSON members to handlers
 * through applyIfPresent.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.function.Consumer;

public abstract class RenderSlot implements Listener
{
    protected final GameClient2 context;
    protected final double        scale;
    public final String           name;

    protected final File          file;

    /**
     * Lines are joined without separators. A missing file, a file read as empty, or a read that
     * fails with an IOException after printing the stack trace each yields a fallback text
     * instead.
     */
    public String readFile(File dataFile)
    {
        if (dataFile.exists())
        {
            try (BufferedReader reader = new BufferedReader(new FileReader(dataFile)))
            {
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                {
                    result.append(line);
                }

                return result.toString().isEmpty() ? (DialogMessages.strings[0xbd8&~0x3826&(0x67ed&0x67a9)]) : result.toString();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return (DialogMessages.strings[0x2b98&0xbd8&(0x17ec&0x13dc)]);
    }

    /**
     * A failure to create the file is only logged, so callers cannot tell from here whether the
     * file exists.
     */
    protected void createFileIfMissing()
    {
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                this.context.getLogger().error((DialogMessages.strings[0x5383&0x6793&(0x2bff&0xbf7)]) + this.file.getName() + (DialogMessages.strings[0x738d&~0x1020&(0x394&~0x746b)]), e);
            }
        }
    }

    public JsonObject readJsonObject(File dataFile)
    {
        if (dataFile.exists())
        {
            JsonParser parser = new JsonParser();
            // A missing file returns null without parsing. Malformed JSON or JSON that is not an object
            // is logged, the file is deleted, and null is returned.
            JsonElement jsonData;
            try
            {
                // The text comes from readFile, so an empty file is parsed as that method's
                // fallback text.
                jsonData = parser.parse(this.readFile(dataFile));
            }
            catch (JsonParseException e)
            {
                jsonData = null;
            }

            if (jsonData != null && !jsonData.isJsonNull() && jsonData.isJsonObject())
            {
                return jsonData.getAsJsonObject();
            }

            this.context.getLogger().info((DialogMessages.strings[~0xc70&~0x3c30&(0x3f95&0x7f85)]) + dataFile.getName() + (DialogMessages.strings[~0x3849&~0x3c61&(0x67a7&~0x7010)]));

            // The second log line appears only when the deletion succeeds.
            if (dataFile.delete())
            {
                this.context.getLogger().info((DialogMessages.strings[0x2fff&0x37b7&(0x63df&~0x3418)]) + dataFile.getName());
            }
        }

        return null;
    }

    /**
     * Nothing happens for null data or an absent key; an explicit JSON null is a non-null
     * JsonNull, so the handler still receives it.
     */
    protected void applyIfPresent(JsonObject data, String key, Consumer<JsonElement> handler)
    {
        if (data != null && data.get(key) != null)
        {
            handler.accept(data.get(key));
        }
    }

    public RenderSlot(GameClient2 context, String fileName, String extension, double scale)
    {
        this.context = context;
        this.name = fileName;
        this.scale = scale;
        // The path lies under GameClient2.LATEST_VERSION and joins the name and extension with a
        // separator text.
        this.file = new File(GameClient2.LATEST_VERSION, fileName + (StringTableQ.strings[~0x7775&0x7887&(~0x4c64&~0x4f25)]) + extension);
    }
}
