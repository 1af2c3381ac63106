/*
 * Shows career tool links from the cached USEFULLY_LIST data in two sideways-scrolling lists, a
 * search section and an others section, each with its own heading. onCreateView sets up both
 * RecyclerViews through setRecyclerView and reads the UsefullyData. It then sets the split header
 * and the section titles, and attaches one CareerToolsAdapter per section with this fragment as
 * listener. A tapped item arrives in listItemListener, which opens its web page in
 * BaseWebViewActivity with the item's own login flag.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.CustomMenu.Adapter.CareerToolsAdapter;
import dorvovia.app1111.InterViewCallback.CareerListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

public class ToolsFragment extends JobBaseFragment implements CareerListener {
    final int QUICKLY = 1, OTHER = 2;
    /**
     * Kept as fields, unlike the other views found in onCreateView, though only onCreateView
     * writes to them.
     */
    private TextView quicklyFindJobTitle, otherTitle;

    /**
     * A GridLayoutManager set to HORIZONTAL treats spanCount as the number of rows. A count of 2
     * lays items out in two rows that scroll sideways, and a count of 1 gives a single row.
     */
    private void setRecyclerView(RecyclerView recyclerView, int spanCount){
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), spanCount);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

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
        View view = inflater.inflate(R.layout.tools_layout, container, false);
        quicklyFindJobTitle = view.findViewById(R.id.quickly_find_job_title);
        otherTitle = view.findViewById(R.id.other_title);
        TextView toolsTitle = view.findViewById(R.id.tools_title);
        TextView toolsTitle1 = view.findViewById(R.id.tools_title_small);
        RecyclerView quicklyFindJobRecycle = view.findViewById(R.id.quickly_find_job_recycle);
        RecyclerView otherRecycle = view.findViewById(R.id.other_recycle);

        setRecyclerView(quicklyFindJobRecycle, 2);
        setRecyclerView(otherRecycle, 1);

        DataManager dm = DataManager.getInstance(getBaseActivity());
        CareerToolsAdapter adapter;
        UsefullyData usefullyData = (UsefullyData) dm.getData(DataManagerKey.USEFULLY_LIST);
        if (usefullyData != null) {
            // Same two-line header rule as the test page: the first line goes to the big title and
            // the second to the small one. A title with fewer lines leaves the layout text in
            // place.
            String []titles = usefullyData.getUtilizeTitle().split("\n");
            if(titles.length >= 2){
                toolsTitle.setText(titles[0]);
                toolsTitle1.setText(titles[1]);
            }
            quicklyFindJobTitle.setText(usefullyData.getUtilizeList().getSearchTitle());
            otherTitle.setText(usefullyData.getUtilizeList().getOthersTitle());
            // The last argument tells the adapter which section it serves, 1 for search units and
            // 2 for others. The adapter variable is reused for the second section once the first
            // list holds its own reference.
            adapter = new CareerToolsAdapter(getBaseActivity(), usefullyData.getUtilizeList().getSearchUnit(), this, 1);
            quicklyFindJobRecycle.setAdapter(adapter);
            // The count passed here matches the row count given to setRecyclerView for the same
            // list: 2 for search and 1 for others.
            Utils.setRecyclerViewPadding(quicklyFindJobRecycle, adapter, 2);

            adapter = new CareerToolsAdapter(getBaseActivity(), usefullyData.getUtilizeList().getOthersUnit(), this, 2);
            otherRecycle.setAdapter(adapter);
            Utils.setRecyclerViewPadding(otherRecycle, adapter, 1);
        }

        return view;
    }
}
