/*
 * Frames a company logo in a white rounded box with a thin gray border. Inside, a centered bold
 * text view and an image view both fill the frame, with the image added second so it draws on top.
 * setContent passes the name to setText, which keeps only the first code point. It passes the URL
 * to setImage, which either hides the image for an empty URL or clears it, gives it a white
 * background, shows it and hands it to the ImageUtils loader. The initial stays visible
 * underneath, so once loaded the white-backed image covers it.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorderel.CustomLib.utils.ImageUtils;

import dorvovia.app1111.R;

/**
 * <b>功能說明 </b>: <br>
 * 公司 Logo：有圖片網址時顯示圖片 (背景執行緒載入)，沒有時顯示公司名稱的第一個字。 <br>
 */
public class LogoView extends FrameLayout {
    private TextView textView;
    private ImageView imageView;

    public LogoView(Context context) {
        super(context);
        init();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        // Stroke width is at least 1 px. For example, 0.5 dp at a 0.75 density is 0.375 px, which
        // the int cast would otherwise turn into 0.
        background.setStroke((int) Math.max(1, dp(0.5f)), getResources().getColor(R.color.gray));
        setBackground(background);

        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(getResources().getColor(R.color.gray));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Name shown (its first character) while there is no logo image.
     */
    public void setText(String name) {
        // offsetByCodePoints keeps a surrogate pair whole, so a first character outside the Basic
        // Multilingual Plane is not cut in half. Null or empty shows nothing.
        textView.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1)));
    }

    /**
     * Shows the image at url; an empty url shows the name instead.
     */
    public void setImage(String url) {
        setImage(url, 0);
    }

    /**
     * @param paddingDp space around the image inside the frame, in dp
     */
    public void setImage(String url, int paddingDp) {
        // Padding is applied before the URL check, so it also stays on the image view when the URL
        // is empty and carries over to the next setImage.
        int padding = (int) dp(paddingDp);
        imageView.setPadding(padding, padding, padding, padding);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            return;
        }
        // Clearing first keeps a reused view from showing the previous logo while the new one
        // loads.
        imageView.setImageDrawable(null);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        ImageUtils.getInstance(getContext()).display(imageView, url, "");
    }

    /**
     * Name and logo URL of a company.
     */
    public void setContent(String name, String logoUrl) {
        setText(name);
        setImage(logoUrl);
    }
}
