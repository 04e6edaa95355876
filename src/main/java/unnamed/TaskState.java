package unnamed;

/**
 * The steps of a chunk compile task: waiting in the queue, being built by a worker, built and
 * waiting for upload, and finished (uploaded or cancelled).
 */
public enum TaskState {
    PENDING,
    RUNNING,
    COMPILED,
    COMPLETED;
}
