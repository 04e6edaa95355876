/*
 * Spawns mobs in two ways that share the placement check canSpawn. spawnGroups fills an area with
 * one biome's creature groups, stopping once a random float reaches the biome's spawning chance.
 * spawnCreatures runs a pass around players: it rebuilds the spawnChunks set, derives per-type
 * caps from the chunk count, then tries packs at points chosen by randomSpawnPosition. spawnChunks
 * is the only instance state and is cleared at the start of each pass.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.List;
import java.util.Random;
import java.util.Set;

public final class MobSpawner {
	/**
	 * Equals 289, the chunk count of one 17 by 17 square around a player, so a single isolated
	 * player yields a cap of exactly maxCount.
	 */
	private static final int SPAWN_RADIUS_SQ = (int) Math.pow(17.0D, 2.0D);
	private final Set<ChunkPos> spawnChunks = Sets.newHashSet();

	public static void spawnGroups(World worldIn, Biome biomeIn, int spawnLocationX, int spawnLocationZ, int spawnLocationY, int spawnLocationRadius, Random random) {
		List list = biomeIn.getSpawnableList(EnumCreatureType.CREATURE);

		if (!list.isEmpty()) {
			// Each loop spawns one group, and the chance is rechecked before each, so a chance of
			// 0 or less spawns nothing. The entry is picked with the world's random, not the
			// passed one.
			while (random.nextFloat() < biomeIn.getSpawningChance()) {
				SpawnEntry spawnEntry = (SpawnEntry) WeightedRandom.selectWeightedRandom(worldIn.random, list);
				// Group size is uniform from min to max inclusive; e.g. min 2 and max 4 draw
				// nextInt(3) and give 2, 3 or 4.
				int i = spawnEntry.minGroupCount + random.nextInt(1 + spawnEntry.maxGroupCount - spawnEntry.minGroupCount);
				IEntityLivingData ientitylivingdata = null;
				// Start x lies in [spawnLocationX, spawnLocationX + spawnLocationY) and start z in
				// [spawnLocationZ, spawnLocationZ + spawnLocationRadius). l and i1 keep this
				// origin for re-rolls.
				int j = spawnLocationX + random.nextInt(spawnLocationY);
				int k = spawnLocationZ + random.nextInt(spawnLocationRadius);
				int l = j;
				int i1 = k;

				for (int j1 = 0; j1 < i; ++j1) {
					boolean flag = false;

					// Each member gets up to four tries and moves by -4..4 on each axis after
					// every try, whether or not it spawned.
					for (int k1 = 0; !flag && k1 < 4; ++k1) {
						BlockPos blockpos = worldIn.getTopSolid(new BlockPos(j, 0, k));

						if (canSpawn(EntityCategory.STANDARD, worldIn, blockpos)) {
							TameableEntity entitylivingbase;

							try {
								entitylivingbase = (TameableEntity) spawnEntry.entityClass.getConstructor(
										new Class[]{World.class}).newInstance(new Object[]{worldIn});
							} catch (Exception exception) {
								// A failed reflective construction is logged and the next try
								// begins at the same position, because continue skips the move
								// below.
								exception.printStackTrace();
								continue;
							}

							entitylivingbase.setLocationAndAngles(j + 0.5F, blockpos.getY(), k + 0.5F, random.nextFloat() * 360.0F, 0.0F);
							worldIn.spawnEntity(entitylivingbase);
							// The data returned by onInitialSpawn is passed to the next member, so
							// a whole group shares it.
							ientitylivingdata = entitylivingbase.onInitialSpawn(worldIn.getDifficultyForLocation(new BlockPos(entitylivingbase)), ientitylivingdata);
							flag = true;
						}

						j += random.nextInt(5) - random.nextInt(5);

						// retry around the group origin until the position is back inside the area
						for (k += random.nextInt(5) - random.nextInt(5); j < spawnLocationX || j >= spawnLocationX + spawnLocationY || k < spawnLocationZ || k >= spawnLocationZ + spawnLocationY; k = i1 + random.nextInt(5) - random.nextInt(5)) {
							j = l + random.nextInt(5) - random.nextInt(5);
						}
					}
				}
			}
		}
	}

	/**
	 * Positions outside the world border are always rejected. UNGROUNDED needs liquid here and
	 * below, with no solid cube above.
	 */
	public static boolean canSpawn(EntityCategory placementType, World worldIn, BlockPos pos) {
		if (!worldIn.getWorldBorder().contains(pos)) {
			return false;
		} else {
			Block block = worldIn.getBlockStateAt(pos).getBlock();

			if (placementType == EntityCategory.UNGROUNDED) {
				return block.getMaterial().isReplaceableByFluid() && worldIn.getBlockStateAt(pos.down()).getBlock().getMaterial().isReplaceableByFluid() && !worldIn.getBlockStateAt(pos.up()).getBlock().isNormalCube();
			} else {
				// Other categories need a supportable block below. The position itself must be
				// neither a normal cube nor isReplaceableByFluid, and the block above must not be
				// a normal cube.
				BlockPos blockpos = pos.down();

				if (!World.canBlockBeSupported(worldIn, blockpos)) {
					return false;
				} else {
					Block block1 = worldIn.getBlockStateAt(blockpos).getBlock();
					// Ground spawns refuse a block of bedrock or a barrier below.
					return block1 != Registry.blockBedrock && block1 != Registry.blockBarrier && !block.isNormalCube() && !block.getMaterial().isReplaceableByFluid() && !worldIn.getBlockStateAt(pos.up()).getBlock().isNormalCube();
				}
			}
		}
	}

	public int spawnCreatures(ServerWorld worldIn, boolean spawnHostileMobs, boolean spawnPeacefulMobs, boolean spawnAnimals) {
		// With neither hostile nor peaceful spawning allowed the pass ends at once; spawnAnimals
		// alone never gets past this check.
		if (!spawnHostileMobs && !spawnPeacefulMobs) {
			return 0;
		} else {
			this.spawnChunks.clear();
			int i = 0;

			// i counts chunks in a 17 by 17 square around each non-spectator player. Only inner
			// chunks inside the border enter spawnChunks. An edge or outside chunk is therefore
			// counted again for every player whose square reaches it, while an inner chunk already
			// in the set is not.
			for (PlayerEntity entityplayer : worldIn.players) {
				if (!entityplayer.isSpectator()) {
					int j = MathHelper.floor(entityplayer.posX / 16.0D);
					int k = MathHelper.floor(entityplayer.posZ / 16.0D);
					int l = 8;

					for (int i1 = -l; i1 <= l; ++i1) {
						for (int j1 = -l; j1 <= l; ++j1) {
							// edge chunks count towards the mob cap but are not spawned in
							boolean flag = i1 == -l || i1 == l || j1 == -l || j1 == l;
							ChunkPos chunkPos = new ChunkPos(i1 + j, j1 + k);

							if (!this.spawnChunks.contains(chunkPos)) {
								++i;

								if (!flag && worldIn.getWorldBorder().isInsideBorder(chunkPos)) {
									this.spawnChunks.add(chunkPos);
								}
							}
						}
					}
				}
			}

			int spawnedCount = 0;
			BlockPos spawnPoint = worldIn.getSpawnPoint();

			for (EnumCreatureType enumcreaturetype : EnumCreatureType.values()) {
				// A type runs only when its flags allow it and its current count is at most
				// maxCount * i / 289; e.g. maxCount 70 with two separate players (i = 578) allows
				// up to 140.
				if ((!enumcreaturetype.isPeacefulCreature() || spawnPeacefulMobs) && (enumcreaturetype.isPeacefulCreature() || spawnHostileMobs) && (!enumcreaturetype.isAnimal() || spawnAnimals) && worldIn.countEntities(enumcreaturetype.getCreatureClass()) <= enumcreaturetype.getMaxCount() * i / SPAWN_RADIUS_SQ) {
					chunks:

					for (ChunkPos spawnChunk : this.spawnChunks) {
						BlockPos blockpos = randomSpawnPosition(worldIn, spawnChunk.chunkX, spawnChunk.chunkZ);
						int k1 = blockpos.getX();
						int l1 = blockpos.getY();
						int i2 = blockpos.getZ();

						if (!worldIn.getBlockStateAt(blockpos).getBlock().isNormalCube()) {
							int j2 = 0;

							// Three packs start from the same random point, and each takes four
							// steps of -5..5 on x and z. nextInt(1) is always 0, so the height
							// stays at the chosen y.
							for (int k2 = 0; k2 < 3; ++k2) {
								int l2 = k1;
								int i3 = l1;
								int j3 = i2;
								int k3 = 6;
								SpawnEntry spawnEntry = null;
								IEntityLivingData ientitylivingdata = null;

								for (int l3 = 0; l3 < 4; ++l3) {
									l2 += worldIn.random.nextInt(k3) - worldIn.random.nextInt(k3);
									i3 += worldIn.random.nextInt(1) - worldIn.random.nextInt(1);
									j3 += worldIn.random.nextInt(k3) - worldIn.random.nextInt(k3);
									BlockPos blockpos1 = new BlockPos(l2, i3, j3);
									float f = l2 + 0.5F;
									float f1 = j3 + 0.5F;

									// Points within 24 blocks of a player, or within 24 blocks of
									// the world spawn (576 is 24 squared), are skipped.
									if (!worldIn.isAnyPlayerWithinRange(f, i3, f1, 24.0D) && spawnPoint.squaredDistanceToComponents(f, i3, f1) >= 576.0D) {
										// The entry is picked lazily at the first usable point of
										// a pack; if none is found, that pack ends.
										if (spawnEntry == null) {
											spawnEntry = worldIn.findStructure(enumcreaturetype, blockpos1);

											if (spawnEntry == null) {
												break;
											}
										}

										if (worldIn.isStructureAt(enumcreaturetype, spawnEntry, blockpos1) && canSpawn(EntityCategories.getCategory(spawnEntry.entityClass), worldIn, blockpos1)) {
											TameableEntity entityliving;

											try {
												entityliving = (TameableEntity) spawnEntry.entityClass.getConstructor(
														new Class[]{World.class}).newInstance(new Object[]{worldIn});
											} catch (Exception exception) {
												exception.printStackTrace();
												// A construction failure ends the whole pass and
												// returns what has been counted so far.
												return spawnedCount;
											}

											entityliving.setLocationAndAngles(f, i3, f1, worldIn.random.nextFloat() * 360.0F, 0.0F);

											if (entityliving.isLeashable() && entityliving.isSpawnValid() && entityliving.isNotColliding()) {
												ientitylivingdata = entityliving.onInitialSpawn(worldIn.getDifficultyForLocation(new BlockPos(entityliving)), ientitylivingdata);

												if (entityliving.isNotColliding()) {
													++j2;
													worldIn.spawnEntity(entityliving);
												}

												// j2 counts entities spawned in this chunk across
												// all packs; once it reaches the entity's per-chunk
												// maximum, the loop moves on to the next chunk.
												if (j2 >= entityliving.getMaxSpawnedInChunk()) {
													continue chunks;
												}
											}

											spawnedCount += j2;
										}
									}
								}
							}
						}
					}
				}
			}

			return spawnedCount;
		}
	}

	/**
	 * Picks a random column inside chunk (x, z) and a height from 0 up to, but excluding, the
	 * column height plus one passed through roundUp with 16. When that bound is not positive, it
	 * comes from the chunk's top filled segment plus 15.
	 */
	protected static BlockPos randomSpawnPosition(World worldIn, int x, int z) {
		Chunk chunk = worldIn.getChunkAt(x, z);
		int i = x * 16 + worldIn.random.nextInt(16);
		int j = z * 16 + worldIn.random.nextInt(16);
		int k = MathHelper.roundUp(chunk.getHeightValue(new BlockPos(i, 0, j)) + 1, 16);
		int l = worldIn.random.nextInt(k > 0 ? k : chunk.getTopFilledSegment() + 16 - 1);
		return new BlockPos(i, l, j);
	}
}
