/*
 * Pairs a state name with its list of Variants. The name is package-visible so BlockStateMap can
 * key entries by it.
 */
package unnamed;

import java.util.List;

public class VariantList {
    final String stateName;
    private final List<Variant> variants;

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof VariantList)) {
            return false;
        }
        final VariantList other = (VariantList)object;
        return this.stateName.equals(other.stateName) && this.variants.equals(other.variants);
    }

    @Override
    public int hashCode() {
        // Combines the name and list hashes with multiplier 31, consistent with equals.
        return 31 * this.stateName.hashCode() + this.variants.hashCode();
    }

    public List<Variant> getVariants() {
        return this.variants;
    }

    public VariantList(final String stateName, final List<Variant> variants) {
        this.stateName = stateName;
        // Stores the given list itself, so later changes to it show through getVariants.
        this.variants = variants;
    }
}
