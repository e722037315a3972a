/*
 * Drives the long-press menu of a gallery thumbnail and its Set as wallpaper item. The tests cover
 * the menu's two items and saving a copy of the photo to a public Pictures folder. They also check
 * announcing the copy to the media scanner, finding or inserting its MediaStore row, and offering
 * that row's URI to the "Set as" chooser. Further checks cover the one-time toast after the
 * wallpaper changes and the storage permission flow, with its rationale dialog and request code 2.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The runtime permission the app requests before it writes a wallpaper copy.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where every saved copy lands; the tests read copies from here and check that it stays absent
     * when permission is refused.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lamp Switch Wiring Diagrams");

    @Test
    public void longPressOffersWallpaperAndShareForThatPosition() throws Exception {
        // The menu comes up as an AlertDialog whose list adapter holds the MenuItems themselves.
        final AlertDialog menu = Launch.longPress(Launch.awaitThumbnails(Launch.start()), 2);
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        final ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        // Set as wallpaper is group 1 and Share is group 3; both use item id 2, so only the group
        // tells them apart.
        final int[][] groupsAndIds = { { 1, 2 }, { 3, 2 } };
        final String[] titles = { "Set as wallpaper", "Share" };
        for (int i = 0; i < 2; i++) {
            final MenuItem item = (MenuItem)items.getItem(i);
            assertEquals(groupsAndIds[i][0], item.getGroupId());
            assertEquals(groupsAndIds[i][1], item.getItemId());
            assertEquals(titles[i], item.getTitle().toString());
        }
    }

    @Test
    public void setAsWallpaperSavesTheCopyAndOffersItToTheSetAsChooser() throws Exception {
        // Granted up front, so the copy is written at once with no rationale or request.
        shadowOf(app).grantPermissions(WRITE);
        final Activity activity = Launch.start();
        final RecyclerView recycler = Launch.awaitThumbnails(activity);
        // Item 0 of the second thumbnail is Set as wallpaper, on green_square.jpg.
        Launch.choose(recycler, 1, 0);

        final File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(Launch.assetBytes("Gallery204611/gallery_0/green_square.jpg"), Files.readAllBytes(copy.toPath()));
        final List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the copy's path.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(copy.getPath(), broadcasts.get(broadcasts.size() - 1).getData().getPath());
        // No MediaStore row yet, so one is inserted for the copy and handed on.
        assertEquals(copy.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        // The chooser's data is the URI of the row just inserted, with id 1.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", chosen(activity).getData().toString());

        // Idling the main looper lets the app react to the broadcast and show its toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first wallpaper change after a set shows a toast; the second change adds none.
        assertEquals(1, ShadowToast.shownToastCount());

        // A second set writes a new copy; the row the MediaStore already has for it is used.
        final RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_id"));
        row.setResults(new Object[][] { { 7 } });
        // Later MediaStore queries now return one row with _id 7, as if the copy were already
        // indexed.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Launch.choose(recycler, 1, 0);
        // wallpaper.jpg already exists, so the new copy gets the name wallpaper1.jpg.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        // The found row's id 7 goes to the chooser.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", chosen(activity).getData().toString());
    }

    @Test
    public void rationaleComesFirstAndOnlyItsPositiveButtonAsks() throws Exception {
        // Makes the app show its explanation dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        final Activity activity = Launch.start();
        final RecyclerView recycler = Launch.awaitThumbnails(activity);
        Launch.choose(recycler, 0, 0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), ((TextView)rationale.findViewById(android.R.id.message)).getText().toString());
        // Negative dismisses without asking, so no permission request is recorded.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Launch.choose(recycler, 0, 0);
        rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
        // Positive goes on to the request, with request code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutPermissionItAsksAndOnlyAGrantSetsThePendingWallpaper() throws Exception {
        final Activity activity = Launch.start();
        // Third thumbnail, Set as wallpaper; with no grant and no rationale the request goes out
        // at once.
        Launch.choose(Launch.awaitThumbnails(activity), 2, 0);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] { WRITE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Drains whatever was started so far, so the null check below sees only starts caused by
        // the results.
        shadowOf(activity).getNextStartedActivity();
        final String[] permissions = { WRITE };
        // A denial and an empty result, as Android delivers when the request is cancelled, must
        // both leave nothing started and no folder made.
        activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_DENIED });
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(folder.exists());

        // Only a grant completes the pending set, copying the third thumbnail's photo,
        // blue_triangle.jpg.
        activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
        chosen(activity);
        assertArrayEquals(Launch.assetBytes("Gallery204611/gallery_0/blue_triangle.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
    }

    private static Intent chosen(final Activity activity) {
        return Launch.chosen(activity, "Set as", Intent.ACTION_ATTACH_DATA, "image/*");
    }
}
