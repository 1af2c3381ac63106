/*
 * Shows a list of career test entries read from the app-wide DataManager cache under
 * USEFULLY_LIST, and opens the chosen entry as a web page. onCreateView builds a vertical
 * RecyclerView, fills the two header texts and hands the examine list to an AnalysisAdapter, with
 * this fragment as its CareerListener. listItemListener then opens BaseWebViewActivity with the
 * item's title, URL and login flag.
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

public class TestFragment extends JobBaseFragment implements CareerListener {

    /**
     * The index argument is unused; the item's own isLogin value becomes the login flag for the
     * web page.
     */
    @Override
    public void listItemListener(UsefullyData.ListItem listItem, int index) {
        BaseWebViewActivity.open(listItem.getTitle(), listItem.getWeb(), listItem.isLogin(), getBaseActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.test_layout, container, false);
        TextView titleTv = view.findViewById(R.id.test_title);
        TextView title1 = view.findViewById(R.id.test_title_small);
        RecyclerView testRecycle = view.findViewById(R.id.test_recyclerview);
        testRecycle.setItemAnimator(new DefaultItemAnimator());
        testRecycle.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        DataManager dm = DataManager.getInstance(getBaseActivity());
        // The cache may hold nothing for this key; then the view is returned with its layout
        // defaults and no adapter attached.
        UsefullyData usefullyData = (UsefullyData) dm.getData(DataManagerKey.USEFULLY_LIST);
        if (usefullyData != null) {
            // The title string carries both header lines separated by a newline, so "Career
            // test\nFind your fit" fills the big and the small title. A single-line title leaves
            // both headers with their layout text.
            String []titles = usefullyData.getExamineTitle().split("\n");
            if(titles.length >= 2){
                titleTv.setText(titles[0]);
                title1.setText(titles[1]);
            }
            AnalysisAdapter adapter = new AnalysisAdapter(getBaseActivity(), usefullyData.getExamineList(), this);
            testRecycle.setAdapter(adapter);
        }

        return view;
    }
}
