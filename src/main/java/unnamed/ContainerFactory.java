/*
 * Creates the tile entity for a block from its world and meta value.
 */
package unnamed;

public interface ContainerFactory {
	TileEntity createTileEntity(World world, int meta);
}
