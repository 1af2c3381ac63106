/*
 * Displays one system announcement's title, time and content, taken from the SystemActData given
 * to its constructor, with a back button that returns to the previous page.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.data.JobData.SystemActData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class NoticeSystemFragment extends JobBaseFragment {

    private SystemActData mData;
    private TextView mTitle, mTime, mCotent;

    public NoticeSystemFragment(){
    }

    /**
     * The data is only held here; the text views are filled in onCreateView through setupView.
     */
    public NoticeSystemFragment(SystemActData data){
        mData = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View menu = inflater.inflate(R.layout.notice_system_layout, container, false);

        mTitle = menu.findViewById(R.id.system_title);
        mTime = menu.findViewById(R.id.system_date);
        mCotent = menu.findViewById(R.id.system_content);

        //上一頁
        menu.findViewById(R.id.back_press_icon).setOnClickListener((v) -> gotoBack());

        // Runs after the three text views are bound, because setupView writes into them.
        setupView();

        return menu;
    }

    private void setupView(){
        // With the no-argument constructor, mData stays null, so the text views keep what the
        // layout gives them.
        if (mData == null){
            return;
        }
        // Any exception while filling the views is caught, and onCreateView still returns the
        // inflated view.
        try {
            mTitle.setText(mData.getTitle());
            mTime.setText(mData.getTime());
            mCotent.setText(mData.getContent());
        } catch (Exception e){
            e.getStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
