/*
 * An ArrayList of BlockSnapshot values that adds no behavior of its own.
 */
package unnamed;

import java.util.ArrayList;

class PendingUpdateQueue extends ArrayList<BlockSnapshot> {
}
