package unnamed;

/**
 * Holds an item and a duration. The no-argument constructor leaves effect null and duration 0
 * until load or setEffect sets them.
 */
public class PotionCloud extends TileEntity
{
   private int duration;
   private Item effect;

   public PotionCloud(Item effect, int duration) {
      super();
      this.effect = effect;
      this.duration = duration;
   }

   public PotionCloud() {
      super();
   }

   @Override
   public void saveToNbt(CompoundTag nbt) {
      super.saveToNbt(nbt);
      ResourceLocation name = Item.registry.getKey(this.effect);
      // A null or unregistered effect writes a fallback string instead of failing.
      nbt.putString(StringTable.strings[~0x665 & 0x6da], name == null?StringTableQ.strings[0x3074 & 0x4190]:name.toString());
      nbt.putInt(StringTableQ.strings[0x36f & ~0x3d31], this.duration);
   }

   public Item getEffect() {
      return this.effect;
   }

   public int getDuration() {
      return this.duration;
   }

   @Override
   public Packet2 getUpdatePacket() {
      CompoundTag nbt = new CompoundTag();
      this.saveToNbt(nbt);
      // The update packet swaps the name key for a numeric item id. load accepts either form.
      nbt.remove(StringTable.strings[~0x7f65 & 0x10da]);
      nbt.putInt(StringTable.strings[0x429a & 0x9fa], Item.getIdFromItem(this.effect));
      return new UpdatePacket(this.pos, 5, nbt);
   }

   @Override
   public void load(CompoundTag nbt) {
      super.load(nbt);
      // Type 8 is a string tag. The name form wins when present; otherwise the numeric id is read.
      if(nbt.typeMatches(StringTable.strings[~0x3f05 & 0x59b], 8)) {
         this.effect = Item.getByNameOrId(nbt.getString(StringTable.strings[0x60ba & 0x119a]));
      } else {
         this.effect = Item.getById(nbt.getInt(StringTable.strings[0x9e & 0x4c9a]));
      }

      this.duration = nbt.getInt(StringTableQ.strings[~0x6cb0 & 0x4e4e]);
   }

   public void setEffect(Item effect, int duration) {
      this.effect = effect;
      this.duration = duration;
   }
}
