/*
 * Sprite-backed renderable entity base: subclasses set done when they finish, and isDone reports
 * it.
 */
package unnamed;

public abstract class AbstractRenderableEntity extends AbstractSprite implements RenderableEntity {
    protected boolean done = false;

    protected AbstractRenderableEntity(ResourceLocation resource) {
        super(resource);
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
