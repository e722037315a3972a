package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.app.Application;

/**
 * The app's Application, reachable from code that has no Context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    /**
     * Null until Application.onCreate has run in this process.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once per process, so the instance lives as long as the process.
        instance = this;
    }
}
