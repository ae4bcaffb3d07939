/*
 * Lists Global.rewardFoodItems as reward tiles, each with an image above its name and a select
 * button. The button is enabled only when the stored star count is at least Constant.FREE_REWARDS.
 * Pressing it adds a reward copy of the item to Global.CurrentFoodOrder, fires the reward reload
 * callback with the star count, and shows a snackbar in the activity's snackbarlocation layout.
 */
package com.elnotra.chinagarden.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.snackbar.Snackbar;

public class RewardsRecycler extends RecyclerView.Adapter {

    private Activity context;

    public RewardsRecycler(Activity context)
    {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return Global.rewardFoodItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = context.getLayoutInflater().inflate(R.layout.item_grid_rewards, null);
        return new RewardItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RewardItemViewHolder viewHolder = (RewardItemViewHolder) holder;
        // The item is fetched at bind time and captured by the click lambda, so a later click adds
        // this same object.
        final FoodItem item = Global.rewardFoodItems.get(position);

        // Enabled from 100 stars, the cost of one reward. The state changes only when the row is
        // bound again.
        if (Preferences.getInstance().getStars() >= Constant.FREE_REWARDS) {
            viewHolder.RewardsButton.setEnabled(true);
            viewHolder.RewardsButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.RewardsButton.setEnabled(false);
            viewHolder.RewardsButton.setTextColor(ContextCompat.getColor(context, R.color.lightestgray));
        }

        // Looked up in the hosting activity, not in the row, so the snackbar is anchored to a
        // screen-level layout; the lookup is repeated on every bind.
        final CoordinatorLayout layout = context.findViewById(R.id.snackbarlocation);
        // Bind on click event
        viewHolder.RewardsButton.setOnClickListener((v) -> {
            // Check if item is still there
            if (position < Global.rewardFoodItems.size()) {
                // The copy constructor is called with true here, while the summary adapter's copy
                // action passes false.
                Global.CurrentFoodOrder.addOrder(new FoodItem(item, true));
                // The star count is read after the item is added and passed on as an int.
                ReloadListener.callRewardReloadListener((int) Preferences.getInstance().getStars());

                Snackbar snackbar = Snackbar.make(layout, String.format("'%s' added to order.", item.name), Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
                snackbar.show();
            }
        });

        // The image id goes in the top slot, placing the picture above the name.
        viewHolder.RewardsName.setCompoundDrawablesWithIntrinsicBounds(0, item.ImageResourceID, 0, 0);
        viewHolder.RewardsName.setText(item.name);
    }

    /**
     * Caches the name label and select button of one reward tile.
     */
    private class RewardItemViewHolder extends RecyclerView.ViewHolder {
        private TextView RewardsName;
        private Button RewardsButton;

        private RewardItemViewHolder(View itemView) {
            super(itemView);
            RewardsName = itemView.findViewById(R.id.itemName);
            RewardsButton = itemView.findViewById(R.id.btnSelectReward);
        }
    }
}
