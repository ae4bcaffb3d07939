/*
 * Shows the order history as a list and opens a summary screen for the order the user taps. A tap
 * takes the order at the tapped position from Global.foodOrdersHistory, places it in
 * FoodOrderSummaryActivity's static foodOrder field, then starts that activity with showMenu set
 * to false.
 */
package com.elnotra.chinagarden.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderSummaryActivity;
import com.elnotra.chinagarden.adapters.HistoryAdapter;
import com.elnotra.chinagarden.utils.Global;

public class MainTabHistory extends Fragment {


    //region Fragment Lifecycle Methods
    public MainTabHistory() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_history, container, false);

        ListView listView = rootView.findViewById(R.id.orderList);
        listView.setAdapter(new HistoryAdapter(getActivity()));
        listView.setDividerHeight(0);
        listView.setOnItemClickListener((parent, view, position, id) -> {

                    // The row position indexes Global.foodOrdersHistory directly, so
                    // HistoryAdapter's rows must follow that list's order. The order goes through
                    // a static field, not the intent, so it is assigned before the activity
                    // starts.
                    FoodOrderSummaryActivity.foodOrder = Global.foodOrdersHistory.get(position);
                    Intent intent = new Intent(getActivity(), FoodOrderSummaryActivity.class);
                    intent.putExtra("showMenu", false);
                    getActivity().startActivity(intent);

                }

        );

        // When the adapter has no rows, the view with id android.R.id.empty is shown in place of
        // the list.
        listView.setEmptyView(rootView.findViewById(android.R.id.empty));

        return rootView;
    }

    //endregion

}
