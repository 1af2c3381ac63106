package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that clips its own drawing to a rounded rectangle covering its full size.
 */
public class CustomLayoutView extends RelativeLayout {

    /**
     * Static, so a change applies to every instance. The value is in canvas pixels.
     */
    public static float radius = 18.0f;

    public CustomLayoutView(Context context) {
        super(context);
    }

    public CustomLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // The clip is set before super.onDraw so that what the layout draws stays inside the
        // rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
