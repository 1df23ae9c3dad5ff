package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the tag chips of a case) out left to right in rows, starting a new row when
 * the next child does not fit the width. Each child keeps its own wrapped size; the width and
 * height of the layout params it is added with are the horizontal and vertical space left after
 * it, e.g. addView(chip, new ViewGroup.LayoutParams(10, 10)).
 * By default all rows show; with setDisplayAll(false) the layout is only as high as the whole
 * rows that fit in the height given by setDisplayCaseTagHeight, and the rows below are cut off.
 */
public class PredicateLayout extends ViewGroup {
	private boolean displayAll = true;
	private int displayCaseTagHeight;
	private int lineHeight;
	private int totalHeight;

	public PredicateLayout(Context context) {
		super(context);
	}

	public PredicateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * true shows every row; false only the rows that fit in the display case tag height.
	 */
	public void setDisplayAll(boolean displayAll) {
		this.displayAll = displayAll;
		requestLayout();
	}

	/**
	 * Height in pixels that the rows must fit in when not all are displayed.
	 */
	public void setDisplayCaseTagHeight(int displayCaseTagHeight) {
		this.displayCaseTagHeight = displayCaseTagHeight;
		requestLayout();
	}

	/**
	 * Height of the highest row, with its vertical space, as of the last measure.
	 */
	public int getLineHeight() {
		return lineHeight;
	}

	/**
	 * Height that all rows take, with the padding, as of the last measure.
	 */
	public int getTotalHeght() {
		return totalHeight;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// 1 x 1 params give children added without params 1 pixel of space after them horizontally
		// and vertically.
		return new LayoutParams(1, 1);
	}

	private static int horizontalSpacing(View child) {
		LayoutParams lp = child.getLayoutParams();
		// A non-positive width, such as MATCH_PARENT or WRAP_CONTENT, means no spacing.
		return (lp != null && lp.width > 0) ? lp.width : 0;
	}

	private static int verticalSpacing(View child) {
		LayoutParams lp = child.getLayoutParams();
		return (lp != null && lp.height > 0) ? lp.height : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an unspecified width there is no limit to wrap at, so all children go on one row.
		boolean wraps = widthMode != MeasureSpec.UNSPECIFIED;
		int childWidthSpec = wraps ? MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int padding = getPaddingTop() + getPaddingBottom();
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		// y of the end of the last whole row that fits in the display case tag height
		int fittingHeight = 0;
		lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(childWidthSpec, childHeightSpec);
			int childWidth = child.getMeasuredWidth();
			// x > 0 puts a child wider than the row alone on its own row, rather than leaving an
			// empty row before it. Example: width 100 and chips 40 wide with spacing 10 give x =
			// 0, 50, 100. The third chip (100 + 40 > 100) starts a new row.
			if (wraps && x > 0 && x + childWidth > width) {
				x = 0;
				y += rowHeight;
				// Rows 30 high with no padding and a tag height of 70 give fittingHeight 30, then
				// 60. The third row ends at 90, so it is left out.
				if (y + padding <= displayCaseTagHeight) {
					fittingHeight = y;
				}
				rowHeight = 0;
			}
			usedWidth = Math.max(usedWidth, x + childWidth);
			x += childWidth + horizontalSpacing(child);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + verticalSpacing(child));
			lineHeight = Math.max(lineHeight, rowHeight);
		}
		// The last row is checked here, since the loop only checks a row when the next one begins.
		if (y + rowHeight + padding <= displayCaseTagHeight) {
			fittingHeight = y + rowHeight;
		}
		// Computed even when displayAll is false, so getTotalHeght can tell whether rows were cut
		// off.
		totalHeight = y + rowHeight + padding;
		int height = displayAll ? totalHeight : fittingHeight + padding;
		int measuredWidth = (widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec)
				: resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Same wrap rule as onMeasure, but always applied, using the width given at layout
			// time. Rows match the measure when that width equals the measured one.
			if (x > 0 && x + childWidth > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x, top = getPaddingTop() + y;
			child.layout(left, top, left + childWidth, top + childHeight);
			x += childWidth + horizontalSpacing(child);
			rowHeight = Math.max(rowHeight, childHeight + verticalSpacing(child));
		}
	}
}
