/*
 * Shows a resume's spoken languages and dialects in two lists, and lets the user add, edit or
 * delete entries. Each change is sent to the server. The constructor keeps a TalentData built by
 * CopyData, and onCreateView binds both lists to it. Adding or editing runs a chain of steps in
 * one bottom sheet. For a language the steps are the language, then four levels (listen, speak,
 * read, write); for a dialect they are the dialect, then one level. Between steps the entry being
 * built sits in deLanguageInfo or deDialectInfo, and mLanguageInfo or mDialectInfo keeps the
 * original entry. The last step writes the entry into its list and sends the whole TalentData, and
 * onResult passes a successful reply to resumeBonusListener.
 */
package dorvovia.app1111.view.newResume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LanguageListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.newResume.adapter.DialectAdapter;
import dorvovia.app1111.view.newResume.adapter.LanguageDetailAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;

import java.util.ArrayList;

/**
 * Implements LanguageListener so both row adapters can call back here for row taps
 * (LanguageContent, LialectContent) and delete taps (LanguageDelete, LialectDelete).
 */
public class ResumeLanguageDetailFragment extends ResumeBaseFragment implements LanguageListener {

    private RecyclerView recyclerViewLanguag, recyclerViewDialect;
    private LanguageDetailAdapter languageDetailAdapter;
    private DialectAdapter dialectAdapter;
    /**
     * Set again by setList from the TalentData's language list, and read by setAddLayout for the
     * four-entry cap.
     */
    private ArrayList<LanguageInfo> languageInfoArrayList = new ArrayList<>();
    /**
     * Set again by setDialect from the TalentData's dialect list; setAddLayout caps it at three
     * entries.
     */
    private ArrayList<DialectInfo> dialectInfoArrayList = new ArrayList<>();
    /**
     * Holds the TalentData that CopyData returns for the data given to the constructor; every save
     * sends this object.
     */
    private TalentData mLangSkillData;
    private RelativeLayout addLayoutLanguag, addLayoutDialect;
    private ResumeBonusListener resumeBonusListener;
    /**
     * deLanguageInfo is the copy built across the bottom-sheet steps, and mLanguageInfo is the
     * entry it started from, found again with indexOf when a finished edit replaces it.
     */
    private LanguageInfo deLanguageInfo, mLanguageInfo;
    /**
     * Same pairing as the language fields, used by the two-step dialect flow.
     */
    private DialectInfo deDialectInfo, mDialectInfo;
    /**
     * Its text, either the edit or the cancel string, is the only record of whether edit mode is
     * on.
     */
    private TextView edit;

