/*
 * Sets a level on two registry blocks from a settings flag. It then walks every loaded, non-empty
 * chunk within 512 chunks of the focus entity on each horizontal axis. In every column it asks the
 * world to mark a light range from the lowest block of the WATER_DECOR material up to the column's
 * top position. The number of columns marked is logged, with wording that depends on whether the
 * call runs on the main thread.
 */
package unnamed;

public class ChunkRepairer
{
    public static void repair(final OptionsStore gameSettings, final World world) {
        if (gameSettings != null) {
            int level = 3;
            if (gameSettings.showMinimap) {
                level = 1;
            }
            BlockHelper.setLevel(Registry.blockNetherBrick, level);
            BlockHelper.setLevel(Registry.blockFlowingWater, level);
        }
        if (world != null) {
            final ChunkGenerator generator = world.getChunkSource();
            if (generator != null) {
                final Entity currentFocus = DisplayHelper.getGame().getCurrentFocus();
                if (currentFocus != null) {
                    // Integer division truncates toward zero, so posX -20 gives chunk -1 but -5
                    // gives chunk 0; the wide window around the centre still covers the chunks
                    // nearby.
                    final int chunkX = (int)currentFocus.posX / 16;
                    final int chunkZ = (int)currentFocus.posZ / 16;
                    // The upper bounds are exclusive, so the window is 1024 by 1024 chunks.
                    final int minChunkX = chunkX - 512;
                    final int maxChunkX = chunkX + 512;
                    final int minChunkZ = chunkZ - 512;
                    final int maxChunkZ = chunkZ + 512;
                    int count = 0;
                    int j = minChunkX;
                    while (j < maxChunkX) {
                        for (int k = minChunkZ; k < maxChunkZ; ++k) {
                            // hasChunk is checked first, so only chunks the source already holds
                            // are fetched.
                            if (generator.hasChunk(j, k)) {
                                final Chunk chunk = generator.getChunk(j, k);
                                if (chunk != null && !(chunk instanceof EmptyChunk)) {
                                    final int startX = j << 4;
                                    final int startZ = k << 4;
                                    final int endX = startX + 16;
                                    final int endZ = startZ + 16;
                                    // Two mutable positions are allocated per chunk and reused for
                                    // every column and block in it.
                                    final PositionedBlockPos columnPos = new PositionedBlockPos(0, 0, 0);
                                    final PositionedBlockPos blockPos = new PositionedBlockPos(0, 0, 0);
                                    int x = startX;
                                    while (x < endX) {
                                        for (int z = startZ; z < endZ; ++z) {
                                            columnPos.setPosition(x, 0, z);
                                            final BlockPos top = world.getTopPos(columnPos);
                                            // Scan the column upwards to the first block of the matching material
                                            for (int y = 0; y < top.getY(); ++y) {
                                                blockPos.setPosition(x, y, z);
                                                if (world.getBlockState(blockPos).getBlock().getMaterial() == Material.WATER_DECOR) {
                                                    // The range runs from the found block's height to
                                                    // the top position; columns with no match are left
                                                    // alone and not counted.
                                                    world.markLightRange(x, z, blockPos.getY(), top.getY());
                                                    ++count;
                                                    break;
                                                }
                                            }
                                        }
                                        ++x;
                                    }
                                }
                            }
                        }
                        ++j;
                    }
                    // Nothing is logged when no column was marked.
                    if (count > 0) {
                        String s = StringTable4.strings[266];
                        if (DisplayHelper.isMainThread()) {
                            s = StringTable4.strings[267];
                        }
                        DisplayHelper.logInfo(StringTable4.strings[268] + s + StringTable4.strings[269] + count + StringTable4.strings[270]);
                    }
                }
            }
        }
    }
}
