package unnamed;

/**
 * Builds a tile entity from a world and a meta value.
 */
public interface ContainerFactory {
	TileEntity createContainer(World world, int meta);
}
