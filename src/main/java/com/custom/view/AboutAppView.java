/*
 * Inflates the about-menu layout into itself and wires its three buttons so that each click
 * reaches one optional callback, along with the enum value of the button pressed. Each click reads
 * the callback anew, so it can be set or replaced at any time after construction.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalridex.classes.R;

/**
 * The About section's menu: help, privacy policy and credits buttons. The touch_position_detector
 * on top sees each touch first and lets it through to the buttons.
 */
public class AboutAppView extends RelativeLayout {

    public enum ButtonType {
        helpButton,
        privacyButton,
        creditsButton
    }

    public interface OnClickInterface {
        void OnClick(ButtonType buttonType);
    }

    private OnClickInterface onClickInterface = null;

    public AboutAppView(Context context) {
        super(context);
        init(context);
    }

    public AboutAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnClickInterface(OnClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    /**
     * Both constructors go through here. Inflating must come before setButton, since findViewById
     * finds the buttons only once the layout is attached to this view.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.about_app_view, this);
        setButton(R.id.help_button, ButtonType.helpButton);
        setButton(R.id.privacy_button, ButtonType.privacyButton);
        setButton(R.id.credits_button, ButtonType.creditsButton);
    }

    private void setButton(int buttonId, final ButtonType buttonType) {
        findViewById(buttonId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setOnClickInterface, or after it is set to null, are
                // dropped.
                if (onClickInterface != null) {
                    onClickInterface.OnClick(buttonType);
                }
            }
        });
    }
}
