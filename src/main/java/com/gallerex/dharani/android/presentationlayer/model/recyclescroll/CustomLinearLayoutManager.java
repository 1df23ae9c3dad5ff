package com.gallerex.dharani.android.presentationlayer.model.recyclescroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of the lists that sit inside a scrolling form (fax recipients and files, the
 * cases and addresses of a firm contact). Such a list has nested scrolling off and wraps its
 * content: the list is measured to the height of all its rows (LinearLayoutManager's auto-measure),
 * so the form scrolls it as a whole.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Adds nothing to LinearLayoutManager. Orientation and reverseLayout are passed on unchanged,
	 * so rows lay out as in the base class.
	 */
	public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
}
