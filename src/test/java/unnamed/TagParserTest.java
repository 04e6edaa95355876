/*
 * Parses tag text into compounds: number suffixes, quoted strings with escapes, bare words, lists
 * and nested compounds. It also checks that a printed tag parses back, and that malformed text
 * throws TagParseException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TagParserTest {

   @Test
   void readsTypedValuesListsAndNesting() throws TagParseException {
      CompoundTag tag = TagParser.parse("{Count:3b,Damage:12s,Time:5L,Speed:0.5f,Pos:[1.0d,2.5,-3d],"
            + "Name:\"Big \\\"Box\\\"\",id:minecraft:stone,Ench:[{id:16s,lvl:2s}],Colors:[1,2,3],Unbreakable:true}");

      // Type id 1 is a byte, as the b suffix marks; the 6 and 10 passed to getList are the
      // expected element types, for doubles and compounds.
      assertEquals(1, tag.getTagType("Count"));
      assertEquals(3, tag.getByte("Count"));
      assertEquals(12, tag.getShort("Damage"));
      assertEquals(5L, tag.getLong("Time"));
      assertEquals(0.5F, tag.getFloat("Speed"));
      // 2.5 has no suffix yet reads as a double, like the other elements of its list.
      assertEquals(2.5D, tag.getList("Pos", 6).getDouble(1));
      assertEquals("Big \"Box\"", tag.getString("Name"));
      assertEquals("minecraft:stone", tag.getString("id"));
      assertEquals(2, tag.getList("Ench", 10).get(0).getShort("lvl"));
      assertArrayEquals(new int[]{1, 2, 3}, tag.getIntArray("Colors"));
      assertEquals(1, tag.getByte("Unbreakable"));
   }

   @Test
   void readsWhatATagPrints() throws TagParseException {
      CompoundTag tag = new CompoundTag();
      tag.putString("name", "x, y: \"z\"");
      tag.putInt("n", -7);
      ListTag list = new ListTag();
      list.add(new DoubleTag(1.25D));
      tag.put("list", list);
      // Whatever toString prints, including commas, colons and quotes inside a string, must parse
      // back to an equal tag.
      assertEquals(tag, TagParser.parse(tag.toString()));
   }

   @Test
   void malformedTextIsRefused() {
      assertThrows(TagParseException.class, () -> TagParser.parse("{a:1"));
      assertThrows(TagParseException.class, () -> TagParser.parse("a:1}"));
      assertThrows(TagParseException.class, () -> TagParser.parse("{a:\"open}"));
      // A list mixing byte and short elements is refused, and so is 300 with a b suffix, which
      // does not fit a byte.
      assertThrows(TagParseException.class, () -> TagParser.parse("{a:[1b,2s]}"));
      assertThrows(TagParseException.class, () -> TagParser.parse("{a:300b}"));
   }
}
