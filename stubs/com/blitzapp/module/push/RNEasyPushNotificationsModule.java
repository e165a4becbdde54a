// Stand-in for the app maker's push notification module: it keeps the activity that
// notifications open and the extras of the last notification, with no Firebase and no
// JavaScript bridge.
package com.blitzapp.module.push;

import android.app.Activity;
import android.os.Bundle;

public class RNEasyPushNotificationsModule {

    /** The activity that notifications open. */
    public static Activity activityToOpen;

    /** The extras of the last notification, for the JavaScript side to read. */
    public static Bundle extras;

    public static void setExtras(Bundle extras) {
        RNEasyPushNotificationsModule.extras = extras;
    }
}
