/*
 * Works out a left padding once, from the display width and 106 dp per item, and returns it from
 * getPaddingLeft for the horizontal list.
 */
package com.elnotra.chinagarden.adapters;

import android.app.Activity;
import android.view.Display;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnotra.chinagarden.utils.Global;

// Horizontal layout manager that centers its items when they don't fill the screen width
public class CategoryLayoutManager extends LinearLayoutManager {

    private int paddingLeft;

    public CategoryLayoutManager(Activity context, int numberOfItems) {
        super(context, LinearLayoutManager.HORIZONTAL, false);

        Display display = context.getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);

        long totalContentWidth = size.x;
        long totalChildWidth = (long)Global.dpToPx(106)*numberOfItems;

        if(totalChildWidth< totalContentWidth){
            // Half the spare width goes on the left: on a 1080 px screen, three items of 318 px
            // leave 126 px, so the padding is 63 px.
            paddingLeft = (int)(totalContentWidth - totalChildWidth)/2 ;
        }else{
            // When the items overflow, the value LayoutManager gives now is kept and never read
            // again.
            paddingLeft = super.getPaddingLeft();
        }
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }
}
