/*
 * Supplies the order menu's category page as a vertical RecyclerView built in code, with rows from
 * FoodOrderMenuRecycler on the host activity.
 */
package com.elnotra.chinagarden.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.adapters.FoodOrderMenuRecycler;

/**
 * Order menu page 0: the menu categories.
 */
public class FoodOrderTabMenu extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each call builds a new list and adapter; the fragment keeps neither.
        recyclerView.setAdapter(new FoodOrderMenuRecycler(getActivity()));
        return recyclerView;
    }
}
