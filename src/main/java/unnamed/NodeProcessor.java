package unnamed;

/**
 * Decides where a mob can step while a path is searched: it hands out the start and target nodes
 * and the neighbours of a node. Nodes are kept per position for one search, so the search sees
 * one node object per block. init runs before each search and cleanUp after it.
 */
public abstract class NodeProcessor {
    protected WorldView region;
    protected final IntHashMap<PathNode> nodes = new IntHashMap<PathNode>();
    /** The mob's size in whole blocks, rounded up past its width and height. */
    protected int sizeX;
    protected int sizeY;
    protected int sizeZ;

    public void init(WorldView region, Entity entity) {
        this.region = region;
        this.nodes.clear();
        this.sizeX = (int) Math.floor(entity.width + 1.0F);
        this.sizeY = (int) Math.floor(entity.height + 1.0F);
        this.sizeZ = (int) Math.floor(entity.width + 1.0F);
    }

    /**
     * Lets go of the region searched, which may hold whole chunks.
     */
    public void cleanUp() {
        this.region = null;
    }

    /**
     * The node at a position, made on first use and the same object afterwards.
     */
    protected PathNode openNode(int x, int y, int z) {
        int hash = PathNode.hashOf(x, y, z);
        PathNode node = this.nodes.get(hash);

        if (node == null) {
            node = new PathNode(x, y, z);
            this.nodes.put(hash, node);
        }

        return node;
    }

    public abstract PathNode getStartNode(Entity entity);

    public abstract PathNode getTargetNode(Entity entity, double x, double y, double z);

    /**
     * Fills neighbours with the nodes the mob can reach from current, nearer than maxDistance to
     * the target, and returns how many it put in.
     */
    public abstract int findNeighbours(PathNode[] neighbours, Entity entity, PathNode current, PathNode target, float maxDistance);
}
