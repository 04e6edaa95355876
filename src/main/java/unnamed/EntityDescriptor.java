/*
 * Read-only accessors for a renderable entity's resource, kind, size, alpha, frames, speed, offset
 * and visibility.
 */
package unnamed;

public interface EntityDescriptor {
    ResourceLocation getResource();

    EntityKind getKind();

    float getWidth();

    float getHeight();

    float getAlpha();

    int getFrameCount();

    float getSpeed();

    float getOffset();

    boolean isVisible();
}
