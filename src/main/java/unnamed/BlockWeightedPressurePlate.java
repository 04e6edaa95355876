/*
 * A plate whose POWER value, 0 to 15, is both its metadata and its output. getNeighborPower counts
 * every entity in the sensitive box, caps the count at maxWeight and scales it to 15, rounding up.
 * tickRate is 10.
 */
package unnamed;

public class BlockWeightedPressurePlate extends AbstractSupportedBlock {
   public static final IntProperty POWER = IntProperty.create(StringTableQ.strings[0x3cd & ~0x1a20], 0, 15);
   private final int maxWeight;

   @Override
   protected BlockState2 withPower(BlockState2 state, int strength) {
      return state.withProperty(POWER, Integer.valueOf(strength));
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return state.getValue(POWER).intValue();
   }

   protected BlockWeightedPressurePlate(Material materialIn, int weight) {
      // Uses the material's own colour for the map.
      this(materialIn, weight, materialIn.getColor());
   }

   @Override
   protected int getNeighborPower(World worldIn, BlockPos pos) {
      // With maxWeight 10, 3 entities give 3 / 10 * 15 = 4.5, rounded up to 5; 25 entities are
      // capped at 10, giving 15. No entities give 0.
      int i = Math.min(worldIn.getEntitiesWithinAABB(Entity.class, this.getSensitiveAABB(pos)).size(), this.maxWeight);
      if(i > 0) {
         float f = (float)Math.min(this.maxWeight, i) / (float)this.maxWeight;
         return MathHelper.ceiling(f * 15.0F);
      } else {
         return 0;
      }
   }

   @Override
   protected int getPower(BlockState2 state) {
      return state.getValue(POWER).intValue();
   }

   @Override
   public int tickRate(World worldIn) {
      return 10;
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, POWER);
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(POWER, Integer.valueOf(meta));
   }

   protected BlockWeightedPressurePlate(Material materialIn, int weight, MapColor color) {
      super(materialIn, color);
      this.setDefaultState(stateDefinition.getDefaultState().withProperty(POWER, Integer.valueOf(0)));
      this.maxWeight = weight;
   }
}
