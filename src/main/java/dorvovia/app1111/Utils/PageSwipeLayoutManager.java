package dorvovia.app1111.Utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>功能說明 </b>: <br>
 * 左右翻頁的 LayoutManager：每頁寬度為 RecyclerView 寬度減去 childPeekSize 與頁距，
 * 下一頁在右側露出 childPeekSize；目前頁 (靠左對齊) 以 selectedScale 顯示，離開的頁逐漸縮到 sideScale。 <br>
 * 搭配 ScrollLeftAndRightSnapHelper 使用時，停止後 getChildAt(0) 即為目前頁。 <br>
 */
public class PageSwipeLayoutManager extends LinearLayoutManager {
    private float selectedScale = 1.0f;
    private float sideScale = 1.0f;
    private int scalePages = 2;
    private int pageSpacing = 0;
    private int childPeekSize = 0;

    public PageSwipeLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    /**
     * @param selectedScale scale of the current (start-aligned) page
     * @param sideScale     scale of a page scalePages - 1 pages away (or more)
     * @param scalePages    number of pages, the current one included, over which the scale goes
     *                      from selectedScale to sideScale
     * @param pageSpacing   space between pages, in pixels
     */
    public void setData(float selectedScale, float sideScale, int scalePages, int pageSpacing) {
        this.selectedScale = selectedScale;
        this.sideScale = sideScale;
        this.scalePages = Math.max(2, scalePages);
        this.pageSpacing = Math.max(0, pageSpacing);
        requestLayout();
    }

    /**
     * @param childPeekSize how much of the next page shows at the right edge, in pixels
     */
    public void setChildPeekSize(int childPeekSize) {
        this.childPeekSize = Math.max(0, childPeekSize);
        requestLayout();
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - childPeekSize - pageSpacing);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int width = pageWidth();
        if (width > 0) {
            lp.width = width;
        }
        lp.rightMargin = pageSpacing;
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    private void applyScale() {
        int step = pageWidth() + pageSpacing;
        if (step <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float distance = Math.abs(getDecoratedLeft(child) - getPaddingLeft()) / (float) step;
            float fraction = Math.min(1f, distance / (scalePages - 1));
            float scale = selectedScale + (sideScale - selectedScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
