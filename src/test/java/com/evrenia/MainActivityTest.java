/*
 * Robolectric tests that start MainActivity from the package's launcher intent and check the
 * splash dialog it shows, the static fields it fills in the push module and the local broadcasts
 * it sends when new intents arrive. Each test builds the activity with launch, then moves the main
 * looper's clock with idle so that posted and delayed work runs.
 */
package com.evrenia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blitzapp.module.push.RNEasyPushNotificationsModule;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The push module's fields are static and outlive each activity, so without this reset one
     * test's activity or extras would be seen by the next.
     */
    @After
    public void resetPushModule() {
        RNEasyPushNotificationsModule.activityToOpen = null;
        RNEasyPushNotificationsModule.extras = null;
    }

    /** Starts MainActivity from the launcher intent, as a tap on the app's icon does, with these extras. */
    private static ActivityController<MainActivity> launch(String... extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Extras come as name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs create, start, post-create, resume and visible, so the splash dialog already
        // exists when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void idle(int milliseconds) {
        // Runs the main-looper tasks that fall due within the given time; idle(0) runs only those
        // already due, such as broadcasts posted after newIntent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    @Test
    public void launchShowsTheSplashThenClosesIt() {
        MainActivity activity = launch().get();
        // The stub logs "Starting component: " plus the name, so the first line under that tag
        // must end with the activity's component name.
        assertTrue(ShadowLog.getLogsForTag("ReactActivity").get(0).msg.endsWith(activity.getMainComponentName()));
        assertSame(activity, RNEasyPushNotificationsModule.activityToOpen);

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // The dialog's content frame holds the splash layout as its first child, and that layout
        // holds the image as its first child.
        ViewGroup view = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.splash_bg, shadowOf(view.getBackground()).getCreatedFromResId());
        ImageView image = (ImageView) view.getChildAt(0);
        assertEquals(R.drawable.splash_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        int width = screen.widthPixels, height = screen.heightPixels;
        // Size and place are fractions of the screen: on 1000 by 2000 pixels the image is 450 by
        // 360 at x 275, y 820, which is (1000 - 450) / 2 and (2000 - 360) / 2, so it sits centred.
        assertEquals((int) (width * 0.45), image.getLayoutParams().width);
        assertEquals((int) (height * 0.18), image.getLayoutParams().height);
        assertEquals(width * 0.275, image.getX(), 0.01);
        assertEquals(height * 0.41, image.getY(), 0.01);

        // At 700 ms the image is visible and the splash still shows; by 3200 ms in all it has been
        // dismissed.
        idle(700);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(splash.isShowing());
        idle(2500);
        assertFalse(splash.isShowing());

        // A second launch leaves the first activity as activityToOpen.
        launch();
        assertSame(activity, RNEasyPushNotificationsModule.activityToOpen);
    }

    @Test
    public void startFromNotificationHandsExtrasWithBody() {
        launch("title", "Hello", "body", "Hi");
        assertEquals("Hi", RNEasyPushNotificationsModule.extras.getString("body"));

        // Cleared first so that the first launch's bundle can't stay behind and fail the null
        // check.
        RNEasyPushNotificationsModule.extras = null;
        launch("title", "Hello", "body", "");
        launch("title", "Hello");
        assertNull(RNEasyPushNotificationsModule.extras);
    }

    @Test
    public void tapWhileRunningBroadcastsTheData() {
        ActivityController<MainActivity> controller = launch();
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(controller.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("onNotificationTap"));

        Intent tap = new Intent().putExtra("body", "Hi").putExtra("data", "{\"id\":7}");
        controller.newIntent(tap);
        idle(0);
        // newIntent replaces the activity's intent, so getIntent returns the tap itself.
        assertSame(tap, controller.get().getIntent());
        assertEquals("Hi", RNEasyPushNotificationsModule.extras.getString("body"));
        assertEquals("{\"id\":7}", received.get(0));

        // Without "data", all the extras go as one JSON object.
        controller.newIntent(new Intent().putExtra("count", 3));
        idle(0);
        assertEquals("{\"count\":3}", received.get(1));

        // An intent with no extras sends no broadcast, so the count stays at two.
        controller.newIntent(new Intent());
        idle(0);
        assertEquals(2, received.size());
    }
}
