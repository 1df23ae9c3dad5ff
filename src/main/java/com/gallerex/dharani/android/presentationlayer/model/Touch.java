/*
 * Drags and pinch-zooms an ImageView through the listener's own matrix, which is pushed to the
 * view after every event. Each gesture replays from savedMatrix, taken when the first or second
 * finger goes down, so each move applies the total offset or scale since then.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener of an ImageView that lets the user move the image with one finger and zoom it
 * with two (pinch), through the view's image matrix.
 */
public class Touch implements View.OnTouchListener {
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDistance = 1f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
			// The first touch starts from the image as the view shows it now.
			matrix.set(view.getImageMatrix());
			view.setScaleType(ImageView.ScaleType.MATRIX);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Fingers 10 pixels or less apart do not start a pinch, which also keeps oldDistance
			// above zero as a divisor.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the finger left down does not drag.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				// For example, a finger moving from (100,50) to (130,40) shifts the image 30 right
				// and 10 up from its saved place.
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					// Spreading the fingers from 100 to 150 pixels gives a scale of 1.5 about
					// their starting midpoint.
					float scale = newDistance / oldDistance;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		default:
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
