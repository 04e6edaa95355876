/*
 * Holds a part's key, label, integer flags and the names of the bone groups it owns. Its helpers
 * pass bones and offsets to a ModelRenderer and return the Vector4 it produces. show and hide
 * switch the visibility of each named group on the renderer's model.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ModelPart {
    private static final Random random = new Random();
    public final String key;
    public final String label;
    /**
     * Evaluates to 1, the same value registerDefault in ResourceRegistry passes.
     */
    public int flags = ~0x7fc4 & 0x341;
    public List<String> nodeNames;

    public ModelPart(String key, String label) {
        nodeNames = new ArrayList<>();
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public ModelPart setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    protected int toPixels(int e) {
        // The divisor multiplies to roughly 30 and the multiplier to roughly 20, so the result is
        // about two thirds of e, cut toward zero by the cast; 45 gives about 30.
        return (int)(e / (16.363636F * 1.8333334F) * (8.266666F * 2.419355F));
    }

    public Vector4 drawNode(ModelRenderer renderer, Skeleton skel, String nodeName, float x, float y, float z, float dt) {
        return renderer.render(skel.boneMap.get(nodeName), x, y, z, dt);
    }

    public Vector4 drawRelative(ModelRenderer renderer, Bone node, float x, float y, float z, float dt) {
        // The bone is first rendered with no offset, and its position is subtracted from the
        // offset render, so the result is measured from where the bone itself lands while w is
        // kept. Copying the components before the second call keeps the subtraction independent of
        // whether that call reuses the first vector.
        final Vector4 variance = renderer.render(node, 0, 0, 0, dt);
        final float pX = variance.x;
        final float pY = variance.y;
        final float pZ = variance.z;

        final Vector4 result = renderer.render(node, x, y, z, dt);
        result.set(result.x - pX, result.y - pY, result.z - pZ, result.w);
        return result;
    }

    public Vector4 drawDefault(ModelRenderer renderer, Bone node, float dt) {
        // The y offset multiplies out to about 0.1.
        return drawRelative(renderer, node, 0, 1.0449438F * 0.09569893F, 0, dt);
    }

    public float jitter(float a) {
        // nextFloat lies in [0, 1), so the result lies in [-a/2, a/2); a = 2 gives values from -1
        // up to, but not including, 1.
        return random.nextFloat() * a - a / 2f;
    }

    public void show(ModelRenderer renderer) {
        for(String node : nodeNames) {
            // (1 & 0x618d) is 1, so show sets visible to true; in hide the expression is 0, which
            // sets false.
            renderer.getModel().boneGroups.get(node).visible = (1 & 0x618d) != 0;
        }
    }

    public void hide(ModelRenderer renderer) {
        for(String node : nodeNames) {
            renderer.getModel().boneGroups.get(node).visible = (~0x1fce & 0x104) != 0;
        }
    }

    public ModelPart getSelf() {
        return this;
    }

    public String getPrefixedKey() {
        return StringTable4.strings[~0x3437 & ~0x1471 & (0x43d8 & 0x2288)] + key;
    }
}
