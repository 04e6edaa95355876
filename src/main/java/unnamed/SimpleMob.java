/*
 * Declares a TileEntity subclass with no members of its own.
 */
package unnamed;

public class SimpleMob extends TileEntity {
}
