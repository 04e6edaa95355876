package unnamed;

/**
 * Draws water and lava blocks (render type 1) into a chunk's buffer: a top surface whose four
 * corners follow the fluid levels around them, textured with the still sprite or, where the fluid
 * flows, with the flow sprite turned along the flow; a bottom face; and the sides that face
 * something other than the same fluid.
 */
public class EntityRenderer {
   /** Still and flowing sprites of each fluid, taken from the block atlas. */
   private final ModelReference[] lavaSprites = new ModelReference[2];
   private final ModelReference[] waterSprites = new ModelReference[2];

   public EntityRenderer() {
      this.clearCache();
   }

   /** Picks up the fluid sprites of the current atlas again; needed after every resource reload. */
   public void clearCache() {
      TextureMap atlas = GameClient.getInstance().getTextureMap();
      this.lavaSprites[0] = atlas.resolve(ShaderStrings.strings[0x381]);
      this.lavaSprites[1] = atlas.resolve(StringTable2.strings[0x15]);
      this.waterSprites[0] = atlas.resolve(ShaderStrings.strings[0x382]);
      this.waterSprites[1] = atlas.resolve(StringTable2.strings[0x16]);
   }

   public boolean renderBlock(WorldView world, BlockState2 state, BlockPos pos, VertexBuilder buffer) {
      CropBlock2 fluid = (CropBlock2) state.getBlock();
      Material material = fluid.getMaterial();
      ModelReference[] sprites = material == Material.FIRE ? this.lavaSprites : this.waterSprites;
      int color = fluid.getColorMultiplier(world, pos, 0);
      float red = (color >> 16 & 255) / 255.0F;
      float green = (color >> 8 & 255) / 255.0F;
      float blue = (color & 255) / 255.0F;
      int light = fluid.getOpacity(world, pos);
      int sky = light >> 16 & 65535;
      int block = light & 65535;
      double x = pos.getX();
      double y = pos.getY();
      double z = pos.getZ();
      boolean rendered = false;

      // Corner heights, named by their x and z offsets.
      float h00 = this.cornerHeight(world, pos, material);
      float h01 = this.cornerHeight(world, pos.south(), material);
      float h11 = this.cornerHeight(world, pos.south().offset(1, 0, 0), material);
      float h10 = this.cornerHeight(world, pos.offset(1, 0, 0), material);

      if (fluid.isSideSolid(world, pos.up(), Direction.UP)) {
         rendered = true;
         double angle = CropBlock2.getFlowAngle(world, new PackedVec3(pos), material);
         ModelReference sprite = angle > -999.0D ? sprites[1] : sprites[0];
         if (angle < -999.0D) {
            angle = 0.0D;
         }
         // The texture is turned about the centre of the face; a flow sprite uses only its
         // middle half so the turn never leaves the sprite.
         float radius = angle > 0.0D || sprite == sprites[1] ? 4.0F : 8.0F;
         float sin = MathHelper.sin((float) angle) * radius;
         float cos = MathHelper.cos((float) angle) * radius;
         float u00 = sprite.uAt(8.0F - cos - sin);
         float v00 = sprite.vAt(8.0F - cos + sin);
         float u01 = sprite.uAt(8.0F - cos + sin);
         float v01 = sprite.vAt(8.0F + cos + sin);
         float u11 = sprite.uAt(8.0F + cos + sin);
         float v11 = sprite.vAt(8.0F + cos - sin);
         float u10 = sprite.uAt(8.0F + cos - sin);
         float v10 = sprite.vAt(8.0F - cos - sin);
         this.vertex(buffer, x, y + h00, z, red, green, blue, u00, v00, sky, block);
         this.vertex(buffer, x, y + h01, z + 1.0D, red, green, blue, u01, v01, sky, block);
         this.vertex(buffer, x + 1.0D, y + h11, z + 1.0D, red, green, blue, u11, v11, sky, block);
         this.vertex(buffer, x + 1.0D, y + h10, z, red, green, blue, u10, v10, sky, block);
         // The same surface seen from below, for a player under the fluid.
         this.vertex(buffer, x, y + h00, z, red, green, blue, u00, v00, sky, block);
         this.vertex(buffer, x + 1.0D, y + h10, z, red, green, blue, u10, v10, sky, block);
         this.vertex(buffer, x + 1.0D, y + h11, z + 1.0D, red, green, blue, u11, v11, sky, block);
         this.vertex(buffer, x, y + h01, z + 1.0D, red, green, blue, u01, v01, sky, block);
      }

      if (fluid.isSideSolid(world, pos.down(), Direction.DOWN)) {
         rendered = true;
         ModelReference sprite = sprites[0];
         float shade = 0.5F;
         this.vertex(buffer, x, y, z + 1.0D, red * shade, green * shade, blue * shade, sprite.getLeft(), sprite.getBottom(), sky, block);
         this.vertex(buffer, x, y, z, red * shade, green * shade, blue * shade, sprite.getLeft(), sprite.getTop(), sky, block);
         this.vertex(buffer, x + 1.0D, y, z, red * shade, green * shade, blue * shade, sprite.getRight(), sprite.getTop(), sky, block);
         this.vertex(buffer, x + 1.0D, y, z + 1.0D, red * shade, green * shade, blue * shade, sprite.getRight(), sprite.getBottom(), sky, block);
      }

      // North, south, west and east: each side runs from its first corner to its second, seen
      // from outside, and is shaded a little darker than the top (x sides more than z sides).
      double[][] sides = {
            {0.0D, 0.0D, 1.0D, 0.0D, h00, h10},
            {1.0D, 1.0D, 0.0D, 1.0D, h11, h01},
            {0.0D, 1.0D, 0.0D, 0.0D, h01, h00},
            {1.0D, 0.0D, 1.0D, 1.0D, h10, h11}};
      Direction[] facings = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
      ModelReference sprite = sprites[1];
      for (int i = 0; i < 4; ++i) {
         if (!fluid.isSideSolid(world, pos.step(facings[i]), facings[i])) {
            continue;
         }
         rendered = true;
         double[] side = sides[i];
         float shade = i < 2 ? 0.8F : 0.6F;
         float top1 = (float) side[4];
         float top2 = (float) side[5];
         float u1 = sprite.uAt(0.0D);
         float u2 = sprite.uAt(8.0D);
         float vTop1 = sprite.vAt((1.0F - top1) * 8.0F);
         float vTop2 = sprite.vAt((1.0F - top2) * 8.0F);
         float vBottom = sprite.vAt(8.0D);
         this.vertex(buffer, x + side[0], y + top1, z + side[1], red * shade, green * shade, blue * shade, u1, vTop1, sky, block);
         this.vertex(buffer, x + side[2], y + top2, z + side[3], red * shade, green * shade, blue * shade, u2, vTop2, sky, block);
         this.vertex(buffer, x + side[2], y, z + side[3], red * shade, green * shade, blue * shade, u2, vBottom, sky, block);
         this.vertex(buffer, x + side[0], y, z + side[1], red * shade, green * shade, blue * shade, u1, vBottom, sky, block);
      }
      return rendered;
   }

