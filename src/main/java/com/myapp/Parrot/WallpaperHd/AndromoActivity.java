package com.myapp.Parrot.WallpaperHd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the app's screens: sets the screen's layout through the setContentView() hook and shows
 * its title in the action bar.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so subclasses can find their views as soon as
        // super.onCreate returns.
        setContentView();
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public static class ThemeHelper {
        /**
         * Whether the name of the theme in force for the context (the activity's, else the app's)
         * holds the word.
         */
        public boolean hasTheme(Context context, String word) {
            int theme = context.getApplicationInfo().theme;
            if (context instanceof Activity) {
                try {
                    // If the activity is not found, the app's theme is kept.
                    theme = context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // Theme 0 means no theme resource, and getResourceEntryName would throw for it.
            // Locale.US keeps case folding the same in every device language.
            return theme != 0 && context.getResources().getResourceEntryName(theme).toLowerCase(Locale.US)
                    .contains(word.toLowerCase(Locale.US));
        }
    }
}