    ResumeLanguageDetailFragment(TalentData data, ResumeBonusListener resumeBonusListener) {
        mLangSkillData = CopyData.getInstance().copyTalentData(data);
        this.resumeBonusListener = resumeBonusListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setList and setDialect must run before setAddLayout, which reads both list sizes, and
        // edit must be found first because setAddLayout reads its visibility and text.
        View view = inflater.inflate(R.layout.new_resume_language_layout, container, false);
        recyclerViewLanguag = view.findViewById(R.id.list_language);
        addLayoutLanguag = view.findViewById(R.id.resume_newlanguage);
        recyclerViewDialect = view.findViewById(R.id.list_newdialect);
        addLayoutDialect = view.findViewById(R.id.resume_newdialect);
        recyclerViewLanguag.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerViewDialect.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ImageView back = view.findViewById(R.id.title_back);
        edit = view.findViewById(R.id.edit);
        setList();
        setDialect();
        setAddLayout();
        addLayoutLanguag.setOnClickListener(onClickListener);
        addLayoutDialect.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.resume_newlanguage:
                    addLanguage();
                    break;
                case R.id.resume_newdialect:
                    addDialect();
                    break;
                case R.id.edit:
                    // Mode is worked out by comparing the button text with the edit string.
                    // Entering edit mode shows cancel and turns on edit mode in both adapters, and
                    // setAddLayout then hides both add rows.
                    if (edit.getText().equals(getBaseActivity().getString(R.string.edit))) {
                        edit.setText(getBaseActivity().getString(R.string.cancel));
                        languageDetailAdapter.edit(true);
                        dialectAdapter.edit(true);
                    } else {
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        languageDetailAdapter.edit(false);
                        dialectAdapter.edit(false);
                    }
                    setAddLayout();
                    break;
            }
        }
    };

    private void addDialect() {
        setDialect(new DialectInfo(), true);
    }

    private void addLanguage() {
        LanguageInfo info = new LanguageInfo();

        // A new entry is seeded with placeholders before the picker opens, so setLangListen always
        // finds four comma-separated level values to split.
        setLanguageInitial(info);
        setLanguage(info, true);
    }

    private void setLanguageInitial(LanguageInfo info) {
        info.setLang(0);
        info.setLangN(getString(R.string.please_choose_language));
        // All four levels get the number of the first entry in mLanglevelTypes. If that number is
        // 1, the string becomes "1,1,1,1", which is the value the last level step refuses to save.
        info.setLangLevel(mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo());
        String choose = getBaseActivity().getString(R.string.please_choose);
        info.setLangLevelN(choose + "," + choose + "," + choose + "," + choose);
    }

    private void setAddLayout() {
        // The edit button shows only if either list has an entry. When both lists are empty it is
        // hidden, so both add rows stay visible even if the text still says cancel.
        if (languageInfoArrayList.size() == 0 && dialectInfoArrayList.size() == 0) {
            edit.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.VISIBLE);
        }

        // Hides the add-language row once there are four languages or edit mode is on. For
        // example, with four languages and no dialects the button is visible, the language row is
        // hidden and the dialect row still shows.
        if (edit.getVisibility() == View.VISIBLE && (languageInfoArrayList.size() >= 4 || edit.getText().equals(getBaseActivity().getString(R.string.cancel)))) {
            addLayoutLanguag.setVisibility(View.GONE);
        } else {
            addLayoutLanguag.setVisibility(View.VISIBLE);
        }

        // Same rule for dialects, with a cap of three.
        if (edit.getVisibility() == View.VISIBLE && (dialectInfoArrayList.size() >= 3 || edit.getText().equals(getBaseActivity().getString(R.string.cancel)))) {
            addLayoutDialect.setVisibility(View.GONE);
        } else {
            addLayoutDialect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new adapter each time it runs, so after a save the list shows the updated
     * languageInfoArrayList; a null TalentData or null list gives an empty list.
     */
    private void setList() {
        languageInfoArrayList = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Lang() != null) {
            languageInfoArrayList = mLangSkillData.gettDetail1Lang();
        }
        languageDetailAdapter = new LanguageDetailAdapter(getBaseActivity(), languageInfoArrayList, this);
        recyclerViewLanguag.setAdapter(languageDetailAdapter);
    }

    private void setDialect() {
        dialectInfoArrayList = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Dialect() != null) {
            dialectInfoArrayList = mLangSkillData.gettDetail1Dialect();
        }
        dialectAdapter = new DialectAdapter(getBaseActivity(), dialectInfoArrayList, this);
        recyclerViewDialect.setAdapter(dialectAdapter);
    }

    @Override
    public void LanguageContent(LanguageInfo info) {
        // A tap on an existing row opens the picker in edit mode, starting from that row's values.
        setLanguage(info, false);
    }

    @Override
    public void LanguageDelete(LanguageInfo languageInfo, int position) {
        // The confirmation text is built from string resources with the row position put inside
        // it.
        String maessage = getBaseActivity().getString(R.string.ex_sure_to_del) + getBaseActivity().getString(R.string.outlang) + position + getBaseActivity().getString(R.string.ex_sure_to_del_2);
        showCustomDialog(getBaseActivity().getString(R.string.delete), maessage, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                // Removes the entry from the TalentData's own list, refreshes the adapter and add
                // rows, then sends the whole TalentData.
                mLangSkillData.gettDetail1Lang().remove(languageInfo);
                if (languageDetailAdapter != null) {
                    languageDetailAdapter.notifyDataSetChanged();
                }
                setAddLayout();
                ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, ResumeLanguageDetailFragment.this);
            }

            @Override
            public void dataCallBack(String value) {

            }
        });
    }

    private void setLanguage(final LanguageInfo info, final boolean add) {
        ArrayList<BaseMenuType> menuTypes = new ArrayList<>();
        final ArrayList<BaseMenuType> set = new ArrayList<>();
        // Preselects the entry's current language in the picker.
        set.add(new BaseMenuType(info.getLang(), info.getLangN()));
        // Must come before the sheet opens, because the check-button listener writes into
        // deLanguageInfo.
        setDeLanguageInfo(info);

        // Builds the choice list from mLangTypes and drops languages already on the resume,
        // matched by description text. When adding, every language in use is dropped. When
        // editing, the language being edited stays. For example, with A and B listed, editing A
        // offers A but not B, and adding offers neither.
        if (mLangTypes != null) {
            for (int i = 0; i < mLangTypes.size(); i++) {
                menuTypes.add(mLangTypes.get(i));
                for (int j = 0; j < languageInfoArrayList.size(); j++) {
                    if (mLangTypes.get(i).getDes().equals(languageInfoArrayList.get(j).getLangN())) {
                        if (add) {
                            menuTypes.remove(mLangTypes.get(i));
                        } else if (!info.getLangN().equals(languageInfoArrayList.get(j).getLangN())) {
                            menuTypes.remove(mLangTypes.get(i));
                        }
                    }
                }
            }
        }

        setCustomBottomViewSheet(getBaseActivity().getString(R.string.choose_language), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first selected entry, stores its number and text in the working copy,
                // and starts the level chain at step 0.
                BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                deLanguageInfo.setLang(baseMenuType.getNo());
                deLanguageInfo.setLangN(baseMenuType.getDes());
                setLangListen(0, add);
            }
        }, menuTypes, set, true);

        // When editing an entry that already has a language (number above 0), the first showing of
        // the sheet presses the check button itself. This jumps straight into the level steps.
        if (!add && customBottomSheet.getIsFirst()) {
            if (set.get(0).getNo() > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        }

        customBottomSheet.show();
    }

    private void setDeLanguageInfo(LanguageInfo startLanguageInfo) {
        mLanguageInfo = startLanguageInfo;
        deLanguageInfo = new LanguageInfo();
        deLanguageInfo.setLangN(startLanguageInfo.getLangN());
        deLanguageInfo.setLang(startLanguageInfo.getLang());
        deLanguageInfo.setLangLevel(startLanguageInfo.getLangLevel());
        deLanguageInfo.setLangLevelN(startLanguageInfo.getLangLevelN());
    }

    private void setLangListen(final int position, final boolean add) {
        // Both strings hold four comma-separated values indexed by step: 0 listen, 1 speak, 2
        // read, 3 write.
        String[] lang = deLanguageInfo.getLangLevel().split(",");
        String[] langN = deLanguageInfo.getLangLevelN().split(",");

        String title = "";
        String descripe = "";
        // The subtitle of step 0 is the chosen language name. Each later step shows the level name
        // picked in the step before it (position - 1).
        switch (position) {
            case 0:
                title = getBaseActivity().getString(R.string.listen_level);
                descripe = deLanguageInfo.getLangN();
                break;
            case 1:
                title = getBaseActivity().getString(R.string.speak_level);
                descripe = langN[position - 1];
                break;
            case 2:
                title = getBaseActivity().getString(R.string.read_level);
                descripe = langN[position - 1];
                break;
            case 3:
                title = getBaseActivity().getString(R.string.write_level);
                descripe = langN[position - 1];
                break;
        }

        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> set = new ArrayList<>();
        // Preselects the level already stored for this step.
        set.add(new BaseMenuType(Integer.valueOf(lang[position]), langN[position]));

        final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mLanglevelTypes, set, true, this);
        recyclerView.setAdapter(bottomSheetAdapter);
        customBottomSheet.addView(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the press while the check button is visible but not selected, meaning
                // nothing has been chosen yet.
                if (!customBottomSheet.getCheckButton().isSelected() && customBottomSheet.getCheckButton().getVisibility() == View.VISIBLE) {
                    return;
                }

                BaseMenuType baseMenuType = bottomSheetAdapter.getDes().get(0);
                // Writes this step's level into the working copy only. Steps 0 to 2 open the next
                // step, and step 3 finishes.
                deLanguageInfo.setLangLevel(position, baseMenuType.getNo());
                deLanguageInfo.setLangLevelN(position, baseMenuType.getDes());
                if (position < 3) {
                    setLangListen(position + 1, add);
                } else {

                    // A level string equal to the literal "1,1,1,1" is not saved and shows the
                    // no-language-chosen error instead. The sheet is closed in both cases.
                    if (!deLanguageInfo.getLangLevel().equals("1,1,1,1")) {
                        if (add) {
                            languageInfoArrayList.add(deLanguageInfo);
                        } else {
                            // Replaces the original entry in place so its order is kept. If
                            // indexOf returns -1, the list is left as it was, but the data is
                            // still sent below.
                            int index = languageInfoArrayList.indexOf(mLanguageInfo);
                            if (index >= 0) {
                                languageInfoArrayList.remove(index);
                                languageInfoArrayList.add(index, deLanguageInfo);
                            }
                        }

                        // Stores the list back into the TalentData, rebuilds the adapter, updates
                        // the add rows and sends the data. onResult then handles the reply.
                        mLangSkillData.settDetail1Lang(languageInfoArrayList);
                        setList();
                        setAddLayout();
                        ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, ResumeLanguageDetailFragment.this);
                    } else {
                        showErrDialog(getBaseActivity().getString(R.string.no_chose_language));
                    }
                    customBottomSheet.dismiss();
                }
            }
        }, descripe, recyclerView, position == 3);

        // On the first showing, steps 0 to 2 press the check button themselves when the stored
        // level name is not the choose placeholder. Each press opens the next step, so editing a
        // fully set entry cascades through to the write-level step, which never presses itself.
        if (position < 3 && customBottomSheet.getIsFirst()) {
            if (!langN[position].equals(getBaseActivity().getString(R.string.choose))) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        }
    }

    @Override
    public void LialectContent(DialectInfo info) {
        // Edit path for a dialect row; works like LanguageContent.
        setDialect(info, false);
    }

    @Override
    public void LialectDelete(DialectInfo dialectInfo, int position) {
        // Same confirm, remove, refresh and send sequence as LanguageDelete, applied to the
        // dialect list.
        String maessage = getBaseActivity().getString(R.string.ex_sure_to_del) + getBaseActivity().getString(R.string.dialect) + position + getBaseActivity().getString(R.string.ex_sure_to_del_2);
        showCustomDialog(getBaseActivity().getString(R.string.delete), maessage, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                mLangSkillData.gettDetail1Dialect().remove(dialectInfo);
                if (dialectAdapter != null) {
                    dialectAdapter.notifyDataSetChanged();
                }
                setAddLayout();
                ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, ResumeLanguageDetailFragment.this);
            }

            @Override
            public void dataCallBack(String value) {

            }
        });
    }

    private void setDialect(final DialectInfo info, final boolean add) {
        ArrayList<BaseMenuType> menuTypes = new ArrayList<>();
        final ArrayList<BaseMenuType> set = new ArrayList<>();
        set.add(new BaseMenuType(info.getDialect(), info.getDialectN()));
        setDeDialectInfo(info);

        // Same filtering as setLanguage: dialects already used are dropped by description text,
        // and in edit mode the one being edited is kept.
        if (mDialectTypes != null) {
            for (int i = 0; i < mDialectTypes.size(); i++) {
                menuTypes.add(mDialectTypes.get(i));
                for (int j = 0; j < dialectInfoArrayList.size(); j++) {
                    if (mDialectTypes.get(i).getDes().equals(dialectInfoArrayList.get(j).getDialectN())) {
                        if (add) {
                            menuTypes.remove(mDialectTypes.get(i));
                        } else if (!info.getDialectN().equals(dialectInfoArrayList.get(j).getDialectN())) {
                            menuTypes.remove(mDialectTypes.get(i));
                        }
                    }
                }
            }
        }

        setCustomBottomViewSheet(getBaseActivity().getString(R.string.choose_dialect), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the chosen dialect in the working copy and moves to the single level
                // step.
                BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                deDialectInfo.setDialect(baseMenuType.getNo());
                deDialectInfo.setDialectN(baseMenuType.getDes());
                setDialectLevel(add);
            }
        }, menuTypes, set, true);

        // Unlike the language path, this check does not test add. It presses the check button
        // whenever the starting dialect number is above 0 on the first showing.
        if (customBottomSheet.getIsFirst()) {
            if (set.get(0).getNo() > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        }

        customBottomSheet.show();
    }

    private void setDeDialectInfo(DialectInfo startDialectInfo) {
        mDialectInfo = startDialectInfo;
        deDialectInfo = new DialectInfo();
        deDialectInfo.setDialect(startDialectInfo.getDialect());
        deDialectInfo.setDialectLevel(startDialectInfo.getDialectLevel());
        deDialectInfo.setDialectLevelN(startDialectInfo.getDialectLevelN());
        deDialectInfo.setDialectN(startDialectInfo.getDialectN());
    }

    /**
     * The dialect level is the only and last step, so the final addView argument is always true
     * and this listener does the save.
     */
    private void setDialectLevel(final boolean add) {

        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> set = new ArrayList<>();
        set.add(new BaseMenuType(deDialectInfo.getDialectLevel(), deDialectInfo.getDialectLevelN()));
        final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mDialectlevelTypes, set, true, this);
        recyclerView.setAdapter(bottomSheetAdapter);
        customBottomSheet.addView(getBaseActivity().getString(R.string.dialect_level), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the language steps: a visible but unselected check button means no
                // level was picked.
                if (!customBottomSheet.getCheckButton().isSelected() && customBottomSheet.getCheckButton().getVisibility() == View.VISIBLE) {
                    return;
                }

                BaseMenuType baseMenuType = bottomSheetAdapter.getDes().get(0);

                deDialectInfo.setDialectLevel(baseMenuType.getNo());
                deDialectInfo.setDialectLevelN(baseMenuType.getDes());
                // Appends a new dialect, or replaces the original in place via indexOf. There is
                // no check for a default value here, unlike the language save.
                if (add) {
                    dialectInfoArrayList.add(deDialectInfo);
                } else {
                    int index = dialectInfoArrayList.indexOf(mDialectInfo);
                    if (index >= 0) {
                        dialectInfoArrayList.remove(index);
                        dialectInfoArrayList.add(index, deDialectInfo);
                    }
                }

                // Stores the list, rebuilds the dialect adapter, updates the add rows, sends the
                // data and closes the sheet.
                mLangSkillData.settDetail1Dialect(dialectInfoArrayList);
                setDialect();
                setAddLayout();
                ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, ResumeLanguageDetailFragment.this);
                customBottomSheet.dismiss();
            }
        }, deDialectInfo.getDialectN(), recyclerView, true);


    }

    @Override
    public void onResult(ResultHttpData result) {
        // The base class handles the result first. Only a 200 reply to the language-and-skill save
        // is passed on, together with the TalentData held here.
        super.onResult(result);

        if (result != null && result.getRtnCode() == 200 && result.getAction() == ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL) {
            resumeBonusListener.Language(result, mLangSkillData);
        }
    }
}
