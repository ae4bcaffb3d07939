/*
 * Builds the home tab, which has a grid of restaurant food photos and an order button. The grid
 * takes its layout from CategoryLayoutManager and its cells from RestaurantFoodPhotoRecycler, and
 * both are built from the hosting activity. Pressing the button starts FoodOrderActivity.
 */
package com.elnotra.chinagarden.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderActivity;
import com.elnotra.chinagarden.adapters.CategoryLayoutManager;
import com.elnotra.chinagarden.adapters.RestaurantFoodPhotoRecycler;

public class MainTabHome extends Fragment {


    //region Fragment Lifecycle Methods
    public MainTabHome() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached here because the fragment manager adds the view this method
        // returns.
        View rootView = inflater.inflate(R.layout.fragment_main_home, container, false);

        //Apply recycler list to photo grid
        RecyclerView recyclerGrid = rootView.findViewById(R.id.gridCategories);
        RecyclerView.LayoutManager mLayoutManager = new CategoryLayoutManager(getActivity(), 5);
        recyclerGrid.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RestaurantFoodPhotoRecycler(getActivity());
        recyclerGrid.setAdapter(mAdapter);

        Button btnOrder = rootView.findViewById(R.id.btnOrder);
        // FoodOrderActivity is started with no extras, so it begins a fresh order screen from this
        // tab.
        btnOrder.setOnClickListener(v -> startActivity(new Intent(getActivity(), FoodOrderActivity.class)));


        return rootView;
    }

    //endregion

}
