/*
 * Full-screen credits panel that opens with a reveal effect from the point the user touched.
 * ShowScreen builds a fresh ScaleButtonItemView inside a new container added to rootParrent,
 * places it at the touch point and runs StartEntryAnim. That animation tints the button from white
 * to officialColor, scales it from nothing to 100 times its size about its centre, then fades it
 * out, revealing the scroll content. HideScreen removes the button and container, drops the
 * animation listeners and reports viewHidden. entryAnimInProgress, set by ShowScreen and cleared
 * by HideScreen, gates what the animation end listeners do.
 */
package com.custom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenredex.EntryData;
import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class CreditsScreenAboutSection extends RelativeLayout {

    View scroolView;
    RelativeLayout rootParrent;
    Context context;
    ScaleButtonItemView scaleButtonItemView;
    RelativeLayout parrent;
    AnimationInterface animationInterface = null;
    /**
     * True from ShowScreen until HideScreen; both animation end listeners check it before calling
     * back or touching the button.
     */
    boolean entryAnimInProgress = false;

    public interface AnimationInterface{
        public void viewHidden();
        public void scaleButtonScaledToTop();

    }
    public void setAnimationInterface(AnimationInterface animationInterface){
        this.animationInterface = animationInterface;
    }
    /**
     * Touch point from the latest ShowScreen call, kept in fields so the ViewCreated callback can
     * centre on it later.
     */
    private int lastTouchUpXCoordinate = 0;
    private int lastTouchUpYCoordinate = 0;
    public CreditsScreenAboutSection(Context context) {

        super(context);
        this.context = context;


        init();
    }

    public CreditsScreenAboutSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public CreditsScreenAboutSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View layout = View.inflate(context, R.layout.credits_screen_about_section,this);
        scroolView = layout.findViewById(R.id.content_scrool_view);
        rootParrent = layout.findViewById(R.id.credits_view_parrent);
        TextView creditsView = findViewById(R.id.credits);
        // CREDITS_TEXT is parsed as HTML, and LinkMovementMethod makes its links respond to taps
        // instead of staying plain styled text.
        creditsView.setText(Html.fromHtml(EntryData.CREDITS_TEXT));
        creditsView.setMovementMethod(LinkMovementMethod.getInstance());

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
        // Content stays hidden during the reveal; the scale or fade end listener makes it visible
        // again.
        scroolView.setVisibility(View.INVISIBLE);

        // Each call builds a new button and container, while HideScreen removes only the latest
        // pair, so calls need to alternate with HideScreen.
        scaleButtonItemView = new ScaleButtonItemView(context);

        scaleButtonItemView.setViewCreatedInterface(new ScaleButtonItemView.ViewCreatedInterface() {
            @Override
            public void ViewCreated(int measuredWidth2, int measuredHeight2) {

                Log.i("touch_event", "prosao kroz callback");
                // Recentres the container on the touch point using the button's measured size: a
                // touch at (300, 500) with an 80x60 button puts the container at (260, 470).
                parrent.setX(CreditsScreenAboutSection.this.lastTouchUpXCoordinate - ((float) measuredWidth2/2));
                parrent.setY(CreditsScreenAboutSection.this.lastTouchUpYCoordinate - ((float) measuredHeight2/2));

                CreditsScreenAboutSection.this.setVisibility(VISIBLE);
                // Restarts the sequence with the final position; StartEntryAnim clears any
                // animation already on the button.
                StartEntryAnim();

            }
        });
        scaleButtonItemView.clearAnimation();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        parrent = new RelativeLayout(context);

        parrent.setLayoutParams(params);
        parrent.addView(scaleButtonItemView);
        // Clipping is off on both containers so the button, scaled up to 100 times, can draw past
        // their bounds.
        parrent.setClipChildren(false);
        rootParrent.setClipChildren(false);
        rootParrent.addView(parrent);

        // Provisional placement at the raw touch point, used until ViewCreated shifts it by half
        // the button's size.
        parrent.setX(lastTouchUpXCoordinate);
        parrent.setY(lastTouchUpYCoordinate);

        setVisibility(VISIBLE);

        StartEntryAnim();
        Log.i("touch_event","detektovan klik");

    }

    /**
     * Needs a prior ShowScreen, since it dereferences scaleButtonItemView and parrent built there.
     * Clearing the flag first stops a late scale end from showing content or calling
     * scaleButtonScaledToTop.
     */
    public void HideScreen() {
        entryAnimInProgress = false;

        scaleButtonItemView.setVisibility(View.INVISIBLE);
        scaleButtonItemView.setScaleX(0);
        scaleButtonItemView.setScaleY(0);

        scaleButtonItemView.invalidate();
        if (scaleButtonItemView != null) {
            ViewGroup imageParent = (ViewGroup) scaleButtonItemView.getParent();
            // Detaching the button and its container leaves rootParrent ready for the next
            // ShowScreen.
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

        // Listeners are cleared before the animations are dropped, so a pending end callback
        // cannot act on the hidden views.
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

            // ArgbEvaluator blends each channel between the two colours; with MULTIPLY, white
            // leaves the drawable unchanged and the end value tints it fully.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(500);
            colorAnimation.setInterpolator(new AccelerateInterpolator());
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    scaleButtonItemView.returnImageView().getDrawable().setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);

                }

            });

            // ValueAnimator keeps only the last interpolator set, so the tint runs linearly over
            // 500 ms.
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
        // The scale starts 250 ms in and lasts 700 ms, ending 950 ms after the set starts.
        scaleAnimEntry.setDuration(700);
        scaleAnimEntry.setStartOffset(250);
        scaleAnimEntry.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Skipped once HideScreen has run, so a hidden panel neither reports
                // scaleButtonScaledToTop nor shows content again.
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
        // The fade waits for the scale: 700 + 250 puts its start at 950 ms, so it ends at 1650 ms.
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
                // Shown whatever entryAnimInProgress holds, as a second route to the content after
                // the scale listener.
                scroolView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Both animations run in one set on the button and are sequenced by their start offsets,
        // not by chained listeners.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimEntry);
        animationSet.addAnimation(alphaAnimExit);

        scaleButtonItemView.clearAnimation();
        scaleButtonItemView.setAnimation(animationSet);
        animationSet.start();

    }
}
