/*
 * Unpacks a zip file into a folder. Each entry's name is resolved under that folder, and an entry
 * whose canonical path leaves it stops the whole run.
 */
package com.branovia.m.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压缩
 */
public class UpZipFileUtil {

    /**
     * Unpacks zipFile into folderPath and returns 0. An entry that would land outside the folder
     * (such as "../x") is refused: unpacking stops there and -1 is returned.
     */
    public static int upZipFile(File zipFile, String folderPath) throws IOException {
        // The trailing separator makes the prefix test exact, so a folder "/a/out" does not accept
        // "/a/outside/x".
        String base = new File(folderPath).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // One 1 KB buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folderPath, entry.getName());
                // Canonical paths resolve "..", so "../x" points outside and fails the test.
                if (!target.getCanonicalPath().startsWith(base)) {
                    // The finally block still closes the zip, but files already written stay on
                    // disk.
                    return -1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates missing parent directories, since a zip need not list a directory entry
                // before the files inside it.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // Closes the output first and then the input; if out.close throws, in is not
                    // closed.
                    out.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
        return 0;
    }
}
