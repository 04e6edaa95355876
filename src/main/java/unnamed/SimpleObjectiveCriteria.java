package unnamed;

import java.util.List;

/**
 * A criteria whose scores are changed only from outside: by commands, by the game counting
 * deaths and kills, or by a stat. It counts nothing itself.
 */
public class SimpleObjectiveCriteria implements ObjectiveCriteria {
   private final String name;

   public SimpleObjectiveCriteria(String name) {
      this.name = name;
      ObjectiveCriteria.CRITERIA.put(name, this);
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public int getCount(List<PlayerEntity> players) {
      return 0;
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   @Override
   public RenderType getRenderType() {
      return RenderType.DEFAULT;
   }
}
