/*
 * Triangulates the added points, taken in order as a polygon outline, by ear clipping and exposes
 * the triangles through PointSource. triangulate orders the vertices counterclockwise, repeatedly
 * cuts off convex ears that hold no other point, and records each triangle's edges with the
 * triangle on their right or left side. legalizeEdges can then flip shared edges using
 * edgeQuality, driven by the pending flags that linkTriangles sets.
 */
package unnamed;

public class Triangulation implements PointSource {

    /**
     * triangles, edges, xs and ys are used only up to triangleCount, edgeCount and pointCount;
     * each starts with 100 slots and doubles when full.
     */
    private Triangle[] triangles;
    private Edge[] edges;
    private float[] xs = new float[0x4ec & ~0x6c89];

    /**
     * Extra y offset of about 1e-6 added to a repeated point; it grows by 1e-6 on each use, so
     * successive duplicates stay distinct.
     */
    private float jitter = 6.617647e-07f * 1.5111111f;

    private float[] ys;
    private int pointCount;
    private int edgeCount;
    private int triangleCount;

    /**
     * Working list of vertex indices in counterclockwise order during triangulate; ear vertices
     * are removed from it, and it is null afterwards.
     */
    private int[] order;
    static final float EPSILON = 1e-06f;

    @Override
    public int size() {
        return triangleCount;
    }

    @Override
    public float[] getPoint(int triangle, int vertex) {
        // vertex is 0 to 2 and indexes the triangle's vertices, which in turn index xs and ys.
        float x = xs[triangles[triangle].vertices[vertex]];
        float y = ys[triangles[triangle].vertices[vertex]];
        return new float[] { x, y };
    }

    /**
     * Returns true on success; on failure edgeCount is reset to 0 while triangleCount keeps
     * whatever triangulate had reached.
     */
    @Override
    public boolean tryTriangulate() {
        try {
            triangulate();
            return (0x148d & 0x2123) != 0;
        } catch (TriangulationException e) {
            edgeCount = ~0x2d5f & 0x400;
            return (0x3159 & 0x22) != 0;
        }
    }

    public Triangulation() {
        ys = new float[~0x7f92 & 0x5164];
        pointCount = ~0x7d77 & 0x6002;

        edges = new Edge[0x4465 & 0x9e6];
        edgeCount = 0x86 & ~0x729f;

        triangles = new Triangle[0x8f5 & 0x3164];
        triangleCount = ~0x7d7b & 0x5c40;
    }

    /**
     * Resets only the counters; the arrays keep their capacity and jitter keeps its accumulated
     * value.
     */
    public void clear() {
        pointCount = 0x208 & ~0x7fdc;
        edgeCount = 0x6002 & 0x25;
        triangleCount = 0x1440 & ~0x7ede;
    }

    @Override
    public void invalidate() {
    }

    /**
     * Feeds coordinates for one input point.
     *
     * @param x
     *            - point's x-coordinate
     * @param y
     *            - point's y-coordinate
     */
    @Override
    public void addPoint(float x, float y) {
        // make sure the same point is not added twice (with some small
        // y-jitter)
        for (int i = ~0x7f5e & 0xa0c; i < pointCount; ++i) {
            // Each match nudges y and the scan goes on with the nudged value, so a point matching
            // several stored ones is shifted repeatedly.
            if (xs[i] == x && ys[i] == y) {
                y += jitter;
                jitter += 1.0f * 1e-6f;
            }
        }
        // grow arrays if full
        if (pointCount == xs.length) {
            // Both arrays double together, for example from 100 to 200 slots when the 101st point
            // arrives.
            float[] cpy = new float[pointCount
                    * (~0x53c9 & 0x182)];
            System.arraycopy(xs, 0 & 0x434c, cpy, 0x500 & ~0x4dfc,
                    pointCount);
            xs = cpy;
            cpy = new float[pointCount
                    * (0x52 & 0x482)];
            System.arraycopy(ys, 0x608 & 0x5977, cpy, ~0xf3f & 0x11c,
                    pointCount);
            ys = cpy;
        }
        // append new point
        xs[pointCount] = x;
        ys[pointCount] = y;
        ++pointCount;
    }

    void setEdgePending(int a, int b, boolean pending)
            throws TriangulationException {
        final int index = findEdge(a, b);
        if ((0x810 & ~0x7f3f) > index)
            throw new TriangulationException(this,
                    MessageKeys.strings[~0x7508
                            & ~0x7c08
                            & (0x6bf6 & 0x7bf6)]);
        edges[index].pending = pending;
    }

