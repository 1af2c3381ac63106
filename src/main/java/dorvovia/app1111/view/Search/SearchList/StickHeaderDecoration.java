/*
 * Keeps a pinned group header in step with a RecyclerView. It does not draw on the canvas: it
 * resizes an outside layout and its text. On every onDrawOver it finds the first visible row, asks
 * the adapter for that row's group name and shows or hides the header. When the next row starts a
 * new group, the header shrinks to the first row's bottom edge, so the incoming group header
 * pushes it up. The list must use a LinearLayoutManager.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    private int mItemHeaderHeight, mTextPaddingLeft, mTextPaddingTop;
    RelativeLayout stickView;
    RelativeLayout.LayoutParams linearParams;
    TextView stickyText;
    StickyViewAdapter stickyViewAdapter;

    public StickHeaderDecoration(Context context, RelativeLayout stickView, TextView stickyText, StickyViewAdapter stickyViewAdapter) {
        //初始化
        this.stickView = stickView;
        this.stickyText = stickyText;
        this.stickyViewAdapter = stickyViewAdapter;
        // These defaults apply until row 0 has been drawn, after which onDrawOver takes the sizes
        // from that row's own title view.
        mItemHeaderHeight = dp2px(context, 30);
        mTextPaddingLeft = dp2px(context, 6);
        linearParams = (RelativeLayout.LayoutParams) stickView.getLayoutParams();
        linearParams.height = mItemHeaderHeight;
        stickView.setLayoutParams(linearParams);
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 30 dp at density 2.0 gives 60.5, which becomes
        // 60 px.
        return (int) (dp * scale + 0.5f);
    }

    //取得間隙
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        //非分組標題的 item 上方留 1px 間隙
        if (!stickyViewAdapter.isItemHeader(position)) {
            outRect.top = 1;
        }

    }

    //繪製置頂的分組標題
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        try {
            //第一個可見的 item
            final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            // With no visible rows this returns -1, no view holder is found, and the catch block
            // leaves the header as it was.
            int pos = layoutManager.findFirstVisibleItemPosition();

            //取得第一個可見 item 的 view

            View firstView = parent.findViewHolderForAdapterPosition(pos).itemView;

            //下一個 item 是否為分組標題
            boolean flag = stickyViewAdapter.isItemHeader(pos + 1);
            int paddingLeft = parent.getPaddingLeft();

            if (pos == 0) {
                RelativeLayout layout = firstView.findViewById(R.id.title_view);
                TextView titleText = firstView.findViewById(R.id.title_text);
                if (layout != null && titleText != null) {
                    // The title view inside row 0 sets the pinned header's height and text
                    // padding, so the pinned copy matches the in-list header.
                    mItemHeaderHeight = layout.getHeight();
                    mTextPaddingLeft = titleText.getPaddingLeft();
                    mTextPaddingTop = titleText.getPaddingTop();
                }
            }

            if (flag) {//推移缩短
                int bottom = firstView.getBottom();//Item下边沿距RecyclerView顶端距离
                // Example: with a 60 px header and the first row's bottom at 25 px, the header
                // becomes 25 px tall. Its text moves up by 35 px so the text looks pushed off
                // rather than clipped.
                int itemHeaderHeight = Math.min(mItemHeaderHeight, bottom);
                linearParams.height = itemHeaderHeight;
                stickyText.setPadding(paddingLeft + mTextPaddingLeft, mTextPaddingTop - (mItemHeaderHeight - itemHeaderHeight), 0, 0);
            } else {
                linearParams.height = mItemHeaderHeight;
                stickyText.setPadding(paddingLeft + mTextPaddingLeft, mTextPaddingTop, 0, 0);
            }
            stickView.setLayoutParams(linearParams);

            // Rows without a group name hide the pinned header completely.
            if (stickyViewAdapter.getGroupName(pos).isEmpty()) {
                stickView.setVisibility(View.GONE);
            } else {
                stickView.setVisibility(View.VISIBLE);
                stickyText.setText(stickyViewAdapter.getGroupName(pos));
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }
}
