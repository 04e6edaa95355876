/*
 * Bundles a registered value class with its deserializer and the owning JsonRegistry, which stores
 * one such entry per section key.
 */
package unnamed;

class AdapterEntry<T extends AdapterValue> {
    final Class<T> type;
	final NamedDeserializer<T> adapter;
	final JsonRegistry registry;

    AdapterEntry(JsonRegistry registry, NamedDeserializer adapter, Class type) {
        this.registry = registry;
        this.adapter = adapter;
        this.type = type;
    }
}
