package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the app as the launcher does, waits for the thumbnails that load off the main thread,
 * long-presses them, and reads the chooser that a menu item starts.
 */
final class Launch {
    static Activity start() throws ClassNotFoundException {
        final Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, and the next line then throws
        // NullPointerException.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the first layout has been
        // done before the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecyclerView awaitThumbnails(final Activity activity) throws InterruptedException {
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // At most 500 polls of 10 ms, about 5 s. On timeout it returns anyway, and the caller's
        // asserts fail.
        for (int i = 0; i < 500 && !loaded(recycler); i++) {
            // Sleeping gives the worker time to decode. Idling the main looper then runs the
            // onPostExecute calls it posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recycler;
    }

    private static boolean loaded(final RecyclerView recycler) {
        // No children means the grid has not laid out yet, which is not the same as loaded.
        if (recycler.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Checks only the children laid out now, not every adapter position.
            if (((ImageView)recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Long-presses the thumbnail at this position and returns the context menu's dialog.
     */
    static AlertDialog longPress(final RecyclerView recycler, final int position) {
        recycler.getChildAt(position).performLongClick();
        // The newest AlertDialog of any kind, or null if the long press showed none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Long-presses the thumbnail at this position and picks the menu's item at that index.
     */
    static void choose(final RecyclerView recycler, final int position, final int item) {
        shadowOf(longPress(recycler, position)).clickOnItem(item);
        // Runs the work the click posted to the main thread before the caller looks at its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] assetBytes(final String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    /**
     * The chooser that the activity started last, checked for its title, and the intent inside it,
     * checked for its action and type.
     */
    static Intent chosen(final Activity activity, final String title, final String action, final String type) {
        // Consumes the most recently started intent. If none was started it gives null, and the
        // next line throws NullPointerException.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, chosen.getAction());
        assertEquals(type, chosen.getType());
        return chosen;
    }
}
