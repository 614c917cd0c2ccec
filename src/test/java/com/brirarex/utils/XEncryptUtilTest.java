/*
 * Checks that XEncryptUtil.decrypt gives back the exact bytes XEncryptUtil.encrypt wrote, even
 * when the encrypted stream returns fewer bytes per read than asked.
 */
package com.brirarex.utils;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XEncryptUtilTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aStreamOfShortReadsDecryptsWhatWasEncrypted() throws IOException {
        byte[] plain = new byte[2500];
        // Seed 1 gives the same 2500 bytes on every run, so a failure can be repeated.
        new Random(1).nextBytes(plain);
        File in = dir.newFile();
        File encrypted = dir.newFile();
        Files.write(in.toPath(), plain);
        XEncryptUtil.encrypt(in.getPath(), encrypted.getPath());
        // at most 100 bytes a read, as a network or asset stream may give
        InputStream stream = new FilterInputStream(new FileInputStream(encrypted)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Only the length is capped and the offset is kept, so decrypt must loop over
                // short reads to fill its buffers.
                return super.read(b, off, Math.min(len, 100));
            }
        };
        // Equal arrays show that no byte was lost or repeated across the short reads.
        assertArrayEquals(plain, XEncryptUtil.decrypt(stream).readAllBytes());
    }
}
