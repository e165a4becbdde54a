// Stand-in for React Native's activity: it only logs the JavaScript component React Native would start.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {

    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ReactActivity", "Starting component: " + getMainComponentName());
    }
}
