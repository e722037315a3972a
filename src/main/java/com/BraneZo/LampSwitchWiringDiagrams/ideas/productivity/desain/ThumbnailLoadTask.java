package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread and caches it in the ImageLoader; the view is given the
 * image only while its tag still names this asset, so a recycled view keeps its newer one.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;

    public ThumbnailLoadTask(final ImageView imageView, final String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(final Void... params) {
        // Runs on a worker thread and only reads the asset; views are touched in onPostExecute.
        try (InputStream in = this.imageView.getContext().getAssets().open(this.path)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode.
            return bitmap == null ? null : new BitmapDrawable(this.imageView.getResources(), bitmap);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        // Failures are not cached, so a later bind of the same path tries again.
        if (drawable == null) {
            return;
        }
        // Cached even when the view has moved on, so the next bind of this path finds it at once.
        ImageLoader.getInstance(this.imageView.getContext()).cache.put(this.path, drawable);
        // A view whose tag is null or names another path is left as it is.
        if (this.path.equals(this.imageView.getTag())) {
            this.imageView.setImageDrawable(drawable);
        }
    }
}
