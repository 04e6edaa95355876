/*
 * A block with a StoneSlabVariant property that maps one to one onto metadata and damage value
 * through the variant's meta. Creative lists get three stacks, DEFAULT, SECOND and THIRD. The map
 * colour is CYAN for DEFAULT and DIAMOND for the rest. The display name is always built from the
 * DEFAULT variant's name, whatever the state.
 */
package unnamed;

import java.util.List;

public class BlockStoneSlab extends Block {
   public static final EnumProperty<StoneSlabVariant> VARIANT = EnumProperty.create(StringTableQ.strings[0x429d & 0x133f], StoneSlabVariant.class);
   public static final int DEFAULT_META = StoneSlabVariant.DEFAULT.getMeta();
   public static final int SECOND_META = StoneSlabVariant.SECOND.getMeta();
   /**
    * Assigned in the static block at the end; static initialisers run in text order, so it is set
    * after the two above.
    */
   public static final int THIRD_META;

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(VARIANT, StoneSlabVariant.fromMeta(meta));
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, VARIANT);
   }

   public BlockStoneSlab() {
      super(Material.STONE_TRANSPARENT);
      this.setDefaultState(stateDefinition.getDefaultState().withProperty(VARIANT, StoneSlabVariant.DEFAULT));
      this.setCreativeTab(Category.FIRST);
   }

   @Override
   public MapColor getMapColor(BlockState2 state) {
      return state.getValue(VARIANT) == StoneSlabVariant.DEFAULT?MapColor.CYAN:MapColor.DIAMOND;
   }

   @Override
   public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> list) {
      list.add(new ItemStack(itemIn, 1, DEFAULT_META));
      list.add(new ItemStack(itemIn, 1, SECOND_META));
      list.add(new ItemStack(itemIn, 1, THIRD_META));
   }

   @Override
   public int getDamageValue(BlockState2 state) {
      // Damage value equals metadata, so a stack's damage rebuilds the same variant through
      // getStateFromMeta.
      return state.getValue(VARIANT).getMeta();
   }

   @Override
   public String getDisplayName() {
      // The translation key joins the description id, two string table entries and DEFAULT's name.
      return I18n.translate(this.getDescriptionId() + StringTableQ.strings[0x6eae & ~0x6f2d] + StoneSlabVariant.DEFAULT.getName() + StringTableQ.strings[~0x5f2c & 0x8d2]);
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return state.getValue(VARIANT).getMeta();
   }

   static {
      THIRD_META = StoneSlabVariant.THIRD.getMeta();
   }
}
