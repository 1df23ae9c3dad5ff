/*
 * A RelativeLayout whose background is wrapped in a stateful layer drawable, so it darkens while
 * pressed and fades while disabled. The wrapper recomputes its color filter and alpha on each
 * state change.
 */
package com.gallerex.dharani.android.businesslayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BLLayoutClickHighLight extends RelativeLayout{

	public BLLayoutClickHighLight( Context context) {
		super( context);		
	}
	
	public BLLayoutClickHighLight(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    } 
    public BLLayoutClickHighLight(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    } 

	protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {        
        /**
         * 100 out of 255 gives about 39% opacity while disabled.
         */
        protected int _disabledAlpha = 100;

        public SAutoBgButtonBackgroundDrawable(Drawable d) {
            // Wrap the given background as the single layer to be tinted
            super(new Drawable[] { d });
        }
        /**
         * Returning true makes the framework pass every state change to onStateChange.
         */
        @Override public boolean isStateful() {
            return true;
        }

        @Override 
        protected boolean onStateChange(int[] states) {
            boolean enabled = false;
            boolean pressed = false;
            
            // The array lists the attribute IDs of the states that are currently on, so a missing
            // entry means that state is off.
            for (int state : states)
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;

            // mutate() keeps the filter and alpha changes from spreading to other drawables that
            // share the same constant state.
            mutate();
            if (enabled && pressed) {
                setColorFilter(_pressedFilter);
                setAlpha(255);
            } else if (!enabled) {
                setColorFilter(null);
                // The enabled branches restore full opacity.
                setAlpha(_disabledAlpha);
            } else {
                setColorFilter(null);
                setAlpha(255);
            }
            // invalidateSelf() triggers a redraw with the new filter and alpha before the state
            // change is passed to the superclass.
            invalidateSelf();            
            return super.onStateChange(states);
        }
        
        /**
         * Color.LTGRAY has 0xCC in each channel, so each channel becomes value × 204 / 255 + 1;
         * white 255 turns into 205 and 100 into 81.
         */
        protected ColorFilter _pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
}
	
	@Override
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable drawable) {
		// A null background stays null; any other drawable is wrapped so the pressed and disabled
		// effects apply.
		super.setBackgroundDrawable(drawable == null ? null : new SAutoBgButtonBackgroundDrawable(drawable));
    }
}
