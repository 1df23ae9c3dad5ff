package com.gallerex.dharani.android.presentationlayer.model;

import android.widget.ScrollView;

/**
 * Told of the scroll position of a ScrollView each time it changes.
 */
public interface ScrollViewListener {

	/**
	 * x and y are the new scroll offsets, and oldx and oldy the previous ones.
	 */
	void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}
