/*
 * Finishes a compile task after its layer uploads complete. On success it returns the buffers,
 * moves the task from COMPILED to COMPLETED under the task lock, and installs the new
 * CompiledChunk on the RenderChunk. On failure it returns the buffers and raises a crash report
 * unless the failure is a cancellation or an interruption.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Callback that is invoked when the recompile task is finished.
 */
class CompileCallback implements FutureCallback<List<Object>> {
    final ChunkCompileWorker compiler;
    final CompileTask task;
    final CompiledChunk compiledChunk;

    CompileCallback(ChunkCompileWorker compiler, CompileTask task, CompiledChunk compiledChunk) {
        this.compiler = compiler;
        this.task = task;
        this.compiledChunk = compiledChunk;
    }

    @Override
    public void onSuccess(List<Object> result) {
        this.handleResults(result);
    }

    public void handleResults(List<Object> results) {
        // Buffers go back first, so they are returned even when the result below is discarded.
        compiler.releaseBuffers(task);

        this.task.getLock().lock();

        try {
            // The result is installed only if the task is still COMPILED; any state change since
            // the worker set COMPILED discards it.
            if (task.getState() != TaskState.COMPILED) {
                if(!task.isCompleted()) {
                    ChunkCompileWorker.logger.warn(StringTable.strings[0xbfe & 0x42fe] + task.getState() + StringTable4.strings[0x259 & ~0x1abe]);
                }

                return;
            }

            task.setState(TaskState.COMPLETED);
        } finally {
            task.getLock().unlock();
        }

        // Done outside the task lock; setCompiledChunk takes the RenderChunk's own setLock.
        task.getRenderContext().setCompiledChunk(compiledChunk);
    }

    /**
     * Recompile task didn't execute, handle the error
     */
    @Override
    public void onFailure(Throwable throwable) {
        compiler.releaseBuffers(task);
        // A cancellation (for example, from a FutureCanceller) or an interruption is an expected
        // way to stop, so only the buffers are released.
        if (!(throwable instanceof CancellationException) && !(throwable instanceof InterruptedException)) {
			//If the exception is something weird, we need to crash the game
            GameClient.getInstance().setCrashReport(
					CrashReport.wrap(throwable, StringTable4.strings[0x2853 & ~0x6fb5]));
        }
    }
}
