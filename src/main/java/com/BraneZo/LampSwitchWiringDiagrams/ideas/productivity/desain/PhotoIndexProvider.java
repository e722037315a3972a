package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.content.Context;

/**
 * Which of the app's galleries a photo index screen shows; this app has one, gallery_0.
 */
public final class PhotoIndexProvider {
    public static int getIndex(final Context context) {
        // Always 0, for any context, matching the gallery_0 asset folder.
        return 0;
    }
}
