/*
 * Plays one YouTube video inside a child player fragment, with a close button over it.
 * createFragment stores the API key and video id in static fields and returns a single shared
 * instance. create swaps that instance into a container and adds it to the back stack.
 * onCreateView then starts the player with the static values. Screen orientation is unlocked while
 * the video shows and forced back to portrait on close and in onStop.
 */
package dorvovia.app1111.UtilsView;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class YoutubeFragment extends JobBaseFragment {
    /**
     * Static, so the most recent createFragment call decides what plays; onCreateView reads these
     * values only when the view is created.
     */
    public static String API_KEY = "";
    public static String VIDEO_ID = "";
    private YouTubePlayer mYouTubePlayer;
    ImageView closeYoutube;
    public static YoutubeFragment youtubeFragment;

    /**
     * Creates the shared instance only once. Later calls just overwrite the key and video id, then
     * return the same instance.
     */
    public static YoutubeFragment createFragment(String apiKEY, String videoId) {
        API_KEY = apiKEY;
        VIDEO_ID = videoId;

        if(youtubeFragment == null) {
            youtubeFragment = new YoutubeFragment();
        }

        return youtubeFragment;
    }

    /**
     * Replaces the container with the static youtubeFragment, not with this, so createFragment
     * must have run first.
     */
    public void create(FragmentActivity context, int resId) {
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, youtubeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        View view =  inflater.inflate(R.layout.youtube_fragment, container, false);
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_fragment, youTubePlayerFragment)
                .commit();

        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer youTubePlayer, boolean b) {
                mYouTubePlayer = youTubePlayer;
                // A true flag means the player was restored, so the video is not reloaded.
                // Otherwise loadVideo starts VIDEO_ID.
                if (!b) {
                    youTubePlayer.loadVideo(VIDEO_ID);
                }

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult youTubeInitializationResult) {
                // The failure reason is toasted only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        closeYoutube = view.findViewById(R.id.close_youtube);
        closeYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                gotoBack();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is set only after successful initialization. Leaving fullscreen and forcing
        // portrait here keeps the host from staying in landscape after the fragment stops.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.setFullscreen(false);
        }
        getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
