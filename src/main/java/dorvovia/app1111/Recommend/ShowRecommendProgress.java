package dorvovia.app1111.Recommend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import dorvovia.app1111.view.CustomProgressView;

/**
 * A small blocking loading dialog: the app's jumping-icons progress view on a transparent,
 * untitled window, shown while another screen (e.g. the dialer) is being opened. It cannot be
 * cancelled by the user; the caller dismisses it.
 */
public class ShowRecommendProgress extends Dialog {

    public ShowRecommendProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomProgressView progressView = new CustomProgressView(context, null, true);
        progressView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(progressView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
