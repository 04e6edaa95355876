/*
 * Defines one biome class whose behaviour branches on an integer variant fixed at construction:
 * decorator counts, colours, tree choice, foliage tint, flower choice and decoration. The
 * constructor tunes the inherited decorator and spawn list. decorate then places variant 3's tree
 * grid and extra flowers before handing off to the base decoration, calling getTreeGenerator for
 * each grid cell. createMutatedBiome builds a related biome from this one, chosen by its id.
 */
package unnamed;

import java.util.Random;

public class BiomeVariant extends Biome {

	private final int variant;

	@Override
	protected Biome setColor(int waterColor, boolean mixWithDefault) {
		if (variant == 2) {
			secondaryColor = 0x056621;
			this.color = waterColor;
			if (mixWithDefault) {
				this.secondaryColor = (this.secondaryColor & 0xFEFEFE) >> 1;
			}
			return this;
		}
		return super.setColor(waterColor, mixWithDefault);
	}

	@Override
	public ComplexFeature getTreeGenerator(Random rand) {
		return variant == 3 && rand.nextInt(3) > 0 ? surfaceRare : variant == 2 || rand.nextInt(5) == 0 ? surfaceDefault : defaultTreeFeature;
	}

	@Override
	public int getFoliageColor(BlockPos pos) {
		// Masking each channel's low bit first keeps the halved sum inside its own channel; e.g.
		// 0x808080 gives (0x808080 + 0x28340A) >> 1 = 0xA8B48A >> 1 = 0x545A45.
		int i = super.getFoliageColor(pos);
		// variant 3 blends the base colour halfway towards a fixed tint
		return variant == 3 ? ((i & 0xFEFEFE) + 0x28340A) >> 1 : i;
	}

	@Override
	protected Biome createMutatedBiome(int variant) {
		// The passed variant becomes the new biome's id, and the new biome's variant is fixed at
		// 1. Only the forest id takes this path, with the top of the height range raised by 0.2.
		if (biomeId == forest.biomeId) {
			BiomeVariant biomesurfc = new BiomeVariant(variant, 1);
			biomesurfc.setColorBlend(new ColorBlend(this.minHeight, this.maxHeight + 0.2F));
			biomesurfc.setName(AbilityKeys.strings[0x48df & 0x24c5]);
			biomesurfc.setColor(0x6A7425, true);
			biomesurfc.setWaterColor(0x7DA225);
			return biomesurfc;
		} else {
			// Both birch ids produce BiomeGeneratorMixedTrees; every other id produces BiomeGeneratorDelegating.
			return biomeId != birchForest.biomeId && biomeId != birchForestHills.biomeId ? new BiomeGeneratorDelegating(this, variant, this) : new BiomeGeneratorMixedTrees(this, variant, this);
		}
	}

	public BiomeVariant(int idin, int variantin) {
		// Decorator defaults of 10 trees and 2 grass per chunk are set first so variant 1 can
		// override them. Variant 2 writes its colours straight to the fields and replaces the
		// shared 0.7/0.8 height. Variant 3 gets its trees from the grid in decorate instead.
		super(idin);
		variant = variantin;
		decorator.treesPerChunk = 10;
		decorator.grassPerChunk = 2;
		if (variant == 1) {
			decorator.treesPerChunk = 6;
			decorator.flowersPerChunk = 100;
			decorator.grassPerChunk = 1;
		}
		setWaterColor(0x4EBA31);
		setHeight(0.7F, 0.8F);
		if (variant == 2) {
			secondaryColor = 0x056621;
			color = 0x307444;
			setHeight(0.6F, 0.6F);
		}
		if (variant == 0) {
			creatureSpawns.add(new SpawnEntry(EntityTNT.class, 5, 4, 4));
		}
		if (variant == 3) {
			decorator.treesPerChunk = -999;
		}
	}

	protected static final BigTreeFeature surfaceDesert = new BigTreeFeature(false, true);
	protected static final BigTreeFeature surfaceDefault = new BigTreeFeature(false, false);
	protected static final SurfaceBuilder2 surfaceRare = new SurfaceBuilder2(false);

	@Override
	public void decorate(World worldIn, Random rand, BlockPos pos) {
		int i;
		if (variant == 3) {
			// Variant 3 splits the area into a 4x4 grid of cells 9 to 23 blocks from pos. Cell i
			// places at i*4+9 plus 0..2, so cell 0 covers 9..11 and cell 3 covers 21..23. One cell
			// in twenty gets the gravel feature instead of a tree.
			for (i = 0; i < 4; ++i) {
				for (int j = 0; j < 4; ++j) {
					BlockPos blockpos2 = worldIn.getTopPos(pos.offset(i * 4 + 1 + 8 + rand.nextInt(3), 0, j * 4 + 1 + 8 + rand.nextInt(3)));
					if (rand.nextInt(20) == 0) {
						new GravelFeature().generate(worldIn, rand, blockpos2);
					} else {
						ComplexFeature worldgenerator = getTreeGenerator(rand);
						// reset runs before every generate because the returned generator may be
						// one of the static instances shared by every BiomeVariant.
						worldgenerator.reset();
						if (worldgenerator.generate(worldIn, rand, blockpos2)) {
							worldgenerator.postPlace(worldIn, rand, blockpos2);
						}
					}
				}
			}
		}

		// rand.nextInt(5) - 3 gives -3 to 1 extra flowers, and variant 1 shifts that to -1 to 3; a
		// count of zero or less runs no iterations.
		i = rand.nextInt(5) - 3;

		if (variant == 1) {
			i += 2;
		}

		for (int n = 0; n < i; ++n) {
			int type = rand.nextInt(3);

			if (type == 0) {
				flowerGenerator.setFlowerType(PlantVariant.LILAC);
			} else if (type == 1) {
				flowerGenerator.setFlowerType(PlantVariant.ROSE);
			} else if (type == 2) {
				flowerGenerator.setFlowerType(PlantVariant.PEONY);
			}

			// Each flower gets up to five tries, at x and z 8..23 blocks from pos and a height
			// below the column top plus 32. It stops at the first successful placement.
			for (int attempt = 0; attempt < 5; ++attempt) {
				int dx = rand.nextInt(16) + 8;
				int dz = rand.nextInt(16) + 8;
				int y = rand.nextInt(worldIn.getTopPos(pos.offset(dx, 0, dz)).getY() + 32);

				if (flowerGenerator.place(worldIn, rand, new PackedVec3(pos.getX() + dx, y, pos.getZ() + dz))) {
					break;
				}
			}
		}

		// The base decoration runs after all of the variant-specific placement.
		super.decorate(worldIn, rand, pos);
	}

	@Override
	public BlockState pickFlower(Random rand, BlockPos pos) {
		// Variant 1 picks by position, not by rand. Noise in [-1, 1] is mapped to [0, 1] and
		// capped at 0.9999 so the index stays below the value count; e.g. noise 0.5 lands 0.75 of
		// the way through BlockState.values(). DESERT_FLOWER is swapped for DEFAULT_VARIANT.
		if (variant == 1) {
			double noise = MathHelper.clamp((biomeNoise.sample(pos.getX() / 48.0, pos.getZ() / 48.0) + 1.0) / 2.0, 0.0, 0.9999);
			BlockState plantVariant = BlockState.values()[(int) (noise * BlockState.values().length)];
			return plantVariant == BlockState.DESERT_FLOWER ? BlockState.DEFAULT_VARIANT : plantVariant;
		} else {
			return super.pickFlower(rand, pos);
		}
	}
}
