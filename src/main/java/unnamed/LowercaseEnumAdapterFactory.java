/*
 * Gson factory that handles only enum types. For each one it maps every constant's lowercase name
 * to the constant and wraps that map in a LowercaseEnumAdapter.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;
import java.util.Map;

public class LowercaseEnumAdapterFactory implements TypeAdapterFactory {
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> parameters) {
		Class clazz = parameters.getRawType();

		if (!clazz.isEnum()) {
			// Returning null tells Gson this factory does not handle the type, so Gson asks the
			// next factory.
			return null;
		} else {
			Map hashmap = Maps.newHashMap();
			Object[] aobject = clazz.getEnumConstants();
			int i = aobject.length;
			int j = 0;

			while (j < i) {
				Object object = aobject[j];

				// If two constants' names differ only in case, the later constant overwrites the
				// earlier one in the map.
				hashmap.put(this.lowercaseName(object), object);
				++j;
			}

			return new LowercaseEnumAdapter(this, hashmap);
		}
	}

	final String lowercaseName(Object object) {
		// Locale.US keeps the case mapping independent of the default locale, so written names and
		// map keys always agree.
		return object instanceof Enum ? ((Enum) object).name().toLowerCase(Locale.US) : object.toString().toLowerCase(Locale.US);
	}
}
