/*
 * Checks that every particle kind's id maps back to the same constant, and that ids just outside
 * the range map to null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ParticleTypeTest {
   @Test
   void idsSentInPacketsReadBackAsTheirKind() {
      for (ParticleType type : ParticleType.values()) {
         assertSame(type, ParticleType.byId(type.getId()));
      }
      assertNull(ParticleType.byId(-1));
      assertNull(ParticleType.byId(ParticleType.values().length));
   }
}
