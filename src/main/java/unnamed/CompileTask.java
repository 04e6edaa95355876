/*
 * Tracks one chunk compile job: its type, its chunk, a state, an optional buffer set and listener,
 * and callbacks to run when it finishes. The ReentrantLock guards state changes, completion and
 * callback registration. complete() and addTask() work together: a callback added before
 * completion runs when complete() is called, and one added afterwards runs at once.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class CompileTask {
    private final TaskType type;
    private final RenderChunk renderContext;
    /**
     * Exposed through getLock so other code can hold it across several steps. Because it is
     * reentrant, a callback running under it can call setState on the same thread.
     */
    private final ReentrantLock lock;
    private final List<Runnable> tasks;
    private CompiledChunk listener;
    private boolean completed;
    private BufferSet buffer;
    private TaskState state;

    public CompileTask(final RenderChunk chunkRender, final TaskType type) {
        this.lock = new ReentrantLock();
        this.tasks = Lists.newArrayList();
        this.state = TaskState.PENDING;
        this.renderContext = chunkRender;
        this.type = type;
    }

    public TaskState getState() {
        return this.state;
    }

    public void setState(final TaskState stateIn) {
        this.lock.lock();
        try {
            this.state = stateIn;
        }
        finally {
            this.lock.unlock();
        }
    }

    public void setListener(final CompiledChunk listener) {
        this.listener = listener;
    }

    public void complete() {
        this.lock.lock();
        try {
            // Only a full rebuild whose state is not yet COMPLETED marks the chunk as needing an
            // update, so a task already in that state is not flagged again.
            if (this.type == TaskType.FULL_REBUILD && this.state != TaskState.COMPLETED) {
                this.renderContext.setNeedsUpdate(true);
            }
            this.completed = true;
            this.state = TaskState.COMPLETED;
            // Every registered callback runs under the lock each time complete() is called.
            for (final Runnable runnable : this.tasks) {
                runnable.run();
            }
        }
        finally {
            this.lock.unlock();
        }
    }

    public RenderChunk getRenderContext() {
        return this.renderContext;
    }

    public void addTask(final Runnable runnable) {
        this.lock.lock();
        try {
            this.tasks.add(runnable);
            // A callback added after completion runs immediately, so late registrations are not
            // lost.
            if (this.completed) {
                runnable.run();
            }
        }
        finally {
            this.lock.unlock();
        }
    }

    public ReentrantLock getLock() {
        return this.lock;
    }

    public TaskType getType() {
        return this.type;
    }

    public BufferSet getBuffer() {
        return this.buffer;
    }

    public void setBuffer(final BufferSet buffer) {
        this.buffer = buffer;
    }

    public CompiledChunk getListener() {
        return this.listener;
    }

    public boolean isCompleted() {
        return this.completed;
    }
}
