/*
 * Holds process-wide static state for a health bar: update stores the entity's health fraction, a
 * fixed maximum of 100, its display name and visibility.
 */
package unnamed;

public final class LoadStatus {
    public static String label;
    public static float progress;
    public static int maxProgress;
    public static boolean isEnabled;

    public static void update(Damageable entity, boolean visible) {
        LoadStatus.progress = entity.getHealth() / entity.getMaxHealth();
        LoadStatus.maxProgress = 100;
        LoadStatus.label = entity.getDisplayName().getName();
        LoadStatus.isEnabled = visible;
    }
}
