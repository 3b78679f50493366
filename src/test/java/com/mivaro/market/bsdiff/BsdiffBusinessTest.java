package com.mivaro.market.bsdiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class BsdiffBusinessTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void patchTurnsTheOldApkIntoTheNewOne() throws Exception {
        byte[] oldApk = new byte[20000];
        new Random(1).nextBytes(oldApk);
        byte[] newApk = oldApk.clone();
        for (int i = 500; i < 900; i++) newApk[i] ^= 0x5a;
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        File oldFile = write("old.apk", oldApk), patchFile = write("new.apk.patch", patch.toByteArray());
        File newFile = new File(dir.getRoot(), "new.apk");

        assertEquals(0, new BsdiffBusiness().applyPatchToOldApk(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
        assertArrayEquals(newApk, Files.readAllBytes(newFile.toPath()));
    }

    @Test
    public void aDamagedPatchIsRefused() throws Exception {
        File oldFile = write("old.apk", new byte[100]), patchFile = write("bad.patch", "not a patch".getBytes());
        assertEquals(-1, new BsdiffBusiness().applyPatchToOldApk(oldFile.getPath(),
                new File(dir.getRoot(), "new.apk").getPath(), patchFile.getPath()));
    }

    private File write(String name, byte[] data) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }
}
