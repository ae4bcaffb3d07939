/*
 * Shows five fixed dish photos with captions in a RecyclerView. Tapping a photo fades it in from
 * half opacity and opens FoodPreviewDialog with that photo's drawable id and caption. Images and
 * names are kept in two parallel lists filled in the constructor, and both are always read at the
 * same position.
 */
package com.elnotra.chinagarden.adapters;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.dialogs.FoodPreviewDialog;

import java.util.ArrayList;

public class RestaurantFoodPhotoRecycler extends RecyclerView.Adapter {

    private FragmentActivity context;
    /**
     * Parallel to imageName: each index belongs to one dish in both lists, so entries must be
     * added to the two lists together.
     */
    private ArrayList<Integer> imageResources;
    private ArrayList<String> imageName;

    public RestaurantFoodPhotoRecycler(FragmentActivity context)
    {
        this.context = context;

        imageResources = new ArrayList<Integer>();
        imageName = new ArrayList<String>();

        imageResources.add(R.drawable.dish1);
        imageName.add("Special Lo Mein Combo");

        imageResources.add(R.drawable.dish2);
        imageName.add("General Tso Chicken Combo");

        imageResources.add(R.drawable.dish3);
        imageName.add("Shrimp w. Broccoli Combo");

        imageResources.add(R.drawable.dish4);
        imageName.add("Cashew Chicken Combo");

        imageResources.add(R.drawable.dish5);
        imageName.add("Chicken w. Garlic Sauce");
    }

    @Override
    public int getItemCount() {
        // The count comes from imageResources alone, so imageName must be at least as long.
        return imageResources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters on the item's root in the XML are not
        // applied.
        View view = context.getLayoutInflater().inflate(R.layout.item_grid_food_photo, null);
        return new CategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryItemViewHolder viewHolder = (CategoryItemViewHolder) holder;
        viewHolder.CategoryImage.setImageResource(imageResources.get(position));

        // Setup on click
        viewHolder.itemView.setOnClickListener((v) -> {
            // Alpha runs from 0.5 to 1.0 over 1500 ms, so the tapped tile fades back in while the
            // dialog opens.
            Animation animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setDuration(1500);
            v.startAnimation(animation);

            FoodPreviewDialog dialog = new FoodPreviewDialog();

            Bundle arguments = new Bundle();
            // imageID is the drawable resource id and imageName is the caption, both taken from
            // the same index.
            arguments.putInt("imageID", imageResources.get(position));
            arguments.putString("imageName", imageName.get(position));

            dialog.setArguments(arguments);
            dialog.show(context.getSupportFragmentManager(), "Preview");
        });

        viewHolder.CategoryName.setText(imageName.get(position));
    }

    /**
     * Caches the photo and caption views of one grid tile.
     */
    private class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView CategoryImage;
        private TextView CategoryName;

        private CategoryItemViewHolder(View itemView) {
            super(itemView);
            CategoryImage = itemView.findViewById(R.id.itemImage);
            CategoryName = itemView.findViewById(R.id.itemName);
        }
    }
}
