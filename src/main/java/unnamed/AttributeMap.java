package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Map;

public abstract class AttributeMap {
   /**
    * Instances are indexed both by name and by attribute object.
    */
   protected final Map<String, AttributeInstance> byName;
   protected final Map<Attribute, AttributeInstance> byAttribute = Maps.newHashMap();
   protected final Multimap<Attribute, Attribute> children;

   public Collection<AttributeInstance> getAttributes() {
      // Returns the map's live values view.
      return this.byName.values();
   }

   public AttributeInstance getInstanceByName(String name) {
      return this.byName.get(name);
   }

   public AttributeInstance registerAttribute(Attribute attribute) {
      // A second registration under an existing name throws, and nothing is added.
      if (this.byName.containsKey(attribute.getName())) {
         throw new IllegalArgumentException(MessageKeys.strings[0x2737 & 0x432f]);
      } else {
         AttributeInstance instance = this.createInstance(attribute);
         this.byName.put(attribute.getName(), instance);
         this.byAttribute.put(attribute, instance);

         // Records the attribute under every ancestor. For a chain A to B to C, registering C adds
         // the pairs (B, C) and (A, C). HashMultimap stores a repeated pair only once.
         for (Attribute parent = attribute.getParent(); parent != null; parent = parent.getParent()) {
            this.children.put(parent, attribute);
         }

         return instance;
      }
   }

   /**
    * Empty hook for subclasses.
    */
   public void onAttributeRegistered(AttributeInstance instance) {
   }

   public AttributeMap() {
      this.byName = new CaseInsensitiveMap<>();
      this.children = HashMultimap.<Attribute, Attribute>create();
   }

   protected abstract AttributeInstance createInstance(Attribute attribute);

   public void addModifiers(Multimap<String, AttributeModifier> multimap) {
      // Names with no registered instance are skipped.
      for (Map.Entry<String, AttributeModifier> entry : multimap.entries()) {
         AttributeInstance instance = this.getInstanceByName(entry.getKey());
         if (instance != null) {
            instance.removeModifier(entry.getValue());
            instance.applyModifier(entry.getValue());
         }
      }
   }

   public void removeModifiers(Multimap<String, AttributeModifier> multimap) {
      // Names with no registered instance are skipped.
      for (Map.Entry<String, AttributeModifier> entry : multimap.entries()) {
         AttributeInstance instance = this.getInstanceByName(entry.getKey());
         if (instance != null) {
            instance.removeModifier(entry.getValue());
         }
      }
   }

   public AttributeInstance getInstance(Attribute attribute) {
      return this.byAttribute.get(attribute);
   }
}
