/*
 * Gson adapter that writes an enum constant as its lowercase name and reads a name back through
 * the lookup map built by LowercaseEnumAdapterFactory.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

class LowercaseEnumAdapter extends TypeAdapter {

	final Map nameToConstant;
	final LowercaseEnumAdapterFactory factory;

	LowercaseEnumAdapter(LowercaseEnumAdapterFactory factory, Map mapping) {
		this.factory = factory;
		this.nameToConstant = mapping;
	}

	public void write(JsonWriter writer, Object object) throws IOException {
		if (object == null) {
			writer.nullValue();
		} else {
			// The name comes from the factory, so writing uses the same lowercasing as the map
			// keys.
			writer.value(this.factory.lowercaseName(object));
		}

	}

	public Object read(JsonReader jsonreader) throws IOException {
		if (jsonreader.peek() == JsonToken.NULL) {
			jsonreader.nextNull();
			return null;
		} else {
			// A JSON string that matches no key makes Map.get return null, so unknown names read
			// as null instead of failing.
			return this.nameToConstant.get(jsonreader.nextString());
		}
	}
}
