/*
 * Builds one competition-analysis block in code. It inflates compete_layout_item into itself, sets
 * the title and claim text, and for type 1 or 2 adds a CustomStripBar drawn from the block's
 * items. Each item's score string, such as "35%", is turned into an integer before it reaches the
 * bar. Type 1 also forces the bar container to 800 px tall and full width; any other type adds no
 * bar at all.
 */
package dorvovia.app1111.view.JobDetail.View;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.view.CustomStripBar.CustomRangeData;
import com.lorderel.CustomLib.view.CustomStripBar.CustomStripBar;
import com.lorderel.api.data.JobData.CompeteAnalysisData;
import com.lorderel.api.data.JobData.CompeteAnalysisItem;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class CompeteItem extends LinearLayout {

    Context mContext;
    CompeteAnalysisData mCompeteAnalysisData;
    int mType;

    public CompeteItem(Context context, CompeteAnalysisData data, int type){
        super(context);
        mContext = context;
        mCompeteAnalysisData = data;
        mType = type;

        // Passing this as root attaches the inflated children, so findViewById in init can find
        // them; it must run before init.
        LayoutInflater.from(context).inflate(R.layout.compete_layout_item, this);
        init();
    }


    private void init(){
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(mCompeteAnalysisData.getTitle());
        TextView txtClaim = findViewById(R.id.txt_claim);
        txtClaim.setText(mCompeteAnalysisData.getClaim());
        LinearLayout layoutBar = findViewById(R.id.add_view);
        CustomStripBar customStripBar = new CustomStripBar(mContext);

        if(mType == 1){
            // Copies the container's current params and overrides only the size. 800 is in pixels,
            // and -1 equals MATCH_PARENT.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutBar.getLayoutParams());
            layoutParams.height= 800;
            layoutParams.width = -1;
            layoutBar.setLayoutParams(layoutParams);
        }
        if(mType == 1 || mType == 2){
            ArrayList<CustomRangeData> arrayList = new ArrayList<>();
            CompeteAnalysisItem competeAnalysisItem;
            for(int i = 0; i < mCompeteAnalysisData.getData().size(); i++){
                competeAnalysisItem = mCompeteAnalysisData.getData().get(i);
                // Each item's label, percent and isPosition flag pass straight through to the bar
                // data.
                CustomRangeData data = new CustomRangeData(competeAnalysisItem.getItem(), scoreToPercent(competeAnalysisItem.getScore()), competeAnalysisItem.isPosition());
                arrayList.add(data);
            }
            // mType is passed on as the bar's drawing mode.
            customStripBar.onDrawStripBar(arrayList, mType);
            layoutBar.addView(customStripBar);
        }
    }

    /**
     * Example: null gives 0 and "35%" gives 35; text that is still not numeric once "%" is removed
     * makes Integer.valueOf throw NumberFormatException.
     */
    private int scoreToPercent(String score){
        if(score == null){
            return 0;
        }else{
            return Integer.valueOf(score.replace("%", ""));
        }
    }

    /**
     * Only delegates; the drawing is done by the child views.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
