/*
 * Builds a solid and an outline result from a series, a size and an x value.
 */
package unnamed;

public interface ShapeFactory {
   Vector2 createSolid(Series series, float size, float x);

   TextColorCode createOutline(Series series, float size, float x);
}
