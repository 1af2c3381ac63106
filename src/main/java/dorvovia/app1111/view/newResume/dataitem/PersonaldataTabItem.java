/*
 * Tab button for a personal-data section. It inflates item_tab_personaldata, and the owner can set
 * its title, switch between selected and unselected styling, and show or hide a hint icon.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class PersonaldataTabItem extends RelativeLayout {
    private TextView tvTitleName;
    private View tabview;
    private ImageView ivHintNeedwrite;

    public PersonaldataTabItem(Context context) {
        super(context);
        initView();
    }
    public PersonaldataTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_tab_personaldata,this);
        tvTitleName = view.findViewById(R.id.tab_title);
        tabview = view.findViewById(R.id.layout_tabbtn);
        ivHintNeedwrite = view.findViewById(R.id.hint_needwrite);
    }

    /**
     * Passing true hides the hint icon with INVISIBLE, which keeps its space in the layout;
     * passing false makes it visible again.
     */
    public void setNeedWriteSuccess(boolean NeedWrite) {
        if(NeedWrite)
            ivHintNeedwrite.setVisibility(View.INVISIBLE);
        else
            ivHintNeedwrite.setVisibility(View.VISIBLE);
    }


    /**
     * Selection swaps the background drawable and the title color together: btnforclick_shape with
     * blue_green when selected, and btnfornoclick_gray_shape with light_gray otherwise.
     */
    public void setTitleClicked(boolean Click){
        if(Click){
            tabview.setBackground(getResources().getDrawable(R.drawable.btnforclick_shape));
            tvTitleName.setTextColor(getResources().getColor(R.color.blue_green));
        }else{
            tabview.setBackground(getResources().getDrawable(R.drawable.btnfornoclick_gray_shape));
            tvTitleName.setTextColor(getResources().getColor(R.color.light_gray));
        }

    }

    /**
     * A null or empty name is ignored and the previous text stays, so this method cannot clear the
     * title.
     */
    public void settitleName(String Name){
        if(Name!=null&&!Name.isEmpty())
            tvTitleName.setText(Name);
    }
}
