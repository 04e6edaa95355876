/*
 * Exception carrying a message and the Triangulation that raised it.
 */
package unnamed;

class TriangulationException extends Exception {

    final Triangulation owner;

    public TriangulationException(Triangulation view, String message) {
        super(message);
        this.owner = view;
    }
}
