/*
 * Lets the user edit the special instruction of one item in Global.CurrentFoodOrder. The caller's
 * arguments supply the starting text under specialInstruction and the item's position under
 * foodItemIndex. After the dialog is recreated, text saved in onSaveInstanceState replaces that
 * starting text. onStart fills the field once and sends both the Ok button and the keyboard's done
 * action to Add, which writes the text into the item, triggers the order summary reload and
 * dismisses the dialog.
 */
package com.elnotra.chinagarden.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;

public class InstructionDialog extends DialogFragment {
    private String specialInstruction;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // getArguments must be non-null; a missing key yields null, which leaves the field empty.
        specialInstruction = getArguments().getString("specialInstruction");
        if(savedInstanceState!=null)
            specialInstruction=savedInstanceState.getString("specialInstruction",specialInstruction);
        View dialogView = inflater.inflate(R.layout.dialog_instruction, null);
        // Ok gets no listener here, because onStart replaces its click handling once the dialog's
        // buttons exist.
        builder.setView(dialogView).setTitle("Special Instructions").setPositiveButton("Ok", null).setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        //Show the soft keyboard when the dialog opens
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves what is currently typed, so a recreated dialog starts from it instead of the
        // original argument.
        outState.putString("specialInstruction",((TextView) getDialog()
                .findViewById(R.id.addInstruction))
                .getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart(){
        super.onStart();

        EditText editTextView= getDialog().findViewById(R.id.addInstruction);
        editTextView.setOnEditorActionListener(HandleEditorAction());
        editTextView.requestFocus();
        // A null or empty instruction leaves the field unchanged. It is set once, so a later
        // onStart keeps what the user has typed since.
        if(specialInstruction!=null && !specialInstruction.isEmpty()) {
            editTextView.setText(specialInstruction);
            specialInstruction = null;
        }

        if(getDialog()!=null){
            AlertDialog d=(AlertDialog)getDialog();
            Button button=d.getButton(AlertDialog.BUTTON_POSITIVE);
            // With this handler in place, Ok runs Add rather than the builder's default dismissal.
            button.setOnClickListener(view -> InstructionDialog.this.Add());
        }
    }

    private TextView.OnEditorActionListener HandleEditorAction(){
        return (v, actionId, event) -> {
            if(actionId== EditorInfo.IME_ACTION_DONE){
                Add();
                return true;
            }
            return false;
        };
    }

    public void Add(){
        // A missing foodItemIndex reads as 0, and the index must be within the order list or get
        // throws.
        int foodItemIndex=getArguments().getInt("foodItemIndex");
        Global.CurrentFoodOrder.order.get(foodItemIndex).specialInstruction=((TextView)getDialog().findViewById(R.id.addInstruction)).getText().toString();
        ReloadListener.callOrderSummaryReloadListener();
        this.dismiss();
    }
}
