/*
 * Draws page dots for a ViewPager and shows or hides two arrow buttons to match the current page.
 * It listens for page selection to move the filled dot. The dot count is not taken from the pager:
 * it comes from setChildCount, and both the dots and the right arrow depend on it.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.gallerex.dharani.android.R;

/**
 * A row of circles under a ViewPager, one a page, the current page's filled. The left and right
 * arrow buttons of the pager are hidden on the first and on the last page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private int childCount;
	private int currentPage;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4dp: at density 2 it is 8px, and the outline is 8/3 px wide.
		radius = 4 * getResources().getDisplayMetrics().density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(getResources().getColor(R.color.app_blue_color));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
		strokePaint.setColor(getResources().getColor(R.color.gray));
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		updateButtons();
		invalidate();
	}

	public void setLeft(ImageButton leftButton) {
		this.leftButton = leftButton;
		updateButtons();
	}

	public void setRight(ImageButton rightButton) {
		this.rightButton = rightButton;
		updateButtons();
	}

	/**
	 * Number of pages, so of circles.
	 */
	public void setChildCount(int childCount) {
		this.childCount = childCount;
		updateButtons();
		requestLayout();
		invalidate();
	}

	private void updateButtons() {
		if (leftButton != null) {
			leftButton.setVisibility(currentPage > 0 ? VISIBLE : INVISIBLE);
		}
		if (rightButton != null) {
			// Example: with 5 pages the right arrow hides on page 4, since 4 < 4 is false; with 0
			// pages it is always hidden.
			rightButton.setVisibility(currentPage < childCount - 1 ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a cell four radii wide: 5 pages at radius 8 need 160px of width plus
		// padding, and 32px of height plus padding.
		int width = (int) (childCount * radius * 4) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (childCount <= 0) {
			return;
		}
		float step = radius * 4;
		// Centres the row: a 200px view with 5 dots of step 32 puts the first centre at
		// (200-160)/2 + 16 = 36.
		float startX = (getWidth() - step * childCount) / 2 + step / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < childCount; i++) {
			float cx = startX + i * step;
			canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only a completed selection moves the dot; scrolling in between is ignored.
		currentPage = position;
		updateButtons();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
