/*
 * Section block inflated from information_view with a title, a "more" text inside its own layout,
 * and a RecyclerView. It sets nothing up on the list itself. Callers fetch the RecyclerView and
 * the more layout through the getters to attach adapters and click handlers, and set the title
 * through setTitleText.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;

public class InformationView extends RelativeLayout
{
    private TextView titleText,moreText;
    private RecyclerView recyclerView;
    private RelativeLayout moreLayout;

    public InformationView(Context context) {
        super(context);
        init();
    }

    public InformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * inflate attaches the layout's views as children of this view, which is why the findViewById
     * calls below can find them; every constructor runs this.
     */
    private void init() {
        inflate(getContext(), R.layout.information_view,this);
        titleText = (TextView) findViewById(R.id.text_title);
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

    public void setTitleText(String str) {
        titleText.setText(str);
    }

}
