/*
 * Full-screen help panel that reveals itself from the point the user touched. ShowScreen builds a
 * fresh ScaleButtonItemView inside a new container added to rootParrent, places it at the touch
 * point and runs StartEntryAnim. That animation tints the button from white to officialColor,
 * scales it from nothing to 100 times its size about its centre, then fades it out, and the scroll
 * content appears along the way. HideScreen removes the button and container, clears the animation
 * listeners and reports viewHidden. entryAnimInProgress, true only between ShowScreen and
 * HideScreen, gates the end listeners.
 */
package com.custom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.helper.util.Utils;
import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class HelpScreenAboutSection extends RelativeLayout {

    View scroolView;
    RelativeLayout rootParrent;
    Context context;
    ScaleButtonItemView scaleButtonItemView;
    RelativeLayout parrent;
    AnimationInterface animationInterface = null;
    /**
     * Set by ShowScreen and cleared by HideScreen; the scale and fade end listeners check it
     * before calling back or hiding the button.
     */
    boolean entryAnimInProgress = false;

    public interface AnimationInterface{
        void viewHidden();
        void scaleButtonScaledToTop();

    }
    public void setAnimationInterface(AnimationInterface animationInterface){
        this.animationInterface = animationInterface;
    }
    /**
     * Stored touch point, read later by the ViewCreated callback to centre the container.
     */
    private int lastTouchUpXCoordinate = 0;
    private int lastTouchUpYCoordinate = 0;
    public HelpScreenAboutSection(Context context) {

        super(context);
        this.context = context;


        init();
    }

    public HelpScreenAboutSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public HelpScreenAboutSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View layout = View.inflate(context, R.layout.help_screen_about_section,this);
        scroolView = layout.findViewById(R.id.content_scrool_view);
        rootParrent = layout.findViewById(R.id.help_view_parrent);

        // The widget text is passed to Utils.fixAppNameOccurencies once, right after the layout is
        // inflated.
        Utils.fixAppNameOccurencies(findViewById(R.id.widget_txt));
        // Consumes clicks so they don't reach views underneath
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    AlphaAnimation alphaAnimExit;
    Animation scaleAnimEntry;
    public void ShowScreen(int lastTouchUpXCoordinate, int lastTouchUpYCoordinate) {
        this.lastTouchUpXCoordinate = lastTouchUpXCoordinate;
        this.lastTouchUpYCoordinate = lastTouchUpYCoordinate;

        entryAnimInProgress = true;
        // Hidden during the reveal; the scale or fade end listener makes it visible again.
        scroolView.setVisibility(View.INVISIBLE);

        // A new button and container are made on every call, and HideScreen removes only the most
        // recent pair, so each ShowScreen needs a matching HideScreen.
        scaleButtonItemView = new ScaleButtonItemView(context);

        scaleButtonItemView.setViewCreatedInterface(new ScaleButtonItemView.ViewCreatedInterface() {
            @Override
            public void ViewCreated(int measuredWidth2, int measuredHeight2) {

                Log.i("touch_event", "prosao kroz callback");
                // Centres the container on the touch point once the button's size is known: a
                // touch at (300, 500) with an 80x60 button gives (260, 470).
                parrent.setX(HelpScreenAboutSection.this.lastTouchUpXCoordinate - ((float) measuredWidth2/2));
                parrent.setY(HelpScreenAboutSection.this.lastTouchUpYCoordinate - ((float) measuredHeight2/2));

                HelpScreenAboutSection.this.setVisibility(VISIBLE);
                // Runs the animation again at the final position; the earlier run is cleared from
                // the button first.
                StartEntryAnim();

            }
        });
        scaleButtonItemView.clearAnimation();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        parrent = new RelativeLayout(context);

        parrent.setLayoutParams(params);
        parrent.addView(scaleButtonItemView);
        // Both containers stop clipping so the button, scaled up to 100 times, is drawn beyond
        // their bounds.
        parrent.setClipChildren(false);
        rootParrent.setClipChildren(false);
        rootParrent.addView(parrent);

        // Temporary position at the raw touch point until ViewCreated offsets it by half the
        // button's size.
        parrent.setX(lastTouchUpXCoordinate);
        parrent.setY(lastTouchUpYCoordinate);

        setVisibility(VISIBLE);

        StartEntryAnim();
        Log.i("touch_event","detektovan klik");

    }

    /**
     * Relies on an earlier ShowScreen for scaleButtonItemView and parrent. The flag is cleared
     * first so a scale end arriving later neither shows content nor calls scaleButtonScaledToTop.
     */
    public void HideScreen() {
        entryAnimInProgress = false;

        scaleButtonItemView.setVisibility(View.INVISIBLE);
        scaleButtonItemView.setScaleX(0);
        scaleButtonItemView.setScaleY(0);

        scaleButtonItemView.invalidate();
        if (scaleButtonItemView != null) {
            ViewGroup imageParent = (ViewGroup) scaleButtonItemView.getParent();
            // Removing the button and container from the tree leaves rootParrent empty for the
            // next ShowScreen.
            imageParent.removeView(scaleButtonItemView);

        }

        parrent.setVisibility(View.INVISIBLE);
        parrent.setScaleX(0);
        parrent.setScaleY(0);

        parrent.invalidate();
        if (parrent != null) {
            ViewGroup imageParent = (ViewGroup) parrent.getParent();
            imageParent.removeView(parrent);

        }

        // Listeners are removed before the references are dropped, so no pending end callback acts
        // on the hidden views.
        if(alphaAnimExit!=null){
            alphaAnimExit.setAnimationListener(null);
            alphaAnimExit = null;
        }

        if(scaleAnimEntry!=null){
            scaleAnimEntry.setAnimationListener(null);
            scaleAnimEntry = null;
        }


        setVisibility(View.INVISIBLE);

        if (animationInterface != null) {
            animationInterface.viewHidden();
        }
    }

    private void StartEntryAnim() {



        scaleButtonItemView.clearAnimation();

            int colorFrom = ContextCompat.getColor(AppClass.appContext, R.color.white);
            int colorTo = ContextCompat.getColor(AppClass.appContext, R.color.officialColor);

            // ArgbEvaluator interpolates each channel; under MULTIPLY, white leaves the icon as
            // drawn and officialColor tints it fully by the end.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(500);
            colorAnimation.setInterpolator(new AccelerateInterpolator());
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    scaleButtonItemView.returnImageView().getDrawable().setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);

                }

            });

            // Only the last interpolator set on a ValueAnimator is used, so the 500 ms tint runs
            // linearly.
            colorAnimation.setInterpolator(new LinearInterpolator());
            colorAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    super.onAnimationEnd(animation);
                }
            });
            colorAnimation.start();


        scaleAnimEntry = new ScaleAnimation(
                0f, 100f, // Start and end values for the X axis scaling
                0f, 100f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        // The scale begins 250 ms after start and runs 700 ms, finishing at 950 ms.
        scaleAnimEntry.setDuration(700);
        scaleAnimEntry.setStartOffset(250);
        scaleAnimEntry.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Ignored after HideScreen, so a hidden panel neither reappears nor reports
                // scaleButtonScaledToTop.
                if (entryAnimInProgress) {
                    if (animationInterface != null) {
                        animationInterface.scaleButtonScaledToTop();
                    }

                    scroolView.setVisibility(View.VISIBLE); //View stretch animation finished.
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaAnimExit = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimExit.setDuration(700);
        // The fade starts when the scale ends, at 700 + 250 = 950 ms, and finishes at 1650 ms.
        alphaAnimExit.setStartOffset(scaleAnimEntry.getDuration() + scaleAnimEntry.getStartOffset());
        alphaAnimExit.setInterpolator(new LinearInterpolator());

        alphaAnimExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (entryAnimInProgress) {

                    if (scaleButtonItemView != null) {
                        scaleButtonItemView.setVisibility(INVISIBLE); //View fade and hide animation finished.
                    }
                }
                // Runs regardless of entryAnimInProgress, giving a second path to visible content
                // after the scale listener.
                scroolView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // The scale and fade share one set on the button; their start offsets order them, not
        // listeners.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimEntry);
        animationSet.addAnimation(alphaAnimExit);

        scaleButtonItemView.clearAnimation();
        scaleButtonItemView.setAnimation(animationSet);
        animationSet.start();

    }
}
