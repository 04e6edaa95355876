/*
 * Lets a compile task cancel its combined upload future. cancel(false) does not interrupt work
 * already running, and the cancellation reaches CompileCallback.onFailure as a
 * CancellationException, which only releases buffers.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * We encapsulate the cancelling of the future here
 */
class FutureCanceller implements Runnable {
    final ListenableFuture future;
    final ChunkCompileWorker compiler;

    FutureCanceller(ChunkCompileWorker compiler, ListenableFuture future) {
        this.compiler = compiler;
        this.future = future;
    }

    @Override
    public void run() {
        this.future.cancel(false);
    }
}
