package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * A small dungeon: a room 3 high and 5 to 7 blocks across each way, walled in cobblestone and
 * floored with cobblestone and mossy cobblestone, with a mob spawner in its middle and up to two
 * loot chests against its walls. It is built only where the ground gives it a solid floor and
 * roof and its walls open onto between one and five air gaps.
 */
public class DungeonFeature extends Feature {
   private static final String[] SPAWNED_MOBS = new String[] {StringTable.strings[0x107], StringTable.strings[0x108], StringTable.strings[0x108], StringTable.strings[0x109]};
   static final List<WeightedStackEntry> LOOT = Lists.newArrayList(
         new WeightedStackEntry(Items.SADDLE, 0, 1, 1, 10),
         new WeightedStackEntry(Items.ironIngot, 0, 1, 4, 10),
         new WeightedStackEntry(Items.bread, 0, 1, 1, 10),
         new WeightedStackEntry(Items.WHEAT, 0, 1, 4, 10),
         new WeightedStackEntry(Items.gunpowder, 0, 1, 4, 10),
         new WeightedStackEntry(Items.string, 0, 1, 4, 10),
         new WeightedStackEntry(Items.bucket, 0, 1, 1, 10),
         new WeightedStackEntry(Items.goldenApple, 0, 1, 1, 1),
         new WeightedStackEntry(Items.NAME_TAG, 0, 1, 1, 10));

   public boolean generate(World world, Random random, BlockPos pos) {
      return this.place(world, random, new PackedVec3(pos));
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      int height = 3;
      int halfX = random.nextInt(2) + 2;
      int halfZ = random.nextInt(2) + 2;
      int openings = 0;

      for (int dx = -halfX - 1; dx <= halfX + 1; ++dx) {
         for (int dy = -1; dy <= height + 1; ++dy) {
            for (int dz = -halfZ - 1; dz <= halfZ + 1; ++dz) {
               PackedVec3 at = pos.offset(dx, dy, dz);
               boolean solid = world.getBlockState(at).getBlock().getMaterial().isSolid();
               if ((dy == -1 || dy == height + 1) && !solid) {
                  return false;
               }
               boolean wall = dx == -halfX - 1 || dx == halfX + 1 || dz == -halfZ - 1 || dz == halfZ + 1;
               if (wall && dy == 0 && world.isAirBlock(at) && world.isAirBlock(at.up())) {
                  ++openings;
               }
            }
         }
      }
      if (openings < 1 || openings > 5) {
         return false;
      }

      Block cobblestone = Block.getById(4);
      Block mossy = Block.getById(48);
      for (int dx = -halfX - 1; dx <= halfX + 1; ++dx) {
         for (int dy = height; dy >= -1; --dy) {
            for (int dz = -halfZ - 1; dz <= halfZ + 1; ++dz) {
               PackedVec3 at = pos.offset(dx, dy, dz);
               boolean wall = dx == -halfX - 1 || dx == halfX + 1 || dz == -halfZ - 1 || dz == halfZ + 1;
               if (!wall && dy != -1) {
                  world.setBlockToAir(at);
               } else if (at.getY() >= 0 && !world.getBlockState(at.down()).getBlock().getMaterial().isSolid()) {
                  // Wall blocks that would hang over a gap are left out.
                  world.setBlockToAir(at);
               } else if (world.getBlockState(at).getBlock().getMaterial().isSolid()) {
                  this.setBlock(world, at, dy == -1 && random.nextInt(4) != 0 ? mossy.getDefaultState() : cobblestone.getDefaultState());
               }
            }
         }
      }

      // Two chests, each on the first of three random floor spots that touches exactly one wall.
      for (int chest = 0; chest < 2; ++chest) {
         for (int attempt = 0; attempt < 3; ++attempt) {
            PackedVec3 at = pos.offset(random.nextInt(halfX * 2 + 1) - halfX, 0, random.nextInt(halfZ * 2 + 1) - halfZ);
            if (!world.isAirBlock(at)) {
               continue;
            }
            int walls = 0;
            for (int i = 0; i < 4; ++i) {
               if (world.getBlockState(at.step(Direction.byHorizontalIndex(i))).getBlock().getMaterial().isSolid()) {
                  ++walls;
               }
            }
            if (walls == 1) {
               this.setBlock(world, at, Block.getById(54).getDefaultState());
               TileEntity tile = world.getTileEntity(at);
               if (tile instanceof ChestTileEntity) {
                  WeightedStackEntry.distributeStacks(random, LOOT, (ChestTileEntity) tile, 8);
               }
               break;
            }
         }
      }

      this.setBlock(world, pos, Block.getById(52).getDefaultState());
      TileEntity tile = world.getTileEntity(pos);
      if (tile instanceof SpawnerTileEntity) {
         ((SpawnerTileEntity) tile).getSpawnerLogic().setEntityType(SPAWNED_MOBS[random.nextInt(SPAWNED_MOBS.length)]);
      }
      return true;
   }
}
