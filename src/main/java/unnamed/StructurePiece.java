/*
 * Base for structure pieces whose helpers take piece-local coordinates and map them into world
 * positions through transformX, transformY and transformZ, using orientation and the min and max
 * corners of boundingBox. Every write funnels through placeBlock or a direct world call guarded by
 * a contains check on the box passed in, so a piece can be drawn one clipped region at a time.
 * Fill helpers cover boxes, random boxes, ellipsoids, decorators, columns, doors and loot
 * containers. createTag and load round-trip the box, orientation and componentType, then hand off
 * to writeAdditional and readAdditional for subclass fields.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class StructurePiece {
   /**
    * World-space extent of the piece; its min and max corners are the origin for every oriented
    * transform, so it must be set before any placement helper runs. findOverlapping tolerates it
    * being null.
    */
   protected BoundingBox boundingBox;

   /**
    * When null, all three transforms return their input unchanged, so local coordinates are world
    * coordinates.
    */
   protected Direction orientation;

   /**
    * Stored and restored as-is by createTag and load; nothing shown here reads its meaning.
    */
   protected int componentType;

   public int getComponentType() {
      return componentType;
   }

   /**
    * Grows this piece's box by one in each direction, clips it to boundingBoxIn, then scans the
    * six faces of that clipped region and returns true at the first cell whose material
    * isReplaceableByFluid. Example: own minX 10 and maxX 20 against boundingBoxIn minX 15 and maxX
    * 30 gives an X range of 15 to 21. If the clipped range is empty on any axis, no loop runs and
    * the result is false.
    */
   protected boolean hasSolidEdge(World world, BoundingBox boundingBoxIn) {
      int i = Math.max(boundingBox.minX - 1, boundingBoxIn.minX);
      int j = Math.max(boundingBox.minY - 1, boundingBoxIn.minY);
      int k = Math.max(boundingBox.minZ - 1, boundingBoxIn.minZ);
      int l = Math.min(boundingBox.maxX + 1, boundingBoxIn.maxX);
      int i1 = Math.min(boundingBox.maxY + 1, boundingBoxIn.maxY);
      int j1 = Math.min(boundingBox.maxZ + 1, boundingBoxIn.maxZ);
      MutableVec3 mutablePos = new MutableVec3();

      // Bottom face at y=j and top face at y=i1, covering the full clipped X by Z area.
      for(int k1 = i; k1 <= l; ++k1) {
         for(int l1 = k; l1 <= j1; ++l1) {
            if (world.getBlockStateAt(mutablePos.set(k1, j, l1)).getBlock().getMaterial().isReplaceableByFluid()) {
               return true;
            }

            if (world.getBlockStateAt(mutablePos.set(k1, i1, l1)).getBlock().getMaterial().isReplaceableByFluid()) {
               return true;
            }
         }
      }

      // Faces at the clipped min and max Z; edges shared with the Y faces are tested again, which
      // only costs reads.
      for(int i2 = i; i2 <= l; ++i2) {
         for(int k2 = j; k2 <= i1; ++k2) {
            if (world.getBlockStateAt(mutablePos.set(i2, k2, k)).getBlock().getMaterial().isReplaceableByFluid()) {
               return true;
            }

            if (world.getBlockStateAt(mutablePos.set(i2, k2, j1)).getBlock().getMaterial().isReplaceableByFluid()) {
               return true;
            }
         }
      }

      // Faces at the clipped min and max X, finishing the six-face scan.
      for(int j2 = k; j2 <= j1; ++j2) {
         for(int l2 = j; l2 <= i1; ++l2) {
            if (world.getBlockStateAt(mutablePos.set(i, l2, j2)).getBlock().getMaterial().isReplaceableByFluid()) {
               return true;
            }

            if (world.getBlockStateAt(mutablePos.set(l, l2, j2)).getBlock().getMaterial().isReplaceableByFluid()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * NORTH counts local z back from maxZ, so z=0 lands on the far side. For example, with minZ
    * 100, maxZ 110 and NORTH, z=3 gives 107. SOUTH counts forward from minZ. WEST and EAST swap
    * axes, so local x becomes the world Z offset.
    */
   protected int transformZ(int x, int z) {
      if (orientation == null) {
         return z;
      } else {
         switch (orientation) {
            case NORTH:
               return boundingBox.maxZ - z;
            case SOUTH:
               return boundingBox.minZ + z;
            case WEST:
            case EAST:
               return boundingBox.minZ + x;
            default:
               return z;
         }
      }
   }

   /**
    * Returns the first piece in list order whose non-null box intersects the given one, or null if
    * none does. Pieces without a box are skipped, not treated as overlapping.
    */
   public static StructurePiece findOverlapping(List<StructurePiece> structureComponents, BoundingBox structurePieceBoundingBox) {
      for(StructurePiece structurecomponent : structureComponents) {
         if (structurecomponent.getBoundingBox() != null && structurecomponent.getBoundingBox().intersects(structurePieceBoundingBox)) {
            return structurecomponent;
         }
      }

      return null;
   }

   public abstract boolean postProcess(World worldIn, Random rand, BoundingBox structurePieceBoundingBox);

   /**
    * Transforms the start once and checks only that start against the box. It then writes stateIn
    * downward through air or fluid-replaceable cells until it meets anything else or j reaches 1.
    * For example, starting at j=5 over open air writes 5, 4, 3 and 2, and the lowest cell written
    * is y=2.
    */
   protected void fillColumnDown(World world, BlockState2 stateIn, int x, int y, int z, BoundingBox structurePieceBoundingBox) {
      int i = transformX(x, z);
      int j = transformY(y);
      int k = transformZ(x, z);
      if (structurePieceBoundingBox.contains(new PackedVec3(i, j, k))) {
         while((world.isAirBlock(new PackedVec3(i, j, k)) || world.getBlockStateAt(new PackedVec3(i, j, k)).getBlock().getMaterial().isReplaceableByFluid()) && j > 1) {
            world.setBlockState(new PackedVec3(i, j, k), stateIn, 2);
            --j;
         }
      }
   }

   /**
    * The door is placed only when the transformed position lies in the box. DoorItem.placeDoor
    * receives the given direction rotated counterclockwise.
    */
   protected void placeFacedBlock(World world, BoundingBox structurePieceBoundingBox, Random rand, int x, int y, int z, Direction direction) {
      PackedVec3 pos = new PackedVec3(transformX(x, z), transformY(y), transformZ(x, z));
      if (structurePieceBoundingBox.contains(pos)) {
         DoorItem.placeDoor(world, pos, direction.rotateYCounterclockwise(), Registry.blockOakDoor);
      }
   }

   /**
    * Y only shifts by minY when an orientation is set; orientation never flips the vertical axis.
    */
   protected int transformY(int y) {
      return orientation == null ? y : y + boundingBox.minY;
   }

   /**
    * Uses a strict less-than against nextFloat, so a chance of 0 never places and a chance of 1
    * always places.
    */
   protected void maybePlaceBlock(World world, BoundingBox boundingBoxIn, Random rand, float chance, int x, int y, int z, BlockState2 blockstateIn) {
      if (rand.nextFloat() < chance) {
         placeBlock(world, blockstateIn, x, y, z, boundingBoxIn);
      }
   }

   /**
    * For each cell the random draw comes first and the air test second, so with nonAirOnly false
    * every cell consumes exactly one draw. Uses less-than-or-equal, so minChance 0 still places
    * when nextFloat returns 0.0. A cell on any min or max bound gets edgeState and the rest get
    * centerState; in a 3x3x3 range only the middle cell is a center.
    */
   protected void randomFillBox(World world, BoundingBox structurePieceBoundingBox, Random rand, float minChance, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState2 edgeState, BlockState2 centerState, boolean nonAirOnly) {
      for(int i = minY; i <= maxY; ++i) {
         for(int j = minX; j <= maxX; ++j) {
            for(int k = minZ; k <= maxZ; ++k) {
               if (rand.nextFloat() <= minChance && (!nonAirOnly || getBlockStateAt(world, j, i, k, structurePieceBoundingBox).getBlock().getMaterial() != Material.AIR)) {
                  if (i != minY && i != maxY && j != minX && j != maxX && k != minZ && k != maxZ) {
                     placeBlock(world, centerState, j, i, k, structurePieceBoundingBox);
                  } else {
                     placeBlock(world, edgeState, j, i, k, structurePieceBoundingBox);
                  }
               }
            }
         }
      }

   }

   public BoundingBox getBoundingBox() {
      return boundingBox;
   }

   /**
    * Called by createTag after the base keys are written, so subclasses add their own fields to
    * the same tag.
    */
   protected abstract void writeAdditional(CompoundTag tagCompound);

   public StructurePiece() {}

   /**
    * Sets only componentType; boundingBox and orientation stay null until a subclass or load
    * assigns them.
    */
   protected StructurePiece(int componentTypeIn) {
      componentType = componentTypeIn;
   }

   /**
    * NORTH and SOUTH offset local x from minX. WEST counts local z back from maxX, so with minX 0,
    * maxX 8 and z=2 the result is 6. EAST offsets local z from minX.
    */
   protected int transformX(int x, int z) {
      if (orientation == null) {
         return x;
      } else {
         switch (orientation) {
            case NORTH:
            case SOUTH:
               return boundingBox.minX + x;
            case WEST:
               return boundingBox.maxX - z;
            case EAST:
               return boundingBox.minX + z;
            default:
               return x;
         }
      }
   }

   /**
    * Returns false without writing if the position is outside the box or already holds
    * Registry.blockDispenser, so a repeat call does not refill it. Returns true even when the block
    * entity is not an Inventory and no loot is added.
    */
   protected boolean placeLootChest(World world, BoundingBox structurePieceBoundingBox, Random rand, int x, int y, int z, int meta, List<WeightedStackEntry> list, int max) {
      PackedVec3 pos = new PackedVec3(transformX(x, z), transformY(y), transformZ(x, z));
      if (structurePieceBoundingBox.contains(pos) && world.getBlockStateAt(pos).getBlock() != Registry.blockDispenser) {
         // The stored meta is first passed through rotateBlockData with Registry.blockDispenser,
         // so the facing follows the piece's orientation.
         world.setBlockState(pos, Registry.blockDispenser.getStateFromMeta(rotateBlockData(Registry.blockDispenser, meta)), 2);
         TileEntity tileEntity = world.getBlockEntityAt(pos);
         // Loot is distributed only into an Inventory block entity, up to max entries via
         // WeightedStackEntry.
         if (tileEntity instanceof Inventory) {
            WeightedStackEntry.distributeStacks(rand, list, (Inventory) tileEntity, max);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Positions outside the box read as Registry.blockAir's default state instead of the
    * world. The nonAirOnly checks in the fill helpers see that state for clipped cells.
    */
   protected BlockState2 getBlockStateAt(World world, int x, int y, int z, BoundingBox structurePieceBoundingBox) {
      int i = transformX(x, z);
      int j = transformY(y);
      int k = transformZ(x, z);
      PackedVec3 pos = new PackedVec3(i, j, k);
      return !structurePieceBoundingBox.contains(pos) ? Registry.blockAir.getDefaultState() : world.getBlockStateAt(pos);
   }

   // Maps a block's metadata to match this piece's orientation.
   protected int rotateBlockData(Block blockIn, int meta) {
      // On WEST or EAST, meta 1 becomes 0 and every other value becomes 1.
      if (blockIn == Registry.blockSandstone) {
         if (orientation == Direction.WEST || orientation == Direction.EAST) {
            if (meta == 1) {
               return 0;
            }

            return 1;
         }
      } else if (blockIn instanceof RedstoneComparatorBlock) {
         if (orientation == Direction.SOUTH) {
            if (meta == 0) {
               return 2;
            }

            if (meta == 2) {
               return 0;
            }
         } else {
            if (orientation == Direction.WEST) {
               return meta + 1 & 3;
            }

            if (orientation == Direction.EAST) {
               return meta + 3 & 3;
            }
         }
      } else if (blockIn != Registry.blockStoneStairs && blockIn != Registry.blockOakStairs && blockIn != Registry.blockNetherBrickStairs && blockIn != Registry.blockPurpur && blockIn != Registry.blockSandstoneStairs) {
         // Ladder meta is treated as a horizontal index: SOUTH swaps north and south, and WEST and
         // EAST map each of the four directions as listed.
         if (blockIn == Registry.blockLadder) {
            if (orientation == Direction.SOUTH) {
               if (meta == Direction.NORTH.getHorizontalIndex()) {
                  return Direction.SOUTH.getHorizontalIndex();
               }

               if (meta == Direction.SOUTH.getHorizontalIndex()) {
                  return Direction.NORTH.getHorizontalIndex();
               }
            } else if (orientation == Direction.WEST) {
               if (meta == Direction.NORTH.getHorizontalIndex()) {
                  return Direction.WEST.getHorizontalIndex();
               }

               if (meta == Direction.SOUTH.getHorizontalIndex()) {
                  return Direction.EAST.getHorizontalIndex();
               }

               if (meta == Direction.WEST.getHorizontalIndex()) {
                  return Direction.NORTH.getHorizontalIndex();
               }

               if (meta == Direction.EAST.getHorizontalIndex()) {
                  return Direction.SOUTH.getHorizontalIndex();
               }
            } else if (orientation == Direction.EAST) {
               if (meta == Direction.NORTH.getHorizontalIndex()) {
                  return Direction.EAST.getHorizontalIndex();
               }

               if (meta == Direction.SOUTH.getHorizontalIndex()) {
                  return Direction.WEST.getHorizontalIndex();
               }

               if (meta == Direction.WEST.getHorizontalIndex()) {
                  return Direction.NORTH.getHorizontalIndex();
               }

               if (meta == Direction.EAST.getHorizontalIndex()) {
                  return Direction.SOUTH.getHorizontalIndex();
               }
            }
         } else if (blockIn == Registry.blockCoralBlock) {
            if (orientation == Direction.SOUTH) {
               if (meta == 3) {
                  return 4;
               }

               if (meta == 4) {
                  return 3;
               }
            } else if (orientation == Direction.WEST) {
               if (meta == 3) {
                  return 1;
               }

               if (meta == 4) {
                  return 2;
               }

               if (meta == 2) {
                  return 3;
               }

               if (meta == 1) {
                  return 4;
               }
            } else if (orientation == Direction.EAST) {
               if (meta == 3) {
                  return 2;
               }

               if (meta == 4) {
                  return 1;
               }

               if (meta == 2) {
                  return 3;
               }

               if (meta == 1) {
                  return 4;
               }
            }
         } else if (blockIn != Registry.blockDaylightSensor && !(blockIn instanceof FacingBlock)) {
            // These use horizontal indexes. SOUTH rotates north or south with rotateY, while WEST
            // and EAST use fixed tables.
            if (blockIn == Registry.itemBucket || blockIn == Registry.blockEndPortalFrame || blockIn == Registry.blockLever || blockIn == Registry.blockDispenser) {
               if (orientation == Direction.SOUTH) {
                  if (meta == Direction.NORTH.getHorizontalIndex() || meta == Direction.SOUTH.getHorizontalIndex()) {
                     return Direction.fromHorizontalIndex(meta).rotateY().getHorizontalIndex();
                  }
               } else if (orientation == Direction.WEST) {
                  if (meta == Direction.NORTH.getHorizontalIndex()) {
                     return Direction.WEST.getHorizontalIndex();
                  }

                  if (meta == Direction.SOUTH.getHorizontalIndex()) {
                     return Direction.EAST.getHorizontalIndex();
                  }

                  if (meta == Direction.WEST.getHorizontalIndex()) {
                     return Direction.NORTH.getHorizontalIndex();
                  }

                  if (meta == Direction.EAST.getHorizontalIndex()) {
                     return Direction.SOUTH.getHorizontalIndex();
                  }
               } else if (orientation == Direction.EAST) {
                  if (meta == Direction.NORTH.getHorizontalIndex()) {
                     return Direction.EAST.getHorizontalIndex();
                  }

                  if (meta == Direction.SOUTH.getHorizontalIndex()) {
                     return Direction.WEST.getHorizontalIndex();
                  }

                  if (meta == Direction.WEST.getHorizontalIndex()) {
                     return Direction.NORTH.getHorizontalIndex();
                  }

                  if (meta == Direction.EAST.getHorizontalIndex()) {
                     return Direction.SOUTH.getHorizontalIndex();
                  }
               }
            }
         } else {
            // Here meta is read as a full direction index with fromIndex and written back with
            // getIndex, unlike the horizontal-index branches.
            Direction facing = Direction.fromIndex(meta);
            if (orientation == Direction.SOUTH) {
               if (facing == Direction.SOUTH || facing == Direction.NORTH) {
                  return facing.rotateY().getIndex();
               }
            } else if (orientation == Direction.WEST) {
               if (facing == Direction.NORTH) {
                  return Direction.WEST.getIndex();
               }

               if (facing == Direction.SOUTH) {
                  return Direction.EAST.getIndex();
               }

               if (facing == Direction.WEST) {
                  return Direction.NORTH.getIndex();
               }

               if (facing == Direction.EAST) {
                  return Direction.SOUTH.getIndex();
               }
            } else if (orientation == Direction.EAST) {
               if (facing == Direction.NORTH) {
                  return Direction.EAST.getIndex();
               }

               if (facing == Direction.SOUTH) {
                  return Direction.WEST.getIndex();
               }

               if (facing == Direction.WEST) {
                  return Direction.NORTH.getIndex();
               }

               if (facing == Direction.EAST) {
                  return Direction.SOUTH.getIndex();
               }
            }
         }
      } else if (orientation == Direction.SOUTH) {
         if (meta == 2) {
            return 3;
         }

         if (meta == 3) {
            return 2;
         }
      } else if (orientation == Direction.WEST) {
         if (meta == 0) {
            return 2;
         }

         if (meta == 1) {
            return 3;
         }

         if (meta == 2) {
            return 0;
         }

         if (meta == 3) {
            return 1;
         }
      } else if (orientation == Direction.EAST) {
         if (meta == 0) {
            return 2;
         }

         if (meta == 1) {
            return 3;
         }

         if (meta == 2) {
            return 1;
         }

         if (meta == 3) {
            return 0;
         }
      }

      return meta;
   }

   /**
    * Writes edgeState on any cell that lies on a min or max bound and centerState everywhere else.
    * With nonAirOnly, cells outside the box read as air through getBlockStateAt and are skipped
    * before placeBlock would clip them anyway.
    */
   protected void fillHollowBox(World world, BoundingBox structurePieceBoundingBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState2 edgeState, BlockState2 centerState, boolean nonAirOnly) {
      for(int i = minY; i <= maxY; ++i) {
         for(int j = minX; j <= maxX; ++j) {
            for(int k = minZ; k <= maxZ; ++k) {
               if (!nonAirOnly || getBlockStateAt(world, j, i, k, structurePieceBoundingBox).getBlock().getMaterial() != Material.AIR) {
                  if (i != minY && i != maxY && j != minX && j != maxX && k != minZ && k != maxZ) {
                     placeBlock(world, centerState, j, i, k, structurePieceBoundingBox);
                  } else {
                     placeBlock(world, edgeState, j, i, k, structurePieceBoundingBox);
                  }
               }
            }
         }
      }

   }

   /**
    * Shifts the piece by delegating to boundingBox.move. All later transforms use the shifted
    * corners.
    */
   public void move(int i, int y, int j) {
      boundingBox.move(i, y, j);
   }

   /**
    * Horizontal terms are normalized around the midpoint. For example, with minX 0 and maxX 4, f
    * is 5 and f3 is 2.5, so j=0 gives -1.0 and j=4 gives 0.6. The vertical term f5 runs from 0 at
    * minY toward 1 and is never negative, so the shape is a dome with a flat base at minY. A cell
    * is placed when the sum of squares is at most 1.05.
    */
   protected void fillEllipsoid(World world, BoundingBox structurePieceBoundingBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState2 state, boolean nonAirOnly) {
      float f = (float)(maxX - minX + 1);
      float f1 = (float)(maxY - minY + 1);
      float f2 = (float)(maxZ - minZ + 1);
      float f3 = (float)minX + f / 2.0F;
      float f4 = (float)minZ + f2 / 2.0F;

      for(int i = minY; i <= maxY; ++i) {
         float f5 = (float)(i - minY) / f1;

         for(int j = minX; j <= maxX; ++j) {
            float f6 = ((float)j - f3) / (f * 0.5F);

            for(int k = minZ; k <= maxZ; ++k) {
               float f7 = ((float)k - f4) / (f2 * 0.5F);
               if ((!nonAirOnly || getBlockStateAt(world, j, i, k, structurePieceBoundingBox).getBlock().getMaterial() != Material.AIR) && f6 * f6 + f5 * f5 + f7 * f7 <= 1.05F) {
                  placeBlock(world, state, j, i, k, structurePieceBoundingBox);
               }
            }
         }
      }

   }

   /**
    * Called last by load, after the base fields are restored.
    */
   protected abstract void readAdditional(CompoundTag tagCompound);

   /**
    * boundingBox is replaced only when its key is present; otherwise the current box is kept. An
    * orientation of -1 decodes to null, the same encoding createTag writes. componentType follows,
    * then readAdditional.
    */
   public void load(World worldIn, CompoundTag tagCompound) {
      if (tagCompound.containsKey(AbilityKeys.strings[0x27fa & ~0x3c01])) {
         boundingBox = new BoundingBox(tagCompound.getIntArray(AbilityKeys.strings[0x3fa & ~0x6c05]));
      }

      int i = tagCompound.getInt(AbilityKeys.strings[0x1365 & ~0x7202]);
      orientation = i == -1 ? null : Direction.fromIndex(i);
      componentType = tagCompound.getInt(AbilityKeys.strings[~0x5c04 & 0x43ff]);
      readAdditional(tagCompound);
   }

   /**
    * Returns false without writing if the position is outside the box or already holds
    * Registry.blockCauldron. Loot is added only when the block entity is a ChestTileEntity.
    */
   protected boolean placeLootBlock(World world, BoundingBox structurePieceBoundingBox, Random rand, int x, int y, int z, List<WeightedStackEntry> list, int max) {
      PackedVec3 pos = new PackedVec3(transformX(x, z), transformY(y), transformZ(x, z));
      if (structurePieceBoundingBox.contains(pos) && world.getBlockStateAt(pos).getBlock() != Registry.blockCauldron) {
         BlockState2 iblockstate = Registry.blockCauldron.getDefaultState();
         world.setBlockState(pos, iblockstate, 2);
         TileEntity tileEntity = world.getBlockEntityAt(pos);
         // Only a ChestTileEntity receives loot; any other block entity at the spot is left
         // unfilled while the method still returns true.
         if (tileEntity instanceof ChestTileEntity) {
            WeightedStackEntry.distributeStacks(rand, list, (ChestTileEntity) tileEntity, max);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Writes Registry.blockAir's default state into every cell of the inclusive range,
    * clipped to the box.
    */
   protected void clearBox(World world, BoundingBox structurePieceBoundingBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
      for(int i = minY; i <= maxY; ++i) {
         for(int j = minX; j <= maxX; ++j) {
            for(int k = minZ; k <= maxZ; ++k) {
               placeBlock(world, Registry.blockAir.getDefaultState(), j, i, k, structurePieceBoundingBox);
            }
         }
      }

   }

   /**
    * Built from boundingBox.toPacked() into a new PackedVec3, so boundingBox must be non-null.
    */
   public PackedVec3 getOrigin() {
      return new PackedVec3(boundingBox.toPacked());
   }

   /**
    * Only the start is checked against the box. From there it writes air upward while the cell is
    * not air and y is below 255, stopping at the first air. For example, a solid column from y=253
    * clears 253 and 254, then stops at 255.
    */
   protected void fillColumnUp(World world, int x, int y, int z, BoundingBox structurePieceBoundingBox) {
      PackedVec3 pos = new PackedVec3(transformX(x, z), transformY(y), transformZ(x, z));
      if (structurePieceBoundingBox.contains(pos)) {
         while(!world.isAirBlock(pos) && pos.getY() < 255) {
            world.setBlockState(pos, Registry.blockAir.getDefaultState(), 2);
            pos = pos.up();
         }
      }
   }

   /**
    * For each cell that passes the skipAir test, prepare must run before getState, because it
    * receives the local coordinates and a flag that is true on any boundary face. Cells skipped
    * for air never call prepare, so the decorator's random draws depend on world content.
    */
   protected void fillWithDecorator(World world, BoundingBox structurePieceBox, int minX, int yMin, int zMin, int xMax, int yMax, int zMax, boolean skipAir, Random random, BlockDecorator decorator) {
      for(int i = yMin; i <= yMax; ++i) {
         for(int j = minX; j <= xMax; ++j) {
            for(int k = zMin; k <= zMax; ++k) {
               if (!skipAir || getBlockStateAt(world, j, i, k, structurePieceBox).getBlock().getMaterial() != Material.AIR) {
                  decorator.prepare(random, j, i, k, i == yMin || i == yMax || j == minX || j == xMax || k == zMin || k == zMax);
                  placeBlock(world, decorator.getState(), j, i, k, structurePieceBox);
               }
            }
         }
      }

   }

   /**
    * Common writer for the fill helpers: it transforms once, drops any cell outside the given box
    * and writes with flag 2.
    */
   protected void placeBlock(World world, BlockState2 state, int x, int y, int z, BoundingBox structurePieceBoundingBox) {
      PackedVec3 pos = new PackedVec3(transformX(x, z), transformY(y), transformZ(x, z));
      if (structurePieceBoundingBox.contains(pos)) {
         world.setBlockState(pos, state, 2);
      }
   }
   
   /**
    * Does nothing by default; subclasses use it to add further pieces to listIn.
    */
   public void addChildren(StructurePiece componentIn, List<StructurePiece> listIn, Random rand) {
   }

   /**
    * Writes the registry name (its key comes from StringTableQ), the box, the orientation with -1
    * for null, and componentType, then calls writeAdditional on the same tag.
    */
   public CompoundTag createTag() {
      CompoundTag nbttagcompound = new CompoundTag();
      nbttagcompound.putString(StringTableQ.strings[0xe0 & ~0x7f17], StructureRegistry.getName(this));
      nbttagcompound.put(AbilityKeys.strings[0x17fe & ~0x5405], boundingBox.toTag());
      nbttagcompound.putInt(AbilityKeys.strings[0x1e5 & ~0x5e98], orientation == null ? -1 : orientation.getIndex());
      nbttagcompound.putInt(AbilityKeys.strings[~0x6804 & 0x43fb], componentType);
      writeAdditional(nbttagcompound);
      return nbttagcompound;
   }
}
