package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a frame in the middle where the QR code is to be placed, with
 * the area around it dimmed.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Frame of 3/4 the shorter side, centred. Example: 800 x 600 gives side 450, left 175, top
		// 75.
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(96, 0, 0, 0));
		// Four strips around the frame that do not overlap, so no area is dimmed twice. 96 is the
		// alpha out of 255.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}

	public void drawViewfinder() {
		// Only requests a redraw; the frame is recomputed from the current size.
		invalidate();
	}
}
