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
    public void draw(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // The clip is set before super.draw so that the background, the layout's own drawing and
        // its children all stay inside the rounded corners. draw runs even when the layout has no
        // background and skips onDraw.
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
