/*
 * Snaps a horizontal RecyclerView so a page's left edge rests on the list's start padding, where
 * PagerSnapHelper would center it. findSnapView picks the laid-out child whose decorated start is
 * closest to that edge. calculateDistanceToFinalSnap returns the scroll still needed to bring that
 * child there. Choosing the target position after a fling is left to PagerSnapHelper. For a
 * vertical layout manager the parent chooses the view, but the distance stays {0, 0}, so nothing
 * moves.
 */
package dorvovia.app1111.Utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>功能說明 </b>: <br>
 * 左右翻頁的 SnapHelper：一次滑動最多翻一頁，停止時頁面靠左 (RecyclerView 的起點) 對齊。 <br>
 */
public class ScrollLeftAndRightSnapHelper extends PagerSnapHelper {
    private OrientationHelper horizontalHelper;

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when another layout manager is passed, so positions are always measured against
        // the one being snapped.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHelper(layoutManager);
            // Example: start padding 16 and a decorated start of 216 give out[0] = 200, and
            // scrolling by 200 moves the target left onto the padding edge. A page partly off the
            // left side gives a negative value. out[1] stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = getHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = Math.abs(helper.getDecoratedStart(child) - start);
            // Strict less-than keeps the earlier child in layout order on a tie. With no children
            // the result is null.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }
}
