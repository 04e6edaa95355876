package unnamed;

/**
 * Version number made of major, minor and patch with an optional suffix, printed with separators
 * from the string table and packed into a short integer form.
 */
public class Version {
   private final int minor;
   private final String suffix;
   private final int patch;
   private final int major;

   public Version(int major, int minor, int patch) {
      this(major, minor, patch, (String)null);
   }

   public int getMajor() {
      return this.major;
   }

   /**
    * Example: 1.8.9 gives 189. A minor above 9 drops the patch, so 1.12.2 gives 112, and a patch
    * above 9 is capped at 9, so 1.8.10 gives 189.
    */
   public int toShortString() {
      return this.minor > 9
            ? this.major * 100 + this.minor
            : (this.patch > 9
                  ? this.major * 100 + this.minor * 10 + 9
                  : this.major * 100 + this.minor * 10 + this.patch);
   }

   public int getRevision() {
      return this.patch;
   }

   public Version(int major, int minor, int patch, String suffix) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.suffix = suffix;
   }

   @Override
   public String toString() {
      // The suffix, when present, is appended after the patch.
      return this.suffix == null
            ? StringTableQ.strings[0x414 & 0x4b32]
                  + this.major
                  + StringTableQ.strings
                  [~0x7e4d & 0x20ce]
                  + this.minor
                  + StringTableQ.strings
                  [0xfa & 0x882]
                  + this.patch
            : StringTableQ.strings[~0x6d4e & 0x2052]
                  + this.major
                  + StringTableQ.strings
                  [0x1183 & ~0x397d]
                  + this.minor
                  + StringTableQ.strings
                  [0x283 & ~0x3f55]
                  + this.patch
                  + this.suffix;
   }

   public Version(int major, int minor) {
      this(major, minor, 0);
   }

   public int getMinor() {
      return this.minor;
   }
}
