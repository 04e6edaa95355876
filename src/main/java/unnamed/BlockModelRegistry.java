/*
 * Maps block states to models and resolves the texture reference drawn for a state. The
 * constructor creates a ModelLocationMapper and fills it with per-block state mappers and ignored
 * blocks through registerDefaults. rebuildModelMap asks that mapper for a state-to-key map and
 * turns each key into a model from the context, filling modelMap. lookupModel reads modelMap and
 * falls back to the context's default model, and resolveModel builds on lookupModel, swapping in
 * fixed references for some blocks left with the default model. Until rebuildModelMap runs,
 * modelMap is empty and every lookup yields the default model.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class BlockModelRegistry {
	/**
	 * Holds the block-to-mapper registrations and the ignored blocks; rebuildModelMap reads its
	 * built output.
	 */
	private final ModelLocationMapper registry;
	/**
	 * Supplies the default model, the loader used for fixed references and the key-to-model lookup
	 * used when rebuilding.
	 */
	private final ModelRegistry2 context;
	private final Map<BlockState2, ModelSource> modelMap;

	public BlockModelRegistry(ModelRegistry2 context) {
		// Identity map: a state is found only by the same instance, so an equal but distinct state
		// object misses and falls back to the default model.
		this.modelMap = Maps.newIdentityHashMap();
		this.registry = new ModelLocationMapper();
		this.context = context;
		// Runs after registry and context are assigned, because register and registerAll write
		// into registry and the custom mappers receive this instance.
		this.registerDefaults();
	}

	public ModelLocationMapper getRegistry() {
		return this.registry;
	}

	/**
	 * Lookups see a newly added mapper only after the next rebuildModelMap, since lookupModel
	 * reads the prebuilt map and not the mappers.
	 */
	public void register(Block block, StateMapperSource mapper) {
		this.registry.putMapper(block, mapper);
	}

	/**
	 * Gets the model through lookupModel, then decides between a fixed reference and the model's
	 * own texture. Example: an ender chest state with no entry in modelMap receives the ender
	 * chest reference from the loader, while any other block without an entry gets the default
	 * model's texture.
	 */
	public ModelReference resolveModel(BlockState2 state) {
		Block block = state.getBlock();
		ModelSource model = this.lookupModel(state);
		// Blocks without a model of their own fall back to fixed model references
		if (model == null || model == this.context.getDefaultModel()) {
			if (block == Registry.blockWallSign || block == Registry.blockStandingSign || block == Registry.blockCauldron
					|| block == Registry.blockTrappedChest || block == Registry.blockHopper || block == Registry.blockWallBanner) {
				// The signs, cauldron, trapped chest, hopper and wall banner all share this one
				// reference.
				return this.context.getLoader()
						.resolve(ShaderStrings.strings[0x37f & 0x3ff]);
			}

			if (block == Registry.blockEnderChest) {
				return this.context.getLoader()
						.resolve(ShaderStrings.strings[0x33d0 & 0x47a4]);
			}

			// Flowing and still lava resolve to the same reference.
			if (block == Registry.blockFlowingLava || block == Registry.blockLava) {
				return this.context.getLoader()
						.resolve(ShaderStrings.strings[0x13c9 & 0x795]);
			}

			if (block == Registry.blockFlowingWater || block == Registry.blockNetherBrick) {
				return this.context.getLoader()
						.resolve(ShaderStrings.strings[0x3aa & 0x4792]);
			}

			if (block == Registry.blockSkull) {
				return this.context.getLoader()
						.resolve(ShaderStrings.strings[0x67c7 & 0x393]);
			}

			if (block == Registry.blockBarrier) {
				return this.context.getLoader()
						.resolve(ShaderStrings.strings[~0x2c7b & 0x7a4]);
			}
		}

		// Guards the final texture call for a state that reaches this point with no model at all.
		if (model == null) {
			model = this.context.getDefaultModel();
		}

		return model.getTexture();
	}

	/**
	 * Absent states get the context's default model instead of null, which is why resolveModel
	 * compares against that default to spot states with no model of their own.
	 */
	public ModelSource lookupModel(BlockState2 state) {
		ModelSource model = this.modelMap.get(state);
		if (model == null) {
			model = this.context.getDefaultModel();
		}

		return model;
	}

	/**
	 * Registers the built-in mappers. Builder mappers name the model by one property
	 * (setProperty), may append a suffix to that name (setSuffix), and may drop properties so they
	 * do not split models (addIgnoredProperties). The last seven blocks use dedicated mapper
	 * classes that build keys in code and receive this registry.
	 */
	private void registerDefaults() {
		// These blocks go to the mapper's ignore list instead of receiving mappers.
		this.registerAll(new Block[] { Registry.blockAir, Registry.blockFlowingWater, Registry.blockNetherBrick,
				Registry.blockFlowingLava, Registry.blockLava, Registry.blockPistonExtension, Registry.blockCauldron,
				Registry.blockEnderChest, Registry.blockTrappedChest, Registry.blockStandingSign, Registry.blockSkull,
				Registry.blockEndPortal, Registry.blockBarrier, Registry.blockWallSign, Registry.blockWallBanner,
				Registry.blockHopper });
		this.register(Registry.blockChest,
				(new StateMapperBuilder()).setProperty(VariantBlock3.variant).build());
		this.register(Registry.blockQuartzOre,
				(new StateMapperBuilder()).setProperty(BlockStoneSlab.VARIANT).build());
		// Both decay flags are ignored, so states that differ only in those flags map to one
		// model, named by the variant value plus the suffix.
		this.register(Registry.blockFrostedIce,
				(new StateMapperBuilder()).setProperty(BlockLeaves.VARIANT)
						.setSuffix(ShaderStrings.strings[0x27ad & ~0x743a]).addIgnoredProperties(new PropertyKey[] {
								DecayingBlock.CHECK_DECAY, DecayingBlock.DECAYABLE })
						.build());
		this.register(Registry.blockLeaves2,
				(new StateMapperBuilder()).setProperty(LogBlock.WOOD_TYPE)
						.setSuffix(ShaderStrings.strings[0xb85 & 0x13bd]).addIgnoredProperties(new PropertyKey[] {
								DecayingBlock.CHECK_DECAY, DecayingBlock.DECAYABLE })
						.build());
		// Ignoring age makes every age value of the block resolve to the same model key.
		this.register(Registry.blockCactus,
				(new StateMapperBuilder()).addIgnoredProperties(new PropertyKey[] { BlockCactus.AGE }).build());
		this.register(Registry.blockReeds,
				(new StateMapperBuilder()).addIgnoredProperties(new PropertyKey[] { BlockReed.AGE }).build());
		this.register(Registry.blockJukebox, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { BlockCauldron.LEVEL_FILLED }).build());
		this.register(Registry.blockCommandBlock,
				(new StateMapperBuilder()).addIgnoredProperties(new PropertyKey[] { PoweredTileBlock.powered }).build());
		this.register(Registry.blockConcrete,
				(new StateMapperBuilder()).setProperty(BlockConnectingPane.variant).setSuffix(
						ShaderStrings.strings[~0x3471 & 0x3787])
						.build());
		this.register(Registry.blockFlowerBush, (new StateMapperBuilder()).setProperty(StackedPlantBlock.stage)
				.addIgnoredProperties(new PropertyKey[] { StackedPlantBlock.facing }).build());
		// Each of the six fence gates ignores powered, so a powered and an unpowered gate in the
		// same state otherwise share a model.
		this.register(Registry.blockFenceGate, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { FenceGateBlock.powered }).build());
		this.register(Registry.blockSpruceFenceGate, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { FenceGateBlock.powered }).build());
		this.register(Registry.blockBirchFenceGate, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { FenceGateBlock.powered }).build());
		this.register(Registry.blockJungleFenceGate, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { FenceGateBlock.powered }).build());
		this.register(Registry.blockDarkOakFenceGate, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { FenceGateBlock.powered }).build());
		this.register(Registry.blockAcaciaFenceGate, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { FenceGateBlock.powered }).build());
		this.register(Registry.blockGrass, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { BlockTripWire.DISARMED, BlockTripWire.POWERED }).build());
		this.register(Registry.itemNetherWart,
				(new StateMapperBuilder()).setProperty(AbstractAxisBlock.axis)
						.setSuffix(ShaderStrings.strings[0x438f & 0x23e7]).build());
		this.register(Registry.itemCarrot,
				(new StateMapperBuilder()).setProperty(AbstractAxisBlock.axis)
						.setSuffix(ShaderStrings.strings[~0x1866 & 0x388]).build());
		this.register(Registry.blockTorch2, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { TntBlock.explode }).build());
		this.register(Registry.itemStick,
				(new StateMapperBuilder()).addIgnoredProperties(new PropertyKey[] { FireBlock.age }).build());
		this.register(Registry.blockRedstoneWire, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { BlockRedstoneWire.POWER }).build());
		// Seven blocks in a row ignore sideSignal, each with its own builder instance.
		this.register(Registry.blockOakDoor, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		this.register(Registry.blockSpruceDoor, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		this.register(Registry.blockIronBlock, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		this.register(Registry.blockSponge, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		this.register(Registry.blockDropper, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		this.register(Registry.blockDarkOakDoor, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		this.register(Registry.IRON_DOOR, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { RedstoneComparatorBlock.sideSignal }).build());
		// These five registrations name the model by VariantBlock.variant, each with its own
		// suffix.
		this.register(Registry.blockDoubleSlab, (new StateMapperBuilder()).setProperty(VariantBlock.variant).setSuffix(
				ShaderStrings.strings[0x4b9d & ~0x7c54]).build());
		this.register(Registry.blockPrismarine, (new StateMapperBuilder()).setProperty(VariantBlock.variant).setSuffix(
				ShaderStrings.strings[0x23aa & 0x578a]).build());
		this.register(Registry.blockBed,
				(new StateMapperBuilder()).setProperty(VariantBlock.variant)
						.setSuffix(ShaderStrings.strings[~0x6434 & 0x38b]).build());
		this.register(Registry.blockColored,
				(new StateMapperBuilder()).setProperty(VariantBlock.variant)
						.setSuffix(ShaderStrings.strings[0x238d & 0x53be]).build());
		this.register(Registry.itemCompass,
				(new StateMapperBuilder()).setProperty(VariantBlock.variant).setSuffix(
						ShaderStrings.strings[0xb8d & ~0x1850]).build());
		this.register(Registry.blockMelon,
				(new StateMapperBuilder()).setProperty(VariantBlock2.VARIANT).build());
		this.register(Registry.blockRail,
				(new StateMapperBuilder()).setProperty(VariantBlock2.VARIANT).build());
		this.register(Registry.blockJackOLantern,
				(new StateMapperBuilder()).setProperty(MushroomBlock2.variant).build());
		this.register(Registry.blockDandelion,
				(new StateMapperBuilder()).addIgnoredProperties(new PropertyKey[] { BedBlock.OCCUPIED }).build());
		// The property is read from the block itself through getAge when the defaults are
		// registered.
		this.register(Registry.blockActivatorRail,
				(new StateMapperBuilder()).setProperty(Registry.blockActivatorRail.getAge()).build());
		this.register(Registry.blockRose,
				(new StateMapperBuilder()).setProperty(Registry.blockRose.getAge()).build());
		this.register(Registry.itemSign,
				(new StateMapperBuilder()).setProperty(AbstractAxisBlock.axis)
						.setSuffix(ShaderStrings.strings[0x43ca & 0x13ad]).build());
		this.register(Registry.blockStoneSlab2,
				(new StateMapperBuilder()).setProperty(AbstractFacingBlock.facing)
						.setSuffix(ShaderStrings.strings[0x138e & 0x3b8]).build());
		this.register(Registry.blockMonsterEgg,
				(new StateMapperBuilder()).setProperty(MaterialCarrierBlock.CONTENTS)
						.setSuffix(ShaderStrings.strings[0xbee & 0x238e]).build());
		this.register(Registry.blockDiamondBlock,
				(new StateMapperBuilder()).setProperty(PairedVariantBlock.variant).build());
		// The dispenser and wheat entries ignore TRIGGERED properties from different classes.
		this.register(Registry.blockDispenser, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { BlockChest.TRIGGERED }).build());
		this.register(Registry.blockWheat, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { DispenserBlock.TRIGGERED }).build());
		this.register(Registry.blockRedstoneOre, (new StateMapperBuilder())
				.setProperty(BlockWoodLog.VARIANT).setSuffix(
						ShaderStrings.strings[0x73af & ~0x7870]).build());
		this.register(Registry.blockLog2,
				(new StateMapperBuilder()).setProperty(LeavesBlock2.WOOD_TYPE).setSuffix(
						ShaderStrings.strings[0x138f & 0xbaf]).build());
		this.register(Registry.planks,
				(new StateMapperBuilder()).setProperty(BlockPlanks.VARIANT).setSuffix(
						ShaderStrings.strings[~0x5c6d & 0x1794]).build());
		this.register(Registry.blockSapling,
				(new StateMapperBuilder()).setProperty(BigSaplingBlock.TYPE)
						.setSuffix(ShaderStrings.strings[~0x7c0e & 0x1b95]).build());
		this.register(Registry.blockCoalBlock,
				(new StateMapperBuilder()).setProperty(CoalBlock.VARIANT).build());
		this.register(Registry.hopper, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { BlockTrapDoor.OPEN }).build());
		this.register(Registry.blockFlowerPot, (new StateMapperBuilder())
				.addIgnoredProperties(new PropertyKey[] { BlockFlowerPot.LEGACY_DATA }).build());
		// Dedicated mappers: each overrides buildResult to compute the key, and none is passed
		// through the builder.
		this.register(Registry.blockEndBricks, new DisplayVariantMapper(this));
		this.register(Registry.blockSoulSand, new DefaultDescriptor(this));
		this.register(Registry.blockPumpkinStem, new FilteredStateDescriptor(this));
		this.register(Registry.blockMelonStem, new FilteredStateDescriptorB(this));
		this.register(Registry.blockPoweredRail, new NamedVariantDescriptor(this));
		this.register(Registry.blockDoubleStoneSlab, new BooleanVariantDescriptor(this));
		this.register(Registry.blockDoubleStoneSlab2, new ToggledVariantDescriptor(this));
	}

	/**
	 * Hands the blocks to the location mapper's ignore list rather than giving them mappers.
	 */
	public void registerAll(Block... blocks) {
		this.registry.ignore(blocks);
	}

	public ModelRegistry2 getContext() {
		return this.context;
	}

	/**
	 * Clears and refills modelMap from the mapper's current output, converting each key to a model
	 * through context.getModel. Clearing first drops states whose mapping no longer exists; call
	 * it after register or registerAll for those changes to reach lookups.
	 */
	public void rebuildModelMap() {
		this.modelMap.clear();
		Iterator iterator = this.registry.buildModelMap().entrySet().iterator();

		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			this.modelMap.put((BlockState2) entry.getKey(), this.context.getModel((ItemKey) entry.getValue()));
		}

	}
}
