/*
 * Builds a vertical RecyclerView with a header strip layered over its top edge, both created in
 * code when the view is constructed. The strip starts hidden. Later, its visibility and text are
 * left to the StickHeaderDecoration, which gets the strip, its TextView and the adapter.
 * setStickyViewAdapter is the entry point: it swaps the adapter and the decoration together, so
 * only one decoration drives the strip at a time.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;
import dorvovia.app1111.view.Search.SearchList.StickHeaderDecoration;

/**
 * <b>功能說明 </b>: <br>
 * 分組清單：RecyclerView 上方固定顯示第一個可見項目所屬的分組標題 (StickyViewAdapter.getGroupName)，
 * 下一組標題捲上來時把它推出去 (StickHeaderDecoration)。 <br>
 */
public class StickyView extends RelativeLayout {
    /**
     * The list that fills the whole view; the header strip is drawn over it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Header container handed to the decoration, which shows, hides and moves it.
     */
    private RelativeLayout stickyLayout;
    /**
     * Text of the header, also handed to the decoration, which writes the group name into it.
     */
    private TextView stickyText;
    /**
     * The decoration currently attached, kept so it can be removed when the adapter changes.
     */
    private StickHeaderDecoration stickHeaderDecoration;

    public StickyView(Context context) {
        super(context);
        init();
    }

    public StickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        stickyLayout = new RelativeLayout(getContext());
        stickyLayout.setBackgroundColor(getResources().getColor(R.color.white_gray));
        stickyText = new TextView(getContext());
        stickyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stickyText.setTextColor(getResources().getColor(R.color.gray));
        stickyText.setGravity(Gravity.CENTER_VERTICAL);
        stickyLayout.addView(stickyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until an adapter is set and its decoration shows it.
        stickyLayout.setVisibility(View.GONE);
        LayoutParams stickyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The strip is pinned to the top and added after the list, so RelativeLayout draws it
        // above the list.
        stickyParams.addRule(ALIGN_PARENT_TOP);
        addView(stickyLayout, stickyParams);
    }

    /**
     * Returns the inner list. An adapter set on it directly keeps the old StickHeaderDecoration
     * attached, so swap adapters through setStickyViewAdapter.
     */
    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Shows adapter's items, with its group names pinned at the top.
     */
    public void setStickyViewAdapter(StickyViewAdapter adapter) {
        // The old decoration is removed first, so each call leaves at most one decoration on the
        // list.
        if (stickHeaderDecoration != null) {
            mRecyclerView.removeItemDecoration(stickHeaderDecoration);
            stickHeaderDecoration = null;
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            stickHeaderDecoration = new StickHeaderDecoration(getContext(), stickyLayout, stickyText, adapter);
            mRecyclerView.addItemDecoration(stickHeaderDecoration);
        } else {
            // With no adapter there is no decoration to control the strip, so it is hidden here.
            stickyLayout.setVisibility(View.GONE);
        }
    }
}
