/*
 * Specialises the attribute map to build StatInstance objects and adds a second lookup by the tag
 * of bounded stats. It also keeps a set of monitored instances. When an instance reports a change,
 * the registry records it if it is monitored and marks each child attribute's instance dirty. That
 * way, values that include ancestor modifiers get recomputed.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class StatRegistry extends AttributeMap {

    private final Set<AttributeInstance> globalStats;
    protected final Map<String, AttributeInstance> statsByTag;

    public StatRegistry() {
        this.globalStats = Sets.newHashSet();
        this.statsByTag = new CaseInsensitiveMap<>();
    }

    public StatInstance getStat(Attribute attribute) {
        // The cast holds because createInstance builds only StatInstance objects for this map.
        return (StatInstance) super.getInstance(attribute);
    }

    /**
     * Scans all instances afresh, whereas getGlobalStats holds only monitored instances that have
     * reported a change.
     */
    public Collection<AttributeInstance> collectGlobalStats() {
        final Set<AttributeInstance> globalStats = Sets.newHashSet();
        for (AttributeInstance attributeInstance : this.getAttributes()) {
            if (attributeInstance.getAttribute().isMonitored()) {
                globalStats.add(attributeInstance);
            }
        }
        return globalStats;
    }

    @Override
    protected AttributeInstance createInstance(Attribute attribute) {
        return new StatInstance(this, attribute);
    }

    @Override
    public AttributeInstance getInstance(final Attribute attribute) {
        return this.getStat(attribute);
    }

    @Override
    public AttributeInstance getInstanceByName(final String s) {
        return this.getStatByName(s);
    }

    // Looks up by attribute name first, then by tag
    public StatInstance getStatByName(final String s) {
        // The name is tried first, so a tag equal to another attribute's name never hides that
        // attribute.
        AttributeInstance attributeInstance = super.getInstanceByName(s);
        if (attributeInstance == null) {
            attributeInstance = this.statsByTag.get(s);
        }
        return (StatInstance) attributeInstance;
    }

    @Override
    public AttributeInstance registerAttribute(final Attribute attribute) {
        final AttributeInstance attributeInstance = super.registerAttribute(attribute);
        // Only a tag set before registration is indexed; a later setTag is not picked up.
        if (attribute instanceof BoundedStat && ((BoundedStat) attribute).getTag() != null) {
            this.statsByTag.put(((BoundedStat) attribute).getTag(), attributeInstance);
        }
        return attributeInstance;
    }

    @Override
    public void onAttributeRegistered(final AttributeInstance attributeInstance) {
        // Monitored instances enter this set only once they first report a change.
        if (attributeInstance.getAttribute().isMonitored()) {
            this.globalStats.add(attributeInstance);
        }
        // Marking a child dirty calls back into this method for that child, so dirtiness spreads
        // down the whole descendant tree.
        for (final Attribute attributeType : this.children.get(attributeInstance.getAttribute())) {
            final StatInstance stat = this.getStat(attributeType);
            if (stat != null) {
                stat.markDirty();
            }
        }
    }

    public Set<AttributeInstance> getGlobalStats() {
        // Returns the live set rather than a copy.
        return this.globalStats;
    }
}
