/*
 * Manages locally installed packs and one downloaded pack. reload scans the root directory into
 * entries and reuses unchanged ones, and the constructor picks the selected entries from the
 * stored options. download first checks the cache directory for a file whose SHA-1 matches the
 * given hash; failing that, it shows a progress screen and fetches the file. In both cases useFile
 * makes the file the current pack. The lock keeps download and cancel from overlapping, so each
 * new download cancels the previous one first.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileCache {

    public final JsonRegistry provider;

    /**
     * Guards pending and current during download and cancel; it is reentrant because download
     * calls cancel while already holding it.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private static final FileFilter PACK_FILTER = new PackFileFilter();

    private List<CacheEntry2> entries = Lists.newArrayList();

    public final ResourcePack fallback;

    /**
     * The downloaded pack in use, set by useFile and cleared by cancel.
     */
    private ResourcePack current;

    private List<CacheEntry2> selected = Lists.newArrayList();

    private final File cacheDir;

    private static final Logger log = LogManager.getLogger();

    /**
     * Future of the transfer in progress, or null when none; cancel interrupts and clears it.
     */
    private ListenableFuture<Object> pending;

    private final File rootDir;

    private void ensureRootDir() {
        if (this.rootDir.exists()) {
            // A plain file standing where the directory should be is deleted and replaced by a
            // directory; a warning is logged if either step fails.
            if (!this.rootDir.isDirectory() && (!this.rootDir.delete() || !this.rootDir.mkdirs())) {
                log.warn(ShaderStrings.strings[~0x3cf1 & 0x338f] + this.rootDir);
            }
        } else if (!this.rootDir.mkdirs()) {
            log.warn(ShaderStrings.strings[~0x64d0 & 0x30f] + this.rootDir);
        }
    }

    public FileCache(File rootDir, File cacheDir, ResourcePack fallback, JsonRegistry provider, OptionsStore options) {
        this.rootDir = rootDir;
        this.cacheDir = cacheDir;
        this.fallback = fallback;
        this.provider = provider;
        ensureRootDir();

        // Entries must be scanned before the stored pack names can be matched against them.
        this.reload();
        Iterator iterator = options.resourcePacks.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            Iterator entries = this.entries.iterator();

            while (entries.hasNext()) {
                CacheEntry2 entry = (CacheEntry2) entries.next();

                // A name matches only an entry already found on disk; a name with no matching
                // entry selects nothing.
                if (entry.getName().equals(name)) {
                    // add selected
                    if (entry.getFormat() == 1 || options.bannedServers.contains(entry.getName())) {
                        this.selected.add(entry);
                        break;
                    }

                    // set not selected
                    iterator.remove();
                    log.warn(ShaderStrings.strings[0x734d & 0x30d], new Object[] { entry.getName()});
                }
            }
        }

    }

    public ListenableFuture<Object> download(String url, String hash) {
        String fileName;
        File file;

        // ensureCacheDir
        if (!this.cacheDir.exists()) {
            if (this.cacheDir.exists()) {
                if (!this.cacheDir.isDirectory() && (!this.cacheDir.delete() || !this.cacheDir.mkdirs())) {
                    log.warn(ShaderStrings.strings[~0x348f & 0x2311] + this.cacheDir);
                }
            } else if (!this.cacheDir.mkdirs()) {
                log.warn(ShaderStrings.strings[0x2339 & ~0x7cee] + this.cacheDir);
            }
        }

        // A hash that passes the pattern becomes the file name, so the cached copy can be found
        // again on a later call; otherwise a fixed name is used.
        if (hash.matches(ShaderStrings.strings[0x2352 & 0xb1b])) {
            fileName = hash;
        } else {
            fileName = ShaderStrings.strings[0x5317 & 0x279b];
        }

        file = new File(this.cacheDir, fileName);
        this.lock.lock();

        try {
            // Any earlier transfer is stopped and the current pack dropped before this one starts.
            this.cancel();

            // check if cached and checksum correct
            if (file.exists() && hash.length() == 40) {
                try {
                    String actualHash = Hashing.sha1().hashBytes(Files.toByteArray(file)).toString();

                    if (actualHash.equals(hash)) {
                        // A match skips the network entirely and returns the future from useFile.
                        return this.useFile(file);
                    }

                    log.warn(ShaderStrings.strings[0x6314 & 0x39c] + file + ShaderStrings.strings[0x4ffd & ~0x6cea] + hash + ShaderStrings.strings[0x35e & 0x2717] + actualHash + ShaderStrings.strings[0xf17 & 0x3df]);
                    // A file with the wrong hash, or one that cannot be read, is deleted so the
                    // download writes a fresh copy.
                    FileUtils.deleteQuietly(file);
                } catch (IOException ioexception) {
                    log.warn(ShaderStrings.strings[0x2334 & 0x715] + file + ShaderStrings.strings[0x399 & 0x378], ioexception);
                    FileUtils.deleteQuietly(file);
                }
            }

            // Trimming runs before the new file is written, so it does not count the file about to
            // be fetched.
            this.trimOldFiles();
            ProgressScreen progressscreen = new ProgressScreen();
            Map map = GameClient.getSystemInfo();
            GameClient gameclient = GameClient.getInstance();

            // Blocks until the client thread has shown the progress screen, so the transfer
            // reports to a screen already on display; the lock stays held during this wait.
            Futures.getUnchecked(gameclient.submit(new CacheReadTask(this, gameclient, progressscreen)));
            final SettableFuture settablefuture = SettableFuture.create();

            // The transfer uses the client's system info and proxy and reports its progress to the
            // screen shown above.
            this.pending = FileDownloader.startDownload(file, url, map, 52428800, progressscreen, gameclient.getProxy());

            // On success the callback makes the downloaded file the current pack. The caller gets
            // the future the callback completes.
            Futures.addCallback(this.pending, new DownloadCallback(this, file, settablefuture));

            return settablefuture;

        } finally {
            this.lock.unlock();
        }
    }

    public void setSelected(List<CacheEntry2> list) {
        // Replaces the selection's contents in place; the elements of the given list are copied
        // in, and the list itself is not kept.
        this.selected.clear();
        this.selected.addAll(list);
    }

    private void trimOldFiles() {
        List list = Lists.newArrayList(FileUtils.listFiles(this.cacheDir, TrueFileFilter.TRUE, (IOFileFilter) null));

        // Sorted newest first, so the loop keeps the first ten files and deletes the rest; with 12
        // files, i reaches 10 and 11 for the two oldest, which are removed.
        Collections.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        int i = 0;
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();

            if (i++ >= 10) {
                log.info(ShaderStrings.strings[0x399 & ~0x70e4] + file.getName());
                FileUtils.deleteQuietly(file);
            }
        }

    }

    public File getRootDir() {
        return this.rootDir;
    }

    public void reload() {
        List list = Lists.newArrayList();
        Iterator iterator = this.listPackFiles().iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            CacheEntry2 cacheentry = new CacheEntry2(this, file);

            // Entries compare by file name, type and modification time, so an unchanged pack keeps
            // its existing loaded object, while a modified one is loaded afresh.
            if (!this.entries.contains(cacheentry)) {
                try {
                    cacheentry.load();
                    list.add(cacheentry);
                } catch (Exception exception) {
                    list.remove(cacheentry);
                }
            } else {
                int numentries = this.entries.indexOf(cacheentry);

                if (numentries > -1 && numentries < this.entries.size()) {
                    list.add(this.entries.get(numentries));
                }
            }
        }

        // After every carried-over entry is removed, only entries whose files vanished or changed
        // remain, and those are closed.
        this.entries.removeAll(list);
        iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            CacheEntry2 entry = (CacheEntry2) iterator.next();

            entry.close();
        }

        // The list is replaced rather than edited, so copies already returned by getEntries are
        // unaffected.
        this.entries = list;
    }

    private List<File> listPackFiles() {
        // Without a root directory the scan finds nothing, and reload ends with no entries.
        return this.rootDir.isDirectory() ? Arrays.asList(this.rootDir.listFiles(FileCache.PACK_FILTER)) : Collections.emptyList();
    }

    public List<CacheEntry2> getEntries() {
        // Returns a snapshot that later reloads do not change.
        return ImmutableList.copyOf(this.entries);
    }

    public void cancel() {

        this.lock.lock();
        try {
            if (this.pending != null) {
                this.pending.cancel(true);
            }
            this.pending = null;
            // A callback is scheduled only when a current pack was actually dropped.
            if (this.current != null) {
                this.current = null;
                GameClient.getInstance().scheduleCallback();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public ResourcePack getCurrent() {
        return this.current;
    }

    public List<CacheEntry2> getSelected() {
        return ImmutableList.copyOf(this.selected);
    }

    public ListenableFuture<Object> useFile(File file) {
        // The file is always opened as a zip pack; the returned future is the scheduled client
        // callback, which download and DownloadCallback pass on.
        this.current = new ZipResourcePack(file);
        return GameClient.getInstance().scheduleCallback();
    }

}
