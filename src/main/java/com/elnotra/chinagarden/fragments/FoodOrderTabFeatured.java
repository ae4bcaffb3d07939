/*
 * Supplies the order menu's featured page as a vertical RecyclerView built in code, with no layout
 * file, whose rows come from FoodOrderFeaturedRecycler on the host activity.
 */
package com.elnotra.chinagarden.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderFeaturedRecycler;

/**
 * Order menu page 1: the featured combos.
 */
public class FoodOrderTabFeatured extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made each time the pager asks for this view again.
        recyclerView.setAdapter(new FoodOrderFeaturedRecycler(getActivity()));
        return recyclerView;
    }
}
