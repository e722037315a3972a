/*
 * Stand-in for the ad network's banner loader, which is not rebuilt here: it shows no ad and
 * leaves the ad area as it is (it may be null).
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {
    public static void load(final Activity activity, final LinearLayout adLayout) {
    }
}
