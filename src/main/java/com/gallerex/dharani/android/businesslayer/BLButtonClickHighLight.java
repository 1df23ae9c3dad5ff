/*
 * A Button that wraps whatever background it is given in a stateful layer drawable. The drawable
 * darkens on press and fades when disabled, so any background gets feedback without separate state
 * images.
 */
package com.gallerex.dharani.android.businesslayer;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class BLButtonClickHighLight extends Button {

	public BLButtonClickHighLight(Context context) {
		super(context);
	}

	public BLButtonClickHighLight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BLButtonClickHighLight(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Every background set on this button, including one set from XML, is wrapped, so the state
	 * effects apply whatever drawable is used.
	 */
	@Override
	public void setBackgroundDrawable(Drawable d) {
		SAutoBgButtonBackgroundDrawable bg = new SAutoBgButtonBackgroundDrawable(
				d);
		if (isPressed()) {
		}
		super.setBackgroundDrawable(bg);
	}

	// This is the extended LayerDrawable that makes-up our Button's background
	protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {
		// The ColorFilter used to darken the background while pressed
		protected ColorFilter _pressedFilter = new LightingColorFilter(
				0xFFcccccc, 1);
		/**
		 * Alpha out of 255, so a disabled button is drawn at about 39% opacity.
		 */
		protected int _disabledAlpha = 100;

		public SAutoBgButtonBackgroundDrawable(Drawable d) {
			super(new Drawable[] { d });
		}

		@Override
		public boolean isStateful() {
			return true;
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean enabled = false;
			boolean pressed = false;

			for (int state : states) {
				if (state == android.R.attr.state_enabled)
					enabled = true;
				else if (state == android.R.attr.state_pressed)
					pressed = true;
			}

			// The drawable is mutated first so the filter and alpha change only this instance, not
			// other drawables that share its state.
			mutate();
			// The multiply factor 0xcc scales each channel by 204/255 and then adds 1, so a
			// channel of 200 becomes 161.
			if (enabled && pressed) {
				setColorFilter(_pressedFilter);
				setAlpha(255);
			} else if (!enabled) {
				setColorFilter(null);
				setAlpha(_disabledAlpha);
			} else {
				setColorFilter(null);
				setAlpha(255);
			}

			invalidateSelf();

			return super.onStateChange(states);
		}
	}
}
