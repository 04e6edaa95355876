/*
 * A plate whose only state is a POWERED flag, giving output 15 when set and 0 otherwise.
 * getNeighborPower queries the sensitive box for entities or living entities according to
 * sensorType and reports 15 once one does not opt out through doesEntityNotTriggerPressurePlate.
 * withPower sets POWERED for any positive strength.
 */
package unnamed;

import java.util.List;

public class BlockPressurePlate extends AbstractSupportedBlock {
   public static final BooleanProperty POWERED = BooleanProperty.create(StringTable.strings[~0x3b6d & 0x3a1]);
   private final SensorType sensorType;

   protected BlockPressurePlate(Material material, SensorType sensorType) {
      super(material);
      this.setDefaultState(stateDefinition.getDefaultState().withProperty(POWERED, Boolean.FALSE));
      this.sensorType = sensorType;
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      // Only meta 1 reads as powered; any other value is unpowered.
      return this.getDefaultState().withProperty(POWERED, meta == 1);
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return state.getValue(POWERED).booleanValue()?1:0;
   }

   @Override
   protected int getNeighborPower(World worldIn, BlockPos pos) {
      AxisBox axisalignedbb = this.getSensitiveAABB(pos);
      List list;
      // Any sensor type other than ENTITIES and LIVING_ENTITIES yields 0 without a query.
      switch(this.sensorType) {
      case ENTITIES:
         list = worldIn.getEntitiesInBox(null, axisalignedbb);
         break;
      case LIVING_ENTITIES:
         list = worldIn.getEntitiesWithinAABB(LivingEntity.class, axisalignedbb);
         break;
      default:
         return 0;
      }

      if(!list.isEmpty()) {
         for(Object obj : list) {
            Entity entity = (Entity) obj;
            // Returns on the first entity that triggers; the rest are not checked.
            if(!entity.doesEntityNotTriggerPressurePlate()) {
               return 15;
            }
         }
      }

      return 0;
   }

   @Override
   protected BlockState2 withPower(BlockState2 state, int strength) {
      return state.withProperty(POWERED, Boolean.valueOf(strength > 0));
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, POWERED);
   }

   @Override
   protected int getPower(BlockState2 state) {
      return state.getValue(POWERED).booleanValue()?15:0;
   }
}
