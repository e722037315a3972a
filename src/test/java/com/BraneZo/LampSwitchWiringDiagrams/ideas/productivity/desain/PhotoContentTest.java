/*
 * Taps the second thumbnail and follows the started intent into the photo screen. It checks that
 * the index travels in the extra and that the photo shown is decoded from the matching asset.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoContentTest {
    @Test
    public void tapOpensThePhotoScreenOnThatPhoto() throws Exception {
        final Activity gallery = Launch.start();
        final RecyclerView recycler = Launch.awaitThumbnails(gallery);
        recycler.getChildAt(1).performClick();
        final Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery204611_Content.class.getName(), started.getComponent().getClassName());
        // -1 as the default, so a missing extra fails instead of passing as position 0.
        assertEquals(1, started.getIntExtra("index_position", -1));

        // Built from the recorded intent, so onCreate reads the same index_position extra the tap
        // put there.
        final Activity content = Robolectric.buildActivity(Gallery204611_Content.class, started).setup().get();
        final ImageView photo = content.findViewById(R.id.photo);
        // green_square.jpg, the second photo, is 120x160.
        assertEquals(120, ((BitmapDrawable)photo.getDrawable()).getBitmap().getWidth());
        assertEquals(160, ((BitmapDrawable)photo.getDrawable()).getBitmap().getHeight());
    }
}
