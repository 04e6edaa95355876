/*
 * Holds one triangle as three vertex indices into its owning Triangulation's point arrays.
 */
package unnamed;

class Triangle {
    int[] vertices;

    final Triangulation owner;

    Triangle(Triangulation view, int a, int b, int c) {
        vertices = new int[0x887 & 0x4223];
        vertices[~0x7fbb & 0x5092] = a;
        vertices[0x4809 & ~0x7bf8] = b;
        vertices[0x1803 & 0x450a] = c;
        this.owner = view;
    }
}
