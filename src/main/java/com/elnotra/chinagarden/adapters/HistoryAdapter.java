/*
 * Backs an order-history list directly with Global.foodOrdersHistory, reading it on every getCount
 * and getItem call. Each row shows the status time as a formatted date, the pickup time, a 'new'
 * icon for orders placed in the last 12 hours, the total with an optional pickup name, and the
 * order's fortune.
 */
package com.elnotra.chinagarden.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryAdapter extends BaseAdapter {
    private FragmentActivity context;

    public HistoryAdapter(FragmentActivity context) {
        this.context = context;
    }

    @Override
    public FoodOrder getItem(int i) {
        return Global.foodOrdersHistory.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return Global.foodOrdersHistory.size();
    }

    /**
     * Creates / populates view using the right templates and data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;

        // get "current" order
        final FoodOrder foodOrder = getItem(position);

        // inflate custom layout if necessary
        if (convertView == null) {
            // get an view template
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.item_order_history, viewGroup, false);
        }

        // Show order datetime
        String format = "MMMM dd, yyyy - hh:mma";
        // Full month name, two-digit day and year, then 12-hour time with an AM/PM marker, all in
        // the device locale; a new formatter is built for each row.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // foodOrderStatusTime is used as epoch milliseconds.
        String date = sdf.format(new Date(foodOrder.foodOrderStatusTime));
        ((TextView)view.findViewById(R.id.orderDate)).setText(date);

        // Setup pickup time
        ((TextView) view.findViewById(R.id.timeNeeded)).setText(foodOrder.pickupTime);

        // Setup new icon
        long recent = System.currentTimeMillis() - 1000 * 60 * 60 * 12;
        // timePlaced, not the status time shown above, decides the icon; the else branch clears
        // the icon on recycled rows.
        if (foodOrder.timePlaced > recent) {
            ((TextView) view.findViewById(R.id.newIcon)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new, 0);
        } else {
            ((TextView) view.findViewById(R.id.newIcon)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String pickupName = null;
        // Null, empty and the literal '(No name)' all leave pickupName null, which drops the
        // suffix: a total of '12.50' with the name 'Guest' shows '$12.50 - Guest', and without a
        // name it shows '$12.50'.
        if (foodOrder.pickupName != null && foodOrder.pickupName.length() > 0 && !foodOrder.pickupName.equals("(No name)"))
            pickupName = foodOrder.pickupName;

        // Setup total
        ((TextView) view.findViewById(R.id.billAmount)).setText("$" + foodOrder.getTotalString() + (pickupName == null ? "" : " - " + pickupName));

        // Setup fortune
        ((TextView) view.findViewById(R.id.billFortune)).setText(foodOrder.fortune);

        return view;
    }
}
