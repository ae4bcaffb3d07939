/*
 * Supplies the two pages of the food order screen and their tab labels. The label array is built
 * from string resources and fixes getCount at two. getItem maps position 0 to the menu fragment
 * and position 1 to the featured fragment; both are created once in the constructor and returned
 * on every call.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.fragments.FoodOrderTabFeatured;
import com.elnotra.chinagarden.fragments.FoodOrderTabMenu;

public class FoodOrderViewPager extends FragmentPagerAdapter {
    private Activity context;
    private String tabsName[];
    private FoodOrderTabFeatured foodOrderTabFeatured;
    private FoodOrderTabMenu foodOrderTabMenu;

    public FoodOrderViewPager(@NonNull FragmentManager fm, Activity context) {
        super(fm);
        this.context=context;
        tabsName=new String[]{
                context.getString(R.string.menu),
                context.getString(R.string.featured)
        };
        foodOrderTabFeatured=new FoodOrderTabFeatured();
        foodOrderTabMenu=new FoodOrderTabMenu();
    }

    @Override
    public int getCount() {
        return tabsName.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0:
                return foodOrderTabMenu;
            case 1:
                return foodOrderTabFeatured;
        }
        return null;
    }

    /**
     * Inflates a tab label whose tabText, the same id that FoodOrderTabChangeListener recolors,
     * shows tabsName[position]; any position past 1 throws ArrayIndexOutOfBoundsException.
     */
    public View getTabView(int position) {
        View view = context.getLayoutInflater().inflate(R.layout.item_tab_label, null);
        TextView tabText = view.findViewById(R.id.tabText);
        tabText.setText(tabsName[position]);
        return view;
    }
}
