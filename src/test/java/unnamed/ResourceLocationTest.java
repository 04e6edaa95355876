/*
 * Checks how a resource location splits "namespace:path" text and that equality and hash code
 * depend on namespace and path alone.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class ResourceLocationTest {
   @Test
   void splitsAtTheFirstColonAndLowercasesTheNamespace() {
      // Only the first colon splits, so the second one stays in the path, and only the namespace
      // is lowercased.
      ResourceLocation location = new ResourceLocation("Pack:textures/a:b.png");
      assertEquals("pack", location.getNamespace());
      assertEquals("textures/a:b.png", location.getPath());
      assertEquals("pack:textures/a:b.png", location.toString());
   }

   @Test
   void aNameWithoutNamespaceLiesInTheDefaultOne() {
      ResourceLocation plain = new ResourceLocation("models/stone");
      // An empty namespace before the colon is treated like no namespace at all.
      ResourceLocation leadingColon = new ResourceLocation(":models/stone");
      assertEquals(plain, leadingColon);
      assertEquals(plain.hashCode(), leadingColon.hashCode());
      // The default namespace read back from plain builds an equal location with the two-argument
      // constructor.
      assertEquals(plain, new ResourceLocation(plain.getNamespace(), "models/stone"));
      assertNotEquals(plain, new ResourceLocation("other", "models/stone"));
   }
}
