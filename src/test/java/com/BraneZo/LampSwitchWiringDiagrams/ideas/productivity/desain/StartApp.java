package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric from the manifest's launcher intent, saves the first
 * screen to target/start.png, and prints its title and how many thumbnails show. Run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final Activity activity = Launch.start();
        final RecyclerView recycler = Launch.awaitThumbnails(activity);
        final View screen = activity.getWindow().getDecorView();
        // The decor view's size is that of the emulated screen. A zero size would make
        // createBitmap throw IllegalArgumentException.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the module root under Maven. The target
        // folder must already exist, or this throws FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + recycler.getChildCount());
        System.out.println("Screen saved to target/start.png");
    }
}
