package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one thumbnail loader: decoded thumbnails stay in a memory cache, keyed by asset path.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    /**
     * Filled by ThumbnailLoadTask; holds at most an eighth of the memory the app may use.
     */
    final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(final String path, final BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    /**
     * The context is neither used nor kept, and one loader serves the whole process.
     */
    public static synchronized ImageLoader getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail of this asset, or starts the task that loads it and returns null.
     */
    public BitmapDrawable loadDrawable(final String path, final ThumbnailLoadTask task) {
        final BitmapDrawable drawable = this.cache.get(path);
        if (drawable == null) {
            // Each miss runs the given task. An AsyncTask can execute only once, so pass a new
            // task per call; two misses on one path decode it twice.
            task.execute();
        }
        return drawable;
    }
}
