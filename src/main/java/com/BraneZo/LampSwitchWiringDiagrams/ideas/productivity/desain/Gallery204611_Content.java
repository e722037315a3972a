/*
 * Shows one gallery photo full screen. onCreate first runs initLayout, which lays out
 * photo_content and sets the title once the gate grants "none". It then reads the asset file name
 * at the "index_position" extra from the Gallery204611 name array and decodes that file from the
 * gallery_0 asset folder into the photo view.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one photo of the Gallery204611 arrays, chosen by the "index_position" extra.
 */
public class Gallery204611_Content extends AndromoActivity {
    /**
     * Shared by every instance; it grants only the "none" feature, which is what isAccessGranted
     * asks for.
     */
    private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.initLayout();
        final ImageView photo = this.findViewById(R.id.photo);
        // Null when initLayout finished the screen without setting a content view, so nothing is
        // loaded then.
        if (photo != null) {
            final String[] photoFiles = this.getResources().getStringArray(R.array.Gallery204611_photo_files);
            // Defaults to the first photo; the value indexes photoFiles directly, so it must lie
            // within that array.
            final int position = this.getIntent().getIntExtra("index_position", 0);
            try (InputStream in = this.getAssets().open("Gallery204611/gallery_0/" + photoFiles[position])) {
                photo.setImageDrawable(new BitmapDrawable(this.getResources(), in));
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected final boolean isTopLevel() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery204611_activity_title);
    }

    @Override
    protected final boolean isAccessGranted() {
        return Gallery204611_Content.featureGate.isGranted(this, "none");
    }

    @Override
    protected final void setupContentView() {
        this.setContentView(R.layout.photo_content);
    }
}
