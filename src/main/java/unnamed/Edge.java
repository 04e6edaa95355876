package unnamed;

/**
 * linkTriangles stores vertexA < vertexB; both sides stay -1 until linked.
 */
class Edge {
    // vertices
    int vertexA, vertexB;
    // triangle link
    int triRight, triLeft;
    // if pending then it is checked for flip
    boolean pending;

    Edge(Triangulation view) {
        owner = view;
        this.vertexA = this.vertexB = ~0 & ~0;
        this.triLeft = this.triRight = ~0 & ~0;
    }

    final Triangulation owner;
}
