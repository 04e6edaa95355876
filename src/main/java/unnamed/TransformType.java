package unnamed;

/**
 * Where a model is being drawn, which picks the display transform applied to it. The plain
 * first and third person views are the right hand; the _LEFT views are the left hand.
 */
public enum TransformType {
   NONE,
   THIRD_PERSON,
   THIRD_PERSON_LEFT,
   FIRST_PERSON,
   FIRST_PERSON_LEFT,
   HEAD,
   GUI,
   GROUND,
   FIXED;
}
