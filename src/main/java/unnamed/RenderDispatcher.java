/*
 * Coordinates chunk compilation between two background worker threads and the thread that owns
 * rendering. Tasks enter the bounded sortQueue through scheduleTask or scheduleLater, and takeTask
 * hands them out. takeBuffer and returnBuffer lend BufferSets from a pool of five. renderLayer
 * uploads a finished layer or, off the owning thread, queues it in uploadTasks for drainUploads to
 * run later. buildNow compiles a chunk synchronously on the caller's thread through a separate
 * fallback worker. initBuffers drains all pending work and collects every pooled buffer.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

import org.lwjgl.opengl.GL11;

public class RenderDispatcher {
    private static final ThreadFactory THREAD_FACTORY;
    /**
     * Built with its own BufferSet rather than one taken from the pool.
     */
    private final ChunkCompileWorker fallbackWorker;
    /**
     * Filled by renderLayer and emptied by drainUploads, which both synchronize on the queue
     * itself.
     */
    private final Queue<ListenableFutureTask<?>> uploadTasks;
    private final List<ChunkCompileWorker> workers;
    /**
     * Bounded at 100; offers beyond that are rejected instead of blocking.
     */
    final BlockingQueue<CompileTask> sortQueue;
    /**
     * Holds at most five buffers, matching the five created in the constructor.
     */
    private final BlockingQueue<BufferSet> freeBuffers;
    private final VertexBufferRenderer displayListCompiler;
    private final TargetedBufferHolder bufferPool;

    public RenderDispatcher() {
        this.workers = Lists.newArrayList();
        this.sortQueue = Queues.newArrayBlockingQueue(100);
        this.freeBuffers = Queues.newArrayBlockingQueue(5);
        this.displayListCompiler = new VertexBufferRenderer();
        this.bufferPool = new TargetedBufferHolder();
        this.uploadTasks = Queues.newArrayDeque();
        // Starts two daemon worker threads, each running a ChunkCompileWorker bound to this
        // dispatcher.
        for (int i = 0; i < 2; ++i) {
            final ChunkCompileWorker chunkWorker = new ChunkCompileWorker(this);
            final Thread thread = RenderDispatcher.THREAD_FACTORY.newThread(chunkWorker);
            thread.start();
            this.workers.add(chunkWorker);
        }
        for (int j = 0; j < 5; ++j) {
            this.freeBuffers.add(new BufferSet());
        }
        this.fallbackWorker = new ChunkCompileWorker(this, new BufferSet());
    }

    /**
     * Points the pooled uploader at the chunk layer's vertex buffer, then draws the builder's data
     * into it; the target has to be set before drawing.
     */
    private void setupBuffer(final VertexBuilder worldRendererIn, final VertexBuffer vertexBufferIn) {
        this.bufferPool.setTarget(vertexBufferIn);
        this.bufferPool.draw(worldRendererIn);
    }

    public BufferSet takeBuffer() throws InterruptedException {
        // Blocks until a buffer is free.
        return this.freeBuffers.take();
    }

    private void compileDisplayList(final VertexBuilder worldRendererIn, final int list, final RenderChunk chunk) {
        // Records the builder's draw calls into display list number list. The chunk's matrix is
        // applied between pushMatrix and popMatrix, so the transform does not carry past the list.
        GL11.glNewList(list, 4864);
        GlStateManager.pushMatrix();
        chunk.bindMatrixBuffer();
        this.displayListCompiler.draw(worldRendererIn);
        GlStateManager.popMatrix();
        GL11.glEndList();
    }

    public boolean scheduleTask(final RenderChunk chunkRenderIn) {
        // The chunk's compile lock is held while the task is created, queued and possibly
        // completed.
        chunkRenderIn.getCompileLock().lock();
        boolean flag;
        try {
            final CompileTask chunkcompiletaskgenerator = chunkRenderIn.beginFullRebuild();
            chunkcompiletaskgenerator.addTask(new FailedTaskRemover(this, chunkcompiletaskgenerator));
            // offer does not block; it returns false when 100 tasks are already queued.
            final boolean flag2 = this.sortQueue.offer(chunkcompiletaskgenerator);
            if (!flag2) {
                // A rejected task is completed at once. That runs its FailedTaskRemover and, for a
                // FULL_REBUILD task, marks the chunk as needing an update.
                chunkcompiletaskgenerator.complete();
            }
            flag = flag2;
        }
        finally {
            chunkRenderIn.getCompileLock().unlock();
        }
        return flag;
    }

    public CompileTask takeTask() throws InterruptedException {
        GameLauncher client = GameLauncher.getInstance();
        // A level read from game settings throttles task handout; with no client, or before
        // initialization, it is 0 and nothing sleeps.
        int sleepLevel = (client == null) ? 0 : (client.initialized ? client.componentManager.gameState.controlsButton.getInt() : 0);
        if (sleepLevel > 0) {
            // Levels 1 to 5 sleep 15, 50, 110, 150 and 200 ms before taking a task; for example,
            // level 3 waits 110 ms.
            Thread.sleep((sleepLevel == 1) ? 15L : ((sleepLevel == 2) ? 50L : (long)((sleepLevel == 3) ? 110 : ((sleepLevel == 4) ? 150 : ((sleepLevel == 5) ? 200 : -1)))));
        }
        // Blocks until a task is queued.
        return this.sortQueue.take();
    }

    public void initBuffers() {
        // Completes and removes every queued task before uploads are drained and buffers
        // collected.
        this.clearQueue();
        // With a limit of 0 each call runs at most one upload, so the loop repeats until none
        // remain.
        while (this.drainUploads(0L)) {}
        final List<BufferSet> list = Lists.newArrayList();
        // Takes all five buffers, waiting for any still lent out and retrying after an interrupt,
        // then puts them all back. On return all five sit in the pool.
        while (list.size() != 5) {
            try {
                list.add(this.takeBuffer());
            }
            catch (InterruptedException ex) {}
        }
        this.freeBuffers.addAll(list);
    }

    public void returnBuffer(final BufferSet buffer) {
        // add throws IllegalStateException when the pool already holds five, so each buffer must
        // be returned only once.
        this.freeBuffers.add(buffer);
    }

    public boolean buildNow(final RenderChunk chunk) {
        chunk.getCompileLock().lock();
        boolean flag;
        try {
            final CompileTask chunkcompiletaskgenerator = chunk.beginFullRebuild();
            try {
                // Runs on the caller's thread; an InterruptedException is swallowed and the method
                // still returns true.
                this.fallbackWorker.runTask(chunkcompiletaskgenerator);
            }
            catch (InterruptedException ex) {}
            flag = true;
        }
        finally {
            chunk.getCompileLock().unlock();
        }
        return flag;
    }

    public String getStatusString() {
        // Reports queued tasks, pending uploads and free buffers, using a format string from
        // StringTable3.
        return String.format(StringTable3.strings[0x32b & ~0x77cd], this.sortQueue.size(), this.uploadTasks.size(), this.freeBuffers.size());
    }

    /**
     * When isOnOwnThread() is true, the layer is uploaded here and a completed future is returned.
     * Otherwise a RebuildTask is queued for drainUploads, which calls this method again.
     */
    public ListenableFuture<Object> renderLayer(final BlockRenderType blockRenderType, final VertexBuilder builder, final RenderChunk chunk, final CompiledChunk compiledChunk) {
        if (GameClient.getInstance().isOnOwnThread()) {
            // The VBO path uploads into the layer's own buffer. Otherwise the layer is recorded
            // into a display list chosen by getBufferIndex.
            if (GlCompat.shouldUseVbo()) {
                this.setupBuffer(builder, chunk.getLayerBuffer(blockRenderType.ordinal()));
            } else {
                this.compileDisplayList(builder, ((ExtendedRenderChunk) chunk).getBufferIndex(blockRenderType, compiledChunk), chunk);
            }
            // Resets the builder's offset after the upload.
            builder.setOffset(0.0, 0.0, 0.0);
            return Futures.immediateFuture(null);
        }
        // The returned future completes only when drainUploads runs the wrapped RebuildTask.
        final ListenableFutureTask listenablefuturetask = ListenableFutureTask.create(new RebuildTask(this, blockRenderType, builder, chunk, compiledChunk), null);
        synchronized (this.uploadTasks) {
            this.uploadTasks.add((ListenableFutureTask<?>)listenablefuturetask);
        }
        return (ListenableFuture<Object>)listenablefuturetask;
    }

    public boolean scheduleLater(final RenderChunk chunk) {
        chunk.getCompileLock().lock();
        try {
            final CompileTask task = chunk.beginOptionalTask();
            // nothing to schedule for this chunk
            if (task == null) {
                return true;
            }
            task.addTask(new CancelledTaskRemover(this, task));
            // Unlike scheduleTask, a rejected task is not completed here; the caller only gets
            // false.
            return this.sortQueue.offer(task);
        }
        finally {
            chunk.getCompileLock().unlock();
        }
    }

    public void clearQueue() {
        // poll can still return null if a worker takes the last task after isEmpty, hence the null
        // check.
        while (!this.sortQueue.isEmpty()) {
            final CompileTask chunkcompiletaskgenerator = this.sortQueue.poll();
            if (chunkcompiletaskgenerator != null) {
                // Completing each removed task runs its callbacks, such as the remover that clears
                // it from sortQueue.
                chunkcompiletaskgenerator.complete();
            }
        }
    }

    /**
     * timeLimitNs is an absolute System.nanoTime() deadline, not a duration; 0 means at most one
     * task runs.
     */
    public boolean drainUploads(final long timeLimitNs) {
        boolean flag = false;
        boolean flag2;
        // Each upload runs while the uploadTasks lock is held. The loop goes on only if a task ran
        // and a deadline is set and not yet passed. A deadline 2,000,000 ns ahead keeps running
        // tasks for about 2 ms, with the check made after each one.
        do {
            flag2 = false;
            synchronized (this.uploadTasks) {
                if (!this.uploadTasks.isEmpty()) {
                    this.uploadTasks.poll().run();
                    flag2 = true;
                    flag = true;
                }
            }
        } while (timeLimitNs != 0L && flag2 && timeLimitNs - System.nanoTime() >= 0L);
        // True if at least one upload ran.
        return flag;
    }
    static {
        // Creates daemon threads, so the workers do not keep the JVM alive; the name format comes
        // from StringTable3.
        THREAD_FACTORY = new ThreadFactoryBuilder().setNameFormat(StringTable3.strings[0x34b3 & 0x127]).setDaemon(true).build();
    }
}
