/*
 * Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton, not served): a
 * small working segmented control with only the members that this app uses.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One position of a SegmentedButtonGroup.
 */
public class SegmentedButton extends AppCompatTextView {

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
