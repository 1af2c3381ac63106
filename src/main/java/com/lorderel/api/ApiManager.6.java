package com.lorderel.api;

import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.TalentPost.CheckTaxIDPost;
import com.lorderel.api.data.TalentPost.FolderPageInfo;
import com.lorderel.api.data.TalentPost.RegisterPost;
import com.lorderel.api.data.TalentPost.SaveEmpPostData;
import com.lorderel.api.data.TalentPost.SearchDetailPost;
import com.lorderel.api.data.TalentPost.SearchInfo;
import com.lorderel.api.data.TalentPost.SearchNoInfo;
import com.lorderel.api.data.TalentPost.SimilarResumePost;
import com.lorderel.api.data.TalentPost.SimilarResumeSimplePost;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;

/**
 * Each request method first records its tag in mTag and then sends in one of two ways. One way
 * serializes or builds a payload, encrypts it with AesEncryptMethod against the action string for
 * its action number, and hands it to Run. The other passes a plain "&key=value" string to RunJob
 * or RunNewJob.
 */
public class ApiManager {
    /**
     * One Gson instance is shared by every method that serializes a post object with toJson.
     */
    private static Gson gson;
    /**
     * This field is static, so it is shared by all ApiManager instances. It always holds the tag
     * of the most recent call made through any instance, not per request.
     */
    private static int mTag;
    /**
     * This is overwritten by every encrypted request, so after a call it holds only the payload of
     * that call.
     */
    private String encryptString;

