/*
 * Defines the base block type. Each instance carries one block kind's material, its box in
 * cell-local units, its light, hardness and resistance, and default answers to world queries and
 * events, which subclasses override. The constructor sets a unit-cube box and derives fullCube,
 * lightOpacity and translucent from isVisible and the material. It then asks createBlockState for
 * the state definition and stores that definition's default state. registerBlocks builds every
 * block with chained setters and registers each under a numeric id and a key in the shared
 * REGISTRY. It then sets useNeighborBrightness and fills STATE_IDS, so both hold their final
 * values only after it has run.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Block {
	/**
	 * Shared registry keyed both by ResourceLocation and by numeric id. It is built with
	 * BLOCK_KEY, the same key that id 0 is registered under. getById, getIdFromBlock, getByName,
	 * toString and both passes at the end of registerBlocks all read it.
	 */
	public static final KeyedDefaultMap<ResourceLocation, Block> REGISTRY;
	/**
	 * Maps each block state to the packed value id << 4 | meta. It is filled only by the final
	 * loop of registerBlocks, and its layout differs from the one used by getStateId and
	 * getStateById.
	 */
	public static final IndexedObjectList STATE_IDS;
	/**
	 * Each sound type is built in the static initialiser from a string-table name and two floats.
	 * Most use 1.0 and 1.0. ANVIL_SOUND and TALL_SOUND differ, and FULL, SMALL, TALL and BIG use
	 * NamedBounds subclasses.
	 */
	public static final NamedBounds STONE_SOUND;
	public static final NamedBounds WOOD_SOUND;
	public static final NamedBounds GRAVEL_SOUND;
	public static final NamedBounds GRASS_SOUND;
	public static final NamedBounds METAL_SOUND;
	public static final NamedBounds ANVIL_SOUND;
	public static final NamedBounds FULL_SOUND;
	public static final NamedBounds WOOL_SOUND;
	public static final NamedBounds SAND_SOUND;
	public static final NamedBounds SNOW_SOUND;
	public static final NamedBounds SMALL_SOUND;
	public static final NamedBounds TALL_SOUND;
	public static final NamedBounds BIG_SOUND;
	/**
	 * This key must exist before REGISTRY, because the registry constructor takes it, and the
	 * static initialiser creates it first.
	 */
	private static final ResourceLocation BLOCK_KEY;
	/**
	 * Material queries drive many defaults below: normal cube, translucency, passability,
	 * placement, fluid replacement and push reaction.
	 */
	protected final Material material;
	/**
	 * This colour is returned for every state by getMapColor(BlockState2), unless a subclass
	 * overrides that method.
	 */
	protected final MapColor mapColorSource;
	/**
	 * Created once in the constructor by createBlockState. getMapColor() returns it, and
	 * registerBlocks walks its states to fill STATE_IDS.
	 */
	protected final StateDefinition stateDefinition;
	/**
	 * The field initialiser runs before the constructor body, so every block starts with
	 * STONE_SOUND until setSoundType replaces it.
	 */
	public NamedBounds soundType = STONE_SOUND;
	public float slipperiness = 0.6F;
	public float friction = 0.6F;
	/**
	 * The six bounds are in block-local units, where 0 to 1 spans one cell. There is one set per
	 * Block instance, not per position, so every cell holding this block shares whatever
	 * setBlockBounds or setBlockBoundsBasedOnState last wrote.
	 */
	protected double minX;
	protected double minY;
	protected double minZ;
	protected double maxX;
	protected double maxY;
	protected double maxZ;
	/**
	 * Fixed from isVisible during construction and read back by isFullCube.
	 */
	protected boolean fullCube;
	/**
	 * Stays false until the neighbour-brightness pass in registerBlocks writes it.
	 * usesNeighborLight returns it.
	 */
	protected boolean useNeighborBrightness;
	/**
	 * Set by setTickRandomly and reported by isSpreadable.
	 */
	protected boolean needsRandomTick;
	/**
	 * Read only by the neighbour-brightness pass in the shown code, as one of its conditions for
	 * turning the flag on.
	 */
	protected boolean translucent;
	/**
	 * Holds a level from 0 to 15 produced by setLightValue. It stays 0 for blocks that never call
	 * it.
	 */
	protected int lightValue;
	/**
	 * Starts at 255 for visible blocks and 0 for others. setLightOpacity can replace it, and a
	 * value of 0 switches on neighbour brightness in registerBlocks.
	 */
	protected int lightOpacity;
	protected boolean hasTileEntity;
	/**
	 * A negative hardness marks the block as unbreakable for getPlayerHardness. getHardness
	 * returns this value unchanged.
	 */
	protected float hardness;
	/**
	 * Stored at three times the setResistance argument and raised to at least five times the
	 * hardness by setHardness. getExplosionResistance divides it by five.
	 */
	protected float resistance;
	/**
	 * Defaults to false. canSilkHarvest requires it to be false, and isOpaqueSide reports it.
	 */
	protected boolean opaqueSide;
	/**
	 * True unless setNotOpaque clears it.
	 */
	protected boolean opaque = true;
	/**
	 * Appended to a fixed string-table prefix in getDescriptionId. It stays null until
	 * setDescriptionKey is called.
	 */
	private String descriptionKey;
	/**
	 * Written by setCreativeTab and returned by getHarvestTool.
	 */
	private Category harvestTool;
	/**
	 * The default state. It is null only until the constructor's setDefaultState call.
	 */
	private BlockState2 state;

	protected Block(Material material) {
		// Takes the map colour from the material itself.
		this(material, material.getColor());
	}

	public Block(Material material, MapColor mapColor) {
		this.material = material;
		this.mapColorSource = mapColor;
		// Starts every block as a full unit cube. Subclasses narrow it later through
		// setBlockBounds.
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		// isVisible and, below, createBlockState are called from this constructor. A subclass
		// override therefore runs before the subclass's own field initialisers and must not rely
		// on them. A visible block starts with a light value of 255.
		this.fullCube = this.isVisible();
		// The 255 or 0 assigned here goes to lightOpacity. lightValue stays 0 until setLightValue
		// is called.
		this.lightOpacity = this.isVisible() ? 255 : 0;
		// Any material that is not a normal cube counts as translucent. The
		// useNeighborBrightness pass in registerBlocks reads this flag.
		this.translucent = !material.isNormalCube();
		// The state definition must exist before its default state is read on the next line. Until
		// then getDefaultState would return null.
		this.stateDefinition = this.createBlockState();
		this.setDefaultState(this.stateDefinition.getDefaultState());
	}

	/**
	 * The base definition is built from this block alone. A subclass that adds properties here
	 * must also override getMetaFromState, because the base version throws for any state with
	 * properties, and registerBlocks calls it for every state.
	 */
	protected StateDefinition createBlockState() {
		return new StateDefinition(this);
	}

	/**
	 * Final, so the only way to change the result is through setDefaultState.
	 */
	public final BlockState2 getDefaultState() {
		return this.state;
	}

	/**
	 * A subclass constructor may call this after the super constructor to replace the definition's
	 * default with a state whose properties are preset.
	 */
	protected final void setDefaultState(BlockState2 state) {
		this.state = state;
	}

	/**
	 * Despite the name, this returns the block's state definition. registerBlocks iterates its
	 * getStates to assign state ids.
	 */
	public StateDefinition getMapColor() {
		return this.stateDefinition;
	}

	/**
	 * Every block reports render type id 3 unless it overrides this.
	 */
	public int getRenderTypeId() {
		return 3;
	}

	/**
	 * The state argument is ignored, so every state of a plain block shares the colour chosen at
	 * construction.
	 */
	public MapColor getMapColor(BlockState2 state) {
		return this.mapColorSource;
	}

	/**
	 * Both the material and the block must report solid. getAmbientOcclusion keys off this result.
	 */
	public boolean isBlockNormalCube() {
		return this.material.isSolid() && this.isSolid();
	}

	public boolean isTileEntity() {
		return false;
	}

	/**
	 * Final and called from the constructor. The float arguments widen to double for storage, so
	 * subclasses reshape the box through this method rather than by writing the fields.
	 */
	protected final void setBlockBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public float getAmbientOcclusion () {
		// This returns 0.2 when isBlockNormalCube holds and 1.0 otherwise.
		return this.isBlockNormalCube() ? 0.2F : 1.0F;
	}

	public boolean isFlammableFluid() {
		return false;
	}


	/**
	 * 16777215 is 0xFFFFFF, with all three 8-bit colour channels at their maximum. The index
	 * argument is ignored here.
	 */
	public int getColorMultiplier(WorldView world, BlockPos pos, int i) {
		return 16777215;
	}

	/**
	 * Fixes the index argument at 0 and forwards it, so subclasses only need to override the
	 * three-argument form.
	 */
	public final int getColorMultiplier(WorldView world, BlockPos pos) {
		return this.getColorMultiplier(world, pos, 0);
	}

	/**
	 * Base blocks emit no redstone power in either the strong or the weak form. Emitters override
	 * both methods.
	 */
	public int getStrongPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		return 0;
	}

	public int getWeakPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		return 0;
	}

	/**
	 * The box getters are final and expose the shared per-instance bounds described at the fields.
	 */
	public final double getMinX() {
		return this.minX;
	}

	public final double getMaxX() {
		return this.maxX;
	}

	public final double getMinY() {
		return this.minY;
	}

	public final double getMaxY() {
		return this.maxY;
	}

	public final double getMinZ() {
		return this.minZ;
	}

	public final double getMaxZ() {
		return this.maxZ;
	}

	public boolean isSideSolid(WorldView world, BlockPos pos, Direction dir) {
		// A face counts as exposed when the box stops short of that side of the cell. For example,
		// bounds 0,0,0 to 1,0.5,1 give true for UP because maxY is below 1. When the box reaches
		// the queried face, the answer falls back to whether the block the world holds at pos is
		// invisible, so a full cube next to air gives true.
		return dir == Direction.DOWN && this.minY > 0.0D ? true : (dir == Direction.UP && this.maxY < 1.0D ? true : (dir == Direction.NORTH && this.minZ > 0.0D ? true : (dir == Direction.SOUTH && this.maxZ < 1.0D ? true : (dir == Direction.WEST && this.minX > 0.0D ? true : (dir == Direction.EAST && this.maxX < 1.0D ? true : !world.getBlockStateAt(pos).getBlock().isVisible())))));
	}

	public boolean isSideOpaque(WorldView world, BlockPos pos, Direction dir) {
		// The direction and this block are both ignored. The answer depends only on whether the
		// material of the block at pos blocks light.
		return world.getBlockStateAt(pos).getBlock().getMaterial().blocksLight();
	}

	/**
	 * isSolid, isVisible and isDoubleSided all default to true. isSolid feeds isBlockNormalCube,
	 * isTickingAllowed, isNormalCube and canSilkHarvest. isVisible sets fullCube and lightOpacity
	 * in the constructor.
	 */
	public boolean isSolid() {
		return true;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isDoubleSided() {
		return true;
	}

	/**
	 * Whether a player fits inside this block: its material is neither solid nor liquid. A bed
	 * spawn point needs this of both blocks it checks.
	 */
	public boolean isBurnable() {
		// For example, air or a plant material that is neither solid nor replaceable by fluid
		// gives true, while stone or water gives false.
		return !this.material.isSolid() && !this.material.isReplaceableByFluid();
	}

	public String getDisplayName() {
		// The displayed name is the translation of the description id followed by a fixed
		// string-table suffix.
		return I18n.translate(this.getDescriptionId() + StringTableQ.strings[0x20d2 & ~0x6b20]);
	}

	public boolean canPlaceBlockOnSide(World world, BlockPos pos, Direction dir, ItemStack withStack) {
		// Placement checks form a chain: this method drops the item stack, canPlaceOnSide drops
		// the direction, and canPlaceBlockAt tests the position. A subclass can cut in at
		// whichever level needs the extra context.
		return this.canPlaceOnSide(world, pos, dir);
	}

	public boolean canPlaceOnSide(World world, BlockPos pos, Direction dir) {
		return this.canPlaceBlockAt(world, pos);
	}

	/**
	 * Base blocks are not replaceable by placement at their own position.
	 */
	public boolean isReplaceable(World world, BlockPos pos) {
		return false;
	}

	/**
	 * Returning false tells the caller the activation was not handled.
	 */
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		return false;
	}

	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		// The hit point, face and placer are ignored, so the placed state depends only on the meta
		// value. In the base class even that is ignored, because getStateFromMeta returns the
		// default.
		return this.getStateFromMeta(meta);
	}

	/**
	 * The empty hooks below let subclasses react to placement, weather, collisions, addition and
	 * harvesting. The base class does nothing in any of them.
	 */
	public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack withStack) {

	}

	public void precipitationTick(World world, BlockPos pos) {

	}

	/**
	 * This overload and the one without a state argument are separate no-ops, and neither calls
	 * the other. A subclass must override whichever one its caller invokes.
	 */
	public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {

	}

	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {

	}

	public void onBlockHarvested(World world, BlockPos pos, BlockState2 state, PlayerEntity player) {

	}

	public int quantityDropped(Random random) {
		// One drop per break by default. dropBlockAsItemWithChance reads the count through
		// getQuantityDroppedWithBonus.
		return 1;
	}

	public int getQuantityDroppedWithBonus(int i, Random random) {
		// The bonus argument is ignored here. Subclasses override this to scale drops by the
		// fortune level that harvestBlock passes in.
		return this.quantityDropped(random);
	}

	public int tickRate(World world) {
		// The world argument is ignored, so every base block returns 10 wherever it is.
		return 10;
	}

	public Item getItemDropped(BlockState2 state, Random random, int i) {
		// The dropped item is the one registered for this block. dropBlockAsItemWithChance skips
		// the drop when this returns null.
		return Item.getByKey(this);
	}

	public Item getPickItem(World world, BlockPos pos) {
		// Picking gives the same item that getItemDropped uses, without regard to position.
		return Item.getByKey(this);
	}

	public float getPlayerHardness(PlayerEntity player, World world, BlockPos pos) {
		float hardness = this.getHardness(world, pos);
		// A negative hardness gives 0, so the block cannot be broken. Otherwise dig speed is
		// divided by hardness, then by 30 if the player can harvest the block or by 100 if not.
		// With hardness 1.5 and dig speed 1.0 the result is about 0.0222 or 0.00667. A hardness of
		// 0 with a positive dig speed gives float Infinity.
		return hardness < 0.0F ? 0.0F : (!player.canHarvestBlock(this) ? player.getDigSpeed(this) / hardness / 100.0F : player.getDigSpeed(this) / hardness / 30.0F);
	}

	public final void dropBlockAsItem(World world, BlockPos pos, BlockState2 state, int i) {
		// A chance of 1.0 always passes the roll, since nextFloat returns values below 1.0.
		this.dropBlockAsItemWithChance(world, pos, state, 1.0F, i);
	}

	public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int i) {
		// Drops are only produced where world.isRemote is false.
		if(!world.isRemote) {
			int quantity = this.getQuantityDroppedWithBonus(i, world.random);

			// Each unit is rolled on its own. With chance 0.5 and a quantity of 3, anywhere from 0
			// to 3 single-item stacks can appear, each using the metadata from getDamageValue.
			for(int i1 = 0; i1 < quantity; ++i1) {
				if(world.random.nextFloat() <= chance) {
					Item item = this.getItemDropped(state, world.random, i);
					if(item != null) {
						spawnAsEntity(world, pos, new ItemStack(item, 1, this.getDamageValue(state)));
					}
				}
			}

		}
	}

	public static void spawnAsEntity(World world, BlockPos pos, ItemStack item) {
		// Spawning needs both a world that is not remote and a game rule, looked up by a
		// string-table name, set to true.
		if(!world.isRemote && world.getGameRules().getBoolean(DialogMessages.strings[0xec & ~0x6b15])) {
			// With a spread of 0.5, each axis offset is nextFloat times 0.5 plus 0.25. The item
			// therefore lands between 0.25 and 0.75 inside the cell on every axis.
			float spread = 0.5F;
			double x = (double)(world.random.nextFloat() * spread) + (double)(1.0F - spread) * 0.5D;
			double y = (double)(world.random.nextFloat() * spread) + (double)(1.0F - spread) * 0.5D;
			double z = (double)(world.random.nextFloat() * spread) + (double)(1.0F - spread) * 0.5D;
			DroppedItemEntity entity = new DroppedItemEntity(world, (double)pos.getX() + x, (double)pos.getY() + y, (double)pos.getZ() + z, item);
			// The default pickup delay is set before the entity enters the world, so it cannot be
			// picked up on its first tick.
			entity.setDefaultPickupDelay();
			world.spawnEntity(entity);
		}

	}

	protected void spawnExperience(World world, BlockPos pos, int amount) {
		if(!world.isRemote) {
			// The amount is split into orbs of the size getOrbSplitValue returns, each spawned at
			// the cell centre, until nothing remains. An amount of 0 or less spawns no orbs.
			while(amount > 0) {
				int value = ExperienceOrb.getOrbSplitValue(amount);
				amount -= value;
				world.spawnEntity(new ExperienceOrb(world, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, value));
			}
		}

	}

	public int getDamageValue(BlockState2 state) {
		// This value becomes the metadata of dropped stacks in dropBlockAsItemWithChance.
		// getLightOpacity(World, BlockPos) also returns it.
		return 0;
	}

	public float getExplosionResistance(Entity entity) {
		// The entity argument is ignored. For example, setHardness(2) then setResistance(10)
		// stores 30, and this method returns 6.
		return this.resistance / 5.0F;
	}

	public Projectile rayTrace(World world, BlockPos pos, Vec3 src, Vec3 direction) {
		// The bounds are refreshed for the state at pos first. Because they are per-instance
		// fields, the intersection tests below see the box of this particular cell.
		this.setBlockBoundsBasedOnState((WorldView)world, pos);
		// Both points are shifted by the same offset, so the direction argument is treated as the
		// segment's end point in block-local coordinates, not as a vector.
		src = src.addComponents((double)(-pos.getX()), (double)(-pos.getY()), (double)(-pos.getZ()));
		direction = direction.addComponents((double)(-pos.getX()), (double)(-pos.getY()), (double)(-pos.getZ()));
		// Each face plane is intersected with the segment. A candidate may come back null, which
		// the isWithin checks below treat as a miss.
		Vec3 minX = src.getIntermediateWithXValue(direction, this.minX);
		Vec3 maxX = src.getIntermediateWithXValue(direction, this.maxX);
		Vec3 minY = src.getIntermediateWithYValue(direction, this.minY);
		Vec3 maxY = src.getIntermediateWithYValue(direction, this.maxY);
		Vec3 minZ = src.getIntermediateWithZValue(direction, this.minZ);
		Vec3 maxZ = src.getIntermediateWithZValue(direction, this.maxZ);
		// A plane hit only counts when it lies inside the face rectangle on the other two axes,
		// with inclusive bounds.
		if(!this.isWithinYZ(minX)) {
			minX = null;
		}

		if(!this.isWithinYZ(maxX)) {
			maxX = null;
		}

		if(!this.isWithinXZ(minY)) {
			minY = null;
		}

		if(!this.isWithinXZ(maxY)) {
			maxY = null;
		}

		if(!this.isWithinXY(minZ)) {
			minZ = null;
		}

		if(!this.isWithinXY(maxZ)) {
			maxZ = null;
		}

		// Candidates are compared by squared distance from the start point in a fixed order. The
		// strict less-than keeps the earlier face when two hits are equally close.
		Vec3 closest = null;
		if(minX != null && (closest == null || src.squareDistanceTo(minX) < src.squareDistanceTo(closest))) {
			closest = minX;
		}

		if(maxX != null && (closest == null || src.squareDistanceTo(maxX) < src.squareDistanceTo(closest))) {
			closest = maxX;
		}

		if(minY != null && (closest == null || src.squareDistanceTo(minY) < src.squareDistanceTo(closest))) {
			closest = minY;
		}

		if(maxY != null && (closest == null || src.squareDistanceTo(maxY) < src.squareDistanceTo(closest))) {
			closest = maxY;
		}

		if(minZ != null && (closest == null || src.squareDistanceTo(minZ) < src.squareDistanceTo(closest))) {
			closest = minZ;
		}

		if(maxZ != null && (closest == null || src.squareDistanceTo(maxZ) < src.squareDistanceTo(closest))) {
			closest = maxZ;
		}

		if(closest == null) {
			// No face of the box is crossed by the segment, so there is no hit.
			return null;
		} else {
			// The face is identified by reference equality with the winning candidate. For
			// example, a hit on the maxY plane yields UP.
			Direction dir = null;
			if(closest == minX) {
				dir = Direction.WEST;
			}

			if(closest == maxX) {
				dir = Direction.EAST;
			}

			if(closest == minY) {
				dir = Direction.DOWN;
			}

			if(closest == maxY) {
				dir = Direction.UP;
			}

			if(closest == minZ) {
				dir = Direction.NORTH;
			}

			if(closest == maxZ) {
				dir = Direction.SOUTH;
			}

			// The hit point is shifted back into world coordinates before the result is built with
			// the face and the block position.
			return new Projectile(closest.addComponents((double)pos.getX(), (double)pos.getY(), (double)pos.getZ()), dir, new PackedVec3(pos));
		}
	}

	/**
	 * Each isWithin check compares only the two axes parallel to its face, and returns false for a
	 * null candidate.
	 */
	private boolean isWithinXZ(Vec3 intermediate) {
		return intermediate != null && intermediate.x >= this.minX && intermediate.x <= this.maxX && intermediate.z >= this.minZ && intermediate.z <= this.maxZ;
	}

	private boolean isWithinXY(Vec3 intermediate) {
		return intermediate != null && intermediate.x >= this.minX && intermediate.x <= this.maxX && intermediate.y >= this.minY && intermediate.y <= this.maxY;
	}

	private boolean isWithinYZ(Vec3 intermediate) {
		return intermediate != null && intermediate.y >= this.minY && intermediate.y <= this.maxY && intermediate.z >= this.minZ && intermediate.z <= this.maxZ;
	}

	public void onBlockDestroyed(World world, BlockPos pos, BlockState2 state) {
	}

	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		// Placement is allowed only when the material of the block currently at pos is
		// replaceable. This block's own material plays no part.
		return world.getBlockStateAt(pos).getBlock().material.getReplaceable();
	}

	public AxisBox getSelectedBoundingBox(World world, BlockPos pos) {
		// Offsets the per-instance bounds by the cell position to produce a world-space box.
		return new AxisBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ);
	}

	/**
	 * The base class leaves the bounds untouched. Shaped blocks override this to set their box
	 * from the state at pos, and rayTrace calls it before every trace.
	 */
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
	}

	/**
	 * Base blocks keep their bounds when shown as items.
	 */
	public void setBlockBoundsForItemRender() {
	}

	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		// This builds the same box as getSelectedBoundingBox. A subclass may return null here, and
		// addCollisionBoxes allows for that.
		return new AxisBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ);
	}

	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		AxisBox box = this.getCollisionBox(world, pos, state);
		// The box is added only when it exists and overlaps the query mask. The entity argument is
		// not consulted.
		if(box != null && mask.intersectsWith(box)) {
			list.add(box);
		}
	}

	public boolean isPushable() {
		return true;
	}

	public boolean isSolidSide(BlockState2 state, boolean solid) {
		// Both arguments are ignored, and the answer defers to isPushable.
		return this.isPushable();
	}

	public boolean canDropFromExplosion(Explosion explosion) {
		return true;
	}

	public void onBlockClicked(World world, BlockPos pos, PlayerEntity player) {

	}

	public void onEntityCollided(World world, BlockPos pos, Entity entity) {
	}

	public void onFallenUpon(World world, BlockPos pos, Entity entity, float distance) {
		// The full fall distance is passed on with a multiplier of 1.0. Subclasses can reduce or
		// cancel fall damage by overriding this.
		entity.fall(distance, 1.0F);
	}

	public void onLanded(World world, Entity entity) {
		// Landing stops all vertical motion. A subclass can keep some of it, for example to make
		// the entity bounce.
		entity.motionY = 0.0D;
	}

	public Vec3 modifyAcceleration(World world, BlockPos pos, Entity entity, Vec3 motion) {
		// Motion passes through unchanged unless a subclass adds a push, as a flowing block might.
		return motion;
	}

	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
	}

	public void randomTick(World world, BlockPos pos, BlockState2 state, Random random) {
		// Random ticks reuse the scheduled-tick logic, so a block that only overrides updateTick
		// reacts to both.
		this.updateTick(world, pos, state, random);
	}

	public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
	}

	public void onBlockExploded(World world, BlockPos pos, Explosion explosion) {
	}

	public boolean eventReceived(World world, BlockPos pos, BlockState2 state, int eventId, int press) {
		// Returning false reports that the block event was not handled.
		return false;
	}

	public boolean isOpaque() {
		return this.opaque;
	}

	public int getComparatorOverride(World world, BlockPos pos) {
		return 0;
	}

	public boolean hasComparatorOutput() {
		return false;
	}

	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
	}

	public int getLightOpacity(World world, BlockPos pos) {
		// The result is whatever getDamageValue gives for the state at pos, so it is 0 in the base
		// class. The lightOpacity field is read by the no-argument getLightOpacity instead.
		return this.getDamageValue(world.getBlockStateAt(pos));
	}

	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
	}

	public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity tileEntity) {
		// The statistic is found by this block's registry id, so the stat table must have an entry
		// for every registered id. A small exhaustion cost is added to each harvest.
		player.addStat(MappingRegistry.blockStats[getIdFromBlock(this)]);
		player.addExhaustion(0.025F);
		// The silk path yields one stack of the block itself, if createStackedBlock produces one.
		// Otherwise the normal drops are rolled, with the fortune level as the bonus argument.
		if(this.canSilkHarvest() && EnchantmentHelper.hasSilkTouch(player)) {
			ItemStack stack = this.createStackedBlock(state);
			if(stack != null) {
				spawnAsEntity(world, pos, stack);
			}
		} else {
			this.dropBlockAsItem(world, pos, state, EnchantmentHelper.getFortuneModifier(player));
		}
	}

	protected boolean canSilkHarvest() {
		// Only blocks that report solid and have opaqueSide false can be silk-harvested.
		return this.isSolid() && !this.opaqueSide;
	}

	protected ItemStack createStackedBlock(BlockState2 state) {
		// The metadata is 0 unless the block's item reports isHidden, in which case the state's
		// metadata is kept.
		int meta = 0;
		Item item = Item.getByKey(this);
		if(item != null && item.isHidden()) {
			meta = this.getMetaFromState(state);
		}
		return new ItemStack(item, 1, meta);
	}

	public boolean isTickingAllowed() {
		// Uses the same test as isBlockNormalCube: a solid material and a block that reports
		// solid.
		return this.material.isSolid() && this.isSolid();
	}

	public boolean isNormalCube() {
		// The material must block motion, the block must report solid, and it must not be a
		// flammable fluid.
		return this.material.blocksMotion() && this.isSolid() && !this.isFlammableFluid();
	}

	public boolean canBeReplacedByFluid() {
		// True only when the material neither blocks light nor is replaceable by fluid.
		return !this.material.blocksLight() && !this.material.isReplaceableByFluid();
	}

	public PushReaction getPushReaction() {
		return PushReaction.NORMAL;
	}

	public BlockRenderType getRenderType() {
		return BlockRenderType.SOLID;
	}

	public boolean isPassable(WorldView world, BlockPos pos) {
		// The world and position are ignored, and the answer follows the material's solidity.
		return !this.material.isSolid();
	}

	public int getMetaCount() {
		// The count is taken from the material's getPushReaction value, not from the state
		// definition.
		return this.material.getPushReaction();
	}

	public int getOpacity(WorldView world, BlockPos pos) {
		Block block = world.getBlockStateAt(pos).getBlock();
		// The light query uses the light value of the block at pos. The slab branch below then
		// repeats the query one block lower.
		int light = world.getLightValue(pos, block.getLightValue());
		// Slabs take their light from the block below when they report none themselves
		if(light == 0 && block instanceof SlabBlock2) {
			// The slab case looks exactly one block lower. If that block also reports 0, the 0 is
			// returned without searching further.
			BlockPos below = pos.down();
			return world.getLightValue(below, world.getBlockStateAt(below).getBlock().getLightValue());
		}
		return light;
	}

	public static Block getBlockFromItem(Item item) {
		// Returns null for any item that does not wrap a block.
		return item instanceof BlockWrapper ? ((BlockWrapper)item).getBlock() : null;
	}

	public static Block getById(int id) {
		// The id is the numeric index given to registerBlock.
		return REGISTRY.getByIndex(id);
	}

	public static int getIdFromBlock(Block block) {
		return REGISTRY.getId(block);
	}

	// The low 12 bits hold the block id, the bits above hold the metadata
	public static int getStateId(BlockState2 state) {
		Block block = state.getBlock();
		// For example, id 35 with meta 14 gives 35 + 57344 = 57379. Addition matches a bitwise OR
		// only while the id stays below 4096.
		return getIdFromBlock(block) + (block.getMetaFromState(state) << 12);
	}

	public static BlockState2 getStateById(int id) {
		// This reverses getStateId. For example, 57379 & 0xfff gives id 35, and (57379 >> 12) &
		// 0xf gives meta 14. Any meta above 15 is cut off by the mask.
		return getById(id & 0xfff).getStateFromMeta(id >> 12 & 0xf);
	}

	public static boolean isEqualTo(Block first, Block second) {
		// Either argument being null gives false. Otherwise the blocks match when they are the
		// same instance or the first one's isSameBlock accepts the second.
		return first != null && second != null && (first == second || first.isSameBlock(second));
	}

	public static Block getByName(String key) {
		// The string is first tried as a registry key. If no such key exists, it is parsed as a
		// numeric id, so "4" finds the block registered as 4 when no key matches. A string that is
		// neither gives null.
		ResourceLocation location = new ResourceLocation(key);
		if(REGISTRY.containsKey(location)) {
			return REGISTRY.get(location);
		} else {
			try {
				return REGISTRY.getByIndex(Integer.parseInt(key));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	public BlockState2 getStateFromMeta(int meta) {
		// The meta argument is ignored, so every meta maps to the default state until a subclass
		// decodes it.
		return this.getDefaultState();
	}

	public int getMetaFromState(BlockState2 state) {
		// A null state or a state with no properties gives 0. Any state with properties throws
		// IllegalArgumentException, with a message built around the state.
		if(state != null && !state.getPropertyKeys().isEmpty()) {
			throw new IllegalArgumentException(DialogMessages.strings[~0x5611 & 0x44f6] + state + DialogMessages.strings[0x2ef & ~0x7f08]);
		} else {
			return 0;
		}
	}

	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		// The base class adds nothing from the world. Subclasses fill in properties that depend on
		// neighbours here.
		return state;
	}

	public BlockState2 getExtendedState(BlockState2 state) {
		return state;
	}

	public boolean isSameBlock(Block block) {
		// Reference identity. Subclasses can widen it so that isEqualTo treats related blocks as
		// one.
		return this == block;
	}

	public boolean isSpreadable() {
		// Returns the flag set by setTickRandomly.
		return this.needsRandomTick;
	}

	public boolean usesNeighborLight() {
		return this.useNeighborBrightness;
	}

	public int getRenderColor() {
		// Both render-colour forms return 0xFFFFFF for every state.
		return 16777215;
	}

	public int getRenderColor(BlockState2 state) {
		return 16777215;
	}

	public int getLightOpacity() {
		// This form returns the stored field. The form that takes a world and position returns
		// getDamageValue instead.
		return this.lightOpacity;
	}

	public boolean isFullCube() {
		return this.fullCube;
	}

	public int getLightValue() {
		return this.lightValue;
	}

	public boolean hasTileEntity() {
		return this.hasTileEntity;
	}

	public Category getHarvestTool() {
		return this.harvestTool;
	}

	public Material getMaterial() {
		return this.material;
	}

	public float getHardness(World world, BlockPos pos) {
		// The world and position are ignored, so hardness is the same wherever the block sits.
		return this.hardness;
	}

	public boolean isOpaqueSide() {
		return this.opaqueSide;
	}

	public String getDescriptionId() {
		// Built as a fixed string-table prefix plus descriptionKey. getDisplayName appends its
		// suffix to the result.
		return DialogMessages.strings[0x26f9 & 0x10e9] + this.descriptionKey;
	}

	/**
	 * The setters return this so calls can chain in registerBlocks. They return Block, so only
	 * Block methods can follow in a chain.
	 */
	public Block setDescriptionKey(String descriptionKey) {
		this.descriptionKey = descriptionKey;
		return this;
	}

	public Block setCreativeTab(Category harvestTool) {
		// Despite the name, this stores its argument as harvestTool.
		this.harvestTool = harvestTool;
		return this;
	}

	protected Block setSoundType(NamedBounds soundType) {
		this.soundType = soundType;
		return this;
	}

	protected Block setLightOpacity(int lightOpacity) {
		this.lightOpacity = lightOpacity;
		return this;
	}

	protected Block setLightValue(float level) {
		// The level is scaled to 0 to 15 and truncated. For example, 1.0 gives 15, 0.9375 gives
		// 14, 0.625 gives 9 and 0.125 gives 1.
		this.lightValue = (int)(15.0F * level);
		return this;
	}

	protected Block setHasTileEntity(boolean hasTileEntity) {
		this.hasTileEntity = hasTileEntity;
		return this;
	}

	protected Block setTickRandomly(boolean tickRandomly) {
		this.needsRandomTick = tickRandomly;
		return this;
	}

	protected Block setResistance(float resistance) {
		// Overwrites any earlier value. For example, setHardness(50) gives 250, then
		// setResistance(2000) gives 6000, which getExplosionResistance turns into 1200.
		this.resistance = resistance * 3.0F;
		return this;
	}

	protected Block setHardness(float hardness) {
		this.hardness = hardness;
		// This can only raise resistance, so the call order matters. setHardness(2) then
		// setResistance(10) ends at 30, and setResistance(10) then setHardness(2) also ends at 30,
		// because 30 is already above 10.
		if(this.resistance < hardness * 5.0F) {
			this.resistance = hardness * 5.0F;
		}
		return this;
	}

	protected Block setUnbreakable() {
		// A hardness of -1 leaves the resistance floor at -5. Any existing resistance of 0 or more
		// is kept. The negative hardness is what getPlayerHardness turns into a speed of zero.
		this.setHardness(-1.0F);
		return this;
	}

	protected Block setNotOpaque() {
		// Clears the flag that isOpaque reports.
		this.opaque = false;
		return this;
	}

	public void getSubBlocks(Item itemIn, Category creativeTabs, List<ItemStack> list) {
		// Only the stack with meta 0 is listed. The category argument is ignored.
		list.add(new ItemStack(itemIn, 1, 0));
	}

	@Override
	public String toString() {
		// Wraps the block's registry key between two fixed strings.
		return DialogMessages.strings[~0x7715 & 0x2fa] + REGISTRY.getKey(this) + DialogMessages.strings[0xeb & ~0x7f00];
	}

	private static void registerBlock(int id, ResourceLocation key, Block block) {
		REGISTRY.register(id, key, block);
	}

	private static void registerBlock(int id, String key, Block block) {
		// The string form wraps the key in a ResourceLocation and registers through the other
		// overload.
		registerBlock(id, new ResourceLocation(key), block);
	}

	// Registers every block, then derives the neighbour-brightness flag and the state id table
	public static void registerBlocks() {
		// Air is registered under BLOCK_KEY, the key the registry was built with.
		registerBlock(0, BLOCK_KEY, new AirBlock().setDescriptionKey(DialogMessages.strings[0x42ec & 0x5fc]));
		registerBlock(1, StringTableQ.strings[0x32e & ~0x7c60], new VariantBlock3().setHardness(1.5F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(StringTableQ.strings[0x236e & 0x430e]));
		registerBlock(2, DialogMessages.strings[0x4ed & 0x10ed], new BlockGrass().setHardness(0.6F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x1ed & ~0x7d02]));
		registerBlock(3, StringTableQ.strings[0x43ff & 0xa5d], new SlabBlock().setHardness(0.5F).setSoundType(GRAVEL_SOUND).setDescriptionKey(StringTableQ.strings[0x52dd & 0x25d]));
		// Kept in a local because the stair and connecting-pane blocks below take its default
		// state or the block itself.
		Block cobblestone = new Block(Material.STONE_TRANSPARENT).setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(StringTableQ.strings[0x13e4 & 0x4b64]).setCreativeTab(Category.FIRST);
		registerBlock(4, DialogMessages.strings[0x18ee & 0x3ef], cobblestone);
		// Kept so that several stair blocks can each start from its default state with a different
		// WoodType variant.
		Block planks = new BlockPlanks().setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x5f00 & 0x18ef]);
		registerBlock(5, DialogMessages.strings[~0x6f0f & 0x41f0], planks);
		registerBlock(6, DialogMessages.strings[0x42f1 & 0x4fb], new BigSaplingBlock().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x4f1 & ~0x7d06]));
		// setUnbreakable sets hardness to -1, and the later setResistance overwrites the
		// resistance with 6E06 times 3, which is 1.8E7.
		registerBlock(7, DialogMessages.strings[~0x7e05 & 0x10f7], new Block(Material.STONE_TRANSPARENT).setUnbreakable().setResistance(6E06F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x6508 & 0x1fa]).setNotOpaque().setCreativeTab(Category.FIRST));
		// Ids 8 to 11 use two block classes with two materials each. The first material gets light
		// opacity 3, while the second gets a light value of 15 from setLightValue(1.0F).
		registerBlock(8, DialogMessages.strings[0xbff & 0x50f3], new RedstoneWire(Material.WATER_DECOR).setHardness(100.0F).setLightOpacity(3).setDescriptionKey(DialogMessages.strings[~0x570b & 0xf5]).setNotOpaque());
		registerBlock(9, DialogMessages.strings[0x1af5 & 0x20f6], new SpreadingBlock(Material.WATER_DECOR).setHardness(100.0F).setLightOpacity(3).setDescriptionKey(DialogMessages.strings[0x4f4 & 0x12f5]).setNotOpaque());
		registerBlock(10, DialogMessages.strings[~0x7f0a & 0x1bfd], new RedstoneWire(Material.FIRE).setHardness(100.0F).setLightValue(1.0F).setDescriptionKey(DialogMessages.strings[0x14f7 & 0x60f6]).setNotOpaque());
		registerBlock(11, DialogMessages.strings[0x20fe & 0x4cf6], new SpreadingBlock(Material.FIRE).setHardness(100.0F).setLightValue(1.0F).setDescriptionKey(DialogMessages.strings[0x41f6 & ~0x5d09]).setNotOpaque());
		registerBlock(12, StringTableQ.strings[0x321 & 0x4fb9], new CoalBlock().setHardness(0.5F).setSoundType(SAND_SOUND).setDescriptionKey(StringTableQ.strings[0x725 & 0x2b6b]));
		registerBlock(13, DialogMessages.strings[0x10ff & 0x41f7], new BlockGravel().setHardness(0.6F).setSoundType(GRAVEL_SOUND).setDescriptionKey(DialogMessages.strings[0x69f7 & ~0x7908]));
		registerBlock(14, DialogMessages.strings[0x11fa & 0x8f8], new BlockOre().setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x2ff & 0x40f9]));
		registerBlock(15, DialogMessages.strings[~0x7b05 & 0x49fe], new BlockOre().setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0xcff & 0x31fb]));
		registerBlock(16, DialogMessages.strings[~0x6703 & 0xfe], new BlockOre().setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0xcff & 0x2fd]));
		registerBlock(17, DialogMessages.strings[0xfe & 0x7cff], new BlockWoodLog().setDescriptionKey(DialogMessages.strings[0x42ff & 0x20fe]));
		registerBlock(18, DialogMessages.strings[0x46ff & 0x8ff], new BlockLeaves().setDescriptionKey(DialogMessages.strings[0x8ff & 0x6ff]));
		registerBlock(19, StringTableQ.strings[0x2f2b & 0x32f], new SpongeBlock().setHardness(0.6F).setSoundType(GRASS_SOUND).setDescriptionKey(StringTableQ.strings[0x32f & 0xb2b]));
		registerBlock(20, StringTableQ.strings[~0x5d01 & 0x4bf], new BlockGlass(Material.GLASS, false).setHardness(0.3F).setSoundType(FULL_SOUND).setDescriptionKey(StringTableQ.strings[0x1be & 0x22be]));
		registerBlock(21, DialogMessages.strings[0x5900 & 0x500], new BlockOre().setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x2381 & 0x4521]));
		registerBlock(22, DialogMessages.strings[0xb2a & ~0x5abd], new Block(Material.IRON, MapColor.LAPIS).setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x2357 & ~0x2654]).setCreativeTab(Category.FIRST));
		registerBlock(23, DialogMessages.strings[0x2f07 & ~0x7e83], new BlockChest().setHardness(3.5F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x430d & 0x1106]));
		// Kept so the stair block below can take a state from it. The same applies to the other
		// locals built before registration.
		Block sandstone = new VariantBlock2().setSoundType(METAL_SOUND).setHardness(0.8F).setDescriptionKey(DialogMessages.strings[~0x5c78 & 0x110d]);
		registerBlock(24, StringTableQ.strings[~0x7cd0 & 0x732d], sandstone);
		registerBlock(25, DialogMessages.strings[0x186 & ~0x38b0], new BlockNote().setHardness(0.8F).setDescriptionKey(DialogMessages.strings[0x517 & ~0x26f0]));
		registerBlock(26, DialogMessages.strings[0xb19 & ~0x1e77], new BedBlock().setSoundType(WOOD_SOUND).setHardness(0.2F).setDescriptionKey(DialogMessages.strings[0x548 & 0x31d]).setNotOpaque());
		registerBlock(27, DialogMessages.strings[~0x6ee4 & 0x529], new PoweredWireBlock().setHardness(0.7F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x32f & 0x514a]));
		registerBlock(28, DialogMessages.strings[0x18b & 0x37b], new EntityTripwireBlock().setHardness(0.7F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x654e & 0x193c]));
		registerBlock(29, DialogMessages.strings[0x10d & ~0x7ef2], new BlockHelper(true).setDescriptionKey(DialogMessages.strings[0x51e & ~0x7c30]));
		registerBlock(30, DialogMessages.strings[~0x6a80 & 0xb8f], new BlockPlaceholder().setLightOpacity(1).setHardness(4.0F).setDescriptionKey(DialogMessages.strings[0x211f & ~0x6cf0]));
		registerBlock(31, DialogMessages.strings[0xd31 & 0x118], new MushroomBlock2().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x41d4 & 0x2112]));
		registerBlock(32, DialogMessages.strings[~0x4eae & 0x3b1], new PlantBlock().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x593 & 0x1111]));
		registerBlock(33, DialogMessages.strings[0x7112 & 0x513], new BlockHelper(false).setDescriptionKey(DialogMessages.strings[~0x5ee4 & 0x4157]));
		registerBlock(34, DialogMessages.strings[0x914 & ~0x7aa9], new BlockPistonExtension().setDescriptionKey(DialogMessages.strings[0x111f & 0x2933]));
		registerBlock(35, DialogMessages.strings[0x41d7 & ~0x74ca], new VariantBlock(Material.CLOTH).setHardness(0.8F).setSoundType(WOOL_SOUND).setDescriptionKey(DialogMessages.strings[0x4316 & ~0x5248]));
		registerBlock(36, DialogMessages.strings[~0x3ce8 & 0x99f], new BlockPistonMoving());
		registerBlock(37, DialogMessages.strings[0x49d8 & 0x211c], new FallbackBlock().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x2119 & ~0x7ec2]));
		registerBlock(38, DialogMessages.strings[0x93a & ~0xee4], new SpecialTileEntity().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x21bf & ~0x66e4]));
		// Both mushroom instances are kept so the two BlockStem blocks below can each be built
		// with one of them.
		Block brownMushroom = new MushroomBlock().setHardness(0.0F).setSoundType(GRASS_SOUND).setLightValue(0.125F).setDescriptionKey(DialogMessages.strings[0x17c & ~0x62e1]);
		registerBlock(39, DialogMessages.strings[0x111d & 0x91f], brownMushroom);
		Block redMushroom = new MushroomBlock().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x11e & 0x513c]);
		registerBlock(40, DialogMessages.strings[0x455e & 0x13f], redMushroom);
		registerBlock(41, DialogMessages.strings[~0x7ec0 & 0x5f1f], new Block(Material.IRON, MapColor.GOLD).setHardness(3.0F).setResistance(10.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[~0x6897 & 0x6126]).setCreativeTab(Category.FIRST));
		registerBlock(42, DialogMessages.strings[0x4d65 & 0x123], new Block(Material.IRON, MapColor.METAL).setHardness(5.0F).setResistance(10.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x7522 & ~0x74c5]).setCreativeTab(Category.FIRST));
		registerBlock(43, DialogMessages.strings[~0x7c9c & 0x49a7], new OpaqueAxisBlock().setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x6174 & 0x527]));
		registerBlock(44, StringTableQ.strings[0x376 & 0x3746], new NonOpaqueBlockA().setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x7cdb & 0x49ff]));
		Block brick = new Block(Material.STONE_TRANSPARENT, MapColor.RED).setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x7135 & ~0x7052]).setCreativeTab(Category.FIRST);
		registerBlock(45, DialogMessages.strings[0x51b6 & 0x12e], brick);
		registerBlock(46, DialogMessages.strings[~0x7ed0 & 0x3a7], new TntBlock().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x1b7 & ~0x56d0]));
		registerBlock(47, DialogMessages.strings[0x31be & 0x928], new BlockBookshelf().setHardness(1.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x2d3b & 0x128]));
		registerBlock(48, DialogMessages.strings[0x1f9 & 0x2d2b], new Block(Material.STONE_TRANSPARENT).setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x41ab & 0x312a]).setCreativeTab(Category.FIRST));
		registerBlock(49, DialogMessages.strings[0x57b & 0x19ab], new BlockObsidian().setHardness(50.0F).setResistance(2000.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0xd2b & ~0x7ed0]));
		registerBlock(50, DialogMessages.strings[0x212c & 0x12c], new TorchBase().setHardness(0.0F).setLightValue(0.9375F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x112c & 0xfee]));
		registerBlock(51, DialogMessages.strings[0x52d & 0x616d], new FireBlock().setHardness(0.0F).setLightValue(1.0F).setSoundType(WOOL_SOUND).setDescriptionKey(DialogMessages.strings[~0x1e12 & 0xb2f]).setNotOpaque());
		registerBlock(52, DialogMessages.strings[0x2d3e & ~0x6c91], new ExpOreBlock().setHardness(5.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x32f & 0x493f]).setNotOpaque());
		// A stair block copies a state of an existing block, so that block must be built, and here
		// registered, before the stair.
		registerBlock(53, DialogMessages.strings[0x4135 & 0x330], new StairBlock(planks.getDefaultState().withProperty(BlockPlanks.VARIANT, WoodType.OAK)).setDescriptionKey(DialogMessages.strings[~0x7ecc & 0x1131]));
		registerBlock(54, DialogMessages.strings[~0x7e8d & 0x1bb], new ChestBlock(0).setHardness(2.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x3b2 & 0x4932]));
		registerBlock(55, DialogMessages.strings[0x43b7 & ~0x7ec4], new BlockRedstoneWire().setHardness(0.0F).setSoundType(STONE_SOUND).setDescriptionKey(DialogMessages.strings[0x7374 & 0x135]).setNotOpaque());
		registerBlock(56, DialogMessages.strings[0xb75 & 0x413d], new BlockOre().setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x7288 & 0x31b6]));
		registerBlock(57, DialogMessages.strings[0x15b7 & 0x2137], new Block(Material.IRON, MapColor.DIAMOND).setHardness(5.0F).setResistance(10.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x413d & ~0x7a87]).setCreativeTab(Category.FIRST));
		registerBlock(58, DialogMessages.strings[0x2339 & 0x17f], new BlockWorkbench().setHardness(2.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x7ac4 & 0x113a]));
		registerBlock(59, DialogMessages.strings[0x33f & 0x613b], new CropBlock().setDescriptionKey(DialogMessages.strings[0x51bc & ~0x7481]));
		// Kept because the neighbour-brightness pass compares each registered block with this
		// exact instance.
		Block farmland = new LeavesBlock().setHardness(0.6F).setSoundType(GRAVEL_SOUND).setDescriptionKey(DialogMessages.strings[0x17f & 0x51bd]);
		registerBlock(60, DialogMessages.strings[0xf3d & ~0xe82], farmland);
		registerBlock(61, DialogMessages.strings[0x773e & 0x9bf], new BlockFurnace(false).setHardness(3.5F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x64c1 & 0x657f]).setCreativeTab(Category.SECOND));
		registerBlock(62, DialogMessages.strings[0x49ff & ~0x7cc0], new BlockFurnace(true).setHardness(3.5F).setSoundType(METAL_SOUND).setLightValue(0.875F).setDescriptionKey(DialogMessages.strings[0x453e & 0x217e]));
		registerBlock(63, DialogMessages.strings[~0x4ebf & 0x4142], new PowerLevelBlock().setHardness(1.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x5e98 & 0x1f59]).setNotOpaque());
		registerBlock(64, DialogMessages.strings[0x5152 & ~0x563c], new RedstoneComparatorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x7cbc & 0x4dc3]).setNotOpaque());
		registerBlock(65, DialogMessages.strings[0x11fc & 0x2145], new BlockLadder().setHardness(0.4F).setSoundType(SMALL_SOUND).setDescriptionKey(DialogMessages.strings[0x29de & 0x5564]));
		registerBlock(66, DialogMessages.strings[0x4747 & 0x3165], new RedstoneWireBlock().setHardness(0.7F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[~0x7e9a & 0xd47]));
		registerBlock(67, DialogMessages.strings[0x5546 & ~0x7e39], new StairBlock(cobblestone.getDefaultState()).setDescriptionKey(DialogMessages.strings[0xb57 & 0x5cf]));
		registerBlock(68, DialogMessages.strings[0x134c & 0x6149], new BlockLadder2().setHardness(1.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x143 & 0x1c5]).setNotOpaque());
		registerBlock(69, DialogMessages.strings[0x16d & ~0x5cb6], new BlockLever().setHardness(0.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x3ea4 & 0xd4d]));
		registerBlock(70, DialogMessages.strings[0x95b & 0x16a], new BlockPressurePlate(Material.STONE_TRANSPARENT, SensorType.LIVING_ENTITIES).setHardness(0.5F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x115b & ~0x18b4]));
		registerBlock(71, DialogMessages.strings[0x114c & 0x15e], new RedstoneComparatorBlock(Material.IRON).setHardness(5.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x4bcd & 0x114d]).setNotOpaque());
		registerBlock(72, DialogMessages.strings[0x14e & ~0x4c91], new BlockPressurePlate(Material.WOOD, SensorType.ENTITIES).setHardness(0.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0xfcf & 0x14f]));
		registerBlock(73, DialogMessages.strings[0x1550 & 0x2352], new RedstoneOre(false).setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x953 & 0x15d]).setCreativeTab(Category.FIRST));
		registerBlock(74, DialogMessages.strings[0x2156 & 0x3db], new RedstoneOre(true).setLightValue(0.625F).setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x4355 & 0x1151]));
		registerBlock(75, DialogMessages.strings[0x59fb & 0x553], new RedstoneTorch2(false).setHardness(0.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x437d & ~0x622b]));
		registerBlock(76, DialogMessages.strings[0x155 & 0x5d55], new RedstoneTorch2(true).setHardness(0.0F).setLightValue(0.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x11dc & ~0x5aa9]).setCreativeTab(Category.THIRD));
		registerBlock(77, DialogMessages.strings[0x11de & 0x4956], new BlockButtonStone().setHardness(0.5F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x7488 & 0x7157]));
		// Light opacity is set to 0 after the other setters. That gives the block neighbour
		// brightness in the pass below.
		registerBlock(78, DialogMessages.strings[0x415d & 0x5f8], new SnowLayerBlock().setHardness(0.1F).setSoundType(SNOW_SOUND).setDescriptionKey(StringTableQ.strings[0x37b3 & 0xfb]).setLightOpacity(0));
		registerBlock(79, DialogMessages.strings[0x5d9 & ~0x74a2], new BlockTorch().setHardness(0.5F).setLightOpacity(3).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[0x2b5d & 0x115b]));
		registerBlock(80, StringTableQ.strings[0x8b3 & ~0x1a04], new CropBlock3().setHardness(0.2F).setSoundType(SNOW_SOUND).setDescriptionKey(StringTableQ.strings[0x22f3 & 0x10b3]));
		registerBlock(81, DialogMessages.strings[0x15a & ~0x2ea5], new BlockCactus().setHardness(0.4F).setSoundType(WOOL_SOUND).setDescriptionKey(DialogMessages.strings[~0x1c05 & 0x55a]));
		registerBlock(82, DialogMessages.strings[0x37f & 0x59db], new BlockClay().setHardness(0.6F).setSoundType(GRAVEL_SOUND).setDescriptionKey(DialogMessages.strings[0x415b & ~0x5ea4]));
		registerBlock(83, DialogMessages.strings[0x9dc & 0x215e], new BlockReed().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x35d & 0x31fc]).setNotOpaque());
		registerBlock(84, DialogMessages.strings[0x595d & 0x17d], new BlockCauldron().setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x1dd & 0x4d5f]));
		registerBlock(85, DialogMessages.strings[0x49df & 0x37e], new FenceBlock(Material.WOOD, WoodType.OAK.getMapColor()).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x15e & ~0x4ea0]));
		// Kept for the StemBlock below, and likewise the melon block for the second stem.
		Block pumpkin = new BlockGolemBuilder().setHardness(1.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x74a0 & 0x217f]);
		registerBlock(86, DialogMessages.strings[~0x7ea0 & 0x495f], pumpkin);
		registerBlock(87, DialogMessages.strings[0x6161 & 0x5e0], new FlatBlock().setHardness(0.4F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x5161 & 0x296f]));
		registerBlock(88, DialogMessages.strings[0x11e6 & 0x457b], new CobwebBlock().setHardness(0.5F).setSoundType(SAND_SOUND).setDescriptionKey(DialogMessages.strings[0x2173 & ~0x749c]));
		registerBlock(89, DialogMessages.strings[0x2174 & ~0x3e93], new BlockGlowstone(Material.GLASS).setHardness(0.3F).setSoundType(FULL_SOUND).setLightValue(1.0F).setDescriptionKey(DialogMessages.strings[~0x3e1a & 0x1d6d]));
		// Calling setHardness(-1.0F) directly has the same effect as setUnbreakable.
		registerBlock(90, StringTableQ.strings[0x28bf & 0x52bd], new BlockNetherPortal().setHardness(-1.0F).setSoundType(FULL_SOUND).setLightValue(0.75F).setDescriptionKey(StringTableQ.strings[0x10fd & 0x8bd]));
		registerBlock(91, DialogMessages.strings[0x19ff & 0x6766], new BlockGolemBuilder().setHardness(1.0F).setSoundType(WOOD_SOUND).setLightValue(1.0F).setDescriptionKey(DialogMessages.strings[0x177 & ~0x3e90]));
		registerBlock(92, DialogMessages.strings[~0x6297 & 0x16d], new BlockCake().setHardness(0.5F).setSoundType(WOOL_SOUND).setDescriptionKey(DialogMessages.strings[0x3968 & 0x3ea]).setNotOpaque());
		registerBlock(93, DialogMessages.strings[0x2169 & ~0x7e96], new RedstoneRepeater(false).setHardness(0.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x1ee & 0x256b]).setNotOpaque());
		registerBlock(94, DialogMessages.strings[~0x3684 & 0x316b], new RedstoneRepeater(true).setHardness(0.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x197e & 0x36a]).setNotOpaque());
		registerBlock(95, DialogMessages.strings[0x216c & ~0x3693], new ColoredBlock(Material.GLASS).setHardness(0.3F).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[~0x6a92 & 0x237d]));
		registerBlock(96, DialogMessages.strings[0x41ee & ~0x6a91], new TrapDoorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x7610 & 0x16e]).setNotOpaque());
		registerBlock(97, DialogMessages.strings[~0x7a90 & 0x637f], new MaterialCarrierBlock().setHardness(0.75F).setDescriptionKey(DialogMessages.strings[0x9fa & 0x571]));
		Block stoneBrick = new PairedVariantBlock().setHardness(1.5F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x728e & 0x4379]);
		registerBlock(98, StringTableQ.strings[0x5776 & 0xb64], stoneBrick);
		registerBlock(99, DialogMessages.strings[0x1172 & ~0x7a8d], new BlockStem(Material.WOOD, MapColor.BROWN, brownMushroom).setHardness(0.2F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x99e & 0x435d]));
		registerBlock(100, DialogMessages.strings[0x497b & 0x373], new BlockStem(Material.WOOD, MapColor.RED, redMushroom).setHardness(0.2F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x5dbd & ~0x5ce1]));
		registerBlock(101, DialogMessages.strings[~0x5c8a & 0x574], new BlockPane(Material.IRON, true).setHardness(5.0F).setResistance(10.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x47f5 & 0x175]));
		registerBlock(102, DialogMessages.strings[~0x7c08 & 0x17e], new BlockPane(Material.GLASS, false).setHardness(0.3F).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[0x177 & ~0x2e88]));
		Block melon = new OreBlock().setHardness(1.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x6179 & ~0x7a03]);
		registerBlock(103, DialogMessages.strings[0x1179 & 0x2d7b], melon);
		registerBlock(104, DialogMessages.strings[0x297a & 0x457f], new StemBlock(pumpkin).setHardness(0.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x137f & 0x617b]));
		registerBlock(105, DialogMessages.strings[~0x5c81 & 0x197c], new StemBlock(melon).setHardness(0.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x17b & ~0x6e00]));
		registerBlock(106, DialogMessages.strings[0x17d & 0x137f], new BlockVine().setHardness(0.2F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x217d & ~0x6682]));
		registerBlock(107, DialogMessages.strings[0x97e & 0x457e], new FenceGateBlock(WoodType.OAK).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x377f & 0x17f]));
		registerBlock(108, DialogMessages.strings[0x2589 & 0x980], new StairBlock(brick.getDefaultState()).setDescriptionKey(DialogMessages.strings[0x1383 & 0x2589]));
		registerBlock(109, DialogMessages.strings[~0x7624 & 0x182], new StairBlock(stoneBrick.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.DEFAULT)).setDescriptionKey(DialogMessages.strings[0x518b & 0x3d3]));
		registerBlock(110, DialogMessages.strings[0x4184 & 0x3a7], new ReedBlock().setHardness(0.6F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x4195 & 0x1785]));
		registerBlock(111, DialogMessages.strings[0x58e & ~0x7439], new BlockLilyPad().setHardness(0.0F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[~0x4c79 & 0x498e]));
		Block netherBrick = new FlatTopBlock().setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0xa10 & 0x997]).setCreativeTab(Category.FIRST);
		registerBlock(112, DialogMessages.strings[0x788 & 0x21dc], netherBrick);
		registerBlock(113, DialogMessages.strings[0x398b & ~0x7e46], new FenceBlock(Material.STONE_TRANSPARENT, MapColor.NETHER).setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[~0x5854 & 0x19ca]));
		registerBlock(114, DialogMessages.strings[0x419b & 0x9cb], new StairBlock(netherBrick.getDefaultState()).setDescriptionKey(DialogMessages.strings[~0x3e71 & 0xfcc]));
		registerBlock(115, DialogMessages.strings[0x41cd & ~0x7850], new SeedCropBlock().setDescriptionKey(DialogMessages.strings[0x658e & ~0x7c71]));
		registerBlock(116, DialogMessages.strings[0x41af & 0x18f], new CrystalBlock().setHardness(5.0F).setResistance(2000.0F).setDescriptionKey(DialogMessages.strings[0x45dc & 0x23b1]));
		registerBlock(117, DialogMessages.strings[0x15d5 & 0xbb1], new BlockBrewingStand().setHardness(0.5F).setLightValue(0.125F).setDescriptionKey(DialogMessages.strings[0x219a & 0x43d2]));
		registerBlock(118, DialogMessages.strings[0x5d3 & ~0x4e6c], new BlockWaterCauldron().setHardness(2.0F).setDescriptionKey(DialogMessages.strings[~0x6c6c & 0x5fb]));
		// No sound type or description key is set here, so the block keeps STONE_SOUND and
		// whatever its own constructor provides.
		registerBlock(119, DialogMessages.strings[0x1194 & ~0x5e60], new ParticleBlock2(Material.AIR_DESTROY).setHardness(-1.0F).setResistance(6E06F));
		// Hardness -1 sets a resistance floor of -5, and the later setResistance replaces it with
		// 1.8E7.
		registerBlock(120, DialogMessages.strings[0x2595 & 0x13d5], new GateBlock().setSoundType(FULL_SOUND).setLightValue(0.125F).setHardness(-1.0F).setDescriptionKey(DialogMessages.strings[~0x6669 & 0x7df]).setResistance(6E06F).setCreativeTab(Category.SECOND));
		registerBlock(121, DialogMessages.strings[0x1397 & 0x2997], new Block(Material.STONE_TRANSPARENT, MapColor.SAND).setHardness(3.0F).setResistance(15.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x15b9 & ~0x7e63]).setCreativeTab(Category.FIRST));
		registerBlock(122, DialogMessages.strings[0x2599 & 0x3f9], new ParticleBlock().setHardness(3.0F).setResistance(15.0F).setSoundType(METAL_SOUND).setLightValue(0.125F).setDescriptionKey(DialogMessages.strings[0x9da & 0x39a]));
		registerBlock(123, DialogMessages.strings[0x119b & ~0x7a04], new RedstoneTorch(false).setHardness(0.3F).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[0x1bbe & 0x41dc]).setCreativeTab(Category.THIRD));
		registerBlock(124, DialogMessages.strings[0x99d & 0x3dd], new RedstoneTorch(true).setHardness(0.3F).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[0x419e & ~0x4463]));
		registerBlock(125, DialogMessages.strings[~0x6661 & 0x679e], new OpaqueHalfSlab().setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x119f & 0x6d9f]));
		registerBlock(126, DialogMessages.strings[0x63bd & ~0x7e1f], new NonOpaqueBlockC().setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x2e20 & 0x59f]));
		registerBlock(127, DialogMessages.strings[0x1a5 & 0x43a1], new CocoaBlock().setHardness(0.2F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x9a3 & ~0x7856]));
		registerBlock(128, DialogMessages.strings[0x3a2 & 0x5a3], new StairBlock(sandstone.getDefaultState().withProperty(VariantBlock2.VARIANT, RailType.DEFAULT)).setDescriptionKey(DialogMessages.strings[~0x5e18 & 0x59a3]));
		registerBlock(129, DialogMessages.strings[0x1ec & 0x25b4], new BlockOre().setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x3a5 & ~0x1e12]));
		registerBlock(130, DialogMessages.strings[0x23a7 & 0xda6], new LecternBlock().setHardness(22.5F).setResistance(1000.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x41ff & ~0x5658]).setLightValue(0.5F));
		registerBlock(131, DialogMessages.strings[~0x3a53 & 0x11aa], new BlockTripWireHook().setDescriptionKey(DialogMessages.strings[0x41a9 & 0x1fb]));
		registerBlock(132, DialogMessages.strings[0x41aa & 0x23aa], new BlockTripWire().setDescriptionKey(DialogMessages.strings[0x11ef & 0x1bb]));
		registerBlock(133, DialogMessages.strings[0x11be & 0x3ed], new Block(Material.IRON, MapColor.EMERALD).setHardness(5.0F).setResistance(10.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x9ed & 0x71bf]).setCreativeTab(Category.FIRST));
		registerBlock(134, DialogMessages.strings[0x43ae & 0x1ee], new StairBlock(planks.getDefaultState().withProperty(BlockPlanks.VARIANT, WoodType.SPRUCE)).setDescriptionKey(DialogMessages.strings[~0x2650 & 0x3af]));
		registerBlock(135, DialogMessages.strings[0x25b0 & ~0x7e0f], new StairBlock(planks.getDefaultState().withProperty(BlockPlanks.VARIANT, WoodType.BIRCH)).setDescriptionKey(DialogMessages.strings[0x1b3 & 0x21b1]));
		registerBlock(136, DialogMessages.strings[0x3b6 & ~0x664d], new StairBlock(planks.getDefaultState().withProperty(BlockPlanks.VARIANT, WoodType.JUNGLE)).setDescriptionKey(DialogMessages.strings[0x61bb & ~0x6a48]));
		registerBlock(137, DialogMessages.strings[0x3b6 & 0x51b5], new PoweredTileBlock().setUnbreakable().setResistance(6E06F).setDescriptionKey(DialogMessages.strings[0x7b7 & 0x41bd]));
		registerBlock(138, DialogMessages.strings[0xdfe & 0x63b6], new ContainerBlock().setDescriptionKey(DialogMessages.strings[0x9b6 & 0x45b6]).setLightValue(1.0F));
		registerBlock(139, StringTableQ.strings[~0x3011 & 0x37e], new BlockConnectingPane(cobblestone).setDescriptionKey(DialogMessages.strings[~0x7e40 & 0x15b7]));
		registerBlock(140, DialogMessages.strings[0x21b8 & 0x19f8], new BlockFlowerPot().setHardness(0.0F).setSoundType(STONE_SOUND).setDescriptionKey(DialogMessages.strings[0x21f9 & 0x4fbb]));
		registerBlock(141, DialogMessages.strings[0x29fe & 0x41ba], new BlockCarrot().setDescriptionKey(DialogMessages.strings[~0x7e40 & 0x5dfa]));
		registerBlock(142, DialogMessages.strings[0x41fb & 0x29bf], new BlockFarmland().setDescriptionKey(DialogMessages.strings[0x29bf & ~0x3844]));
		registerBlock(143, DialogMessages.strings[~0x6441 & 0x61bc], new BlockButtonWood().setHardness(0.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x557 & 0x9d7]));
		registerBlock(144, DialogMessages.strings[0x7bf & ~0x7e42], new GolemSpawnBlock().setHardness(1.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x1bd & 0x5bf]));
		registerBlock(145, DialogMessages.strings[0x1fe & 0x45be], new DirectionalLevelBlock().setHardness(5.0F).setSoundType(TALL_SOUND).setResistance(2000.0F).setDescriptionKey(DialogMessages.strings[~0xe01 & 0x7bf]));
		registerBlock(146, DialogMessages.strings[0x21bf & ~0x6600], new ChestBlock(1).setHardness(2.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x13c8 & 0x21d2]));
		registerBlock(147, DialogMessages.strings[0x1bd9 & ~0x5e38], new BlockWeightedPressurePlate(Material.IRON, 15, MapColor.GOLD).setHardness(0.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x7e3c & 0x3d6]));
		registerBlock(148, DialogMessages.strings[0x45f7 & 0x39c3], new BlockWeightedPressurePlate(Material.IRON, 150).setHardness(0.5F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x9c5 & 0x11d4]));
		registerBlock(149, DialogMessages.strings[0x3e5 & ~0x1a32], new RedstoneComparator(false).setHardness(0.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x4239 & 0x1de]).setNotOpaque());
		registerBlock(150, DialogMessages.strings[~0x7610 & 0x1c7], new RedstoneComparator(true).setHardness(0.0F).setLightValue(0.625F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x7230 & 0x11d6]).setNotOpaque());
		registerBlock(151, DialogMessages.strings[0x43c8 & 0x35c8], new DaylightSensorBlock(false));
		registerBlock(152, DialogMessages.strings[0x29c9 & 0x13c9], new LightSourceBlock(Material.IRON, MapColor.FIRE).setHardness(5.0F).setResistance(10.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x1bea & 0x1ca]).setCreativeTab(Category.THIRD));
		registerBlock(153, DialogMessages.strings[0x9cb & 0x33cf], new BlockOre(MapColor.NETHER).setHardness(3.0F).setResistance(5.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x5cd & 0xbcc]));
		registerBlock(154, DialogMessages.strings[0x1cd & 0x5fef], new BlockTrapDoor().setHardness(3.0F).setResistance(8.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x1cd & 0x41dd]));
		Block quartz = new TripleStateBlock().setSoundType(METAL_SOUND).setHardness(0.8F).setDescriptionKey(DialogMessages.strings[0x51de & 0x2bcf]);
		registerBlock(155, StringTableQ.strings[0x1373 & 0xb73], quartz);
		registerBlock(156, DialogMessages.strings[0x41cf & ~0x5410], new StairBlock(quartz.getDefaultState().withProperty(TripleStateBlock.stage, Stage.DEFAULT)).setDescriptionKey(DialogMessages.strings[0x25d4 & 0x11f0]));
		registerBlock(157, DialogMessages.strings[~0x162a & 0x13d3], new PoweredWireBlock().setHardness(0.7F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x29f2 & 0x5da]));
		registerBlock(158, DialogMessages.strings[0x1d3 & ~0x360c], new DispenserBlock().setHardness(3.5F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x55d3 & 0x23f7]));
		registerBlock(159, DialogMessages.strings[0x1dc & ~0x2a2a], new VariantBlock(Material.STONE_TRANSPARENT).setHardness(1.25F).setResistance(7.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x45d5 & 0x31d7]));
		registerBlock(160, DialogMessages.strings[0x47d6 & 0x19d6], new ColoredMultiSideBlock().setHardness(0.3F).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[~0x7628 & 0x27d7]));
		registerBlock(161, DialogMessages.strings[0x21fd & 0x19da], new LogBlock().setDescriptionKey(DialogMessages.strings[0x41ff & ~0x6700]));
		registerBlock(162, DialogMessages.strings[0x21d9 & ~0x7206], new LeavesBlock2().setDescriptionKey(DialogMessages.strings[~0x3301 & 0x21fe]));
		registerBlock(163, DialogMessages.strings[0x5fb & 0x5bda], new StairBlock(planks.getDefaultState().withProperty(BlockPlanks.VARIANT, WoodType.ACACIA)).setDescriptionKey(DialogMessages.strings[~0x7620 & 0x7db]));
		registerBlock(164, DialogMessages.strings[0x11fe & ~0x7e23], new StairBlock(planks.getDefaultState().withProperty(BlockPlanks.VARIANT, WoodType.DARK_OAK)).setDescriptionKey(DialogMessages.strings[~0x6222 & 0x61dd]));
		registerBlock(165, DialogMessages.strings[0x3de & 0x15df], new SlimeBlock().setDescriptionKey(DialogMessages.strings[0x45de & 0x9de]).setSoundType(BIG_SOUND));
		registerBlock(166, DialogMessages.strings[0x39df & ~0x3820], new IndestructibleBlock().setDescriptionKey(DialogMessages.strings[0x9ff & 0x51df]));
		registerBlock(167, DialogMessages.strings[0x1e4 & ~0x6c1c], new TrapDoorBlock(Material.IRON).setHardness(5.0F).setSoundType(ANVIL_SOUND).setDescriptionKey(DialogMessages.strings[0x1eb & ~0x280e]).setNotOpaque());
		registerBlock(168, StringTableQ.strings[0x179a & 0x23ba], new BlockStoneSlab().setHardness(1.5F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(StringTableQ.strings[0x239e & 0x3db]));
		registerBlock(169, DialogMessages.strings[~0x2c1d & 0x1e2], new ExpOreBlock2(Material.GLASS).setHardness(0.3F).setSoundType(FULL_SOUND).setLightValue(1.0F).setDescriptionKey(DialogMessages.strings[0x45f3 & 0x23e7]));
		registerBlock(170, DialogMessages.strings[0xbe4 & ~0x5a1b], new BlockLog().setHardness(0.5F).setSoundType(GRASS_SOUND).setDescriptionKey(DialogMessages.strings[0x5e5 & ~0x541a]).setCreativeTab(Category.FIRST));
		// As with the snow layer, a light opacity of 0 turns on neighbour brightness.
		registerBlock(171, DialogMessages.strings[0x41e6 & ~0x7419], new BlockCarpet().setHardness(0.1F).setSoundType(WOOL_SOUND).setDescriptionKey(DialogMessages.strings[0x21e7 & 0xdf7]).setLightOpacity(0));
		registerBlock(172, DialogMessages.strings[0x1f9 & 0x4be8], new BlockPlant().setHardness(1.25F).setResistance(7.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x1e9 & 0x6ffb]));
		registerBlock(173, DialogMessages.strings[0x1fe & 0x73ea], new Block(Material.STONE_TRANSPARENT, MapColor.BLACK).setHardness(5.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x11ef & ~0x1e14]).setCreativeTab(Category.FIRST));
		registerBlock(174, DialogMessages.strings[0x41fc & 0x19ed], new BlockPackedIce().setHardness(0.5F).setSoundType(FULL_SOUND).setDescriptionKey(DialogMessages.strings[0x45fd & 0xbed]));
		registerBlock(175, DialogMessages.strings[0x1ee & 0x49ff], new StackedPlantBlock());
		registerBlock(176, DialogMessages.strings[0x37ef & ~0x7e00], new AgeCropBlock().setHardness(1.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x1f2 & 0x13f0]).setNotOpaque());
		registerBlock(177, DialogMessages.strings[0x5bf1 & 0x1f3], new FacingCropBlock().setHardness(1.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x5f1 & 0x1bf0]).setNotOpaque());
		registerBlock(178, DialogMessages.strings[0x3f7 & 0x1fa], new DaylightSensorBlock(true));
		Block redSandstone = new BlockRedSandstone().setSoundType(METAL_SOUND).setHardness(0.8F).setDescriptionKey(DialogMessages.strings[0x21f3 & 0x49f3]);
		registerBlock(179, StringTableQ.strings[0x3b0 & ~0x24cb], redSandstone);
		registerBlock(180, DialogMessages.strings[0x7f5 & 0x9f4], new StairBlock(redSandstone.getDefaultState().withProperty(BlockRedSandstone.TYPE, RailType.DEFAULT)).setDescriptionKey(DialogMessages.strings[0x1f5 & 0x1bf5]));
		registerBlock(181, DialogMessages.strings[0x41f7 & 0x9f6], new OpaqueFacingBlock().setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x31ff & ~0x3a08]));
		registerBlock(182, DialogMessages.strings[~0x7e07 & 0x7f8], new NonOpaqueBlockB().setHardness(2.0F).setResistance(10.0F).setSoundType(METAL_SOUND).setDescriptionKey(DialogMessages.strings[0x41f7 & 0xfff]));
		registerBlock(183, DialogMessages.strings[0x9fb & 0x7f9], new FenceGateBlock(WoodType.SPRUCE).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x49fa & ~0x4801]));
		registerBlock(184, DialogMessages.strings[0x25ff & ~0x7404], new FenceGateBlock(WoodType.BIRCH).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x51fc & ~0x7e02]));
		registerBlock(185, DialogMessages.strings[0x9ff & ~0x1a02], new FenceGateBlock(WoodType.JUNGLE).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x7fe & 0x21fe]));
		registerBlock(186, DialogMessages.strings[0x1ff & ~0xe00], new FenceGateBlock(WoodType.DARK_OAK).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x4608 & 0x32e4]));
		registerBlock(187, DialogMessages.strings[~0x7d9a & 0x7f0b], new FenceGateBlock(WoodType.ACACIA).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x5236 & 0x2f03]));
		registerBlock(188, DialogMessages.strings[0x1b03 & 0x428f], new FenceBlock(Material.WOOD, WoodType.SPRUCE.getMapColor()).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x644 & 0x2205]));
		registerBlock(189, DialogMessages.strings[0x2685 & 0x1205], new FenceBlock(Material.WOOD, WoodType.BIRCH.getMapColor()).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x256 & 0x606]));
		registerBlock(190, DialogMessages.strings[0x2e7 & 0x2607], new FenceBlock(Material.WOOD, WoodType.JUNGLE.getMapColor()).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0xb7e & 0x4688]));
		registerBlock(191, DialogMessages.strings[0x3b09 & 0x4689], new FenceBlock(Material.WOOD, WoodType.DARK_OAK.getMapColor()).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x220a & 0x36f]));
		registerBlock(192, DialogMessages.strings[~0x6570 & 0x424b], new FenceBlock(Material.WOOD, WoodType.ACACIA.getMapColor()).setHardness(2.0F).setResistance(5.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x427c & 0x360f]));
		registerBlock(193, DialogMessages.strings[~0x75f0 & 0x62d], new RedstoneComparatorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[~0x4db1 & 0xa8e]).setNotOpaque());
		registerBlock(194, DialogMessages.strings[0x3df & 0x220f], new RedstoneComparatorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0xe50 & 0x4211]).setNotOpaque());
		registerBlock(195, DialogMessages.strings[~0x7da6 & 0x2231], new RedstoneComparatorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x4697 & ~0x6dc5]).setNotOpaque());
		registerBlock(196, DialogMessages.strings[0x561b & 0x353], new RedstoneComparatorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0xbb6 & 0x1614]).setNotOpaque());
		registerBlock(197, DialogMessages.strings[0x395 & 0xa35], new RedstoneComparatorBlock(Material.WOOD).setHardness(3.0F).setSoundType(WOOD_SOUND).setDescriptionKey(DialogMessages.strings[0x297 & 0x216]).setNotOpaque());
		// The registry is validated after every registration and before the two passes that read
		// it.
		REGISTRY.validate();

		for(Block block : REGISTRY) {
			// Air always gets the flag cleared, whatever its other properties.
			if(block.material == Material.AIR) {
				block.useNeighborBrightness = false;
				continue;
			}

			boolean flag = false;
			boolean isStairs = block instanceof StairBlock;
			boolean isSlab = block instanceof SlabBlock2;
			boolean isFarmland = block == farmland;
			boolean translucent = block.translucent;
			boolean noLightOpacity = block.lightOpacity == 0;
			// Neighbour brightness is on for stairs, slabs, the farmland instance, translucent
			// blocks, and blocks with a light opacity of 0. Because visible blocks start at
			// 255, only setLightOpacity(0) or an invisible block meets the last test.
			if(isStairs || isSlab || isFarmland || translucent || noLightOpacity) {
				flag = true;
			}

			block.useNeighborBrightness = flag;
		}

		// This pass needs every block's getMetaFromState to succeed for each of its states, and
		// needs meta values from 0 to 15 so they do not spill into the id bits.
		for(Block block : REGISTRY) {
			Iterator iterator = block.getMapColor().getStates().iterator();
			while(iterator.hasNext()) {
				BlockState2 state = (BlockState2)iterator.next();
				// For example, id 35 with meta 14 gives 35 << 4 | 14 = 574. That differs from the
				// 57379 that getStateId gives for the same state.
				int id = REGISTRY.getId(block) << 4 | block.getMetaFromState(state);
				STATE_IDS.put(state, id);
			}
		}
	}

	/**
	 * The base class ignores destruction by a neighbour.
	 */
	public void onBlockDestroyedByNeighbor(World world, BlockPos pos, BlockState2 state, Block block) {
	}

	static
	{
		// Order matters here. The key is built first, then the registry that depends on it, then
		// the table and the sound types.
		BLOCK_KEY = new ResourceLocation(DialogMessages.strings[0x6ed & ~0x7e01]);
		REGISTRY = new KeyedDefaultMap<>(BLOCK_KEY);
		STATE_IDS = new IndexedObjectList();
		// Each sound type pairs a string-table name with two floats. Most use 1.0 and 1.0, while
		// ANVIL_SOUND uses 1.0 and 1.5 and TALL_SOUND uses 0.3 and 1.0.
		STONE_SOUND = new NamedBounds(StringTableQ.strings[0x70e & 0x534f], 1.0F, 1.0F);
		WOOD_SOUND = new NamedBounds(DialogMessages.strings[0x40ff & 0xef], 1.0F, 1.0F);
		GRAVEL_SOUND = new NamedBounds(DialogMessages.strings[~0x1a08 & 0xf7], 1.0F, 1.0F);
		GRASS_SOUND = new NamedBounds(DialogMessages.strings[~0x3d12 & 0x1fd], 1.0F, 1.0F);
		METAL_SOUND = new NamedBounds(StringTableQ.strings[0x533e & 0x230e], 1.0F, 1.0F);
		ANVIL_SOUND = new NamedBounds(StringTableQ.strings[0x131e & 0xbae], 1.0F, 1.5F);
		FULL_SOUND = new FullNamedBounds(StringTableQ.strings[0x2bfe & 0x30e], 1.0F, 1.0F);
		WOOL_SOUND = new NamedBounds(DialogMessages.strings[0x1156 & ~0x3649], 1.0F, 1.0F);
		SAND_SOUND = new NamedBounds(StringTableQ.strings[0x323 & 0x4321], 1.0F, 1.0F);
		SNOW_SOUND = new NamedBounds(StringTableQ.strings[~0x7d0c & 0x54b3], 1.0F, 1.0F);
		SMALL_SOUND = new SmallNamedBounds(DialogMessages.strings[~0x6ebb & 0x4144], 1.0F, 1.0F);
		TALL_SOUND = new TallNamedBounds(DialogMessages.strings[0x69be & ~0x7e40], 0.3F, 1.0F);
		BIG_SOUND = new BigNamedBounds(DialogMessages.strings[0x41de & 0x27df], 1.0F, 1.0F);
	}
}