   private void vertex(VertexBuilder buffer, double x, double y, double z, float red, float green, float blue, float u, float v, int sky, int block) {
      buffer.addVertex(x, y, z).setColor(red, green, blue, 1.0F).setTexCoord(u, v).setLightmap(sky, block).nextVertex();
   }

   /**
    * The surface height at the corner shared by the block at pos and its neighbours to the north,
    * west and north-west: full when the fluid fills any of them from above, else the average
    * level of those of them holding the fluid, a source counting ten times.
    */
   private float cornerHeight(WorldView world, BlockPos pos, Material material) {
      float depthSum = 0.0F;
      int weight = 0;
      BlockPos[] columns = {pos, pos.north(), pos.offset(-1, 0, 0), pos.north().offset(-1, 0, 0)};
      for (BlockPos column : columns) {
         if (world.getBlockStateAt(column.up()).getBlock().getMaterial() == material) {
            return 1.0F;
         }
         BlockState2 state = world.getBlockStateAt(column);
         if (state.getBlock().getMaterial() == material) {
            int level = state.getValue(CropBlock2.AGE);
            float depth = CropBlock2.getGrowthFraction(level);
            if (level >= 8 || level == 0) {
               depthSum += depth * 10.0F;
               weight += 10;
            }
            depthSum += depth;
            ++weight;
         } else if (!state.getBlock().getMaterial().isSolid()) {
            depthSum += 1.0F;
            ++weight;
         }
      }
      return weight == 0 ? 0.0F : 1.0F - depthSum / weight;
   }
}