    /**
     * The action number appears twice: once to look up the action string used for encryption and
     * once for Run. Both must name the same action.
     */
    public void getRegisterData(int tag, RegisterPost registerData, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(registerData), ApiAction.getActionString(10002), "");
        Run(this.encryptString, 10002, listener);
    }

    public void getResetAccOutput(int tag, String encryptedString, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(encryptedString, ApiAction.getActionString(10004), encryptKey);
        Run(this.encryptString, 10004, listener);
    }

    public void getResumeAutobiographyData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // "&HtmlEdit=1" is appended after the shared resume fields, so it always comes last in the
        // query.
        String postString = getResumeNeedData(resumeID, userData) + "&HtmlEdit=1";
        mTag = tag;
        RunJob(20075, postString, "", listener);
    }

    public void getResumeAutobiographyMagicData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20077, postString, "", listener);
    }

    public void getResumeBasicInfo(int tag, String resumeID, UserData userData, ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20065, postString, "", listener);
    }

    public void getResumeEducationData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20067, postString, "", listener);
    }

    public void getResumeFileAttachmentData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20078, postString, "", listener);
    }

    public void getResumeJobConditionsData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20069, postString, "", listener);
    }

    public void getResumeLanguageAndSkillsSummaryData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20073, postString, "", listener);
    }

    public void getResumeLinkAttachmentData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // This builds its own query instead of using getResumeNeedData. For example, guidNo "g",
        // resumeID "r" and talentNo 7 give "&guidNo=g&resumeguid=r&talentNo=7".
        String postString = "&guidNo=" + userData.getGuidNo() + "&resumeguid=" + resumeID + "&talentNo=" + userData.getTalentNo();
        mTag = tag;
        RunJob(20203, postString, "", listener);
    }

    public void getResumeList(int tag, String guidNo, int contain, final ConnectListener listener) {
        String postString = "&userid=" + guidNo + "&ToOrgan=" + contain;
        mTag = tag;
        RunJob(20044, postString, "", listener);
    }

    public void getResumeMatchList(int tag, String resumeID, final ConnectListener listener) {
        String postString = "&userID=" + resumeID + "&dataType=" + "1";
        mTag = tag;
        RunJob(20054, postString, "", listener);
    }

    public void getResumePreviewData(int tag, String resumeID, String positionID, String companyID, boolean isPreview, UserData userData, final ConnectListener listener) {
        // The fields keep this order: resume fields, then companyid, then the optional
        // "&preview=1", then "&HtmlEdit=1". A false isPreview drops only the preview field.
        String postString = getResumeNeedData(resumeID, userData) + "&companyid=" + companyID + (isPreview ? "&preview=1" : "") + "&HtmlEdit=1";
        mTag = tag;
        RunJob(20060, postString, "", listener);
    }

    public void getResumeSchoolKey(int tag, String keyWords, int level, final ConnectListener listener) {
        String postString = "&keyword=" + keyWords;
        // A level of 0 means "no grade", and rgrade is left out of the query entirely.
        if (level != 0) {
            postString = postString + "&rgrade=" + level;
        }
        mTag = tag;
        RunJob(20146, postString, "", listener);
    }

    public void getResumeWorkExperienceData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(20071, postString, "", listener);
    }

    public void getSCodeVer(int tag, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10076), "");
        Run(this.encryptString, 10076, listener);
    }

    public void getSaveEmpData(int tag, SaveEmpPostData Data, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(10049), encryptKey);
        Run(this.encryptString, 10049, listener);
    }

    public void getSchoolList(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20083, "", "", listener);
    }

    public void getSearchBlockTalent(int tag, int talentNo, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The JSON is built by concatenation. A talentNo of 42 gives {"tNo":42}, with the number
        // unquoted.
        this.encryptString = AesEncryptMethod.encryptString("{\"tNo\":" + talentNo + "}", ApiAction.getActionString(10083), encryptKey);
        Run(this.encryptString, 10083, listener);
    }

    public void getSearchConditionTypeData(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20090, "", "", listener);
    }

    /**
     * This builds the job or company search query. Every search starts with status, searchitem,
     * pageSize and currentPage. searchItem 2 adds job filters for action 20003, and searchItem 1
     * adds company filters for action 20002. Any other searchItem sends only the paging fields to
     * 20003.
     */
    public void getSearchDataString(int tag, SearchData mSearchData, boolean onLine, int searchItem, int PageSize, int PageIndex, final ConnectListener listener) {
        mTag = tag;
        // postStrong is always empty, so the query always starts with "&status".
        String postStrong = "";
        int ActionNo = 20003;
        // For example, onLine true, searchItem 2, PageSize 20 and PageIndex 1 give
        // "&status=1&searchitem=2&pageSize=20&currentPage=1".
        String postString2 = postStrong + "&status=" + (onLine ? "1" : "0") + "&searchitem=" + searchItem + "&pageSize=" + PageSize + "&currentPage=" + PageIndex;
        if (searchItem == 2) {
            // A type of 0 or less still sends the key, but with an empty value ("&type="). A type
            // of 3 sends "&type=3".
            String postString = postString2 + "&type=" + (mSearchData.getType() > 0 ? Integer.valueOf(mSearchData.getType()) : "");
            // From here on, each filter is added only when its value is neither null nor empty, so
            // unset filters leave no key at all. getAdvancedData() must be non-null whenever
            // searchItem is 2.
            if (!(mSearchData.getKeyword() == null || mSearchData.getKeyword().isEmpty())) {
                postString = postString + "&keyword=" + mSearchData.getKeyword();
            }
            if (!(mSearchData.getDutyCodeListString() == null || mSearchData.getDutyCodeListString().isEmpty())) {
                postString = postString + "&jobCategory=" + mSearchData.getDutyCodeListString();
            }
            if (!(mSearchData.getAreaCodeListString() == null || mSearchData.getAreaCodeListString().isEmpty())) {
                postString = postString + "&district=" + mSearchData.getAreaCodeListString();
            }
            if (!(mSearchData.getSchoolCodeString() == null || mSearchData.getSchoolCodeString().isEmpty())) {
                postString = postString + "&schoolNo=" + mSearchData.getSchoolCodeString();
            }
            if (!(mSearchData.getAdvancedData().getExperienceCode() == null || mSearchData.getAdvancedData().getExperienceCode().isEmpty() || mSearchData.getAdvancedData().getExperienceCode() == null || mSearchData.getAdvancedData().getExperienceCode().isEmpty())) {
                postString = postString + "&jobExp0=" + mSearchData.getAdvancedData().getJobExp0();
            }
            if (!(mSearchData.getAdvancedData().getExperienceCode() == null || mSearchData.getAdvancedData().getExperienceCode().isEmpty())) {
                postString = postString + "&jobExp1=" + mSearchData.getAdvancedData().getJobExp1();
            }
            if (!(mSearchData.getAdvancedData().getEducationCode() == null || mSearchData.getAdvancedData().getEducationCode().isEmpty())) {
                postString = postString + "&education=" + mSearchData.getAdvancedData().getEducationCode();
            }
            if (!(mSearchData.getAdvancedData().getWorkTimeCode() == null || mSearchData.getAdvancedData().getWorkTimeCode().isEmpty())) {
                postString = postString + "&worktime=" + mSearchData.getAdvancedData().getWorkTimeCode();
            }
            if (!(mSearchData.getAdvancedData().getSalaryType() == null || mSearchData.getAdvancedData().getSalaryType().isEmpty())) {
                postString = postString + "&salaryType=" + mSearchData.getAdvancedData().getSalaryType();
            }
            if (!(mSearchData.getAdvancedData().getSalaryCode() == null || mSearchData.getAdvancedData().getSalaryCode().isEmpty())) {
                postString = postString + "&salary=" + mSearchData.getAdvancedData().getSalaryCode();
            }
            if (!(mSearchData.getAdvancedData().getSalaryRangeEnd() == null || mSearchData.getAdvancedData().getSalaryRangeEnd().isEmpty())) {
                postString = postString + "&salary1=" + mSearchData.getAdvancedData().getSalaryRangeEnd();
            }
            if (!(mSearchData.getAdvancedData().getVacationCode() == null || mSearchData.getAdvancedData().getVacationCode().isEmpty())) {
                postString = postString + "&vacation=" + mSearchData.getAdvancedData().getVacationCode();
            }
            if (!(mSearchData.getTradeCodeListString() == null || mSearchData.getTradeCodeListString().isEmpty())) {
                postString = postString + "&trade=" + mSearchData.getTradeCodeListString();
            }
            if (!(mSearchData.getAdvancedData().getLangCode() == null || mSearchData.getAdvancedData().getLangCode().isEmpty())) {
                postString = postString + "&lang=" + mSearchData.getAdvancedData().getLangCode();
            }
            if (!(mSearchData.getAdvancedData().getCharacterCode() == null || mSearchData.getAdvancedData().getCharacterCode().isEmpty())) {
                postString = postString + "&character=" + mSearchData.getAdvancedData().getCharacterCode();
            }
            if (!(mSearchData.getAdvancedData().getAttributeCodeListString() == null || mSearchData.getAdvancedData().getAttributeCodeListString().isEmpty())) {
                postString = postString + "&attribute=" + mSearchData.getAdvancedData().getAttributeCodeListString();
            }
            if (!(mSearchData.getAdvancedData().getFeatureCodeListString() == null || mSearchData.getAdvancedData().getFeatureCodeListString().isEmpty())) {
                postString = postString + "&feature=" + mSearchData.getAdvancedData().getFeatureCodeListString();
            }
            if (!(mSearchData.getExcludeJob() == null || mSearchData.getExcludeJob().isEmpty())) {
                postString = postString + "&nk=" + mSearchData.getExcludeJob();
            }
            if (!(mSearchData.getExcludeCompanyString() == null || mSearchData.getExcludeCompanyString().isEmpty())) {
                postString = postString + "&nko=" + mSearchData.getExcludeCompanyString();
            }
            if (!(mSearchData.getExcludeCompanyN() == null || mSearchData.getExcludeCompanyN().isEmpty())) {
                postString = postString + "&nkn=" + mSearchData.getExcludeCompanyN();
            }
            // nt merges two exclusion lists. If only one of them is set, that one is sent alone.
            // If both are set, they are joined with a comma; for example, "A,B" and "C" give
            // "&nt=A,B,C". If neither is set, nt is left out.
            if (mSearchData.getExcludeTradeListString() == null || mSearchData.getExcludeTradeListString().isEmpty()) {
                if (!(mSearchData.getExcludeTradeResetListString() == null || mSearchData.getExcludeTradeResetListString().isEmpty())) {
                    postString = postString + "&nt=" + mSearchData.getExcludeTradeResetListString();
                }
            } else if (mSearchData.getExcludeTradeResetListString() == null || mSearchData.getExcludeTradeResetListString().isEmpty()) {
                postString = postString + "&nt=" + mSearchData.getExcludeTradeListString();
            } else {
                postString = postString + "&nt=" + mSearchData.getExcludeTradeListString() + "," + mSearchData.getExcludeTradeResetListString();
            }
            if (!(mSearchData.getExcludeSaw() == null || mSearchData.getExcludeSaw().isEmpty())) {
                postString = postString + "&nvd=" + mSearchData.getExcludeSaw();
            }
            // Only a true isExcludeSend adds this fixed field. A false value omits it rather than
            // sending a different value.
            if (mSearchData.isExcludeSend()) {
                postString = postString + "&nosf=8";
            }
            if (!(mSearchData.getUserId() == null || mSearchData.getUserId().isEmpty())) {
                postString = postString + "&userid=" + mSearchData.getUserId();
            }
            // fieldSort is always sent last. A value of 0 or less gives "&fieldSort=" with an
            // empty value.
            postString2 = postString + "&fieldSort=" + (mSearchData.getFieldSort() > 0 ? Integer.valueOf(mSearchData.getFieldSort()) : "");
        } else if (searchItem == 1) {
            ActionNo = 20002;
            // Unlike the job branch, every company filter is appended unconditionally. A null
            // getter value becomes the text "null" through string concatenation.
            // getAdvanceCompanyData() must be non-null.
            postString2 = postString2 + "&keyword=" + mSearchData.getKeyword() + "&district=" + mSearchData.getAreaCodeListString() + "&trade=" + mSearchData.getTradeCodeListString() + "&capital=" + mSearchData.getAdvanceCompanyData().getCapitalCode() + "&staff=" + mSearchData.getAdvanceCompanyData().getStaffCode() + "&benefit=" + mSearchData.getAdvanceCompanyData().getBenefitCodeListString();
            postString2 = postString2 + "&fieldSort=" + (mSearchData.getFieldSort() > 0 ? Integer.valueOf(mSearchData.getFieldSort()) : "");
        }
        RunJob(ActionNo, postString2, "", listener);
    }

    public void getSearchDetailInfo(int tag, SearchDetailPost Data, boolean isAlive, String encryptKey, final ConnectListener listener) {
        int ActionNo;
        // isAlive picks between two action numbers for the same post object. The chosen number is
        // used both for the action-string lookup and for Run.
        if (isAlive) {
            ActionNo = 10021;
        } else {
            ActionNo = 10123;
        }
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ActionNo), encryptKey);
        Run(this.encryptString, ActionNo, listener);
    }

    public void getSearchLayout(int tag, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10115), encryptKey);
        Run(this.encryptString, 10115, listener);
    }

    public void getSearchMissTalent(int tag, int talentNo, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString("{\"tNo\":" + talentNo + "}", ApiAction.getActionString(10089), encryptKey);
        Run(this.encryptString, 10089, listener);
    }

    public void getSearchNoPageInfo(int tag, SearchNoInfo Data, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(10081), encryptKey);
        Run(this.encryptString, 10081, listener);
    }

    public void getSearchOptList(int tag, String keywords, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // keywords must be non-null because isEmpty is called on it. An empty value sends
        // {"KeyWords":""}. Any other value is placed after the colon exactly as given, without
        // quotes added, so the caller's string must itself be a valid JSON value.
        this.encryptString = AesEncryptMethod.encryptString(!keywords.isEmpty() ? "{\"KeyWords\":" + keywords + "}" : "{\"KeyWords\":\"\"}", ApiAction.getActionString(10125), encryptKey);
        Run(this.encryptString, 10125, listener);
    }

    /**
     * Here isAlive is the last parameter, after the listener. getSearchDetailInfo takes it before
     * the key, so callers cannot swap one call for the other by position.
     */
    public void getSearchPageInfo(int tag, SearchInfo Data, String encryptKey, final ConnectListener listener, boolean isAlive) {
        int ActionNo;
        if (isAlive) {
            ActionNo = 10023;
        } else {
            ActionNo = 10124;
        }
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ActionNo), encryptKey);
        Run(this.encryptString, ActionNo, listener);
    }

    public void getSearchableNew(int tag, String guidNo, final ConnectListener listener) {
        String postString = "&userid=" + guidNo;
        mTag = tag;
        RunJob(20048, postString, "", listener);
    }

    public void getServiceInfo(int tag, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10012), encryptKey);
        Run(this.encryptString, 10012, listener);
    }

    public void getShopData(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20115, "", "", listener);
    }

    public void getSimilarCompany(int tag, String userID, String companyID, final ConnectListener listener) {
        mTag = tag;
        // companyid comes before userid. For example, userID "u" and companyID "c" give
        // "&companyid=c&userid=u".
        RunJob(20200, "&companyid=" + companyID + "&userid=" + userID, "", listener);
    }

    public void getSimilarPosition(int tag, String userID, String positionID, final ConnectListener listener) {
        mTag = tag;
        // positionid comes before userID. For example, userID "u" and positionID "p" give
        // "&positionid=p&userID=u".
        RunJob(20201, "&positionid=" + positionID + "&userID=" + userID, "", listener);
    }

    public void getSimilarResume(int tag, SimilarResumePost mData, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(mData), ApiAction.getActionString(10116), encryptKey);
        Run(this.encryptString, 10116, listener);
    }

    public void getSimilarResumeSimple(int tag, SimilarResumeSimplePost mData, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(mData), ApiAction.getActionString(10117), encryptKey);
        Run(this.encryptString, 10117, listener);
    }

    public void getSpecialTypeCity(int tag, final ConnectListener listener) {
        // Each getSpecialType method differs only in the table name passed to
        // generateSpecialTypePostString and in its action number. A new table needs both to match.
        String postString = generateSpecialTypePostString("tCodeCity");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10073), "");
        Run(this.encryptString, 10073, listener);
    }

    public void getSpecialTypeDutyHL(int tag, final ConnectListener listener) {
        String postString = generateSpecialTypePostString("tCodeDutyHL");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10072), "");
        Run(this.encryptString, 10072, listener);
    }

    public void getSpecialTypeDutyNM(int tag, final ConnectListener listener) {
        String postString = generateSpecialTypePostString("tCodeDutyNM");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10069), "");
        Run(this.encryptString, 10069, listener);
    }

    public void getSpecialTypeDutyPT(int tag, final ConnectListener listener) {
        String postString = generateSpecialTypePostString("tCodeDutyPT");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10070), "");
        Run(this.encryptString, 10070, listener);
    }

    public void getSpecialTypeDutyST(int tag, final ConnectListener listener) {
        String postString = generateSpecialTypePostString("tCodeDutyST");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10071), "");
        Run(this.encryptString, 10071, listener);
    }

    public void getSpecialTypeMajor(int tag, final ConnectListener listener) {
        String postString = generateSpecialTypePostString("tCodeMajor");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10074), "");
        Run(this.encryptString, 10074, listener);
    }

    public void getSpecialTypeTrade(int tag, final ConnectListener listener) {
        String postString = generateSpecialTypePostString("tCodeTrade");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10068), "");
        Run(this.encryptString, 10068, listener);
    }

    public void getSupplyList(int tag, final ConnectListener listener) {
        mTag = tag;
        // This call goes through RunNewJob rather than RunJob, with an empty query.
        RunNewJob(30001, "", "", listener);
    }

    public void getTCodeTableData(int tag, String tCodeTable, int role, String encryptData, final ConnectListener listener) {
        String postData = "{\"tCodeTable\":\"" + tCodeTable + "\",\"eRole\":\"" + role + " \"}";
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postData, ApiAction.getActionString(10075), encryptData);
        Run(this.encryptString, 10075, listener);
    }

    public void getTagListOutput(int tag, String tGids, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // tGids is placed inside quotes exactly as given. For example, "1,2" gives
        // {"tGids":"1,2"}.
        this.encryptString = AesEncryptMethod.encryptString("{\"tGids\":\"" + tGids + "\"}", ApiAction.getActionString(10014), encryptKey);
        Run(this.encryptString, 10014, listener);
    }

    public void getTagResumeOutput(int tag, FolderPageInfo Data, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(10019), encryptKey);
        Run(this.encryptString, 10019, listener);
    }

    public void getTaxIDAddress(int tag, CheckTaxIDPost mData, final ConnectListener listener) {
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(mData), ApiAction.getActionString(10003), "");
        Run(this.encryptString, 10003, listener);
    }

    public void getTopKeywordDataForCompany(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20104, "", "", listener);
    }

    public void getTopKeywordDataForJob(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20103, "", "", listener);
    }

    public void getTopRecommendList(int tag, final ConnectListener listener) {
        mTag = tag;
        RunNewJob(30002, "", "", listener);
    }

    public void getTradeList(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20080, "", "", listener);
    }

    public void getTrainData(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20114, "", "", listener);
    }

    public void getTrainingList(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(30011, "", "", listener);
    }

    public void getTypeInfoData(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(20089, "", "", listener);
    }

    public void getUsefullyList(int tag, final ConnectListener listener) {
        mTag = tag;
        RunJob(30010, "", "", listener);
    }

}
