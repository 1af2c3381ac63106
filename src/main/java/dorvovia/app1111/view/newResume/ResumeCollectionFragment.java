/*
 * Shows a resume's saved attachments in two tabs, uploaded files first and links second, using a
 * ViewPager tied to a TabLayout, with one shared edit/cancel button that switches the current
 * tab's child page into edit mode. getInstance puts the data into static fields that the view
 * setup and click handler read, so it must run before the fragment is shown. The child pages
 * report changes back through updateData, which replaces that data and updates the button.
 * completeToChooseFile checks a picked file's extension and size before the file tab's name dialog
 * opens, and the first visit to the link tab shows a one-time guide overlay.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.CollectionListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 資料收藏夾
 */


public class ResumeCollectionFragment extends ResumeBaseFragment implements CollectionListener {

    private TabLayout mTablayout;
    private ViewPager mViewPager;
    /**
     * Static, so every instance reads the data from the most recent getInstance call.
     */
    private static ArrayList<FileAttachmentData> mCollectionsData;
    /**
     * Link data, held in a static field just like the file list.
     */
    private static LinkAttachmentDataResponse mCollectionsLinkData;
    /**
     * Each instance creates its own two child pages.
     */
    private ResumeCollectionNewFragment resumeCollectionNewFragment = new ResumeCollectionNewFragment();
    private ResumeCollectionLinkFragment resumeCollectionLinkFragment = new ResumeCollectionLinkFragment();
    /**
     * Passed unchanged to both child pages.
     */
    private ResumeBonusListener progressBarListener;
    private View view;
    private TextView edit;
    /**
     * Last instance created by getInstance, or by getResumeCollectionFragment when none exists.
     */
    private static ResumeCollectionFragment resumeCollectionFragment;
    /**
     * Read once, when the view is built, to choose the starting tab.
     */
    private static boolean misLink = false;

