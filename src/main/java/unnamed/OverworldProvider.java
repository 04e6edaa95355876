/*
 * Provider for dimension id 0. It supplies only its save folder and display name strings from
 * tables and inherits everything else from WorldProvider.
 */
package unnamed;

public class OverworldProvider extends WorldProvider {
   @Override
   public String getSaveFolder() {
      return StringTableQ.strings[0x5010 & 0x2138];
   }

   @Override
   public String getDisplayName() {
      return StringTable3.strings[0x67c & 0xa68];
   }
}
