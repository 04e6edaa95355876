/*
 * Runs chunk compile tasks taken from a RenderDispatcher in an endless loop. Each task moves from
 * PENDING to RUNNING under its own lock and gets a buffer set. Its RenderChunk then compiles it
 * relative to the focus entity's eye position, and the task moves to COMPILED. Each drawn layer is
 * handed back to the dispatcher for upload, and a CompileCallback finishes the task once every
 * upload future completes. Buffers are either one fixed set given at construction or a set
 * borrowed from the dispatcher for each task and given back through releaseBuffers.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Thread that processes compiler tasks
 */
public class ChunkCompileWorker implements Runnable {
    /**
     * Package-visible so CompileCallback can log its own state warnings through the same logger.
     */
    static final Logger logger = LogManager.getLogger();
    private final RenderDispatcher taskSource;
    /**
     * When non-null, this one set is used for every task and is never returned; when null, a set
     * is taken from the dispatcher for each task.
     */
    private final BufferSet buffers;

    /**
     * Main worker loop: takes tasks and processes them
     */
    @Override
    public void run() {
        try {
            // The loop ends only by exception. An InterruptedException from takeTask or takeBuffer
            // ends the worker with a debug message. Any other Throwable is wrapped into a crash
            // report on the client instead.
            while (true) {
                CompileTask task = this.taskSource.takeTask();
                this.runTask(task);
            }
        } catch (InterruptedException e) {
            logger.debug(StringTable.strings[0x2fe & ~0x7403]);
        } catch (Throwable e) {
            CrashReport crashReport = CrashReport.wrap(e, StringTable.strings[0x43fd & 0x2fd]);
            GameClient.getInstance().setCrashReport(GameClient.getInstance().populateCrashReport(crashReport));
        }
    }

    /**
     * Picks up and runs a single task
     */
    protected void runTask(CompileTask task) throws InterruptedException {
        // Checking the state and moving it to RUNNING under the task's lock makes them one step
        // for every other holder of that lock.
        task.getLock().lock();

        // Check current state before starting
        try {
            // A task that is no longer PENDING is dropped; the warning is logged only when
            // isCompleted() is false.
            if (task.getState() != TaskState.PENDING) {
                if(!task.isCompleted()) {
                    logger.warn(StringTable.strings[0x22ff & 0x4efe] + task.getState() + StringTable.strings[0x13ff & 0x26ff]);
                }
                return;
            }
            task.setState(TaskState.RUNNING);
        } finally {
            task.getLock().unlock();
        }

        // With no focus entity there is no eye position to compile against, so the task is
        // completed without taking any buffers.
        Entity focus = GameClient.getInstance().getCurrentFocus();

        if (focus != null) {
            // Buffers are attached before compiling because compileChunk and buildTranslucent
            // write into task.getBuffer().
            task.setBuffer(this.getBuffers());

            float xFloat = (float) focus.posX;
            // Eye height is added to Y so translucent quads are later sorted from the viewer's
            // eye, not from the entity's feet.
            float yFloat = (float) focus.posY + focus.getEyeHeight();
            float zFloat = (float) focus.posZ;

            // Let the task compile the chunks
            TaskType type = task.getType();

            // Any other task type compiles nothing here but still goes through the COMPILED
            // transition below with an empty result list.
            if (type == TaskType.FULL_REBUILD) {
                task.getRenderContext().compileChunk(xFloat, yFloat, zFloat, task);
            } else if (type == TaskType.TRANSLUCENT_UPDATE) {
                task.getRenderContext().buildTranslucent(xFloat, yFloat, zFloat, task);
            }

            // The compile ran without the task lock, so the state is read again to catch a change
            // made meanwhile.
            task.getLock().lock();

            // Check if state was changed while we waited
            try {
                if (task.getState() != TaskState.RUNNING) {
                    if(!task.isCompleted()) {
                        logger.warn(StringTable.strings[0x2fe & 0x23fe] + task.getState() + StringTable.strings[0x2348 & 0x47a0]);
                    }

                    // No upload will follow on this path, so the buffers go back now; otherwise
                    // CompileCallback releases them.
                    this.releaseBuffers(task);
                    return;
                }

                task.setState(TaskState.COMPILED);
            } finally {
                task.getLock().unlock();
            }

            // Grab the compiled chunk
            CompiledChunk compiledChunk = task.getListener();
            // Holds one upload future per layer, combined below.
            ArrayList results = Lists.newArrayList();

            // Perform rendering tasks
            if (type == TaskType.FULL_REBUILD) {
                // Only layers that compileChunk began (marked drawn) are uploaded; a drawn layer
                // may still be empty.
                for (BlockRenderType blockRenderType : BlockRenderType.values()) {
                    if (compiledChunk.isLayerDrawn(blockRenderType)) {
                        results.add(this.taskSource.renderLayer(blockRenderType, task.getBuffer().getBuffer(blockRenderType),
								task.getRenderContext(), compiledChunk));
                    }
                }
            } else if (type == TaskType.TRANSLUCENT_UPDATE) {
                // A translucent update uploads just the translucent buffer, re-sorted by
                // buildTranslucent.
                results.add(this.taskSource.renderLayer(BlockRenderType.TRANSLUCENT,
						task.getBuffer().getBuffer(BlockRenderType.TRANSLUCENT),
						task.getRenderContext(), compiledChunk));
            }

            // Combine all layer results into one future
            ListenableFuture future = Futures.allAsList(results);

            // Registers a runnable with the task that can cancel the combined upload future.
            task.addTask(new FutureCanceller(this, future));

            //When the compile is finished, give us an update
            Futures.addCallback(future, new CompileCallback(this, task, compiledChunk));
        } else {
            //If there is no entity to watch, finish the task
            task.complete();
        }
    }

    /**
     * Release task's buffers back into the source
     */
    final void releaseBuffers(CompileTask task) {
        // Only a set borrowed from the dispatcher is returned; a set owned by this worker stays
        // with it.
        if(buffers == null) {
            this.taskSource.returnBuffer(task.getBuffer());
        }
    }

    private BufferSet getBuffers() throws InterruptedException {
        // Can block on the dispatcher only in borrow mode; its InterruptedException ends run's
        // loop.
        return buffers != null ? buffers : this.taskSource.takeBuffer();
    }

    /**
     * Without a fixed buffer set, the worker borrows a set from the dispatcher for every task.
     */
    public ChunkCompileWorker(RenderDispatcher taskSource) {
        this(taskSource, null);
    }

    public ChunkCompileWorker(RenderDispatcher taskSource, BufferSet buffers) {
        this.taskSource = taskSource;
        this.buffers = buffers;
    }
}
