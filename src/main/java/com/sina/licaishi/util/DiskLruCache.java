/*
 * Stores each key as numbered files in one directory, with no journal: a key counts as present
 * only when its files 0 to valueCount-1 all exist. Writers get an Editor whose streams go to .tmp
 * files. Commit renames those over the real names and abort deletes them; both release the key
 * from the shared editing set. Reads touch the files' modification times, and trimToSize uses
 * these as the recency order once the directory's size passes maxSize.
 */
package com.sina.licaishi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small disk cache in one directory (ImageLoader's cache of start-up ads): each key holds
 * valueCount files "key.index"; index -1 is the key's video, "key.mp4" (ImageLoader.getVideoPath).
 * An edit writes to ".tmp" files that commit renames into place and abort drops. When the files
 * pass maxSize, the least recently used are deleted.
 */
public final class DiskLruCache {

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Both limits must be positive. An existing directory is reused as it is, and its files
        // count toward the size at the first trim.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    public File getDirectory() {
        return directory;
    }

    private File file(String key, int index) {
        // Index -1 names the key's .mp4 file and any other index names key.index; keys go into
        // file names unchanged.
        return new File(directory, index == -1 ? key + ".mp4" : key + "." + index);
    }

    /** The committed entry of key, or null when it has none. */
    public synchronized Snapshot get(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!file(key, i).exists()) {
                return null;
            }
        }
        // Touching every file marks the entry as recently used, so trimToSize, which deletes the
        // oldest modification times first, keeps it longer.
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            file(key, i).setLastModified(now);
        }
        return new Snapshot(key);
    }

    /** An editor of key, or null while another edit of key is open. */
    public synchronized Editor edit(String key) {
        // The set is the only edit lock: a second edit of the same key gets null until the first
        // one's commit or abort calls finish.
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        // Files ending in .tmp are left out, so open edits neither count toward the size nor get
        // deleted.
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        List<File> byAge = new ArrayList<>(Arrays.asList(files));
        byAge.sort(Comparator.comparingLong(File::lastModified));
        // Deletes file by file, oldest first, until the total fits. With maxSize 100 and files of
        // 60, 50 and 30 bytes from oldest, the total is 140, drops to 80 after the first delete,
        // and the loop stops. Files of one key are judged separately.
        for (File f : byAge) {
            if (size <= maxSize) {
                break;
            }
            size -= f.length();
            f.delete();
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(file(key, index));
        }
    }

    public final class Editor {
        private final String key;
        private final Set<Integer> written = new HashSet<>();
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        private File tmp(int index) {
            return new File(directory, file(key, index).getName() + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            written.add(index);
            return new FileOutputStream(tmp(index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int index : written) {
                    File target = file(key, index);
                    // The old file is removed before the rename. A failed rename throws before
                    // finish runs, so the key is not released from the editing set.
                    target.delete();
                    if (!tmp(index).renameTo(target)) {
                        throw new IOException("cannot commit " + target);
                    }
                }
                finish();
                trimToSize();
            }
        }

        public void abort() {
            synchronized (DiskLruCache.this) {
                for (int index : written) {
                    tmp(index).delete();
                }
                finish();
            }
        }

        private void finish() {
            if (!done) {
                // The done flag makes finish run once, so an abort after a commit does not remove
                // a newer editor's key from the set.
                done = true;
                editing.remove(key);
            }
        }
    }
}
