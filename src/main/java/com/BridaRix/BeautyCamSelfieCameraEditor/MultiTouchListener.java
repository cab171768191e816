package com.BridaRix.BeautyCamSelfieCameraEditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move an overlay: one finger drags the view, two fingers scale it by the change of
 * their distance and turn it by the change of their angle. The fingers are followed in the
 * parent's coordinates, which do not change when the view itself moves, scales or turns.
 */
public class MultiTouchListener implements View.OnTouchListener {
	/**
	 * Values from the last event. lastDistance is 0 whenever that event had fewer than two
	 * fingers.
	 */
	private float lastX, lastY, lastDistance, lastAngle;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		// A finger going up no longer counts, so the rest are measured without it.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		// With one finger the second point stays (0, 0), so distance and angle are then used only
		// as the next event's starting values.
		float[] points = new float[4];
		int count = 0;
		for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
			if (i != skip) {
				points[2 * count] = event.getX(i);
				points[2 * count + 1] = event.getY(i);
				count++;
			}
		}
		// Event coordinates are in the view's own space, which moves with it; mapping through its
		// matrix gives parent-space points, so deltas are not skewed by the view's own scale or
		// turn.
		view.getMatrix().mapPoints(points);
		float dx = points[2] - points[0];
		float dy = points[3] - points[1];
		float distance = (float) Math.hypot(dx, dy);
		float angle = (float) Math.toDegrees(Math.atan2(dy, dx));

		if (action == MotionEvent.ACTION_MOVE) {
			if (count == 1) {
				view.setTranslationX(view.getTranslationX() + points[0] - lastX);
				view.setTranslationY(view.getTranslationY() + points[1] - lastY);
			} else if (lastDistance > 0 && distance > 0) {
				view.setScaleX(view.getScaleX() * distance / lastDistance);
				view.setScaleY(view.getScaleY() * distance / lastDistance);
				view.setRotation(view.getRotation() + angle - lastAngle);
			}
		}
		// These are kept on every action, DOWN and POINTER_UP too, so the next move is measured
		// from the fingers still down.
		lastX = points[0];
		lastY = points[1];
		lastDistance = count == 2 ? distance : 0;
		lastAngle = angle;
		return true;
	}
}
