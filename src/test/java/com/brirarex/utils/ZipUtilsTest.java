/*
 * Builds small zip archives in a temporary folder, unpacks them with ZipUtils.unzip under
 * Robolectric's runner, and checks three things: entries land under the target, nested folders are
 * made, and an entry that climbs out with ".." writes nothing outside. A missing archive must give
 * an IOException.
 */
package com.brirarex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Each entry holds its own name as UTF-8 bytes. The archive is always named in.zip, and
     * newFile throws if that file exists, so a test can call this only once.
     */
    private File zip(String... names) throws IOException {
        File zip = dir.newFile("in.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipKeepsEachFileInsideTheTargetAndMakesItsFolders() throws IOException {
        File out = new File(dir.getRoot(), "out");
        ZipUtils.unzip(zip("a.txt", "sub/b.txt", "../out2/c.txt").getPath(), out.getPath());
        assertTrue(new File(out, "a.txt").isFile());
        assertTrue(new File(out, "sub/b.txt").isFile());
        // outa.txt would appear if the entry name were joined to "out" without a separator.
        assertFalse(new File(dir.getRoot(), "outa.txt").exists());
        // "../out2/c.txt" resolves to a sibling of out, and nothing may be written there.
        assertFalse(new File(dir.getRoot(), "out2").exists());
    }

    @Test(expected = IOException.class)
    public void aMissingArchiveIsAnError() throws IOException {
        ZipUtils.unzip(new File(dir.getRoot(), "none.zip").getPath(), dir.getRoot().getPath() + "/out/");
    }
}
