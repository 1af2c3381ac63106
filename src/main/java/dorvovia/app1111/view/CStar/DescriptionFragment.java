/*
 * Shows the description layout and wires its title back icon to gotoBack, so the user returns from
 * the description page to the page that opened it.
 */
package dorvovia.app1111.view.CStar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.BaseFragment;

import dorvovia.app1111.R;

public class DescriptionFragment extends BaseFragment {

    private View view;
    private ImageView back;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated without attaching it, and the fragment's container adds it.
        view = inflater.inflate(R.layout.description_layout , container , false);
        back = (ImageView) view.findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        return view;
    }
}
