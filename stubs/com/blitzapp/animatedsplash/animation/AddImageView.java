// Stand-in for the app maker's splash library: an image on the splash view.
package com.blitzapp.animatedsplash.animation;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class AddImageView extends ImageView {

    /** Visibility false keeps the image hidden until its animation starts. */
    public AddImageView(Integer imageSource, double height, double width, double positionX,
                        double positionY, String scaleType, boolean visibility) {
        super(Splash.splashView.getContext());
        setImageResource(imageSource);
        setScaleType(ScaleType.valueOf(scaleType));
        setVisibility(visibility ? VISIBLE : INVISIBLE);
        setX((float) positionX);
        setY((float) positionY);
        Splash.splashView.addView(this, new FrameLayout.LayoutParams((int) width, (int) height));
    }

    /** The x that centres an item of that width on the screen. */
    public static double getCenterX(double width) {
        return (Splash.screenWidth - width) / 2;
    }

    /** The y that centres an item of that height on the screen. */
    public static double getCenterY(double height) {
        return (Splash.screenHeight - height) / 2;
    }
}
