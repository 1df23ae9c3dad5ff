package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.gallerex.dharani.android.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Dialog with a month and a year wheel, used to pick the expiry of a credit card. Months are
 * zero-based (0 is January), as in Calendar. The years run from the current year (or the given
 * one, when earlier) for YEARS_AHEAD years. The picked values are taken when the user confirms.
 */
public class MonthYearPicker {
	private static final int YEARS_AHEAD = 20;

	private Activity activity;
	private AlertDialog dialog;
	private NumberPicker monthPicker;
	private NumberPicker yearPicker;
	private String[] monthNames;
	private int currentMonth;
	private int currentYear;
	private int selectedMonth;
	private int selectedYear;

	public MonthYearPicker(Activity activity) {
		this.activity = activity;
		Calendar calendar = Calendar.getInstance();
		currentMonth = calendar.get(Calendar.MONTH);
		currentYear = calendar.get(Calendar.YEAR);
		selectedMonth = currentMonth;
		selectedYear = currentYear;
		// getMonths can return a thirteenth entry; only the first 12 are kept, to match the 0 to
		// 11 range of the wheel.
		String[] months = new DateFormatSymbols().getMonths();
		monthNames = new String[12];
		System.arraycopy(months, 0, monthNames, 0, 12);
	}

	/**
	 * Builds the dialog starting on the current month and year.
	 */
	public void build(DialogInterface.OnClickListener positiveButtonListener) {
		build(positiveButtonListener, currentMonth, currentYear);
	}

	/**
	 * Builds the dialog starting on the given month (0 to 11) and year; the listener runs after
	 * the picked month and year are stored.
	 */
	public void build(final DialogInterface.OnClickListener positiveButtonListener, int month, int year) {
		// A month outside 0 to 11 falls back to the current month; the year is taken as given.
		selectedMonth = (month >= 0 && month < 12) ? month : currentMonth;
		selectedYear = year;

		monthPicker = new NumberPicker(activity);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		monthPicker.setDisplayedValues(monthNames);
		monthPicker.setValue(selectedMonth);
		// Blocking descendant focus keeps the wheel's text field from taking focus and opening the
		// keyboard.
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		yearPicker = new NumberPicker(activity);
		// The range is widened to hold the given year. A year before the current one becomes the
		// first, and one past current + YEARS_AHEAD becomes the last. Otherwise it runs from the
		// current year to current + 20.
		yearPicker.setMinValue(Math.min(year, currentYear));
		yearPicker.setMaxValue(Math.max(year, currentYear + YEARS_AHEAD));
		yearPicker.setValue(year);
		// Without wrapping, the wheel stops at the first and last year instead of jumping from one
		// to the other.
		yearPicker.setWrapSelectorWheel(false);
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(monthPicker);
		layout.addView(yearPicker);

		dialog = new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The values are read before the caller's listener runs, so the getters
						// already return the new choice inside it.
						selectedMonth = monthPicker.getValue();
						selectedYear = yearPicker.getValue();
						if (positiveButtonListener != null) {
							positiveButtonListener.onClick(dialogInterface, which);
						}
					}
				}).setNegativeButton(activity.getString(R.string.cancel), null).create();
	}

	public void show() {
		if (dialog == null) {
			build(null);
		}
		// The wheels are reset to the last confirmed values, so a dialog left with Cancel reopens
		// on the previous choice.
		monthPicker.setValue(selectedMonth);
		yearPicker.setValue(selectedYear);
		dialog.show();
	}

	/** Zero-based month picked (0 is January). */
	public int getSelectedMonth() {
		return selectedMonth;
	}

	public String getSelectedMonthName() {
		// Always in range, because build clamps selectedMonth and the wheel only yields 0 to 11.
		return monthNames[selectedMonth];
	}

	public int getSelectedYear() {
		return selectedYear;
	}

	/** Zero-based current month. */
	public int getCurrentMonth() {
		return currentMonth;
	}

	public int getCurrentYear() {
		return currentYear;
	}
}
