/*
 * Lists nations for registration and returns the chosen one through the callback given to
 * newInstance. The list comes from a JSON cache in DataManager when one is present. Otherwise an
 * API call fetches it, and onResult writes the reply back to that cache before showing it. A
 * tapped item is returned at once when its first option's getNo() is 0; otherwise a bottom sheet
 * of sub-options opens, and its check button returns the adapter's selection. Both paths then
 * leave the page, and onDestroyView restores the back-press listener from newInstance.
 */
package dorvovia.app1111.view.Login.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.ActivityListener;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.InterViewCallback.OnChooseNationCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchAdapter.BottomSheetOptionAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class ChooseCountryFragment extends JobBaseFragment implements ListItemOnclickListener {

    /**
     * Static, so the callback and listener from the latest newInstance call are shared by every
     * instance and replaced by the next call.
     */
    private static OnChooseNationCallBack mCallBack;
    private static ActivityListener.onBackPressedListener mListener;
    private RecyclerView mJobNationRecycler;
    /**
     * Passed to each BottomSheetOptionAdapter as its second list; this class never adds to it
     * itself.
     */
    private ArrayList<BaseOptionType> optionTypes = new ArrayList<>();
    private DataManager dataManager;

    private String titleText;

    private CustomBottomSheet customBottomSheet;
    /**
     * The check button is selected once at least one option is counted. When the change was a
     * check and the count is above zero, the button's click fires at once, so a single pick in the
     * sheet returns right away.
     */
    private BottomSheetCountListener countListener = new BottomSheetCountListener() {
        @Override
        public void BottomSheetCountListener(boolean isChecked, int count, int maxWorkDay) {
            customBottomSheet.getCheckButton().setSelected(customBottomSheet != null && count >= 1);
            if (isChecked && count > 0) customBottomSheet.getCheckButton().callOnClick();
        }
    };

    /**
     * The progress view shown here is dismissed in setNationArrayData on both paths. The cache
     * read here, with true as the second argument, is the same store that onResult writes with
     * true.
     */
    private void checkNationList(){
        showCustomProgressView(true);
        //sharedPreference
        if (dataManager.getData(SharedPreferencesKey.NATION_LIST, true) != null) {
            String jSon = (String) dataManager.getData(SharedPreferencesKey.NATION_LIST, true);
            Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> list = new Gson().fromJson(jSon, listType);
            setNationArrayData(list);
        } else
            ApiManager.getInstance().getNationList(ApiAction.API_JOB_ACTION_GET_NATION_LIST, this);
    }

    public static ChooseCountryFragment newInstance(OnChooseNationCallBack callBack, ActivityListener.onBackPressedListener listener) {
        mCallBack = callBack;
        mListener = listener;
        return new ChooseCountryFragment();
    }

    /**
     * A null list only dismisses the progress view and leaves the list empty.
     */
    private void setNationArrayData(ArrayList<BaseOptionType> array) {
        dismissProgressView();
        if(array == null)
            return;
        RegisterNationAdapter adapter = new RegisterNationAdapter(getBaseActivity(), array, this);
        mJobNationRecycler.setAdapter(adapter);
    }

    //TODO: 父節點選擇後的回傳
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> option) {
        //for login register
        mCallBack.countryChooseCallBack(option.get(0));
    }

    //TODO: 選擇父節點
    @Override
    public void listItemOnclickListener(ArrayList<BaseOptionType> option) {

        // A new sheet and adapter are built on each tap. The sheet is kept in a field so that
        // countListener can reach its check button.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);

        BottomSheetOptionAdapter bottomSheetTwoAdapter = new BottomSheetOptionAdapter(getBaseActivity(), option, optionTypes, 1, countListener);

        // Only the first option decides the branch. A getNo() of 0 returns the tapped options
        // directly; any other value opens a sheet titled with that option's getNameB().
        if (option.get(0).getNo() != 0) {
            customBottomSheet.getRightTextView().setVisibility(View.GONE);
            customBottomSheet.getRecyclerView().setAdapter(bottomSheetTwoAdapter);
            customBottomSheet.setBottomSheetTitle(option.get(0).getNameB());
            // The check button stays hidden and is clicked from code by countListener. Its handler
            // returns the adapter's getDes(), closes the sheet and leaves the page.
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
            customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first element of this list reaches mCallBack.
                    ItemOptionOnClickListener(bottomSheetTwoAdapter.getDes());
                    customBottomSheet.dismiss();
                    gotoBack();
                }
            });
            customBottomSheet.show();
        } else {
            ItemOptionOnClickListener(option);
            gotoBack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataManager must be ready here, because onCreateView calls checkNationList, which reads
        // from it.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.choose_country_fragment,container,false);
        mJobNationRecycler = (RecyclerView) rootView.findViewById(R.id.chose_job_list);
        TextView title = (TextView)rootView.findViewById(R.id.title_name);
        ImageView backPress = (ImageView) rootView.findViewById(R.id.back_press_icon);
        // titleText applies only if setTitleName was called before the view was built; a later
        // call does not change the shown title.
        if(titleText != null && !titleText.isEmpty()) title.setText(titleText);
        backPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        mJobNationRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        checkNationList();

        return rootView;
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getRtnCode()) {
            case 200:
                if (result.getRtnData() != null) {
                    switch (result.getTag()) {
                        // The array reply is copied into a list, cached as JSON so the next visit
                        // skips the request, and then shown.
                        case ApiAction.API_JOB_ACTION_GET_NATION_LIST: {
                            BaseOptionType[] data = (BaseOptionType[]) result.getRtnData();
                            ArrayList<BaseOptionType> list = new ArrayList<>(Arrays.asList(data));
                            Gson gson = new Gson();
                            String jSon = gson.toJson(list);
                            dataManager.setData(SharedPreferencesKey.NATION_LIST, jSon, true);
                            setNationArrayData(list);
                        }
                        break;
                    }
                }
                break;
        }
    }

    public void setTitleName(String title){
        titleText = title;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands back-press handling back to the listener saved by newInstance, if one was given.
        if(mListener != null)
            getBaseActivity().setBackPressedListener(mListener);
    }
}
