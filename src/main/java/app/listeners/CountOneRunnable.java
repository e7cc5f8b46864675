/*
 * When run, this Runnable sets the given TextView's text to "1" and starts the given animation on
 * that view. Both the view and the animation are fixed at construction.
 */
package app.listeners;

import android.view.animation.Animation;
import android.widget.TextView;

public final class CountOneRunnable implements Runnable {
    public final TextView view;

    public final Animation animation;

    @Override
    public final void run() {
        view.setText("1");
        view.startAnimation(animation);
    }

    public CountOneRunnable(TextView view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }
}
