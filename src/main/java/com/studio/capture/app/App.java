/*
 * Publishes the running Application through a static field, which stays null until onCreate runs,
 * so code that runs before that point cannot use it.
 */
package com.studio.capture.app;

import android.app.Application;

/**
 * The application object, reachable from anywhere as App.instance once the process has started.
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
