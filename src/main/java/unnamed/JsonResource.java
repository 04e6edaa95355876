/*
 * Resource backed by a data stream plus an optional JSON metadata stream. getMetadata parses the
 * metadata once, on first request, and hands sections to the registry to read. Equality and
 * hashing use only the name and location, never the streams.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class JsonResource implements Resource {

    private JsonObject json;

    private final Map<String, AdapterValue> cache = Maps.newHashMap();

    private final JsonRegistry factory;

    private boolean parsed;

    private final InputStream jsonStream;

    private final InputStream stream;

    private final String name;

    private final ResourceLocation location;

    @Override
    public ResourceLocation getLocation() {
        return this.location;
    }

    @Override
    public InputStream getInputStream() {
        return this.stream;
    }

    @Override
    public boolean hasMetadata() {
        // Metadata exists exactly when a metadata stream was supplied; the stream is not read
        // here.
        return this.jsonStream != null;
    }

    @Override
    public String getResourceName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        int i = this.name != null ? this.name.hashCode() : 0;

        // Standard 31-multiplier hash over the same two fields that equals compares, with null
        // counting as 0, so equal resources hash alike.
        i = 31 * i + (this.location != null ? this.location.hashCode() : 0);
        return i;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof JsonResource)) {
            return false;
        } else {
            JsonResource jsonresource = (JsonResource) object;

            if (this.location != null) {
                if (!this.location.equals(jsonresource.location)) {
                    return false;
                }
            } else if (jsonresource.location != null) {
                return false;
            }

            if (this.name != null) {
                if (!this.name.equals(jsonresource.name)) {
                    return false;
                }
            } else if (jsonresource.name != null) {
                return false;
            }

            return true;
        }
    }

    public JsonResource(String name, ResourceLocation location, InputStream stream, InputStream jsonstream, JsonRegistry factory) {
        this.name = name;
        this.location = location;
        this.stream = stream;
        this.jsonStream = jsonstream;
        this.factory = factory;
    }

    @Override
    public <T extends AdapterValue> T getMetadata(String keys) {
        if (!this.hasMetadata()) {
            return null;
        } else {
            // parsed is set before parsing starts, so a parse that throws is not tried again, and
            // later calls pass a null object to the registry.
            if (this.json == null && !this.parsed) {
                this.parsed = true;
                BufferedReader bufferedreader = null;

                try {
                    bufferedreader = new BufferedReader(new InputStreamReader(this.jsonStream));
                    this.json = new JsonParser().parse(bufferedreader).getAsJsonObject();
                } finally {
                    // The reader, and with it the metadata stream, is closed even when parsing
                    // fails, so the stream is read at most once.
                    IOUtils.closeQuietly(bufferedreader);
                }
            }

            // A section already in the map is returned as is; otherwise the registry reads it from
            // the parsed JSON under the given key.
            AdapterValue metadatasection = this.cache.get(keys);

            if (metadatasection == null) {
                metadatasection = this.factory.readTyped(keys, this.json);
            }

            // The cast is unchecked: a caller asking for the wrong section type gets a
            // ClassCastException where it uses the result.
            return (T) metadatasection;
        }
    }

}
