package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.os.Build;

/**
 * What the platform the app runs on can do.
 */
public final class PlatformCheck {
    /**
     * WallpaperManager came with API level 5; below it the app cannot set a wallpaper.
     */
    public static boolean isWallpaperUnsupported() {
        // True only on API levels below 5.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
