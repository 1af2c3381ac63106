/*
 * Measures an image view so its height follows the drawable's aspect ratio for the width it is
 * given. This happens when the width is bounded and the height is not exact. The height is then
 * width times intrinsic height over intrinsic width, rounded up and capped by any AT_MOST limit.
 * In all other cases the usual ImageView measuring applies.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * <b>功能說明 </b>: <br>
 * 依圖片比例決定高度的 ImageView：寬度已定而高度未固定 (wrap_content) 時，高度 = 寬度 × 圖片高寬比，
 * 讓網路圖片 (新聞、活動、職缺內容圖) 完整顯示不變形。 <br>
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Drawables without a positive intrinsic size, an unbounded width, or an exact height all
        // fall through to the default measuring below.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && widthMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 and an 800×600 drawable give ceil(1080 × 600 / 800) = 810.
            // An AT_MOST limit of 500 then lowers it to 500. The float division avoids integer
            // truncation before rounding up.
            int height = (int) Math.ceil(width * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
