/*
 * Holds a named set of animations and reports the longest duration among them, returning the
 * starting value of i when there are none.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TreeNode {
    public String name;
    public Map<String, Animation> children = new HashMap<>();

    public int depth() {
        int i = ~0x7fdc & 0x2410;

        for (Animation animation : this.children.values()) {
            i = Math.max(i, animation.getDuration());
        }

        return i;
    }

    public TreeNode(String name) {
        this.name = name;
    }
}
