/*
 * Inflates a title with a delete icon beside it and attaches no click handling itself. Callers
 * reach the icon through getDelete to react to taps, and set or read the title through
 * setTitleText and getTitleText.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class ChoseView extends RelativeLayout {
    private ImageView delete;
    private TextView titleText;



    public ChoseView(Context context) {
        super(context);
        init();
    }

    public ChoseView(Context context, AttributeSet attrs ) {
        super(context, attrs);
        init();
    }

    public ChoseView(Context context, AttributeSet attrs, int style) {
        super(context, attrs , style);
        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.chose_item, this);
        titleText = (TextView)findViewById(R.id.exclude_title);
        delete = findViewById(R.id.exclude_delete);

    }

    /**
     * Returns the inflated icon itself, so a listener set on it stays attached to this row.
     */
    public ImageView getDelete() {
        return delete;
    }

    public TextView getTitleText() {
        return titleText;
    }
    public void setTitleText(String title){
        titleText.setText(title);
    }
}
