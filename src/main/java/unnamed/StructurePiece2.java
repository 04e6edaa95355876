package unnamed;

/**
 * Base of the farm and tower pieces of a settlement. A piece is laid out at height 0 and, on its
 * first placement, moved onto the average ground height under it; it may bring villagers along.
 */
public abstract class StructurePiece2 extends StructurePiece {
   /**
    * -1 until postProcess has found the ground under the piece; saved, so a loaded piece is not
    * moved again.
    */
   protected int groundLevel = -1;
   private int villagersSpawned;

   public StructurePiece2() {
   }

   /**
    * start is the piece the structure grew from.
    */
   protected StructurePiece2(StructurePiece start, int genDepth) {
      super(genDepth);
   }

   @Override
   protected void writeAdditional(CompoundTag tag) {
      tag.putInt(LabelStrings.strings[0x2db], this.groundLevel);
      tag.putInt(LabelStrings.strings[0x2dc], this.villagersSpawned);
   }

   @Override
   protected void readAdditional(CompoundTag tag) {
      this.groundLevel = tag.getInt(LabelStrings.strings[0x2db]);
      this.villagersSpawned = tag.getInt(LabelStrings.strings[0x2dc]);
   }

   /**
    * A piece must stay clear of the bottom of the world; a missing box is never valid.
    */
   protected static boolean isValidBox(BoundingBox box) {
      return box != null && box.minY > 10;
   }

   /**
    * The average height of the ground over the columns of this piece that lie inside bounds,
    * never below sea level; -1 when no column does.
    */
   protected int getAverageGroundLevel(World world, BoundingBox bounds) {
      int total = 0;
      int columns = 0;

      for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
         for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
            BlockPos pos = new BlockPos(x, 64, z);
            if (bounds.contains(pos)) {
               total += Math.max(world.getTopSolid(pos).getY(), world.getSeaLevel());
               ++columns;
            }
         }
      }

      return columns == 0 ? -1 : total / columns;
   }

   /**
    * The profession the index-th villager of this piece takes, given the one it was spawned with;
    * a piece with its own trade overrides this.
    */
   protected int getOffset(int index, int profession) {
      return profession;
   }

   /**
    * Spawns villagers at the piece's local x, y, z until count of them have come from this piece,
    * one block apart along x; a spot outside bounds gets none.
    */
   protected void spawnVillagers(World world, BoundingBox bounds, int x, int y, int z, int count) {
      for (int i = this.villagersSpawned; i < count; ++i) {
         int worldX = this.transformX(x + i, z);
         int worldY = this.transformY(y);
         int worldZ = this.transformZ(x + i, z);
         if (!bounds.contains(new BlockPos(worldX, worldY, worldZ))) {
            break;
         }

         ++this.villagersSpawned;
         Villager villager = new Villager(world);
         villager.setLocationAndAngles(worldX + 0.5, worldY, worldZ + 0.5, 0.0F, 0.0F);
         villager.onInitialSpawn(world.getDifficultyForLocation(new BlockPos(villager)), null);
         villager.setProfession(this.getOffset(i, villager.getProfession()));
         world.spawnEntity(villager);
      }
   }
}
