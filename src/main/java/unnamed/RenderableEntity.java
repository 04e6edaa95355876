/*
 * Tickable entity description that also reports, through isDone, whether it has finished.
 */
package unnamed;

public interface RenderableEntity extends Tickable, EntityDescriptor
{
    boolean isDone();
}
