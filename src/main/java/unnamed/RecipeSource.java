package unnamed;

/**
 * Someone who trades: a villager on the server. It hands out its offers to the trading player,
 * remembers who is trading, reacts to the item put in for sale and to a finished trade.
 */
public interface RecipeSource {
	void addWatcher(PlayerEntity player);

	PlayerEntity getTarget();

	DoorList getPath(PlayerEntity player);

	void setPath(DoorList offers);

	void dispatchPacket(TradeOffer offer);

	void onItemInteract(ItemStack stack);

	TextComponent getDisplayText();
}
