package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class FacingTypeTest {
   @Test
   void slabMetaMapsBackAndUnknownMetaGivesStone() {
      for (FacingType type : FacingType.values()) {
         assertSame(type, FacingType.byMeta(type.getMeta()));
      }
      assertSame(FacingType.DEFAULT, FacingType.byMeta(8));
      assertSame(FacingType.DEFAULT, FacingType.byMeta(-1));
   }
}
