/*
 * Shows a removable list of names that a search excludes, either companies or industries, and
 * writes each deletion back into the current search. A constructor sets the mode and fills
 * listData. onCreate stores or restores both through the arguments, and onCreateView builds the
 * list and publishes listData under EXCLUDE_LIST. After the adapter reports a confirmed delete,
 * deleteCallback shrinks the list, marks the exclusions as changed, rebuilds the exclusion field
 * for the current mode, saves the search and leaves the page once nothing is left.
 */
package dorvovia.app1111.view.Search.Exclude;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.util.ArrayList;
import java.util.Arrays;

public class ExcludeFragment extends JobBaseFragment implements NoticeMessageDeleteCallback {

    /**
     * Only the back arrow is handled, and it navigates back.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nav_back:
                    gotoBack();
                    break;
            }
        }
    };
    private boolean isCompany = true;
    private ArrayList<String> listData = new ArrayList<>();

    DataManager dataManager;

    ExcludeListAdapter adapter;

    private RecyclerView mRecyclerView;

    /**
     * Used when the system re-creates this page; onCreate then takes the mode and the list back
     * from the arguments.
     */
    public ExcludeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments yet, the state a constructor set is saved here so a re-created
        // instance reads it back in the else branch.
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putBoolean("isCompany", isCompany);
            args.putStringArrayList("listData", listData);
            setArguments(args);
        } else {
            isCompany = getArguments().getBoolean("isCompany");
            listData = getArguments().getStringArrayList("listData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.exclude_fragment, container, false);

        ImageView backImageView = (ImageView) contentView.findViewById(R.id.nav_back);
        backImageView.setOnClickListener(onClickListener);

        TextView titleTextView = (TextView) contentView.findViewById(R.id.nav_title);
        if (isCompany){
            titleTextView.setText(R.string.already_hide_company);
        }else{
            titleTextView.setText(R.string.already_hide_industry);
        }

        mRecyclerView= (RecyclerView)contentView.findViewById(R.id.exclude_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list object this fragment later edits, so deletions made
        // here are what it shows after setDataList.
        adapter = new ExcludeListAdapter(getBaseActivity(),listData,this);

        mRecyclerView.setAdapter(adapter);

        // dataManager is assigned only here, so deleteCallback relies on the view having been
        // created first.
        dataManager = DataManager.getInstance(getBaseActivity());

        dataManager.setData(DataManagerKey.EXCLUDE_LIST,listData);


        return contentView;
    }

    /**
     * Industry mode keeps only the display names of the options, in their order. An empty list
     * leaves listData empty.
     */
    public ExcludeFragment(ArrayList<BaseOptionType> data){
        isCompany = false;
        if(data.size() != 0){
            for (int i = 0; i < data.size(); i++) {
                listData.add((data.get(i).getName()));
            }
        }
    }

    /**
     * Company mode splits on commas: 'A,B' gives two entries, and an empty string gives a single
     * empty entry.
     */
    public ExcludeFragment(String str){
        isCompany = true;
        listData.addAll(Arrays.asList(str.split(",")));
    }

    @Override
    public void LoadingMore() {

    }

    @Override
    public void deleteCallback(int postion) {

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA,true);

        // The message reads the name before the remove below, because afterwards the index no
        // longer points at it.
        showBaseSnackBar(getString(R.string.is_success_delete)+listData.get(postion)+getString(R.string.hide_this_industry));

        listData.remove(postion);

        adapter.setDataList(listData);

        dataManager.setData(DataManagerKey.EXCLUDE_LIST,listData);

        SearchData data = getNowSearchData();

        if (isCompany){
            // Joins the remaining names with commas: ['A','B'] gives 'A,B', and an empty list
            // gives ''.
            StringBuilder stringBuffer = new StringBuilder();
            for (int j = 0; j < listData.size(); j++) {
                stringBuffer.append(listData.get(j));
                if (j != listData.size()-1){
                    stringBuffer.append(",");
                }
            }
            data.setExcludeCompany(stringBuffer.toString());

        }else{
            ArrayList<BaseOptionType> baseOptionTypes = data.getExcludeTradeResetList();
            ArrayList<BaseOptionType> newList = new ArrayList<>();

            // Keeps each stored option whose name is still listed, in the stored order. An option
            // is added once for every matching name.
            for (int i = 0; i < baseOptionTypes.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (baseOptionTypes.get(i).getName().equals(listData.get(j))){
                        newList.add(baseOptionTypes.get(i));
                    }
                }
            }
            data.setExcludeTradeResetList(newList);
        }
        saveNowSearchData(data);

        // Once the last entry is gone, the page closes itself.
        if (listData.size() == 0){
            gotoBack();
        }

    }

    @Override
    public void AllCheckBox(boolean isCheck) {

    }

}