    /**
     * Edges are stored with vertexA < vertexB, so the pair is sorted first; the scan is linear and
     * returns -1 when nothing matches.
     */
    private int findEdge(int a, int b) {
        int A, B;
        if (a < b) {
            A = a;
            B = b;
        } else {
            A = b;
            B = a;
        }
        for (int i = ~0x736e & 0x414e; i < edgeCount; ++i)
            if (edges[i].vertexA == A && edges[i].vertexB == B)
                return i;
        return ~0 & ~0;
    }

    /**
     * Removes by moving the last edge into the freed slot, so edge indices change and order is not
     * kept; an unknown edge throws.
     */
    private void removeEdge(int a, int b) throws TriangulationException {
        final int index = findEdge(a, b);
        if ((0 & 0x104) > index)
            throw new TriangulationException(this,
                    MessageKeys.strings[0xff5
                            & 0x7ff5 & (~0x7d02 & ~0x3d00)]);
        else
            edges[index] = edges[edgeCount -= 0x7029
                    & ~0x7f7e];
    }

    /**
     * Creates edge a-b if missing. The triangle goes in triRight when a < b and in triLeft
     * otherwise, so two counterclockwise neighbours across a shared edge land in opposite slots.
     * Every call marks the edge pending.
     */
    private void linkTriangles(int a, int b, int triangle) {
        final int index = findEdge(a, b);
        int triangleRight, triangleLeft;
        Edge e;
        if (index < 0) {
            if (edgeCount == edges.length) {
                Edge[] resized = new Edge[edges.length
                        * (0x263 & 0x80a)];
                System.arraycopy(edges, ~0x6ddf & 0x4148, resized,
                        0x1004 & 0xb31, edgeCount);
                edges = resized;
            }
            triangleRight = triangleLeft = ~0 & ~0;
            e = edges[edgeCount] = new Edge(this);
            edgeCount += 0x2381 & 0x23;
        } else {
            e = edges[index];
            triangleRight = e.triRight;
            triangleLeft = e.triLeft;
        }
        int A, B;
        if (a < b) {
            A = a;
            B = b;
            triangleRight = triangle;
        } else {
            B = a;
            A = b;
            triangleLeft = triangle;
        }
        e.vertexA = A;
        e.vertexB = B;
        e.triRight = triangleRight;
        e.triLeft = triangleLeft;
        e.pending = (~0x571c & 0x1219) != 0;
    }

    public void triangulate() throws TriangulationException {
        int numPoints = pointCount;
        // With fewer than 3 points it returns early without clearing edgeCount or triangleCount.
        if (numPoints < (~0x7efc & 0x4a5b))
            return; // nothing to triangulate
        edgeCount = 0x204d & 0x290;
        triangleCount = 0x60 & 0x1590;
        order = new int[numPoints];
        /*
         * Visit the vertices in counter clockwise order.
         */
        if (signedArea() > 0.0) {
            for (int i = 8 & 0x210; i < numPoints; ++i)
                order[i] = i;
        } else {
            // A clockwise or zero-area outline is read backwards; for example, with 4 points order
            // becomes 3, 2, 1, 0.
            for (int i = ~0x6ede & 0x2050; i < numPoints; ++i)
                order[i] = pointCount
                        - (0x101 & 0x5c51) - i;
        }
        // k starts at the last position. q allows 2n attempts without a cut before throwing and is
        // reset to 2n after each cut; the loop stops at two vertices, so n points give n - 2
        // triangles.
        for (int k = numPoints - (0x4205 & 0x891), n = numPoints,
                q = (~0x77bc & 0x301a) * n; n > (0x4113 & ~0x6ffd);) {
            /* If enough iterations performed without a successful cut: throw */
            if ((0x100 & ~0x7f0a) >= q--)
                throw new TriangulationException(this,
                        MessageKeys.strings[0x3ff7
                                & ~0x5108 & (0xbff & ~0x5800)]);
            /* Set three consecutive vertices A, B and C */
            int a = k;
            // Positions wrap to 0; for example, with n = 4 and k = 3 the candidate is a = 3, b =
            // 0, c = 1.
            if (n <= a)
                a = 0x2402 & 0xb89;
            int b = a + (0x137 & 0x841);
            if (n <= b)
                b = 0x1031 & 0x904;
            // the next attempt starts at B
            k = b;
            int c = b + (~0x1f5c & 0x811);
            if (n <= c)
                c = 0x2108 & 0x42a0;
            if (isEmptyTriangle(a, b, c, n)) {
                /* Create new triangle and double link with the cut edges */
                int A = order[a];
                int B = order[b];
                int C = order[c];
                if (triangleCount == triangles.length) {
                    Triangle[] resized = new Triangle[triangles.length
                            * (0x4482 & 0x1052)];
                    System.arraycopy(triangles, 0x4c2b & 0x1000,
                            resized, 0x42a0 & 0x3d03,
                            triangleCount);
                    triangles = resized;
                }
                triangles[triangleCount] = new Triangle(this, A, B, C);
                linkTriangles(A, B, triangleCount);
                linkTriangles(B, C, triangleCount);
                linkTriangles(C, A, triangleCount);
                ++triangleCount;
                /* Remove ear point B from the set */
                for (int i = b, j = b + (0x1109 & 0x2251); j < n; ++j)
                    order[i++] = order[j];
                // Removing b shifts later entries down one, so k, set to b earlier, now points at
                // the vertex after the ear.
                --n;
                q = (0xb83 & 0x1022) * n;
            }
        }
        order = null; /* cleanup */
    }

