/*
 * Checks the FileProvider registered under this authority. A file saved in the wallpaper folder
 * under Pictures gets a content URI that reads back its bytes, while a file elsewhere in Pictures
 * is refused with IllegalArgumentException.
 */
package com.myapp.Parrot.WallpaperHd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderWrapperTest {
    private static final String AUTHORITY = "com.myapp.Parrot.WallpaperHd.fileprovider";

    @Test
    public void servesSavedWallpapersAndRefusesOtherFiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // One external storage folder, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The copy sits in the folder the provider shares; other.jpg below lies beside that folder
        // instead, which is why it is refused.
        File saved = new File(pictures, "Parrot Wallpaper Hd/wallpaper.jpg");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1, 2, 3});

        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, saved);
        assertEquals("content", uri.getScheme());
        // Reading through the content resolver proves the URI maps back to the same file, not
        // merely that a URI was built.
        assertArrayEquals(new byte[]{1, 2, 3}, app.getContentResolver().openInputStream(uri).readAllBytes());
        try {
            // Reaching fail() means an unshared path was given a URI.
            FileProvider.getUriForFile(app, AUTHORITY, new File(pictures, "other.jpg"));
            fail();
        } catch (IllegalArgumentException refused) {
        }
    }
}
