/*
 * Wraps two optional callbacks for the reply to one sent frame, one for a successful frame and one
 * for an error message. A null callback turns the matching handle call into a no-op.
 */
package unnamed;

import java.util.function.Consumer;

public class ReplyHandler {

    private final Consumer<RpcFrame> frameHandler;
    private final Consumer<String> errorHandler;

    /**
     * A Runnable is adapted to a Consumer that ignores the frame.
     */
    public ReplyHandler(final Runnable frameHandler) {
        this(frameHandler == null ? null : (Consumer<RpcFrame>) f -> frameHandler.run(), null);
    }

    public ReplyHandler(final Consumer<RpcFrame> frameHandler) {
        this(frameHandler, null);
    }

    public ReplyHandler(final Runnable frameHandler, final Consumer<String> errorHandler) {
        this(frameHandler == null ? null : (Consumer<RpcFrame>) f -> frameHandler.run(), errorHandler);
    }

    /**
     * The cast selects the two-argument Consumer constructor, since a bare null would be ambiguous
     * between the Runnable and Consumer overloads.
     */
    public ReplyHandler() {
        this((Consumer<RpcFrame>) null, null);
    }

    public boolean isEmpty() {
        return frameHandler == null && errorHandler == null;
    }

    public ReplyHandler(final Consumer<RpcFrame> frameHandler, final Consumer<String> errorHandler) {
        this.frameHandler = frameHandler;
        this.errorHandler = errorHandler;
    }

    public void handleError(final String error) {
        if (errorHandler != null) {
            errorHandler.accept(error);
        }
    }

    public void handleFrame(final RpcFrame frame) {
        if (frameHandler != null) {
            frameHandler.accept(frame);
        }
    }

}
