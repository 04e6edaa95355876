package unnamed;

import com.google.gson.JsonObject;

/**
 * One entry of a stored server list (bans and the like), kept under its key and written to the
 * list's JSON file through serialize.
 */
public abstract class StoredEntry<T> {
   private final T key;

   public StoredEntry(T key) {
      this.key = key;
   }

   /**
    * Read back from the list file; the subclass takes its own fields from json and has already
    * taken the key from it.
    */
   protected StoredEntry(T key, JsonObject json) {
      this.key = key;
   }

   public T getKey() {
      return this.key;
   }

   /**
    * An expired entry no longer counts; plain entries never expire.
    */
   boolean hasExpired() {
      return false;
   }

   protected abstract void serialize(JsonObject json);
}
