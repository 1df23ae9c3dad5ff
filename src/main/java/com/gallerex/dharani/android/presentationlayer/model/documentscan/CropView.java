package com.gallerex.dharani.android.presentationlayer.model.documentscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.gallerex.dharani.android.R;

/**
 * The crop frame laid over a scanned document: four corner handles joined by lines, which the
 * user drags to the corners of the page. Positions are in screen coordinates and are those of the
 * top left of each handle icon, so a corner of the frame is its position plus half the icon's
 * width and height. The handles are kept within the boundaries (the displayed image).
 */
public class CropView extends View {
	/**
	 * The order runs round the frame, and onDraw joins each handle to the next index, so these
	 * values decide which corners get lines. Swapping two of them draws crossing diagonals instead
	 * of the frame's edges.
	 */
	private static final int LEFT_TOP = 0, RIGHT_TOP = 1, RIGHT_BOTTOM = 2, LEFT_BOTTOM = 3;

	/** x and y of the four handles, in the order of the constants above. */
	private final float[] posX = new float[4];
	private final float[] posY = new float[4];
	/**
	 * Until setBoundaries is called, the limits are infinite, so a drag is not clamped at all.
	 */
	private float minX = Float.NEGATIVE_INFINITY, maxX = Float.POSITIVE_INFINITY;
	private float minY = Float.NEGATIVE_INFINITY, maxY = Float.POSITIVE_INFINITY;
	private final int iconSize;
	/**
	 * -1 means no handle is being dragged; any other value is an index into posX and posY.
	 */
	private int draggedHandle = -1;
	private float touchOffsetX, touchOffsetY;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropView(Context context) {
		this(context, null);
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 32 dp in pixels. At a density of 2.0 that is 64 px, giving 6.4 px lines and handles of
		// radius 32 px.
		iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
				getResources().getDisplayMetrics());
		linePaint.setColor(getResources().getColor(R.color.sky_blue_status_active));
		linePaint.setStrokeWidth(iconSize / 10f);
		linePaint.setStyle(Paint.Style.STROKE);
		handlePaint.setColor(getResources().getColor(R.color.app_blue_color));
		handlePaint.setStyle(Paint.Style.FILL);
	}

	public int getLeftBottomIcoBoundWidth() {
		return iconSize;
	}

	public int getLeftBottomIcoBoundHeight() {
		return iconSize;
	}

	/**
	 * Places the four handles (top left of each icon, in screen coordinates).
	 */
	public void setCoordinates(float leftTopX, float leftTopY, float rightTopX, float rightTopY, float leftBottomX,
			float leftBottomY, float rightBottomX, float rightBottomY) {
		posX[LEFT_TOP] = leftTopX;
		posY[LEFT_TOP] = leftTopY;
		posX[RIGHT_TOP] = rightTopX;
		posY[RIGHT_TOP] = rightTopY;
		posX[LEFT_BOTTOM] = leftBottomX;
		posY[LEFT_BOTTOM] = leftBottomY;
		posX[RIGHT_BOTTOM] = rightBottomX;
		posY[RIGHT_BOTTOM] = rightBottomY;
		invalidate();
	}

	/**
	 * The area (screen coordinates, for the top left of a handle icon) the handles may be dragged
	 * within.
	 */
	public void setBoundaries(float left, float right, float top, float bottom) {
		minX = left;
		maxX = right;
		minY = top;
		maxY = bottom;
	}

	public float getmLeftTopPosX() {
		return posX[LEFT_TOP];
	}

	public float getmLeftTopPosY() {
		return posY[LEFT_TOP];
	}

	public float getmRightTopPosX() {
		return posX[RIGHT_TOP];
	}

	public float getmRightTopPosY() {
		return posY[RIGHT_TOP];
	}

	public float getmRightBottomPosX() {
		return posX[RIGHT_BOTTOM];
	}

	public float getmRightBottomPosY() {
		return posY[RIGHT_BOTTOM];
	}

	public float getmLeftBottomPosX() {
		return posX[LEFT_BOTTOM];
	}

	public float getmLeftBottomPosY() {
		return posY[LEFT_BOTTOM];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int[] location = new int[2];
		// Positions are in screen coordinates, so the canvas is shifted back by the view's own
		// place on screen before drawing.
		getLocationOnScreen(location);
		canvas.save();
		canvas.translate(-location[0], -location[1]);
		float half = iconSize / 2f;
		for (int i = 0; i < 4; i++) {
			// The modulo closes the frame: handle 3 (left bottom) is joined back to handle 0 (left
			// top).
			int next = (i + 1) % 4;
			canvas.drawLine(posX[i] + half, posY[i] + half, posX[next] + half, posY[next] + half, linePaint);
		}
		for (int i = 0; i < 4; i++) {
			canvas.drawCircle(posX[i] + half, posY[i] + half, half, handlePaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw coordinates are screen coordinates, the same space as the handle positions.
		float x = event.getRawX(), y = event.getRawY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			draggedHandle = -1;
			for (int i = 0; i < 4; i++) {
				// The hit area is the icon's square. When handles overlap, the lowest index wins
				// because of the break.
				if (x >= posX[i] && x <= posX[i] + iconSize && y >= posY[i] && y <= posY[i] + iconSize) {
					draggedHandle = i;
					// The grab offset keeps the touched point under the finger, so the handle does
					// not jump to it.
					touchOffsetX = x - posX[i];
					touchOffsetY = y - posY[i];
					break;
				}
			}
			// A miss returns false, so this view gets no more events of that gesture.
			return draggedHandle != -1;
		case MotionEvent.ACTION_MOVE:
			if (draggedHandle != -1) {
				// Clamped to the bounds: with bounds 0..500, a target of 520 becomes 500. Math.max
				// is applied last, so minX wins if it exceeds maxX.
				posX[draggedHandle] = Math.max(minX, Math.min(maxX, x - touchOffsetX));
				posY[draggedHandle] = Math.max(minY, Math.min(maxY, y - touchOffsetY));
				invalidate();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragging = draggedHandle != -1;
			draggedHandle = -1;
			return wasDragging;
		default:
			// Other actions, such as a second finger, are consumed only while a handle is dragged.
			return draggedHandle != -1;
		}
	}
}
