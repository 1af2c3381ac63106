/*
 * Builds a resume section in code as a vertical stack. At the top is a header row with the
 * completion icon, a bold title and an optional hint. Below it are two vertical RecyclerViews
 * without nested scrolling, then a clickable edit row and a clickable add row. One adapter
 * observer, shared by both lists, recomputes the edit row's visibility from their combined item
 * counts whenever either adapter reports a change, insert or removal. Callers fill the section
 * through the setters and attach clicks or hide rows through the getters.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;

/**
 * <b>功能說明 </b>: <br>
 * 履歷的一個區塊：完成圓圈、標題與說明、內容清單 (兩個 RecyclerView)、「查看」列與「新增」列。 <br>
 * 「查看」列在清單有資料時顯示；「新增」列預設顯示，由使用者決定何時隱藏。 <br>
 */
public class ResumeAddItem extends LinearLayout {
    private ImageView finishCircle;
    private TextView titleText;
    private TextView hintText;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private LinearLayout watchLayout;
    private LinearLayout addLayout;
    private TextView addText;

    /**
     * A single instance serves both lists. setListAdapter moves it from the old adapter to the new
     * one, so a replaced adapter stops affecting this view. Item updates and moves are not handled
     * because they do not change the count.
     */
    private final RecyclerView.AdapterDataObserver countObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateWatchLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateWatchLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateWatchLayout();
        }
    };

    public ResumeAddItem(Context context) {
        super(context);
        init();
    }

    public ResumeAddItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResumeAddItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Truncates toward zero. For example, 0.5 dp at density 1 gives 0 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init() {
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(16), dp(12), dp(16), dp(8));
        finishCircle = new ImageView(getContext());
        finishCircle.setImageResource(R.drawable.icon_resume_undone);
        header.addView(finishCircle, new LayoutParams(dp(20), dp(20)));
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(VERTICAL);
        titleLayout.setPadding(dp(8), 0, 0, 0);
        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(getResources().getColor(R.color.black));
        titleLayout.addView(titleText);
        hintText = new TextView(getContext());
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintText.setTextColor(getResources().getColor(R.color.gray));
        hintText.setVisibility(GONE);
        titleLayout.addView(hintText);
        // Zero width with weight 1 lets the title column take all the header space left after the
        // 20 dp icon.
        header.addView(titleLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Both lists wrap their content, and nested scrolling is off so the enclosing scroller
        // moves them with the rest of the section.
        recyclerView = newList();
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView2 = newList();
        addView(recyclerView2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        watchLayout = newRow();
        // callers tell the two rows apart by these ids
        watchLayout.setId(R.id.watch_all);
        TextView watchText = new TextView(getContext());
        watchText.setText(R.string.edit);
        watchText.setTextColor(getResources().getColor(R.color.blue_green));
        watchLayout.addView(watchText);
        // Hidden until an adapter with items is set. From then on updateWatchLayout decides its
        // visibility.
        watchLayout.setVisibility(GONE);
        addView(watchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addLayout = newRow();
        addLayout.setId(R.id.add_layout);
        addText = new TextView(getContext());
        addText.setTextColor(getResources().getColor(R.color.blue_green));
        addLayout.addView(addText);
        // Unlike the edit row, the add row starts visible, and nothing in this class hides it.
        addView(addLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private RecyclerView newList() {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setNestedScrollingEnabled(false);
        return list;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        row.setClickable(true);
        return row;
    }

    private int itemCount(RecyclerView list) {
        // A list with no adapter counts as empty.
        return list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    private void updateWatchLayout() {
        // Example: 0 items in the main list and 2 in the second show the row, while 0 and 0 hide
        // it.
        watchLayout.setVisibility(itemCount(recyclerView) + itemCount(recyclerView2) > 0 ? VISIBLE : GONE);
    }

    private void setListAdapter(RecyclerView list, RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = list.getAdapter();
        // Unregistering first stops the old adapter from toggling the row after it is replaced. It
        // also lets the same adapter be set again, because registering one observer twice on an
        // adapter throws.
        if (old != null) {
            old.unregisterAdapterDataObserver(countObserver);
        }
        list.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(countObserver);
        }
        // Recomputed right away because registering an observer does not itself trigger any
        // callback.
        updateWatchLayout();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * @param hint explanation under the title
     */
    public void setTitle(String title, String hint) {
        titleText.setText(title);
        hintText.setText(hint);
        hintText.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
    }

    /**
     * @param percent completion of the section; "100" shows the done mark
     */
    public void setFinishCircle(String percent) {
        // Any other value, including null, shows the undone icon. Calling equals on the literal
        // avoids a null check.
        finishCircle.setImageResource("100".equals(percent) ? R.drawable.icon_resume_done : R.drawable.icon_resume_undone);
    }

    /**
     * Adapter of the main list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        setListAdapter(recyclerView, adapter);
    }

    /**
     * Adapter of the second list, shown under the main one.
     */
    public void setAdapter2(RecyclerView.Adapter adapter) {
        setListAdapter(recyclerView2, adapter);
    }

    /**
     * Only the main list is exposed. The second list is reachable only through setAdapter2.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Its id is R.id.add_layout, and it is clickable with no listener set here, so clicks are left
     * to the caller.
     */
    public View getAddLayout() {
        return addLayout;
    }

    public TextView getAddText() {
        return addText;
    }

    /**
     * Its id is R.id.watch_all. The caller sets the click action, but visibility is managed here
     * from the adapters' item counts.
     */
    public View getWatchLayout() {
        return watchLayout;
    }
}
