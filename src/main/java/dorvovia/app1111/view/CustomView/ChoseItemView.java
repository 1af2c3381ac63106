/*
 * Inflates a row made of an image, a title and a second text line, filled in through setItem.
 * setHide greys the title and fades the whole row to 30% opacity.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class ChoseItemView extends RelativeLayout {
    private TextView titleText , contextText;
    private ImageView imageView;
    private Context mContext;
    public ChoseItemView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    public ChoseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ChoseItemView(Context context, AttributeSet attrs, int style) {
        super(context, attrs , style);
        this.mContext = context;
        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.chose_item_image, this);
        titleText = findViewById(R.id.item_title);
        contextText = findViewById(R.id.item_context);
        imageView =  findViewById(R.id.item_image);
    }

    public void setHide(){
        titleText.setTextColor(mContext.getResources().getColor(R.color.gray));
        setAlpha((float) 0.3);
    }
    /**
     * The image is always replaced, while a null title or context leaves that TextView's previous
     * text in place. Any exception from these calls is caught and not rethrown, so the row can be
     * left partly updated.
     */
    public void setItem( int image , String title ,  String context) {
        try {
            imageView.setImageResource(image);
            if(title != null) titleText.setText(title);
            if(context != null) contextText.setText(context);
        }catch (Exception e){
            e.getMessage();
        }

    }
}
