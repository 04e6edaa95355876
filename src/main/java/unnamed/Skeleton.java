/*
 * Collects bones by name and in insertion order, then links them into a hierarchy once. addBone
 * must be called for every bone before prepare. prepare resolves each parent by name, stores each
 * bone's rest transform relative to its parent, sorts the list by bone index and sizes the
 * transforms array to the bone count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Skeleton {
    public List<Bone> bones;
    public String name;
    public Matrix4[] transforms;
    private boolean prepared;
    public Map<String, Bone> boneMap;
    public String baseName;
    public boolean visible;

    public Skeleton(String name) {
        this.baseName = StringTableQ.strings[~0x2acf & ~0x55af & (0x23e & ~0x7c85)];
        this.boneMap = new HashMap<>();
        this.bones = new ArrayList<>();
        this.visible = (~0x7eed & 0x1804) != 0;
        this.name = name;
    }

    public void prepare() {
        if (!this.prepared) {
            for (Bone bone : this.boneMap.values()) {
                // An empty parentName marks a root; any other name must match a bone already added
                // to boneMap.
                if (!bone.parentName.isEmpty()) {
                    bone.parent = this.boneMap.get(bone.parentName);
                    // inverse(parent rest) times own rest gives the bone's rest pose in its
                    // parent's space, which Bone.computeTransform starts from.
                    bone.parentTransform.set(bone.parent.initialTransform);
                    bone.parentTransform.invert();
                    bone.parentTransform.multiply(bone.initialTransform);
                } else {
                    bone.parentTransform.set(bone.initialTransform);
                }
            }

            this.bones.sort(Comparator.comparingInt(bone -> bone.index));
            this.transforms = new Matrix4[this.bones.size()];
            this.prepared = (0x5421 & ~0x5fee) != 0;
        }
    }

    public void addBone(Bone bone) {
        // A repeated name replaces the map entry, but the list keeps both bones.
        this.boneMap.put(bone.name, bone);
        this.bones.add(bone);
    }
}
