/*
 * Keeps the static tables of registered items and defines the default item behaviour that
 * subclasses override. Each item is built with chained setters that return this. registerAll then
 * files it in the shared IndexedBiMap under a numeric index and a ResourceLocation name, and files
 * block-backed items in the byKey map under their Block as well. Lookups by name, by number or by
 * block read only those two static maps, so they find nothing before registerAll has run. The
 * instance hooks return constant defaults, and the stacking queries combine the stackSize,
 * maxStackSize and hidden fields that the setters write.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Instance fields hold only configuration written by the chained setters. Each behaviour hook
 * receives the ItemStack it acts on as an argument instead of keeping per-stack state in the item.
 */
public class Item {

	/**
	 * Holds every registered item under both its ResourceLocation and an integer index. putIndexed
	 * writes it; get, getByIndex and indexOf read it. The same map therefore answers
	 * getByNameOrId, getById and getIdFromItem. It is public, so code outside this class can reach
	 * it as well.
	 */
	public static final IndexedBiMap<ResourceLocation, Item> registry = new IndexedBiMap<ResourceLocation, Item>();
	/**
	 * Static, so every Item and every subclass instance draws from one sequence created at class
	 * load.
	 */
	protected static Random random = new Random();
	/**
	 * Parsed once during class initialization from a string-table entry. UUID.fromString throws
	 * IllegalArgumentException on a malformed string, and that would make the initialization of
	 * Item itself fail.
	 */
	protected final static UUID uuid = UUID.fromString(StringTable4.strings[0x739 & 0xb35]);
	
	/**
	 * Maps a Block to the item that registerByKey created for it. Only registerByKey writes here,
	 * so getByKey finds nothing for any block that never went through it.
	 */
	private static final Map<Block, Item> byKey = Maps.newHashMap();
	
	/**
	 * Null until setCreativeTab runs. The command-block minecart entry in registerAll also sets it
	 * to null explicitly.
	 */
	private Category creativeTab;
	/**
	 * Suffix of both getUnlocalizedName and getTranslationKey. While it is unset, Java string
	 * concatenation appends the text "null" instead of throwing.
	 */
	private String unlocalizedName;
	/**
	 * Returned unchanged by the base getDescription. hasDescription is therefore true only after
	 * setDescription has stored a non-null value, unless a subclass overrides getDescription.
	 */
	private String description;
	/**
	 * Reference to another Item. In registerAll the water, lava and milk buckets all point at the
	 * same empty-bucket instance.
	 */
	private Item parent;
	/**
	 * Set to 64 by the constructor. It is protected, so subclasses can write it directly as well
	 * as through setMaxStackSize.
	 */
	protected int maxStackSize;
	/**
	 * Separate from maxStackSize. It starts at 0 and, in the shown code, only setStackSize changes
	 * it. isStackable needs it above zero.
	 */
	private int stackSize;
	
	/**
	 * Written by setHidden. When true, isStackable returns false whatever stackSize holds.
	 */
	protected boolean hidden;
	/**
	 * Only setGlowing writes this field, and it can only set it to true, so once on it stays on.
	 */
	protected boolean glowing;
	
	/**
	 * Only maxStackSize gets a value here. Every other field keeps its Java default (null, 0 or
	 * false) until a setter runs.
	 */
	public Item()
	{
		maxStackSize = 64;
	}
	
	/**
	 * Creates a new empty HashMultimap on each call, so a caller that adds modifiers to the result
	 * changes nothing shared between items. Subclasses override this to return real entries.
	 */
	public Multimap<String, AttributeModifier> getAttributeModifiers()
	{
		return HashMultimap.<String, AttributeModifier>create();
	}
	
	public void onUpdate(ItemStack stack, World world, Entity entity, int slot, boolean selected) {}
	
	/**
	 * Ignores the stack and joins a fixed string-table prefix with unlocalizedName. Because
	 * concatenation turns a null name into text, this base version never returns null.
	 */
	public String getUnlocalizedName(ItemStack stack) {
		return StringTable.strings[0x16e & 0x256e] + unlocalizedName;
	}

