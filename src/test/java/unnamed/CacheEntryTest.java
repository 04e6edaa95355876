/*
 * Checks that a CacheEntry's toString output reads back through fromJson2 with its kind and type,
 * and how CacheType and CacheKind step through values and fall back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CacheEntryTest {
   @Test
   void entryReadsBackWithItsKindAndType() {
      CacheEntry entry = new CacheEntry("Home", "World", true, 10, 64, -20, 0xFFFF0000, CacheKind.NETHER, CacheType.HOME);
      CacheEntry read = CacheEntry.fromJson2(entry.toString());
      assertEquals("Home", read.getName());
      // getMaxAge reads back the sixth constructor argument, -20.
      assertEquals(-20, read.getMaxAge());
      assertSame(CacheKind.NETHER, read.getCacheKind());
      assertSame(CacheType.HOME, read.getType());
   }

   @Test
   void typesCycleAndUnknownNamesFallBack() {
      // nextType steps DEFAULT to HOME and wraps DEATH back to DEFAULT; unknown names give DEFAULT
      // or OVERWORLD.
      assertSame(CacheType.HOME, CacheType.DEFAULT.nextType());
      assertSame(CacheType.DEFAULT, CacheType.DEATH.nextType());
      assertSame(CacheType.DEFAULT, CacheType.fromName("nothing"));
      assertSame(CacheKind.END, CacheKind.fromValue("the_end"));
      assertSame(CacheKind.OVERWORLD, CacheKind.fromValue("elsewhere"));
   }
}
