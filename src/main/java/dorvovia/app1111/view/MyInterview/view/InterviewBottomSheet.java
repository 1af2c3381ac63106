/*
 * Shows a bottom-sheet dialog with contact rows for one interview mail record. The mobile and
 * telephone rows each show their number only when a record exists and that number is non-empty,
 * and are hidden otherwise. Tapping a contact row closes the sheet, then passes the number, or the
 * mail id, to the InterviewCallback. The constructor that takes a DataInfo list sets no record, so
 * both phone rows are hidden and the mail row gets no listener.
 */
package dorvovia.app1111.view.MyInterview.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.view.CustomList.DataInfo;
import com.lorderel.api.data.JobData.JobMailData;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.R;
import dorvovia.app1111.view.MyInterview.InterviewCallback;

import java.util.ArrayList;

public class InterviewBottomSheet extends BottomSheetDialog {

    private Context mContext;
    private JobMailData jobMailData;
    private ArrayList<DataInfo> dataList;
    /**
     * Null when the list constructor is used; in that case init installs no listener that calls
     * it.
     */
    private InterviewCallback mInterviewCallback;

    public InterviewBottomSheet(@NonNull Context context, ArrayList<DataInfo> dataList) {
        super(context);
        mContext = context;
        this.dataList = dataList;
        init();
    }

    private void init() {
        // The content must be set before the findViewById calls below, which search this layout.
        setContentView(R.layout.view_interview_bottom_sheet);
        // Clears the sheet container's default background so only the content layout's own
        // background is drawn.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        final DisplayMetrics metrics = new DisplayMetrics();
        ((BaseActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ImageButton closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout mobile = findViewById(R.id.call_mobile_layout);
        LinearLayout tel = findViewById(R.id.call_tel_layout);
        LinearLayout mail = findViewById(R.id.call_mail_layout);

        TextView mobileText = findViewById(R.id.txt_contact_mobile);
        TextView telText = findViewById(R.id.txt_contact_tel);
        TextView mailText = findViewById(R.id.txt_contact_mail);

        // An empty number string hides the row rather than showing blank text.
        if (mobile != null) {
            if (jobMailData != null && mobileText != null && !jobMailData.getContactMobile().isEmpty()) {
                mobileText.setText(jobMailData.getContactMobile());
                mobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The sheet is dismissed before the callback runs, so it is already closed
                        // when the callback acts on the number.
                        mInterviewCallback.OnPhoneCallBack(jobMailData.getContactMobile());
                    }
                });
            }
            else {
                mobile.setVisibility(View.GONE);
            }
        }

        if (tel != null) {
            if (jobMailData != null && telText != null && !jobMailData.getContactTel().isEmpty()) {
                telText.setText(jobMailData.getContactTel());
                tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        mInterviewCallback.OnPhoneCallBack(jobMailData.getContactTel());
                    }
                });
            }
            else {
                tel.setVisibility(View.GONE);
            }
        }

        ImageView mobileIcon = findViewById(R.id.img_mobile_icon);
        if (mobileIcon != null) {
            // Both icons get the same telephone drawable and gray tint, whether or not their rows
            // are shown.
            mobileIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_telphone));
            ImageViewCompat.setImageTintList(mobileIcon, AppCompatResources.getColorStateList(mContext, R.color.gray));
        }

        ImageView telIcon = findViewById(R.id.img_tel_icon);
        if (telIcon != null) {
            telIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_telphone));
            ImageViewCompat.setImageTintList(telIcon, AppCompatResources.getColorStateList(mContext, R.color.gray));
        }

        // Unlike the phone rows, the mail row stays visible without a record; it just gets no
        // listener.
        if (mail != null && jobMailData != null) {
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mInterviewCallback.OnMailCallBack(jobMailData.getMailId());
                }
            });
        }
    }

    /**
     * Both fields are assigned before init, because init reads jobMailData and the listeners it
     * installs call mInterviewCallback.
     */
    public InterviewBottomSheet(@NonNull Context context, JobMailData jobMailData, InterviewCallback callback) {
        super(context);
        mContext = context;
        this.jobMailData = jobMailData;
        mInterviewCallback = callback;
        init();
    }
}
