package com.example.dhcommonlib.ftp.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache of files in one directory, one file per key ("key.0"), bounded in bytes. When the
 * files pass the bound, the least recently used go first; a read counts as a use.
 */
public class DiskLruCache {

    private final File directory;
    private final long maxSize;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, maxSize);
    }

    /**
     * Returns null when the key has no entry.
     */
    public synchronized Snapshot get(String key) throws FileNotFoundException {
        File file = new File(directory, key + ".0");
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new Snapshot(new FileInputStream(file));
    }

    /**
     * Stores the whole stream under the key and returns the entry's file.
     */
    public synchronized File put(String key, InputStream in) throws IOException {
        File tmp = new File(directory, key + ".tmp");
        File file = new File(directory, key + ".0");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot store " + file);
        }
        trimToSize();
        return file;
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        for (int i = 0; size > maxSize && i < files.length - 1; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    /**
     * The entry's streams, opened when the snapshot was taken; index 0 is the only value.
     */
    public static class Snapshot {

        private final InputStream[] ins;

        Snapshot(InputStream... ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public void close() {
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
