/*
 * Callback that scheduleTask attaches to the task from beginFullRebuild, so that when the task
 * completes it is removed from the dispatcher's sortQueue.
 */
package unnamed;

class FailedTaskRemover implements Runnable
{
    final RenderDispatcher renderer;
    final CompileTask task;
    
    FailedTaskRemover(final RenderDispatcher renderer, final CompileTask task) {
        this.renderer = renderer;
        this.task = task;
    }
    
    @Override
    public void run() {
        this.renderer.sortQueue.remove(this.task);
    }
}
