/*
 * Shows a fixed set of featured combos in a RecyclerView, split into three groups built in the
 * constructor, with a header row before each group and one footer row after all of them. Adapter
 * positions are mapped onto the three lists by offset. The header check, the item lookup in
 * onBindViewHolder and the header text all count the rows of earlier groups plus the headers
 * before them, so they must be changed together. Tapping a combo's order button adds each of its
 * food items to the shared Global.CurrentFoodOrder, sorts it, shows a snackbar and fires the
 * order-item-added reload callback.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.models.FeaturedCombo;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Locale;

public class FoodOrderFeaturedRecycler extends RecyclerView.Adapter {

    private FragmentActivity context;
    /**
     * Combo groups, shown in this order. Their sizes fix every header position and the footer
     * position.
     */
    private ArrayList<FeaturedCombo> forOne;
    private ArrayList<FeaturedCombo> forTwo;
    private ArrayList<FeaturedCombo> forThree;
    /**
     * View types returned by getItemViewType. The header type is also the fallback branch in
     * onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public FoodOrderFeaturedRecycler(FragmentActivity context) {
        this.context = context;

        forOne = new ArrayList<>();
        forTwo = new ArrayList<>();
        forThree = new ArrayList<>();


        // Every forOne combo holds two items, every forTwo combo three and every forThree combo
        // four. Four items matches the four bullet rows an item view can show.
        forOne.add(new FeaturedCombo("",
                new FoodItem("92", new double[]{9.95}, "Chicken w. Broccoli", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("13", new double[]{3.25}, "Wonton Soup", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Small)));
        forOne.add(new FeaturedCombo("",
                new FoodItem("C17*", new double[]{9.95}, "General Tso's Chicken Combo", FoodItemRice.FriedRice, FoodItemSpicy.Spicy, FoodItemSize.Combo),
                new FoodItem("D2", new double[]{1.25}, "Soda (16oz)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));
        forOne.add(new FeaturedCombo("",
                new FoodItem("60", new double[]{6.5}, "Sweet & Sour Chicken", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Small),
                new FoodItem("8", new double[]{7.25}, "Fried Meat Dumplings (8)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));
        forOne.add(new FeaturedCombo("",
                new FoodItem("62", new double[]{7.25}, "Pepper Steak w. Onion", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Small),
                new FoodItem("28", new double[]{5.5}, "Shrimp Fried Rice", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Small)));
        forOne.add(new FeaturedCombo("",
                new FoodItem("W1", new double[]{9.5}, "Steamed Bean Curd w. Vegetable", FoodItemRice.BrownRice, FoodItemSpicy.None, FoodItemSize.WeightWatcher),
                new FoodItem("2", new double[]{1.6}, "Spring Egg Roll (1)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));

        forTwo.add(new FeaturedCombo("",
                new FoodItem("100*", new double[]{9.95}, "Orange Chicken", FoodItemRice.WhiteRice, FoodItemSpicy.Spicy, FoodItemSize.None),
                new FoodItem("33", new double[]{8.5}, "Vegetable Fried Rice", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("18", new double[]{6.95}, "House Special Soup", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));
        forTwo.add(new FeaturedCombo("",
                new FoodItem("S1*", new double[]{9.95}, "General Tso's Chicken", FoodItemRice.WhiteRice, FoodItemSpicy.Spicy, FoodItemSize.ChefSpecial),
                new FoodItem("82", new double[]{9.5}, "Fresh Mixed Vegetables", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("10", new double[]{5.95}, "Cheese Wontons (8)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));
        forTwo.add(new FeaturedCombo("",
                new FoodItem("76", new double[]{7.25}, "Roast Pork w. Mushroom", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Small),
                new FoodItem("89", new double[]{7.25}, "Chicken w. Snow Peas", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Small),
                new FoodItem("39", new double[]{8.95}, "Vegetable Lo Mein", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Large)));
        forTwo.add(new FeaturedCombo("",
                new FoodItem("46", new double[]{8.95}, "Chicken Chow Mei Fun", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None),
                new FoodItem("23", new double[]{8.95}, "Vegetable Chop Suey", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("8", new double[]{7.25}, "Steamed Meat Dumplings (8)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));

        // The last item here passes an extra FoodItemSides argument, the only item in these lists
        // that does.
        forThree.add(new FeaturedCombo("",
                new FoodItem("92", new double[]{9.95}, "Chicken w. Broccoli", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("117*", new double[]{11.95}, "General Tso's Shrimp", FoodItemRice.WhiteRice, FoodItemSpicy.Spicy, FoodItemSize.None),
                new FoodItem("82", new double[]{9.5}, "Fresh Mixed Vegetables", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("H5", new double[]{6.5}, "Fried Scallops (10)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None, FoodItemSides.Plain)));
        forThree.add(new FeaturedCombo("",
                new FoodItem("103", new double[]{10.95}, "Shrimp w. Vegetables", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("73*", new double[]{10.95}, "Hunan Beef", FoodItemRice.WhiteRice, FoodItemSpicy.Spicy, FoodItemSize.Large),
                new FoodItem("19", new double[]{6.95}, "Seafood Soup", FoodItemRice.None, FoodItemSpicy.Spicy, FoodItemSize.None),
                new FoodItem("9", new double[]{6.95}, "Boneless Spare Ribs", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Small)));
        forThree.add(new FeaturedCombo("",
                new FoodItem("96*", new double[]{9.95}, "Chicken w. Curry Sauce", FoodItemRice.WhiteRice, FoodItemSpicy.Spicy, FoodItemSize.Large),
                new FoodItem("91", new double[]{9.95}, "Moo Goo Gai Pan", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.Large),
                new FoodItem("S12", new double[]{13.95}, "Seafood Delight", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.ChefSpecial),
                new FoodItem("7", new double[]{5.95}, "Beef on the Stick (3)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None)));
        forThree.add(new FeaturedCombo("",
                new FoodItem("S9", new double[]{13.95}, "Scallop & Beef", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.ChefSpecial),
                new FoodItem("S8", new double[]{12.95}, "Dragon & Phoenix", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.ChefSpecial),
                new FoodItem("S15", new double[]{9.95}, "Moo Shu Pork", FoodItemRice.WhiteRice, FoodItemSpicy.None, FoodItemSize.ChefSpecial),
                new FoodItem("14", new double[]{4.5}, "Egg Drop Soup", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Large)));
    }

    /**
     * The header check runs first, so a header position is never reported as the footer. With the
     * current lists (5, 4 and 4 combos, 17 rows), headers sit at 0, 6 and 11 and the footer at 16.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    // One header precedes each of the three combo groups
    private boolean isPositionHeader(int position) {
        // With 5 combos in forOne and 4 in forTwo this yields 0, 6 and 11. The +1 and +2 skip the
        // headers already placed before the second and third groups.
        return position == 0 || position == (forOne.size() + 1) || position == (forOne.size() + forTwo.size() + 2);
    }

    private boolean isPositionFooter(int position) {
        // Last adapter position, so with 17 rows this is 16.
        return position == (getItemCount() - 1);
    }

    // Three headers and one footer in addition to the combos
    @Override
    public int getItemCount() {
        return (forOne.size() + forTwo.size() + forThree.size()) + 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer and the headers inflate the same layout and differ only by holder class.
        // onBindViewHolder relies on that class to choose what to bind.
        if (viewType == TYPE_ITEM) {
            View layoutView = context.getLayoutInflater().inflate(R.layout.item_food_order_featured, parent, false);
            return new FoodOrderFeaturedItemViewHolder(layoutView);
        } else if (viewType == TYPE_FOOTER) {
            View layoutView = context.getLayoutInflater().inflate(R.layout.item_food_order_featured_header, parent, false);
            return new FooterViewHolder(layoutView);
        } else {
            View layoutView = context.getLayoutInflater().inflate(R.layout.item_food_order_featured_header, parent, false);
            return new HeaderViewHolder(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FoodOrderFeaturedItemViewHolder) {
            FoodOrderFeaturedItemViewHolder itemViewHolder = (FoodOrderFeaturedItemViewHolder) holder;


            // All four rows are reset before filling because a recycled holder may still show rows
            // from a larger combo. INVISIBLE keeps each row's space in the layout, unlike GONE.
            itemViewHolder.featured1.setVisibility(View.INVISIBLE);
            itemViewHolder.featured2.setVisibility(View.INVISIBLE);
            itemViewHolder.featured3.setVisibility(View.INVISIBLE);
            itemViewHolder.featured4.setVisibility(View.INVISIBLE);

            FeaturedCombo fc;
            // Subtract the headers that come before each group. Position 5 gives forOne index 4,
            // position 7 gives forTwo index 7-5-2 = 0, and position 12 gives forThree index
            // 12-5-4-3 = 0. Header positions never reach this branch, so the upper bounds need no
            // exclusion for them.
            if (position <= forOne.size())
                fc = forOne.get(position - 1);
            else if (position <= forOne.size() + forTwo.size() + 1)
                fc = forTwo.get(position - forOne.size() - 2);
            else
                fc = forThree.get(position - forOne.size() - forTwo.size() - 3);

            // Only the first four items get a row, so a combo with more items would show just
            // those four.
            for (int i = 0; i < fc.foodItems.length; i++) {
                if (i == 0) {
                    itemViewHolder.featured1.setVisibility(View.VISIBLE);
                    itemViewHolder.featured1.setText("\u2022 " + fc.foodItems[i].name);
                } else if (i == 1) {
                    itemViewHolder.featured2.setVisibility(View.VISIBLE);
                    itemViewHolder.featured2.setText("\u2022 " + fc.foodItems[i].name);
                } else if (i == 2) {
                    itemViewHolder.featured3.setVisibility(View.VISIBLE);
                    itemViewHolder.featured3.setText("\u2022 " + fc.foodItems[i].name);
                } else if (i == 3) {
                    itemViewHolder.featured4.setVisibility(View.VISIBLE);
                    itemViewHolder.featured4.setText("\u2022 " + fc.foodItems[i].name);
                }
            }

            // An empty title hides the title view with GONE so it takes no space in the row.
            if (fc.title.length() > 0) {
                itemViewHolder.featuredTitle.setVisibility(View.VISIBLE);
                itemViewHolder.featuredTitle.setText(fc.title);
            } else
                itemViewHolder.featuredTitle.setVisibility(View.GONE);

            // The price is formatted to two decimals with the device locale, so the decimal
            // separator can differ by region.
            itemViewHolder.featuredPrice.setText(String.format(Locale.getDefault(), "%.2f", fc.totalPrice()));

            // The listener captures this combo, so each tap adds the combo bound at that time.
            // Rebinding the holder replaces the listener with one for the new combo.
            final FeaturedCombo finalFc = fc;
            itemViewHolder.featuredOrder.setOnClickListener(view -> {
                // Each item is wrapped in a new FoodItem built from the combo's item before it is
                // added. The whole order is sorted once after all additions, not after each one.
                for (int i = 0; i < finalFc.foodItems.length; i++)
                    Global.CurrentFoodOrder.addOrder(new FoodItem(finalFc.foodItems[i], false));
                Global.CurrentFoodOrder.Sort();

                // The activity must contain a view with id snackbarlocation, or the lookup fails
                // when the button is tapped. The count is the combo's full item count.
                Snackbar snackbar = Snackbar.make(context.findViewById(R.id.snackbarlocation), finalFc.foodItems.length + " items added to order.", Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
                snackbar.show();
                // Called last, after all items have been added and the order sorted.
                ReloadListener.callOrderItemAddedReloadListener();
            });

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Only header holders reach this branch, so any position other than the first two
            // headers is the third one.
            if (position == 0)
                headerHolder.txtName.setText(context.getString(R.string.foreone));
            else if (position == forOne.size() + 1)
                headerHolder.txtName.setText(context.getString(R.string.fortwo));
            else
                headerHolder.txtName.setText(context.getString(R.string.forthree));
        } else {
            // Only the footer holder remains here, and it always gets the same text.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.txtName.setText(context.getString(R.string.formore));
        }
    }

    /**
     * Holds the four bullet rows, the optional title, the price text and the order button of one
     * combo row.
     */
    private class FoodOrderFeaturedItemViewHolder extends RecyclerView.ViewHolder {
        private TextView featured1, featured2, featured3, featured4, featuredTitle, featuredPrice;
        private ImageButton featuredOrder;

        private FoodOrderFeaturedItemViewHolder(View itemView) {
            super(itemView);
            featured1 = itemView.findViewById(R.id.featured1);
            featured2 = itemView.findViewById(R.id.featured2);
            featured3 = itemView.findViewById(R.id.featured3);
            featured4 = itemView.findViewById(R.id.featured4);
            featuredTitle = itemView.findViewById(R.id.featuredTitle);
            featuredPrice = itemView.findViewById(R.id.featuredPrice);
            featuredOrder = itemView.findViewById(R.id.featuredOrder);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;
        public View View;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            View = itemView;
            // Headers and the footer both take their text view from id text in the shared header
            // layout.
            txtName = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Same shape as HeaderViewHolder. A separate class lets onBindViewHolder tell the footer apart
     * with instanceof.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public View View;
        private final TextView txtName;

        private FooterViewHolder(View itemView) {
            super(itemView);
            View = itemView;
            txtName = itemView.findViewById(R.id.text);
        }
    }
}
