/*
 * Pairs each page fragment with its tab title by keeping two lists in step. Index i of the
 * fragment list always belongs with index i of the title list, because addFragment appends to
 * both.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能說明 </b>: <br>
 * ViewPager 的分頁：依加入順序保存 Fragment 與分頁標題。 <br>
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        // Appending to both lists together keeps their sizes equal, which getPageTitle relies on.
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Replaces the title of the page at position; call notifyDataSetChanged to show it.
     */
    public void changeTitle(int position, String title) {
        // An out-of-range position is ignored rather than throwing: with three pages, position 3
        // or -1 changes nothing.
        if (position >= 0 && position < mFragmentTitleList.size()) {
            mFragmentTitleList.set(position, title);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list makes the list throw IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
