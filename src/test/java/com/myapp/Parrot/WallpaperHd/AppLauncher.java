/*
 * Starts whichever activity the manifest marks as the launcher entry, the way a home screen would,
 * and waits for its thumbnail loads. It then prints the title, the grid's counts and how many
 * thumbnails got an image, and draws the window into target/screen.png.
 */
package com.myapp.Parrot.WallpaperHd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, prints what its first screen shows and saves a picture of it
 * to target/screen.png. Not part of the default test run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving MAIN with the LAUNCHER category inside this package finds the entry activity,
        // and its class name is then set on the intent so the built activity receives that same
        // intent.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        // setup() drives the activity through create, start and resume to visible, so the grid is
        // laid out before it is read.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        Gallery119969Test.finishThumbnailLoads();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int loaded = 0;
        // Only laid-out cells are children of the grid, so this counts thumbnails on screen, not
        // every photo in the adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                loaded++;
            }
        }
        System.out.println("Started " + name);
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Photos in the grid: " + grid.getAdapter().getItemCount() + ", on screen: "
                + grid.getChildCount() + ", thumbnails with an image: " + loaded);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, and native graphics mode makes draw()
        // render real pixels into it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
