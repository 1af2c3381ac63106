/*
 * Shows a resume download screen whose download button works only after a checkbox is ticked.
 * Pressing the button opens a browser login URL that sends the user on to the download page for
 * the resume given to setData. The resume is held in a static field, so setData must be called
 * before the button is pressed, and every instance of this fragment shares that value.
 */
package dorvovia.app1111.view.newResume;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.R;

public class ResumeDownloadFragment extends ResumeBaseFragment {

    private static ResumeData mResumeData;
    /**
     * The request code passed to startActivityForResult; onActivityResult only forwards to super,
     * so nothing here acts on the return.
     */
    private int DOWNLOAD_FILES_REQUEST = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.resume_download_fragment, container, false);

        ImageView backImage = view.findViewById(R.id.title_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        final CheckBox checkOrNot = view.findViewById(R.id.check_box);
        final TextView download = view.findViewById(R.id.delete_button_text);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkOrNot.isChecked()) {
                    sendFireBaseandGAEvent(getString(R.string.event_member_resume_download_download),"click",false);

                    // Without user data the download is refused with a toast. The upass parameter
                    // takes the Fbid when one is present and the stored user password otherwise.
                    // Both values pass through Uri.encode, while the resume guid goes into the ref
                    // value unencoded.
                    if(getUserData() != null) {
                        UserData userData = getUserData();
                        Uri uri;
                        if(userData.getFbid().isEmpty()) {
                             uri = Uri.parse("https://www.jobsite.example/oauth/Account/Login?" + "uid=" + Uri.encode(userData.getUserID()) +
                                            "&upass=" + Uri.encode(userData.getUserPwd()) + "&act=signIn&ref=https%3A%2F%2Fwww.jobsite.example%2Ftalents%2Fmembercenter%2FresumeDownload.asp%3FresumeGuid%3D%257B" + mResumeData.getResumeGuid() + "%257D");
                         }else
                         {
                             uri = Uri.parse("https://www.jobsite.example/oauth/Account/Login?" + "uid=" + Uri.encode(userData.getUserID()) +
                                             "&upass=" + Uri.encode(userData.getFbid()) + "&act=signIn&ref=https%3A%2F%2Fwww.jobsite.example%2Ftalents%2Fmembercenter%2FresumeDownload.asp%3FresumeGuid%3D%257B" + mResumeData.getResumeGuid() + "%257D");
                         }
                        // ACTION_VIEW with an https URI passes the page to whichever app handles
                        // web links.
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivityForResult(intent,DOWNLOAD_FILES_REQUEST);
                    }else{
                        getBaseActivity().showToast(getBaseActivity(), getString(R.string.download_fail));
                    }
                } else {
                    // Reached only if a click fires while the box is unticked; the message text is
                    // shown as written.
                    Toast.makeText(getBaseActivity(), "請勾選同意", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // When the box starts unticked, the button starts unclickable and grey. The listener below
        // then keeps clickability and background in step with each change of the box.
        if(!checkOrNot.isChecked()){
            download.setClickable(false);
            download.setBackgroundResource(R.drawable.button_circle_gray);
        }
        checkOrNot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    download.setClickable(true);
                    download.setBackgroundResource(R.drawable.background_search_icon);
                }else {
                    download.setClickable(false);
                    download.setBackgroundResource(R.drawable.button_circle_gray);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the static field, so the value outlives this instance; the download click handler
     * reads it.
     */
    public void setData(ResumeData resumeData){
        ResumeDownloadFragment.mResumeData = resumeData;
    }
}
