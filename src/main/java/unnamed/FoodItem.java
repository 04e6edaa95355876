package unnamed;

/**
 * Something to eat: eating takes 32 ticks, fills the eater's hunger and saturation, and may give
 * an effect with some chance. Only a hungry player can eat unless the food is always edible.
 * Whether wolves take it (the last constructor argument) is not read by anything here.
 */
public class FoodItem extends Item {
	private final int healAmount;
	private final float saturationModifier;
	private boolean alwaysEdible;
	private int effectId;
	private int effectDuration;
	private int effectAmplifier;
	private float effectProbability;

	public FoodItem(int healAmount, float saturationModifier, boolean isWolfFood) {
		this.healAmount = healAmount;
		this.saturationModifier = saturationModifier;
		this.setCreativeTab(Category.SEVENTH);
	}

	public FoodItem(int healAmount, boolean isWolfFood) {
		this(healAmount, 0.6F, isWolfFood);
	}

	/** Once eating is over: eats one of the stack, feeds the player and applies the effect. */
	@Override
	public ItemStack onItemRightClick(ItemStack stack, World world, PlayerEntity player) {
		--stack.stackSize;
		player.getFoodStats().eat(this, stack);
		world.playSoundAtEntity(player, LabelStrings.strings[0x163], 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
		this.tryApplyEffect(stack, world, player);
		return stack;
	}

	/** The effect, if any, is given with its probability, on the server only. */
	protected void tryApplyEffect(ItemStack stack, World world, PlayerEntity player) {
		if (!world.isRemote && this.effectId > 0 && world.random.nextFloat() < this.effectProbability) {
			player.addPotionEffect(new EffectInstance(this.effectId, this.effectDuration * 20, this.effectAmplifier));
		}
	}

	@Override
	public int getMaxItemUseDuration(ItemStack stack) {
		return 32;
	}

	@Override
	public ItemUseAction getUseAction(ItemStack stack) {
		return ItemUseAction.EAT;
	}

	/** A right click starts eating when the player can eat it. */
	@Override
	public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
		if (player.canEat(this.alwaysEdible)) {
			player.setItemInUse(stack, this.getMaxItemUseDuration(stack));
		}

		return stack;
	}

	public int getHealAmount(ItemStack stack) {
		return this.healAmount;
	}

	public float getSaturation(ItemStack stack) {
		return this.saturationModifier;
	}

	/** Duration in seconds; probability from 0 to 1. */
	public FoodItem setEffect(int effectId, int duration, int amplifier, float probability) {
		this.effectId = effectId;
		this.effectDuration = duration;
		this.effectAmplifier = amplifier;
		this.effectProbability = probability;
		return this;
	}

	public FoodItem setAlwaysEdible() {
		this.alwaysEdible = true;
		return this;
	}
}
