/*
 * Serves a fixed list of prebuilt views to a ViewPager. The view for a position is added to the
 * container when the pager needs it and removed when it pages away. Each page's key object is the
 * view itself, so isViewFromObject is just an identity check.
 */
package dorvovia.app1111.view.home.WelcomePage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class WelcomePagerAdapter extends PagerAdapter {
    private ArrayList<View> dataList;


    public WelcomePagerAdapter(ArrayList<View> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The same view instance is reused each time. It can be added again only because
        // destroyItem removed it earlier, since a view that still has a parent cannot be added.
        container.addView(dataList.get(position));
        return dataList.get(position);
    }


}
