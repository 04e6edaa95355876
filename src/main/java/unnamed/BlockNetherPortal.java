/*
 * A portal block with an X or Z axis that creates, checks and describes portals through
 * PortalSize. tryCreatePortal fills a valid empty frame, and neighborChanged removes the block
 * once the frame for its own axis is invalid or not completely filled. createPortalIfValid returns
 * a PatternMatch over the interior turned toward the least obstructed side. It drops nothing, has
 * no collision box, renders invisible and stores its axis as meta 1 for X and 2 for Z.
 */
package unnamed;

import com.google.common.cache.LoadingCache;

import java.util.Random;

public class BlockNetherPortal extends ConnectingBlock {
   /**
    * Only X and Z are allowed values.
    */
   public static final EnumProperty<Axis> AXIS = EnumProperty.create(DialogMessages.strings[0x69f & 0x1aa2], Axis.class, new Axis[]{Axis.X, Axis.Z});

   @Override
   public int quantityDropped(Random random) {
      return 0;
   }

   @Override
   public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
      // Only entities that neither ride nor carry another entity pass the position to
      // handlePortalCollision.
      if(entity.ridingEntity == null && entity.riderEntity == null) {
         entity.handlePortalCollision(new PackedVec3(pos));
      }

   }

   public PatternMatch createPortalIfValid(World world, BlockPos pos) {
      // axis always holds the axis other than the one of the PortalSize in use; it feeds
      // Direction.fromFacingAxis below.
      Axis axis = Axis.Z;
      PortalSize portalsize = new PortalSize(world, pos, Axis.X);
      // One cache serves every PatternMatch built here, including the fallback.
      LoadingCache<BlockPos, BlockInfo> loadingcache = BlockPattern.createCache(world, true);
      if(!portalsize.isValid()) {
         axis = Axis.X;
         portalsize = new PortalSize(world, pos, Axis.Z);
      }

      if(!portalsize.isValid()) {
         // With neither frame valid, a 1 by 1 match at pos facing NORTH is returned instead of
         // null.
         return new PatternMatch(pos, Direction.NORTH, Direction.UP, loadingcache, 1, 1);
      } else {
         // Count obstructed blocks in front of the portal for each facing
         int[] aint = new int[FacingAxis.values().length];
         // direction is widthDirection turned counter-clockwise; it decides which end of the top
         // row anchors each candidate.
         Direction direction = portalsize.widthDirection.rotateYCCW();
         // PortalSize stacks rows with offsetUp, so height - 1 here reaches the top row of the
         // first column.
         PackedVec3 pos1 = portalsize.bottomLeft.offsetUp(portalsize.getHeight() - 1);

         for(FacingAxis facingdirection$axis : FacingAxis.values()) {
            // The anchor is pos1 when the facing axis equals direction's axis, else the far end of
            // the top row, width - 1 steps along widthDirection. Depth 1 samples the layer in
            // front.
            PatternMatch blockpattern = new PatternMatch(direction.getFacingAxis() == facingdirection$axis?pos1:pos1.scaledOffset(portalsize.widthDirection, portalsize.getWidth() - 1), Direction.fromFacingAxis(facingdirection$axis, axis), Direction.UP, loadingcache, portalsize.getWidth(), portalsize.getHeight());

            for(int i = 0; i < portalsize.getWidth(); ++i) {
               for(int j = 0; j < portalsize.getHeight(); ++j) {
                  BlockInfo info = blockpattern.getBlockInfo(i, j, 1);
                  // Null states and air do not count as obstructions.
                  if(info.getBlockState() != null && info.getBlockState().getBlock().getMaterial() != Material.AIR) {
                     ++aint[facingdirection$axis.ordinal()];
                  }
               }
            }
         }

         // Pick the facing with the fewest obstructions
         FacingAxis facingdirection$axis1 = FacingAxis.X;

         for(FacingAxis facingdirection$axis2 : FacingAxis.values()) {
            // Strict less-than keeps the current choice on ties, so equal counts leave
            // FacingAxis.X selected.
            if(aint[facingdirection$axis2.ordinal()] < aint[facingdirection$axis1.ordinal()]) {
               facingdirection$axis1 = facingdirection$axis2;
            }
         }

         // Rebuilds the match with the same anchor rule for the chosen facing.
         return new PatternMatch(direction.getFacingAxis() == facingdirection$axis1?pos1:pos1.scaledOffset(portalsize.widthDirection, portalsize.getWidth() - 1), Direction.fromFacingAxis(facingdirection$axis1, axis), Direction.UP, loadingcache, portalsize.getWidth(), portalsize.getHeight());
      }
   }

   public boolean tryCreatePortal(World world, BlockPos pos) {
      PortalSize portalsize = new PortalSize(world, pos, Axis.X);
      // A frame is filled only if valid and empty of portal blocks; X is tried before Z.
      if(portalsize.isValid() && portalsize.portalBlockCount == 0) {
         portalsize.placePortalBlocks();
         return true;
      } else {
         PortalSize portalsize1 = new PortalSize(world, pos, Axis.Z);
         if(portalsize1.isValid() && portalsize1.portalBlockCount == 0) {
            portalsize1.placePortalBlocks();
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      // Only the low two bits matter: 2 gives Z, anything else X. Meta 6 gives 6 & 3 = 2, so Z.
      return this.getDefaultState().withProperty(AXIS, (meta & 3) == 2?Axis.Z:Axis.X);
   }

   @Override
   public Item getPickItem(World world, BlockPos pos) {
      return null;
   }

   @Override
   public BlockRenderType getRenderType() {
      return BlockRenderType.INVISIBLE;
   }

   public static int getMetaFromAxis(Axis axis) {
      // Any other axis gives 0, which getStateFromMeta reads as X.
      return axis == Axis.X?1:(axis == Axis.Z?2:0);
   }

   @Override
   public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
      super.updateTick(world, pos, state, random);
      // Per random tick the chance is the difficulty id out of 2000, so id 2 gives 2 in 2000, on a
      // surface world with the game rule enabled.
      if(world.dimension.isSurfaceWorld() && world.getGameRules().getBoolean(DialogMessages.strings[0x24cf & ~0x6f30]) && random.nextInt(2000) < world.getDifficulty().getId()) {
         int i = pos.getY();
         BlockPos blockpos1;

         // Steps down from pos until a solid block is reached or Y is no longer above 0.
         for(blockpos1 = pos; !World.canBlockBeSupported(world, blockpos1) && blockpos1.getY() > 0; blockpos1 = blockpos1.down()) {
            ;
         }

         // i is the starting Y. An entity of registry id 57 is placed 1.1 above the found block,
         // only if the block above it is not a normal cube.
         if(i > 0 && !world.getBlockStateAt(blockpos1.up()).getBlock().isBlockNormalCube()) {
            Entity entity = EntityRegistry.create(world, 57, blockpos1.getX() + 0.5D, blockpos1.getY() + 1.1D, blockpos1.getZ() + 0.5D);
            if(entity != null) {
               // create may return null; a created entity starts with its default portal cooldown.
               entity.portalCooldown = entity.getDefaultPortalCooldown();
            }
         }
      }

   }

   @Override
   public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
      Axis axis = world.getBlockStateAt(pos).getValue(AXIS);
      float f = 0.125F;
      float f1 = 0.125F;
      // Along the axis the half-extent is 0.5, across it 0.125, so X gives x 0 to 1 and z 0.375 to
      // 0.625.
      if(axis == Axis.X) {
         f = 0.5F;
      }

      if(axis == Axis.Z) {
         f1 = 0.5F;
      }

      this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f1, 0.5F + f, 1.0F, 0.5F + f1);
   }

   public BlockNetherPortal() {
      // Random ticking is enabled so updateTick can run.
      super(Material.AIR_DESTROY, false);
      this.setDefaultState(stateDefinition.getDefaultState().withProperty(AXIS, Axis.X));
      this.setTickRandomly(true);
   }

   @Override
   public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
      return null;
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return getMetaFromAxis(state.getValue(AXIS));
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, AXIS);
   }

   @Override
   public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
      Axis axis = null;
      BlockState2 iblockstate = world.getBlockStateAt(pos);
      // For a portal block at pos, sides across its axis are rejected first: Z keeps only EAST or
      // WEST, X only NORTH or SOUTH.
      if(world.getBlockStateAt(pos).getBlock() == this) {
         axis = iblockstate.getValue(AXIS);
         if(axis == null) {
            return false;
         }

         if(axis == Axis.Z && side != Direction.EAST && side != Direction.WEST) {
            return false;
         }

         if(axis == Axis.X && side != Direction.SOUTH && side != Direction.NORTH) {
            return false;
         }
      }

      // Each flag is true when the neighbour on that side is a portal and the block two steps out
      // is not, making that neighbour the last portal in that direction.
      boolean flag = world.getBlockStateAt(pos.west()).getBlock() == this && world.getBlockStateAt(pos.offsetWest(2)).getBlock() != this;
      boolean flag1 = world.getBlockStateAt(pos.east()).getBlock() == this && world.getBlockStateAt(pos.offsetEast(2)).getBlock() != this;
      boolean flag2 = world.getBlockStateAt(pos.north()).getBlock() == this && world.getBlockStateAt(pos.offsetNorth(2)).getBlock() != this;
      boolean flag3 = world.getBlockStateAt(pos.south()).getBlock() == this && world.getBlockStateAt(pos.offsetSouth(2)).getBlock() != this;
      boolean flag4 = flag || flag1 || axis == Axis.X;
      boolean flag5 = flag2 || flag3 || axis == Axis.Z;
      // flag4 (a portal neighbour west or east, or axis X) permits WEST/EAST. flag5 (a neighbour
      // north or south, or axis Z) permits NORTH/SOUTH.
      return flag4 && side == Direction.WEST || flag4 && side == Direction.EAST || flag5 && side == Direction.NORTH || flag5 && side == Direction.SOUTH;
   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
      if(random.nextInt(100) == 0) {
         world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, DialogMessages.strings[0x34d & 0x63fd], 0.5F, random.nextFloat() * 0.4F + 0.8F, false);
      }

      // Four particles per display tick.
      for(int i = 0; i < 4; ++i) {
         double d0 = (double) pos.getX() + random.nextFloat();
         double d1 = (double) pos.getY() + random.nextFloat();
         double d2 = (double) pos.getZ() + random.nextFloat();
         // Random velocities fall within plus or minus 0.25 on each axis.
         double d3 = (random.nextFloat() - 0.5D) * 0.5D;
         double d4 = (random.nextFloat() - 0.5D) * 0.5D;
         double d5 = (random.nextFloat() - 0.5D) * 0.5D;
         // j is -1 or 1, choosing which side of the centre the particle starts on.
         int j = random.nextInt(2) * 2 - 1;
         // With a portal block west or east, particles sit at z 0.5 ± 0.25 and move along z at
         // up to 2. Otherwise the same is done along x.
         if(world.getBlockStateAt(pos.west()).getBlock() == this || world.getBlockStateAt(pos.east()).getBlock() == this) {
            d2 = pos.getZ() + 0.5D + 0.25D * (double) j;
            d5 = (double) (random.nextFloat() * 2.0F * (float) j);
         } else {
            d0 = pos.getX() + 0.5D + 0.25D * (double) j;
            d3 = (double) (random.nextFloat() * 2.0F * (float) j);
         }

         world.spawnParticle(ParticleType.PORTAL, d0, d1, d2, d3, d4, d5, new int[0]);
      }

   }

   @Override
   public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
      Axis axis = state.getValue(AXIS);
      if(axis == Axis.X) {
         PortalSize portalsize1 = new PortalSize(world, pos, Axis.X);
         // Removes this block when the frame is invalid or not completely filled, e.g. a 2 by 3
         // interior holding only 5 portal blocks.
         if(!portalsize1.isValid() || portalsize1.portalBlockCount < portalsize1.width * portalsize1.height) {
            world.setBlockState(pos, Registry.blockAir.getDefaultState());
         }
      } else if(axis == Axis.Z) {
         PortalSize portalsize = new PortalSize(world, pos, Axis.Z);
         if(!portalsize.isValid() || portalsize.portalBlockCount < portalsize.width * portalsize.height) {
            world.setBlockState(pos, Registry.blockAir.getDefaultState());
         }
      }

   }
}
