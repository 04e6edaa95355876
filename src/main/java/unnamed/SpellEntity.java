/*
 * An abstract entity base for spells that adds only a world-only constructor.
 */
package unnamed;

public abstract class SpellEntity
extends Entity {
    public SpellEntity(World world) {
        super(world);
    }
}
