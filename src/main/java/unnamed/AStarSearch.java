/*
 * Runs an A* search over PathNodes supplied by a NodeProcessor and returns a NodePath. Both public
 * findPath overloads turn their target into coordinates (an entity's feet, or a block's centre via
 * +0.5) and pass them to the private findPath. That method must call init before asking for the
 * start and target nodes, and cleanUp after the search. search pops the lowest-priority node from
 * the NodeHeap, has the provider fill the reused neighbours array, and relaxes each neighbour
 * through parent links that reconstruct later follows back.
 */
package unnamed;

public class AStarSearch {
    private final NodeProcessor costProvider;
    /**
     * Scratch buffer the provider fills on each expansion; only the first count entries returned
     * by findNeighbours are read.
     */
    private final PathNode[] neighbours = new PathNode[32];
    private final NodeHeap openSet = new NodeHeap();

    public NodePath findPath(WorldView region, Entity entity, Entity other, float maximumDistance) {
        return findPath(region, entity, other.posX, other.getBoundingBox().minY, other.posZ, maximumDistance);
    }

    public NodePath findPath(WorldView region, Entity entity, PackedVec3 pos, float maximumDistance) {
        return findPath(region, entity, pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, maximumDistance);
    }

    private NodePath findPath(WorldView region, Entity entity, double x, double y, double z, float maximumDistance) {
        openSet.clear();
        costProvider.init(region, entity);
        NodePath result = search(entity, costProvider.getStartNode(entity), costProvider.getTargetNode(entity, x, y, z), maximumDistance);
        costProvider.cleanUp();
        return result;
    }

    private NodePath search(Entity entity, PathNode start, PathNode end, float maximumDistance) {
        // Cost and heuristic are both squared distances, so the start's priority is just its
        // squared distance to the end.
        start.costFromStart = 0.0f;
        start.heuristic = start.distanceSquared(end);
        start.priority = start.heuristic;
        openSet.clear();
        openSet.push(start);
        PathNode closestNode = start;

        while (!openSet.isEmpty()) {
            PathNode node = openSet.pop();
            if (node.equals(end)) {
                return reconstruct(start, end);
            }

            // Tracks the node nearest the end so that an unreachable target still yields a partial
            // path.
            if (node.distanceSquared(end) < closestNode.distanceSquared(end)) {
                closestNode = node;
            }

            node.closed = true;
            int neighbourCount = costProvider.findNeighbours(neighbours, entity, node, end, maximumDistance);

            for (int i = 0; i < neighbourCount; ++i) {
                PathNode neighbour = neighbours[i];
                // Step cost is squared distance: a node at cost 2 reaching a diagonal neighbour
                // (squared distance 2) gives 4.
                float cost = node.costFromStart + node.distanceSquared(neighbour);
                // With maximumDistance 16, the accumulated cost must stay below 32.
                if (cost < maximumDistance * 2.0f && (!neighbour.isInHeap() || cost < neighbour.costFromStart)) {
                    neighbour.parent = node;
                    neighbour.costFromStart = cost;
                    neighbour.heuristic = neighbour.distanceSquared(end);
                    // Already queued nodes are re-sifted in place; new nodes need their priority
                    // set before push, since push sifts by it.
                    if (neighbour.isInHeap()) {
                        openSet.updateCost(neighbour, neighbour.costFromStart + neighbour.heuristic);
                    } else {
                        neighbour.priority = neighbour.costFromStart + neighbour.heuristic;
                        openSet.push(neighbour);
                    }
                }
            }
        }

        // target not reached: fall back to the node that came closest
        return closestNode == start ? null : reconstruct(start, closestNode);
    }

    /**
     * Counts parent links, then fills the array backwards: for end→b→start, count is 3 and the
     * nodes become start, b, end.
     */
    private NodePath reconstruct(PathNode start, PathNode end) {
        int count = 1;

        for (PathNode node = end; node.parent != null; node = node.parent) {
            ++count;
        }

        PathNode[] nodes = new PathNode[count];
        PathNode node = end;
        nodes[--count] = end;

        while (node.parent != null) {
            node = node.parent;
            nodes[--count] = node;
        }

        return new NodePath(nodes);
    }

    public AStarSearch(NodeProcessor costProvider) {
        this.costProvider = costProvider;
    }
}
