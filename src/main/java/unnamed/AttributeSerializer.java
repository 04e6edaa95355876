/*
 * Converts an entity's attribute map to and from tag data. writeAttributes turns each attribute
 * instance into a compound holding its name, its base value and its saved modifiers.
 * readAttributes looks each compound up by name and writes those values back into the matching
 * instance. A modifier is stored as its name, amount, operation and the two halves of its UUID.
 * Reading replaces any modifier that already has the same id.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AttributeSerializer {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Only MAX_HEALTH and MOVEMENT_SPEED call setMonitored(true), and ATTACK_DAMAGE is the only
    * constant without a setTag call.
    */
   public static final Attribute MAX_HEALTH = (new BoundedStat(null, NameTable.strings[~0x7c03 & 0x9f7], 20.0D, 0.0D, 1024.0D)).setTag(NameTable.strings[0x61f7 & 0x9f5]).setMonitored(true);
   public static final Attribute FOLLOW_RANGE = (new BoundedStat(null, NameTable.strings[0x1fe & 0x19f7], 32.0D, 0.0D, 2048.0D)).setTag(NameTable.strings[0x21f7 & 0x4df7]);
   public static final Attribute KNOCKBACK_RESISTANCE = (new BoundedStat(null, NameTable.strings[0x3fd & ~0x3e07], 0.0D, 0.0D, 1.0D)).setTag(NameTable.strings[~0x7e06 & 0x4bf9]);
   /**
    * 0.699999988079071 is the exact double value of the float literal 0.7f.
    */
   public static final Attribute MOVEMENT_SPEED = (new BoundedStat(null, NameTable.strings[0x11fa & 0x25fa], 0.699999988079071D, 0.0D, 1024.0D)).setTag(NameTable.strings[0x25ff & ~0x7604]).setMonitored(true);
   public static final Attribute ATTACK_DAMAGE = new BoundedStat(null, NameTable.strings[~0x2800 & 0x21fc], 2.0D, 0.0D, 2048.0D);
   /**
    * Builds one compound per instance, in the order getAttributes iterates them, so an empty map
    * gives an empty list.
    */
   public static ListTag writeAttributes(AttributeMap manager) {
      ListTag nbttaglist = new ListTag();
      Iterator i$ = manager.getAttributes().iterator();

      while(i$.hasNext()) {
    	  AttributeInstance instance = (AttributeInstance)i$.next();
         nbttaglist.add(writeAttribute(instance));
      }

      return nbttaglist;
   }

   /**
    * An entry whose name matches no instance in the manager is logged and skipped, not created, so
    * unknown attributes in the data are dropped without stopping the rest of the load.
    */
   public static void readAttributes(AttributeMap manager, ListTag tagList) {
      for(int i = 0; i < tagList.size(); ++i) {
         CompoundTag nbttagcompound = tagList.get(i);
         AttributeInstance iattributeinstance = manager.getInstanceByName(nbttagcompound.getString(StringTableQ.strings[0xe3d & 0x289]));
         if (iattributeinstance != null) {
            readAttribute(iattributeinstance, nbttagcompound);
         } else {
            LOGGER.warn(NameTable.strings[0x51f2 & 0x1fb] + nbttagcompound.getString(StringTableQ.strings[0x2209 & 0x709]) + StringTableQ.strings[0x586b & 0x2268]);
         }
      }

   }

   public static AttributeModifier readModifier(CompoundTag nbtc) {
      // The UUID is built from two long entries outside the try, so only failures in the
      // constructor or in the remaining getters reach the catch.
      UUID uuid = new UUID(nbtc.getLong(DialogMessages.strings[0x1371 & ~0x7fcc]), nbtc.getLong(DialogMessages.strings[0x107e & ~0x37cd]));

      try {
         return new AttributeModifier(uuid, nbtc.getString(StringTableQ.strings[~0x3d84 & 0x3609]), nbtc.getDouble(NameTable.strings[0x39f0 & 0x43f4]), nbtc.getInt(NameTable.strings[0x11f5 & 0x6df1]));
      } catch (Exception exception) {
         // Any such exception is logged, and null is returned; readAttribute skips null modifiers.
         LOGGER.warn(NameTable.strings[0x1fb & 0x13f7] + exception.getMessage());
         return null;
      }
   }

   /**
    * Name and base value are always written. The modifier list is added only when the instance has
    * at least one modifier, and modifiers whose isSaved is false are left out, so the list can be
    * present but empty.
    */
   private static CompoundTag writeAttribute(AttributeInstance instance) {
      CompoundTag nbttagcompound = new CompoundTag();
      Attribute iattribute = instance.getAttribute();
      nbttagcompound.putString(StringTableQ.strings[0x209 & 0x4a29], iattribute.getName());
      nbttagcompound.putDouble(StringTable.strings[~0x7f6d & 0x7753], instance.getBaseValue());
      Collection<AttributeModifier> collection = instance.getModifiers();
      if (collection != null && !collection.isEmpty()) {
         ListTag nbttaglist = new ListTag();
         Iterator i$ = collection.iterator();

         while(i$.hasNext()) {
        	 AttributeModifier attributemodifier = (AttributeModifier)i$.next();
            if (attributemodifier.isSaved()) {
               nbttaglist.add(writeModifier(attributemodifier));
            }
         }

         nbttagcompound.put(NameTable.strings[0x73ff & 0x1ef], nbttaglist);
      }

      return nbttagcompound;
   }

   private static CompoundTag writeModifier(AttributeModifier modifier) {
      CompoundTag nbttagcompound = new CompoundTag();
      nbttagcompound.putString(StringTableQ.strings[0x72b & ~0x7576], modifier.getName());
      nbttagcompound.putDouble(NameTable.strings[0x5f4 & 0x1f1], modifier.getAmount());
      nbttagcompound.putInt(NameTable.strings[0x5f1 & ~0x7e0a], modifier.getOperation());
      // The id is split into its most and least significant 64-bit halves, the same pair
      // readModifier passes back to new UUID(most, least).
      nbttagcompound.putLong(DialogMessages.strings[0x24b1 & 0x833], modifier.getId().getMostSignificantBits());
      nbttagcompound.putLong(DialogMessages.strings[0x2072 & 0x42ba], modifier.getId().getLeastSignificantBits());
      return nbttagcompound;
   }

   private static void readAttribute(AttributeInstance instance, CompoundTag compound) {
      // The base value is set before any modifier is read.
      instance.setBaseValue(compound.getDouble(StringTable.strings[0x541a & 0x872]));
      // Modifiers are read only when the entry matches type 9, and getList then asks for elements
      // of type 10.
      if (compound.typeMatches(NameTable.strings[0x41ef & ~0x7010], 9)) {
         ListTag nbttaglist = compound.getList(NameTable.strings[0x3ef & 0x19ef], 10);

         for(int i = 0; i < nbttaglist.size(); ++i) {
            CompoundTag nbttagcompound = nbttaglist.get(i);
            AttributeModifier attributemodifier = readModifier(nbttagcompound);
            if (attributemodifier != null) {
               // An existing modifier with the same id is removed before applyModifier, so loading
               // over a live instance replaces modifiers instead of adding duplicates.
               AttributeModifier attributemodifier1 = instance.getModifier(attributemodifier.getId());
               if (attributemodifier1 != null) {
                  instance.removeModifier(attributemodifier1);
               }

               instance.applyModifier(attributemodifier);
            }
         }
      }

   }
}
