package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;

/**
 * One tab of a horizontal tab strip (the case categories of the tablet's main screen, the reports
 * of the data chart screen). The tab's view has the click listener and this Scroll as its tag; the
 * category text view has the tab's index as its tag. The selected tab is highlighted, the others
 * are white; a tab built with a separator has a line on its right.
 */
public class Scroll {
	public TextView category;
	private LinearLayout view;
	private Context context;

	public Scroll(Context context, boolean showSeparator, View.OnClickListener listener, String title, int index) {
		this.context = context;
		int padding = dp(12);
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		category = new TextView(context);
		category.setText(title);
		// Listeners read the index from this tag and the Scroll from the view's tag.
		category.setTag(index);
		category.setGravity(Gravity.CENTER);
		category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		category.setTypeface(SharedVariables.font);
		category.setPadding(padding, padding, padding, padding);
		view.addView(category, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		if (showSeparator) {
			// The line is the container's background, seen only through its 1 dp right padding,
			// since the text view paints its own background over the rest.
			view.setBackgroundColor(context.getResources().getColor(R.color.borderColor));
			view.setPadding(0, 0, dp(1), 0);
		}
		view.setTag(this);
		view.setOnClickListener(listener);
		// Every tab starts unselected; the caller highlights one.
		select(false);
	}

	private int dp(int value) {
		// Truncated to whole pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	public View getView() {
		return view;
	}

	/**
	 * Highlights the tab, or puts it back to white.
	 */
	public void select(boolean selected) {
		category.setBackgroundColor(context.getResources().getColor(selected ? R.color.app_blue_color : R.color.white));
		category.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.theme_global_tab_txtcolor));
	}
}
