// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import com.facebook.FacebookSdk;

/** App events are not sent anywhere. */
public class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) {
        FacebookSdk.sdkInitialize(application);
    }

    public static void activateApp(Application application, String applicationId) {
        FacebookSdk.sdkInitialize(application);
    }

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName) {}

    public void logEvent(String eventName, Bundle parameters) {}

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {}

    public void flush() {}
}
