/*
 * Reserves space below every row except the adapter's last one and draws the divider into that
 * space. getItemOffsets and onDraw use the same height and the same last-row rule, so the line
 * fills exactly the gap.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a line under every row of a vertical RecyclerView but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;

	public DividerItemDecoration(Context context, int drawableId) {
		divider = context.getResources().getDrawable(drawableId);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (divider != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
			// A drawable with no intrinsic height, such as a plain colour, gets 1px.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1);
		} else {
			outRect.setEmpty();
		}
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			return;
		}
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int height = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			// The test uses the adapter's item count rather than the visible children, so the last
			// visible row still gets a line unless it is the adapter's final item; a child with no
			// adapter position gets none.
			if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Drawing starts below the bottom margin, where the reserved gap begins.
			int top = child.getBottom() + params.bottomMargin;
			divider.setBounds(left, top, right, top + height);
			divider.draw(canvas);
		}
	}
}
