/*
 * Turns a list row into a swipeable row by scrolling the layout itself. The content child spans
 * the row's width and the button child sits just past its right edge, so scrollX runs from 0
 * (closed) to the button's width (fully shown). onInterceptTouchEvent takes the gesture from the
 * children once the finger moves sideways past the touch slop. onTouchEvent then drags within that
 * range, and on release or cancel starts a snap to open or closed. The OverScroller animates the
 * snap frame by frame through computeScroll.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * <b>功能說明 </b>: <br>
 * 左滑顯示刪除鈕的列：第一個子 View 為內容 (填滿寬度)，第二個子 View 為刪除鈕，放在內容右側；
 * 向左滑超過刪除鈕一半寬度即停在打開狀態，否則收回。 <br>
 */
public class SwipeLayout extends ViewGroup {
    /**
     * Length of the snap animation in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Runs the snap animation; computeScroll reads its position on each frame.
     */
    private final OverScroller scroller;
    /**
     * Sideways distance in pixels a finger must move before the row starts dragging.
     */
    private final int touchSlop;
    /**
     * X of the ACTION_DOWN, used for the touch-slop test.
     */
    private float downX;
    /**
     * X of the last handled event; each move scrolls by the difference from it.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Set when a snap starts, so it follows the target state rather than the current scroll
     * position.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A value of 0 when there is no second child or it is GONE. That clamps the drag range to 0,
     * so the row cannot slide.
     */
    private int menuWidth() {
        if (getChildCount() < 2) {
            return 0;
        }
        View menu = getChildAt(1);
        return menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Content is forced to exactly the row's width, and its height becomes the row's
            // height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            LayoutParams lp = menu.getLayoutParams();
            // A positive pixel width is used exactly, e.g. 200 gives 200. MATCH_PARENT and
            // WRAP_CONTENT are negative constants, so those measure at most the row's width.
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The button lies off the right edge. With width 1080 and button 200 it spans 1080 to
            // 1280, and scrollX 200 brings it fully into view.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // Stops a running snap so the finger catches the row where it is. Returning false
                // here lets children still receive the down.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the sideways distance is tested. Returning true sends the children a cancel
                // and routes the rest of the gesture to onTouchEvent. lastX is reset so the first
                // drag step does not jump by the slop.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // A down reaches here only when no child took it; returning true keeps the later
                // events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving left gives a positive dx, which scrolls further open.
                    int dx = (int) (lastX - ev.getX());
                    // Clamped to 0..menuWidth(). With button 200, scrollX 150 and the finger 80 px
                    // further left, 230 becomes 200.
                    int target = Math.max(0, Math.min(menuWidth(), getScrollX() + dx));
                    scrollTo(target, 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Integer half of the button width: with 200, scrollX 101 opens and 100
                    // closes. A cancel snaps the same way as a release.
                    if (getScrollX() > menuWidth() / 2) {
                        openDelete();
                    } else {
                        closeDelete();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x. The invalidate makes the framework call
        // computeScroll on the next frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame applies its position and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void openDelete() {
        open = true;
        smoothScrollTo(menuWidth());
    }

    /**
     * Hides the delete button.
     */
    public void closeDelete() {
        open = false;
        smoothScrollTo(0);
    }

    /**
     * @return true while the delete button is shown (or opening)
     */
    public boolean isOpen() {
        return open;
    }
}
