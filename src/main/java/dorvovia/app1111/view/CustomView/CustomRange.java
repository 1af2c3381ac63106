/*
 * Defines a LinearLayout subclass whose constructors only pass their arguments on and keep the
 * Context in mContext. It inflates no children and draws nothing of its own, so any content comes
 * from the layout that declares it or from code that adds children.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class CustomRange extends LinearLayout {
    private LinearLayout bottomTitle , choseLayout , progressLayout;
    private RelativeLayout graphV;

    private float height = 0;
    private Context mContext;

    public CustomRange(Context context) {
        super(context);
        mContext = context;
    }

    public CustomRange(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomRange(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
}
