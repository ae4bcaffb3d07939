/*
 * Lists the items of an order as rows, showing the menu number, a spicy marker, the name, the
 * price and optional size, rice, sides and note lines. When showMenu is set, each row gets a
 * MySpinner whose entries open InstructionDialog, remove the item, or add a copy of it. Removing
 * and copying both edit Global.CurrentFoodOrder and then fire the ReloadListener callbacks so
 * registered listeners can refresh. When showMenu is false, the spinner is hidden in every row.
 */
package com.elnotra.chinagarden.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elnotra.chinagarden.MySpinner;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.dialogs.InstructionDialog;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.elnotra.chinagarden.utils.ReloadListener;

import java.util.List;

public class FoodOrderSummaryAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getItem read it live, so any change made to it
     * needs notifyDataSetChanged.
     */
    private List<FoodItem> order;
    private FragmentActivity context;
    private boolean showMenu;
    /**
     * A single spinner adapter over R.array.item_menu, built once and shared by every row's
     * MySpinner.
     */
    private ArrayAdapter<String> adapter;

    public FoodOrderSummaryAdapter(FragmentActivity context, List<FoodItem> order, boolean showMenu) {
        this.context = context;
        this.order = order;
        this.showMenu = showMenu;

        adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.item_menu));
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    }

    @Override
    public FoodItem getItem(int i) {
        return order.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids move when items are removed or re-sorted.
        return i;
    }

    @Override
    public int getCount() {
        return order.size();
    }

    /**
     * Creates / populates view using the right templates and data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A recycled row of the same layout may arrive here; every view below is set or hidden on
        // each call, so nothing shows through from the item the row held before.
        View view = convertView;

        // inflate custom layout if necessary
        if (convertView == null) {

            // get an view template
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.item_food_summary, viewGroup, false);
        }

        // get "current" food item
        final FoodItem foodItem = getItem(position);

        // setup view, by filling to view template

        // Setup spicy
        if (foodItem.menuNum.contains("*")) {
            ((TextView) view.findViewById(R.id.food_num)).setText(foodItem.menuNum.substring(0, foodItem.menuNum.length() - 1) + ".");
            view.findViewById(R.id.foodSpicy).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.food_num)).setText(foodItem.menuNum + ".");
            view.findViewById(R.id.foodSpicy).setVisibility(View.GONE);
        }

        // Setup name
        ((TextView) view.findViewById(R.id.food_name)).setText(foodItem.name);

        // Setup price
        ((TextView) view.findViewById(R.id.food_price)).setText(foodItem.getPriceString());

        // Setup size
        if (foodItem.foodItemSize != FoodItemSize.None) {
            view.findViewById(R.id.food_size).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.food_size)).setText("\u2022" + foodItem.foodItemSize.toString());
        } else {
            view.findViewById(R.id.food_size).setVisibility(View.GONE);
        }

        // Setup rice
        TextView food_rice = view.findViewById(R.id.food_rice);
        // Any value other than None is shown with a bullet prefix and the enum's toString; None
        // hides the line so a recycled row doesn't keep old text. The sides switch below works the
        // same way.
        switch (foodItem.foodItemRice) {
            case None:
                food_rice.setVisibility(View.GONE);
                break;
            default:
                food_rice.setVisibility(View.VISIBLE);
                food_rice.setText("\u2022" + foodItem.foodItemRice.toString());
                break;
        }


        // Setup sides
        TextView food_sides = view.findViewById(R.id.food_sides);
        switch (foodItem.foodItemSides) {
            case None:
                food_sides.setVisibility(View.GONE);
                break;
            default:
                food_sides.setVisibility(View.VISIBLE);
                food_sides.setText("\u2022" + foodItem.foodItemSides.toString());
                break;
        }

        // Setup special instruction
        TextView food_note = view.findViewById(R.id.food_note);
        // specialInstruction is read with length(), so it must not be null; an empty string hides
        // the note line.
        if (foodItem.specialInstruction.length() > 0) {
            food_note.setVisibility(View.VISIBLE);
            food_note.setText("\u2022" + foodItem.specialInstruction);
        } else {
            food_note.setVisibility(View.GONE);
        }

        if (showMenu) {
            // Setup more
            MySpinner menu = view.findViewById(R.id.btnMore);
            menu.setAdapter(adapter);

            // The listener is replaced on each bind so that it captures this row's position and
            // item.
            menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int menuPosition, long l) {
                    // menuPosition indexes R.array.item_menu, so reordering that array changes
                    // which action each entry runs.
                    switch (menuPosition) {
                        // Add special instruction
                        case 0:
                            InstructionDialog dialog = new InstructionDialog();
                            // Not cancelable, so the back key and outside taps do not dismiss the
                            // dialog.
                            dialog.setCancelable(false);

                            Bundle arguments = new Bundle();
                            // The dialog receives the row index in this adapter's list at bind
                            // time and the current instruction text.
                            arguments.putInt("foodItemIndex", position);
                            arguments.putString("specialInstruction", foodItem.specialInstruction);

                            dialog.setArguments(arguments);
                            dialog.show(context.getSupportFragmentManager(), "Instruction");
                            break;

                        // Remove item
                        case 1:
                            // Removal acts on the global order, not on this adapter's list; the
                            // four callbacks that follow notify the listeners, and the reward one
                            // gets the star count cast to int.
                            Global.CurrentFoodOrder.Remove(foodItem);

                            ReloadListener.callOrderSummaryReloadListener();
                            ReloadListener.callOrderItemAddedReloadListener();
                            ReloadListener.callOrderSelectItemAddedReloadListener();
                            ReloadListener.callRewardReloadListener((int) Preferences.getInstance().getStars());
                            break;

                        // Add copy of item to bottom
                        case 2:
                            // Only items with a nonzero priceSelected are copied; the copy is
                            // built with false, added, and then Sort runs, so where the copy ends
                            // up depends on that sort.
                            if (foodItem.priceSelected != 0) {
                                Global.CurrentFoodOrder.addOrder(new FoodItem(foodItem, false));
                                Global.CurrentFoodOrder.Sort();

                                ReloadListener.callOrderSummaryReloadListener();
                                ReloadListener.callOrderItemAddedReloadListener();
                                ReloadListener.callOrderSelectItemAddedReloadListener();
                            }
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // showMenu is fixed for the adapter's lifetime, so either every row has the menu or
            // every row hides btnMore.
            view.findViewById(R.id.btnMore).setVisibility(View.GONE);
        }

        // return view
        return view;
    }
}
