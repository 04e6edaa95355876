/*
 * Links a download's future to the cache. On success the downloaded file becomes the cache's
 * current pack before the caller's future completes with null. On failure the caller's future gets
 * the same exception.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;

class DownloadCallback implements FutureCallback<Object> {

    final FileCache cache;
    final File file;
    final SettableFuture future;

    public void onSuccess(Object o) {
        this.cache.useFile(this.file);
        this.future.set(null);
    }

    DownloadCallback(FileCache cache, File file, SettableFuture future) {
        this.cache = cache;
        this.file = file;
        this.future = future;

    }

    public void onFailure(Throwable throwable) {
        this.future.setException(throwable);
    }

}
