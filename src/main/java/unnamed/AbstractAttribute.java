package unnamed;

public abstract class AbstractAttribute implements Attribute {
   private boolean monitored;
   private final Attribute parent;
   private final String name;
   private final double defaultValue;

   @Override
   public Attribute getParent() {
      return this.parent;
   }

   protected AbstractAttribute(Attribute parent, String name, double defaultValue) {
      this.parent = parent;
      this.name = name;
      this.defaultValue = defaultValue;
      if (name == null) {
         // A null name is rejected because equals and hashCode use the name.
         throw new IllegalArgumentException(MessageKeys.strings[~0x77f6 & 0x10a8]);
      }
   }

   public AbstractAttribute setMonitored(boolean monitored) {
      this.monitored = monitored;
      return this;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof Attribute && this.name.equals(((Attribute)o).getName());
   }

   @Override
   public int hashCode() {
      return this.name.hashCode();
   }

   @Override
   public double getDefaultValue() {
      return this.defaultValue;
   }

   @Override
   public boolean isMonitored() {
      return this.monitored;
   }
}
