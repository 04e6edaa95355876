/*
 * Holds a world and position so createInventory can build a crafting-table container bound to
 * them. It has no key, reports disabled, and takes its type text from the crafting table's
 * description id.
 */
package unnamed;

public class WorkbenchInteraction implements Spawnable {
	public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
		return new CraftingTableContainer(playerInventory, world, position);
	}

	public String getKey() {
		return null;
	}

	public boolean isEnabled() {
		return false;
	}

	public String getDisplayName() {
		return ShaderStrings.strings[~0x4c11&0xb7a];
	}

	public TextComponent getType() {
		return new FormatComponent(Registry.blockCraftingTable.getDescriptionId() + StringTableQ.strings[0x1d2&0x24f6]);
	}

	private final World world;

	private final BlockPos position;

	public WorkbenchInteraction(World world, BlockPos position) {
		this.world = world;
		this.position = position;
	}
}
