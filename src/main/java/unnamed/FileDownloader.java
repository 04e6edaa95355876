/*
 * Downloads a URL into a file on a shared pool of daemon threads and reports each stage to an
 * optional DownloadListener. startDownload wraps a new instance as a task on that pool. run sets
 * the request headers and opens the stream. If the file already has the reported length, run skips
 * the transfer; otherwise it copies the body in 4096-byte chunks while enforcing the byte limit
 * and checking for interruption. The listener's onFinished runs on each way out of run, twice on
 * the size-limit failures because the catch block calls it again. A failure is rethrown so that
 * the returned future fails.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

final class FileDownloader implements Runnable
{
    final File destination;
    /**
     * Zero or less turns off both size checks in run.
     */
    final int maxBytes;
    /**
     * Each key and value must be a String, because run casts them before setting request
     * properties.
     */
    final Map headers;
    final DownloadListener listener;
    final String url;
    /**
     * Passed to openConnection, which rejects null. Proxy.NO_PROXY gives a direct connection.
     */
    final Proxy proxy;

    /** Daemon threads, so a running download never keeps the game from exiting. */
    private static final ListeningExecutorService EXECUTOR = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool(new ThreadFactoryBuilder().setDaemon(true).setNameFormat(StringTable.strings[0x8b]).build()));

    /**
     * Fetches url into destination on a downloader thread. The future completes when the fetch
     * ends, and fails when the fetch failed; the listener is told either way.
     */
    static ListenableFuture<Object> startDownload(File destination, String url, Map headers, int maxBytes, DownloadListener listener, Proxy proxy)
    {
        // A file that was already present and an interrupted copy both return normally, so in
        // those cases the future completes without failing.
        return EXECUTOR.submit(new FileDownloader(listener, url, proxy, headers, destination, maxBytes), (Object)null);
    }

    @Override
    public void run()
    {
        HttpURLConnection connection = null;
        InputStream inputstream = null;
        OutputStream outputstream = null;

        if (this.listener != null)
        {
            this.listener.setTitle(StringTable4.strings[0x466f & 0xbff]);
            this.listener.setStatus(StringTable4.strings[0x1674 & 0x4a71]);
        }

        try
        {
            byte[] abyte = new byte[4096];
            connection = (HttpURLConnection)(new URL(this.url)).openConnection(this.proxy);
            float f = 0.0F;
            // While headers are applied, progress counts headers set out of the total: 4 headers
            // report 25, 50, 75 and 100. With an empty map the loop body never runs, so the zero
            // divisor is never used.
            float f1 = (float)this.headers.entrySet().size();
            Iterator iterator = this.headers.entrySet().iterator();

            while (iterator.hasNext())
            {
                Entry entry = (Entry)iterator.next();
                connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());

                if (this.listener != null)
                {
                    this.listener.setProgress((int)(++f / f1 * 100.0F));
                }
            }

            inputstream = connection.getInputStream();
            // f1 is reused as the declared length for the byte progress below. getContentLength
            // returns -1 when the server sends no length.
            f1 = (float)connection.getContentLength();
            int contentLength = connection.getContentLength();

            if (this.listener != null)
            {
                // The status argument is the declared length divided by one million, so 2,500,000
                // bytes gives 2.5.
                this.listener.setStatus(String.format(StringTable4.strings[0x375 & 0xaf3], new Object[] {Float.valueOf(f1 / 1000.0F / 1000.0F)}));
            }

            // An existing file of exactly the declared length counts as already downloaded: the
            // body is never read and the listener is finished. Any other length logs a warning and
            // deletes the file so it is fetched again.
            if (this.destination.exists())
            {
                long j = this.destination.length();

                if (j == (long)contentLength)
                {
                    if (this.listener != null)
                    {
                        this.listener.onFinished();
                    }

                    return;
                }

                LogHolder.logger.warn(AbilityKeys.strings[0x466f & 0x2b6f] + this.destination + StringTable4.strings[0x46f6 & ~0x448c] + contentLength + StringTable4.strings[0x273 & ~0x7d04] + j + StringTable4.strings[~0x7c8b & 0x27c]);
                FileUtils.deleteQuietly(this.destination);
            }
            else if (this.destination.getParentFile() != null)
            {
                // The result of mkdirs is ignored. If the directories cannot be made, opening the
                // FileOutputStream throws and the catch block reports the failure.
                this.destination.getParentFile().mkdirs();
            }

            outputstream = new DataOutputStream(new FileOutputStream(this.destination));

            // The declared length is checked before any body is read. The running count in the
            // loop also catches a server that sends more than it declared, or declares no length
            // at all.
            if (this.maxBytes > 0 && (float)contentLength > (float)this.maxBytes)
            {
                if (this.listener != null)
                {
                    this.listener.onFinished();
                }

                throw new IOException(StringTable4.strings[0x3af5 & ~0x7988] + contentLength + StringTable4.strings[0x2f6 & 0x4377] + this.maxBytes + StringTableQ.strings[0x137c & 0x2c5a]);
            }

            f = 0.0F;
            int i;
            while ((i = inputstream.read(abyte)) >= 0)
            {
                f += (float)i;

                if (this.listener != null)
                {
                    // Progress is bytes read divided by the declared length, so 512,000 of
                    // 1,024,000 gives 50.
                    this.listener.setProgress((int)(f / f1 * 100.0F));
                }

                if (this.maxBytes > 0 && f > (float)this.maxBytes)
                {
                    if (this.listener != null)
                    {
                        this.listener.onFinished();
                    }

                    throw new IOException(StringTable4.strings[0x2677 & ~0x7d08] + f + StringTable4.strings[0x277b & 0xa78] + this.maxBytes + StringTableQ.strings[0x4159 & 0x12f8]);
                }

                // Interrupting the worker, as cancel(true) on the returned future does, stops the
                // copy after a chunk is read but before it is written. The partial file stays in
                // place and the method returns normally.
                if (Thread.interrupted())
                {
                    LogHolder.logger.error(StringTable4.strings[0x137b & 0x2e79]);

                    if (this.listener != null)
                    {
                        this.listener.onFinished();
                    }

                    return;
                }

                outputstream.write(abyte, 0, i);
            }

            if (this.listener != null)
            {
                this.listener.onFinished();
            }
        }
        catch (Throwable throwable)
        {
            // The server's error body is logged if the connection has one. The listener is then
            // finished, and the throwable is rethrown wrapped so the executor marks the future as
            // failed.
            throwable.printStackTrace();
            if (connection != null) {
	        InputStream inputstream1 = connection.getErrorStream();
	
	            try
	            {
	                // There is no error stream when the server answered successfully
	                if (inputstream1 != null)
	                {
	                    LogHolder.logger.error(IOUtils.toString(inputstream1));
	                }
	            }
	            catch (IOException ioexception)
	            {
	                ioexception.printStackTrace();
	            }
	            IOUtils.closeQuietly(inputstream1);
	        }

            if (this.listener != null)
            {
                this.listener.onFinished();
            }
            throw new RuntimeException(throwable);
        }
        finally
        {
            // Runs on every path, including the early returns. closeQuietly accepts null and
            // swallows errors from close.
            IOUtils.closeQuietly(inputstream);
            IOUtils.closeQuietly(outputstream);
        }
    }

    FileDownloader(DownloadListener listener, String url, Proxy proxy, Map headers, File destination, int maxBytes)
    {
        this.listener = listener;
        this.url = url;
        this.proxy = proxy;
        this.headers = headers;
        this.destination = destination;
        this.maxBytes = maxBytes;
    }
}
