/*
 * Writes a list of files into one zip archive and extracts an archive into a directory. zip
 * streams each file into an entry named by its last path segment. unzip recreates directories and
 * files under the target and skips entries whose resolved path falls outside it. Streams are
 * closed in finally blocks, and unzip logs any failure before rethrowing it.
 */
package com.brirarex.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Used as the copy buffer size and as the input buffering size.
     */
    private static int BUFFER_SIZE = 8192;

    public static void zip(String[] files, String zipFile) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            byte data[] = new byte[BUFFER_SIZE];

            for (int i = 0; i < files.length; i++) {
                FileInputStream fi = new FileInputStream(files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
                try {
                    // Keeps only the name after the last '/', so directory structure is dropped.
                    // Two inputs with the same file name give duplicate entries, which
                    // ZipOutputStream rejects with a ZipException.
                    ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
                    zipOut.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1)
                        zipOut.write(data, 0, count);

                } finally {
                    origin.close();
                }
            }
        } finally {
            // Closing the zip stream also writes the archive's central directory.
            zipOut.close();
        }
    }



    public static void unzip(String zipFile, String location) throws IOException {
        try {
            File f = new File(location);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    String path = new File(location, ze.getName()).getPath();

                    // skip entries that would be written outside the target directory
                    if (!new File(path).getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
                        // Example: with location /data/x, an entry named ../y resolves to /data/y,
                        // which does not start with /data/x/, so it is skipped. The added
                        // separator also rejects a sibling such as /data/xy.
                        continue;
                    }

                    if (ze.isDirectory()) {
                        File unzipFile = new File(path);
                        if (!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    } else {
                        // Parent directories are created here because a file entry may come before
                        // its directory entry, or without one.
                        new File(path).getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(path, false);
                        try {
                            // Copies one byte at a time. read returns -1 at the end of the current
                            // entry, not the end of the archive.
                            for (int c = zin.read(); c != -1; c = zin.read()) {
                                fout.write(c);
                            }
                            zin.closeEntry();

                        } finally {
                            fout.close();
                        }
                    }
                }
            } finally {
                zin.close();
            }
        } catch (Exception e) {
            Log.e("ContentValues", "Unzip exception", e);
            // Rethrows the original exception after logging, so callers still see the failure.
            throw e;
        }
    }
}
