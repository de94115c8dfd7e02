/*
 * A list row for one ringtone. It inflates the ringone_item layout into itself and looks up its
 * child views once. Its setters then push text, progress, background and active state into those
 * children. Every constructor inflates before it calls initialize, so the cached fields are filled
 * before any setter can be reached.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class SingleSoundRingtoneView extends RelativeLayout {

    private Context context;
    private TextView textViewDurration;
    private TextView textViewRingtoneNumber;
    private CustomProgressBar customProgressBar;
    private TextView textViewRingtoneName;
    public ImageView ringtoneItemNumberBg_Normal;
    public ImageView ringtoneItemNumberBg_Active;
    public ImageView stopIconImg;
    public ImageView RTsongActiveBackground;

    private View contentWrapper;

    /**
     * Hides the number backgrounds, the number text and the stop icon first, so each branch only
     * turns on its own set. Active shows the active number background, the active row background
     * and the stop icon, and leaves the number text hidden. Inactive shows the normal background
     * and the number text, and hides the active row background. The row background is not part of
     * the reset, so both branches set it explicitly.
     */
    public void setActivestateImage(boolean bActive)
    {
        ringtoneItemNumberBg_Active.setVisibility(View.INVISIBLE);
        ringtoneItemNumberBg_Normal.setVisibility(View.INVISIBLE);
        textViewRingtoneNumber.setVisibility(View.INVISIBLE);
        stopIconImg.setVisibility(View.INVISIBLE);
        if (bActive)
        {
            ringtoneItemNumberBg_Active.setVisibility(View.VISIBLE);
            RTsongActiveBackground.setVisibility(View.VISIBLE);
            stopIconImg.setVisibility(View.VISIBLE);
        }
        else
        {
            ringtoneItemNumberBg_Normal.setVisibility(View.VISIBLE);
            RTsongActiveBackground.setVisibility(View.INVISIBLE);
            textViewRingtoneNumber.setVisibility(View.VISIBLE);
        }
    }
    public void setTextViewDurration(String  txtDurration)
    {
      textViewDurration.setText(txtDurration);
    }
    public void setTextViewRingtoneName(String txtRingtoneName)
    {
      textViewRingtoneName.setText(txtRingtoneName);
    }
    /**
     * No range check happens here; the value goes to the custom progress bar unchanged.
     */
    public void setCustomProgressBar(float progressVal)
    {
         customProgressBar.setCurrentProgress(progressVal);
    }
    /**
     * Takes a drawable resource id and applies it to the inner content wrapper, not to this layout
     * itself.
     */
    public void setContentWrapperBackground(int backgroundRID)
    {
        contentWrapper.setBackgroundResource(backgroundRID);
    }
    public void setTextViewRingtoneNumber(String songNumberVal)
    {
        textViewRingtoneNumber.setText(songNumberVal);
    }
    /**
     * Each constructor inflates the row layout into this view before initialize, because
     * initialize finds children by id and would get null fields without them.
     */
    public SingleSoundRingtoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.ringone_item, this);
        initialize(context);
    }

    public SingleSoundRingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ringone_item, this);
        initialize(context);
    }

    public SingleSoundRingtoneView(Context context) {
        super(context);
        inflate(context, R.layout.ringone_item, this);
        initialize(context);
    }

    /**
     * Looks up the child views and tints the active row background and the active number
     * background by multiplying them with the active item colour from the application context.
     * Both images must already have a drawable in the layout, since getDrawable() is dereferenced
     * directly.
     */
    void initialize(Context context) {
        ringtoneItemNumberBg_Normal = findViewById(R.id.ringtoneItemNumberBg_Normal);
        ringtoneItemNumberBg_Active = findViewById(R.id.ringtoneItemNumberBg_Active);
        textViewDurration = findViewById(R.id.durration);
        textViewRingtoneName = findViewById(R.id.content);
        textViewRingtoneNumber = findViewById(R.id.songNumber);
        stopIconImg = findViewById(R.id.stop_sign_img);
        customProgressBar = findViewById(R.id.customProgressBar);
        RTsongActiveBackground = findViewById(R.id.RTsongActiveBackground);
        RTsongActiveBackground.getDrawable().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.songItemActiveColor), PorterDuff.Mode.MULTIPLY);
        contentWrapper = findViewById(R.id.content_wrapper);
        ringtoneItemNumberBg_Active.getDrawable().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.songItemActiveColor), PorterDuff.Mode.MULTIPLY);
        this.context = context;

    }
}
