/*
 * Exercises the gallery index screen and its detail screen under Robolectric: the grid of three
 * thumbnails, tapping into the detail photo, sharing a photo through a content URI, and the
 * provider's error for a missing asset. Its static helpers are reused by the other test classes to
 * drain thumbnail loads, pick context menu entries and read the expected asset bytes.
 */
package com.myapp.Parrot.WallpaperHd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileNotFoundException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery119969Test {

    /** Lays the screen out, waits for the thumbnail loads it started, and runs what they post. */
    static void finishThumbnailLoads() throws Exception {
        // The first idle runs the pending layout and binding on the main thread, which is where
        // the thumbnail loads get started.
        shadowOf(Looper.getMainLooper()).idle();
        // AsyncTask's default execute runs tasks one at a time on SERIAL_EXECUTOR, so this empty
        // task completes only after every load queued before it, and the 10 second limit turns a
        // stuck load into a TimeoutException.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(10, TimeUnit.SECONDS);
        // The second idle runs the onPostExecute calls that the finished loads posted to the main
        // thread, so the drawables are actually set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the grid cell and picks the entry from the context menu that it shows. */
    static void longPress(Gallery119969 activity, int position, String entry) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // The child index matches the adapter position only while the grid is unscrolled, as it is
        // in these tests.
        grid.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must show an AlertDialog titled Photo, otherwise the assertion fails.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo", shadowOf(menu).getTitle());
        int item = 0;
        // The loop has no bound, so the named entry must exist in the menu.
        while (!shadowOf(menu).getAdapter().getItem(item).toString().equals(entry)) {
            item++;
        }
        shadowOf(menu).clickOnItem(item);
        // Idling again lets whatever the chosen entry posts, such as starting an activity, run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String file) throws Exception {
        // Expected bytes come from the same asset folder the screens load from.
        return RuntimeEnvironment.getApplication().getAssets().open("Gallery119969/gallery_0/" + file).readAllBytes();
    }

    @Test
    public void indexScreenShowsOneThumbnailPerPhoto() throws Exception {
        Gallery119969 activity = Robolectric.buildActivity(Gallery119969.class).setup().get();
        finishThumbnailLoads();

        assertEquals("Parrot Wallpaper HD", activity.getSupportActionBar().getTitle());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Three adapter items and three child cells mean every photo fits on screen at once.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        // A non-null drawable in cell 1 shows the loads really finished and were delivered.
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable());
    }

    @Test
    public void tapOpensTheDetailScreenAtThatPhoto() throws Exception {
        Gallery119969 activity = Robolectric.setupActivity(Gallery119969.class);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery119969_Content.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail this check instead of passing as 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
        // Building the detail screen from the very intent the tap started checks both ends of the
        // handoff.
        Gallery119969_Content detail = Robolectric.buildActivity(Gallery119969_Content.class, started).setup().get();
        finishThumbnailLoads();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.photo)).getDrawable();
        byte[] green = asset("parrot_green.jpg");
        // The pixels are compared with sameAs because the shown bitmap is decoded, not raw file
        // bytes; cell 1 must be parrot_green.jpg.
        assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeByteArray(green, 0, green.length)));
    }

    @Test
    public void sharedPhotoIsReadableThroughItsContentUri() throws Exception {
        Gallery119969 activity = Robolectric.setupActivity(Gallery119969.class);
        longPress(activity, 2, "Share");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] blue = asset("parrot_blue.jpg");
        // The stream URI must serve the exact bytes of the asset behind cell 2.
        assertArrayEquals(blue, activity.getContentResolver().openInputStream(stream).readAllBytes());
        // A query on the same URI must answer the OpenableColumns name and size, and the size must
        // equal the asset's byte count.
        try (Cursor row = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("parrot_blue.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(blue.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void missingAssetIsReportedWithItsUri() throws Exception {
        Gallery119969 activity = Robolectric.setupActivity(Gallery119969.class);
        // The URI uses the asset provider's authority and a file name that is not among the
        // assets.
        Uri missing = Uri.parse("content://com.myapp.Parrot.WallpaperHd.provider.FileAssetProvider/Gallery119969/gallery_0/none.jpg");
        try {
            activity.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The error message must carry the full URI that failed.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
