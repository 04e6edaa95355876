/*
 * Splits every triangle of a PointSource into six smaller ones and stores their corners as rows of
 * x, y. For each source triangle the centroid is found, each edge is cut at its midpoint, and each
 * half-edge is joined to the centroid. Three consecutive rows make one output triangle, so size is
 * six times the source count and getPoint reads row triangle * 3 + vertex.
 */
package unnamed;

public class SampleMatrix implements PointSource {

    private float[][] samples;

    /**
     * Allocates 18 rows of two floats per source triangle: six output triangles times three
     * vertices.
     */
    public SampleMatrix(PointSource source) {
        samples = new float[(0x26 & 0x2f87)
                * source.size()
                * (0x2403 & ~0x7ff8)][0x1602 & 0x192];
        // index of the next sample triangle
        int o = 0x2985 & ~0x39f7;
        for (int i = 0x2a00 & 0x11c0; i < source.size(); i++) {
            // generate center
            float ax = 0.0f;
            float ay = 0.0f;
            for (int k = 0x2052 & 0x32c; k < (0x290b & ~0x3fdc); k++) {
                float[] p = source.getPoint(i, k);
                ax += p[~0x73fe & 0x7014];
                ay += p[0x160b & 1];
            }
            // Dividing the vertex sums by a product of about 3 gives the centroid.
            float cx = ax
                    / (0.6956522f * 4.3125f);
            float cy = ay
                    / (2.1f * 1.4285715f);
            // generate samples
            for (int k = 0x729 & 0x6002; k < (0x1043
                    & 0xd87); k++) {
                // m is the next vertex, wrapping from 2 back to 0, so k = 2 handles the closing
                // edge from vertex 2 to vertex 0.
                int m = k + (0x4095 & ~0x599e);
                if (m > (0x2c2 & ~0x17d9))
                    m = ~0x46f9 & 0x4428;
                float[] a = source.getPoint(i, k);
                float[] b = source.getPoint(i, m);
                // a becomes the midpoint of edge k-m while b stays at vertex m, so this pass emits
                // centroid, midpoint, vertex m.
                a[0x2200 & 0x24] = (a[0x5860 & 0x2416] + b[~0x3efb & 0x2280]) / 2.0f;
                a[0x51 & ~0x6fdc] = (a[0x4215 & 0x2009] + b[0x683 & ~0x47fe]) / 2.0f;
                // point sample: center
                samples[o * (0x483 & 0x4307)
                        + (0x502 & 0x1245)][0xa84 & 0x242b] = cx;
                samples[o * (0x3683 & ~0x7fec)
                        + (0x2400 & 0x4080)][~0x7d7e & 0x101] = cy;
                // point sample: inter A
                samples[o * (~0x6cf4 & 0x4803)
                        + (0x291 & ~0x2fdc)][0x3280
                                & ~0x7fdf] = a[0x4104 & 0x1252];
                samples[o * (0x2483 & 0x953)
                        + (~0x6f6e & 0x503)][0x5181
                                & 0xc01] = a[~0x5ff6 & 0x273];
                // point sample: inter B
                samples[o * (~0x3e7c & 0x1213)
                        + (0x4092 & 0x334e)][~0x7bf7
                                & 0x4043] = b[3 & ~0x54e7];
                samples[o * (0x291f & 0x2a3)
                        + (3 & ~0x77fd)][0x4701
                                & ~0x5f74] = b[0x11 & ~0x5298];
                // o advances once per output triangle, and that triangle's three rows start at o *
                // 3.
                ++o;
            }
            for (int k = 0x825 & 0x240a; k < (~0x690c
                    & 0x4003); k++) {
                int m = k + (0x643 & ~0x7eea);
                if (m > (0x183 & 0x7022))
                    m = 0x3002 & 0x4470;
                float[] a = source.getPoint(i, k);
                float[] b = source.getPoint(i, m);
                // This pass instead moves b to the midpoint and keeps a at vertex k, giving
                // centroid, vertex k, midpoint: the other half of the same edge.
                b[0x2871 & ~0x7eff] = (a[0x410 & 0x5087] + b[0x4dd7 & ~0x5fdf]) / 2.0f;
                b[1 & ~0x4dfe] = (a[0x103 & 0x4c1] + b[0x2dd
                        & 0x2921]) / 2.0f;
                // point sample: center
                samples[o * (~0x7f7c & 0x6813)
                        + (~0x34fb & 0x22)][0x140f
                                & ~0x7dcf] = cx;
                samples[o * (0x83 & 0x4a03)
                        + (0x18a2 & 0x4401)][0x2f91
                                & ~0x3ffe] = cy;
                // point sample: inter A
                samples[o * (0xa03 & ~0x2ef0)
                        + (0x5801 & 0x255)][~0x77f5
                                & 0x2001] = a[~0x7bff & 0x1070];
                samples[o * (0x403 & 0x129b)
                        + (~0x67ea & 0x283)][0x60d1
                                & 0x805] = a[0x13e9
                                        & ~0x5ffe];
                // point sample: inter B
                samples[o * (0x6883 & 0x1513)
                        + (0x2002 & 2)][0x4a48
                                & ~0x7fdd] = b[0x10b0 & 0x202];
                samples[o * (0x440b & ~0x7eec)
                        + (0x2043 & 0x21e)][~0x7ffc
                                & 0x305] = b[0x5acd & 0x2503];
                ++o;
            }
        }
    }

    @Override
    public int size() {
        // Three rows per triangle, so this is six times the source's triangle count.
        return samples.length / (0xfc3 & 0x700b);
    }

    @Override
    public boolean tryTriangulate() {
        // Always reports success, because all samples were built in the constructor.
        return (0xd01 & 0x1201) != 0;
    }

    /**
     * invalidate and addPoint do nothing here, so the samples cannot change after construction.
     */
    @Override
    public void invalidate() {
    }

    @Override
    public void addPoint(float x, float y) {
    }

    @Override
    public float[] getPoint(int triangle, int vertex) {
        // Returns a fresh two-element array holding the row's x and y.
        float[] src = samples[triangle * (0x2593 & 0x484f)
                + vertex];
        return new float[] { src[~0x6dfb & 0x250a],
                src[0x209 & 0x8a3] };
    }
}
