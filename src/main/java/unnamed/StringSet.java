/*
 * A mutable set of strings backed by a HashSet, which converts to and from a JSON array of string
 * primitives.
 */
package unnamed;

import com.google.common.collect.ForwardingSet;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Set;

public class StringSet extends ForwardingSet<String> implements JsonSerializable
{
    private final Set<String> strings = Sets.newHashSet();
    
    @Override
    public JsonElement toJson()
    {
        JsonArray array = new JsonArray();
        
        // Output order follows the HashSet's iteration order, not the order of insertion.
        for (String string : this)
        {
            array.add(new JsonPrimitive(string));
        }
        
        return array;
    }
    
    @Override
    public void readJson(JsonElement element)
    {
        // Adds to the current contents without clearing them, and ignores any element that is not
        // an array.
        if (element.isJsonArray())
        {
            for (JsonElement elem : element.getAsJsonArray())
            {
                this.add(elem.getAsString());
            }
        }
    }
    
    @Override
    protected Set<String> delegate()
    {
        return this.strings;
    }
}
