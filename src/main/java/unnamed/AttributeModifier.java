package unnamed;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.UUID;

import org.apache.commons.lang3.Validate;

public class AttributeModifier {
   private final UUID uuid;
   private boolean saved;
   private final int operation;
   private final double amount;
   private final String name;

   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return StringTable.strings[0x40f9 & ~0x6f04]
         + this.amount
         + StringTable.strings[0x4fa & 0xfa]
         + this.operation
         + StringTable.strings[0xfb & 0x50ff]
         + this.name
         + '\''
         + StringTable.strings[0xfc & 0xafe]
         + this.uuid
         + StringTable.strings[0x34fd & 0x3fd]
         + this.saved
         + '}';
   }

   public UUID getId() {
      return this.uuid;
   }

   public double getAmount() {
      return this.amount;
   }

   /**
    * The fields are set before validation, but a failed check still throws and no object is
    * returned.
    */
   public AttributeModifier(UUID uuid, String name, double value, int operation) {
      this.saved = true;
      this.uuid = uuid;
      this.name = name;
      this.amount = value;
      this.operation = operation;
      Validate.notEmpty(name, StringTable.strings[0x64f7 & 0xf7], new Object[0]);
      // Only operations 0, 1 and 2 are accepted, and the name must be non-empty.
      Validate.inclusiveBetween(0L, 2L, operation, StringTable.strings[0x12f9 & 0xfa]);
   }

   public boolean isSaved() {
      return this.saved;
   }

   public int getOperation() {
      return this.operation;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         AttributeModifier that = (AttributeModifier)o;
         if (this.uuid != null) {
            return this.uuid.equals(that.uuid);
         } else {
            return that.uuid == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.uuid != null ? this.uuid.hashCode() : 0;
   }

   public AttributeModifier(String name, double amount, int operation) {
      // Each call draws a fresh random UUID, so two modifiers built this way are not equal even
      // with the same values.
      this(MathHelper.randomUuid(ThreadLocalRandom.current()), name, amount, operation);
   }

   public AttributeModifier setSaved(boolean saved) {
      this.saved = saved;
      return this;
   }
}
