// Stand-in for the app maker's splash library: a full-screen dialog over the activity that plays
// its queued image animations one after another, then hides itself after the hide delay, as no
// JavaScript side is here to end it.
package com.blitzapp.animatedsplash.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Splash {

    /** The screen's size in pixels. */
    public static int screenWidth, screenHeight;

    static FrameLayout splashView;
    private static Dialog dialog;
    private static String hideAnimation;
    private static int hideDelay;
    private static final List<Animator> animations = new ArrayList<>();

    public static void createSplashView(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        splashView = new FrameLayout(activity);
        dialog.setContentView(splashView);
        animations.clear();
    }

    public static void setBackgroundImage(Integer drawable) {
        splashView.setBackgroundResource(drawable);
    }

    public static void setSplashHideAnimation(String animation) {
        hideAnimation = animation;
    }

    public static void setSplashHideDelay(int milliseconds) {
        hideDelay = milliseconds;
    }

    /** Queues a SCALE_ANIMATION of the image, which shows when it starts. */
    public static void performSingleAnimation(final AddImageView image, String type, int duration,
                                              float fromX, float toX, float fromY, float toY) {
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(image,
                PropertyValuesHolder.ofFloat(View.SCALE_X, fromX, toX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, fromY, toY)).setDuration(duration);
        scale.addUpdateListener(animation -> image.setVisibility(View.VISIBLE));
        animations.add(scale);
    }

    public static void splashShow() {
        final Dialog shown = dialog;
        final View view = splashView;
        shown.show();
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animations);
        set.start();
        view.postDelayed(() -> {
            if ("SLIDEDOWN".equals(hideAnimation)) {
                view.animate().translationY(screenHeight).withEndAction(shown::dismiss);
            } else {
                shown.dismiss();
            }
        }, set.getTotalDuration() + hideDelay);
    }
}
