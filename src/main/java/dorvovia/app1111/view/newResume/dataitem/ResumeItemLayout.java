/*
 * Resume list row that inflates item_resume_item and shows a name plus two PieChartView rings,
 * need-write and bonus. Each ring is swapped for its done marker when its progress is exactly 100.
 * setItemPressed toggles the selection look. The visibility setters overwrite each other, so
 * whichever of setResumeItem or a progress setter runs last decides what is shown.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.PieChartView;

import dorvovia.app1111.R;

public class ResumeItemLayout extends LinearLayout {

    private View itemTopView;
    private View itemBottomView;
    private View itemPressed;
    private PieChartView pbarNeedWrite;
    private PieChartView pbarBonus;
    private TextView resumeName;
    private View itemNeedWriteOK;
    private View itemDisNeedWriteOK;

    public ResumeItemLayout(Context context) {
        super(context);

        initView();
    }

    public ResumeItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_resume_item, this);
        pbarNeedWrite = view.findViewById(R.id.resume_item_needwrite);
        pbarBonus = view.findViewById(R.id.resume_item_bonus);

        resumeName = view.findViewById(R.id.resume_item_name);
        itemPressed = view.findViewById(R.id.view_item_pressed);
        itemBottomView = view.findViewById(R.id.itemdivider_bottom);
        itemTopView = view.findViewById(R.id.itemdivider_top);
        itemNeedWriteOK = view.findViewById(R.id.resume_needwrite_ok);
        itemDisNeedWriteOK = view.findViewById(R.id.resume_dis_needwrite_ok);
    }

    /**
     * Selection shows the highlight view, hides both dividers, and turns the name black;
     * deselecting reverses this and uses bar_gray for the name.
     */
    public void setItemPressed(boolean pressed){
        itemPressed.setVisibility(pressed?VISIBLE:INVISIBLE);
        itemTopView.setVisibility(pressed?INVISIBLE:VISIBLE);
        itemBottomView.setVisibility(pressed?INVISIBLE:VISIBLE);
        resumeName.setTextColor(pressed?Color.BLACK:getResources().getColor(R.color.bar_gray));
    }

    /**
     * Draws the bonus ring with filled and unfilled colors. Only a value of exactly 100 hides the
     * ring and shows the itemDisNeedWriteOK marker in its place; any other value, such as 99 or
     * 120, leaves the ring visible and hides the marker.
     */
    public void setProgressBarBonus(int progress){
        pbarBonus.setProgress(progress, getResources().getColor(R.color.percentyellow), getResources().getColor(R.color.notOKforbonus));
        if (progress==100){
            itemDisNeedWriteOK.setVisibility(VISIBLE);
            pbarBonus.setVisibility(INVISIBLE);
        }else {
            itemDisNeedWriteOK.setVisibility(INVISIBLE);
            pbarBonus.setVisibility(VISIBLE);
        }
    }

    /**
     * Same pattern as the bonus ring but with the need-write colors and itemNeedWriteOK marker;
     * for example, 100 shows the marker and 40 shows the ring.
     */
    public void setProgressBarNeedWrite(int progress){
        pbarNeedWrite.setProgress(progress, getResources().getColor(R.color.percentblue), getResources().getColor(R.color.notOKforneedwrite));
        if (progress==100){
            itemNeedWriteOK.setVisibility(VISIBLE);
            pbarNeedWrite.setVisibility(INVISIBLE);
        }else {
            itemNeedWriteOK.setVisibility(INVISIBLE);
            pbarNeedWrite.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses GONE, which removes the ring or marker from the layout entirely; a later
     * setProgressBarNeedWrite call switches these views back to VISIBLE or INVISIBLE.
     */
    public void setResumeItem(boolean isNeedWrite, String name){
        pbarNeedWrite.setVisibility(isNeedWrite?VISIBLE:GONE);
        itemNeedWriteOK.setVisibility(isNeedWrite?GONE:VISIBLE);
        resumeName.setText(name);
    }



}
