/*
 * Launches the app from its launcher intent and checks the gallery grid: its title, its column
 * count, and four cells whose thumbnails hold the decoded asset bitmaps at their own sizes inside
 * 80-wide cells. It also checks the gap between the first two cells, which at Robolectric's
 * density of 1 is GridSpacingDecoration's 2 px on each side of a cell.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryStartTest {
    @Test
    public void launcherOpensTheGridOfThumbnailsDrawnFromTheAssets() throws Exception {
        final Activity activity = Launch.start();
        // Polls because thumbnails decode on background tasks and reach the views only after the
        // main looper runs.
        final RecyclerView recycler = Launch.awaitThumbnails(activity);
        assertEquals("Gallery", activity.getTitle().toString());
        // Robolectric's 320x470 screen: min(106, 156) = 106 fits 3.02 times, rounded up to 4 columns of 80.
        assertEquals(4, ((GridLayoutManager)recycler.getLayoutManager()).getSpanCount());
        assertEquals(4, recycler.getChildCount());
        // Width and height of the four asset images, in grid order.
        final int[][] sizes = { { 160, 120 }, { 120, 160 }, { 140, 140 }, { 180, 100 } };
        for (int i = 0; i < sizes.length; i++) {
            final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            final Bitmap bitmap = ((BitmapDrawable)thumbnail.getDrawable()).getBitmap();
            assertEquals(sizes[i][0], bitmap.getWidth());
            assertEquals(sizes[i][1], bitmap.getHeight());
            assertEquals(80, thumbnail.getLayoutParams().width);
        }
        // GridSpacingDecoration leaves 4 dp between neighbouring cells.
        assertEquals(4, recycler.getChildAt(1).getLeft() - recycler.getChildAt(0).getRight());
    }
}
