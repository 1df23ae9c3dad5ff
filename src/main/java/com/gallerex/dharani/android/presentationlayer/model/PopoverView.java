package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;

/**
 * A small bubble that shows a text (a memo) next to a view of the screen. It is laid over the
 * whole of the given view group, so a touch outside the bubble dismisses it. The bubble is the
 * given layout, whose TextView popover_text holds the text.
 */
public class PopoverView extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Told when the popover is shown and dismissed.
	 */
	public interface PopoverViewDelegate {
		void popoverViewWillShow(PopoverView view);

		void popoverViewDidShow(PopoverView view);

		void popoverViewWillDismiss(PopoverView view);

		void popoverViewDidDismiss(PopoverView view);
	}

	/** The bubble is shown below the anchor rect. */
	public static final int PopoverArrowDirectionUp = 1;
	/** The bubble is shown above the anchor rect. */
	public static final int PopoverArrowDirectionDown = 2;

	private View popoverView;
	private Point contentSizeForViewInPopover = new Point(0, 0);
	private PopoverViewDelegate delegate;
	private boolean isDismissing = false;

	public PopoverView(Context context, int layoutId) {
		super(context);
		popoverView = LayoutInflater.from(context).inflate(layoutId, this, false);
		setOnTouchListener(this);
	}

	public void setText(String text) {
		TextView textView = (TextView) popoverView.findViewById(R.id.popover_text);
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Width (x) and height (y) of the bubble in pixels.
	 */
	public void setContentSizeForViewInPopover(Point size) {
		contentSizeForViewInPopover = size;
	}

	public void setDelegate(PopoverViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * The frame of a view in screen coordinates.
	 */
	public static Rect getFrameForView(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	/**
	 * Shows the bubble over the view group, centred on the rect (screen coordinates), below it for
	 * PopoverArrowDirectionUp and above it for PopoverArrowDirectionDown.
	 */
	public void showPopoverFromRectInViewGroup(ViewGroup viewGroup, Rect rect, int arrowDirection, boolean animated) {
		if (delegate != null) {
			delegate.popoverViewWillShow(this);
		}
		int[] groupLocation = new int[2];
		viewGroup.getLocationOnScreen(groupLocation);
		Rect anchor = new Rect(rect);
		anchor.offset(-groupLocation[0], -groupLocation[1]);

		int width = contentSizeForViewInPopover.x > 0 ? contentSizeForViewInPopover.x : LayoutParams.WRAP_CONTENT;
		int height = contentSizeForViewInPopover.y > 0 ? contentSizeForViewInPopover.y : LayoutParams.WRAP_CONTENT;
		// Wrap content is placed by the bubble's own size, measured within the view group.
		popoverView.measure(MeasureSpec.makeMeasureSpec(width > 0 ? width : viewGroup.getWidth(), width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(height > 0 ? height : viewGroup.getHeight(), height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
		int contentWidth = popoverView.getMeasuredWidth(), contentHeight = popoverView.getMeasuredHeight();
		int left = anchor.centerX() - contentWidth / 2;
		left = Math.max(0, Math.min(left, viewGroup.getWidth() - contentWidth));
		int top = (arrowDirection == PopoverArrowDirectionDown) ? anchor.top - contentHeight : anchor.bottom;
		top = Math.max(0, top);

		LayoutParams contentParams = new LayoutParams(width, height);
		contentParams.leftMargin = left;
		contentParams.topMargin = top;
		addView(popoverView, contentParams);
		viewGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (animated) {
			setAlpha(0f);
			animate().alpha(1f).setDuration(200).withEndAction(new Runnable() {
				@Override
				public void run() {
					if (delegate != null) {
						delegate.popoverViewDidShow(PopoverView.this);
					}
				}
			});
		} else if (delegate != null) {
			delegate.popoverViewDidShow(this);
		}
	}

	/**
	 * Removes the bubble from the screen; does nothing when it is not shown.
	 */
	public void dissmissPopover(boolean animated) {
		if (getParent() == null || isDismissing) {
			return;
		}
		isDismissing = true;
		if (delegate != null) {
			delegate.popoverViewWillDismiss(this);
		}
		if (animated) {
			animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
				@Override
				public void run() {
					removeFromParent();
				}
			});
		} else {
			removeFromParent();
		}
	}

	private void removeFromParent() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
		removeView(popoverView);
		setAlpha(1f);
		isDismissing = false;
		if (delegate != null) {
			delegate.popoverViewDidDismiss(this);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// A touch that the bubble does not take itself (one outside it) dismisses it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dissmissPopover(true);
		}
		return true;
	}
}
