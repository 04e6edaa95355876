/*
 * Binary min-heap of PathNodes ordered by priority, stored in an array that doubles when full.
 * Each node's heapIndex mirrors its slot, which lets updateCost re-sift a node in place and lets
 * PathNode.isInHeap answer without a search; pop sets it back to -1.
 */
package unnamed;

public class NodeHeap {
    private PathNode[] heap = new PathNode[1024];
    private int size;

    /**
     * Moves parents down into the hole until the node's priority is not lower than its parent's,
     * then writes the node once; slot 5 has parent 2.
     */
    private void siftUp(int i) {
        PathNode node = heap[i];
        float priority = node.priority;

        while(i > 0) {
            int parent = i - 1 >> 1;
            PathNode parentNode = heap[parent];
            if (priority >= parentNode.priority) {
                break;
            }

            heap[i] = parentNode;
            parentNode.heapIndex = i;
            i = parent;
        }

        heap[i] = node;
        node.heapIndex = i;
    }

    private void siftDown(int i) {
        PathNode node = heap[i];
        float priority = node.priority;

        while(true) {
            // The children of slot i sit at 2i+1 and 2i+2; a missing right child counts as
            // infinite, so the left one is chosen, and equal priorities go right.
            int leftIdx = 1 + (i << 1);
            int rightIdx = leftIdx + 1;
            if (leftIdx >= size) {
                break;
            }

            PathNode leftNode = heap[leftIdx];
            float leftPriority = leftNode.priority;
            PathNode rightNode;
            float rightPriority;
            if (rightIdx >= size) {
                rightNode = null;
                rightPriority = Float.POSITIVE_INFINITY;
            } else {
                rightNode = heap[rightIdx];
                rightPriority = rightNode.priority;
            }

            if (leftPriority < rightPriority) {
                if (leftPriority >= priority) {
                    break;
                }

                heap[i] = leftNode;
                leftNode.heapIndex = i;
                i = leftIdx;
            } else {
                if (rightPriority >= priority) {
                    break;
                }

                heap[i] = rightNode;
                rightNode.heapIndex = i;
                i = rightIdx;
            }
        }

        heap[i] = node;
        node.heapIndex = i;
    }

    public PathNode push(PathNode node) {
        // A node already in the heap is rejected rather than stored twice.
        if (node.heapIndex >= 0) {
            throw new IllegalStateException(MessageKeys.strings[~0x1ba0 & 0x87f]);
        } else {
            if (size == heap.length) {
                // A full heap of 1024 grows to 2048.
                PathNode[] newHeap = new PathNode[size << 1];
                System.arraycopy(heap, 0, newHeap, 0, size);
                heap = newHeap;
            }

            heap[size] = node;
            node.heapIndex = size;
            siftUp(size++);
            return node;
        }
    }

    public PathNode pop() {
        PathNode node = heap[0];
        // The last node fills the root, and its old slot is nulled before sifting down.
        heap[0] = heap[--size];
        heap[size] = null;
        if (size > 0) {
            siftDown(0);
        }

        node.heapIndex = -1;
        return node;
    }

    public void updateCost(PathNode node, float newCost) {
        float oldCost = node.priority;
        node.priority = newCost;
        // A lower priority can only move the node toward the root, and a higher one only toward
        // the leaves.
        if (newCost < oldCost) {
            siftUp(node.heapIndex);
        } else {
            siftDown(node.heapIndex);
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        size = 0;
    }
}