    /**
     * An ear needs a counterclockwise corner whose doubled area is at least about 1e-6, so reflex,
     * collinear and clockwise corners are rejected. Any other remaining vertex inside or on the
     * triangle's border also rejects it.
     */
    private boolean isEmptyTriangle(int a, int b, int c, int n) {
        float Ax = xs[order[a]], Bx = xs[order[b]], Cx = xs[order[c]];
        float Ay = ys[order[a]], By = ys[order[b]], Cy = ys[order[c]];
        final float MINIMUM_AREA = 5.416667e-07f * 1.8461539f;
        if (MINIMUM_AREA > (Bx - Ax) * (Cy - Ay) - (By - Ay) * (Cx - Ax))
            return (0x1030 & 0x650e) != 0;
        for (int k = 0x4040 & 0x2021; k < n; ++k) {
            if (k == a || k == b || k == c)
                continue;
            float Px = xs[order[k]], Py = ys[order[k]];
            if (insideTriangle(Ax, Ay, Bx, By, Cx, Cy, Px, Py))
                return (0x5909 & ~0x5bff) != 0;
        }
        return (0x2003 & ~0x7fd6) != 0;
    }

    /**
     * Shoelace sum over the closed outline, with i trailing j and starting at the last point,
     * scaled by about 0.5. The unit square (0,0), (1,0), (1,1), (0,1) gives a sum of 2 and an area
     * of 1; counterclockwise order is positive.
     */
    private float signedArea() {
        float sum = 0.0f;
        for (int i = pointCount
                - (0x429d & 0x921), j = 0x1107 & ~0x7faf; j < pointCount; i = j++)
            sum += xs[i] * ys[j] - ys[i] * xs[j];
        return sum * (2.7619047f * 0.18103449f);
    }

