/*
 * Callback that scheduleLater attaches to a task, so that when the task completes it is taken out
 * of the dispatcher's sortQueue.
 */
package unnamed;

class CancelledTaskRemover implements Runnable
{
    final RenderDispatcher renderer;
    final CompileTask task;
    
    @Override
    public void run() {
        this.renderer.sortQueue.remove(this.task);
    }
    
    CancelledTaskRemover(final RenderDispatcher renderer, final CompileTask task) {
        this.renderer = renderer;
        this.task = task;
    }
}
