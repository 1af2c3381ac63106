/*
 * Renders one advantage entry from a ReportData.advs: a title, a single bar with the user's score,
 * a PR line and an analysis text. The constructor inflates advantage_item and fills it at once in
 * init, so the data object must be complete when the item is built. The isFirst flag lets the
 * first of several items hide its line view.
 */
package dorvovia.app1111.view.CStar.dataItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.view.CustomStripBar.CustomRangeData;
import com.lorderel.CustomLib.view.CustomStripBar.CustomStripBar;
import com.lorderel.api.data.JobData.ReportData;

import dorvovia.app1111.R;

import java.util.ArrayList;

/**
 *   自定義的組件
 *   這是顯示出技能(優勢)條的Item
 */

public class AdvantageItem extends LinearLayout {

    private ReportData.advs adv;
    private Context mContext;
    private boolean isFirst;

    public AdvantageItem(Context context, ReportData.advs data, boolean isFirst) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.advantage_item, this);
        adv = data;
        mContext = context;
        this.isFirst = isFirst;
        init();
    }

    private CustomStripBar getCustomStripBar(ArrayList<CustomRangeData> data) {
        CustomStripBar customStripBar = new CustomStripBar(mContext);
        customStripBar.onDrawStripBar(data, 5);
        return customStripBar;
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        TextView textView = (TextView) findViewById(R.id.title_text);
        TextView pr_text = (TextView) findViewById(R.id.pr_text);
        TextView detail_text = (TextView) findViewById(R.id.detail_text);
        View line = findViewById(R.id.line);
        // Only the first item drops its line view; the others keep the layout's default
        // visibility.
        if (isFirst) {
            line.setVisibility(GONE);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.point_layout);
        ArrayList<CustomRangeData> data = new ArrayList<>();

        CustomRangeData customRangeData = new CustomRangeData(mContext.getString(R.string.my_point), adv.getScore(), false);
        customRangeData.setUnit(mContext.getString(R.string.sec));
        data.add(customRangeData);
        linearLayout.addView(getCustomStripBar(data));
        textView.setText(adv.getName());
        // i starts at 1 and stays 1 if reading the PR or subtracting it throws.
        int i = 1;
        try {
            // The shown number is 100 minus the PR, with 0 replaced by 1. A PR of 97 shows 3, and
            // a PR of 100 gives 0 and shows 1.
            i = 100 - adv.getPr();
            if (i == 0)
                i = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Label and number are joined by plain concatenation, so the pr_point string is followed
        // directly by a value such as 3.
        pr_text.setText(mContext.getString(R.string.pr_point) + i);
        detail_text.setText(adv.getAnalysis());
    }
}