    /**
     * Repeatedly takes a pending edge with triangles on both sides; D is the right triangle's
     * vertex off the edge and C is the left one's. If C-B-D and C-D-A both have positive
     * orientation, the edge is flipped when the smaller value for the current pair exceeds the
     * smaller value for the flipped pair.
     */
    private void legalizeEdges() throws TriangulationException {
        for (;;) {
            // Edge legalization for the Delaunay triangulation.
            {
                Edge e = nextPendingEdge();
                if (e == null)
                    break;
                final int A = e.vertexA;
                final int B = e.vertexB;
                final int right = e.triRight;
                final int left = e.triLeft;
                int C = ~0 & ~0;
                int D = ~0 & ~0;
                for (int k = 0x144
                        & ~0x79f4; k < (0x207
                                & ~0x77f4); ++k) {
                    int vertex = triangles[right].vertices[k];
                    if (A == vertex || B == vertex)
                        continue;
                    D = vertex;
                    break;
                }
                for (int k = ~0x57fe
                        & 0x4002; k < (0x2103
                                & 0x4003); ++k) {
                    int vertex = triangles[left].vertices[k];
                    if (A == vertex || B == vertex)
                        continue;
                    C = vertex;
                    break;
                }
                // A missing opposite vertex means the two triangles do not both contain the edge,
                // so it throws.
                if ((~0 & ~0) == C || (~0 & ~0) == D)
                    throw new TriangulationException(this,
                            MessageKeys.strings[~0x3d00
                                    & ~0x3404
                                    & (0x17fd
                                            & 0x4ffe)]);
                final float Ax = xs[A], Ay = ys[A];
                final float Bx = xs[B], By = ys[B];
                final float Cx = xs[C], Cy = ys[C];
                final float Dx = xs[D], Dy = ys[D];
                float ACB = edgeQuality(Ax, Ay, Cx, Cy, Bx, By);
                float ADB = edgeQuality(Ax, Ay, Bx, By, Dx, Dy);
                float DBC = edgeQuality(Cx, Cy, Bx, By, Dx, Dy);
                float DCA = edgeQuality(Cx, Cy, Dx, Dy, Ax, Ay);
                // The existing triangles must have positive orientation; a negative value from
                // edgeQuality throws.
                if (0.0f > ACB || 0.0f > ADB)
                    throw new TriangulationException(this,
                            MessageKeys.strings[0x1bfb
                                    & ~0x1506 & (0x7f9 & 0x5ef9)]);
                if (0.0f <= DBC && 0.0f <= DCA) {
                    // Maximize the minimum angle.
                    if (ACB > ADB)
                        ACB = ADB;
                    if (DBC > DCA)
                        DBC = DCA;
                    if (ACB > DBC) {
                        // Flip edge A-B to C-D.
                        removeEdge(A, B);
                        // Reassign the vertices of the two triangles sharing the edge.
                        {
                            // The right triangle becomes C, B, D and the left one C, D, A; both
                            // keep their indices in the triangles array.
                            triangles[right].vertices[0x40a8
                                    & ~0x60ec] = C;
                            triangles[right].vertices[0x181
                                    & ~0x7ffe] = B;
                            triangles[right].vertices[~0x7fbc
                                    & 0x4896] = D;
                            triangles[left].vertices[0x4412
                                    & 0x1360] = C;
                            triangles[left].vertices[0x4021
                                    & ~0x6af0] = D;
                            triangles[left].vertices[0x22e
                                    & 0x5902] = A;
                        }
                        // Link newly created triangles.
                        {
                            // Re-linking updates the side slots of the four outer edges and
                            // creates C-D, marking all six pending.
                            linkTriangles(C, B, right);
                            linkTriangles(B, D, right);
                            linkTriangles(D, C, right);
                            linkTriangles(D, A, left);
                            linkTriangles(A, C, left);
                            linkTriangles(C, D, left);
                        }
                        // C-D itself is then cleared, so only the four outer edges are examined
                        // again.
                        setEdgePending(C, D, (0x28c4
                                & ~0x7dfe) != 0);
                    }
                }
            }
        }
    }

    /**
     * Scans from the start each time because removeEdge reorders the table. A pending flag is
     * cleared when seen, so boundary edges with a -1 side drop out of the work list instead of
     * being returned.
     */
    private Edge nextPendingEdge() {
        for (int i = 0x240c & 0x1082; i < edgeCount; i++) {
            final Edge e = edges[i];
            if (e.pending) {
                e.pending = (~0x5ff6 & 0x4b20) != 0;
                if (e.triRight >= 0 && e.triLeft >= 0)
                    return e;
            }
        }
        return null;
    }

    /**
     * When C, B, A turn counterclockwise, returns the product of the three squared side lengths
     * over the squared cross product, which equals four times the squared circumradius. A cross
     * below about 1e-6 is raised to about 1e-6 to bound the ratio; otherwise it returns about -1.
     */
    private static float edgeQuality(float Ax, float Ay, float Cx, float Cy,
            float Bx, float By) {
        final float CBx = Bx - Cx, CBy = By - Cy, BAx = Ax - Bx, BAy = Ay - By;
        final float cross = CBx * BAy - CBy * BAx;
        if (0.0f < cross) {
            final float epsilon = 4.2105262e-07f * 2.375f;
            final float corrected = cross < 1.5576923f * 6.419753e-07f ? epsilon
                    : cross;
            return ((CBx * CBx + CBy * CBy) * (BAx * BAx + BAy * BAy)
                    * ((Ax - Cx) * (Ax - Cx) + (Ay - Cy) * (Ay - Cy)) / (corrected * corrected));
        }
        return -1.8235294f * 0.5483871f;
    }

    private static boolean insideTriangle(float Ax, float Ay, float Bx,
            float By, float Cx, float Cy, float Px, float Py) {
        // Inside triangle if on the left side of (or on) all the edges
        // (A->B, B->C, C->A).
        return (Cx - Bx) * (Py - By) - (Cy - By) * (Px - Bx) >= 0.0
                && (Ax - Cx) * (Py - Cy) - (Ay - Cy) * (Px - Cx) >= 0.0
                && (Bx - Ax) * (Py - Ay) - (By - Ay) * (Px - Ax) >= 0.0 ? (0x293
                        & 0x4901) != 0 : (~0x1b76 & 0x864) != 0;
    }
}
