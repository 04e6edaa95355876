/*
 * Parses by recursive descent over one cursor, pos, into the trimmed text, so a parser serves a
 * single parse call. parse checks for an opening brace, reads one compound and rejects leftover
 * text. readCompound and readList loop over entries, and readSeparator decides whether another
 * entry follows. readValue picks a compound, list, quoted string or bare word by its first
 * character, and readPrimitive turns a bare word into a typed tag by trying the patterns in a
 * fixed order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a compound from the text form that commands take, the same form the tags print:
 * {key:value,...}. A value is a compound, a list in brackets (elements optionally prefixed with
 * their index, "0:"), a quoted string, or a bare word. Bare words ending in b, s, L, f or d are
 * byte, short, long, float and double; plain whole numbers are ints, numbers with a point are
 * doubles, true and false are bytes 1 and 0, and any other word is a string. Brackets holding only
 * plain whole numbers without index prefixes give an int array.
 */
public class TagParser {

   /**
    * readPrimitive tries the five suffixed forms first, then INT, then POINT_DOUBLE; readList uses
    * INDEX alone to spot an element prefix.
    */
   private static final Pattern BYTE = Pattern.compile(LabelStrings.strings[0x2e2]);
   private static final Pattern SHORT = Pattern.compile(LabelStrings.strings[0x2e3]);
   private static final Pattern LONG = Pattern.compile(LabelStrings.strings[0x2e4]);
   private static final Pattern FLOAT = Pattern.compile(LabelStrings.strings[0x2e5]);
   private static final Pattern DOUBLE = Pattern.compile(LabelStrings.strings[0x2e6]);
   private static final Pattern POINT_DOUBLE = Pattern.compile(LabelStrings.strings[0x2e7]);
   private static final Pattern INT = Pattern.compile(LabelStrings.strings[0x2e8]);
   private static final Pattern INDEX = Pattern.compile(LabelStrings.strings[0x2e9]);

   private final String text;
   private int pos;

   private TagParser(String text) {
      this.text = text;
   }

   public static CompoundTag parse(String text) throws TagParseException {
      TagParser parser = new TagParser(text.trim());
      parser.skipSpace();
      if (!parser.at('{')) {
         throw new TagParseException(LabelStrings.strings[0x2ea] + text);
      }
      CompoundTag tag = parser.readCompound();
      parser.skipSpace();
      // Only whitespace may follow the outer closing brace; the error gives the cursor and the
      // unread rest.
      if (parser.pos < parser.text.length()) {
         throw new TagParseException(LabelStrings.strings[0x2eb] + parser.pos + AttributeKeys.strings[0x1aa] + parser.text.substring(parser.pos));
      }
      return tag;
   }

   private CompoundTag readCompound() throws TagParseException {
      this.expect('{');
      CompoundTag tag = new CompoundTag();
      this.skipSpace();
      // Exits at once for an empty compound; otherwise the loop stops when readSeparator finds the
      // closer, which expect then consumes.
      while (!this.at('}')) {
         String key = this.readKey();
         this.skipSpace();
         this.expect(':');
         tag.put(key, this.readValue());
         if (!this.readSeparator('}')) {
            break;
         }
      }
      this.expect('}');
      return tag;
   }

   private Tag readList() throws TagParseException {
      this.expect('[');
      List<Tag> elements = new ArrayList<Tag>();
      boolean indexed = false;
      boolean allInts = true;
      this.skipSpace();
      while (!this.at(']')) {
         // The region starts at the cursor, so lookingAt matches only a prefix right here; the
         // matched prefix is skipped, not checked against the element's position, so elements keep
         // their read order.
         Matcher index = INDEX.matcher(this.text).region(this.pos, this.text.length());
         if (index.lookingAt()) {
            // One prefix on any element rules out an int array for the whole list.
            indexed = true;
            this.pos = index.end();
         }
         Tag element = this.readValue();
         if (!(element instanceof IntTag)) {
            allInts = false;
         }
         elements.add(element);
         if (!this.readSeparator(']')) {
            break;
         }
      }
      this.expect(']');
      // Empty brackets fail the isEmpty test and give an empty list rather than an empty int
      // array.
      if (!indexed && allInts && !elements.isEmpty()) {
         int[] values = new int[elements.size()];
         for (int i = 0; i < values.length; ++i) {
            values[i] = ((IntTag) elements.get(i)).asInt();
         }
         return new IntArrayTag(values);
      }
      ListTag list = new ListTag();
      for (Tag element : elements) {
         // The check runs after the closing bracket is read, so for a mixed list the reported
         // position is the end of the list, not the offending element.
         if (list.size() > 0 && element.getTypeId() != list.getElementType()) {
            throw new TagParseException(LabelStrings.strings[0x2ec] + this.pos);
         }
         list.add(element);
      }
      return list;
   }

