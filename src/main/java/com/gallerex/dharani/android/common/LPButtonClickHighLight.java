/*
 * A Button whose background is wrapped in a stateful one-layer LayerDrawable, which tints itself
 * when pressed and fades when disabled. setBackgroundDrawable does the wrapping, and after that
 * the framework calls the wrapper's onStateChange each time the button's drawable state changes.
 */
package com.gallerex.dharani.android.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class LPButtonClickHighLight extends Button {

	public LPButtonClickHighLight(Context context) {
		super(context);
	}

	public LPButtonClickHighLight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LPButtonClickHighLight(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
    public void setBackgroundDrawable(Drawable d) 
    {
        // A null background passes through unwrapped, so clearing the background still works.
        SAutoBgButtonBackgroundDrawable ld = d == null ? null : new SAutoBgButtonBackgroundDrawable(d);
        if( isPressed() )
        {
        }
        super.setBackgroundDrawable(ld);
    }

    protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable 
    {
        /**
         * Color.LTGRAY scales each channel by 0xCC/0xFF, and the add value 1 raises only blue by
         * one. A white pixel becomes red 204, green 204, blue 205, about 20% darker.
         */
        protected ColorFilter _pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
        protected int _disabledAlpha = 100;

        public SAutoBgButtonBackgroundDrawable(Drawable d) 
        {
           super(new Drawable[] { d });
        }

        @Override
        public boolean isStateful() 
        {
           // Returning true makes the view pass its drawable state to this drawable; otherwise
           // onStateChange would never run.
           return true;
        }

        @Override    
        protected boolean onStateChange(int[] states) 
        {
           boolean enabled = false;
           boolean pressed = false;

           for (int state : states)
           {
              if (state == android.R.attr.state_enabled)
                 enabled = true;
              else if (state == android.R.attr.state_pressed)
                 pressed = true;
           }

           // Mutating first keeps the filter and alpha changes from reaching other drawables that
           // share the same constant state.
           mutate();
           if( enabled && pressed )
           {
              setColorFilter(_pressedFilter);
              setAlpha(255);
           }   
           else if (!enabled)
           {
              setColorFilter(null);
              // Alpha 100 out of 255 leaves a disabled button at roughly 40% opacity; the enabled
              // branches restore full opacity.
              setAlpha(_disabledAlpha);
           }
           else 
           {
              setColorFilter(null);
              setAlpha(255);
           }

           invalidateSelf();

           // The parent call passes the state on to the wrapped layer and reports whether anything
           // changed.
           return super.onStateChange(states);
        }

    }

}
