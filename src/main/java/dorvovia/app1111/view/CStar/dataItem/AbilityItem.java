/*
 * Builds a vertical block of labelled bar pairs from a list of Point entries. The constructor
 * inflates ability_item into this view and then calls init. For each of the first showSize
 * entries, init adds the entry's name as a text line, then two CustomStripBar views: one for the
 * own value and one for the everyone value. Both bars get labels from string resources and carry
 * the same sec unit string.
 */
package dorvovia.app1111.view.CStar.dataItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.view.CustomStripBar.CustomRangeData;
import com.lorderel.CustomLib.view.CustomStripBar.CustomStripBar;

import dorvovia.app1111.R;
import dorvovia.app1111.view.CStar.Data.Point;

import java.util.ArrayList;

/**
 *   自定義的組件
 *   這是顯示出技能條的Item
 */

public class AbilityItem extends LinearLayout {

    private ArrayList<Point> payloadData;
    private Context mContext;
    /**
     * Number of entries rendered, counted from the start of payloadData. init reads indexes 0 to
     * showSize-1, so the value must not exceed the list size.
     */
    private int showSize;

    public AbilityItem(Context context, ArrayList<Point> data, int showSize) {
        super(context);
        // Inflation has to come first, because init looks up point_layout, which exists only once
        // the layout is attached here.
        LayoutInflater.from(context).inflate(R.layout.ability_item, this);
        mContext = context;
        payloadData = data;
        this.showSize = showSize;
        init();
    }

    /**
     * Wraps a data list in a new strip bar. Every bar in this item is drawn with the same fixed
     * second argument, 5.
     */
    private CustomStripBar getCustomStripBar(ArrayList<CustomRangeData> data){
        CustomStripBar customStripBar= new CustomStripBar(mContext);
        customStripBar.onDrawStripBar(data, 5);
        return customStripBar;
    }

    private void init(){
        LinearLayout linearLayout = findViewById(R.id.point_layout);
        for(int i=0;i<showSize;i++){
            TextView textView=new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
            textView.setText(payloadData.get(i).getName());

            // Each value gets its own one-item list, and each list goes to its own CustomStripBar,
            // so one entry yields two bars.
            ArrayList<CustomRangeData> customRangeData=new ArrayList<>();
            ArrayList<CustomRangeData> customRangeData1=new ArrayList<>();

            CustomRangeData customRangeData2=new CustomRangeData(mContext.getString(R.string.myself), payloadData.get(i).getMyPoint(),false);
            customRangeData2.setUnit(mContext.getString(R.string.sec));
            CustomRangeData customRangeData3=new CustomRangeData(mContext.getString(R.string.everyone), payloadData.get(i).getOtherPoint(),false);
            customRangeData3.setUnit(mContext.getString(R.string.sec));


            customRangeData.add(customRangeData2);
            customRangeData1.add(customRangeData3);
            // The add order sets the order on screen: name first, then the own bar, then the
            // everyone bar.
            linearLayout.addView(textView);
            linearLayout.addView(getCustomStripBar(customRangeData));
            linearLayout.addView(getCustomStripBar(customRangeData1));
        }
    }

}
