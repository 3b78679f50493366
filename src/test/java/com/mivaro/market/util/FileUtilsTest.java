package com.mivaro.market.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Clearing the cache removes whole directory trees; a patch copy keeps every byte. */
    @Test
    public void copiesFilesAndDeletesWholeTrees() throws Exception {
        File src = dir.newFile("a.apk");
        Files.write(src.toPath(), new byte[] {1, 2, 3, 4});
        File cache = dir.newFolder("cache", "img", "deep");
        FileUtils.copyFile(src.getPath(), new File(cache, "a.apk.patch").getPath());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(cache, "a.apk.patch").toPath()));

        FileUtils.deleteRecursively(new File(dir.getRoot(), "cache"));
        assertFalse(new File(dir.getRoot(), "cache").exists());
    }

    /** The downloaded-wallpapers list shows picture files only. */
    @Test
    public void wallpaperDirectoryListsPicturesOnly() throws Exception {
        dir.newFile("a.JPG");
        dir.newFile("b.png");
        dir.newFile("c.txt");
        dir.newFolder("d.jpg");
        assertEquals(2, dir.getRoot().listFiles(new ImageFileFilter()).length);
    }
}
