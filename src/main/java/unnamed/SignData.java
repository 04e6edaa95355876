package unnamed;

/**
 * A stored chat text bound to a key: StoredEntryList keeps one per line of its file, and
 * SignEditor edits one per row. keyCode is the key chosen; originalKey is 0 while the entry is
 * unbound.
 */
public class SignData {
   public int id;
   public int keyCode;
   public int originalKey;
   public String text;

   public SignData(int id, int keyCode, int originalKey, String text) {
      this.id = id;
      this.keyCode = keyCode;
      this.originalKey = originalKey;
      this.text = text;
   }

   /**
    * Reads a line written by toString. The text comes last, so it may itself hold colons.
    */
   public static SignData parse(String line) {
      String[] parts = line.split(":", 4);
      if (parts.length < 4) {
         throw new IllegalArgumentException(LabelStrings.strings[0x2c1] + line);
      }

      return new SignData(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), parts[3]);
   }

   /**
    * id, keyCode, originalKey and text, joined by colons on one line.
    */
   @Override
   public String toString() {
      return this.id + ":" + this.keyCode + ":" + this.originalKey + ":" + this.text;
   }
}
