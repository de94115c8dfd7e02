package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalridex.classes.R;

/**
 * The single-sound screen's six set-as buttons with the divider between the two groups.
 */
public class UseSoundElement extends RelativeLayout {

    public UseSoundElement(Context context) {
        super(context);
        // Both constructors inflate the same layout, so the view works when built in code or from
        // XML.
        View.inflate(context, R.layout.use_sound_element, this);
    }

    public UseSoundElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.use_sound_element, this);
    }
}
