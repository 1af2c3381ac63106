/*
 * Builds a small message dialog entirely in code, with no layout resource: a white vertical
 * LinearLayout holding the message and a confirm label aligned to the end, set as the content of a
 * title-less Dialog. The constructor does all the work, so each instance shows one fixed message.
 * The confirm label and the back key both close it, and nothing is reported back to the caller.
 */
package com.lorderel.CustomLib.view.CustomErrorDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorderel.CustomLib.R;

/**
 * <b>功能說明 </b>: <br>
 * 顯示一則錯誤訊息與「確定」鈕的對話框，按下確定即關閉。 <br>
 */
public class CustomErrorDialog extends Dialog {

    public CustomErrorDialog(@NonNull Context context, String message) {
        super(context);
        // Must run before setContentView below, because Dialog throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 24);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Bottom padding is 8dp instead of 24 because the confirm label brings its own 12dp of
        // vertical padding.
        layout.setPadding(padding, padding, padding, dp(context, 8));

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(context.getResources().getColor(R.color.black));
        layout.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView confirm = new TextView(context);
        confirm.setText(R.string.confirm);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setTextColor(context.getResources().getColor(R.color.button_color));
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, dp(context, 12), padding, dp(context, 12));
        confirm.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        confirmParams.topMargin = dp(context, 16);
        layout.addView(confirm, confirmParams);

        setContentView(layout);
        if (getWindow() != null) {
            // Without a transparent window background, the default dialog frame would show around
            // the white layout.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(true);
    }

    /**
     * applyDimension returns a float and the cast truncates it. On a 2.625 density screen, 24dp
     * gives 63px and 8dp gives 21px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
