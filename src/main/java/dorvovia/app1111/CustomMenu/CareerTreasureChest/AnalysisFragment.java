/*
 * Builds the analysis page of the career pager from data already cached in DataManager instead of
 * requesting it. It reads UsefullyData under USEFULLY_LIST, which CareerFragment stores before
 * creating the pages, splits the analysis title into a heading and a subheading, and gives the
 * analysis list to AnalysisAdapter with itself as the CareerListener. Taps return through
 * listItemListener and open a web view.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.CustomMenu.Adapter.AnalysisAdapter;
import dorvovia.app1111.InterViewCallback.CareerListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

public class AnalysisFragment extends JobBaseFragment implements CareerListener {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.analysis_layout, container, false);
        TextView analysis_title = result.findViewById(R.id.analysis_title);
        TextView analysis_title_small = result.findViewById(R.id.analysis_title_small);
        RecyclerView analysis_recyclerview = result.findViewById(R.id.analysis_recyclerview);
        analysis_recyclerview.setItemAnimator(new DefaultItemAnimator());
        analysis_recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // If nothing is cached under this key, for example after a failed request, the titles keep
        // their layout text and the list gets no adapter.
        UsefullyData usefullyData = (UsefullyData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USEFULLY_LIST);
        if (usefullyData != null) {
            String title = usefullyData.getAnalyzeTitle();
            // Only the first two newline-separated parts are used: "A\nB\nC" sets A and B and
            // drops C, and a title without a newline leaves both views unchanged.
            String [] check = title.split("\n");
            if(check.length >= 2) {
                analysis_title.setText(check[0]);
                analysis_title_small.setText(check[1]);
            }

            AnalysisAdapter analysisAdapter = new AnalysisAdapter(getBaseActivity(), usefullyData.getAnalyzeList(), this);
            analysis_recyclerview.setAdapter(analysisAdapter);
        }


        return result;
    }

    /**
     * position is unused; the item's own title, URL and login flag decide what the web view opens.
     */
    @Override
    public void listItemListener(UsefullyData.ListItem object, int position) {
        BaseWebViewActivity.open(object.getTitle(), object.getWeb(), object.isLogin(), getBaseActivity());
    }
}
