/*
 * Dispatches block drawing by each block's render type id: in world drawing, type 1 goes to the
 * entity renderer, type 3 to the model-based block renderer using models from the shared
 * BlockModelRegistry, and -1, 2 or any other id draw nothing. Model lookup first resolves the
 * world-dependent actual state where allowed and, when settings.autoSaveEnabled is set and the
 * model is weighted, picks a variant from the block position. Failures during world drawing are
 * turned into crash reports, and resource reloads clear the entity renderer's cache.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public class BlockRenderDispatcher implements ReloadListener {
	private static final Set<Block> excludedTypes = Sets.newHashSet(new Block[] {
			Registry.blockJackOLantern, Registry.blockFlowerBush, Registry.blockRose, Registry.blockActivatorRail,
			Registry.blockSoulSand });
	private final BlockRenderer blockRenderer;
	private final BlockModelRegistry modelRegistry;
	private final EntityRenderer entityRenderer;
	private final ItemOverlayRenderer highlightRenderer;
	private final OptionsStore settings;

	/**
	 * Only render type 3 is drawn; the actual state is resolved first so the looked-up model
	 * reflects the world-dependent state before it is retextured.
	 */
	public void renderTessellated(BlockState2 state, BlockPos pos, ModelReference texture, WorldView world) {
		Block block = state.getBlock();
		if (block.getRenderTypeId() == 3) {
			state = block.getActualState(state, world, pos);
			ModelSource model = this.modelRegistry.lookupModel(state);
			ModelSource texturedModel = (new ModelSourceBuilder(model, texture)).build();
			this.blockRenderer.renderBlock(world, texturedModel, state, pos,
					VertexBufferHolder.getDefaultInstance().getBuffer());
		}

	}

	/**
	 * Draws a block outside the world: type 2 as an item stack, type 3 as its model with no
	 * position, so no weighted variant is picked.
	 */
	public void renderHighlight(BlockState2 state, float brightness) {
		int renderType = state.getBlock().getRenderTypeId();
		if (renderType != -1) {
			switch (renderType) {
				case 2:
					this.highlightRenderer.renderOverlay(state.getBlock(), brightness);
					break;
				case 3:
					ModelSource model = this.getModelFor(state, (BlockPos) null);
					this.blockRenderer.renderHighlightModel(model, state, brightness, true);
			}
		}

	}

	/**
	 * Same variant rule as resolveModelForState but without resolving the actual state; a null
	 * position keeps the model unchanged.
	 */
	private ModelSource getModelFor(BlockState2 state, BlockPos pos) {
		ModelSource model = this.modelRegistry.lookupModel(state);
		if (pos != null && this.settings.autoSaveEnabled && model instanceof WeightedModelSource) {
			model = ((WeightedModelSource) model).getVariant(MathHelper.getPositionRandom(pos));
		}

		return model;
	}

	/**
	 * Exceptions from getActualState are swallowed and the stored state is used instead;
	 * resolution is skipped entirely for worlds whose type is BlockMaterial.WOOD.
	 */
	public ModelSource resolveModelForState(BlockState2 state, WorldView world, BlockPos pos) {
		Block block = state.getBlock();
		if (world.getWorldType() != BlockMaterial.WOOD) {
			try {
				state = block.getActualState(state, world, pos);
			} catch (Exception ignored) {
				;
			}
		}

		ModelSource model = this.modelRegistry.lookupModel(state);
		if (pos != null && this.settings.autoSaveEnabled && model instanceof WeightedModelSource) {
			model = ((WeightedModelSource) model).getVariant(MathHelper.getPositionRandom(pos));
		}

		return model;
	}

	public BlockModelRegistry getModelMap() {
		return this.modelRegistry;
	}

	public BlockRenderDispatcher(BlockModelRegistry modelRegistry, OptionsStore settings) {
		this.blockRenderer = new BlockRenderer();
		this.entityRenderer = new EntityRenderer();
		this.highlightRenderer = new ItemOverlayRenderer();
		this.modelRegistry = modelRegistry;
		this.settings = settings;
	}

	/**
	 * True only for a non-null block whose render type is 2.
	 */
	public boolean isBlockType(Block block, int data) {
		if (block == null) {
			return false;
		} else {
			return block.getRenderTypeId() == 2;
		}
	}

	/**
	 * Returns whether anything was drawn. Any throwable is rethrown as a ErrorWrapperException whose
	 * report records the position, the block and its meta.
	 */
	public boolean renderBlockSafely(BlockState2 state, BlockPos pos, WorldView world, VertexBuilder buffer) {
		Block block = state.getBlock();
		// The excluded blocks are only drawn while the matching option is enabled
		if (!LookOptions.instance.renderSpecialBlocks.getBoolean()
				&& excludedTypes.contains(block)) {
			return false;
		} else {
			try {
				int renderType = state.getBlock().getRenderTypeId();
				if (renderType == -1) {
					return false;
				} else {
					boolean rendered;
					switch (renderType) {
						case 1:
							// begin and end must pair on the same buffer; an exception between
							// them skips end and goes straight to the crash handler below.
							if (DisplayHelper.isShaders()) {
								VboRenderer.begin(state, buffer);
							}

							rendered = this.entityRenderer.renderBlock(world, state, pos, buffer);
							if (DisplayHelper.isShaders()) {
								VboRenderer.end(buffer);
							}

							return rendered;
						case 2:
							return false;
						case 3:
							ModelSource model = this.resolveModelForState(state, world, pos);
							if (DisplayHelper.isShaders()) {
								VboRenderer.begin(state, buffer);
							}

							rendered = this.blockRenderer.renderBlock(world, model, state, pos, buffer);
							if (DisplayHelper.isShaders()) {
								VboRenderer.end(buffer);
							}

							return rendered;
						default:
							return false;
					}
				}
			} catch (Throwable throwable) {
				CrashReport report = CrashReport.wrap(throwable, StringTable2.strings[0x5375 & 0x23dd]);
				CrashReportCategory category = report
						.addCategory(StringTable2.strings[~0x6c89 & 0x23d6]);
				CrashReportCategory.addClassSection(category, pos, state.getBlock(),
						state.getBlock().getMetaFromState(state));
				throw new ErrorWrapperException(report);
			}
		}
	}

	@Override
	public void reload(ResourceManager resourceManager) {
		// Only the entity renderer's cache is cleared here.
		this.entityRenderer.clearCache();
	}

	public BlockRenderer getBlockRenderer() {
		return this.blockRenderer;
	}
}
