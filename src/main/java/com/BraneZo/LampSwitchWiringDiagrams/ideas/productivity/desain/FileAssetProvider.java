/*
 * Serves files bundled in the app's assets through content URIs, using the URI path without its
 * leading slash as the asset name. Both open methods return a descriptor from the AssetManager,
 * and they turn any IOException into a FileNotFoundException with a localized message. query
 * returns one row with the display name, the size when it is known, and a fixed JPEG MIME type.
 * onCreate must run first, because it fills the AssetManager that every other method reads.
 * insert, update and delete change nothing.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    /**
     * Formats the URI into the localized "unable to open" string resource.
     */
    private static String notFoundMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every asset is reported as JPEG, whatever its extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1); // strip leading slash

        if (assetPath == null) {
            throw new FileNotFoundException(notFoundMessage(uri));
        }

        try {
            // openFd only works for assets stored uncompressed in the package; for any other asset
            // it throws, and the asset is reported as not found.
            return assets.openFd(assetPath);
        }
        catch (IOException e) {
            throw new FileNotFoundException(notFoundMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1); // strip leading slash

        if (assetPath == null) {
            throw new FileNotFoundException(notFoundMessage(uri));
        }

        try {
            return assets.openFd(assetPath);
        }
        catch (IOException e) {
            throw new FileNotFoundException(notFoundMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = uri.getPath().substring(1); // strip leading slash
        // Stays 0 when the asset cannot be opened, and that zero then chooses the column set
        // without SIZE.
        long length = 0;

        if (assetPath != null) {
            try {
                // Opening the descriptor is how the length is learned here; it is closed again
                // right after.
                AssetFileDescriptor assetFd = assets.openFd(assetPath);

                if (assetFd != null) {
                    length = assetFd.getLength();

                    try {
                        assetFd.close();
                    } catch (IOException e) {
                        // ignored, the length is already known
                    }
                }

            } catch (IOException e) {
                // asset missing, reported without a size
            }
        }

        MatrixCursor result = null;
        String[] columns;

        // A zero length leaves the SIZE column out rather than reporting 0 bytes; both branches
        // add exactly one row.
        if (length == 0) {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, "mime_type", "_data" };
            result = new MatrixCursor(columns);
            // The last path segment is both the display name and the _data value, e.g. "a.jpg" for
            // ".../gallery_0/a.jpg".
            result.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data" };
            result = new MatrixCursor(columns);
            result.addRow(new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() });
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
