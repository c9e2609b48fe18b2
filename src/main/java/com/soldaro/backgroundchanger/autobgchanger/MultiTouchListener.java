/*
 * Tracks one gesture through a single set of fields, so one instance follows one gesture at a
 * time. A down records the raw finger position, and each one-finger move adds the raw-coordinate
 * change to the view's translation. A second finger takes a snapshot of the distance and angle
 * between the first two pointers, along with the view's current scale and rotation. Later
 * two-finger moves set scale and rotation relative to that snapshot instead of adding a change on
 * every event.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; two fingers scale it and, when enabled, rotate it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private boolean rotationEnabled;
    /**
     * Set when a finger lifts, so the next one-finger move only records the position. Without it,
     * the view would jump by the distance to the remaining finger.
     */
    private boolean dragReset;
    private float lastX, lastY;
    private float startSpan, startAngle, startScale, startRotation;

    public MultiTouchListener enableRotation(boolean enable) {
        rotationEnabled = enable;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used for dragging because the view's own coordinates
                // move along with the translation being applied.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragReset = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The next move starts a new drag from wherever the remaining finger is.
                dragReset = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float[] start = parentPoints(view, event);
                startSpan = span(start);
                startAngle = angle(start);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float[] now = parentPoints(view, event);
                    // A zero start span, meaning two pointers at the same spot, would divide by
                    // zero. Scaling is therefore skipped until a new second finger takes a fresh
                    // snapshot.
                    if (startSpan > 0) {
                        // For example, fingers 100 px apart at the snapshot and 150 px apart now,
                        // on a view at scale 1.2, give 1.2 * 150 / 100 = 1.8 on both axes.
                        view.setScaleX(startScale * span(now) / startSpan);
                        view.setScaleY(startScale * span(now) / startSpan);
                    }
                    if (rotationEnabled) {
                        // Rotation is the change, in degrees, of the line between the two
                        // pointers. A line turning from 0 to 30 degrees adds 30 to the snapshot
                        // rotation.
                        view.setRotation(startRotation + angle(now) - startAngle);
                    }
                } else {
                    if (!dragReset) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragReset = false;
                }
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture's events.
        return true;
    }

    /**
     * The first two pointers in the parent's coordinates, which do not change as the view is
     * scaled or rotated.
     */
    private static float[] parentPoints(View view, MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        // getMatrix holds the view's translation, scale and rotation, so mapping the touch points
        // through it gives their positions in the parent.
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float span(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
