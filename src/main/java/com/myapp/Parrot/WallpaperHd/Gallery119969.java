/*
 * Shows the gallery's photos as a thumbnail grid, opens the content activity at the tapped index,
 * and on long press offers to set a photo as wallpaper or share it. Thumbnails come from the
 * Gallery119969_photo_index_files array, while wallpaper and share look up paths in
 * Gallery119969_photo_files by the same adapter position, so both arrays are read in the same
 * order. Setting a wallpaper first needs write-storage permission: the position is parked in
 * pendingPosition across the request, then setAsWallpaper either streams the asset straight into
 * WallpaperManager or copies it to Pictures, registers it in MediaStore and opens an attach-data
 * chooser. Direct sets raise wallpaperSetPending so the WALLPAPER_CHANGED receiver shows one
 * success toast. Sharing hands out a FileAssetProvider content URI built from the asset path.
 */
package com.myapp.Parrot.WallpaperHd;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery119969 extends AndromoActivity implements OnPhotoClickListener {
    /**
     * Computed once when the class loads; the nested view holder also reads it to decide whether
     * items get a context menu.
     */
    private static boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the share entry in the context menu and its handler.
     */
    private static boolean shareAllowed = true;
    GalleryAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * -1 means not yet loaded; onCreate fills it from ConfigHelper only in that case.
     */
    int savedIndex = -1;
    // shows a confirmation once the wallpaper has changed
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to 2 before asking for storage access; the rationale dialog uses it as the request code,
     * which onRequestPermissionsResult handles in case 2.
     */
    int pendingPermissionAction;
    private int selectedIndex = -1;
    // position waiting for the storage permission
    private int pendingPosition;
    /**
     * Raised just before a direct wallpaper set, and cleared by the receiver after one toast or by
     * the IOException handler.
     */
    private boolean wallpaperSetPending = false;
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout; 0 and any other value select a vertical list.
     */
    private int layoutType = 1;
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * Copy the photo at the specified position to a new local file
     */
    private Uri copyPhotoToStorage(int position, boolean wallpaper) {
        // get the asset path of the photo at this position
        String assetPath = getPhotoAssetPath(position);
        // An empty path means the photo array has no entry at this position, so nothing is copied.
        if (assetPath != "") {
            // parse the URI and generate a name based on the position
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // ext keeps the dot, so x.jpg yields .jpg.
                String ext = name.substring(name.lastIndexOf("."));
                if (wallpaper) {
                    if ((name != null) && !"".equals(name)) {
                        ext = name.substring(name.lastIndexOf("."));
                        // Wallpaper copies are always named wallpaper plus the source extension; a
                        // counter suffix added later keeps earlier copies.
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if ((name == null) || "".equals(name)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }

                // create the directory if not already created
                File dir = null;
                // getExternalStoragePublicDirectory exists from API 8; older devices get the same
                // Pictures subfolder built by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Parrot Wallpaper Hd");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Parrot Wallpaper Hd");
                }
                if (!dir.exists()) {
                    // The mkdirs result is ignored; if it fails, the copy throws and no URI is
                    // returned.
                    dir.mkdirs();
                }
                String uri = dir.getAbsolutePath();
                if (uri != null) {
                    uri = buildUniqueFileUri(uri, name, ext);
                }
                Uri destUri = null;
                File destFile = null;
                if (uri != null) {
                    destUri = Uri.parse(uri);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                // copy contents from the resource
                if (destFile != null) {
                    try {
                        // Reads the asset through a descriptor, so it must be stored uncompressed;
                        // any IOException in the copy makes this method return null.
                        copyDescriptorToFile(getResources().getAssets().openFd(assetPath), destFile);
                        // Asks the media scanner to index the new file so it appears in MediaStore
                        // and gallery apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy gives no URI, so the caller can tell the user.
                        return null;
                    }
                }
                return destUri;
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore image row whose DATA equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with its id appended, e.g. .../images/media/42. The scan broadcast sent
     * after copying runs in the background, so a fresh copy may not be indexed yet; in that case a
     * row holding only DATA is inserted and the URI from insert is returned. It returns null only
     * when no row matches and the file is absent, or when insert itself returns null.
     */
    private static Uri getOrInsertMediaUri(Context context, File file) {
        Uri photoUri = null;
        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            photoUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closed after both branches, since the insert branch still holds the query cursor.
        if (cursor != null) {
            cursor.close();
        }
        return photoUri;
    }

    /**
     * Build the file URI of the file to be copied, using a name not yet taken in the directory.
     */
    private static String buildUniqueFileUri(String parent, String name, String ext) {
        File file = new File(parent, name + ext);

        // increment a counter suffix until an unused name is found
        int counter = 0;
        // Tries name, name1, name2 and so on: with wallpaper.jpg and wallpaper1.jpg present, the
        // loop stops at wallpaper2.jpg.
        while (file.exists()) {
            counter++;
            file = new File(parent, name + counter + ext);
        }
        return "file://" + parent + File.separator + file.getName();
    }

    /**
     * Copy the data from the specified asset to the destination path
     */
    private static void copyDescriptorToFile(AssetFileDescriptor descriptor, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            final int STREAM_BUFFER_SIZE = 0x2000;
            byte[] buffer = new byte[STREAM_BUFFER_SIZE];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));
            while (true) {
                // read returns -1 at end of stream; otherwise the count of bytes actually filled,
                // which can be less than the buffer.
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                // Writes only the filled part, so a short final read adds no stale bytes.
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so copyPhotoToStorage can report failure by returning null.
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered output flushes its last bytes; without it the file
                    // could be cut short.
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset path for this position
     */
    private String getPhotoAssetPath(int position) {
        String path = "";
        String[] files = getResources().getStringArray(R.array.Gallery119969_photo_files);
        // An empty array entry leaves the path empty, which every caller treats as no photo; a
        // position past the array's end throws instead.
        if (!"".equals(files[position])) {
            String folder = "Gallery119969/gallery_0";
            // For an entry x.jpg this gives Gallery119969/gallery_0/x.jpg, the same prefix the
            // adapter uses for thumbnails.
            path = folder + "/" + files[position];
        }
        return path;
    }

    // Set the photo as wallpaper, directly on old devices or through the set-as chooser.
    private void setAsWallpaper(int position) {
        if (wallpaperAllowed) {
            // before API 9 the wallpaper is set directly unless the chooser is supported
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperCompat.isChooserSupported()) {
                // set the wallpaper from the asset stream
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream because the change broadcast triggered by the
                        // set checks this flag to show the success toast.
                        wallpaperSetPending = true;
                        InputStream input = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(input);
                        } finally {
                            // Closed even when setStream throws, so the asset stream is released
                            // on both paths.
                            input.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Cleared on failure so a later wallpaper change made elsewhere shows no
                        // success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // API 9 and up, or any device where the chooser is supported, goes through the
                // copy-and-chooser route.
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Copy the photo to storage and show a chooser to set it as wallpaper, falling back to setting it directly.
     */
    private void openSetAsChooser(int position) {
        if (wallpaperAllowed) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // copy the file to local storage
                Uri destUri = copyPhotoToStorage(position, wallpaperAllowed);
                // A null result covers both an empty asset path and a failed copy.
                if (destUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                // Try to get a valid content URI for the photo
                File destFile = new File(destUri.getPath());
                Uri contentUri = getOrInsertMediaUri(this, destFile);
                Intent setAsIntent = null;

                // With no content URI no intent is built, and nothing is launched or shown.
                if (contentUri != null) {
                    // use the content URI to launch the chooser
                    setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(contentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                }

                if (setAsIntent != null) {
                    // Lets the app picked in the chooser read the content URI.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // Needed if the chooser is ever started from a non-activity context; from an
                    // activity it opens the chooser in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // no activity found to handle the chooser, try the fallback
                        if (WallpaperCompat.isFallbackAvailable()) {
                            // When a fallback exists it replaces the direct set, and the method
                            // ends there.
                            WallpaperCompat.showFallback(this);
                            return;
                        }
                        // set the wallpaper directly
                        try {
                            if (assetPath != "") {
                                try {
                                    // Same direct set as in setAsWallpaper, used only when no
                                    // activity can handle the chooser.
                                    wallpaperSetPending = true;
                                    InputStream streamData = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager wmgr = WallpaperManager.getInstance(this);
                                        wmgr.setStream(streamData);
                                    } finally {
                                        streamData.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioex) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the content activity by class name and passes the tapped position as index_position;
     * if that class can't be found, the tap does nothing. CLEAR_TOP reuses an existing instance in
     * the task, closing the activities above it.
     */
    @Override
    public final void onPhotoSelected(int position) {
        try {
            Class<?> cls = Class.forName("com.myapp.Parrot.WallpaperHd.Gallery119969_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery119969_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The parent screen counts as reachable only under the material theme.
     */
    @Override
    protected boolean isParentReachable() {
        return themeHelper.hasTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Menu items carry the adapter position as their id and the action as their group: 1 sets the
     * wallpaper, 3 shares, 2 does nothing, and other groups go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        // NO_POSITION (-1) is what the holder reports when its item is no longer bound; such items
        // skip the handling here.
        if (id != RecyclerView.NO_POSITION) {
            boolean result = true;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        pendingPermissionAction = 2;
                        // Stored before the permission check so onRequestPermissionsResult can
                        // resume with the same photo.
                        pendingPosition = id;
                        // check permissions
                        // check write permission to external store first
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // When a rationale is due, a dialog explains why first; both buttons
                            // share one listener and only OK starts the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery119969.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionAction);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener)
                                        .setNegativeButton(android.R.string.cancel, clickListener).create().show();
                            } else {
                                // Literal 2 matches pendingPermissionAction, so both request paths
                                // end in the same result case.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set at once.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareAllowed) {
                        Intent intent = null;
                        if (shareAllowed) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getPhotoAssetPath(id);
                            if (assetPath != "") {
                                Uri providerUri = Uri.parse("content://" + "com.myapp.Parrot.WallpaperHd.provider.FileAssetProvider" + "/" + assetPath);
                                intent.putExtra(Intent.EXTRA_STREAM, providerUri);
                                // The send intent is wrapped in a chooser so the user picks the
                                // target app each time.
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                // An empty path leaves no intent, so nothing is started.
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
            return result;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listen for wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity.
        registerReceiver(wallpaperReceiver, filter);
        if (savedIndex == -1) {
            savedIndex = ConfigHelper.getSavedIndex(this);
        }
        // set the title and find the RecyclerView
        setToolbarTitle(R.string.Gallery119969_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // determine screen size
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Setting the minimum column width
            int minimumColumnWidth = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            // Set the columnWidth & spanCount according to minimumColumnWidth
            columnWidth = minimumColumnWidth;
            spanCount = display.getWidth() / columnWidth;
            // Rounds spanCount up whenever the width isn't an exact multiple, so columns never
            // exceed the minimum width.
            if (spanCount < ((double) display.getWidth() / (double) columnWidth)) {
                spanCount++;
            }
            columnWidth = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);

            // grid layout manager
            switch (layoutType)
            {
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // the adapter loads the photo list from resources
            adapter = new GalleryAdapter(this, columnWidth, this);
            // setting gridSpacingDecoration for the grid layout
            if (layoutType == 1) {
                // Spacing is added only for the grid, since the list layout has no columns.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            // setting the adapter to the recyclerView
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdManager.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the ad-loading steps of onCreate.
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdManager.loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Done after super.onDestroy; skipping it would leak the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The results array is empty when the request is interrupted; in that case, or on
                // denial, nothing happens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies photo_index_main, the layout whose recycler view onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Notifies of the result of a wallpaper set operation
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a direct set raises the flag, so wallpaper changes from elsewhere show no
            // toast, and clearing it limits each set to one toast.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * RecyclerView adapter that displays a grid of gallery photos
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        private ImageCache imageLoader = null;
        String[] photoFiles;
        /**
         * Thumbnails list, separate from the photo_files array used for wallpaper and sharing.
         */
        int photoFilesArrayId = R.array.Gallery119969_photo_index_files;
        private int thumbSize;
        private OnPhotoClickListener clickListener;

        /**
         * Loads the photo file list from resources.
         */
        public GalleryAdapter(Context context, int photoThumbSize, OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            // shared image cache
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            // Read once here; getItemCount and binding rely on this array not changing.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbSize = photoThumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int photoPosition) {
            // Bind image data
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    // build asset path
                    String photoFullPath = "Gallery119969/gallery_0/" + photoFiles[photoPosition];
                    // attempt to load bitmap, enqueue async request if not ready
                    ImageLoadTask loadTask = new ImageLoadTask(photoHolder.thumbnail, photoFullPath);
                    // store URL in image view, handle async callback and ensure correct
                    // image lands in correct container
                    photoHolder.thumbnail.setTag(photoFullPath);
                    // Returns the drawable at once on a cache hit; on a miss it returns null and
                    // the tag set above stays for the load task.
                    BitmapDrawable image = imageLoader.loadDrawable(photoFullPath, loadTask);
                    if (image != null) {
                        // drawable loaded from cache, update the image view and
                        // clear the image view tag
                        photoHolder.thumbnail.setImageDrawable(image);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated without attaching, because the RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(itemView, thumbSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnPhotoClickListener listener;

            public PhotoViewHolder(View itemView, int photoThumbSize, OnPhotoClickListener clickListener) {
                super(itemView);
                this.listener = clickListener;
                itemView.setOnClickListener(this);
                // Long press gets a menu only when at least one action is allowed.
                if (wallpaperAllowed || shareAllowed) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // square thumbnail of the given size
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(photoThumbSize, photoThumbSize);
                    thumbnail.setLayoutParams(imageParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // Can be NO_POSITION while the item is being removed; it is passed on
                    // unchanged.
                    int position = getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the groups 1 and 3 match the cases in
                // onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
