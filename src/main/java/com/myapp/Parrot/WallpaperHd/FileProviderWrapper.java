/*
 * Extends the support-library FileProvider unchanged, inheriting all its behavior.
 */
package com.myapp.Parrot.WallpaperHd;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
