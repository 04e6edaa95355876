package unnamed;

/**
 * Wooden button: stays pressed longer than stone, and an arrow can press it.
 */
public class BlockButtonWood extends BlockButtonStone {
	protected BlockButtonWood() {
		super(true);
	}
}
