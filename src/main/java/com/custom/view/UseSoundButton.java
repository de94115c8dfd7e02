/*
 * A compound button that draws a shadow, an icon background, an icon, an image and a label from
 * the use_sound_button layout, and flashes a tap highlight before notifying a registered callback.
 * Only the two-argument constructor reads the styled attributes. It fills the drawable and label
 * fields, and init then applies whichever were given and tints the shadow, the icon background and
 * the icon with the official colour. A click on the image plays a highlight that widens from the
 * centre and then fades. The highlight uses an overlay image that gets its tinted drawable only
 * when an image attribute was set.
 */
package com.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class UseSoundButton  extends RelativeLayout {
    /**
     * Empty unless the label attribute is supplied; init always sets this text.
     */
    private String  buttonLabel = "";

    /**
     * Drawables read from attributes. A null value leaves the layout's own drawable in place.
     */
    private Drawable buttonImageRID=null;
    private Drawable buttonShadowRID=null;
    private Drawable buttonIconBackgroundRID=null;
    private Drawable buttonIconRID=null;

    /**
     * This field also gates the click: with no callback set, taps neither animate nor call back.
     */
    private ClickButtonCallback clickCallBack=null;
    ImageView buttonImageAnim=null;
    Animation animationScale=null;
    Animation alphaAnim= null;
    /**
     * Both values are in milliseconds. The fade is offset by the scale duration, so one tap
     * highlight lasts 200 + 500 = 700 ms.
     */
    int scaleAnimdurration=200;
    int alphaAnimDurration=500;

    Context context;



    public interface ClickButtonCallback {
        void ButtonClicked();
    }

    public void setButtonClickCallBack(ClickButtonCallback  callBack)
    {
        this.clickCallBack = callBack;
    }

    public UseSoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    public UseSoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index: 0 icon, 1 icon background, 2 image, 3 label, 4 shadow.
        // Each read has its own try, so a failure leaves only that field at its default. A missing
        // label makes getText return null and toString throw; the exception is caught and the
        // label stays empty.
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.UseSoundButton);
        try {
            buttonLabel = a.getText(3).toString();
        }
        catch (Exception e){}

        try {
            buttonIconBackgroundRID =  a.getDrawable(1);
        }
        catch (Exception e){}

        try {
            buttonImageRID =   a.getDrawable(2);
        }
        catch (Exception e){}

        try {
            buttonShadowRID = a.getDrawable(4);
        }
        catch (Exception e){}

        try {
            buttonIconRID = a.getDrawable(0);
        }
        catch (Exception e){}

        // Recycled before init, which only uses the fields already read.
        a.recycle();
        init();
    }

    public UseSoundButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = inflate(context, R.layout.use_sound_button, this);
        TextView button_label = view.findViewById(R.id.button_label);
        ImageView button_image = view.findViewById(R.id.button_image);
        buttonImageAnim = view.findViewById(R.id.button_image_anim);
        ImageView button_shadow = view.findViewById(R.id.button_shadow);
        ImageView button_iconBackground = view.findViewById(R.id.button_icon_background);
        ImageView button_icon = view.findViewById(R.id.button_icon);
        if (buttonShadowRID != null)
            button_shadow.setImageDrawable(buttonShadowRID);
        if (buttonIconBackgroundRID != null)
            button_iconBackground.setImageDrawable(buttonIconBackgroundRID);
        // Tinting happens even when no attribute replaced these images, so the layout must give
        // both images a drawable; otherwise getDrawable() returns null here.
        button_shadow.getDrawable().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        button_iconBackground.getDrawable().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        button_label.setText(buttonLabel);
        // The overlay stays hidden until a tap animation starts.
        buttonImageAnim.setVisibility(View.INVISIBLE);
        if (buttonImageRID != null) {
            button_image.setImageDrawable(buttonImageRID);
            // mutate gives this overlay its own drawable state, so the tap colour filter does not
            // change other users of the same white drawable.
            Drawable whiteDrawable = ContextCompat.getDrawable(AppClass.appContext, R.drawable.rt_options_btn_white).mutate();
            whiteDrawable.setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.buttonTap), PorterDuff.Mode.MULTIPLY);
            buttonImageAnim.setImageDrawable(whiteDrawable);
        }

        if (buttonIconRID != null) {
            button_icon.setImageDrawable(buttonIconRID);
            button_icon.getDrawable().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        }

        // Only the image takes clicks, and the highlight is started before the callback runs.
        button_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    playAnimOnClick();
                    clickCallBack.ButtonClicked();
                }

            }
        });

    }

    void playAnimOnClick()
    {

        // Detaching the old listeners stops a previous tap's fade end from hiding the overlay
        // while the new highlight is playing.
        if (animationScale != null)
            animationScale.setAnimationListener(null);
        if (alphaAnim != null)
            alphaAnim.setAnimationListener(null);

        buttonImageAnim.setVisibility(View.INVISIBLE);
        buttonImageAnim.clearAnimation();
        buttonImageAnim.invalidate();

        // Scales only horizontally, from 0 to full width around the centre, with the height fixed
        // at 1. fillAfter keeps the overlay at full width afterwards.
        animationScale = new ScaleAnimation(0.0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationScale.setInterpolator(new DecelerateInterpolator(1.0f));
        animationScale.setDuration(scaleAnimdurration);
        animationScale.setFillAfter(true);
        animationScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The overlay appears only when the scale actually starts.
                buttonImageAnim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaAnim = new AlphaAnimation(1f, 0);
        alphaAnim .setDuration(alphaAnimDurration);
        // Starts after the 200 ms scale, so the highlight first widens and then fades from 1 to 0
        // over 500 ms.
        alphaAnim.setStartOffset(scaleAnimdurration);
        alphaAnim.setInterpolator(new DecelerateInterpolator(1.5f));
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets the overlay so the next tap starts hidden and with no animation attached;
                // any exception here is ignored.
                try {
                    buttonImageAnim.setVisibility(View.INVISIBLE);
                    buttonImageAnim.clearAnimation();
                    buttonImageAnim.invalidate();
                }
                catch (Exception e){}
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both animations run on the overlay in one set, and the alpha start offset is what puts
        // them in sequence.
        AnimationSet gapAnimationSet = new AnimationSet(true);
        gapAnimationSet.addAnimation(animationScale);
        gapAnimationSet.addAnimation(alphaAnim);
        buttonImageAnim.clearAnimation();
        buttonImageAnim.setAnimation(gapAnimationSet);
        gapAnimationSet.start();

    }

}
