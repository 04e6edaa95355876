/*
 * Converts setting values to and from Gson JSON. writePayload stores either the given data or, for
 * COLOR settings, an object built from the setting's ColorCycle. readPayload reverses this by the
 * setting's type and pushes the result back through the setting's setters.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonCodec {

    /**
     * Dispatches on the runtime type. A value of any other type, including null, is skipped and
     * the key is left absent. A Cooldown is stored as the int from getSlot().
     */
    private static void addTypedProperty(final JsonObject object, final String key, final Object value) {
        if (value instanceof String) {
            object.addProperty(key, (String) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else if (value instanceof Cooldown) {
            object.addProperty(key, ((Cooldown) value).getSlot());
        } else if (value instanceof JsonObject) {
            object.add(key, (JsonObject) value);
        }
    }

    public static void addPropertyTo(final JsonObject object, final String key, final Object value) {
        addTypedProperty(object, key, value);
    }

    public static void readPayload(final Setting setting, final JsonElement value) {
        switch (setting.getType()) {
            case COLOR: {
                final JsonObject object = value.getAsJsonObject();
                int phase = 0;
                // The phase key is optional and defaults to 0, because writePayload emits it only
                // when the cycle is reversed.
                if (object.get(StringTable.strings[630]) != null) {
                    phase = object.get(StringTable.strings[630]).getAsInt();
                }
                setting.setRange(object.get(StringTableQ.strings[663]).getAsInt(), phase);
                break;
            }
            // INTEGER and MODE share the same plain int encoding.
            case INTEGER:
            case MODE: {
                setting.setValue(value.getAsInt());
                break;
            }
            case FLOAT: {
                setting.setValue(value.getAsFloat());
                break;
            }
            case BOOLEAN: {
                setting.setValue(value.getAsBoolean());
                break;
            }
            // Rebuilds the Cooldown from the plain int that addTypedProperty wrote via getSlot().
            case KEYBIND: {
                setting.setValue(new Cooldown(value.getAsInt()));
                break;
            }
            // Any other type fails with an IllegalStateException instead of leaving the setting
            // unchanged.
            default: {
                throw new IllegalStateException(StringTable.strings[631] + setting.getType());
            }
        }
    }

    public static void writePayload(final JsonObject object, final Setting setting, final Object data) {
        // For COLOR the data argument is ignored. The value comes from setting.getRange() and is
        // stored as an object holding the mask and, only if reversed, the phase offset.
        if (setting.getType() == ElementType.COLOR) {
            final JsonObject rangeObject = new JsonObject();
            final ColorCycle range = setting.getRange();
            rangeObject.addProperty(StringTableQ.strings[663], range.getMask());
            if (range.isReversed()) {
                rangeObject.addProperty(StringTable.strings[630], range.getPhaseOffset());
            }
            addTypedProperty(object, setting.getKey(), rangeObject);
        } else {
            addTypedProperty(object, setting.getKey(), data);
        }
    }

}
