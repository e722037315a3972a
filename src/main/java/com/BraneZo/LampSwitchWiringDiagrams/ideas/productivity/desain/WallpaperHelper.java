package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.content.Context;
import android.content.Intent;

/**
 * How a wallpaper is handed on. No helper app ships with this one, so below API 9 the wallpaper is
 * set directly, and from API 9 the "set as" chooser is used, with WallpaperManager when no app
 * takes it.
 */
public final class WallpaperHelper {
    public static boolean prefersChooser() {
        // Always false here.
        return false;
    }

    public static boolean hasFallback() {
        // Always false here.
        return false;
    }

    /**
     * Opens the system's own wallpaper picker.
     */
    public static void openFallback(final Context context) {
        // NEW_TASK lets a context that is not an Activity start the picker. Without the flag, such
        // a start throws.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
