/*
 * Activity whose only behaviour is the default creation step, with no layout.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.os.Bundle;

public class DemoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
