/*
 * Keeps the selected tab's label white and the other labels light gray as the pager changes page.
 * The constructor whitens tab 0. The listener from getOnPageChangeListener, once attached to the
 * ViewPager, recolors the old and new tabs on each selection and remembers the last selected index
 * in _previousPosition.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elnotra.chinagarden.R;
import com.google.android.material.tabs.TabLayout;

public class FoodOrderTabChangeListener {

    private TabLayout tabLayout;
    private int _previousPosition=0;

    public FoodOrderTabChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;

        // Every tab must already have a custom view with a tabText child when this runs, or this
        // chain throws a NullPointerException.
        TextView currentTextView = tabLayout.getTabAt(0)
                .getCustomView()
                .findViewById(R.id.tabText);
        currentTextView.setTextColor(Color.WHITE);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int newPosition) {
                TextView currentTextView;
                // Moving from page 0 to page 1 grays tab 0, whitens tab 1, then stores 1;
                // reselecting the same page changes no colors.
                if(_previousPosition!=newPosition) {
                    currentTextView = tabLayout.getTabAt(_previousPosition)
                            .getCustomView()
                            .findViewById(R.id.tabText);
                    currentTextView.setTextColor(ContextCompat.getColor(tabLayout.getContext(), R.color.lightgray));

                    currentTextView = tabLayout.getTabAt(newPosition)
                            .getCustomView()
                            .findViewById(R.id.tabText);
                    currentTextView.setTextColor(Color.WHITE);
                }

                _previousPosition=newPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }
        ;
    }
}
