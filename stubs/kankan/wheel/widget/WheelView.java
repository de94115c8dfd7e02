// Stand-in for the kankan wheel widget: a small working wheel. It draws the adapter's items around
// the current one, scrolls by drag and fling, settles on an item and tells its scrolling listeners
// when scrolling starts and finishes.
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final float FLING_SECONDS = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private boolean cyclic = false;
    private int currentItem = 0;
    /** Pixels the wheel is dragged away from currentItem; positive moves towards earlier items. */
    private float offset = 0;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Only an ArrayWheelAdapter is accepted here, where the kankan wheel takes any
     * WheelViewAdapter; its text colour is read once, so a later setTextColor shows only after the
     * adapter is set again.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        paint.setColor(adapter.getTextColor());
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An out-of-range index on a non-cyclic wheel is clamped to the nearest end here, whereas the
     * kankan wheel ignores it. No changing listeners are told either, since this wheel has none.
     */
    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        offset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) return 0;
        if (cyclic) return ((index % count) + count) % count;
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int shift = Math.round(offset / h);
        float rest = offset - shift * h;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem - shift + i;
            if (!cyclic && (index < 0 || index >= count)) continue;
            float y = centerY + i * h + rest;
            paint.setAlpha(Math.max(60, 255 - (int) (Math.abs(y - centerY) / h * 70)));
            canvas.drawText(adapter.getItemText(normalize(index)).toString(), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setAlpha(255);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.removeAllListeners();
                    settleAnimator.cancel();
                } else {
                    for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float projected = offset + velocityTracker.getYVelocity() * FLING_SECONDS;
                velocityTracker.recycle();
                velocityTracker = null;
                settle(normalize(currentItem - Math.round(projected / itemHeight())));
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Scrolls to the target item, makes it current and tells the listeners that scrolling finished. */
    private void settle(final int target) {
        float targetOffset = (currentItem - target) * itemHeight();
        settleAnimator = ValueAnimator.ofFloat(offset, targetOffset);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                setCurrentItem(target);
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(WheelView.this);
            }
        });
        settleAnimator.start();
    }
}
