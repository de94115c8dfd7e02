/*
 * Shows a translucent full-screen guide for the app's widget. Both coliderDialog and
 * widgetDialogCancelButton close it through dismissAllowingStateLoss, and no other action is
 * offered.
 */
package com.custom.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.helper.util.Utils;
import com.dalridex.classes.R;

public class DialogUseWidget extends DialogFragment {


    Button coliderDialog;
    TextView widgetDialogCancelButton;
    public DialogUseWidget() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * The title is stored in the fragment's arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static DialogUseWidget newInstance(String title) {
        DialogUseWidget frag = new DialogUseWidget();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_widget_dialog, container);

        coliderDialog = view.findViewById(R.id.colider_dialog);
        coliderDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });

        widgetDialogCancelButton = view.findViewById(R.id.widget_dialog_cancel_button);
        widgetDialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });

        // Runs after inflation, so whatever Utils.fixAppNameOccurencies does to the guide view
        // acts on the text loaded from the layout.
        Utils.fixAppNameOccurencies(view.findViewById(R.id.widgetGuide));

        return view;
    }

    public void CloseDialog() {

        // Allowing state loss means a close click after the host has saved its state does not
        // throw.
        dismissAllowingStateLoss();


    }
}
