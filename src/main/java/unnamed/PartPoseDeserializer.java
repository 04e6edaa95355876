/*
 * Gson deserializer that turns a JSON object into a PartPose, reading each of the nine offset,
 * scale and rotation values only when its key is present. Missing keys keep the constructor's
 * defaults, the name is always the same table string, and a non-object element gives null.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class PartPoseDeserializer implements JsonDeserializer<PartPose> {
   @Override
   public PartPose deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
      // Delegates to deserializePart, which can also be called directly with the same arguments.
      return this.deserializePart(jsonElement, type, jsonDeserializationContext);
   }

   public PartPose deserializePart(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
      if (!jsonElement.isJsonObject()) {
         return null;
      } else {
         JsonObject jsonObject = (JsonObject) jsonElement;
         // The name comes from the string table, not from the JSON, so every result shares it.
         PartPose partPose = new PartPose(StringTableQ.strings[16]);
         if (jsonObject.has(StringTableQ.strings[156])) {
            partPose.offsetX = jsonObject.get(StringTableQ.strings[156]).getAsFloat();
         }

         if (jsonObject.has(StringTableQ.strings[158])) {
            partPose.offsetY = jsonObject.get(StringTableQ.strings[158]).getAsFloat();
         }

         if (jsonObject.has(StringTableQ.strings[160])) {
            partPose.offsetZ = jsonObject.get(StringTableQ.strings[160]).getAsFloat();
         }

         // Example: an object holding only the scaleY key with value 2 yields scales (1, 2, 1) and
         // zero offsets and rotations.
         if (jsonObject.has(StringTable2.strings[106])) {
            // getAsFloat throws if the value is not a number or a numeric string, so one bad value
            // aborts the whole part.
            partPose.scaleY = jsonObject.get(StringTable2.strings[106]).getAsFloat();
         }

         if (jsonObject.has(StringTable2.strings[107])) {
            partPose.scaleZ = jsonObject.get(StringTable2.strings[107]).getAsFloat();
         }

         if (jsonObject.has(StringTable2.strings[108])) {
            partPose.scaleX = jsonObject.get(StringTable2.strings[108]).getAsFloat();
         }

         if (jsonObject.has(StringTable.strings[874])) {
            partPose.rotationX = jsonObject.get(StringTable.strings[874]).getAsFloat();
         }

         if (jsonObject.has(StringTable.strings[872])) {
            partPose.rotationY = jsonObject.get(StringTable.strings[872]).getAsFloat();
         }

         if (jsonObject.has(StringTable2.strings[109])) {
            partPose.rotationZ = jsonObject.get(StringTable2.strings[109]).getAsFloat();
         }

         return partPose;
      }
   }
}
