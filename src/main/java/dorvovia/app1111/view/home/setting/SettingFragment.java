/*
 * Hosts three settings tabs (notices, instant messaging and member) in a ViewPager linked to a
 * TabLayout. It opens on the tab whose index was passed to the constructor. An analytics event is
 * logged each time a tab is selected, and each time the fragment resumes the title bar text is
 * set.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

public class SettingFragment extends JobBaseFragment {
    /**
     * isNormal is never assigned, so it holds the default 0. Together with isFromIM and
     * isFromResume, the three values are 0, 1 and 2, the same range as the tab positions.
     */
    public static int isNormal;
    public static int isFromIM=1;
    public static int isFromResume=2;
    /**
     * Index of the tab to open. The no-argument constructor leaves it at 0, the first tab.
     */
    private int pageNum;
    public SettingFragment(){

    }
    public SettingFragment(int PageNum){
        pageNum=PageNum;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.settinglayout, container, false);
        root = setTitleBar(root, container,inflater);
        TabLayout tabLayout = root.findViewById(R.id.setting_tabs);

        ViewPager viewPager = root.findViewById(R.id.setting_viewpager);
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        try {
            // For an index outside 0 to 2, getTabAt returns null, so the pager stays on the first
            // tab.
            TabLayout.Tab tab=tabLayout.getTabAt(pageNum);
            if(tab!=null) {
                tab.select();
            }
        }catch (Exception e){
            e.getStackTrace();
        }


        return root;
    }

    private void setupViewPager(ViewPager vp){
        // The pages are nested in this fragment, so they are managed by the child fragment
        // manager. The order of addFragment calls sets tab positions 0, 1 and 2, which both
        // pageNum and onPageSelected depend on.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new Setting_Noticefrgment(),getBaseActivity().getString(R.string.setting_notice));
        adapter.addFragment(new Setting_Messagefrgment(),getBaseActivity().getString(R.string.setting_message));
        adapter.addFragment(new Setting_Memberfrgment(),getBaseActivity().getString(R.string.setting_member));
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the addFragment order above. A position outside 0 to 2 logs
                // nothing.
                switch (position){
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_notice),"",false);
                        break;
                    case 1:
                        sendFireBaseandGAEvent(getString(R.string.event_im),"",false);
                        break;
                    case 2:
                        sendFireBaseandGAEvent(getString(R.string.event_member_set),"",false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back to the front: it hides the activity's own title
        // and shows the settings title in this fragment's title bar.
        getBaseActivity().noTitle();
        setTitle(getBaseActivity().getResources().getString(R.string.my_setting));
    }

}
