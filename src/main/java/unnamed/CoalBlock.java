package unnamed;

import java.util.List;

/**
 * Sand: a falling block in two kinds (VARIANT), plain and red. The kind is the meta, the damage of
 * the dropped item and the map colour.
 */
public class CoalBlock extends FallingBlock {
   public static final EnumProperty<CoalBlockType> VARIANT = EnumProperty.create(StringTableQ.strings[0x21d], CoalBlockType.class);

   public CoalBlock() {
      super();
      this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(VARIANT, CoalBlockType.tN));
   }

   @Override
   public int getDamageValue(BlockState2 state) {
      return state.getValue(VARIANT).getMetadata();
   }

   @Override
   public void getSubBlocks(Item itemIn, Category creativeTabs, List<ItemStack> list) {
      for (CoalBlockType type : CoalBlockType.values()) {
         list.add(new ItemStack(itemIn, 1, type.getMetadata()));
      }
   }

   @Override
   public MapColor getMapColor(BlockState2 state) {
      return state.getValue(VARIANT).getMapColor();
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(VARIANT, CoalBlockType.byMetadata(meta));
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return state.getValue(VARIANT).getMetadata();
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, VARIANT);
   }
}
