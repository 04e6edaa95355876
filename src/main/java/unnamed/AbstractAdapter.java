/*
 * Empty generic base for named JSON deserializers of adapter value types.
 */
package unnamed;

public abstract class AbstractAdapter<T extends AdapterValue> implements NamedDeserializer<T> {
}
