/*
 * Tracks one attribute's base value and modifiers and caches the final value computed from them.
 * Modifiers are indexed three ways: by operation layer 0–2, by name and by UUID. Any change to the
 * base or to the modifiers marks the instance dirty and notifies the owning map, which may dirty
 * dependent instances in turn. getValue recomputes only when dirty, using the instance's own
 * modifiers plus those of every ancestor attribute, and passes the result through the attribute's
 * sanitizeValue.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StatInstance implements AttributeInstance {

    private double baseValue;

    // Operation -> Modifiers
    private final Map<Integer, Set<AttributeModifier>> modifiersByLayer;
    // Modifier name -> Modifiers
    private final Map<String, Set<AttributeModifier>> modifiersByGroup;
    // Modifier ID -> Modifier
    private final Map<UUID, AttributeModifier> modifiersById;
    private final Attribute definition;

    private final AttributeMap manager;
    private double cachedValue;
    /**
     * True when cachedValue may be stale; it starts true so that the first getValue computes the
     * value.
     */
    private boolean dirty;

    public StatInstance(AttributeMap manager, Attribute definition) {
        this.modifiersByLayer = Maps.newHashMap();
        this.modifiersByGroup = Maps.newHashMap();
        this.modifiersById = Maps.newHashMap();
        this.dirty = true;
        this.manager = manager;
        this.definition = definition;
        this.baseValue = definition.getDefaultValue();
        // Pre-creates the sets for operations 0, 1 and 2, so that later lookups by operation need
        // no null check; any other operation finds no set.
        for (int i = 0; i < 3; ++i) {
            this.modifiersByLayer.put(i, Sets.newHashSet());
        }
    }

    @Override
    public Attribute getAttribute() {
        return this.definition;
    }

    @Override
    public double getBaseValue() {
        return this.baseValue;
    }

    @Override
    public void setBaseValue(double baseValue) {
        // An equal value skips markDirty, so it triggers no recompute and no notification.
        if (baseValue != this.getBaseValue()) {
            this.baseValue = baseValue;
            this.markDirty();
        }
    }

    @Override
    public Collection<AttributeModifier> getModifiersByOperation(int operation) {
        // Returns the internal set itself, so changes made through it neither update the other
        // indexes nor mark the value dirty.
        return this.modifiersByLayer.get(operation);
    }

    @Override
    public Collection<AttributeModifier> getModifiers() {
        final Set<AttributeModifier> set = Sets.newHashSet();
        for (int i = 0; i < 3; ++i) {
            set.addAll(this.getModifiersByOperation(i));
        }
        return set;
    }

    @Override
    public AttributeModifier getModifier(final UUID uuid) {
        return this.modifiersById.get(uuid);
    }

    @Override
    public boolean hasModifier(final AttributeModifier modifier) {
        return this.modifiersById.get(modifier.getId()) != null;
    }

    @Override
    public void applyModifier(final AttributeModifier attributeModifier) {
        // Each modifier id may be applied only once; a duplicate throws before any index is
        // changed.
        if (this.getModifier(attributeModifier.getId()) != null) {
            throw new IllegalArgumentException(ShaderStrings.strings[0x377 & 0x4b77]);
        }
        // Name groups are created on demand here and dropped by removeModifier once they are
        // empty.
        Set<AttributeModifier> set = this.modifiersByGroup.get(attributeModifier.getName());
        if (set == null) {
            set = Sets.newHashSet();
            this.modifiersByGroup.put(attributeModifier.getName(), set);
        }
        this.modifiersByLayer.get(attributeModifier.getOperation()).add(attributeModifier);
        set.add(attributeModifier);
        this.modifiersById.put(attributeModifier.getId(), attributeModifier);
        this.markDirty();
    }

    @Override
    public void clearModifiers() {
        final Collection<AttributeModifier> modifiers = this.getModifiers();
        if (modifiers != null) {
            // Each removal calls markDirty, so clearing n modifiers notifies the map n times.
            final ArrayList<AttributeModifier> arrayList = Lists.newArrayList(modifiers);
            for (final AttributeModifier attributeModifier : arrayList) {
                this.removeModifier(attributeModifier);
            }
        }
    }

    @Override
    public void removeModifier(final AttributeModifier attributeModifier) {
        // Removes the modifier from every layer, so the caller need not know its operation.
        for (int i = 0; i < 3; ++i) {
            this.modifiersByLayer.get(i).remove(attributeModifier);
        }

        final Set<AttributeModifier> set = this.modifiersByGroup.get(attributeModifier.getName());
        if (set != null) {
            set.remove(attributeModifier);
            if (set.isEmpty()) {
                this.modifiersByGroup.remove(attributeModifier.getName());
            }
        }

        this.modifiersById.remove(attributeModifier.getId());
        this.markDirty();
    }

    protected void markDirty() {
        this.dirty = true;
        // This is the change notification; the registry uses it to record monitored stats and to
        // dirty the instances of child attributes.
        manager.onAttributeRegistered(this);
    }

    @Override
    public double getValue() {
        if (this.dirty) {
            this.cachedValue = this.computeValue();
            this.dirty = false;
        }
        return this.cachedValue;
    }

    // Own modifiers of the operation plus those of every parent attribute
    private Collection<AttributeModifier> collectModifiers(int operation) {
        // Copies the set so that adding parent modifiers does not alter this instance's own layer;
        // a modifier equal to one already present is counted once.
        final Set<AttributeModifier> modifiers = Sets.newHashSet(this.getModifiersByOperation(operation));

        Attribute attribute = this.definition.getParent();
        while (attribute != null) {
            // A parent with no instance in this map is skipped, but the walk still continues to
            // its own parent.
            AttributeInstance instance = manager.getInstance(attribute);
            if (instance != null) {
                modifiers.addAll(instance.getModifiersByOperation(operation));
            }
            attribute = attribute.getParent();
        }
        return modifiers;
    }

    /**
     * Example: with base 10, a layer-0 amount of 2 gives 12. A layer-1 amount of 0.5 then adds
     * 12×0.5, giving 18; each layer-1 amount is scaled by the post-layer-0 sum, not by a running
     * total. A layer-2 amount of 0.5 finally multiplies by 1.5, giving 27 before clamping.
     */
    private double computeValue() {
        double n = this.getBaseValue();
        for (final AttributeModifier attributeModifier : this.collectModifiers(0)) {
            n += attributeModifier.getAmount();
        }

        double n2 = n;
        for (final AttributeModifier attributeModifier2 : this.collectModifiers(1)) {
            n2 += n * attributeModifier2.getAmount();
        }

        for (final AttributeModifier attributeModifier3 : this.collectModifiers(2)) {
            n2 *= 1.0 + attributeModifier3.getAmount();
        }
        return this.definition.sanitizeValue(n2);
    }
}
