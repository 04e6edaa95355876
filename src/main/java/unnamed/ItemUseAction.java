package unnamed;

/**
 * What holding the use key does with an item: nothing, eating, drinking, blocking with it, or
 * drawing a bow. It picks the animation and the sounds and particles of the use.
 */
public enum ItemUseAction {
	NONE,
	EAT,
	DRINK,
	BLOCK,
	BOW;
}
