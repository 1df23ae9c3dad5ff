/*
 * When an EditText gains focus, a ScrollView scrolls toward the label tied to that field. The
 * constructor finds the three views by id in the activity and registers itself as the field's
 * focus listener. The views must therefore already be in the activity's layout. On focus, a
 * delayed task compares the label's and the scroll view's screen positions.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;

public class LabelForEditText implements View.OnFocusChangeListener {
    private EditText editText;
    private TextView textView;
    private ScrollView scrollView;

    public LabelForEditText(int tvIdForScroll, int etIdForScroll, int layoutIdForScroll, Activity activity) {
        editText = (EditText) activity.findViewById(etIdForScroll);
        textView = (TextView) activity.findViewById(tvIdForScroll);
        scrollView = (ScrollView) activity.findViewById(layoutIdForScroll);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus == true) {
            // The pause lets the layout settle, for example after the keyboard opens, before
            // positions are measured; the work is posted so the main thread is not blocked.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] tvPosition = new int[2];
                    int[] svPosition = new int[2];

                    textView.getLocationOnScreen(tvPosition);
                    scrollView.getLocationOnScreen(svPosition);
                    System.out.println("tvPosition: " + Arrays.toString(tvPosition));
                    System.out.println("svPosition: " + Arrays.toString(svPosition));


                    int diff = tvPosition[1] - svPosition[1];
                    System.out.println("diff: " + diff);

                    // Example: label top 850, scroll view top 800, label height 60, top padding 10
                    // give diff 50 < 60, so it scrolls by 40. A diff of 60 or more scrolls by 0.
                    scrollView.smoothScrollBy(0, (diff < textView.getHeight()) ? diff - scrollView.getPaddingTop() : 0);
                }
            }, 600);
        }
    }

}
