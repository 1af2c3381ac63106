/*
 * Tab header that inflates resume_detail_tab and shows selection with an underline divider and a
 * title color change.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class ResumeDetailTab extends RelativeLayout {


    private TextView tabTitle;
    private View divider;

    public ResumeDetailTab(Context context) {
        super(context);
        initView();
    }

    public ResumeDetailTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * All three constructors run initView, so the tab works when built in code and when inflated
     * from XML, with or without a style attribute.
     */
    public ResumeDetailTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.resume_detail_tab, this);
        tabTitle = view.findViewById(R.id.tab_title);
        divider = view.findViewById(R.id.divider);
    }

    /**
     * When pressed, the divider is shown and the title uses button_color. Otherwise the divider
     * becomes INVISIBLE, keeping its space so the tab height stays the same, and the title turns
     * bar_gray.
     */
    public void setItemPressed(boolean pressed){
        divider.setVisibility(pressed?VISIBLE:INVISIBLE);
        tabTitle.setTextColor(pressed?getResources().getColor(R.color.button_color):getResources().getColor(R.color.bar_gray));
    }

    public void setTabTitle(String title){
        tabTitle.setText(title);
    }
}
