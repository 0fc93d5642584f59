/*
 * Streams each zip entry into a file of the same relative name under path, creating folders as
 * needed and overwriting files already there.
 */
package org.welnorel.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive into the folder that holds it.
 */
public class ZipUtils {

    /** Unpacks path + zipname into path (which ends with "/"). */
    public static void unpackZip(String path, String zipname) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(path + zipname))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry ze; (ze = zis.getNextEntry()) != null; ) {
                File out = new File(path, ze.getName());
                if (ze.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for file entries too, since an archive may list a file with no
                // directory entry before it.
                out.getParentFile().mkdirs();
                try (OutputStream fout = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, so each loop copies exactly
                    // one file through the reused 8 KB buffer.
                    for (int n; (n = zis.read(buffer)) != -1; ) {
                        fout.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
