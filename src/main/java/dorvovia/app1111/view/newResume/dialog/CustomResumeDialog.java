/*
 * Shows a modal resume hint dialog that either hosts a caller-supplied view or renders an HTML
 * title and message, with a confirm button and an optional dismiss button. Both factory methods
 * write their arguments into static fields, and onCreateView reads those statics when it builds
 * the view, so the most recent newInstance call decides what any instance displays. The confirm
 * button runs the stored callback and then dismisses, while the dismiss button only dismisses.
 */
package dorvovia.app1111.view.newResume.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;

import dorvovia.app1111.R;

public class CustomResumeDialog extends DialogFragment {
    private static Context                   mContext;
    public static final String              TAG = CustomAlertDialogNew.class.getSimpleName();
    private RelativeLayout relativeLayout;
    private LinearLayout layoutMessage;
    private static String mTitle;
    private static String mMessage;
    /**
     * When non-null, onCreateView shows this view in place of the title and message block; the
     * text factory resets it to null, but the view factory leaves mTitle and mMessage holding
     * earlier values.
     */
    private static View                      mCustomView;
    private static String mBtnOKstring;
    private static boolean                   mCancelBtnView = true;
    private TextView                         dialogTitle,dialogMessage;
    private static ResumeDialogCallBack     mCallback;

    private Button mCheckButton;

    public interface ResumeDialogCallBack {
        void dataCallBack();
    }

    /**
     * Text variant: stores the arguments in the shared statics and clears mCustomView so
     * onCreateView takes the title and message branch; the dialog cannot be cancelled by back
     * press or outside touch.
     */
    public static CustomResumeDialog newInstance(Context context, String title, String message , boolean btnCancel , String btnOKstring, ResumeDialogCallBack callBack) {
        CustomResumeDialog fremeg = new CustomResumeDialog();
        fremeg.setDialogCancelable(false);
        // Keeps the application context rather than the passed one, or null when none is given.
        mContext = context != null ? context.getApplicationContext() : null;
        mCancelBtnView = btnCancel ;
        mTitle = title;
        mMessage = message;
        mBtnOKstring = btnOKstring;
        mCallback = callBack;
        mCustomView = null;
        return fremeg;
    }

    /**
     * View variant: sets mCustomView so the custom-view branch wins, and leaves mContext
     * unchanged.
     */
    public static CustomResumeDialog newInstance(Context context, View v , boolean btnCancel , String btnOKstring, ResumeDialogCallBack callBack) {
        CustomResumeDialog fremeg = new CustomResumeDialog();
        fremeg.setDialogCancelable(false);
        mCustomView = v ;
        mCancelBtnView = btnCancel ;
        mCallback = callBack;
        mBtnOKstring = btnOKstring;
        return fremeg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.custom_resume_dialog, container, false);
        try {
            // If getDialog() returns null, the resulting NullPointerException is swallowed by the
            // catch and the view is still built; otherwise the window background is cleared so
            // only the inflated layout draws.
            Dialog mdialog = getDialog();
            if (mdialog.getWindow() != null) {
                mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        relativeLayout = (RelativeLayout) view.findViewById(R.id.resume_hint_dialog_view);
        layoutMessage = (LinearLayout)view.findViewById(R.id.layout_message);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
        if(mCustomView != null){
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.removeAllViews();
            // A view can have only one parent, so it is detached from any earlier container (such
            // as a previous showing) before addView, which would otherwise throw
            // IllegalStateException.
            if (mCustomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
            }
            relativeLayout.addView(mCustomView);
            layoutMessage.setVisibility(View.GONE);
        }else {
            relativeLayout.setVisibility(View.GONE);
            layoutMessage.setVisibility(View.VISIBLE);
            // Title and message are parsed as HTML, so markup in them is rendered rather than
            // shown literally.
            dialogTitle.setText(Html.fromHtml(mTitle));
            dialogMessage.setText(Html.fromHtml(mMessage));
        }

        Button mBtnCancel = (Button) view.findViewById(R.id.dialog_dismiss);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomResumeDialog.this.dismiss();
            }
        });

        // The gap view is shown or hidden together with the dismiss button.
        if(mCancelBtnView){
            mBtnCancel.setVisibility(View.VISIBLE);
            view.findViewById(R.id.dialog_btn_gap).setVisibility(View.VISIBLE);
        }else{
            mBtnCancel.setVisibility(View.GONE);
            view.findViewById(R.id.dialog_btn_gap).setVisibility(View.GONE);
        }

        mCheckButton = (Button) view.findViewById(R.id.dialog_enter);
        mCheckButton.setOnClickListener(dialogCallBack);
        // A null or empty label keeps the confirm button's layout text.
        if(mBtnOKstring != null && !mBtnOKstring.isEmpty()) {
            mCheckButton.setText(mBtnOKstring);
        }

        return view;
    }

    public void setDialogCancelable(boolean cancelable){
        try{
            setCancelable(cancelable);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, TAG);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag){
        super.show(fragmentManager, tag);
    }

    /**
     * Confirm runs mCallback before dismissing and does not check it for null, so every factory
     * caller must pass a callback.
     */
    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mCallback.dataCallBack();
            CustomResumeDialog.this.dismiss();
        }
    };

}
