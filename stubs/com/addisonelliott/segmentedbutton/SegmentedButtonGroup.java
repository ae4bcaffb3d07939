/*
 * Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton, not served): a
 * small working segmented control with only the members that this app uses.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of buttons of which one is selected. Each child's index is its position, also while the
 * child is hidden. Tapping a child selects it and tells the listener; setPosition selects without
 * telling it. The selected child is filled red with white text, the others white with red text.
 */
public class SegmentedButtonGroup extends LinearLayout {
    private static final int SELECTED_BACKGROUND = 0xFFB71C1C;
    private static final int UNSELECTED_TEXT = 0xFF7F0000;

    private int position = -1;
    private OnPositionChangedListener onPositionChangedListener;

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int tapped = indexOfChild(v);
            setPosition(tapped, true);
            if (onPositionChangedListener != null) {
                onPositionChangedListener.onPositionChanged(tapped);
            }
        });
        showSelection();
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    /**
     * Selects the child at position; animate is accepted for the callers and has no effect here.
     */
    public void setPosition(int position, boolean animate) {
        this.position = position;
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == position;
            child.setSelected(selected);
            child.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.WHITE);
            if (child instanceof SegmentedButton) {
                ((SegmentedButton) child).setTextColor(selected ? Color.WHITE : UNSELECTED_TEXT);
            }
        }
    }
}
