/*
 * Holds, for one render chunk, a direction, an integer priority and a set of visited directions
 * that starts empty.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public class RenderSettings {

    final Set visitedFacings = EnumSet.noneOf(Direction.class);
    final Direction kind;
    final int priority;
    final RenderChunk holder;

    public RenderSettings(RenderChunk holder, Direction kind, int priority) {
        this.holder = holder;
        this.kind = kind;
        this.priority = priority;
    }

}
