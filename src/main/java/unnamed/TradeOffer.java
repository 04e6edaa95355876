/*
 * One trade: a required buy stack, an optional second stack buyB, a sell stack, a use counter with
 * a limit, and an allowed flag. Convenience constructors fill in null for buyB, 0 uses and a limit
 * of 7. toNbt and readFromNbt save and load the same fields, with defaults for missing keys.
 */
package unnamed;

public class TradeOffer {

	private ItemStack buyB;
	private ItemStack sell;
	private ItemStack buy;
	private int maxUses;
	private int uses;
	private boolean allowed;

	public boolean isAllowed() {
		return this.allowed;
	}

	public TradeOffer(ItemStack buy, ItemStack buyB, ItemStack sell) {
		this(buy, buyB, sell, 0, 7);
	}

	public TradeOffer(ItemStack buy, Item sell) {
		this(buy, new ItemStack(sell));
	}

	public boolean isMaxedOut() {
		// Uses at or above the limit count as maxed out, so uses=7 with maxUses=7 is maxed out.
		return this.uses >= this.maxUses;
	}

	public TradeOffer(ItemStack buy, ItemStack sell) {
		this(buy, (ItemStack) null, sell);
	}

	public void increaseMaxUses(int amount) {
		// A negative amount lowers the limit, and that can mark the offer as maxed out at once.
		this.maxUses += amount;
	}

	public void incrementUses() {
		++this.uses;
	}

	public TradeOffer(CompoundTag compound) {
		// Fields not found in the tag keep Java defaults, except maxUses and allowed, which
		// readFromNbt sets explicitly.
		this.readFromNbt(compound);
	}

	public ItemStack getBuy() {
		return this.buy;
	}

	public boolean hasBuyB() {
		return this.buyB != null;
	}

	public int getMaxUses() {
		return this.maxUses;
	}

	public CompoundTag toNbt() {
		CompoundTag nbttagcompound = new CompoundTag();

		nbttagcompound.put(DialogMessages.strings[0xfb4 & 0x23e5], this.buy.writeToNBT(new CompoundTag()));
		nbttagcompound.put(DialogMessages.strings[~0x5458 & 0x17ed], this.sell.writeToNBT(new CompoundTag()));
		// buyB is written only when present, and readFromNbt only reads it back when its key holds
		// a compound.
		if (this.buyB != null) {
			nbttagcompound.put(DialogMessages.strings[~0x4c19 & 0x7a6], this.buyB.writeToNBT(new CompoundTag()));
		}

		nbttagcompound.putInt(DialogMessages.strings[~0x3c18 & 0x3af], this.uses);
		nbttagcompound.putInt(DialogMessages.strings[0x47aa & 0x23fc], this.maxUses);
		nbttagcompound.putBoolean(DialogMessages.strings[0x3a9 & 0xfe9], this.allowed);
		return nbttagcompound;
	}

	public ItemStack getBuyB() {
		return this.buyB;
	}

	public ItemStack getSell() {
		return this.sell;
	}

	public void readFromNbt(CompoundTag tag) {
		this.buy = ItemStack.loadFromNBT(tag.getCompound(DialogMessages.strings[0x47a5 & 0x23a4]));
		this.sell = ItemStack.loadFromNBT(tag.getCompound(DialogMessages.strings[~0x745a & 0x13fd]));
		// If the key is absent, buyB keeps its previous value: null on a new object, but an older
		// stack if this object is being reloaded.
		if (tag.typeMatches(DialogMessages.strings[0x13e6 & 0x3b6], 10)) {
			this.buyB = ItemStack.loadFromNBT(tag.getCompound(DialogMessages.strings[0x3ae & 0x53e7]));
		}

		// A missing uses key leaves uses unchanged, which is 0 on a newly built offer.
		if (tag.typeMatches(DialogMessages.strings[0x3b7 & ~0x7c58], 99)) {
			this.uses = tag.getInt(DialogMessages.strings[0x33a7 & 0xba7]);
		}

		if (tag.typeMatches(DialogMessages.strings[0xba8 & ~0x7c06], 99)) {
			this.maxUses = tag.getInt(DialogMessages.strings[0xbb9 & ~0x3815]);
		} else {
			// Same limit the convenience constructors use.
			this.maxUses = 7;
		}

		if (tag.typeMatches(DialogMessages.strings[~0x2406 & 0x27af], 1)) {
			this.allowed = tag.getBoolean(DialogMessages.strings[0x3b9 & 0x43ad]);
		} else {
			// Data without this flag loads as allowed, matching the constructors.
			this.allowed = true;
		}

	}

	public void resetUses() {
		// Sets uses equal to the limit, so isMaxedOut returns true afterward until increaseMaxUses
		// raises the limit.
		this.uses = this.maxUses;
	}

	public TradeOffer(ItemStack buy, ItemStack buyB, ItemStack sell, int uses, int maxUses) {
		this.buy = buy;
		this.buyB = buyB;
		this.sell = sell;
		this.uses = uses;
		this.maxUses = maxUses;
		this.allowed = true;
	}

	public int getUses() {
		return this.uses;
	}
}
