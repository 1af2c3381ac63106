/*
 * Shows a static privacy page from the view_add_vip_privacy layout; its back icon returns through
 * gotoBack, and it asks the host activity to hide the title bar each time it resumes.
 */
package dorvovia.app1111.view.Login.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class PrivateVipFragment extends JobBaseFragment {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.view_add_vip_privacy, container, false);
		ImageView imageView = view.findViewById(R.id.back_press_icon);
		imageView.setOnClickListener(v -> gotoBack());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so the title stays hidden when the user
		// comes back to this page.
		getBaseActivity().noTitle();
	}

}
