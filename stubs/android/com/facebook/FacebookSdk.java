// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook;

import android.content.Context;

/** Nothing to initialise locally; isInitialized() is true once the app started the SDK. */
public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile Context applicationContext;

    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    public static Context getApplicationContext() { return applicationContext; }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {}

    public static void setAutoInitEnabled(boolean enabled) {}

    public static void fullyInitialize() { initialized = true; }
}
