package unnamed;

import java.util.Collection;
import java.util.UUID;

public interface AttributeInstance {
   void applyModifier(AttributeModifier modifier);

   void removeModifier(AttributeModifier modifier);

   void clearModifiers();

   Collection<AttributeModifier> getModifiers();

   double getBaseValue();

   void setBaseValue(double value);

   AttributeModifier getModifier(UUID id);

   double getValue();

   boolean hasModifier(AttributeModifier modifier);

   /**
    * Operations are 0 to 2, the range that AttributeModifier accepts.
    */
   Collection<AttributeModifier> getModifiersByOperation(int operation);

   Attribute getAttribute();
}
