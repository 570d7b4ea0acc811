/*
 * Covers the Set as wallpaper entry of the grid's context menu. With storage permission it copies
 * the photo's asset into a Parrot Wallpaper Hd folder under Pictures, inserts it as a media row,
 * asks the media scanner to index it and opens a Set as chooser, and a later copy takes the next
 * numbered name. Without the permission it requests it, after a rationale dialog when one is
 * wanted, and saves nothing until it is granted. When nothing handles the set-as intent, it sets
 * the wallpaper directly or opens the system picker.
 */
package com.myapp.Parrot.WallpaperHd;

import static com.myapp.Parrot.WallpaperHd.Gallery119969Test.asset;
import static com.myapp.Parrot.WallpaperHd.Gallery119969Test.longPress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The single permission involved; it also serves as the permissions array passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Gallery119969 activity;
    private File folder;

    @Before
    public void setUp() {
        // Each test starts from a freshly set-up index screen.
        activity = Robolectric.setupActivity(Gallery119969.class);
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Parrot Wallpaper Hd");
    }

    /** Checks that a set-as chooser for the media row of the copy was started, and returns the copy. */
    private File assertChooserForCopy(String name) {
        File copy = new File(folder, name);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Only the external images table prefix is checked, since the row id comes from the
        // insert.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The copy's absolute path must be the DATA column of the first inserted media row.
        assertEquals(copy.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        return copy;
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // Granting up front skips the permission request path entirely.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        longPress(activity, 1, "Set as wallpaper");

        File copy = assertChooserForCopy("wallpaper.jpg");
        assertArrayEquals(asset("parrot_green.jpg"), Files.readAllBytes(copy.toPath()));
        // The first broadcast must ask the media scanner to index the copy's file path.
        Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void aSecondCopyTakesTheNextFreeName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        longPress(activity, 0, "Set as wallpaper");
        longPress(activity, 2, "Set as wallpaper");

        // Cell 0 was pressed first and keeps wallpaper.jpg, and cell 2 found that name taken and
        // became wallpaper1.jpg.
        assertArrayEquals(asset("parrot_red.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        assertArrayEquals(asset("parrot_blue.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void storagePermissionIsAskedForFirst() throws Exception {
        // With no permission and no rationale wanted, the press requests the permission at once
        // with request code 2 and shows no dialog.
        longPress(activity, 1, "Set as wallpaper");
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // With the rationale flag on, the press shows the explanation dialog first, and its
        // positive button makes the same request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        longPress(activity, 1, "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The app needs storage access to save the photo before it is set as wallpaper.",
                ((android.widget.TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Clearing the started activities lets the checks below see only what the permission
        // results start.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, as after an interrupted request, must be treated like a denial:
        // nothing started and no folder created.
        activity.onRequestPermissionsResult(2, STORAGE, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(folder.exists());

        // A grant for code 2 carries on with the pending set for the photo pressed last.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertChooserForCopy("wallpaper.jpg");
    }

    @Test
    public void withNoSetAsActivityThePickerOrTheDirectSetIsUsed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an unresolvable intent throw, as on a device with
        // no matching activity, so nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        longPress(activity, 1, "Set as wallpaper");

        assertNull(shadowOf(activity).getNextStartedActivity());
        // Even though no activity was started, the system wallpaper bitmap is set, so the photo
        // was applied directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two WALLPAPER_CHANGED broadcasts must still give exactly one success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        ComponentName picker = new ComponentName("android", "WallpaperPicker");
        // Registering a picker with a default-category SET_WALLPAPER filter makes that intent
        // resolve, so the next press must start the picker instead of setting the wallpaper
        // directly.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        longPress(activity, 2, "Set as wallpaper");
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
