/*
 * Registers a fixed set of enchantment kinds and looks them up by numeric id or resource location.
 * Each constructor claims a slot in BY_ID and an entry in REGISTRY, and rejects an id that is
 * already taken. The 25 constants below run this during class initialization. The closing static
 * block then copies the filled slots into ENCHANTMENTS in ascending id order. Instances carry a
 * rarity weight and an EnchantmentType that decides which items accept them. Subclasses override
 * the cost range, maximum level, compatibility and damage hooks whose defaults are defined here.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Enchantment
{
	/**
	 * Keyed by resource location; a repeated location replaces the earlier entry, since put
	 * happens after only the id check.
	 */
	private static final Map<ResourceLocation,Enchantment> REGISTRY = Maps.newHashMap();
	/**
	 * 256 slots indexed directly by id, so a valid id is 0 to 255; the constants use ids 0x0 to
	 * 0x3E with gaps.
	 */
	private static final Enchantment[] BY_ID = new Enchantment[256];
	/**
	 * Assigned only by the static block at the end, so any enchantment constructed later is in
	 * BY_ID but not in this array.
	 */
	public static final Enchantment[] ENCHANTMENTS;
	/**
	 * Static initializers run in text order, so REGISTRY and BY_ID must stay declared above these
	 * constants; otherwise the constructors would find them still null.
	 */
	public static final Enchantment PROTECTION = new DamageEnchantment(0x0, new ResourceLocation(StringTable4.strings[0x19cd & 0x38d]), 10, 0);
	public static final Enchantment FIRE_PROTECTION = new DamageEnchantment(0x1, new ResourceLocation(StringTable4.strings[~0x7c50 & 0x718e]), 5, 1);
	public static final Enchantment FEATHER_FALLING = new DamageEnchantment(0x2, new ResourceLocation(StringTable4.strings[0xd8f & 0x19f]), 5, 2);
	public static final Enchantment DAMAGE_3 = new DamageEnchantment(0x3, new ResourceLocation(StringTable4.strings[0x198 & 0x1396]), 2, 3);
	public static final Enchantment DAMAGE_4 = new DamageEnchantment(0x4, new ResourceLocation(StringTable4.strings[~0x4646 & 0x4793]), 5, 4);
	public static final Enchantment RESPIRATION = new ArmorEnchantment(0x5, new ResourceLocation(StringTable4.strings[0x1192 & 0x41f2]), 2);
	public static final Enchantment AQUA_AFFINITY = new SweepingEnchantment(0x6, new ResourceLocation(StringTable4.strings[~0x6a64 & 0x41b3]), 2);
	public static final Enchantment THORNS = new ThornsEnchantment(0x7, new ResourceLocation(StringTable3.strings[0x850 & ~0xf2c]), 1);
	public static final Enchantment DEPTH_STRIDER = new KnockbackEnchantment(0x8, new ResourceLocation(StringTable4.strings[0x99e & 0x595]), 2);
	public static final Enchantment SHARPNESS = new EnchantmentProtection(0x10, new ResourceLocation(StringTable4.strings[~0x7c6a & 0x65dd]), 10, 0);
	public static final Enchantment PROTECTION_17 = new EnchantmentProtection(0x11, new ResourceLocation(StringTable4.strings[0x4196 & 0x2197]), 5, 1);
	public static final Enchantment PROTECTION_18 = new EnchantmentProtection(0x12, new ResourceLocation(StringTable4.strings[0x597 & 0x41b7]), 5, 2);
	public static final Enchantment LEVEL_RANGED_19 = new LevelRangedEnchantment(0x13, new ResourceLocation(StringTable4.strings[~0x6626 & 0x5b8]), 5);
	public static final Enchantment FIRE_ASPECT = new EnchantmentSmite(0x14, new ResourceLocation(StringTable4.strings[~0x6666 & 0x7b9]), 2);
	public static final Enchantment LOOTING = new ProtectionEnchantment(0x15, new ResourceLocation(StringTable4.strings[0x399e & 0x41ba]), 2, EnchantmentType.WEAPON);
	public static final Enchantment EFFICIENCY = new EnchantmentDigging(0x20, new ResourceLocation(StringTable4.strings[~0x7c60 & 0x259b]), 10);
	public static final Enchantment SILK_TOUCH = new ArrowEnchantment(0x21, new ResourceLocation(StringTable4.strings[0x739e & ~0x7623]), 1);
	public static final Enchantment UNBREAKING = new EnchantmentFortune(0x22, new ResourceLocation(StringTable4.strings[0x45fd & 0x99f]), 5);
	public static final Enchantment PROTECTION_35 = new ProtectionEnchantment(0x23, new ResourceLocation(StringTable4.strings[0x15de & ~0x7641]), 2, EnchantmentType.DIGGER);
	public static final Enchantment POWER = new EnchantmentDamageAll(0x30, new ResourceLocation(StringTableQ.strings[0x41cf & ~0x6c32]), 10);
	public static final Enchantment PUNCH = new EnchantmentFireAspect(0x31, new ResourceLocation(StringTable4.strings[~0x3620 & 0x19f]), 2);
	public static final Enchantment FLAME = new EnchantmentSweeping(0x32, new ResourceLocation(ShaderStrings.strings[~0x4c5a & 0x42f4]), 2);
	public static final Enchantment INFINITY = new EnchantmentThorns(0x33, new ResourceLocation(StringTable4.strings[~0x5e5f & 0x15ea]), 1);
	public static final Enchantment PROTECTION_61 = new ProtectionEnchantment(0x3D, new ResourceLocation(StringTable4.strings[0x3b3 & 0x5ad]), 2, EnchantmentType.FISHING_ROD);
	public static final Enchantment KNOCKBACK_62 = new EnchantmentKnockback(0x3E, new ResourceLocation(StringTable4.strings[0x49b2 & 0x27a6]), 2, EnchantmentType.FISHING_ROD);
	public final int id;
	private final int rarityWeight;
	public EnchantmentType type;
	protected String descriptionId;

	public String getName()
	{
		// descriptionId stays null until setName is called, and string concatenation would then
		// append the text null.
		return StringTable4.strings[0x18b & ~0x7a70] + this.descriptionId;
	}

	public static Enchantment byName(String name)
	{
		return REGISTRY.get(new ResourceLocation(name));
	}

	public boolean isCompatible(Enchantment other)
	{
		// By default only the same instance is incompatible; subclasses narrow this further.
		return this != other;
	}

	public int getMinCost(int level)
	{
		// Level 1 gives 11 and level 5 gives 51.
		return 1 + level * 10;
	}

	public int getMaxCost(int level)
	{
		// A fixed window of 5 above the minimum, e.g. 11 to 16 at level 1.
		return this.getMinCost(level) + 5;
	}

	public String getFullName(int level)
	{
		String translated = I18n.translate(this.getName());
		// The level is turned into a translation key by appending it to a prefix, so it is
		// localized rather than printed as a number.
		return translated + StringTableQ.strings[0x40da & 0x97a] + I18n.translate(StringTable4.strings[0x78e & 0x18c] + level);
	}

	public int getRarityWeight()
	{
		return this.rarityWeight;
	}

	/**
	 * Default contributes nothing; subclasses override it.
	 */
	public int calcDamageModifier(int level, TrackerCategory kind)
	{
		return 0;
	}

	public static Enchantment byId(int id)
	{
		// Out-of-range ids such as -1 or 256 return null instead of throwing, as do empty slots
		// within range.
		return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
	}

	public static Set<ResourceLocation> keySet()
	{
		// Returns the HashMap's live key view, so it reflects later registrations.
		return REGISTRY.keySet();
	}

	public boolean canApplyTo(ItemStack stack)
	{
		// Delegates to the EnchantmentType chosen at construction; subclasses add extra accepted
		// items before falling back here.
		return this.type.canEnchantItem(stack.getItem());
	}

	public int getMinLevel()
	{
		return 1;
	}

	public Enchantment setName(String name)
	{
		this.descriptionId = name;
		// Returns this so constructors can chain the call.
		return this;
	}

	public float getDamageBonus(int level, EnumCreatureAttribute attribute)
	{
		return 0.0F;
	}

	public void onUserHurt(LivingEntity user, Entity attacker, int level)
	{
	}

	public void onTargetHurt(LivingEntity user, Entity target, int level)
	{
	}

	protected Enchantment(int id, ResourceLocation location, int rarityWeight, EnchantmentType type)
	{
		this.id = id;
		this.rarityWeight = rarityWeight;
		this.type = type;
		// Reusing an id throws before either table is touched; an id outside 0 to 255 fails
		// earlier on the array index.
		if(BY_ID[id] != null)
		{
			throw new IllegalArgumentException(StringTable4.strings[0x11ab & 0x19e]);
		}
		else
		{
			BY_ID[id] = this;
			REGISTRY.put(location, this);
		}
	}

	public int getMaxLevel()
	{
		return 1;
	}

	/**
	 * Runs after every constant above, because static initializers execute in text order.
	 */
	static
	{
		// collect the registered enchantments in id order
		List<Enchantment> enchantments = Lists.newArrayList();
		Enchantment[] registered = BY_ID;
		int count = registered.length;
		for(int index = 0; index < count; ++index)
		{
			Enchantment enchantment = registered[index];
			if(enchantment != null)
			{
				enchantments.add(enchantment);
			}
		}
		ENCHANTMENTS = enchantments.toArray(new Enchantment[enchantments.size()]);
	}
}