    /**
     * Stores the data arguments in the static fields, gives the listener to a fresh instance and
     * returns it. isLink true opens the link tab first.
     */
    public static ResumeCollectionFragment getInstance(ArrayList<FileAttachmentData> CollectionsData, LinkAttachmentDataResponse CollectionsLinkData,
                                                       ResumeBonusListener progressListener, boolean isLink) {
        mCollectionsData = CollectionsData;
        mCollectionsLinkData = CollectionsLinkData;
        resumeCollectionFragment = new ResumeCollectionFragment();
        resumeCollectionFragment.progressBarListener = progressListener;
        misLink = isLink;
        return resumeCollectionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_collections_layout, container, false);
        collectionsViewSet();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the back-press handler is set again after returning from
        // another page.
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }

    private void collectionsViewSet() {
        ImageView backbutton = view.findViewById(R.id.title_back);
        backbutton.setOnClickListener(onClickListener);
        edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(onClickListener);
        mTablayout = view.findViewById(R.id.collections_tablayout);
        mViewPager = view.findViewById(R.id.collections_viewpager);
        // Needs mTablayout assigned first, because setupViewPager links the tabs to the pager.
        setupViewPager(mViewPager);
        // Index 1 is the link tab, because it is added to the adapter second.
        if (misLink)
            mViewPager.setCurrentItem(1);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.edit:
                    if (isSetting) {
                        return;
                    }
                    // The label toggles only when the current tab has items; with an empty list a
                    // tap does nothing.
                    switch (mViewPager.getCurrentItem()) {
                        case 0:
                            if (mCollectionsData.size() > 0) {
                                if (edit.getText().equals(getBaseActivity().getString(R.string.edit))) {
                                    edit.setText(getBaseActivity().getString(R.string.cancel));
                                    resumeCollectionNewFragment.setEdit(true);
                                } else {
                                    edit.setText(getBaseActivity().getString(R.string.edit));
                                    resumeCollectionNewFragment.setEdit(false);
                                }
                            }
                            break;
                        case 1:
                            if (mCollectionsLinkData.getLinkAttachmentItem().size() > 0) {
                                if (edit.getText().equals(getBaseActivity().getString(R.string.edit))) {
                                    edit.setText(getBaseActivity().getString(R.string.cancel));
                                    resumeCollectionLinkFragment.setEdit(true);
                                } else {
                                    edit.setText(getBaseActivity().getString(R.string.edit));
                                    resumeCollectionLinkFragment.setEdit(false);
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    };


    /**
     * The order of addFragment calls fixes the indexes the click handler relies on: 0 for files
     * and 1 for links. Each child page gets its data, the progress listener and this fragment as
     * its CollectionListener.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        if (resumeCollectionNewFragment == null) {
            resumeCollectionNewFragment = new ResumeCollectionNewFragment();
            new ResumeCollectionNewFragment().setData(mCollectionsData, progressBarListener, this);
        } else {
            resumeCollectionNewFragment.setData(mCollectionsData, progressBarListener, this);
        }

        if (resumeCollectionLinkFragment == null) {
            resumeCollectionLinkFragment = new ResumeCollectionLinkFragment();
            new ResumeCollectionLinkFragment().setData(mCollectionsLinkData, progressBarListener, this);
        } else
            resumeCollectionLinkFragment.setData(mCollectionsLinkData, progressBarListener, this);

        // With a limit of 2 and only two pages, neither child page is destroyed while swiping, so
        // setEdit calls from the button reach a page that is still alive.
        viewPager.setOffscreenPageLimit(2);
        adapter.addFragment(resumeCollectionNewFragment, getBaseActivity().getString(R.string.attachment_work));
        adapter.addFragment(resumeCollectionLinkFragment, getBaseActivity().getString(R.string.linktoworks));
        viewPager.setAdapter(adapter);
        mTablayout.setupWithViewPager(viewPager);
        setTabItemMargins(mTablayout);
        // onPageScrolled fires repeatedly while a swipe moves and settles, with i being the
        // leftmost visible page; the button shows only if that page's list has items.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float l, int i1) {
                switch (i) {
                    case 0:
                        edit.setVisibility(mCollectionsData.size() > 0 ? View.VISIBLE : View.GONE);
                        break;
                    case 1:
                        edit.setVisibility(mCollectionsLinkData.getLinkAttachmentItem().size() > 0 ? View.VISIBLE : View.GONE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Changing tabs leaves edit mode on both pages and resets the label, so a new tab
                // never opens in delete mode.
                edit.setText(getBaseActivity().getString(R.string.edit));
                resumeCollectionNewFragment.setEdit(false);
                resumeCollectionLinkFragment.setEdit(false);
                if(i == 1) {
                    getGuide(SharedPreferencesKey.COLLECTION_LINK, R.drawable.collection_link);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void updateData(LinkAttachmentDataResponse linkData, ArrayList<FileAttachmentData> fileData) {
        if (linkData != null) {
            mCollectionsLinkData = linkData;
            if (mCollectionsLinkData.getLinkAttachmentItem().size() == 0) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
            }
        }
        if (fileData != null) {
            mCollectionsData = fileData;
            if (mCollectionsData.size() == 0) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void collectionListener(FileAttachmentData fileAttachmentData) {

    }

    @Override
    public void deleteListener(FileAttachmentData fileAttachmentData) {

    }

    public void completeToChooseFile(FileData fileData) {
        // The name dialog on the file tab opens only after the picked file passes the type and
        // size check.
        if (fileData != null && isChooseFileOK(fileData)) {
            resumeCollectionNewFragment.showFileNameEditorDialog(fileData);
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean isChooseFileOK(FileData fileData) {
        if (fileData == null) {
            showCustomDialog(getString(R.string.system_title), getBaseActivity().getString(R.string.error_other), null);
            return false;
        }
        Utils.getUtils(getBaseActivity());
        String fileType = Utils.getFileExtension(fileData.getName(), false);
        switch (fileType.toUpperCase()) {
            case "JPG":
            case "JPEG":
            case "GIF":
            case "PNG":
            case "BMP":
            case "ZIP":
            case "RAR":
            case "DOC":
            case "DOCX":
            case "XLS":
            case "XLSX":
            case "PPT":
            case "PPTX":
            case "PPSX":
            case "SLDX":
            case "PDF":
            case "TXT":
            case "SWF":
                if (fileData.getSize() > 8000000L) {
                    showCustomDialog(getBaseActivity().getString(R.string.remind_title), getBaseActivity().getString(R.string.re_choose_file), null);
                    return false;
                }
                break;
            default:
                showCustomDialog(getBaseActivity().getString(R.string.remind_title), getBaseActivity().getString(R.string.re_choose_file), null);
                return false;
        }
        return true;
    }

    /**
     * Returns the static instance, or a new one without data or a listener if getInstance has
     * never run.
     */
    public ResumeCollectionFragment getResumeCollectionFragment() {
        if (resumeCollectionFragment == null)
            resumeCollectionFragment = new ResumeCollectionFragment();
        return resumeCollectionFragment;
    }

    /**
     * Hides the edit button when the caller reports an empty list and shows it otherwise.
     */
    public void isNoData(boolean isNoData){
        edit.setVisibility(isNoData ? View.GONE : View.VISIBLE);
    }
    /**
     * 取得是否第一次進入
     */
    private void getGuide(final String key, int drawable) {
        // The overlay appears only while nothing is stored under the key; tapping the button
        // stores true, so later visits hide it right away.
        if (dataManager.getData(key, true) == null) {
            getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(drawable));
            getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
            getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
            getBaseActivity().getGuideButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataManager.setData(key, true, true);
                    getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                }
            });
        } else {
            getBaseActivity().getGuideLayout().setVisibility(View.GONE);
        }
    }
}
