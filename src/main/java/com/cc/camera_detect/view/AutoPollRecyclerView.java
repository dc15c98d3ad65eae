/*
 * Scrolls itself down 2 pixels every 16 ms, about 125 pixels a second, through a Runnable that
 * reposts itself on the view's message queue.
 */
package com.cc.camera_detect.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself slowly between start() and stop().
 */
public class AutoPollRecyclerView extends RecyclerView {
    private final Runnable autoPoll = new Runnable() {
        @Override
        public void run() {
            scrollBy(0, 2);
            postDelayed(this, 16);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing any pending post first means a second start does not run two loops at double
        // speed.
        stop();
        postDelayed(autoPoll, 16);
    }

    public void stop() {
        removeCallbacks(autoPoll);
    }
}
