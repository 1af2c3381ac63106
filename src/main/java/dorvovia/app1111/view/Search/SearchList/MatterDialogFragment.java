/*
 * Shows a title-less dialog with one job's position and matter text, built through newInstance.
 * newInstance stores the JobData in the fragment arguments as a Serializable, and onCreateView
 * reads it back from there. onStart gives the dialog window a transparent background.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.R;

public class MatterDialogFragment extends DialogFragment {


    /**
     * Read from the fragment arguments when the view is created, so a dialog that the system
     * re-creates shows the same job.
     */
    private JobData jobData;



    public static MatterDialogFragment newInstance(JobData data) {
        MatterDialogFragment matterDialogFragment = new MatterDialogFragment();
        // A theme of 0 lets DialogFragment pick the default theme for the no-title style.
        matterDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putSerializable("jobData", data);
        matterDialogFragment.setArguments(args);
        return matterDialogFragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_job_matter, container, false);
        final TextView count = v.findViewById(R.id.matter_text);
        final TextView positionText = v.findViewById(R.id.positionText);
        final ImageButton btn = (ImageButton) v.findViewById(R.id.search_job_closeBtn);

        // The arguments are set only by newInstance. A dialog created with the plain constructor
        // has no arguments to read here.
        jobData = (JobData) getArguments().getSerializable("jobData");
        positionText.setText(jobData.getPosition());
        count.setText(jobData.getMatter());

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }

        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background leaves the inflated layout as the only visible
        // background of the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() == null) {
            return;
        }

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
}
