/*
 * Section block inflated from information_view_b with two title lines, a "more" text and layout,
 * and a RecyclerView. The list's layout manager and item animator are chosen by
 * setRecycleViewType. A title line is hidden when setTitleText gets null for it.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import dorvovia.app1111.R;

public class InformationViewB extends RelativeLayout
{
    private TextView titleText,titleText2,moreText;
    private RecyclerView recyclerView;
    private RelativeLayout moreLayout;
    /**
     * Stored so setRecycleViewType can build a LinearLayoutManager.
     */
    private Context context;

    public InformationViewB(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public InformationViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public InformationViewB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }



    private void init() {
        inflate(getContext(), R.layout.information_view_b,this);
        titleText = (TextView) findViewById(R.id.text_title);
        titleText2 = (TextView) findViewById(R.id.text_title_2);
        moreText = (TextView) findViewById(R.id.text_more);
        recyclerView = (RecyclerView)findViewById(R.id.information_recycle);
        moreLayout = (RelativeLayout) findViewById(R.id.more_layout);


    }

    public RelativeLayout getMoreLayout() {
        return moreLayout;
    }

    public TextView getMoreText() {
        return moreText;
    }
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Type 0 gives a horizontal list that snaps an item into place after a fling; any other value
     * keeps the manager's default vertical orientation and sets 44-pixel left and right margins.
     * In both cases a new LinearLayoutManager and DefaultItemAnimator replace earlier ones.
     */
    public void setRecycleViewType(int type){
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(context);

        if(type==0){
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            SnapHelper snapHelper = new LinearSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException when an OnFlingListener
            // is already set, as it is after an earlier attach; clearing it first lets type 0 be
            // applied repeatedly.
            recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView);
        }else{
            // The cast requires the RecyclerView's parent in the layout to be a RelativeLayout;
            // the margins are raw pixels, not density-scaled.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(44,0,44,0);
            recyclerView.setLayoutParams(params);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * A null argument hides its line; a non-null one sets the text but does not make a previously
     * hidden line visible again.
     */
    public void setTitleText(String str,String str2) {
        if(str!=null){
            titleText.setText(str);
        }else{
            titleText.setVisibility(GONE);
        }
        if(str2!=null){
            titleText2.setText(str2);
        }else{
            titleText2.setVisibility(GONE);
        }

    }

}
