/*
 * A spinner that notifies its listener on every setSelection call, even when the position is
 * already selected. The listener is kept in a field and never passed to the superclass, so the
 * stock selection callback is not wired.
 */
package com.elnotra.chinagarden;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class MySpinner extends AppCompatSpinner {

    AdapterView.OnItemSelectedListener listener;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // notify even when the same position is selected again
        if (position == this.getSelectedItemPosition()) {
            listener.onItemSelected(null, null, position, 0);
        }
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
