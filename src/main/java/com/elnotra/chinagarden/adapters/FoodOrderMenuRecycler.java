/*
 * Shows the food-order menu as category rows mixed with section headers, with labels from a string
 * resource and icons from a parallel array. Each bind restyles the recycled row as either a header
 * (small indent, no icon, no click, no background) or a category (deeper indent, icon, the theme's
 * selectable background). Tapping a category starts FoodOrderSelectActivity with the row's
 * position and label as extras, passing animation_activity_none for both transitions.
 */
package com.elnotra.chinagarden.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderSelectActivity;
import com.elnotra.chinagarden.utils.Global;

public class FoodOrderMenuRecycler extends RecyclerView.Adapter<FoodOrderMenuRecycler.MyViewHolder> {

    private Context context;
    private String [] categories;
    private int [] categoryIcons;
    private LayoutInflater inflater;
    /**
     * Resource id of the theme's selectableItemBackground, read once in the constructor; it is 0
     * if the theme does not define it.
     */
    private int backgroundResource;

    public FoodOrderMenuRecycler(Context context)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // categoryIcons below is indexed by the same positions as this array. Its 27 entries hold
        // 0 exactly at the header positions 0, 5, 8, 20 and 24. Adding or moving a category means
        // editing the string array, the icon array and the header check together.
        categories = context.getResources().getStringArray(R.array.food_order_menu);

        // Categories icons
        categoryIcons = new int[]{
                0, R.drawable.ic_menu_house, R.drawable.ic_menu_app, R.drawable.ic_menu_soup,
                R.drawable.ic_menu_dim, 0, R.drawable.ic_menu_lunch, R.drawable.ic_menu_lunch_veg, 0,
                R.drawable.ic_menu_chop, R.drawable.ic_menu_rice, R.drawable.ic_menu_lo, R.drawable.ic_menu_chowfun,
                R.drawable.ic_menu_eggfoo, R.drawable.ic_menu_sweet,
                R.drawable.ic_menu_beef, R.drawable.ic_menu_pork, R.drawable.ic_menu_veg, R.drawable.ic_menu_chicken,
                R.drawable.ic_menu_seafood, 0, R.drawable.ic_menu_dinner, R.drawable.ic_menu_healty, R.drawable.ic_menu_special,
                0, R.drawable.ic_menu_drinks, R.drawable.ic_menu_others
        };

        // Get background
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        backgroundResource = a.getResourceId(0, 0);
        // The TypedArray must be recycled after reading; the int id already copied into
        // backgroundResource stays usable.
        a.recycle();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_food_order_categories, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from the string array, so that array must not grow past the icon array's
        // 27 entries, or binding a category at a higher position would index past categoryIcons.
        return categories.length;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.categoryName.setText(categories[position]);

        // Setup for section headers
        if(position == 0 || position == 5 || position == 8 || position == 20 || position == 24)
        {
            // Both branches set padding, listener, background and icon every time, because a
            // recycled holder may last have shown the other kind of row.
            holder.categoryName.setPadding(Global.dpToPx(15), 0, 0, 0);
            holder.itemView.setOnClickListener(null);
            holder.categoryName.setBackground(null);
            holder.categoryName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // Setup for category item
        else {
            holder.categoryName.setPadding(Global.dpToPx(35), 0, 0, 0);

            // Go to corresponding category
            holder.itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(context, FoodOrderSelectActivity.class);
                // This is the raw adapter position, headers included: the first category after the
                // header at 0 sends 1, and the one after the header at 5 sends 6.
                intent.putExtra("foodOrderMenuCategory", position);
                // getText returns a CharSequence, so the name is stored as a CharSequence extra,
                // not a String.
                intent.putExtra("foodOrderMenuName", holder.categoryName.getText());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none);
            });
            // The icon goes in the left slot; header positions never reach this branch, so their 0
            // entries only keep the indexes aligned.
            holder.categoryName.setCompoundDrawablesWithIntrinsicBounds(categoryIcons[position], 0, 0, 0);
            holder.categoryName.setBackgroundResource(backgroundResource);
        }

    }

    /**
     * Holds the one TextView that carries both the label and its left icon.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.gridCategory);
        }
    }
}
