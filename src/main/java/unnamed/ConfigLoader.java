package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * Static helpers that read a properties file paired with a resource, pull float values out of it,
 * and swap a resource for an alternative when one exists. loadProperties derives the properties
 * path from a resource path by swapping its suffix, and loadFloats and getFloat then read values
 * from the result. resolveLocation works on its own and returns its rewritten location only after
 * checking that a resource exists there.
 */
public class ConfigLoader {
   /**
    * Fills only the slots named by keys that start with the table prefix. Entries outside the
    * array, with a non-numeric index, or with a negative or unparseable value are skipped, leaving
    * that slot unchanged. Example: with an array of 8, the prefix followed by 3 with value 0.5
    * sets values[3] to 0.5, while the prefix followed by 9 is ignored.
    */
   public static void loadFloats(Properties props, float[] values) {
      for (Iterator it = props.keySet().iterator(); it.hasNext();) {
         String key = (String) it.next();
         String prefix = AbilityKeys.strings[0x3be & 0x41bf];
         if (key.startsWith(prefix)) {
            String indexText = key.substring(prefix.length());
            int index = DisplayHelper.parseIntOr(indexText, -1);
            if (index >= 0 && index < values.length) {
               String valueText = props.getProperty(key);
               float value = DisplayHelper.parseFloatOr(valueText, -1.0F);
               if (value >= 0.0F) {
                  values[index] = value;
               }
            }
         }
      }

   }

   public static Properties loadProperties(ResourceLocation location) {
      String path = location.getPath();
      Properties props = new Properties();
      String suffix = StringTableQ.strings[~0x3a70 & 0x138c];
      // A path without the expected suffix has no paired file, so an empty set is returned.
      if (!path.endsWith(suffix)) {
         return props;
      } else {
         String propsPath =
                 path.substring(0, path.length() - suffix.length())
                         + StringTable.strings
                         [0x3aed & 0x4225];

         try {
            ResourceLocation propsLocation = new ResourceLocation(location.getNamespace(), propsPath);
            InputStream in = DisplayHelper.openResourceStream(DisplayHelper.getResourceManager(), propsLocation);
            if (in == null) {
               return props;
            }

            DisplayHelper.logDebug(StringTable.strings[0x7f6 & 0x21fe] + propsPath);
            try {
               props.load(in);
            } finally {
               in.close();
            }
         } catch (FileNotFoundException e) {
            // a missing properties file leaves the result empty
         } catch (IOException e) {
            // Other read errors are printed, and whatever was loaded before the failure is
            // returned.
            e.printStackTrace();
         }

         return props;
      }
   }

   public static ResourceLocation resolveLocation(ResourceLocation location) {
      // The swap happens only when that display option is on; otherwise, and for null, the input
      // comes back unchanged.
      if (!DisplayHelper.isOptionS()) {
         return location;
      } else if (location == null) {
         return location;
      } else {
         String path = location.getPath();
         String prefix =
                 StringTable.strings
                         [0x403a & ~0x7e47];
         String replacement = StringTableQ.strings[~0x7f27 & 0x5bc9];
         if (!path.startsWith(prefix)) {
            return location;
         } else {
            String rest = path.substring(prefix.length());
            String newPath = replacement + rest;
            ResourceLocation newLocation =
                    new ResourceLocation(location.getNamespace(), newPath);
            // Falls back to the original location when no resource exists at the rewritten path.
            return DisplayHelper.hasResource(DisplayHelper.getResourceManager(), newLocation) ? newLocation : location;
         }
      }
   }

   public static float getFloat(Properties props, String key, float defaultValue) {
      String text = props.getProperty(key);
      if (text == null) {
         return defaultValue;
      } else {
         // Float.MIN_VALUE marks a parse failure, which logs a warning naming the key and text and
         // then yields the default.
         float value = DisplayHelper.parseFloatOr(text, Float.MIN_VALUE);
         if (value == Float.MIN_VALUE) {
            DisplayHelper.logWarning(AbilityKeys.strings[~0xe40 & 0xfbf] + key + StringTableQ.strings[0x9aa & ~0x2e14] + text);
            return defaultValue;
         } else {
            return value;
         }
      }
   }
}
