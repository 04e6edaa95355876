/*
 * Declares two callbacks, onStart and onStop, that take no arguments and return nothing.
 */
package unnamed;

public interface Listener {
    void onStart();

    void onStop();
}
