package unnamed;

public interface Attribute {
   double sanitizeValue(double value);

   String getName();

   boolean isMonitored();

   /**
    * Null marks a root; AttributeMap walks parents until it reaches null.
    */
   Attribute getParent();

   double getDefaultValue();
}
