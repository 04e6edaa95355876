/*
 * Hook that Achievement.getDisplayText applies to the translated name.
 */
package unnamed;

public interface StatNameFormatter {

   String formatName(String name);
}
