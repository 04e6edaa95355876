/*
 * JSON deserializer that also supplies the section key JsonRegistry files it under.
 */
package unnamed;

import com.google.gson.JsonDeserializer;

public interface NamedDeserializer<T extends AdapterValue> extends JsonDeserializer<T> {
    String getKey();
}
