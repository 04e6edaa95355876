/*
 * Pairs a World accessor with a check over a target, a category and a float.
 */
package unnamed;

public interface Navigable {
   World getNavigator();
  boolean canNavigate(DragonPart target, TrackerCategory damagesource, float f);
}
