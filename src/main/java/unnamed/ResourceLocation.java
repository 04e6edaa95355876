package unnamed;

import org.apache.commons.lang3.Validate;

/**
 * A namespaced name, written "namespace:path". A name without a colon lies in the default
 * namespace. The namespace is lowercased; the path is kept as given.
 */
public class ResourceLocation {
   // The default namespace: entry 94 of StringTable, the one the game's own assets lie in.
   private static final String DEFAULT_NAMESPACE = StringTable.strings[94];
   protected final String namespace;
   protected final String path;

   protected ResourceLocation(int ignored, String... parts) {
      this.namespace = parts[0] == null || parts[0].isEmpty() ? DEFAULT_NAMESPACE : parts[0].toLowerCase();
      this.path = parts[1];
      Validate.notNull(this.path);
   }

   public ResourceLocation(String location) {
      this(0, split(location));
   }

   public ResourceLocation(String namespace, String path) {
      this(0, namespace, path);
   }

   /**
    * Splits "namespace:path" at the first colon into {namespace, path}. Without a colon, or with
    * the colon first, the namespace is the default one.
    */
   protected static String[] split(String location) {
      String[] parts = new String[]{DEFAULT_NAMESPACE, location};
      int colon = location.indexOf(':');
      if(colon >= 0) {
         parts[1] = location.substring(colon + 1, location.length());
         if(colon > 0) {
            parts[0] = location.substring(0, colon);
         }
      }
      return parts;
   }

   public String getNamespace() {
      return this.namespace;
   }

   public String getPath() {
      return this.path;
   }

   @Override
   public String toString() {
      return this.namespace + ':' + this.path;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ResourceLocation)) {
         return false;
      } else {
         ResourceLocation location = (ResourceLocation)other;
         return this.namespace.equals(location.namespace) && this.path.equals(location.path);
      }
   }

   @Override
   public int hashCode() {
      return 31 * this.namespace.hashCode() + this.path.hashCode();
   }
}
