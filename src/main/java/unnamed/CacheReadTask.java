/*
 * Runnable that shows the given progress screen through the client; FileCache submits it to the
 * client and waits for it before starting a download.
 */
package unnamed;

class CacheReadTask implements Runnable {

    final FileCache cache;
    final ProgressScreen task;
    final GameClient service;

    CacheReadTask(FileCache cache, GameClient service, ProgressScreen task) {
        this.cache = cache;
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        this.service.displayGuiScreen(this.task);
    }

}
