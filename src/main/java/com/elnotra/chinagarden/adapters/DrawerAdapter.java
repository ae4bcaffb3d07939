package com.elnotra.chinagarden.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.elnotra.chinagarden.R;

/**
 * The drawer's rows, in the order of MainActivity's cases: rewards, order menu, rewards, settings.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

    public DrawerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.drawer_menu));
    }
}
