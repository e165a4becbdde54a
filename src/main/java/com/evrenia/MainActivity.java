/*
 * Hosts the React Native screen, shows an animated splash on creation, and passes notification
 * extras to the push module. Both creation and later intents go through the same check: only a
 * non-empty "body" extra is handed to the push module. Only intents delivered to the running
 * activity are also turned into JSON and broadcast locally as a notification tap.
 */
package com.evrenia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blitzapp.animatedsplash.animation.AddImageView;
import com.blitzapp.animatedsplash.animation.Splash;
import com.blitzapp.module.push.RNEasyPushNotificationsModule;
import com.facebook.react.ReactActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     */
    @Override
    protected String getMainComponentName() {
        return "Day4DubaiOrganization";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved Bundle is not passed up, so the superclass restores nothing from a previous
        // instance.
        super.onCreate(null);
        initiateSplash();
        // Only the first living MainActivity instance is recorded. Later instances keep it.
        if (RNEasyPushNotificationsModule.activityToOpen == null || RNEasyPushNotificationsModule.activityToOpen.isDestroyed()) {
            RNEasyPushNotificationsModule.activityToOpen = this;
        }
        // Handle the extras of the intent that launched the activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Log.d("MainActivity", "Extras received at onCreate:  Key: " + key + " Value: " + extras.get(key));
            }
            String body = extras.getString("body");

            if (body != null && body.length() > 0) {
                RNEasyPushNotificationsModule.setExtras(extras);
            }
        }
    }

    public void initiateSplash() {
        new Splash();

        Splash.createSplashView(this);
        // The same drawable serves as the splash background and as the animated image.
        Integer splashBackgroundImage = R.drawable.splash_bg;
        Splash.setBackgroundImage(splashBackgroundImage);
        Splash.setSplashHideAnimation("SLIDEDOWN");
        Splash.setSplashHideDelay(1500);
        // The image is sized from 18% of screen height and 45% of width, e.g. 360 and 486 on a
        // 2000 by 1080 screen, and centered from those sizes.
        Splash.performSingleAnimation(
                new AddImageView(
                        splashBackgroundImage, Splash.screenHeight * 0.18, Splash.screenWidth * 0.45,
                        AddImageView.getCenterX(Splash.screenWidth * 0.45),
                        AddImageView.getCenterY(Splash.screenHeight * 0.18),
                        "FIT_XY", false),
                "SCALE_ANIMATION",
                780,
                0.0f, 0.0f, 0.0f, 0.0f);
        // Called last, after every splash setting above has been applied.
        Splash.splashShow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this notification intent
        // instead of the launch one.
        setIntent(intent);
        // Handle the extras of a new intent delivered to the running activity
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Log.d("MainActivity", "Extras received at onNewIntent:  Key: " + key + " Value: " + extras.get(key));
            }

            String body = extras.getString("body");

            if (body != null && body.length() > 0) {
                RNEasyPushNotificationsModule.setExtras(extras);
            }

            JSONObject jsonobj = new JSONObject();

            for(String key: extras.keySet()) {
                try {
                    // A key whose value fails to convert is left out of the JSON.
                    jsonobj.put(key, JSONObject.wrap(extras.get(key)));
                }
                catch(JSONException e) {
                    // do nothing
                }
            }

            // Extract the 'data' field if present
            String dataString;
            try {
                // The value of "data" is sent as a string; without that key, the whole JSON object
                // is sent instead.
                dataString = jsonobj.getString("data");
            } catch (JSONException e) {
                // If 'data' field doesn't exist, use the entire object
                e.printStackTrace();
                dataString = jsonobj.toString();
            }

            // Broadcast the notification tap with its data
            Intent notificationTapIntent = new Intent("onNotificationTap");
            notificationTapIntent.putExtra("data", dataString);
            // Only receivers registered in this app process with the "onNotificationTap" action
            // get the string under "data".
            LocalBroadcastManager.getInstance(this).sendBroadcast(notificationTapIntent);
        }
    }
}
