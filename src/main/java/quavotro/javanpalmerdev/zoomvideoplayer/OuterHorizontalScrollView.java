/*
 * A horizontal scroll view that also forwards each touch it intercepts or receives to the linked
 * TouchableScrollView, with X shifted by its own horizontal scroll offset. Both touch methods
 * return true whatever happens, so this view claims every gesture.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class OuterHorizontalScrollView extends HorizontalScrollView {

    /**
     * Must be assigned before touches arrive; until then, forwarding fails inside the catch
     * blocks.
     */
    public TouchableScrollView scrollView;

    public OuterHorizontalScrollView(Context context) {
        super(context);
    }

    public OuterHorizontalScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public OuterHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            super.onInterceptTouchEvent(ev);
            // Example: a finger at x=100 with a horizontal scroll of 250 reaches the inner view at
            // x=350.
            scrollView.onInterceptTouchEvent(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), (ev.getX() + getScrollX()), ev.getY(), ev.getMetaState()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            super.onTouchEvent(ev);
            scrollView.dispatchTouchEvent(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), (ev.getX() + getScrollX()), ev.getY(), ev.getMetaState()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        scrollView.performClick();
        return true;
    }

}
