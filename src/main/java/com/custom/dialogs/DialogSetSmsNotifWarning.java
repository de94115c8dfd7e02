/*
 * Shows a translucent full-screen warning that names one installed app by its icon and label, with
 * a button that opens the default SMS app. newInstance stores the ApplicationInfo in a static
 * field. onCreateView binds the views, wires the buttons and checkbox, then calls SetUpDialog,
 * which fills the views from that field or closes the dialog when it is null. Every close goes
 * through dismissAllowingStateLoss, after which onDismiss notifies the optional DialogCallback.
 */
package com.custom.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.helper.util.Utils;
import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class DialogSetSmsNotifWarning extends DialogFragment {

    /**
     * Static, so every instance shares the value from the latest newInstance call.
     */
    public static ApplicationInfo appInfo;
    ImageView ikonaA;
    TextView imeA;
    TextView guideTextView;
    Button coliderDialog;
    private DialogCallback dialogCallback = null;

    public interface DialogCallback{
        void DialogDissmised();
    }

    /**
     * Reads ikonaA, imeA and guideTextView, so it must run after onCreateView has bound them.
     */
    public void SetUpDialog(){

        if(appInfo!=null) {
            Drawable d = AppClass.appContext.getPackageManager().getApplicationIcon(appInfo);
            ikonaA.setImageDrawable(d);

            String ime = (String) AppClass.appContext.getPackageManager().getApplicationLabel(appInfo);
            imeA.setText(ime);


            // Replaces the literal "(APP NAME)" in the guide string with the app label; if the
            // string lacks that text, it is shown unchanged.
            String guideText = getResources().getString(R.string.set_sms_guide).replace("(APP NAME)",ime);
            guideTextView.setText(guideText);
        }else{
            // With no app to describe, the dialog dismisses itself instead of showing empty views.
            CloseDialog();
        }
    }

    public DialogSetSmsNotifWarning() {
        // No frame plus a translucent, title-less theme leaves only the inflated layout drawn over
        // the screen behind.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public void SetCallback(DialogCallback dialogCallback){
        this.dialogCallback = dialogCallback;
    }

    public static DialogSetSmsNotifWarning newInstance(ApplicationInfo appInfoa) {
        DialogSetSmsNotifWarning frag = new DialogSetSmsNotifWarning();
        // The app goes to the static field, not into the Bundle, so it is not among the fragment's
        // saved arguments.
        appInfo = appInfoa;
        Bundle args = new Bundle();
        args.putString("title", "whatever");
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires on every dismiss path: either close button, the back key, or a touch outside the
        // dialog. The parent removes the fragment.
        super.onDismiss(dialog);
        if(dialogCallback!=null)
            dialogCallback.DialogDissmised();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_sms_notif_warning_dialog, container);

        ikonaA = view.findViewById(R.id.ikonaAplikacije);
        imeA = view.findViewById(R.id.imeAplikacije);
        guideTextView = view.findViewById(R.id.widgetGuide);

        coliderDialog = view.findViewById(R.id.colider_dialog);
        coliderDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               CloseDialog();
            }
        });

        CheckBox notifCheckBox = view.findViewById(R.id.notif_check_box);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppClass.appContext);
        notifCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored notif_disabled flag mirrors the box: checked writes true and
                // unchecked writes false, each applied asynchronously.
                if(isChecked){
                    sp.edit().putBoolean("notif_disabled",true).apply();

                }else{
                    sp.edit().putBoolean("notif_disabled",false).apply();
                }
            }
        });

        Button gotItButton = view.findViewById(R.id.notif_dijalog_ok_button);

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        gotItButton.setText(gotItButton.getText().toString().toUpperCase());

        Button takeMeToSettingsButton = view.findViewById(R.id.notif_dijalog_take_me);
        takeMeToSettingsButton.setText(takeMeToSettingsButton.getText().toString().toUpperCase());
        takeMeToSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startSoundSettingsIntent();

            }
        });
        // Runs last, after every view field is bound, because SetUpDialog writes into ikonaA, imeA
        // and guideTextView.
        SetUpDialog();

        return view;
    }

    public void CloseDialog() {

        // Allowing state loss keeps this from throwing once the host has saved its state;
        // onDismiss then runs the callback.
        dismissAllowingStateLoss();


    }


    /**
     * Launches whatever package Utils reports as the default SMS app. A null package does nothing,
     * and any exception from the lookup or from startActivity is caught and ignored, leaving the
     * dialog open.
     */
    public void startSoundSettingsIntent(){
        try {

            String defaultSmsPackage = Utils.GetDefaultSmsPackage(AppClass.appContext);

            if(defaultSmsPackage!=null){

                Intent defIntent = AppClass.appContext.getPackageManager().getLaunchIntentForPackage(defaultSmsPackage);

                startActivity(defIntent);

            }

        }catch ( Exception e){

        }
    }
}
