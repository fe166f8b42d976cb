/*
 * Unpacks zip archives from a file path or a content URI into a folder, and packs a file or folder
 * tree into an archive. Every extract overload leads to one private stream reader, which creates
 * the folder and writes each entry; compress walks the tree recursively through add. build picks
 * the default target folder next to an archive and can clear it first.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of the engine's resources (MV themes, filters, fonts): unpacking into a folder
 * and packing a folder.
 */
public final class FileArchiver {

    private static final int DEFAULT_BUFFER = 8192;

    private FileArchiver() {
    }

    /**
     * The file an archive is unpacked to: the archive's path without its extension. With clear,
     * whatever stands there is deleted first.
     */
    public static File build(File zip, boolean clear) {
        // Example: themes/mv1.zip gives themes/mv1; a name with no dot, or one whose only dot
        // comes first such as .cache, gets _unzip appended instead.
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(zip.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_unzip");
        if (clear && target.exists()) {
            // Clearing deletes the old tree depth-first, files included.
            delete(target);
        }
        return target;
    }

    /** Unpacks into the folder; returns the folder's path. */
    public static String extract(String zipPath, String outPath) throws IOException {
        return extract(new File(zipPath), new File(outPath));
    }

    public static String extract(File zip, File out) throws IOException {
        // The stream is closed here in finally, because the private reader does not close it.
        InputStream in = new FileInputStream(zip);
        try {
            return extract(in, out, DEFAULT_BUFFER);
        } finally {
            in.close();
        }
    }

    /** As {@link #extract(String, String)}; the level is one of packing and plays no part here. */
    public static String extract(String zipPath, String outPath, int compressionLevel, int bufferSize) throws IOException {
        InputStream in = new FileInputStream(zipPath);
        try {
            return extract(in, new File(outPath), bufferSize);
        } finally {
            in.close();
        }
    }

    /** Unpacks an archive given by a content URI or a path. */
    public static String extract(Context context, String uri, String outPath) throws IOException {
        return extract(context, uri, outPath, Deflater.DEFAULT_COMPRESSION, DEFAULT_BUFFER);
    }

    public static String extract(Context context, String uri, String outPath, int compressionLevel, int bufferSize) throws IOException {
        // A plain path goes through the file overload; only content, file and android.resource
        // strings use the resolver.
        if (!CoreUriUtils.isUri(uri)) {
            return extract(uri, outPath, compressionLevel, bufferSize);
        }
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
        // A null stream from the resolver is reported as an IOException.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return extract(in, new File(outPath), bufferSize);
        } finally {
            in.close();
        }
    }

    private static String extract(InputStream source, File out, int bufferSize) throws IOException {
        if (!out.exists() && !out.mkdirs()) {
            throw new IOException("Cannot create " + out);
        }
        // The separator is appended so that a sibling such as /data/out2 does not pass the prefix
        // test for /data/out.
        String root = out.getCanonicalPath() + File.separator;
        // The buffer is at least 1024 bytes whatever size is asked for, so a size of 0 or less
        // still works.
        byte[] buffer = new byte[Math.max(1024, bufferSize)];
        ZipInputStream zin = new ZipInputStream(source);
        ZipEntry entry;
        while ((entry = zin.getNextEntry()) != null) {
            // Entry names are resolved relative to the target folder before the check below.
            File file = new File(out, entry.getName());
            // Entries may not leave the target folder.
            if (!file.getCanonicalPath().startsWith(root)) {
                throw new IOException("Entry outside the target: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are created here too, because an archive may list a file without
            // listing its folder first.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream os = new FileOutputStream(file);
            try {
                int n;
                // This read stops at the end of the current entry, not at the end of the whole
                // archive.
                while ((n = zin.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Packs a file or folder into an archive; files and folders named in skip are left out.
     */
    public static void compress(String input, String output, String... skip) throws IOException {
        File src = new File(input);
        // A null skip list means nothing is skipped.
        List<String> skipped = skip != null ? Arrays.asList(skip) : java.util.Collections.<String>emptyList();
        // The output file is created, or emptied, before any entry is written.
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(output));
        try {
            // A folder's children go in at the archive root, so dir/a.txt is stored as a.txt; a
            // single file is stored under its own name.
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        add(zout, child, child.getName(), skipped);
                    }
                }
            } else {
                add(zout, src, src.getName(), skipped);
            }
        } finally {
            zout.close();
        }
    }

    private static void add(ZipOutputStream zout, File file, String name, List<String> skip) throws IOException {
        // Skipping matches the simple name of each file and folder under the input, so skipping
        // "cache" leaves out everything called cache at any depth, along with all that lies
        // beneath it.
        if (skip.contains(file.getName())) {
            return;
        }
        if (file.isDirectory()) {
            // A folder gets its own entry ending in a slash, so empty folders survive unpacking.
            zout.putNextEntry(new ZipEntry(name + "/"));
            zout.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child names are joined with a slash, the zip separator, rather than the
                    // platform's separator.
                    add(zout, child, name + "/" + child.getName(), skip);
                }
            }
            return;
        }
        zout.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[DEFAULT_BUFFER];
            int n;
            while ((n = in.read(buffer)) > 0) {
                zout.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        zout.closeEntry();
    }

    /**
     * Children are deleted first because a folder is removed only once it is empty; the result of
     * each delete is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
