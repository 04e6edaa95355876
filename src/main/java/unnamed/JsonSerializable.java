/*
 * Two-way JSON contract: readJson loads state from an element and toJson produces one.
 */
package unnamed;

import com.google.gson.JsonElement;

public interface JsonSerializable
{
    void readJson(JsonElement json);

    JsonElement toJson();
}
