/*
 * Shows a bottom-sheet menu with a close button and two actions, hide company and exclude
 * industry, and reports the chosen action to a MenuBottomSheetListener. The constructor stores its
 * arguments before it calls setupView, so the listener and the isSelect flag are already set when
 * the views are wired. Each action dismisses the sheet before it calls its listener method.
 */
package dorvovia.app1111.view.Search.SearchList.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.R;

public class MenuBottomSheet extends BottomSheetDialog {

    private Context mContext;
    /**
     * The close button uses this listener; it only dismisses and calls no listener method.
     */
    private View.OnClickListener mCloseBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    private MenuBottomSheetListener mMenuBottomSheetListener;
    /**
     * When true, the hide-company row and its separator line are removed, leaving only exclude
     * industry.
     */
    private boolean isSelect = false;

    public MenuBottomSheet(@NonNull Context context, boolean isSelect, MenuBottomSheetListener listener) {
        super(context);
        mContext = context;
        this.isSelect = isSelect;
        this.mMenuBottomSheetListener = listener;
        setupView();
    }

    private void setupView() {
        setContentView(R.layout.view_menu_bottom_sheet);
        // Clears the background of the material sheet container so that only the inflated layout's
        // own background shows.
        this.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ImageButton closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(mCloseBtnListener);
        LinearLayout hideCompanyLayout = findViewById(R.id.hide_company_layout);
        LinearLayout excludeIndustryLayout = findViewById(R.id.exclude_industry_layout);
        hideCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismiss is requested first, so the listener runs with the sheet already closing.
                mMenuBottomSheetListener.onHideCompany();
            }
        });
        excludeIndustryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mMenuBottomSheetListener.onExcludeIndustry();
            }
        });
        if (isSelect) {
            findViewById(R.id.menu_line).setVisibility(View.GONE);
            hideCompanyLayout.setVisibility(View.GONE);
        }
    }
}
