/*
 * Block with a POWERED flag that is set when it soaks up nearby water. Placing it and every
 * neighbour change call checkPowered, which runs absorbWater only while the flag is false. If any
 * water was removed, the state becomes powered and an event is played. The flag doubles as
 * metadata and item damage, and a powered sponge spawns drip particles.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class SpongeBlock extends Block {
   public static final BooleanProperty POWERED = BooleanProperty.create(ExtraStringTable.strings[~0x54a8 & 0x435a]);

   protected SpongeBlock() {
      super(Material.YELLOW);
      this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(POWERED, Boolean.FALSE));
      this.setCreativeTab(Category.FIRST);
   }

   public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
      // Two variants, with damage 0 and 1, matching getDamageValue for unpowered and powered.
      list.add(new ItemStack(item, 1, 0));
      list.add(new ItemStack(item, 1, 1));
   }

   public int getDamageValue(BlockState2 state) {
      return state.getValue(POWERED) ? 1 : 0;
   }

   public String getDisplayName() {
      return I18n.translate(this.getDescriptionId() + ExtraStringTable.strings[0x353 & 0x379]);
   }

   public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
      this.checkPowered(world, pos, state);
   }

   public BlockState2 getStateFromMeta(int meta) {
      // Only bit 0 matters: meta 3 gives powered and meta 2 gives unpowered.
      return this.getDefaultState().withProperty(POWERED, (meta & 1) == 1);
   }

   protected void checkPowered(World world, BlockPos pos, BlockState2 state) {
      // The && skips absorbWater once the flag is true, so a powered sponge never absorbs again.
      if (!state.getValue(POWERED) && this.absorbWater(world, pos)) {
         world.setBlockState(pos, state.withProperty(POWERED, Boolean.TRUE), 2);
         world.playEvent(2001, pos, Block.getIdFromBlock(Registry.blockNetherBrick));
      }

   }

   public int getMetaFromState(BlockState2 state) {
      return state.getValue(POWERED) ? 1 : 0;
   }

   public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
      if (state.getValue(POWERED)) {
         Direction direction = Direction.random(random);
         // Drips appear only on faces whose neighbour has no solid top, never on the top face. The
         // random offsets spread them across that face.
         if (direction != Direction.UP && !World.canBlockBeSupported(world, pos.step(direction))) {
            double x = (double)pos.getX();
            double y = (double)pos.getY();
            double z = (double)pos.getZ();
            if (direction == Direction.DOWN) {
               y -= 0.05D;
               x += random.nextDouble();
               z += random.nextDouble();
            } else {
               y += random.nextDouble() * 0.8D;
               if (direction.getAxis() == Axis.X) {
                  z += random.nextDouble();
                  // EAST drips sit on the far face at x + 1, and the other X-facing direction uses
                  // x + 0.05 near the low face; the Z axis works the same way with SOUTH.
                  if (direction == Direction.EAST) {
                     ++x;
                  } else {
                     x += 0.05D;
                  }
               } else {
                  x += random.nextDouble();
                  if (direction == Direction.SOUTH) {
                     ++z;
                  } else {
                     z += 0.05D;
                  }
               }
            }

            world.spawnParticle(ParticleType.DRIP_WATER, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
         }
      }

   }

   public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor) {
      // Re-checks before the inherited handling, so an unpowered sponge absorbs water that has
      // reached it when a neighbour changes.
      this.checkPowered(world, pos, state);
      super.neighborChanged(world, pos, state, neighbor);
   }

   protected StateDefinition createBlockState() {
      return new StateDefinition(this, POWERED);
   }

   private boolean absorbWater(World world, BlockPos pos) {
      // Each queue entry pairs a position with its step count from the sponge, starting at 0.
      Queue queue = Lists.newLinkedList();
      ArrayList absorbed = Lists.newArrayList();
      queue.add(new Pair3<>(pos, 0));
      int count = 0;

      while(!queue.isEmpty()) {
         Pair3 entry = (Pair3)queue.poll();
         BlockPos current = (BlockPos)entry.getFirst();
         int distance = ((Integer)entry.getSecond()).intValue();

         for (Direction direction : Direction.values()) {
            PackedVec3 neighbor = current.step(direction);
            // A matched block is overwritten with air's default state before its neighbours are
            // searched, so it is counted once and needs no visited set.
            if (world.getBlockStateAt(neighbor).getBlock().getMaterial() == Material.WATER_DECOR) {
               world.setBlockState(neighbor, Registry.blockAir.getDefaultState(), 2);
               absorbed.add(neighbor);
               ++count;
               // Water found from an entry at distance 6 is still removed but not queued, so
               // removal reaches up to 7 steps from the sponge.
               if (distance < 6) {
                  queue.add(new Pair3<>(neighbor, distance + 1));
               }
            }
         }

         // Checked only after every direction of one entry, so the total can end a few blocks
         // above 65 before the loop stops.
         if (count > 64) {
            break;
         }
      }

      Iterator iterator = absorbed.iterator();

      // Neighbours are notified only after every removal, so they see the final state of the whole
      // area.
      while(iterator.hasNext()) {
         PackedVec3 absorbedPos = (PackedVec3)iterator.next();
         world.notifyAllNeighbors(absorbedPos, Registry.blockAir);
      }

      // True whenever at least one water block was removed, which is what lets checkPowered set
      // the flag.
      return count > 0;
   }
}
