/*
 * Holds one model choice with final fields: model location, rotation transform, uvlock flag and
 * weight, as produced by VariantDeserializer.
 */
package unnamed;

public class Variant {
    private final ResourceLocation model;
    private final ModelTransform rotation;
    private final boolean uvlock;
    private final int weight;

    public Variant(final ResourceLocation model, final ModelTransform rotation, final boolean uvlock, final int weight) {
        this.model = model;
        this.rotation = rotation;
        this.uvlock = uvlock;
        this.weight = weight;
    }

    public ResourceLocation getModel() {
        return this.model;
    }

    public ModelTransform getRotation() {
        return this.rotation;
    }

    public boolean isUvlock() {
        return this.uvlock;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Variant)) {
            return false;
        }
        final Variant variant = (Variant)object;
        // Weight is ignored, so variants that differ only in weight compare equal; rotation is
        // compared by identity.
        return this.model.equals(variant.model) && this.rotation == variant.rotation && this.uvlock == variant.uvlock;
    }

    @Override
    public int hashCode() {
        // Combines model, rotation and uvlock with multiplier 31 and leaves weight out, matching
        // equals; a null rotation contributes 0.
        int i = this.model.hashCode();
        i = 31 * i + ((this.rotation != null) ? this.rotation.hashCode() : 0);
        i = 31 * i + (this.uvlock ? 1 : 0);
        return i;
    }

    public int getWeight() {
        return this.weight;
    }
}
