/*
 * Loading indicator that inflates custom_progress into itself and starts the same jump animation
 * on four icons. Each icon starts 250 ms after the previous one, so they bounce in sequence.
 * Unless isBlue is set, all four icons are switched to the red loading drawable. When isBlue is
 * set, the layout's own images stay.
 */
package dorvovia.app1111.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorvovia.app1111.R;

public class CustomProgressView extends LinearLayout {

    Context mContext;
    /**
     * Only the three-argument constructor with a boolean can set this. The XML constructors leave
     * it false, so those views use red icons.
     */
    boolean isBlue = false;

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs, boolean isBlue) {
        super(context, attrs);
        this.mContext = context;
        // Must be assigned before init, because init reads it to choose the icons.
        this.isBlue = isBlue;
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this);
        init();
    }

    public void init(){
        ImageView one = findViewById(R.id.icon_1);
        ImageView two = findViewById(R.id.icon_2);
        ImageView three = findViewById(R.id.icon_3);
        ImageView four = findViewById(R.id.icon_4);

        // Each icon gets its own Animation instance because setStartOffset changes the object
        // itself. Sharing one instance would give all four icons the same delay.
        Animation jump1 =  AnimationUtils.loadAnimation(mContext, R.anim.jump);
        Animation jump2 =  AnimationUtils.loadAnimation(mContext, R.anim.jump);
        Animation jump3 =  AnimationUtils.loadAnimation(mContext, R.anim.jump);
        Animation jump4 =  AnimationUtils.loadAnimation(mContext, R.anim.jump);

        if(!isBlue){
            one.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
            two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
            three.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
            four.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
        }

        one.startAnimation(jump1);

        // The start offsets come out as 0, 250, 500 and 750 ms for icons one to four.
        jump2.setStartOffset(250);
        two.startAnimation(jump2);

        jump3.setStartOffset(500);
        three.startAnimation(jump3);

        jump4.setStartOffset(750);
        four.startAnimation(jump4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
