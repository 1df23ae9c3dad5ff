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
 * One case category of the phone's side menu: its name and its count of cases. The row's view
 * has the click listener and this DrawerLayoutScroll as its tag; the category text view has the
 * category's index as its tag. The selected row is highlighted, the others are white; a row built
 * with a separator has a line under it.
 */
public class DrawerLayoutScroll {
	public TextView category;
	private TextView count;
	private LinearLayout view;
	private Context context;

	public DrawerLayoutScroll(Context context, boolean showSeparator, View.OnClickListener listener,
			String title, int casesCount, int index) {
		this.context = context;
		// The row has 14 dp padding on every side.
		int padding = dp(14);
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);

		category = new TextView(context);
		category.setText(title);
		category.setTag(index);
		category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		category.setTypeface(SharedVariables.font);
		// Width 0 with weight 1 gives the name all the leftover width and pushes the count to the
		// right end.
		row.addView(category, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		count = new TextView(context);
		count.setText(String.valueOf(casesCount));
		count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		count.setTypeface(SharedVariables.font);
		row.addView(count, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.addView(row);

		if (showSeparator) {
			View separator = new View(context);
			separator.setBackgroundColor(context.getResources().getColor(R.color.borderColor));
			view.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
		}
		// The click listener gets this object back from the clicked view's tag.
		view.setTag(this);
		view.setOnClickListener(listener);
		// Every row starts unselected.
		select(false);
	}

	private int dp(int value) {
		// The cast truncates. 14 dp at density 1.5 gives 21 px; at density 1.33 it gives 18.62,
		// which becomes 18.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	public View getView() {
		return view;
	}

	/**
	 * Highlights the row, or puts it back to white.
	 */
	public void select(boolean selected) {
		int textColor = context.getResources().getColor(selected ? R.color.white : R.color.sidelist_text_color);
		// Only the inner row, child 0, is coloured, so the separator under it keeps its own
		// colour.
		view.getChildAt(0).setBackgroundColor(context.getResources().getColor(selected ? R.color.app_blue_color : R.color.white));
		category.setTextColor(textColor);
		count.setTextColor(textColor);
	}
}
