// Stand-in for the kankan wheel widget (not served by any registry here): told when scrolling
// starts and finishes.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
