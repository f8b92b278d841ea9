/*
 * Turns a touch press and release on a view into one of four swipe callbacks on a SwipeInterface,
 * passing the view given at construction. ACTION_DOWN stores the start point in downX/downY, and
 * ACTION_UP compares it with the end point. It then picks the axis that moved more and fires only
 * if that move exceeds MIN_DISTANCE pixels. Other actions are not consumed.
 */
package com.calrobex.opticseis.helpers;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ViewSwipeDetector implements View.OnTouchListener {

    private View swipeView;
    private SwipeInterface swipeInterface;

    public ViewSwipeDetector(SwipeInterface sc, View swipeable) {
        swipeInterface = sc;
        swipeView = swipeable;
    }

    static final String logTag = "ActivitySwipeDetector";
    private float downX, downY, upX, upY;
    /**
     * Minimum travel along the dominant axis, in the event's pixel coordinates; a move of 100 or
     * less fires nothing.
     */
    static final int MIN_DISTANCE = 100;

    public void onRightToLeftSwipe() {
        Log.i(logTag, "RightToLeftSwipe!");
        swipeInterface.right2left(swipeView);
    }

    public void onLeftToRightSwipe() {
        Log.i(logTag, "LeftToRightSwipe!");
        swipeInterface.left2right(swipeView);
    }

    public void onTopToBottomSwipe() {
        Log.i(logTag, "onTopToBottomSwipe!");
        swipeInterface.top2bottom(swipeView);
    }

    public void onBottomToTopSwipe() {
        Log.i(logTag, "onBottomToTopSwipe!");
        swipeInterface.bottom2top(swipeView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Returning true on ACTION_DOWN keeps the later events of the gesture, including
                // ACTION_UP, coming to this listener.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // Positive delta means the finger moved left or up. A rightward move (deltaX < 0)
                // calls onLeftToRightSwipe.
                float deltaX = downX - upX;
                // When |deltaX| equals |deltaY|, the vertical branch runs. For example, down
                // (300,500) and up (100,520) give deltaX 200 and deltaY -20: horizontal, past 100,
                // and deltaX > 0 calls onRightToLeftSwipe.
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX < 0) {
                            this.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            this.onRightToLeftSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Horizontal Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                        return false; // We don't consume the event
                    }
                }
                // swipe vertical?
                else {
                    // Mirrors the horizontal branch: a downward move (deltaY < 0) calls
                    // onTopToBottomSwipe, and an upward one calls onBottomToTopSwipe.
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onTopToBottomSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            this.onBottomToTopSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Vertical Swipe was only " + Math.abs(deltaY) + " long, need at least " + MIN_DISTANCE);
                        return false; // We don't consume the event
                    }
                }
                return true;
            }
        }
        return false;
    }
}
