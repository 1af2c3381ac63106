/*
 * Row view inflated from job_position_item_view that holds a position name and a count text inside
 * a container layout. The two text views and the container are exposed through getters so a caller
 * can fill and style them; setDataText sets only the name.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class JobPositionItemView extends RelativeLayout
{
    private TextView positionText,countText;
    private RelativeLayout positionLayout;
    public JobPositionItemView(Context context) {
        super(context);
        init();
    }

    public JobPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Every constructor runs this, so the three fields are filled before any getter is used; the
     * ids must exist in job_position_item_view.
     */
    private void init() {
        inflate(getContext(), R.layout.job_position_item_view,this);
        positionLayout = (RelativeLayout) findViewById(R.id.position_layout);
        positionText = (TextView) findViewById(R.id.tv_position);
        countText = (TextView) findViewById(R.id.text_count);

    }

    public TextView getCountText() {
        return countText;
    }

    public RelativeLayout getPositionLayout() {
        return positionLayout;
    }

    public TextView getPositionText() {
        return positionText;
    }

    /**
     * Sets the position name only; the count is set through getCountText.
     */
    public void setDataText(String str) {
        positionText.setText(str);
    }

}