   private Tag readValue() throws TagParseException {
      this.skipSpace();
      // Text ending where a value should start, such as right after a colon.
      if (this.pos >= this.text.length()) {
         throw new TagParseException(LabelStrings.strings[0x2ed] + this.pos);
      }
      char c = this.text.charAt(this.pos);
      if (c == '{') {
         return this.readCompound();
      } else if (c == '[') {
         return this.readList();
      } else if (c == '"') {
         return new StringTag(this.readQuoted());
      } else {
         return this.readPrimitive(this.readBare(LabelStrings.strings[0x2ee]));
      }
   }

   private Tag readPrimitive(String word) throws TagParseException {
      if (word.isEmpty()) {
         throw new TagParseException(LabelStrings.strings[0x2ed] + this.pos);
      }
      try {
         // Computed for every word but used only by the suffixed branches; INT and POINT_DOUBLE
         // parse the whole word.
         String number = word.substring(0, word.length() - 1);
         // If a suffixed pattern matches but parsing the number fails, for instance because it is
         // out of range for the type, the NumberFormatException becomes a TagParseException
         // instead of falling back to a string.
         if (BYTE.matcher(word).matches()) {
            return new ByteTag(Byte.parseByte(number));
         } else if (SHORT.matcher(word).matches()) {
            return new ShortTag(Short.parseShort(number));
         } else if (LONG.matcher(word).matches()) {
            return new LongTag(Long.parseLong(number));
         } else if (FLOAT.matcher(word).matches()) {
            return new FloatTag(Float.parseFloat(number));
         } else if (DOUBLE.matcher(word).matches()) {
            return new DoubleTag(Double.parseDouble(number));
         } else if (INT.matcher(word).matches()) {
            return new IntTag(Integer.parseInt(word));
         } else if (POINT_DOUBLE.matcher(word).matches()) {
            return new DoubleTag(Double.parseDouble(word));
         }
      } catch (NumberFormatException e) {
         throw new TagParseException(LabelStrings.strings[0x2ef] + word);
      }
      // Reached only when no numeric pattern matched; the two words compare ignoring case.
      if (StringTable.strings[0x134].equalsIgnoreCase(word)) {
         return new ByteTag((byte) 1);
      } else if (StringTable.strings[0x130].equalsIgnoreCase(word)) {
         return new ByteTag((byte) 0);
      }
      return new StringTag(word);
   }

   private String readKey() throws TagParseException {
      this.skipSpace();
      String key = this.at('"') ? this.readQuoted() : this.readBare(LabelStrings.strings[0x2f0]);
      // An empty bare key is allowed only right before the colon, so {:1} stores its value under
      // the empty key.
      if (key.isEmpty() && !this.at(':')) {
         throw new TagParseException(LabelStrings.strings[0x2f1] + this.pos);
      }
      return key;
   }

   /**
    * A bare word runs up to the next of the stop characters, and is trimmed. A key stops at a
    * colon; a value may hold colons, as in a resource name.
    */
   private String readBare(String stops) {
      int start = this.pos;
      // Stops on the first stop character without consuming it, or at the end of text.
      while (this.pos < this.text.length() && stops.indexOf(this.text.charAt(this.pos)) < 0) {
         ++this.pos;
      }
      // Only outer spaces go, so a b keeps its inner space.
      return this.text.substring(start, this.pos).trim();
   }

   private String readQuoted() throws TagParseException {
      this.expect('"');
      StringBuilder builder = new StringBuilder();
      while (this.pos < this.text.length()) {
         char c = this.text.charAt(this.pos++);
         // A backslash adds the next character as is, so \" gives a quote and \\ a backslash; no
         // other escapes are translated.
         if (c == '\\') {
            if (this.pos >= this.text.length()) {
               // A trailing backslash leaves the loop and ends in the unterminated-string error
               // below.
               break;
            }
            builder.append(this.text.charAt(this.pos++));
         } else if (c == '"') {
            return builder.toString();
         } else {
            builder.append(c);
         }
      }
      throw new TagParseException(LabelStrings.strings[0x2f2] + this.text);
   }

   /**
    * After a value: true when a comma follows (a trailing comma before the closer is allowed),
    * false when the closer follows.
    */
   private boolean readSeparator(char closer) throws TagParseException {
      this.skipSpace();
      if (this.at(',')) {
         ++this.pos;
         this.skipSpace();
         // A comma just before the closer returns false, so [1,2,] holds two elements.
         return !this.at(closer);
      } else if (this.at(closer)) {
         return false;
      }
      throw new TagParseException(LabelStrings.strings[0x2f3] + closer + LabelStrings.strings[0x2f4] + this.pos + StringTable3.strings[0x12b] + this.text);
   }

   private void expect(char c) throws TagParseException {
      this.skipSpace();
      if (!this.at(c)) {
         throw new TagParseException(LabelStrings.strings[0x2f5] + c + LabelStrings.strings[0x2f4] + this.pos + StringTable3.strings[0x12b] + this.text);
      }
      ++this.pos;
   }

   private boolean at(char c) {
      return this.pos < this.text.length() && this.text.charAt(this.pos) == c;
   }

   private void skipSpace() {
      while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) {
         ++this.pos;
      }
   }
}