	/**
	 * The hooks from here down return constant defaults: false from every boolean callback, 0 for
	 * burn time and use duration, and the unchanged stack from onFinishUsing. isFull3D is the one
	 * that returns true.
	 */
	public void onCreated(ItemStack stack, World world, PlayerEntity player) {}
	public boolean onItemUse(ItemStack stack, World world, Block block, BlockPos pos,LivingEntity entity) { return false; }
	public boolean hitEntity(ItemStack stack, LivingEntity victim, LivingEntity attacker) { return false; }
	/**
	 * Takes a meta value, not a stack, and returns 0 for every meta.
	 */
	public int getBurnTime(int meta) { return 0; }
	public boolean isFull3D() { return true; }
	public boolean isEnchantable() { return false; }
	public int getMaxItemUseDuration(ItemStack stack) { return 0; }
	public void onUsingTick(ItemStack stack, World world, PlayerEntity player, int timeLeft) {}
	/**
	 * Hands back the very stack it received, so a caller that replaces the held stack with the
	 * result keeps the same object.
	 */
	public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) { return stack; }
	public boolean isDamageable() { return false; }
	public boolean hasCustomEntity() { return false; }
	/**
	 * True only for the map items, whose data the server sends to the player holding them.
	 */
	public boolean isMap() { return false; }
	/**
	 * Returns 1.0F for every stack and block pair; only overrides give other values.
	 */
	public float getStrVsBlock(ItemStack stack, Block block) { return 1.0F; }
	
	/**
	 * Returns its argument unchanged, the same default that onFinishUsing uses.
	 */
	public ItemStack onItemRightClick(ItemStack stack, World world, PlayerEntity player)
	{
		return stack;
	}
	
	// Traces 5 blocks along the player's view direction, starting at eye height
	protected Projectile rayTraceFromPlayer(World world, PlayerEntity player, boolean stopWhenLiquid)
	{
	    // Both angles are in degrees. The constant 0.017453292F used below is pi/180, which
	    // converts them to radians.
	    float pitch = player.rotationPitch;
	    float yaw = player.rotationYaw;
	    // The ray starts at the player's position raised by getEyeHeight, not at the feet.
	    Vec3 eyesStart = new Vec3(player.posX, player.posY + (double) player.getEyeHeight(), player.posZ);
	    
	    // Subtracting pi negates the cosine and leaves the sine as it was: cosYaw works out to
	    // -cos(yaw) and sinYaw to sin(yaw).
	    float cosYaw = MathHelper.cos(-yaw * 0.017453292F - (float)Math.PI);
	    float sinYaw = MathHelper.sin(-yaw * 0.017453292F - (float)Math.PI);
	    // cosPitch equals -cos(pitch) and sinPitch equals -sin(pitch), so a positive pitch turns
	    // the ray downward.
	    float cosPitch = -MathHelper.cos(-pitch * 0.017453292F);
	    float sinPitch = MathHelper.sin(-pitch * 0.017453292F);
	    // fracEyeToHand is the x component and fracEyeToLeg the z component of a unit direction: x
	    // = -sin(yaw)cos(pitch), y = -sin(pitch), z = cos(yaw)cos(pitch). Their squares sum to 1.
	    // Yaw 0 and pitch 0 give (0, 0, 1), yaw 90 and pitch 0 give (-1, 0, 0), and pitch 90 gives
	    // (0, -1, 0).
	    float fracEyeToHand = sinYaw * cosPitch;
	    float fracEyeToLeg = cosYaw * cosPitch;
	    // Because the direction has length 1, scaling it by 5.0 places the end point exactly 5
	    // units from the eyes. For example, yaw 0 and pitch 0 move the end from (x, y, z) to (x,
	    // y, z + 5).
	    double rangeToEntity = 5.0;
	    Vec3 eyesEnd = eyesStart.addComponents((double) fracEyeToHand * rangeToEntity, (double) sinPitch * rangeToEntity, (double) fracEyeToLeg * rangeToEntity);
	    // The second flag is always the opposite of stopWhenLiquid and the third is always false.
	    // The Projectile returned is whatever rayTraceBlocks yields for that segment.
	    return world.rayTraceBlocks(eyesStart, eyesEnd, stopWhenLiquid, !stopWhenLiquid, false);
	}
	
	public boolean isHidden()
	{
		return hidden;
	}
	
	/**
	 * Returns 0xFFFFFF, white in RGB, for every stack and every render pass.
	 */
	public int getColorFromItemStack(ItemStack stack, int renderPass)
	{
		return 0xFFFFFF;
	}

	/**
	 * Unbreakable stacks rank RARE and all others COMMON. isNotEmpty reads the same isUnbreakable
	 * flag.
	 */
	public ItemRarity getRarity(ItemStack stack) {
		return stack.isUnbreakable() ? ItemRarity.RARE : ItemRarity.COMMON;
	}

	public int getEnchantability() {
		return 0;
	}

	/**
	 * The base version leaves the list untouched; overrides append their lines to it.
	 */
	public void addInformation(ItemStack stack, PlayerEntity player, List<String> list, boolean unknown) {
	}

	/**
	 * Takes the position as a PackedVec3, whereas onItemUse takes a BlockPos. Both return false
	 * here.
	 */
	public boolean hitBlock(ItemStack stack, World world, Block block, PackedVec3 pos, LivingEntity entity) {
		return false;
	}

	/**
	 * Returns false for every block, so the base Item reports no block as supported.
	 */
	public boolean isSupported(Block block)
	{
		return false;
	}

	/**
	 * No pair of stacks can repair one another unless a subclass says otherwise.
	 */
	public boolean canRepair(ItemStack toRepair, ItemStack toMend)
	{
		return false;
	}

	public boolean onEntityClick(ItemStack stack, PlayerEntity player, LivingEntity victim) {
		return false;
	}

	/**
	 * The only writer of registry in this class. registerItemByName and registerByKey both go
	 * through it, passing the numeric id as the index and the ResourceLocation as the key.
	 */
	private static void registerItem(int id, ResourceLocation name, Item item) {
		registry.putIndexed(id, name, item);
	}

	/**
	 * Wraps the plain name in a ResourceLocation. registerAll uses it for every item that has no
	 * Block of its own, ids 256 and above.
	 */
	private static void registerItemByName(int id, String name, Item item) {
		registerItem(id, new ResourceLocation(name), item);	
	}

	/**
	 * Takes the id and the key from the Block itself, so the item sits under the same number and
	 * name as its block. Block.REGISTRY must already hold the block when this runs. The pair is
	 * also recorded in byKey, which is what lets getByKey go from block to item.
	 */
	protected static void registerByKey(Block key, Item value) {
		registerItem(Block.getIdFromBlock(key), Block.REGISTRY.getKey(key), value);
		byKey.put(key, value);
	}
	
	/**
	 * Every block passed here gets a BlockWrapper item under the block's own id and key.
	 */
	private static void registerSimple(Block block)
	{
		registerByKey(block, new BlockWrapper(block));
	}

	/**
	 * The name lookup comes first, and the number is tried only when no item has that name. For
	 * example, "256", if no item is named that, falls through to getById(256), which registerAll
	 * fills with the ShovelItem made from ToolMaterial.IRON.
	 */
	public static Item getByNameOrId(String str) {
		Item item = registry.get(new ResourceLocation(str));
		if(item == null)
		{
			try {
				return getById(Integer.parseInt(str));
			} catch (NumberFormatException numberformatexception) {
				// item is still null here, so a string that is neither a registered name nor an
				// integer yields null instead of an exception.
				return item;
			}
		}
		else
			return item;
	}

	/**
	 * null maps to 0 without touching the registry. Any other item gets the index it was
	 * registered under, such as 257 for the PickaxeItem made from ToolMaterial.IRON.
	 */
	public static int getIdFromItem(Item item) {
		return item == null ? 0 :registry.indexOf(item);
	}

	/**
	 * Reads by index alone. Index 426 is never filled by registerAll, so it gets whatever
	 * getByIndex gives for an unused slot.
	 */
	public static Item getById(int id) {
		return registry.getByIndex(id);
	}

	/**
	 * Translates the unlocalized name with I18n. The null branch returns a fixed string-table
	 * entry, and it can only be taken when a subclass's getUnlocalizedName returns null, since the
	 * base version never does.
	 */
	public String getDisplayName(ItemStack stack)
	{
		String s = getUnlocalizedName(stack);
		return s == null ? StringTableQ.strings[~0x73af & 0x6098] : I18n.translate(s);
	}
	
	/**
	 * Runs getDisplayName first and appends a string-table suffix to the already translated name.
	 * It passes that through I18n.translate again, puts another fixed entry in front, and trims
	 * leading and trailing whitespace from the joined result.
	 */
	public String getFullDisplayName(ItemStack stack)
	{
		return (StringTableQ.strings[0x469b & 0x14] + I18n.translate(getDisplayName(stack) + StringTableQ.strings[0x13da & 0x40d2])).trim();
	}
	
	/**
	 * Returns this, like every setter here, so registerAll can chain calls. Because the declared
	 * return type is Item, a subclass-only method such as setEffect has to come before the first
	 * of these setters in a chain.
	 */
	public Item setUnlocalizedName(String unlocalizedName) {
		this.unlocalizedName = unlocalizedName;
		return this;
	}
	
	/**
	 * Protected, yet registerAll can call it because that method belongs to this class.
	 */
	protected Item setDescription(String description)
	{
		this.description = description;
		return this;
	}
	
	/**
	 * Writes stackSize, not maxStackSize. In the shown code this is the only way to make
	 * isStackable return true.
	 */
	protected Item setStackSize(int stackSize)
	{
		this.stackSize = stackSize;
		return this;
	}

	/**
	 * Same shape as getUnlocalizedName, but it reads its own prefix entry and takes no stack
	 * argument.
	 */
	public String getTranslationKey() {
		return StringTable.strings[0x217e & 0x3ee] + unlocalizedName;
	}

	public Item setCreativeTab(Category creativeTab) {
		this.creativeTab = creativeTab;
		return this;
	}

	/**
	 * Receives only a CompoundTag, with no stack or player, and returns false by default.
	 */
	public boolean onEntitySwing(CompoundTag entitySharedWrapper) { return false; }

	/**
	 * The base version ignores every argument, including the three floats, and returns false.
	 */
	public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction direction, float glitter1, float glitter2, float glitter3) { return false; }

	/**
	 * Null for items never given a tab and for the one entry in registerAll that is given null
	 * explicitly.
	 */
	public Category getCreativeTab() {
		return creativeTab;
	}

	/**
	 * Adds one stack of the item argument, which need not be this, built with the numbers 1 and 0.
	 * The creativeTab argument is not read.
	 */
	public void getSubItems(Item item, Category creativeTab, List<ItemStack> itemList) {
		itemList.add(new ItemStack(item, 1, 0)); 
	}

	/**
	 * Needs stackSize above zero and hidden false. With defaults stackSize is 0, so an item
	 * becomes stackable only after setStackSize with a positive value; setMaxStackSize does not
	 * count. The hidden FishItem entries return false even then.
	 */
	public boolean isStackable() {
		return stackSize > 0 && !hidden;
	}

	/**
	 * Every item reports ItemUseAction.NONE unless a subclass overrides this.
	 */
	public ItemUseAction getUseAction(ItemStack stack) {
		return ItemUseAction.NONE;
	}

	/**
	 * Calls getDescription instead of reading the field, so an override of getDescription also
	 * changes this result.
	 */
	public boolean hasDescription(ItemStack stack)
	{
		return this.getDescription(stack) != null;
	}
	
	/**
	 * The base version ignores the stack; overrides can compute a description per stack.
	 */
	public String getDescription(ItemStack stack)
	{
		return description;
	}

	/**
	 * Both conditions must hold: maxStackSize exactly 1 and isStackable true. An item given
	 * setMaxStackSize(1) but no positive stackSize still returns false.
	 */
	public boolean isSingleStack(ItemStack stack) {
		return this.getMaxStackSize() == 1 && isStackable();
	}

	/**
	 * 64 unless setMaxStackSize or a subclass changed it. For example, it is 16 for the empty
	 * bucket and 1 for the BedItem entry.
	 */
	public int getMaxStackSize() {
		return maxStackSize;
	}
	
	public Item setMaxStackSize(int maxStackSize)
	{
		this.maxStackSize = maxStackSize;
		return this;
	}
	
	public int getStackSize() {
		return stackSize;
	}
	
	/**
	 * The result is the stack's isUnbreakable flag, the same test getRarity applies.
	 */
	public boolean isNotEmpty(ItemStack stack)
	{
		return stack.isUnbreakable();
	}
	
	/**
	 * Stores a reference to the given object, so several items can share one parent instance, as
	 * the buckets in registerAll do.
	 */
	public Item setParent(Item parent)
	{
		this.parent = parent;
		return this;
	}
	
	public Item getParent()
	{
		return parent;
	}
	
	public boolean hasParent()
	{
		return parent != null;
	}
	
	/**
	 * Takes no argument and has no counterpart that sets the flag back to false.
	 */
	public Item setGlowing()
	{
		this.glowing = true;
		return this;
	}

	public boolean isGlowing()
	{
		return glowing;
	}
	
	/**
	 * HashMap.get returns null for any block never passed to registerByKey. That includes the
	 * blocks wrapped by BlockPlacingItem and DoorItem entries, which are registered by name.
	 */
	public static Item getByKey(Block block) {
		return byKey.get(block);
	}

	/**
	 * Protected. registerAll uses it on the two FishItem entries, which makes their isStackable
	 * false.
	 */
	protected Item setHidden(boolean hidden) {
		this.hidden = hidden;
		return this;
	}
	
	// used for initializing
	public static void registerAll()
	{
	    // Block-backed entries come first. Each goes through registerByKey, so it takes its
	    // block's own id and key and lands in byKey too. The Registry fields and Block.REGISTRY
	    // must be filled before this runs. registerAll itself checks nothing, so a second call
	    // repeats every putIndexed and overwrites every byKey entry.
	    registerByKey(Registry.blockChest, new MultiTextureItem(Registry.blockChest, Registry.blockChest, new ChestVariantNamer()).setNameChain(StringTableQ.strings[~0x7cf1 & 0x33e]));
	    // ColoredBlockItem takes a block and a boolean. The instance built with true is also the
	    // only entry here given tooltip lines.
	    registerByKey(Registry.blockCarrot, new ColoredBlockItem(Registry.blockCarrot, false));
	    registerByKey(Registry.blockPoweredRail, new MultiTextureItem(Registry.blockPoweredRail, Registry.blockPoweredRail, new PoweredRailVariantNamer()).setNameChain(StringTableQ.strings[0x2dd & ~0x2da2]));
	    // registerSimple wraps the block in a BlockWrapper and still goes through registerByKey,
	    // so these entries also reach byKey.
	    registerSimple(Registry.blockAnvil);
	    // What gets registered is whatever setNameChain returns, because it is called on the new
	    // object before registerByKey receives it.
	    registerByKey(Registry.planks, new MultiTextureItem(Registry.planks, Registry.planks, new PotionNameFunction()).setNameChain(DialogMessages.strings[0x1ef & ~0x7510]));
	    registerByKey(Registry.blockSapling, new MultiTextureItem(Registry.blockSapling, Registry.blockSapling, new CobbleWallVariantNamer()).setNameChain(DialogMessages.strings[0x12f1 & ~0x1f0c]));
	    registerSimple(Registry.blockBedrock);
	    registerByKey(Registry.blockCoalBlock, new MultiTextureItem(Registry.blockCoalBlock, Registry.blockCoalBlock, new CoalBlockVariantNamer()).setNameChain(StringTableQ.strings[0x2b29 & 0x47e1]));
	    registerSimple(Registry.blockGravel);
	    registerSimple(Registry.blockGoldOre);
	    registerSimple(Registry.blockIronOre);
	    registerSimple(Registry.blockCoalOre);
	    registerByKey(Registry.blockRedstoneOre, new MultiTextureItem(Registry.blockRedstoneOre, Registry.blockRedstoneOre, new PotionNameFunction()).setNameChain(DialogMessages.strings[0x24ff & 0xafe]));
	    registerByKey(Registry.blockLog2, new MultiTextureItem(Registry.blockLog2, Registry.blockLog2, new ShiftedNameFunction()).setNameChain(DialogMessages.strings[~0x2f00 & 0xafe]));
	    // VariantBlockItem takes the block once, unlike MultiTextureItem, which takes it twice
	    // plus a namer.
	    registerByKey(Registry.blockFrostedIce, new VariantBlockItem(Registry.blockFrostedIce).setNameChain(DialogMessages.strings[0xff & ~0x7600]));
	    registerByKey(Registry.blockLeaves2, new VariantBlockItem(Registry.blockLeaves2).setNameChain(DialogMessages.strings[0x41ff & ~0x6d00]));
	    registerByKey(Registry.blockBirchDoor, new MultiTextureItem(Registry.blockBirchDoor, Registry.blockBirchDoor, new ParityNameFunction()).setNameChain(StringTableQ.strings[~0x3c80 & 0xfab]));
	    registerSimple(Registry.blockCarpet);
	    registerSimple(Registry.blockLapisOre);
	    registerSimple(Registry.blockLapis);
	    registerSimple(Registry.blockDispenser);
	    registerByKey(Registry.blockMelon, new MultiTextureItem(Registry.blockMelon, Registry.blockMelon, new RailVariantNamer()).setNameChain(DialogMessages.strings[0x145 & 0x430f]));
	    registerSimple(Registry.blockNoteBlock);
	    registerSimple(Registry.blockCobble);
	    registerSimple(Registry.blockDetectorRail);
	    // FrameBlockItem is also used below for Registry.itemBucket, which is registered under
	    // that key's own id.
	    registerByKey(Registry.blockEndPortalFrame, new FrameBlockItem(Registry.blockEndPortalFrame));
	    registerSimple(Registry.blockCobweb);
	    // setTooltipLines receives a new three-element array whose entries come from three
	    // different string tables.
	    registerByKey(Registry.blockJackOLantern, new ColoredBlockItem(Registry.blockJackOLantern, true).setTooltipLines(new String[] { StringTable4.strings[0xae5 & 0x32a4], DialogMessages.strings[0xef & ~0x2f12], StringTableQ.strings[0x775 & ~0x3cc8] }));
	    registerSimple(Registry.blockSoulSand);
	    registerByKey(Registry.itemBucket, new FrameBlockItem(Registry.itemBucket));
	    // MetaBlockItem takes only the block and gets its name through setNameChain, like the
	    // slab, bed, prismarine and compass entries further down.
	    registerByKey(Registry.blockDoubleSlab, new MetaBlockItem(Registry.blockDoubleSlab).setNameChain(DialogMessages.strings[0x156 & ~0x3ee0]));
	    registerByKey(Registry.blockActivatorRail, new MultiTextureItem(Registry.blockActivatorRail, Registry.blockActivatorRail, new ActivatorRailVariantNamer()).setNameChain(StringTable4.strings[~0x7342 & 0x33bb]));
	    registerByKey(Registry.blockRose, new MultiTextureItem(Registry.blockRose, Registry.blockRose, new BeaconVariantNamer()).setNameChain(StringTable.strings[0x246f & 0x26b]));
	    registerSimple(Registry.itemFishing);
	    registerSimple(Registry.itemElytra);
	    registerSimple(Registry.blockQuartzBlock);
	    registerSimple(Registry.blockSlime);
	    // LinkedBlockItem takes one block twice and then a second block. The same shape recurs
	    // with itemCarrot and itemNetherWart and with blockStoneSlab2 and blockDoubleStoneSlab2.
	    registerByKey(Registry.itemSign, new LinkedBlockItem(Registry.itemSign, Registry.itemSign, Registry.blockDoubleStoneSlab).setNameChain(DialogMessages.strings[0x1b6 & 0x7564]));
	    registerSimple(Registry.blockBrick);
	    registerSimple(Registry.blockTorch2);
	    registerSimple(Registry.blockNetherWartBlock);
	    registerSimple(Registry.blockMossyCobble);
	    registerSimple(Registry.blockObsidian);
	    registerSimple(Registry.blockWhiteTerracotta);
	    registerSimple(Registry.blockMobSpawner);
	    registerSimple(Registry.blockOakStairs);
	    registerSimple(Registry.blockCauldron);
	    registerSimple(Registry.blockDiamondOre);
	    registerSimple(Registry.blockTubeCoral);
	    registerSimple(Registry.blockCraftingTable);
	    registerSimple(Registry.blockConcretePowder);
	    registerSimple(Registry.blockFurnace);
	    registerSimple(Registry.blockLitFurnace);
	    registerSimple(Registry.blockLadder);
	    registerSimple(Registry.blockSandstone);
	    registerSimple(Registry.blockStoneStairs);
	    registerSimple(Registry.blockLever);
	    registerSimple(Registry.blockTurtleEgg);
	    registerSimple(Registry.blockEnchantingTable);
	    registerSimple(Registry.blockNetherrack);
	    registerSimple(Registry.cactus);
	    registerSimple(Registry.blockCoralBlock);
	    // BubbleColumnItem, TntBlockItem and MushroomBlockItem each appear once, for their own
	    // block.
	    registerByKey(Registry.blockBubbleColumn, new BubbleColumnItem(Registry.blockBubbleColumn));
	    registerSimple(Registry.blockStoneButton);
	    registerSimple(Registry.blockClay);
	    registerSimple(Registry.blockCactus);
	    registerSimple(Registry.blockKelp);
	    registerSimple(Registry.blockJukebox);
	    registerSimple(Registry.blockFence);
	    registerSimple(Registry.blockSpruceFence);
	    registerSimple(Registry.blockBirchFence);
	    registerSimple(Registry.blockCoralFan);
	    registerSimple(Registry.blockStickyPiston);
	    registerSimple(Registry.blockAcaciaFence);
	    registerSimple(Registry.blockGlass);
	    registerSimple(Registry.blockBrownMushroom);
	    registerSimple(Registry.blockPortal);
	    registerSimple(Registry.blockGlowstone);
	    registerSimple(Registry.blockLitPumpkin);
	    registerSimple(Registry.blockTrapdoor);
	    registerByKey(Registry.blockMonsterEgg, new MultiTextureItem(Registry.blockMonsterEgg, Registry.blockMonsterEgg, new MaterialNameFunction()).setNameChain(DialogMessages.strings[0x2770 & 0x976]));
	    registerByKey(Registry.blockDiamondBlock, new MultiTextureItem(Registry.blockDiamondBlock, Registry.blockDiamondBlock, new DiamondBlockVariantNamer()).setNameChain(DialogMessages.strings[0x5d73 & 0x2171]));
	    registerSimple(Registry.blockBrownMushroomBlock);
	    registerSimple(Registry.blockRedMushroomBlock);
	    registerSimple(Registry.blockIronBars);
	    registerSimple(Registry.blockGlassPane);
	    registerSimple(Registry.blockJungleFence);
	    registerByKey(Registry.blockVine, new ColoredBlockItem(Registry.blockVine, false));
	    registerSimple(Registry.blockFenceGate);
	    registerSimple(Registry.blockSpruceFenceGate);
	    registerSimple(Registry.blockBirchFenceGate);
	    registerSimple(Registry.blockJungleFenceGate);
	    registerSimple(Registry.blockDarkOakFenceGate);
	    registerSimple(Registry.blockAcaciaFenceGate);
	    registerSimple(Registry.blockBrickStairs);
	    registerSimple(Registry.blockPurpur);
	    registerSimple(Registry.blockMycelium);
	    registerByKey(Registry.blockTnt, new TntBlockItem(Registry.blockTnt));
	    registerSimple(Registry.blockStone);
	    registerSimple(Registry.blockBookshelf);
	    registerSimple(Registry.blockNetherBrickStairs);
	    registerSimple(Registry.blockTripwire);
	    registerSimple(Registry.blockGoldBlock);
	    registerSimple(Registry.blockEndStone);
	    registerSimple(Registry.blockDragonEgg);
	    registerSimple(Registry.blockRedstoneLamp);
	    registerByKey(Registry.itemCarrot, new LinkedBlockItem(Registry.itemCarrot, Registry.itemCarrot, Registry.itemNetherWart).setNameChain(DialogMessages.strings[~0x7e60 & 0x559f]));
	    registerSimple(Registry.blockSandstoneStairs);
	    registerSimple(Registry.blockEndGateway);
	    registerSimple(Registry.blockEnderChest);
	    registerSimple(Registry.blockDaylightSensor);
	    registerSimple(Registry.blockEmeraldBlock);
	    registerSimple(Registry.blockSpruceStairs);
	    registerSimple(Registry.blockBirchStairs);
	    registerSimple(Registry.blockJungleStairs);
	    registerSimple(Registry.blockCommandBlock);
	    registerSimple(Registry.blockBeacon);
	    registerByKey(Registry.blockConcrete, new MultiTextureItem(Registry.blockConcrete, Registry.blockConcrete, new ConcreteVariantNamer()).setNameChain(DialogMessages.strings[0x3b7 & ~0x5e48]));
	    registerSimple(Registry.blockWoodButton);
	    registerByKey(Registry.blockRedMushroom, new MushroomBlockItem(Registry.blockRedMushroom).setNameChain(DialogMessages.strings[0x1fe & 0x45be]));
	    registerSimple(Registry.blockTrappedChest);
	    registerSimple(Registry.blockAcaciaDoor);
	    registerSimple(Registry.blockIronPlate);
	    registerSimple(Registry.blockRedNetherBrick);
	    registerSimple(Registry.blockRedstoneBlock);
	    registerSimple(Registry.blockStoneBrickStairs);
	    registerSimple(Registry.hopper);
	    // The one MultiTextureItem here given a String array of three names instead of a namer
	    // object.
	    registerByKey(Registry.blockEndBricks, new MultiTextureItem(Registry.blockEndBricks, Registry.blockEndBricks, new String[] { StringTableQ.strings[~0x7eaa & 0x4393], StringTableQ.strings[0x66aa & ~0x7d44], StringTableQ.strings[0x2ad & ~0x1c52] }).setNameChain(DialogMessages.strings[~0x5a31 & 0x11de]));
	    registerSimple(Registry.blockQuartzStairs);
	    registerSimple(Registry.blockDriedKelp);
	    registerSimple(Registry.blockWheat);
	    registerByKey(Registry.blockBed, new MetaBlockItem(Registry.blockBed).setNameChain(DialogMessages.strings[0x41d5 & ~0x7022]));
	    registerSimple(Registry.blockBarrier);
	    registerSimple(Registry.blockIronTrapdoor);
	    registerSimple(Registry.blockHayBale);
	    registerByKey(Registry.blockPrismarine, new MetaBlockItem(Registry.blockPrismarine).setNameChain(DialogMessages.strings[~0x3e18 & 0xfe7]));
	    registerSimple(Registry.blockBlastFurnace);
	    registerSimple(Registry.blockNetherFence);
	    registerSimple(Registry.blockDeadBush);
	    registerSimple(Registry.blockAcaciaStairs);
	    registerSimple(Registry.blockDarkOakStairs);
	    registerSimple(Registry.blockTripwireHook);
	    // DualVariantItem takes the block twice plus a BlockNameFunction, the same argument
	    // pattern MultiTextureItem uses.
	    registerByKey(Registry.blockFlowerBush, new DualVariantItem(Registry.blockFlowerBush, Registry.blockFlowerBush, new BlockNameFunction()).setNameChain(StringTable4.strings[~0x6458 & 0x26ad]));
	    registerByKey(Registry.blockColored, new MetaBlockItem(Registry.blockColored).setNameChain(DialogMessages.strings[~0x1602 & 0x16d]));
	    registerByKey(Registry.itemCompass, new MetaBlockItem(Registry.itemCompass).setNameChain(StringTable4.strings[0x4ea6 & ~0x4d19]));
	    registerByKey(Registry.blockQuartzOre, new MultiTextureItem(Registry.blockQuartzOre, Registry.blockQuartzOre, new QuartzOreVariantNamer()).setNameChain(StringTableQ.strings[0x7be & 0x139b]));
	    registerSimple(Registry.blockSeaLantern);
	    registerByKey(Registry.blockRail, new MultiTextureItem(Registry.blockRail, Registry.blockRail, new RailVariantNamer()).setNameChain(DialogMessages.strings[0x1f3 & ~0x2a08]));
	    registerSimple(Registry.blockRedSandstoneStairs);
	    // Last block-backed entry. Everything after it is registered by explicit number and name.
	    registerByKey(Registry.blockStoneSlab2, new LinkedBlockItem(Registry.blockStoneSlab2, Registry.blockStoneSlab2, Registry.blockDoubleStoneSlab2).setNameChain(DialogMessages.strings[0x1f7 & 0x13ff]));
	    
	    // From here on, items go through registerItemByName with explicit ids 256 to 431 and then
	    // 2256 to 2267, so none of them enter byKey. The ids climb by one, except that 426 is
	    // never used.
	    registerItemByName(256, StringTable3.strings[0x9db & 0x7eb], new ShovelItem(ToolMaterial.IRON).setUnlocalizedName(StringTable4.strings[0x42a7 & 0x3ae7]));
	    // Shovel, pickaxe and axe are built per ToolMaterial: IRON here, then WOOD, STONE, DIAMOND
	    // and GOLD further down. Each set sits next to an ItemPotion made from the same material.
	    registerItemByName(257, StringTable3.strings[~0x7e33 & 0x2bcc], new PickaxeItem(ToolMaterial.IRON).setUnlocalizedName(StringTable4.strings[0x22ab & 0x1fa8]));
	    registerItemByName(258, StringTable3.strings[0x1dd & ~0x5e32], new AxeItem(ToolMaterial.IRON).setUnlocalizedName(StringTable4.strings[0xaab & ~0x5812]));
	    registerItemByName(259, StringTable3.strings[~0x6e11 & 0x41ce], new FlintAndSteelItem().setUnlocalizedName(StringTable4.strings[0xeba & 0x12ab]));
	    // FoodItem takes an int, a float and a boolean. The same constructor recurs below with
	    // other values, and some of those chains add setEffect before setUnlocalizedName.
	    registerItemByName(260, StringTable3.strings[~0x7220 & 0x31ef], new FoodItem(4, 0.3F, false).setUnlocalizedName(StringTable3.strings[0x9cf & 0x63ef]));
	    registerItemByName(261, StringTableQ.strings[0x13bb & 0x2bf3], new BowItem().setUnlocalizedName(StringTableQ.strings[~0x7c44 & 0x2bb7]));
	    // Plain Item entries need only a name and a creative tab, and they keep the default of
	    // every hook above.
	    registerItemByName(262, StringTable3.strings[0x307f & ~0x7840], new Item().setUnlocalizedName(StringTable3.strings[0x593f & 0x23f]).setCreativeTab(Category.NINTH));
	    registerItemByName(263, StringTableQ.strings[0x4bb7 & 0x7ff], new CoalItem().setUnlocalizedName(StringTableQ.strings[0x43b7 & ~0x7c48]));
	    registerItemByName(264, DialogMessages.strings[~0x7989 & 0x376], new Item().setUnlocalizedName(DialogMessages.strings[0x2fe & 0xa76]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(265, StringTable3.strings[~0x5a2f & 0x4bfc], new Item().setUnlocalizedName(StringTable4.strings[~0x7d54 & 0xbbb]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(266, StringTable3.strings[0x33d7 & ~0x722e], new Item().setUnlocalizedName(StringTable4.strings[0xbbd & ~0x5953]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(267, StringTable3.strings[0x51db & 0x5d2], new ItemPotion(ToolMaterial.IRON).setUnlocalizedName(StringTable4.strings[0x16ff & 0xbad]));
	    registerItemByName(268, StringTable3.strings[0x11db & 0xbd3], new ItemPotion(ToolMaterial.WOOD).setUnlocalizedName(StringTable4.strings[~0x7d50 & 0xbae]));
	    registerItemByName(269, StringTable3.strings[0x1d4 & ~0x7c2a], new ShovelItem(ToolMaterial.WOOD).setUnlocalizedName(StringTable4.strings[0x17ef & ~0x5d40]));
	    registerItemByName(270, StringTable3.strings[0x15d5 & ~0x3c2a], new PickaxeItem(ToolMaterial.WOOD).setUnlocalizedName(StringTable4.strings[0xff0 & ~0x3d46]));
	    registerItemByName(271, StringTable3.strings[0x33f7 & ~0x7a29], new AxeItem(ToolMaterial.WOOD).setUnlocalizedName(StringTable4.strings[~0x544c & 0x42b5]));
	    registerItemByName(272, StringTable3.strings[0x5d7 & ~0x1e28], new ItemPotion(ToolMaterial.STONE).setUnlocalizedName(StringTable4.strings[~0x544d & 0x42b6]));
	    registerItemByName(273, StringTable3.strings[0x11f8 & ~0x5421], new ShovelItem(ToolMaterial.STONE).setUnlocalizedName(StringTable4.strings[~0x2904 & 0xbb7]));
	    registerItemByName(274, StringTable3.strings[0x5d9 & ~0x4626], new PickaxeItem(ToolMaterial.STONE).setUnlocalizedName(StringTable4.strings[0x66b4 & 0x3bd]));
	    registerItemByName(275, StringTable3.strings[0x1de & 0x63da], new AxeItem(ToolMaterial.STONE).setUnlocalizedName(StringTable4.strings[0x2ab5 & ~0x7d0a]));
	    registerItemByName(276, StringTable3.strings[0x41db & 0x3ff], new ItemPotion(ToolMaterial.DIAMOND).setUnlocalizedName(StringTable4.strings[~0x949 & 0x2fe]));
	    registerItemByName(277, StringTable3.strings[0x47fe & 0x1dd], new ShovelItem(ToolMaterial.DIAMOND).setUnlocalizedName(StringTable4.strings[0x3ab7 & ~0x7d40]));
	    registerItemByName(278, StringTable3.strings[0x19dd & ~0x7e22], new PickaxeItem(ToolMaterial.DIAMOND).setUnlocalizedName(StringTable4.strings[0x2bc & 0x52fa]));
	    registerItemByName(279, StringTable3.strings[0x9ff & 0x55de], new AxeItem(ToolMaterial.DIAMOND).setUnlocalizedName(StringTable4.strings[~0x4d40 & 0xab9]));
	    // setGlowing can go before or after setUnlocalizedName because both return Item; the later
	    // glowing entries put it after.
	    registerItemByName(280, StringTable3.strings[0x15ff & 0x21df], new Item().setGlowing().setUnlocalizedName(StringTable3.strings[0x1df & ~0x3c20]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(281, StringTable3.strings[0x9f4 & 0x15e1], new Item().setUnlocalizedName(StringTable3.strings[0x1e0 & 0x7e9]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(282, StringTable3.strings[0x5be9 & ~0x7e1a], new EmptyBottleItem(6).setUnlocalizedName(StringTable4.strings[0x3bf & ~0x7505]));
	    registerItemByName(283, StringTable3.strings[~0x3a14 & 0x33f2], new ItemPotion(ToolMaterial.GOLD).setUnlocalizedName(StringTable4.strings[~0x5444 & 0x52fb]));
	    registerItemByName(284, StringTable3.strings[0xde3 & 0x3eb], new ShovelItem(ToolMaterial.GOLD).setUnlocalizedName(StringTable4.strings[0x22bc & ~0x2c43]));
	    registerItemByName(285, StringTable3.strings[0x29ed & 0x55f4], new PickaxeItem(ToolMaterial.GOLD).setUnlocalizedName(StringTable4.strings[0xbbd & 0x2bd]));
	    registerItemByName(286, StringTable3.strings[0xded & 0x11e5], new AxeItem(ToolMaterial.GOLD).setUnlocalizedName(StringTable4.strings[~0x7d41 & 0x33be]));
	    registerItemByName(287, StringTable3.strings[0x41e6 & 0x2be7], new BlockPlacingItem(Registry.blockGrass).setUnlocalizedName(StringTable3.strings[~0x1c19 & 0x1dee]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(288, StringTable3.strings[0x7def & 0x1e7], new Item().setUnlocalizedName(StringTable3.strings[~0x7c18 & 0x4def]).setCreativeTab(Category.ELEVENTH));
	    // Entries chained with setDescription are the ones for which the base hasDescription
	    // returns true.
	    registerItemByName(289, StringTable3.strings[0x49ed & 0x1f8], new Item().setUnlocalizedName(StringTable4.strings[0x22bf & 0x13bf]).setDescription(StringTable4.strings[0x3c0 & ~0x4d3f]).setCreativeTab(Category.ELEVENTH));
	    // HoeItem follows the material order WOOD, STONE, IRON, DIAMOND, GOLD, unlike the shovel
	    // sets above.
	    registerItemByName(290, StringTable3.strings[~0x2a14 & 0x9fd], new HoeItem(ToolMaterial.WOOD).setUnlocalizedName(StringTable4.strings[0x2c9 & ~0x7828]));
	    registerItemByName(291, StringTable3.strings[0x41eb & 0x11fe], new HoeItem(ToolMaterial.STONE).setUnlocalizedName(StringTable4.strings[0x4acb & 0x13c2]));
	    registerItemByName(292, StringTable3.strings[~0x1614 & 0x3eb], new HoeItem(ToolMaterial.IRON).setUnlocalizedName(StringTable4.strings[0x3d3 & ~0x793c]));
	    registerItemByName(293, StringTable3.strings[~0x5613 & 0x11ed], new HoeItem(ToolMaterial.DIAMOND).setUnlocalizedName(StringTable4.strings[~0x6c3b & 0x26e4]));
	    registerItemByName(294, StringTable3.strings[0x6bfd & 0x5ef], new HoeItem(ToolMaterial.GOLD).setUnlocalizedName(StringTable4.strings[~0x1d02 & 0x6c5]));
	    registerItemByName(295, StringTable3.strings[~0x5610 & 0x41fe], new SeedsItem(Registry.blockWool, Registry.blockConcretePowder).setUnlocalizedName(StringTable4.strings[0x22c6 & ~0x7d11]));
	    registerItemByName(296, DialogMessages.strings[0x33b & ~0x3e44], new Item().setUnlocalizedName(DialogMessages.strings[0x113b & 0x4dff]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(297, StringTable3.strings[0x9ef & ~0x7800], new FoodItem(5, 0.6F, false).setUnlocalizedName(StringTable3.strings[0x29ef & 0x11ef]));
	    // Twenty LeveledTierItem entries follow in blocks of four. Within a block, the ItemKind
	    // and the first number stay fixed (LEATHER 0, CHAIN 1, IRON 2, DIAMOND 3, GOLD 4), while
	    // the second number counts from 0 to 3. So id 305 is CHAIN, 1, 3.
	    registerItemByName(298, StringTable3.strings[0x11f1 & 0xffe], new LeveledTierItem(ItemKind.LEATHER, 0, 0).setUnlocalizedName(StringTable4.strings[0x3c7 & 0x76e7]));
	    registerItemByName(299, StringTable3.strings[0x69f7 & ~0x7e0e], new LeveledTierItem(ItemKind.LEATHER, 0, 1).setUnlocalizedName(StringTable4.strings[0x2d9 & ~0x3d35]));
	    registerItemByName(300, StringTable3.strings[0x2ff2 & 0x51fe], new LeveledTierItem(ItemKind.LEATHER, 0, 2).setUnlocalizedName(StringTable4.strings[0xef9 & ~0x2c36]));
	    registerItemByName(301, StringTable3.strings[0x45fb & ~0x6e0c], new LeveledTierItem(ItemKind.LEATHER, 0, 3).setUnlocalizedName(StringTable4.strings[0xeda & 0x73cf]));
	    registerItemByName(302, StringTable3.strings[0x5fd & ~0x7e09], new LeveledTierItem(ItemKind.CHAIN, 1, 0).setUnlocalizedName(StringTable4.strings[0x7eb & 0x42db]));
	    registerItemByName(303, StringTable3.strings[0x5fd & 0x11f5], new LeveledTierItem(ItemKind.CHAIN, 1, 1).setUnlocalizedName(StringTable4.strings[0x43cc & 0x12dd]));
	    registerItemByName(304, StringTable3.strings[~0x5c09 & 0x55f6], new LeveledTierItem(ItemKind.CHAIN, 1, 2).setUnlocalizedName(StringTable4.strings[0x7cf & 0x42dd]));
	    registerItemByName(305, StringTable3.strings[0x11f7 & ~0x5c00], new LeveledTierItem(ItemKind.CHAIN, 1, 3).setUnlocalizedName(StringTable4.strings[0x42ce & 0x36df]));
	    registerItemByName(306, StringTable3.strings[0x71ff & 0xff8], new LeveledTierItem(ItemKind.IRON, 2, 0).setUnlocalizedName(StringTable4.strings[0xadf & 0x22ef]));
	    registerItemByName(307, StringTable3.strings[~0x5e06 & 0x4dfd], new LeveledTierItem(ItemKind.IRON, 2, 1).setUnlocalizedName(StringTable4.strings[0x43d0 & 0xadf]));
	    registerItemByName(308, StringTable3.strings[0x1fa & 0x55fe], new LeveledTierItem(ItemKind.IRON, 2, 2).setUnlocalizedName(StringTable4.strings[0x12f3 & 0x2ed1]));
	    registerItemByName(309, StringTable3.strings[0x9fb & 0x35fb], new LeveledTierItem(ItemKind.IRON, 2, 3).setUnlocalizedName(StringTable4.strings[~0x752d & 0x2d6]));
	    registerItemByName(310, StringTable3.strings[0x2dfe & ~0x7c03], new LeveledTierItem(ItemKind.DIAMOND, 3, 0).setUnlocalizedName(StringTable4.strings[0x2d3 & ~0x108]));
	    registerItemByName(311, StringTable3.strings[0x5fd & 0x61ff], new LeveledTierItem(ItemKind.DIAMOND, 3, 1).setUnlocalizedName(StringTable4.strings[0x2d4 & ~0x1d29]));
	    registerItemByName(312, StringTable3.strings[~0x7c01 & 0x5ff], new LeveledTierItem(ItemKind.DIAMOND, 3, 2).setUnlocalizedName(StringTable4.strings[0xbf5 & ~0x6922]));
	    registerItemByName(313, StringTable3.strings[0x61ff & 0xdff], new LeveledTierItem(ItemKind.DIAMOND, 3, 3).setUnlocalizedName(StringTable4.strings[~0x2129 & 0x22f6]));
	    registerItemByName(314, StringTable3.strings[0x2240 & ~0x34fa], new LeveledTierItem(ItemKind.GOLD, 4, 0).setUnlocalizedName(StringTable4.strings[0xeff & 0x62d7]));
	    registerItemByName(315, StringTable3.strings[0x6621 & 0x205], new LeveledTierItem(ItemKind.GOLD, 4, 1).setUnlocalizedName(StringTable4.strings[0x6bd8 & 0x2f8]));
	    registerItemByName(316, StringTable3.strings[0x706 & ~0x7ddd], new LeveledTierItem(ItemKind.GOLD, 4, 2).setUnlocalizedName(StringTable4.strings[0x46db & 0x2ad9]));
	    registerItemByName(317, StringTable3.strings[0x4253 & 0x207], new LeveledTierItem(ItemKind.GOLD, 4, 3).setUnlocalizedName(StringTable4.strings[0x2da & 0x1bde]));
	    registerItemByName(318, StringTable3.strings[0xa84 & ~0x7dcb], new Item().setUnlocalizedName(StringTable3.strings[0x2a04 & ~0x29d1]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(319, StringTable3.strings[~0x59f8 & 0x5a35], new FoodItem(3, 0.3F, true).setUnlocalizedName(StringTable4.strings[~0x6c24 & 0x22db]));
	    registerItemByName(320, StringTable3.strings[0x12e6 & 0x6a0e], new FoodItem(8, 0.8F, true).setUnlocalizedName(StringTable4.strings[0x3dc & 0x26fc]));
	    registerItemByName(321, StringTable3.strings[0x3687 & ~0x7dd8], new ProjectileItem(RemotePlayer.class).setUnlocalizedName(StringTable3.strings[0x5687 & 0xa27]));
	    // setAlwaysEdible and setEffect are not declared on Item, so they must come before
	    // setUnlocalizedName, which narrows the chain to Item.
	    registerItemByName(322, StringTable3.strings[0x2a2c & 0x520a], new HarvestCropBlock(4, 1.2F, false).setAlwaysEdible().setEffect(Effect.REGENERATION.id, 5, 1, 1.0F).setUnlocalizedName(StringTable4.strings[0x46dd & 0x1add]));
	    registerItemByName(323, DialogMessages.strings[0x5151 & 0x145], new SignItem().setUnlocalizedName(DialogMessages.strings[0x1141 & 0x2141]));
	    registerItemByName(324, DialogMessages.strings[~0x5eb5 & 0x5e6], new DoorItem(Registry.blockOakDoor).setUnlocalizedName(DialogMessages.strings[~0x76bc & 0x2543]));
	    // Kept in a local so the same instance can be registered at 325 and also set as the parent
	    // of the water, lava and milk buckets. setMaxStackSize(16) applies to this instance only.
	    Item parent = new BucketItem(Registry.blockAir).setUnlocalizedName(StringTable3.strings[0x278d & 0x124b]).setMaxStackSize(16);
	    registerItemByName(325, StringTable3.strings[0x1b0b & ~0x7d46], parent);
	    registerItemByName(326, StringTable3.strings[~0x59e1 & 0x120b], new BucketItem(Registry.blockFlowingWater).setUnlocalizedName(StringTable4.strings[0x2de & 0x6df]).setParent(parent));
	    registerItemByName(327, StringTable3.strings[~0x3db4 & 0x32b], new BucketItem(Registry.blockFlowingLava).setUnlocalizedName(StringTable4.strings[0x4adf & ~0x6c00]).setParent(parent));
	    // MinecartItem is chosen by ButtonKind; other kinds follow at 342, 343, 407, 408 and 422.
	    registerItemByName(328, StringTable3.strings[0x26c & ~0x71e3], new MinecartItem(ButtonKind.RIDEABLE).setUnlocalizedName(StringTable3.strings[0x2b4c & ~0x7d43]));
	    registerItemByName(329, StringTable3.strings[0x530f & ~0x55e2], new SaddleItem().setUnlocalizedName(StringTable3.strings[0x2ad & 0x64d]));
	    registerItemByName(330, DialogMessages.strings[0x474e & 0x16c], new DoorItem(Registry.IRON_DOOR).setUnlocalizedName(DialogMessages.strings[~0x3e32 & 0x214f]));
	    registerItemByName(331, DialogMessages.strings[~0x6988 & 0x222f], new TillingItem().setUnlocalizedName(DialogMessages.strings[0x7627 & 0x3a7]).setDescription(StringTable4.strings[~0x6919 & 0x23e8]));
	    registerItemByName(332, StringTable3.strings[0x430f & 0x60e], new SnowballItem().setUnlocalizedName(StringTable3.strings[0x24e & ~0x4d70]));
	    registerItemByName(333, StringTable3.strings[0xadf & 0x760f], new BoatItem().setUnlocalizedName(StringTable3.strings[0x1b0f & 0x420f]));
	    registerItemByName(334, DialogMessages.strings[0x7ef & 0x426f], new Item().setUnlocalizedName(DialogMessages.strings[0x7ef & ~0x2580]).setCreativeTab(Category.ELEVENTH));
	    // MilkBucketItem shares the empty-bucket parent even though it is registered several ids
	    // later.
	    registerItemByName(335, StringTable3.strings[0x1678 & 0x4310], new MilkBucketItem().setUnlocalizedName(StringTable4.strings[0x16f1 & 0x2e3]).setParent(parent));
	    registerItemByName(336, DialogMessages.strings[0x3365 & 0x4927], new Item().setUnlocalizedName(DialogMessages.strings[0x36d & ~0x76da]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(337, StringTable3.strings[0x211 & 0x52d1], new Item().setUnlocalizedName(DialogMessages.strings[~0x3280 & 0x15b]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(338, DialogMessages.strings[0x61dd & ~0x7a83], new BlockPlacingItem(Registry.blockReeds).setUnlocalizedName(DialogMessages.strings[~0x7ea3 & 0x35f]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(339, StringTable3.strings[0x25e & ~0x79ec], new Item().setUnlocalizedName(StringTable3.strings[~0x65ed & 0x256]).setCreativeTab(Category.FIFTH));
	    registerItemByName(340, StringTable3.strings[0x62d3 & ~0x79cc], new BookItem().setUnlocalizedName(StringTable3.strings[0x13b3 & ~0x55a4]).setCreativeTab(Category.FIFTH));
	    registerItemByName(341, StringTable3.strings[0x5277 & 0x79c], new Item().setUnlocalizedName(StringTable4.strings[0x2e2 & 0x16f2]).setCreativeTab(Category.FIFTH));
	    registerItemByName(342, StringTable3.strings[0x655 & 0x21d], new MinecartItem(ButtonKind.CHEST).setUnlocalizedName(StringTable4.strings[0x2e7 & 0x13eb]));
	    registerItemByName(343, StringTable3.strings[0xf36 & 0x216], new MinecartItem(ButtonKind.FURNACE).setUnlocalizedName(StringTable4.strings[0x62e6 & 0x16e4]));
	    registerItemByName(344, StringTable3.strings[0x657 & 0x1237], new EggItem().setUnlocalizedName(StringTable3.strings[0x2317 & 0x123f]));
	    registerItemByName(345, StringTableQ.strings[0xe3 & ~0x532e], new Item().setUnlocalizedName(StringTableQ.strings[~0x7e34 & 0xc1]).setCreativeTab(Category.EIGHTH));
	    registerItemByName(346, StringTableQ.strings[0x33bb & 0x3fd], new FishingRodItem().setUnlocalizedName(StringTable4.strings[0x3e5 & 0x42f5]));
	    registerItemByName(347, StringTableQ.strings[~0x7f39 & 0x14ca], new Item().setUnlocalizedName(StringTableQ.strings[0x59c2 & 0x6cb]).setCreativeTab(Category.EIGHTH));
	    registerItemByName(348, StringTable3.strings[~0x45e7 & 0x33c], new Item().setUnlocalizedName(StringTable4.strings[0x52f6 & ~0x7818]).setDescription(StringTable4.strings[0x3ef & 0x2ae7]).setCreativeTab(Category.ELEVENTH));
	    // Both FishItem entries are hidden, which keeps isStackable false for them.
	    registerItemByName(349, AbilityKeys.strings[0x77e & 0x125c], new FishItem(false).setUnlocalizedName(AbilityKeys.strings[~0x6da3 & 0x6df]).setHidden(true));
	    registerItemByName(350, AbilityKeys.strings[0x425f & 0x7dd], new FishItem(true).setUnlocalizedName(AbilityKeys.strings[0x625c & 0xb7f]).setHidden(true));
	    registerItemByName(351, AbilityKeys.strings[0x165e & ~0x5d81], new DyeItem().setUnlocalizedName(StringTable4.strings[0x2e9 & 0x6aec]));
	    registerItemByName(352, StringTable3.strings[0x1219 & 0x2a1b], new Item().setUnlocalizedName(StringTable3.strings[0x71b & 0x42f9]).setGlowing().setCreativeTab(Category.FIFTH));
	    registerItemByName(353, StringTable3.strings[0x461e & ~0x65a4], new Item().setUnlocalizedName(StringTable3.strings[~0x7da4 & 0x5a3e]).setDescription(StringTable4.strings[0xbeb & 0x76e9]).setCreativeTab(Category.ELEVENTH));
	    // setMaxStackSize(1) comes first here, while other entries set it after the name; both
	    // orders compile because every setter returns Item.
	    registerItemByName(354, DialogMessages.strings[0x4179 & 0x31ec], new BlockPlacingItem(Registry.blockEndRod).setMaxStackSize(1).setUnlocalizedName(DialogMessages.strings[0x168 & 0x7b69]).setCreativeTab(Category.SEVENTH));
	    registerItemByName(355, DialogMessages.strings[0x188 & 0x716a], new BedItem().setMaxStackSize(1).setUnlocalizedName(DialogMessages.strings[0x230e & 0x148]));
	    registerItemByName(356, StringTable3.strings[~0x2de0 & 0xf5b], new BlockPlacingItem(Registry.blockRepeater).setUnlocalizedName(DialogMessages.strings[0x63ea & ~0x6295]).setCreativeTab(Category.THIRD));
	    registerItemByName(357, StringTable3.strings[0x46dc & 0x21f], new FoodItem(2, 0.1F, false).setUnlocalizedName(StringTable3.strings[0x6bc & ~0x65a1]));
	    registerItemByName(358, AbilityKeys.strings[0x1f5f & 0x42ff], new MapItem().setUnlocalizedName(StringTableQ.strings[~0x6d05 & 0x6fa]));
	    registerItemByName(359, StringTable3.strings[0x423d & 0x2dd], new ShearsItem().setUnlocalizedName(StringTable3.strings[0x21f & ~0x5c22]));
	    registerItemByName(360, DialogMessages.strings[0x49fc & 0x579], new FoodItem(2, 0.3F, false).setUnlocalizedName(DialogMessages.strings[0x57fb & ~0x7e87]));
	    registerItemByName(361, StringTable3.strings[0x21e & 0x17bf], new SeedsItem(Registry.blockPumpkinStem, Registry.blockConcretePowder).setUnlocalizedName(StringTable4.strings[~0x6915 & 0xafa]));
	    registerItemByName(362, StringTable3.strings[0x29f & 0x27f], new SeedsItem(Registry.blockMelonStem, Registry.blockConcretePowder).setUnlocalizedName(StringTable4.strings[0x13eb & 0x22fb]));
	    registerItemByName(363, StringTable3.strings[~0x7dd1 & 0x3230], new FoodItem(3, 0.3F, true).setUnlocalizedName(StringTable4.strings[0x3ee & 0x2afc]));
	    registerItemByName(364, StringTable3.strings[0x3329 & 0x4633], new FoodItem(8, 0.8F, true).setUnlocalizedName(StringTable4.strings[0xeed & 0x22ed]));
	    registerItemByName(365, StringTable3.strings[0x42e2 & 0x1a23], new FoodItem(2, 0.3F, true).setEffect(Effect.HUNGER.id, 30, 0, 0.3F).setUnlocalizedName(StringTable4.strings[0xeee & ~0x3d10]));
	    registerItemByName(366, StringTable3.strings[0x337 & 0x22a3], new FoodItem(6, 0.6F, true).setUnlocalizedName(StringTable4.strings[~0x3d10 & 0xfef]));
	    registerItemByName(367, StringTable3.strings[0x2ab & 0x222b], new FoodItem(4, 0.1F, true).setEffect(Effect.HUNGER.id, 30, 0, 0.8F).setUnlocalizedName(StringTable4.strings[0x12f0 & 0xbf0]));
	    registerItemByName(368, StringTable3.strings[0x422d & 0x1fae], new EnderPearlItem().setUnlocalizedName(StringTable4.strings[0x26f5 & 0xbf1]));
	    registerItemByName(369, StringTable3.strings[0x22d & 0x37d], new Item().setUnlocalizedName(StringTable4.strings[~0x6108 & 0x2f2]).setCreativeTab(Category.ELEVENTH).setGlowing());
	    registerItemByName(370, StringTable3.strings[0x466e & ~0x7dc1], new Item().setUnlocalizedName(StringTable4.strings[0x6fb & 0x52f3]).setDescription(StringTable4.strings[0x2f7 & 0x66f4]).setCreativeTab(Category.TENTH));
	    registerItemByName(371, StringTable3.strings[~0x7cd0 & 0x263f], new Item().setUnlocalizedName(StringTable4.strings[0x63fd & 0xaf5]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(372, DialogMessages.strings[0x11af & 0xd8d], new SeedsItem(Registry.blockNetherWart, Registry.blockPortal).setUnlocalizedName(StringTable4.strings[0x16f6 & 0xaf6]).setDescription(StringTable4.strings[0x62f7 & ~0x7d08]));
	    registerItemByName(373, AbilityKeys.strings[0x260 & 0x7afa], new EnchantedBookItem().setUnlocalizedName(AbilityKeys.strings[0x762 & 0x264]));
	    registerItemByName(374, StringTable3.strings[~0x7d8c & 0x330], new CountedItemEffect().setUnlocalizedName(StringTable4.strings[0xef8 & 0x12fc]));
	    registerItemByName(375, StringTable3.strings[0x271 & 0x26b3], new FoodItem(2, 0.8F, false).setEffect(Effect.POISON.id, 5, 0, 1.0F).setUnlocalizedName(StringTable4.strings[0x22f9 & 0x42fb]).setDescription(StringTable4.strings[0x2fa & 0x46fe]));
	    registerItemByName(376, StringTable3.strings[0x7b2 & 0x277], new Item().setUnlocalizedName(StringTable4.strings[~0x7904 & 0xafb]).setDescription(StringTable4.strings[0x12fc & ~0x3003]).setCreativeTab(Category.TENTH));
	    registerItemByName(377, StringTable3.strings[~0x7dcc & 0x277], new Item().setUnlocalizedName(StringTable4.strings[0x42ff & ~0x6d02]).setDescription(StringTable4.strings[0x2bfe & 0x56fe]).setCreativeTab(Category.TENTH));
	    registerItemByName(378, StringTable3.strings[~0x41c2 & 0x3f4], new Item().setUnlocalizedName(StringTable4.strings[~0x3900 & 0x2ff]).setDescription(StringTable4.strings[~0x34fa & 0x1720]).setCreativeTab(Category.TENTH));
	    registerItemByName(379, DialogMessages.strings[0x21d1 & 0x53b9], new BlockPlacingItem(Registry.blockRepeatingCommand).setUnlocalizedName(DialogMessages.strings[~0x7e09 & 0x1392]).setCreativeTab(Category.TENTH));
	    registerItemByName(380, DialogMessages.strings[~0x766c & 0x1193], new BlockPlacingItem(Registry.blockBrewingStand).setUnlocalizedName(DialogMessages.strings[~0x6868 & 0x99b]).setCreativeTab(Category.TENTH));
	    registerItemByName(381, StringTable3.strings[0x4335 & ~0x49ca], new EnderEyeItem().setUnlocalizedName(StringTable4.strings[0x1351 & 0x2303]));
	    registerItemByName(382, StringTable3.strings[0x2236 & 0xf37], new Item().setUnlocalizedName(StringTable4.strings[0x134a & 0xba3]).setDescription(StringTable4.strings[0x13c3 & 0x4b03]).setCreativeTab(Category.TENTH));
	    registerItemByName(383, AbilityKeys.strings[0x3a69 & 0x375], new SpawnEggItem().setUnlocalizedName(StringTable4.strings[0x306 & 0x704]));
	    registerItemByName(384, StringTable3.strings[~0x7dc8 & 0x12f7], new ExpBottleItem().setUnlocalizedName(StringTable4.strings[0x374d & 0xb95]));
	    registerItemByName(385, StringTable3.strings[0x423a & 0x23b9], new FireChargeItem().setUnlocalizedName(StringTable3.strings[0x526d & 0x14d]));
	    registerItemByName(386, StringTable3.strings[0x339 & 0x3abf], new WritableBookItem().setUnlocalizedName(StringTable4.strings[0x131e & 0x2b27]).setCreativeTab(Category.FIFTH));
	    // WrittenBookItem gets a maximum of 16, whereas the WritableBookItem entry just above
	    // keeps the default 64 unless its class changes it.
	    registerItemByName(387, StringTable3.strings[0x2fe & ~0x9a0], new WrittenBookItem().setUnlocalizedName(StringTable4.strings[~0x70c0 & 0x307]).setMaxStackSize(16));
	    registerItemByName(388, StringTable3.strings[0x2ba & ~0x2985], new Item().setUnlocalizedName(StringTable3.strings[0x4e3b & ~0x7d85]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(389, StringTableQ.strings[~0x6c07 & 0x2fc], new ProjectileItem(ItemFrameEntity.class).setUnlocalizedName(StringTable4.strings[~0x7c27 & 0x2b0e]));
	    registerItemByName(390, DialogMessages.strings[0x19bb & ~0x7a47], new BlockPlacingItem(Registry.blockFlowerPot).setUnlocalizedName(DialogMessages.strings[0x21b9 & 0x1db9]).setCreativeTab(Category.SECOND));
	    registerItemByName(391, StringTable3.strings[~0x75c0 & 0x52fb], new DualBlockConvertItem(3, 0.6F, Registry.blockCrops, Registry.blockConcretePowder).setUnlocalizedName(DialogMessages.strings[0x7ba & 0x29ba]));
	    registerItemByName(392, StringTable3.strings[0x663d & ~0x7d83], new DualBlockConvertItem(1, 0.3F, Registry.blockPotato, Registry.blockConcretePowder).setUnlocalizedName(StringTable3.strings[0x467d & 0x23e]));
	    registerItemByName(393, StringTable3.strings[0x363d & 0xa3d], new FoodItem(5, 0.6F, false).setUnlocalizedName(StringTable4.strings[~0x3c22 & 0xf09]));
	    registerItemByName(394, StringTable3.strings[~0x7c41 & 0x267e], new FoodItem(2, 0.3F, false).setEffect(Effect.POISON.id, 5, 0, 0.6F).setUnlocalizedName(StringTable4.strings[0x70e & 0x6b4a]));
	    registerItemByName(395, StringTableQ.strings[0x2fe & 0x3fa], new EmptyMapItem().setUnlocalizedName(StringTable4.strings[0x431f & 0x36b]));
	    registerItemByName(396, StringTable3.strings[0x33f & ~0x6980], new FoodItem(6, 1.2F, false).setUnlocalizedName(StringTable4.strings[~0x7cd3 & 0x439c]).setDescription(StringTable4.strings[~0x7cd0 & 0x38d]).setCreativeTab(Category.TENTH));
	    registerItemByName(397, DialogMessages.strings[0x43bf & 0x31bd], new SkullItem().setUnlocalizedName(DialogMessages.strings[~0x7602 & 0x11bf]));
	    registerItemByName(398, StringTable3.strings[~0x6d3a & 0x4370], new CarrotOnStickItem().setUnlocalizedName(StringTable4.strings[0x3ef & 0xf0e]));
	    registerItemByName(399, StringTable3.strings[0x351 & 0x6e3], new GlintItem().setUnlocalizedName(StringTable4.strings[0x234f & 0x431f]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(400, StringTable3.strings[0x74f & ~0x6dbd], new FoodItem(8, 0.3F, false).setUnlocalizedName(StringTable4.strings[~0x78ef & 0x4b90]).setCreativeTab(Category.SEVENTH));
	    registerItemByName(401, StringTable3.strings[~0x3882 & 0x25e], new FireworkItem().setUnlocalizedName(StringTable3.strings[0x6b5c & ~0x7da0]));
	    registerItemByName(402, StringTable3.strings[0x2c3 & 0x253], new FireworkChargeItem().setUnlocalizedName(StringTable4.strings[~0x30a6 & 0x2311]).setCreativeTab(Category.FIFTH));
	    // EnchantedBook here and EnchantedBookItem at id 373 are separate classes.
	    registerItemByName(403, AbilityKeys.strings[0x762 & 0x327f], new EnchantedBook().setMaxStackSize(1).setUnlocalizedName(StringTable4.strings[0x2b12 & ~0x7c2d]));
	    registerItemByName(404, DialogMessages.strings[0x1c6 & ~0x7e38], new BlockPlacingItem(Registry.blockComparator).setUnlocalizedName(DialogMessages.strings[~0x7c18 & 0x29ce]).setCreativeTab(Category.THIRD));
	    registerItemByName(405, StringTable3.strings[0x244 & ~0x3c33], new Item().setUnlocalizedName(StringTable3.strings[~0x39bb & 0x264]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(406, StringTable3.strings[0x464d & ~0x7438], new Item().setUnlocalizedName(DialogMessages.strings[0x11dc & ~0x7212]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(407, StringTable3.strings[0x724e & 0x676], new MinecartItem(ButtonKind.TNT).setUnlocalizedName(StringTable4.strings[~0x5cac & 0x4b97]));
	    registerItemByName(408, StringTable3.strings[0x267 & ~0x7c38], new MinecartItem(ButtonKind.HOPPER).setUnlocalizedName(StringTable4.strings[0x1b3d & 0x4314]));
	    registerItemByName(409, StringTable3.strings[~0x7525 & 0x135e], new Item().setUnlocalizedName(StringTable4.strings[0x317 & 0x4b35]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(410, StringTable3.strings[0x325f & 0x4bdb], new Item().setUnlocalizedName(StringTable4.strings[~0x48e9 & 0x31e]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(411, StringTable3.strings[0xa35 & 0x266], new FoodItem(3, 0.3F, true).setUnlocalizedName(StringTable4.strings[0x5757 & ~0x5ce8]));
	    registerItemByName(412, StringTable3.strings[0x2af & 0x265], new FoodItem(5, 0.6F, true).setUnlocalizedName(StringTable4.strings[~0x6c03 & 0x231b]));
	    registerItemByName(413, StringTable3.strings[0x1a2a & 0x2ba], new EmptyBottleItem(10).setUnlocalizedName(StringTable4.strings[0x139b & ~0x7ca6]));
	    registerItemByName(414, StringTable3.strings[0x473d & 0x32a8], new Item().setUnlocalizedName(StringTable4.strings[~0x28e4 & 0x31a]).setDescription(StringTable4.strings[0x433b & 0x179f]).setCreativeTab(Category.TENTH));
	    registerItemByName(415, StringTable3.strings[0x4229 & ~0x6d50], new Item().setUnlocalizedName(StringTable4.strings[0x271c & ~0x64e3]).setCreativeTab(Category.ELEVENTH));
	    registerItemByName(416, StringTable3.strings[0x135c & 0x2eb], new ArmorStandItem().setUnlocalizedName(StringTable4.strings[0x231d & 0x4f3f]).setMaxStackSize(16));
	    // Three plain items limited to a stack size of 1; isSingleStack still needs a positive
	    // stackSize as well.
	    registerItemByName(417, StringTable3.strings[0xa79 & ~0x79b6], new Item().setUnlocalizedName(StringTable4.strings[0x233e & 0x135e]).setMaxStackSize(1).setCreativeTab(Category.FIFTH));
	    registerItemByName(418, StringTable3.strings[0x2ea & 0x665b], new Item().setUnlocalizedName(StringTable4.strings[0x131f & ~0x34a0]).setMaxStackSize(1).setCreativeTab(Category.FIFTH));
	    registerItemByName(419, StringTable3.strings[~0x7da4 & 0x424b], new Item().setUnlocalizedName(StringTable4.strings[0x721 & 0x4b78]).setMaxStackSize(1).setCreativeTab(Category.FIFTH));
	    registerItemByName(420, StringTable3.strings[0x7a4c & 0x2ce], new LeadItem().setUnlocalizedName(StringTable4.strings[0x339 & 0x727]));
	    registerItemByName(421, StringTable3.strings[0x34d & ~0x7d80], new NameTagItem().setUnlocalizedName(StringTable4.strings[0x1b63 & 0x3a2]));
	    // Passing null leaves getCreativeTab returning null for this item.
	    registerItemByName(422, StringTable3.strings[0x425d & ~0x6c82], new MinecartItem(ButtonKind.COMMAND_BLOCK).setUnlocalizedName(StringTable4.strings[0x3323 & ~0x3c90]).setCreativeTab(null));
	    registerItemByName(423, StringTable3.strings[0xea6 & 0x276], new FoodItem(2, 0.3F, true).setUnlocalizedName(StringTable4.strings[~0x78d3 & 0x4bb4]));
	    registerItemByName(424, StringTable3.strings[0xa27 & 0x237], new FoodItem(6, 0.8F, true).setUnlocalizedName(StringTable4.strings[0x4325 & 0x365]));
	    // The only registerItemByName entry that calls setNameChain instead of setUnlocalizedName.
	    registerItemByName(425, DialogMessages.strings[0x69f1 & ~0x7c0b], new VariantItem().setNameChain(DialogMessages.strings[0x45f0 & 0x29f4]));
	    // DoorItem entries 427 to 431 each wrap a different Registry block, continuing from the
	    // two doors at 324 and 330.
	    registerItemByName(427, DialogMessages.strings[0x220d & ~0x2972], new DoorItem(Registry.blockSpruceDoor).setUnlocalizedName(DialogMessages.strings[0x431e & 0x222e]));
	    registerItemByName(428, DialogMessages.strings[0x570f & 0x28f], new DoorItem(Registry.blockIronBlock).setUnlocalizedName(DialogMessages.strings[0x310 & 0xad4]));
	    registerItemByName(429, DialogMessages.strings[0x651 & 0x4211], new DoorItem(Registry.blockSponge).setUnlocalizedName(DialogMessages.strings[0x3232 & 0xa93]));
	    registerItemByName(430, DialogMessages.strings[0x2a1b & 0x1717], new DoorItem(Registry.blockDropper).setUnlocalizedName(DialogMessages.strings[0x3614 & 0x421d]));
	    registerItemByName(431, DialogMessages.strings[~0x7cea & 0x23f], new DoorItem(Registry.blockDarkOakDoor).setUnlocalizedName(DialogMessages.strings[0x256 & 0x697]));
	    // The last twelve entries, ids 2256 to 2267, are RegisteredItem objects. Each gets a table
	    // string in the constructor and a name from AbilityKeys. The numbers between 431 and 2256
	    // stay unassigned by this method.
	    registerItemByName(2256, StringTable3.strings[~0x5d91 & 0x475e], new RegisteredItem(StringTable4.strings[~0x7851 & 0x6366]).setUnlocalizedName(AbilityKeys.strings[~0x763b & 0x41f5]));
	    registerItemByName(2257, StringTable3.strings[0x2cf & 0x26f], new RegisteredItem(StringTable4.strings[0x7a7 & 0x7337]).setUnlocalizedName(AbilityKeys.strings[~0x7e3b & 0x15d6]));
	    registerItemByName(2258, StringTable3.strings[0x23d2 & 0x1658], new RegisteredItem(StringTable4.strings[0x6b2c & ~0x7c15]).setUnlocalizedName(AbilityKeys.strings[0x11cc & 0x29f5]));
	    registerItemByName(2259, StringTable3.strings[0x2253 & 0x651], new RegisteredItem(StringTable4.strings[0xbe9 & ~0x6cd6]).setUnlocalizedName(AbilityKeys.strings[0x11c4 & ~0x5a28]));
	    registerItemByName(2260, StringTable3.strings[~0x3dad & 0x1ad2], new RegisteredItem(ShaderStrings.strings[0xf1 & 0x74c1]).setUnlocalizedName(AbilityKeys.strings[0x1cf & 0x4fc4]));
	    registerItemByName(2261, StringTable3.strings[0x3d3 & 0x273], new RegisteredItem(StringTable4.strings[0x2b2a & 0x43fb]).setUnlocalizedName(AbilityKeys.strings[~0x761a & 0x71d4]));
	    registerItemByName(2262, StringTable3.strings[0x2dd & 0x354], new RegisteredItem(StringTable4.strings[0x5f2b & 0x236f]).setUnlocalizedName(AbilityKeys.strings[~0x7a3b & 0x29d6]));
	    registerItemByName(2263, StringTable3.strings[~0x790a & 0x7257], new RegisteredItem(StringTable4.strings[~0x30c3 & 0x332c]).setUnlocalizedName(AbilityKeys.strings[0xdc6 & 0x21d5]));
	    registerItemByName(2264, StringTable3.strings[0x776 & 0x325e], new RegisteredItem(StringTable4.strings[0x433f & 0x2b6d]).setUnlocalizedName(AbilityKeys.strings[~0x741a & 0x1c4]));
	    registerItemByName(2265, StringTable3.strings[0x6257 & 0xfd7], new RegisteredItem(StringTable4.strings[0x632e & 0x1f3f]).setUnlocalizedName(AbilityKeys.strings[0xdc4 & 0x21d4]));
	    registerItemByName(2266, StringTable3.strings[0x279 & ~0x45a7], new RegisteredItem(StringTable4.strings[0x432f & 0x73f]).setUnlocalizedName(AbilityKeys.strings[0x53c4 & 0x1d6]));
	    registerItemByName(2267, StringTable3.strings[~0x59a6 & 0x4bd9], new RegisteredItem(StringTable4.strings[0x4332 & 0x334]).setUnlocalizedName(AbilityKeys.strings[0xdc6 & 0x51c4]));
	}
}
