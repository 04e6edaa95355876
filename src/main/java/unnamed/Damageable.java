/*
 * A read-only view of health, maximum health and a display name.
 */
package unnamed;

public interface Damageable {
    public float getHealth();

    public float getMaxHealth();

    public TextComponent getDisplayName();
}
