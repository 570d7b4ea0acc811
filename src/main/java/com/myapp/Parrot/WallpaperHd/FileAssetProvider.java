/*
 * Serves images packed in the app's assets through content URIs, so other apps can read them
 * without a file on disk. Each call turns the URI path, minus its leading slash, into an asset
 * path and opens it through the AssetManager captured in onCreate. For example,
 * /Gallery119969/gallery_0/x.jpg becomes Gallery119969/gallery_0/x.jpg. query returns a one-row
 * cursor of name, optional size, MIME type and data, which receivers read as metadata. Every URI
 * is reported as image/jpeg, and insert, update and delete change nothing.
 */
package com.myapp.Parrot.WallpaperHd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every open and query reads through it.
     */
    private AssetManager mgr;

    /**
     * Formats the unable_to_open_file string with the URI, using the application instance so a
     * static method can reach resources.
     */
    private static String getOpenErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for every URI, whatever the asset's real format.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        mgr = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash because asset paths are relative to the assets root.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // openFd works only on assets stored uncompressed; otherwise it throws, and the caller
            // sees FileNotFoundException.
            return mgr.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the requested MIME type and options are not consulted.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            return mgr.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // Stays 0 when the asset can't be opened as a descriptor, which drops the SIZE column
        // below.
        long length = 0;
        if (path != null) {
            try {
                AssetFileDescriptor afd = mgr.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        // Only the length was needed, so the descriptor is closed at once.
                        afd.close();
                    } catch (IOException e) {
                    }
                }


            } catch (IOException e) {
            }
        }

        String[] columns = null;

        // Columns and row values must match in count and order, or MatrixCursor.addRow rejects the
        // row; both branches keep them aligned.
        if (length == 0) {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] newRow = null;
        if (length == 0) {
            // The data column carries the file name, the same value as DISPLAY_NAME.
            newRow = new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment(),
            };
        } else {
            newRow = new Object[]{
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment(),
            };
        }

        cursor.addRow(newRow);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
