/*
 * Maps section keys to deserializers and value classes, and parses one keyed section of a JSON
 * object into the registered class through a shared Gson. The Gson is built lazily from a builder
 * that register keeps extending, so an adapter registered after a read takes effect on the next
 * read.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class JsonRegistry {
    private final KeyValueStore<String, AdapterEntry<? extends AdapterValue>> adapters;
    private final GsonBuilder gsonBuilder;
    private Gson gson;

    /**
     * The cached instance stays in use until register clears it.
     */
    private Gson getGson() {
        if(gson == null) {
            gson = gsonBuilder.create();
        }
        return gson;
    }

    public JsonRegistry() {
        adapters = new Registry2<>();
        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeHierarchyAdapter(TextComponent.class, new ComponentSerializer());
        gsonBuilder.registerTypeHierarchyAdapter(Style.class, new ConfigTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(new LowercaseEnumAdapterFactory());
    }

    /**
     * Returns null if the key is absent; throws IllegalArgumentException for a null key, a
     * non-object value, or a key with no registered adapter.
     */
    public <T extends AdapterValue> T readTyped(String key, JsonObject source) {
        if(key == null) {
            throw new IllegalArgumentException(StringTable2.strings[~0x7461 & 0x34a]);
        }
        if(!source.has(key)) {
            return null;
        }

        if(!source.get(key).isJsonObject()) {
            throw new IllegalArgumentException(StringTable2.strings[0x32f & ~0x3874] + key + StringTable2.strings[0x32c & 0x3cc] + source.get(key));
        }

        AdapterEntry adapter = adapters.get(key);
        if(adapter == null) {
            throw new IllegalArgumentException(StringTable2.strings[0x638d & 0x37f] + key + StringTableQ.strings[0x127c & 0x65e8]);
        }

        // Gson dispatches to the deserializer that register attached to this class; the cast to T
        // is unchecked.
        return (T) getGson().fromJson(source.getAsJsonObject(key), adapter.type);
    }

    public <T extends AdapterValue> void register(NamedDeserializer<T> resolver, Class<T> type) {
        adapters.put(resolver.getKey(), new AdapterEntry<>(this, resolver, type));
        gsonBuilder.registerTypeAdapter(type, resolver);
        // Drops the cached Gson, because it was built without this adapter.
        gson = null;
    }
}
