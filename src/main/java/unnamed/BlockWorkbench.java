/*
 * Wooden block that, on the server, opens a crafting screen for its position and counts a
 * statistic. The client only reports the use as handled.
 */
package unnamed;

public class BlockWorkbench extends Block {
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
		if (world.isRemote) {
			return true;
		}
		else {
			player.displayGui(new WorkbenchInteraction(world, pos));
			player.addStat(MappingRegistry.stat46);
			return true;
		}
	}
	protected BlockWorkbench() {
		super(Material.WOOD);
		this.setCreativeTab(Category.SECOND);
	}
}
