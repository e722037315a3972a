package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: lays out a screen once its feature gate lets it through, and gives it
 * its title.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Purchase gate for a screen's feature. No billing ships with the app, so only "none", the
     * feature that needs no purchase, is granted; any other feature stays unpaid.
     */
    public static class FeatureGate {
        /**
         * Matching is exact and case-sensitive, and a null feature is never granted.
         */
        public boolean isGranted(final Context context, final String feature) {
            return "none".equals(feature);
        }
    }

    protected abstract boolean isTopLevel();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isAccessGranted();

    protected abstract void setupContentView();

    /**
     * Hook for screens that show ads; the base has none.
     */
    public void refreshAds() {
    }

    /**
     * Sets the content view and the title when access is granted; otherwise shows nothing and
     * finishes.
     */
    protected void initLayout() {
        // finish() does not stop the caller's onCreate. Without a content view, lookups by id
        // there find nothing, so callers must check views for null.
        if (!this.isAccessGranted()) {
            this.finish();
            return;
        }
        this.setupContentView();
        this.setTitle(this.getActivityTitle());
    }
}
