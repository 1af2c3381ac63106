/*
 * Shows a job competitiveness screen: a score for the user and for others, plus per-category
 * breakdowns drawn as strip bars or item rows. newInstance puts the analysis data, the suitability
 * data, the button's selected state and the button label into static fields, and onCreateView
 * reads those fields when it builds the layout and calls setView. setView fills the suitability
 * header first. It then reads the analysis list by fixed positions 0 through 8, one section per
 * position, and hides any section whose item list is null or empty. The resume button leads to
 * openDeliverResumePage, which either opens DeliveryFragment or shows a bottom sheet of contact
 * options whose clicks return through OnBottomItemClick.
 */
package dorvovia.app1111.view.JobDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomStripBar.CustomRangeData;
import com.lorderel.CustomLib.view.CustomStripBar.CustomRangePluralData;
import com.lorderel.CustomLib.view.CustomStripBar.CustomStripBar;
import com.lorderel.api.data.JobData.CompeteAnalysisData;
import com.lorderel.api.data.JobData.CompeteAnalysisItem;
import com.lorderel.api.data.JobData.CompeteAnalysisReturnData;
import com.lorderel.api.data.JobData.CompeteSuitableData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.LanguageData;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.InterViewCallback.JobInterViewBottomHandle;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.JobDetail.DetailAdapter.JobInterViewAdapter;
import dorvovia.app1111.view.JobDetail.View.ComputerItem;
import dorvovia.app1111.view.JobDetail.View.LanguageItem;

import java.util.ArrayList;

/**
 * Implements JobInterViewBottomHandle so that the JobInterViewAdapter inside the contact bottom
 * sheet can pass this fragment the title of the tapped row.
 */
public class CompeteDetailFragment extends JobBaseFragment implements JobInterViewBottomHandle {

    /**
     * These four static fields are written by newInstance and read in onCreateView and setView, so
     * they hold whatever the most recent newInstance call passed, for every instance of this
     * class.
     */
    private static CompeteAnalysisReturnData mCompeteAnalysisReturnData;
    private static CompeteSuitableData mCompeteSuitableData;
    private static boolean isSelect;
    private static String btnString;
    /**
     * Root view built in onCreateView; setView and the click listeners find every child view
     * through it, so setView must run after it is assigned.
     */
    private View view;


    /**
     * Loaded from DataManager in openDeliverResumePage. showBottomSheetDialog and
     * OnBottomItemClick read it, so it is set before either of them can run.
     */
    private JobDetailData jobDetailData;
    private TextView resumeName;


    /**
     * Kept as a field so the cancel branch of OnBottomItemClick can dismiss the same sheet that
     * showBottomSheetDialog created.
     */
    private CustomBottomSheet bottomSheetDialog;

    /**
     * Expansion flags for the computer and license sections; both start false (collapsed), so the
     * first tap on a "more" row expands the section.
     */
    private boolean isExtendComputer;
    private boolean isExtendLicense;

    /**
     * License strip bar container, assigned in setView; the license toggle listener clears it and
     * adds the redrawn bar again.
     */
    private LinearLayout mLayout;
    private LinearLayout mLanLayout;
    private ArrayList<CustomRangePluralData> mLessLanList =  new ArrayList<>();
    /**
     * dataLessList holds the first four license entries and dataMoreList holds all of them; both
     * are fields because the license toggle listener redraws from them after setView returns.
     */
    private ArrayList<CustomRangeData> dataLessList =  new ArrayList<>();
    private ArrayList<CustomRangePluralData> mMoreLanList =  new ArrayList<>();
    private ArrayList<CustomRangeData> dataMoreList =  new ArrayList<>();


    private boolean isExtend = false;


