/*
 * Inflates the timely-activity screen, fills its vertical RecyclerView through
 * TimelyActivityAdapter, and returns whatever the base class's setMenu builds around the inflated
 * view. Both the adapter and the layout manager get the host activity from getBaseActivity(), and
 * the adapter also gets this fragment. On each resume the fragment sets the inherited
 * mFireBaseEvent, runs the base resume, and then shows the navigation bar with this screen's title
 * string.
 */
package dorvovia.app1111.CustomMenu.TimelyActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.CustomMenu.Adapter.TimelyActivityAdapter;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class TimelyActivityFragment extends JobBaseFragment {
    public TimelyActivityFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.timely_activity_layout, container, false);
        final RecyclerView mRecy = view.findViewById(R.id.activity_recycle);
        mRecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecy.setItemAnimator(new DefaultItemAnimator());
        mRecy.setAdapter(new TimelyActivityAdapter(getBaseActivity(), this));

        // The caller gets setMenu's result, which need not be the inflated view itself.
        return setMenu(view, container, inflater);
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so any base resume logic that reads this field sees this
        // screen's event name.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_activity_main);
        super.onResume();

        showNavBar(getBaseActivity().getString(R.string.now_activity));
    }
}
