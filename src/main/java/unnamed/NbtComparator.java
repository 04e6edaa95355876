package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

/**
 * Tag helpers: a partial comparison of tags, and a player profile stored in a compound.
 */
public final class NbtComparator {
   private NbtComparator() {
   }

   /**
    * True when every value in expected is also in actual: compounds match key by key and may
    * hold more keys in actual. With matchLists, every element of an expected list must match
    * some element of the actual list; otherwise lists must be equal. A null expected matches
    * anything.
    */
   public static boolean matches(Tag expected, Tag actual, boolean matchLists) {
      if (expected == actual || expected == null) {
         return true;
      }

      if (actual == null || !expected.getClass().equals(actual.getClass())) {
         return false;
      }

      if (expected instanceof CompoundTag) {
         CompoundTag expectedCompound = (CompoundTag) expected;
         CompoundTag actualCompound = (CompoundTag) actual;

         for (String key : expectedCompound.keySet()) {
            if (!matches(expectedCompound.get(key), actualCompound.get(key), matchLists)) {
               return false;
            }
         }

         return true;
      }

      if (expected instanceof ListTag && matchLists) {
         ListTag expectedList = (ListTag) expected;
         ListTag actualList = (ListTag) actual;

         if (expectedList.size() == 0) {
            return actualList.size() == 0;
         }

         for (int i = 0; i < expectedList.size(); ++i) {
            boolean found = false;

            for (int j = 0; j < actualList.size() && !found; ++j) {
               found = matches(expectedList.getTag(i), actualList.getTag(j), matchLists);
            }

            if (!found) {
               return false;
            }
         }

         return true;
      }

      return expected.equals(actual);
   }

   /**
    * The profile stored by writeGameProfile, or null when the compound has neither a name nor a
    * valid id.
    */
   public static GameProfile readGameProfile(CompoundTag tag) {
      String name = tag.typeMatches(ExtraStringTable.strings[0x209], 8) ? tag.getString(ExtraStringTable.strings[0x209]) : null;
      UUID id = null;

      if (tag.typeMatches(LabelStrings.strings[0x1ce], 8)) {
         try {
            id = UUID.fromString(tag.getString(LabelStrings.strings[0x1ce]));
         } catch (IllegalArgumentException exception) {
            id = null;
         }
      }

      if (name == null && id == null) {
         return null;
      }

      GameProfile profile = new GameProfile(id, name);

      if (tag.typeMatches(StringTable.strings[0x2e4], 10)) {
         CompoundTag properties = tag.getCompound(StringTable.strings[0x2e4]);

         for (String key : properties.keySet()) {
            ListTag values = properties.getList(key, 10);

            for (int i = 0; i < values.size(); ++i) {
               profile.getProperties().put(key, new Property(key, values.get(i).getString(DialogMessages.strings[0x1c])));
            }
         }
      }

      return profile;
   }

   public static CompoundTag writeGameProfile(CompoundTag tag, GameProfile profile) {
      if (profile.getName() != null && !profile.getName().isEmpty()) {
         tag.putString(ExtraStringTable.strings[0x209], profile.getName());
      }

      if (profile.getId() != null) {
         tag.putString(LabelStrings.strings[0x1ce], profile.getId().toString());
      }

      if (!profile.getProperties().isEmpty()) {
         CompoundTag properties = new CompoundTag();

         for (String key : profile.getProperties().keySet()) {
            ListTag values = new ListTag();

            for (Property property : profile.getProperties().get(key)) {
               CompoundTag value = new CompoundTag();
               value.putString(DialogMessages.strings[0x1c], property.getValue());
               values.add(value);
            }

            properties.put(key, values);
         }

         tag.put(StringTable.strings[0x2e4], properties);
      }

      return tag;
   }
}
