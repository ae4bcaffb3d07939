/*
 * Builds the preview as a plain alert dialog. An ImageView made in code shows the drawable whose
 * id is in the arguments, and the name argument is the title. OK has no listener, so it only
 * closes the dialog.
 */
package com.elnotra.chinagarden.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows one dish photo under its name. Arguments must hold "imageID" and "imageName".
 */
public class FoodPreviewDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        // Lets the view size itself to the photo's proportions.
        image.setAdjustViewBounds(true);
        image.setImageResource(getArguments().getInt("imageID"));

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("imageName"))
                .setView(image)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
