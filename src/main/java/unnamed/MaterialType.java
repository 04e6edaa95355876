package unnamed;

/**
 * What a material carrier block passes itself off as: a chest, an anvil, or one of the four
 * diamond block looks. The metadata is the order below.
 */
public enum MaterialType implements Nameable {
   CHEST(DialogMessages.strings[0x132]),
   ANVIL(DialogMessages.strings[0x1be]),
   DIAMOND_BLOCK(DialogMessages.strings[0x137]),
   DIAMOND_B(LabelStrings.strings[0x1c0]),
   DIAMOND_C(LabelStrings.strings[0x1c1]),
   DIAMOND_D(LabelStrings.strings[0x1c2]);

   private final String name;

   private MaterialType(String name) {
      this.name = name;
   }

   public int getMeta() {
      return this.ordinal();
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   /**
    * Out of range metadata gives CHEST.
    */
   public static MaterialType fromMeta(int meta) {
      MaterialType[] types = values();
      return meta >= 0 && meta < types.length ? types[meta] : CHEST;
   }

   /**
    * The block state this type looks like, the one MaterialCarrierBlock.isMaterialCarrier accepts.
    */
   public BlockState2 getModelState() {
      switch(this) {
      case ANVIL:
         return Registry.blockAnvil.getDefaultState();
      case DIAMOND_BLOCK:
         return Registry.blockDiamondBlock.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.DEFAULT);
      case DIAMOND_B:
         return Registry.blockDiamondBlock.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.ALT);
      case DIAMOND_C:
         return Registry.blockDiamondBlock.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.FIRST);
      case DIAMOND_D:
         return Registry.blockDiamondBlock.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.SECOND);
      default:
         return Registry.blockChest.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.ANVIL);
      }
   }

   /**
    * The type whose model state is the given one; any other state gives CHEST.
    */
   public static MaterialType fromState(BlockState2 state) {
      for(MaterialType type : values()) {
         if(type.getModelState() == state) {
            return type;
         }
      }
      return CHEST;
   }
}