    /**
     * Opens a mail composer through an ACTION_SENDTO intent with a mailto: URI; any exception from
     * startActivity, such as no app handling mailto, is caught so the tap does not crash the
     * screen.
     */
    private void actionSendEmail(String strMailAddress) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + strMailAddress));
            startActivity(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    /**
     * Builds the fragment without arguments; the four values go into static fields that
     * onCreateView reads later, so this must be called before the fragment's view is created.
     */
    public static CompeteDetailFragment newInstance(CompeteAnalysisReturnData mCompeteAnalysisReturnData,CompeteSuitableData mCompeteSuitableData,boolean isSelect, String btnString) {
        CompeteDetailFragment fragment = new CompeteDetailFragment();
        CompeteDetailFragment.mCompeteAnalysisReturnData = mCompeteAnalysisReturnData;
        CompeteDetailFragment.mCompeteSuitableData = mCompeteSuitableData;
        CompeteDetailFragment.isSelect = isSelect;
        CompeteDetailFragment.btnString = btnString;
        return fragment;
    }

    /**
     * Runs when the resume button is tapped. It returns with no action when no user data exists,
     * sends users under 15 to checkAge(0), and shows an error dialog that backs out when no job
     * data is cached. Otherwise it goes on according to the job's recruit flag.
     */
    private void openDeliverResumePage() {
        if (getUserData() == null) return;
        UserData userData = getUserData();
        // The age check comes before the job data lookup, so an underage user gets the age
        // handling even when job data is missing.
        if (userData != null && userData.getAge() < 15) {
            checkAge(0);
            return;
        }

        // LOGIN_JOB_DATA must already be in the DataManager cache; when it is null, pressing OK in
        // the dialog leaves this page through onFragmentBackPressed.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA) == null) {
            getBaseActivity().showDialog(getResources().getString(R.string.system_title),
                    getString(R.string.error_failed_to_load_data),
                    getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onFragmentBackPressed();
                        }
                    });
            return;
        }
        jobDetailData = (JobDetailData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA);
        // A false recruit flag shows the contact options sheet (email, landline, mobile); a true
        // flag opens DeliveryFragment directly.
        if (!jobDetailData.isRecruitFlag()) {
            showBottomSheetDialog();
        } else {
            DeliveryFragment nextFragment = new DeliveryFragment();
            gotoNextPage(nextFragment);
        }
    }

    private CompeteAnalysisItem setSalary(CompeteAnalysisItem competeAnalysisItem) {
        if (competeAnalysisItem.getItem().equals("22,000~30,000")) {
            competeAnalysisItem.setItem(getString(R.string.three_w_down));
        }
        if (competeAnalysisItem.getItem().equals("30,000~40,000")) {
            competeAnalysisItem.setItem(getString(R.string.three_w));
        }
        if (competeAnalysisItem.getItem().equals("40,000~50,000")) {
            competeAnalysisItem.setItem(getString(R.string.four_w));
        }
        if (competeAnalysisItem.getItem().equals("50,000~60,000")) {
            competeAnalysisItem.setItem(getString(R.string.five_w));
        }
        if (competeAnalysisItem.getItem().equals("60,000~70,000")) {
            competeAnalysisItem.setItem(getString(R.string.six_w));
        }
        if (competeAnalysisItem.getItem().equals("70,000以上")) {
            competeAnalysisItem.setItem(getString(R.string.six_w));
        }
        return competeAnalysisItem;
    }


    /**
     * Fills the view from the static data. The suitability block runs only when
     * mCompeteSuitableData and its result are non-null. The analysis block needs a non-null result
     * list; otherwise a reminder dialog sends the user back.
     */
    private void setView() {
        TextView myImbolden = view.findViewById(R.id.your_imbolden);
        /**
         * For your innovation setting data
         */
        if (mCompeteSuitableData != null && mCompeteSuitableData.getResult() != null) {
            // The resume name TextView is shown only for a non-empty name, so a null or empty name
            // leaves its visibility as the layout defines it.
            if(mCompeteSuitableData.getResumeName() != null && !mCompeteSuitableData.getResumeName().isEmpty()) {
                resumeName.setText(mCompeteSuitableData.getResumeName());
                resumeName.setVisibility(View.VISIBLE);
            }

            // A failed status shows only the server message in the encouragement text and leaves
            // layout_have_data as inflated; a successful status fills both scores, the style
            // sentence and the encouragement text.
            if(!mCompeteSuitableData.getResult().isStatusSuccess()){
                myImbolden.setText(mCompeteSuitableData.getResult().getMessage());
            }else {
                // Names longer than 10 characters also show the resume_name_end view. For example,
                // a 12-character name shows it and a 10-character name does not.
                if(mCompeteSuitableData.getResumeName().length() > 10)
                    ((TextView)view.findViewById(R.id.resume_name_end)).setVisibility(View.VISIBLE);
                resumeName.setVisibility(View.VISIBLE);
                ((LinearLayout)view.findViewById(R.id.layout_have_data)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.your_score)).setText(mCompeteSuitableData.getMySelf());
                ((TextView) view.findViewById(R.id.others_score)).setText(mCompeteSuitableData.getOthers());
                ((TextView) view.findViewById(R.id.your_belong)).setText(getString(R.string.your_style) + mCompeteSuitableData.getStyle() + getString(R.string.hide_this_industry));
                myImbolden.setText(mCompeteSuitableData.getImbolden());
            }
        }

        /**
         * For compete detail analysis display
         */
        if (mCompeteAnalysisReturnData != null && mCompeteAnalysisReturnData.getResult() != null && mCompeteAnalysisReturnData.getResult().getData() != null) {
            // Sections are taken by position: 0 experience, 1 trade, 2 job, 3 education, 4 major,
            // 5 salary, 6 language, 7 license, 8 computer. The list therefore needs at least nine
            // entries, or get() throws IndexOutOfBoundsException.
            ArrayList<CompeteAnalysisData> compeList = mCompeteAnalysisReturnData.getResult().getData();

            /* Experience */
            LinearLayout experienceLayout = (LinearLayout) view.findViewById(R.id.layout_experience);
            TextView txtExpTitle = (TextView) view.findViewById(R.id.txt_title_experience);
            TextView txtExpClaim = (TextView) view.findViewById(R.id.txt_claim_experience);
            txtExpTitle.setText(compeList.get(0).getTitle());
            txtExpClaim.setText(compeList.get(0).getClaim());

            LinearLayout mLayoutt = (LinearLayout) view.findViewById(R.id.add_view);
            ArrayList<CustomRangeData> barListt = new ArrayList<>();

            ArrayList<CompeteAnalysisItem> itemListt = compeList.get(0).getData();
            if (itemListt != null && itemListt.size() != 0) {
                for (int i = 0; i < itemListt.size(); i++) {//有資料
                    CompeteAnalysisItem competeAnalysisItemm = itemListt.get(i);
                    // Each score arrives as a percent string: "45%" loses its "%" and parses to
                    // the int 45. A score that is not a plain integer after the strip makes
                    // Integer.valueOf throw NumberFormatException.
                    barListt.add(new CustomRangeData(competeAnalysisItemm.getItem(), Integer.valueOf(competeAnalysisItemm.getScore().replace("%", "")).intValue(), competeAnalysisItemm.isPosition()));
                }
                CustomStripBar customStripBartrade = new CustomStripBar(getBaseActivity());
                customStripBartrade.onDrawStripBar(barListt, 2);
                mLayoutt.addView(customStripBartrade);
            } else {
                // An empty or null item list hides the whole section, title and claim text
                // included, even though they were set above.
                experienceLayout.setVisibility(View.GONE);
            }

            /* Trade Master */
            LinearLayout tradeLayout = (LinearLayout) view.findViewById(R.id.layout_trade);
            TextView txtTradeTitle = (TextView) view.findViewById(R.id.txt_title_trade);
            TextView txtTradeClaim = (TextView) view.findViewById(R.id.txt_claim_trade);
            txtTradeTitle.setText(compeList.get(1).getTitle());
            txtTradeClaim.setText(compeList.get(1).getClaim());

            ArrayList<CustomRangeData> dataTradeList = new ArrayList<>();
            ArrayList<CompeteAnalysisItem> itemTradeList = compeList.get(1).getData();
            LinearLayout mTradeLayout = (LinearLayout) view.findViewById(R.id.add_view_trade);
            if (itemTradeList != null && itemTradeList.size() != 0) {
                for (int i = 0; i < itemTradeList.size(); i++) {
                    CompeteAnalysisItem competeAnalysisItemTrade = itemTradeList.get(i);
                    dataTradeList.add(new CustomRangeData(competeAnalysisItemTrade.getItem(), Integer.valueOf(competeAnalysisItemTrade.getScore().replace("%", "")).intValue(), competeAnalysisItemTrade.isPosition()));
                }
                CustomStripBar customStripBartrade = new CustomStripBar(getBaseActivity());
                customStripBartrade.onDrawStripBar(dataTradeList, 1);
                mTradeLayout.addView(customStripBartrade);
            } else {
                tradeLayout.setVisibility(View.GONE);
            }

            /* Job */
            LinearLayout jobLayout = (LinearLayout) view.findViewById(R.id.layout_job);
            TextView txtJobTitle = (TextView) view.findViewById(R.id.txt_title_job);
            TextView txtJobClaim = (TextView) view.findViewById(R.id.txt_claim_job);
            txtJobTitle.setText(compeList.get(2).getTitle());
            txtJobClaim.setText(compeList.get(2).getClaim());

            ArrayList<CustomRangeData> dataJobList = new ArrayList<>();
            ArrayList<CompeteAnalysisItem> itemJobList = compeList.get(2).getData();
            LinearLayout mJobLayout = (LinearLayout) view.findViewById(R.id.add_view_job);
            if (itemJobList != null && itemJobList.size() != 0) {
                for (int i = 0; i < itemJobList.size(); i++) {
                    CompeteAnalysisItem competeAnalysisItemJob = itemJobList.get(i);
                    dataJobList.add(new CustomRangeData(competeAnalysisItemJob.getItem(), Integer.valueOf(competeAnalysisItemJob.getScore().replace("%", "")).intValue(), competeAnalysisItemJob.isPosition()));
                }
                CustomStripBar customStripBarJob = new CustomStripBar(getBaseActivity());
                customStripBarJob.onDrawStripBar(dataJobList, 2);
                mJobLayout.addView(customStripBarJob);
            } else {
                jobLayout.setVisibility(View.GONE);
            }

            /* Education */
            LinearLayout eduLayout = (LinearLayout) view.findViewById(R.id.layout_edu);
            TextView txtEduTitle = (TextView) view.findViewById(R.id.txt_title_edu);
            TextView txtEduClaim = (TextView) view.findViewById(R.id.txt_claim_edu);
            txtEduTitle.setText(compeList.get(3).getTitle());
            txtEduClaim.setText(compeList.get(3).getClaim());

            ArrayList<CustomRangeData> dataEduList = new ArrayList<>();
            ArrayList<CompeteAnalysisItem> itemEduList = compeList.get(3).getData();
            LinearLayout mEduLayout = (LinearLayout) view.findViewById(R.id.add_view_edu);
            if (itemEduList != null && itemEduList.size() != 0) {
                for (int i = 0; i < itemEduList.size(); i++) {
                    CompeteAnalysisItem competeAnalysisItemEdu = itemEduList.get(i);
                    dataEduList.add(new CustomRangeData(competeAnalysisItemEdu.getItem(), Integer.valueOf(competeAnalysisItemEdu.getScore().replace("%", "")).intValue(), competeAnalysisItemEdu.isPosition()));
                }
                CustomStripBar customStripBarEdu = new CustomStripBar(getBaseActivity());
                customStripBarEdu.onDrawStripBar(dataEduList, 1);
                mEduLayout.addView(customStripBarEdu);
            } else {
                eduLayout.setVisibility(View.GONE);
            }

            /* Major */
            LinearLayout majorLayout = (LinearLayout) view.findViewById(R.id.layout_major);
            TextView txtMajorTitle = (TextView) view.findViewById(R.id.txt_title_major);
            TextView txtMajorClaim = (TextView) view.findViewById(R.id.txt_claim_major);
            txtMajorTitle.setText(compeList.get(4).getTitle());
            txtMajorClaim.setText(compeList.get(4).getClaim());

            ArrayList<CustomRangeData> dataMajorList = new ArrayList<>();
            ArrayList<CompeteAnalysisItem> itemMajorList = compeList.get(4).getData();
            LinearLayout mMajorLayout = (LinearLayout) view.findViewById(R.id.add_view_major);
            if (itemMajorList != null && itemMajorList.size() != 0) {
                for (int i = 0; i < itemMajorList.size(); i++) {
                    CompeteAnalysisItem competeAnalysisItemMajor = itemMajorList.get(i);
                    dataMajorList.add(new CustomRangeData(competeAnalysisItemMajor.getItem(), Integer.valueOf(competeAnalysisItemMajor.getScore().replace("%", "")).intValue(), competeAnalysisItemMajor.isPosition()));
                }
                CustomStripBar customStripBarMajor = new CustomStripBar(getBaseActivity());
                customStripBarMajor.onDrawStripBar(dataMajorList, 2);
                mMajorLayout.addView(customStripBarMajor);
            } else {
                majorLayout.setVisibility(View.GONE);
            }

            /* Salary */
            LinearLayout salaryLayout = (LinearLayout) view.findViewById(R.id.layout_salary);
            TextView txtSalaryTitle = (TextView) view.findViewById(R.id.txt_title_salary);
            TextView txtSalaryClaim = (TextView) view.findViewById(R.id.txt_claim_salary);
            txtSalaryTitle.setText(compeList.get(5).getTitle());
            txtSalaryClaim.setText(compeList.get(5).getClaim());

            ArrayList<CustomRangeData> dataSalaryList = new ArrayList<>();
            ArrayList<CompeteAnalysisItem> itemSalaryList = compeList.get(5).getData();
            LinearLayout mSalaryLayout = (LinearLayout) view.findViewById(R.id.add_view_salary);
            if (itemSalaryList != null && itemSalaryList.size() != 0) {
                for (int i = 0; i < itemSalaryList.size(); i++) {
                    CompeteAnalysisItem competeAnalysisItem = itemSalaryList.get(i);
                    dataSalaryList.add(new CustomRangeData(competeAnalysisItem.getItem(), Integer.valueOf(competeAnalysisItem.getScore().replace("%", "")).intValue(), competeAnalysisItem.isPosition()));
                }
                CustomStripBar customStripBarSalary = new CustomStripBar(getBaseActivity());
                customStripBarSalary.onDrawStripBar(dataSalaryList, 1);
                mSalaryLayout.addView(customStripBarSalary);
            } else {
                salaryLayout.setVisibility(View.GONE);
            }

            /* Language */
            LinearLayout lanLayout = (LinearLayout) view.findViewById(R.id.layout_lan);
            TextView txtLanTitle = (TextView) view.findViewById(R.id.txt_title_lan);
            TextView txtLanClaim = (TextView) view.findViewById(R.id.txt_claim_lan);
            txtLanTitle.setText(compeList.get(6).getTitle());
            txtLanClaim.setText(compeList.get(6).getClaim());

            ArrayList<LanguageData> dataLanList = compeList.get(6).getLanguage();
            mLanLayout = (LinearLayout) view.findViewById(R.id.add_view_lan);
            mLessLanList = new ArrayList<>();
            ArrayList<CustomRangePluralData> views = new ArrayList<>();
            if (dataLanList != null && dataLanList.size() != 0) {
                for (int i = 0; i < dataLanList.size(); i++) {
                    LanguageData languageData = dataLanList.get(i);
                    // One LanguageItem row per language entry; the third argument is true only for
                    // the first row (i == 0).
                    LanguageItem languageItem = new LanguageItem(getBaseActivity(), languageData, i == 0 ? true : false);
                    mLanLayout.addView(languageItem);
                }
                mMoreLanList= new ArrayList<>();

                mMoreLanList.addAll(views);
            } else {
                lanLayout.setVisibility(View.GONE);
            }

            /* License */
            LinearLayout licenseLayout = (LinearLayout) view.findViewById(R.id.layout_license);
            TextView txtLicenseTitle = (TextView) view.findViewById(R.id.txt_title_license);
            TextView txtLicenseClaim = (TextView) view.findViewById(R.id.txt_claim_license);
            txtLicenseTitle.setText(compeList.get(7).getTitle());
            txtLicenseClaim.setText(compeList.get(7).getClaim());

            ArrayList<CustomRangeData> dataLicenseList = new ArrayList<>();
            ArrayList<CompeteAnalysisItem> itemLicenseList = compeList.get(7).getData();
            mLayout = (LinearLayout) view.findViewById(R.id.add_view_license);

            // With more than four license entries, the section first shows only the first four,
            // and the more_view_license row toggles between four and all. With four or fewer, the
            // toggle row is hidden and every entry is drawn once.
            if (itemLicenseList != null && itemLicenseList.size() != 0) {

                for (int i = 0; i < itemLicenseList.size(); i++) {
                    CompeteAnalysisItem competeAnalysisItemLicense = itemLicenseList.get(i);
                    CustomRangeData data =new CustomRangeData(competeAnalysisItemLicense.getItem(), Integer.valueOf(competeAnalysisItemLicense.getScore().replace("%", "")), competeAnalysisItemLicense.isPosition());
                    dataLicenseList.add(data);
                    // Each entry goes both to the local list, used when there are four or fewer,
                    // and to dataMoreList, used when the section is expanded.
                    dataMoreList.add(data);
                }

                CustomStripBar customStripBarLicenseMore = new CustomStripBar(getBaseActivity());
                LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more_view_license);
                // For example, 6 entries: dataLessList gets entries 0 to 3 and is drawn now, while
                // dataMoreList holds all 6 for the expanded state.
                if (dataLicenseList.size() > 4) {
                    for (int k = 0; k < 4; k++) {
                        CompeteAnalysisItem itemLess = itemLicenseList.get(k);
                        CustomRangeData dataLess =  new CustomRangeData(itemLess.getItem(), Integer.valueOf(itemLess.getScore().replace("%", "")), itemLess.isPosition());
                        dataLessList.add(dataLess);
                    }
                        customStripBarLicenseMore.onDrawStripBar(dataLessList, 2);
                    TextView txtExtendLicense = view.findViewById(R.id.txt_extend_license);
                    ImageView rightArrow = view.findViewById(R.id.img_extend_license);

                    // Every tap flips isExtendLicense, swaps the label and arrow icon, and redraws
                    // the same CustomStripBar from the other list.
                    moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isExtendLicense){
                                isExtendLicense = false;
                                txtExtendLicense.setText(R.string.extend);
                                rightArrow.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_16_arrow_gray_down));
                               // removeAllViews runs before the bar is added again because the
                               // same strip bar instance is reused; adding it while it is still
                               // attached to mLayout would throw.
                               mLayout.removeAllViews();
                               customStripBarLicenseMore.onDrawStripBar(dataLessList, 2);
                                mLayout.addView(customStripBarLicenseMore);
                            }else{
                                isExtendLicense = true;
                                txtExtendLicense.setText(R.string.close_hide);
                                rightArrow.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_16_arrow_gray_up));
                                mLayout.removeAllViews();
                                customStripBarLicenseMore.onDrawStripBar(dataMoreList, 2);
                                mLayout.addView(customStripBarLicenseMore);
                            }
                        }
                    });
                    } else {
                        moreLayout.setVisibility(View.GONE);
                        customStripBarLicenseMore.onDrawStripBar(dataLicenseList, 2);
                 }

                // This single add covers both branches: the collapsed four-entry bar or the full
                // bar.
                mLayout.addView(customStripBarLicenseMore);
            }
            else {
                licenseLayout.setVisibility(View.GONE);
            }


            /* Computer */
            LinearLayout computerLayout = (LinearLayout) view.findViewById(R.id.layout_computer);
            TextView txtComputerTitle = (TextView) view.findViewById(R.id.txt_title_computer);
            TextView txtComputerClaim = (TextView) view.findViewById(R.id.txt_claim_computer);
            txtComputerTitle.setText(compeList.get(8).getTitle());
            txtComputerClaim.setText(compeList.get(8).getClaim());

            ArrayList<CompeteAnalysisItem> dataComputerList = compeList.get(8).getData();
            LinearLayout mComputerLayout = (LinearLayout) view.findViewById(R.id.add_view_computer);
            // Computer entries are ComputerItem rows, not a strip bar. More than four entries
            // start collapsed to four with a working toggle; four or fewer are all shown and the
            // toggle row is hidden.
            if (dataComputerList != null && dataComputerList.size() != 0) {
                LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more_view_computer);
                if (dataComputerList.size() > 4) {
                    ArrayList<CompeteAnalysisItem> lessList = new ArrayList<CompeteAnalysisItem>();
                    // Inside this branch the size is always above four, so the ternary always
                    // yields 4. lessList keeps those first four items so collapsing can rebuild
                    // the same rows.
                    for (int i = 0; i < (dataComputerList.size() <= 4 ? dataComputerList.size() : 4); i++) {//不超過4個的話以現有資訊長度為主
                        ComputerItem computerItem = new ComputerItem(getBaseActivity(), dataComputerList.get(i));
                        lessList.add(dataComputerList.get(i));
                        mComputerLayout.addView(computerItem);
                    }

                    final TextView txtExtendComputer = view.findViewById(R.id.txt_extend_computer);
                    final ImageView rightArrow = view.findViewById(R.id.img_extend_computer);
                    // Each tap clears mComputerLayout and builds new ComputerItem views, from
                    // lessList when collapsing and from the whole list when expanding. For
                    // example, 7 entries switch between 4 rows and 7 rows.
                    moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isExtendComputer) {
                                isExtendComputer = false;
                                txtExtendComputer.setText(R.string.extend);
                                rightArrow.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_16_arrow_gray_down));
                                mComputerLayout.removeAllViews();
                                for (int i = 0; i < lessList.size(); i++) {
                                    ComputerItem computerItem = new ComputerItem(getBaseActivity(), lessList.get(i));
                                    mComputerLayout.addView(computerItem);
                                }
                            } else {
                                isExtendComputer = true;
                                txtExtendComputer.setText(R.string.close_hide);
                                rightArrow.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_16_arrow_gray_up));
                                mComputerLayout.removeAllViews();
                                for (int i = 0; i < dataComputerList.size(); i++) {
                                    ComputerItem computerItem = new ComputerItem(getBaseActivity(), dataComputerList.get(i));
                                    mComputerLayout.addView(computerItem);
                                }
                            }
                        }
                    });
                } else {
                    // With one to four entries, every entry is drawn and the toggle row is hidden,
                    // so the section never changes size.
                    for (int i = 0; i < dataComputerList.size(); i++) {
                        ComputerItem computerItem = new ComputerItem(getBaseActivity(), dataComputerList.get(i));
                        mComputerLayout.addView(computerItem);
                    }
                    moreLayout.setVisibility(View.GONE);
                }
            } else {
                computerLayout.setVisibility(View.GONE);
            }

        } else {//無資料
            // Only the no-argument dataCallBack navigates back, through gotoBack; the String
            // overload does nothing.
            showCustomDialog(getString(R.string.remind_title), getString(R.string.have_no_person), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    gotoBack();
                }

                @Override
                public void dataCallBack(String i) {

                }
            }, true);


        }


    }


    /**
     * Builds the contact sheet. Titles and values are parallel lists in the same order (email,
     * landline, mobile), so index i of titleList labels index i of itemList. Check button hidden,
     * right text invisible.
     */
    private void showBottomSheetDialog() {
        bottomSheetDialog = new CustomBottomSheet(getBaseActivity(), 1);
        bottomSheetDialog.setBottomSheetTitle(getString(R.string.work_applyType));
        bottomSheetDialog.getCheckButton().setVisibility(View.GONE);
        bottomSheetDialog.getRightTextView().setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = bottomSheetDialog.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<String> itemList = new ArrayList<>();

        // Null contact fields become empty strings, so the adapter always gets three values even
        // when the job lists no phone or email.
        String strTel = jobDetailData.getTel() != null ? jobDetailData.getTel() : "";
        String strMobile = jobDetailData.getMobile() != null ? jobDetailData.getMobile() : "";
        // Each ideographic (full-width) space becomes a comma, so several addresses separated that
        // way show, and later go into the mailto URI, as a comma-separated list.
        String strEmail = jobDetailData.getEmail() != null ? jobDetailData.getEmail().replaceAll("　", ",") : "";

        titleList.add(getBaseActivity().getString(R.string.resume_btn_send_email));
        titleList.add(getBaseActivity().getString(R.string.resume_btn_tel_call));
        titleList.add(getBaseActivity().getString(R.string.resume_btn_phone_call));
        itemList.add(strEmail);
        itemList.add(strTel);
        itemList.add(strMobile);

        // Passing this as the handler makes taps on rows come back to OnBottomItemClick with the
        // tapped title.
        JobInterViewAdapter adapter = new JobInterViewAdapter(getBaseActivity(), titleList, itemList, this);
        recyclerView.setAdapter(adapter);
        bottomSheetDialog.show();
    }

    /**
     * Picks the action by comparing the tapped title with the same string resources that
     * showBottomSheetDialog used as titles, so the two sets of strings must stay the same. It
     * reads the contact fields from jobDetailData again rather than from the sheet values, and any
     * exception is caught.
     */
    @Override
    public void OnBottomItemClick(String typeName) {
        try {
            // Landline and mobile both go to actionToCallPhone with the raw value, which may be
            // null when the job lists none.
            if (typeName.equals(getBaseActivity().getString(R.string.resume_btn_tel_call))) {//電話
                String strTel = jobDetailData.getTel();
                actionToCallPhone(strTel);
            } else if (typeName.equals(getBaseActivity().getString(R.string.resume_btn_phone_call))) {//手機
                String strPhone = jobDetailData.getMobile();
                actionToCallPhone(strPhone);
            } else if (typeName.equals(getBaseActivity().getString(R.string.resume_btn_send_email))) {//電郵
                // Email goes through only when present, with the same space-to-comma change used
                // for the displayed value.
                if (jobDetailData.getEmail() != null) {
                    String strEmail = jobDetailData.getEmail();
                    actionSendEmail(strEmail.replaceAll("　", ","));
                }
            } else if (typeName.equals(getBaseActivity().getString(R.string.btn_cancel))) {//取消
                // Cancel closes the sheet kept in bottomSheetDialog.
                bottomSheetDialog.dismiss();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }


    /**
     * Inflates compete_layout and lets setCollectMenu add the JOB_DETAIL menu. It then hides the
     * icon area, sets the title and sets up the resume button from the static state before setView
     * fills the content.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.compete_layout, container, false);
        // setCollectMenu returns the view that replaces view, so every later findViewById looks in
        // what it returns.
        view = setCollectMenu(view, container, inflater, JOB_DETAIL);
        ((RelativeLayout) view.findViewById(R.id.icon_layout)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.title_name)).setText(getString(R.string.competition));
        //選擇履歷
        final TextView txtResume = view.findViewById(R.id.bt_resume);
        // The button's selected state and label come straight from newInstance; a null btnString
        // gives an empty label and leaves the button enabled.
        txtResume.setSelected(isSelect);
        txtResume.setText(btnString);
        // A label equal to the interviewed string disables the button, so its click listener
        // cannot fire.
        if (btnString != null && btnString.equals(getString(R.string.resume_btn_interviewed)))
            txtResume.setEnabled(false);
        txtResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when Utils.canClickAgain() returns false. Otherwise it logs an
                // analytics event and a Facebook content-view event, then starts the resume
                // delivery check.
                if (!Utils.canClickAgain()) return;
                //送出履歷
                sendFireBaseandGAEvent(getString(R.string.event_compete_analysis_commit), "click", false);
                facebookLogEvent("fb_mobile_content_view", new Bundle());
                //select resume
                openDeliverResumePage();
            }
        });

        // resumeName must be found before setView runs, because setView writes the resume name
        // into it.
        resumeName = view.findViewById(R.id.resume_name);

        // setView runs at the end so that view and resumeName both exist when it looks up its
        // views.
        setView();

        return view;
    }
}
