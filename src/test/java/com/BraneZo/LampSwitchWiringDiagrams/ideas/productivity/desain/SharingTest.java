/*
 * Checks the two content providers that sharing relies on. The asset provider's URIs are the
 * ASSETS prefix plus an asset path, and it answers name, size, type and bytes; the FileProvider
 * serves the copies saved under the public Pictures folder. The first test drives the Share item
 * of a thumbnail's menu end to end, down to reading the streamed bytes back through the resolver.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    private static final String PHOTO = "Gallery204611/gallery_0/green_square.jpg";
    /**
     * An asset URI is this prefix followed by the asset's path, so ASSETS + PHOTO names
     * green_square.jpg.
     */
    private static final String ASSETS = "content://com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void shareOffersTheChooserAroundTheStreamOfThePhoto() throws Exception {
        final Activity activity = Launch.start();
        // Menu item 1 of the second thumbnail is Share, and the second thumbnail is
        // green_square.jpg, the asset PHOTO names.
        Launch.choose(Launch.awaitThumbnails(activity), 1, 1);
        final Intent send = Launch.chosen(activity, "Share using", Intent.ACTION_SEND, "image/jpeg");
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ASSETS + PHOTO, stream.toString());
        // The resolver reaches the registered provider, so this compares the streamed bytes with
        // the asset itself.
        try (InputStream in = this.resolver.openInputStream(stream)) {
            assertArrayEquals(Launch.assetBytes(PHOTO), in.readAllBytes());
        }
    }

    @Test
    public void assetProviderGivesNameSizeAndBytes() throws Exception {
        final Uri uri = Uri.parse(ASSETS + PHOTO);
        final byte[] bytes = Launch.assetBytes(PHOTO);
        try (Cursor cursor = this.resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // The display name is the last segment of the asset path.
            assertEquals("green_square.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", this.resolver.getType(uri));
        try (AssetFileDescriptor fd = this.resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(bytes, read(fd));
        }
        try (AssetFileDescriptor fd = this.resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(bytes, read(fd));
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() throws Exception {
        final Uri uri = Uri.parse(ASSETS + "Gallery204611/gallery_0/missing.jpg");
        try (Cursor cursor = this.resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // For a missing asset the row keeps its name but has no SIZE column at all, rather
            // than a size of zero.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            this.resolver.openAssetFileDescriptor(uri, "r");
            fail();
        }
        catch (FileNotFoundException ex) {
            // The message carries the full URI that could not be opened.
            assertEquals("Unable to open " + uri, ex.getMessage());
        }
    }

    @Test
    public void fileProviderServesTheSavedCopies() throws Exception {
        // As on a device, the public folders lie in external storage, where external-path points.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lamp Switch Wiring Diagrams");
        // Creates the same Pictures subfolder that the wallpaper copies go to.
        folder.mkdirs();
        final File copy = new File(folder, "wallpaper.jpg");
        Files.write(copy.toPath(), Launch.assetBytes(PHOTO));
        // getUriForFile accepts only files under a root that the provider's paths configuration
        // declares, so this also proves the folder is covered.
        final Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain.fileprovider", copy);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        try (InputStream in = this.resolver.openInputStream(uri)) {
            assertArrayEquals(Launch.assetBytes(PHOTO), in.readAllBytes());
        }
    }

    /**
     * Reads the whole range the descriptor covers and closes the stream.
     */
    private static byte[] read(final AssetFileDescriptor fd) throws IOException {
        try (InputStream in = fd.createInputStream()) {
            return in.readAllBytes();
        }
    }
}
