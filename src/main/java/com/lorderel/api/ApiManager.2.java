package com.lorderel.api;
import com.lorderel.api.data.JobData.ActionData;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.AuthData;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BannerData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.BaseStatusResult;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.api.data.JobData.CheckIsPointData;
import com.lorderel.api.data.JobData.CheckIsValidData;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CollectDataByID;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.CompeteAnalysisReturnData;
import com.lorderel.api.data.JobData.CompeteSuitableData;
import com.lorderel.api.data.JobData.ConfirmState;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.ContactMethodData;
import com.lorderel.api.data.JobData.ContentData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.DelCollectJobResult;
import com.lorderel.api.data.JobData.DeliverQuestionData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.EventInfo;
import com.lorderel.api.data.JobData.ExhibitEditResponse;
import com.lorderel.api.data.JobData.FamousCompanyData;
import com.lorderel.api.data.JobData.FeedBackUploadData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.HomeRecommedDataNew;
import com.lorderel.api.data.JobData.HomeRecommendData;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.api.data.JobData.InterviewData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDeliverData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.JobFilterData;
import com.lorderel.api.data.JobData.JobInfoVersion;
import com.lorderel.api.data.JobData.JobMailData;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.JobMatchCategoryData;
import com.lorderel.api.data.JobData.JobMatchCountData;
import com.lorderel.api.data.JobData.JobNewsData;
import com.lorderel.api.data.JobData.JobNewsDetailData;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.MailCountData;
import com.lorderel.api.data.JobData.MailReplyFormData;
import com.lorderel.api.data.JobData.ManageData;
import com.lorderel.api.data.JobData.MapKeywordItemData;
import com.lorderel.api.data.JobData.MatchData;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.api.data.JobData.NewHomeRecommedData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.OptionsVersionData;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.ProfileData;
import com.lorderel.api.data.JobData.PushSetData;
import com.lorderel.api.data.JobData.RecommendData;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.ResumeCreateResult;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.ResumePreviewData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobData.SchoolKeyWordData;
import com.lorderel.api.data.JobData.SearchableDataNew;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.SubjectsData;
import com.lorderel.api.data.JobData.SubmitData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UnitData;
import com.lorderel.api.data.JobData.UploadState;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.VersionData;
import com.lorderel.api.data.JobData.WantedInfoVisionData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.TalentData.AccountVerifyOutput;
import com.lorderel.api.data.TalentData.AnnouncementOutput;
import com.lorderel.api.data.TalentData.BlockMissTalentOutput;
import com.lorderel.api.data.TalentData.BlockedDataOutut;
import com.lorderel.api.data.TalentData.BlockedOptionOutput;
import com.lorderel.api.data.TalentData.CategorysVer;
import com.lorderel.api.data.TalentData.ChatLogOutput;
import com.lorderel.api.data.TalentData.CompanyADOutput;
import com.lorderel.api.data.TalentData.ComplainDataOutput;
import com.lorderel.api.data.TalentData.ComplainOptionOutput;
import com.lorderel.api.data.TalentData.EmpSortOutput;
import com.lorderel.api.data.TalentData.EventDataOutput;
import com.lorderel.api.data.TalentData.FeatureInfoOutput;
import com.lorderel.api.data.TalentData.LoginDataOutput;
import com.lorderel.api.data.TalentData.QuantityListOutput;
import com.lorderel.api.data.TalentData.SCodeVer;
import com.lorderel.api.data.TalentData.TypeOutput;
import com.lorderel.api.data.TalentData.UserAuthorityOutput;
import com.lorderel.api.data.TalentData.VipScheduleLogOutput;
import com.lorderel.api.data.TalentData.VisitEmpOutput;
import com.lorderel.api.data.TalentData.VisitResultOutput;
import com.lorderel.api.data.TalentData.job.DutySampleOutput;
import com.lorderel.api.data.TalentData.job.EmpLayoutOutput;
import com.lorderel.api.data.TalentData.job.LoadEmpDataOutput;
import com.lorderel.api.data.TalentData.search.CategoryOutput;
import com.lorderel.api.data.TalentData.search_area.tCodeOutput;
import com.lorderel.api.data.TalentPost.AccountInfoOutput;
import com.lorderel.api.data.TalentPost.AccountListOutput;
import com.lorderel.api.data.TalentPost.ActiveEmpOutput;
import com.lorderel.api.data.TalentPost.ActiveResumeOutput;
import com.lorderel.api.data.TalentPost.AddressBookListOutput;
import com.lorderel.api.data.TalentPost.BaseOutput;
import com.lorderel.api.data.TalentPost.BasicMessage;
import com.lorderel.api.data.TalentPost.CheckTaxIDOutput;
import com.lorderel.api.data.TalentPost.CompanyLayoutOutput;
import com.lorderel.api.data.TalentPost.DeleteTagResumeOutput;
import com.lorderel.api.data.TalentPost.EmpDutyOutput;
import com.lorderel.api.data.TalentPost.EmpListOutput;
import com.lorderel.api.data.TalentPost.EmpUpdateOutput;
import com.lorderel.api.data.TalentPost.ForwardLayoutOutput;
import com.lorderel.api.data.TalentPost.GetFileListOutput;
import com.lorderel.api.data.TalentPost.GroupListOutput;
import com.lorderel.api.data.TalentPost.LoadCompanyDataOutput;
import com.lorderel.api.data.TalentPost.LoadMailSampleOutput;
import com.lorderel.api.data.TalentPost.MailSampleLayoutOutput;
import com.lorderel.api.data.TalentPost.MailSampleOutput;
import com.lorderel.api.data.TalentPost.MatchEmpOutput;
import com.lorderel.api.data.TalentPost.MatchResultOutput;
import com.lorderel.api.data.TalentPost.NoticeMailInfo;
import com.lorderel.api.data.TalentPost.NoticeMailList;
import com.lorderel.api.data.TalentPost.NoticeMailOutput;
import com.lorderel.api.data.TalentPost.PushInfoOutput;
import com.lorderel.api.data.TalentPost.ResumeDetail;
import com.lorderel.api.data.TalentPost.SearchLayoutOutput;
import com.lorderel.api.data.TalentPost.SearchOptOutput;
import com.lorderel.api.data.TalentPost.SearchResultOutput;
import com.lorderel.api.data.TalentPost.ServiceInfoOutput;
import com.lorderel.api.data.TalentPost.SimilarResumeSimpleOutput;
import com.lorderel.api.data.TalentPost.TagListOutput;
import com.lorderel.api.data.TalentPost.TagResumeOutput;
import com.lorderel.api.data.TalentPost.VersionInfo;
import com.lorderel.api.data.TalentPost.VipStatusOutput;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.api.data.geocode.GeoResult;
import com.lorderel.api.data.geocode.LatLngInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Converts server response bodies into typed result objects, chosen by a numeric result code.
 * Codes 10000 to 10134 map to types from the TalentData and TalentPost packages. Codes from 20000
 * up, 30000 up and 40000 up map mostly to JobData types. Some 30000-range codes share a case with
 * 20000-range ones, for example 30015 with StatusResult and 30014 with BaseOptionType[], so the
 * range alone does not decide the result type.
 */
public class ApiManager {
    /**
     * Shared by every instance and every call to JsonStringToObject, and it must hold a Gson
     * instance before the first conversion. If it is null, the fromJson call throws inside the
     * try, so the problem surfaces as isParsered false rather than as an exception to the caller.
     */
    private static Gson gson;

    /**
     * Result holder for one conversion. It is an inner, non-static class, so it can only be
     * created through an ApiManager instance, as JsonStringToObject does.
     */
    private class DataInfo {
        /**
         * Declared as Object so one method can return every result shape; the caller must cast to
         * the type chosen for its code. Some types come back both as a single object and as an
         * array: ChatData for 20098 but ChatData[] for 20097, AutobiographyData for 20075 but
         * AutobiographyData[] for 20077. A cast picked from the type name alone can therefore
         * throw ClassCastException.
         */
        public Object rtnData;
        /**
         * Starts true and is cleared only in the catch block, so true does not mean data is
         * present. An unknown code leaves this true with rtnData null. So does an empty or null
         * body in the Gson-only cases, since Gson returns null for those. Callers have to check
         * rtnData for null as well as this flag.
         */
        public boolean isParsered = true;
    }

    /**
     * Maps a response code to the matching result type and converts the JSON body
     * into it; on a conversion failure isParsered is cleared. Unknown codes leave
     * rtnData null.
     */
    private DataInfo JsonStringToObject(String json, int showMsg_resultCode) {
        // A new holder is created for each call, so results are never shared between calls; only
        // the static gson is shared.
        DataInfo rDataInfo = new DataInfo();
        try {
            // Each code may appear in only one case label; Java rejects duplicate labels at
            // compile time. Moving a code to another result type therefore means removing it from
            // its current group first. All codes in a group are parsed identically, so changing a
            // group's type changes it for every code listed there.
            switch (showMsg_resultCode) {
                // Gson skips JSON fields that have no matching member and leaves absent members at
                // their defaults. A body that lacks expected fields therefore still parses here
                // with isParsered true. Only a structural mismatch throws, such as an array where
                // an object is expected or a string where an object is expected.
                case 10000:
                    rDataInfo.rtnData = gson.fromJson(json, LoginDataOutput.class);
                    break;
                case 10001:
                case 10002:
                case 10004:
                case 10005:
                case 10009:
                case 10011:
                case 10016:
                case 10017:
                case 10022:
                case 10026:
                case 10031:
                case 10032:
                case 10034:
                case 10037:
                case 10038:
                case 10042:
                case 10045:
                case 10049:
                case 10051:
                case 10053:
                case 10054:
                case 10056:
                case 10058:
                case 10059:
                case 10080:
                case 10087:
                case 10088:
                case 10090:
                case 10091:
                case 10094:
                case 10098:
                case 10099:
                case 10103:
                case 10104:
                case 10105:
                case 10112:
                case 10113:
                case 10114:
                case 10126:
                case 10127:
                case 10129:
                case 10130:
                case 10133:
                    // Every code in this group shares one generic output type. A code here that
                    // needs extra fields has to be moved into its own case; changing BaseOutput
                    // itself would affect all of them.
                    rDataInfo.rtnData = gson.fromJson(json, BaseOutput.class);
                    break;
                case 10003:
                    rDataInfo.rtnData = gson.fromJson(json, CheckTaxIDOutput.class);
                    break;
                case 10006:
                    rDataInfo.rtnData = gson.fromJson(json, GroupListOutput.class);
                    break;
                case 10007:
                case 10092:
                    rDataInfo.rtnData = gson.fromJson(json, AccountListOutput.class);
                    break;
                case 10008:
                    rDataInfo.rtnData = gson.fromJson(json, PushInfoOutput.class);
                    break;
                case 10010:
                    rDataInfo.rtnData = gson.fromJson(json, EmpListOutput.class);
                    break;
                case 10012:
                    rDataInfo.rtnData = gson.fromJson(json, ServiceInfoOutput.class);
                    break;
                case 10013:
                    rDataInfo.rtnData = gson.fromJson(json, AccountInfoOutput.class);
                    break;
                case 10014:
                    rDataInfo.rtnData = gson.fromJson(json, TagListOutput.class);
                    break;
                case 10015:
                case 10018:
                    rDataInfo.rtnData = gson.fromJson(json, BasicMessage.class);
                    break;
                case 10019:
                    rDataInfo.rtnData = gson.fromJson(json, TagResumeOutput.class);
                    break;
                case 10020:
                case 10132:
                    rDataInfo.rtnData = gson.fromJson(json, DeleteTagResumeOutput.class);
                    break;
                case 10021:
                case 10123:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeDetail.class);
                    break;
                case 10023:
                case 10081:
                case 10116:
                case 10124:
                case 10128:
                    rDataInfo.rtnData = gson.fromJson(json, SearchResultOutput.class);
                    break;
                case 10024:
                    rDataInfo.rtnData = gson.fromJson(json, ActiveEmpOutput.class);
                    break;
                case 10025:
                    rDataInfo.rtnData = gson.fromJson(json, ActiveResumeOutput.class);
                    break;
                case 10027:
                    rDataInfo.rtnData = gson.fromJson(json, MatchEmpOutput.class);
                    break;
                case 10028:
                    rDataInfo.rtnData = gson.fromJson(json, MatchResultOutput.class);
                    break;
                case 10029:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeMailList.class);
                    break;
                case 10030:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeMailInfo.class);
                    break;
                case 10033:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeMailOutput.class);
                    break;
                case 10035:
                    rDataInfo.rtnData = gson.fromJson(json, VersionInfo.class);
                    break;
                case 10036:
                    rDataInfo.rtnData = gson.fromJson(json, VipStatusOutput.class);
                    break;
                case 10039:
                    rDataInfo.rtnData = gson.fromJson(json, VipScheduleLogOutput.class);
                    break;
                case 10040:
                    rDataInfo.rtnData = gson.fromJson(json, VisitEmpOutput.class);
                    break;
                case 10041:
                    rDataInfo.rtnData = gson.fromJson(json, VisitResultOutput.class);
                    break;
                case 10043:
                    rDataInfo.rtnData = gson.fromJson(json, UserAuthorityOutput.class);
                    break;
                case 10044:
                    rDataInfo.rtnData = gson.fromJson(json, QuantityListOutput.class);
                    break;
                case 10046:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyADOutput.class);
                    break;
                case 10047:
                    rDataInfo.rtnData = gson.fromJson(json, EmpLayoutOutput.class);
                    break;
                case 10048:
                    rDataInfo.rtnData = gson.fromJson(json, LoadEmpDataOutput.class);
                    break;
                case 10050:
                    rDataInfo.rtnData = gson.fromJson(json, DutySampleOutput.class);
                    break;
                case 10052:
                    rDataInfo.rtnData = gson.fromJson(json, ChatLogOutput.class);
                    break;
                case 10055:
                    rDataInfo.rtnData = gson.fromJson(json, EmpSortOutput.class);
                    break;
                case 10057:
                    rDataInfo.rtnData = gson.fromJson(json, EmpUpdateOutput.class);
                    break;
                case 10060:
                case 10061:
                case 10062:
                case 10063:
                case 10064:
                case 10065:
                case 10066:
                case 10077:
                case 10108:
                case 10109:
                case 10110:
                    rDataInfo.rtnData = gson.fromJson(json, TypeOutput.class);
                    break;
                case 10067:
                    rDataInfo.rtnData = gson.fromJson(json, CategorysVer.class);
                    break;
                case 10068:
                case 10069:
                case 10070:
                case 10071:
                case 10072:
                case 10074:
                case 10075:
                    rDataInfo.rtnData = gson.fromJson(json, CategoryOutput.class);
                    break;
                case 10073:
                    rDataInfo.rtnData = gson.fromJson(json, tCodeOutput.class);
                    break;
                case 10076:
                    rDataInfo.rtnData = gson.fromJson(json, SCodeVer.class);
                    break;
                case 10078:
                    rDataInfo.rtnData = gson.fromJson(json, FeatureInfoOutput.class);
                    break;
                case 10079:
                    rDataInfo.rtnData = gson.fromJson(json, AccountVerifyOutput.class);
                    break;
                case 10082:
                    rDataInfo.rtnData = gson.fromJson(json, BlockedOptionOutput.class);
                    break;
                case 10083:
                case 10089:
                    rDataInfo.rtnData = gson.fromJson(json, BlockMissTalentOutput.class);
                    break;
                case 10084:
                    rDataInfo.rtnData = gson.fromJson(json, BlockedDataOutut.class);
                    break;
                case 10085:
                    rDataInfo.rtnData = gson.fromJson(json, ComplainOptionOutput.class);
                    break;
                case 10086:
                    rDataInfo.rtnData = gson.fromJson(json, ComplainDataOutput.class);
                    break;
                case 10093:
                    rDataInfo.rtnData = gson.fromJson(json, ForwardLayoutOutput.class);
                    break;
                case 10095:
                    rDataInfo.rtnData = gson.fromJson(json, MailSampleOutput.class);
                    break;
                case 10096:
                    rDataInfo.rtnData = gson.fromJson(json, MailSampleLayoutOutput.class);
                    break;
                case 10097:
                    rDataInfo.rtnData = gson.fromJson(json, LoadMailSampleOutput.class);
                    break;
                case 10100:
                case 10111:
                    rDataInfo.rtnData = gson.fromJson(json, AddressBookListOutput.class);
                    break;
                case 10101:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyLayoutOutput.class);
                    break;
                case 10102:
                    rDataInfo.rtnData = gson.fromJson(json, LoadCompanyDataOutput.class);
                    break;
                case 10115:
                    rDataInfo.rtnData = gson.fromJson(json, SearchLayoutOutput.class);
                    break;
                case 10117:
                    rDataInfo.rtnData = gson.fromJson(json, SimilarResumeSimpleOutput.class);
                    break;
                case 10118:
                case 10119:
                    rDataInfo.rtnData = gson.fromJson(json, AnnouncementOutput.class);
                    break;
                case 10120:
                    rDataInfo.rtnData = gson.fromJson(json, EventDataOutput.class);
                    break;
                case 10125:
                    rDataInfo.rtnData = gson.fromJson(json, SearchOptOutput.class);
                    break;
                case 10131:
                    rDataInfo.rtnData = gson.fromJson(json, GetFileListOutput.class);
                    break;
                case 10134:
                    rDataInfo.rtnData = gson.fromJson(json, EmpDutyOutput.class);
                    break;
                case 20000:
                case 20008:
                    rDataInfo.rtnData = gson.fromJson(json, UserData.class);
                    break;
                case 20001:
                case 20011:
                case 20027:
                case 20029:
                case 20032:
                case 20033:
                case 20042:
                case 20043:
                case 20047:
                case 20059:
                case 20143:
                case 20147:
                case 20148:
                case 30015:
                    rDataInfo.rtnData = gson.fromJson(json, StatusResult.class);
                    break;
                case 20002:
                case 20200:
                    // The X[].class cases need a JSON array at the top level of the body. A body
                    // that is a JSON object, for example an error wrapper, throws
                    // JsonSyntaxException and is reported as isParsered false. The reverse holds
                    // for the single-object cases: an array body there fails the same way.
                    rDataInfo.rtnData = gson.fromJson(json, CompanyData[].class);
                    break;
                case 20003:
                case 20012:
                case 20013:
                case 20016:
                case 20019:
                case 20053:
                case 20116:
                case 20139:
                case 20201:
                case 30019:
                    rDataInfo.rtnData = gson.fromJson(json, JobData[].class);
                    break;
                case 20004:
                    rDataInfo.rtnData = gson.fromJson(json, VersionData.class);
                    break;
                case 20005:
                    rDataInfo.rtnData = gson.fromJson(json, BannerData[].class);
                    break;
                case 20006:
                    rDataInfo.rtnData = gson.fromJson(json, ActionData[].class);
                    break;
                case 20007:
                case 20055:
                case 20121:
                case 20124:
                case 20125:
                case 20126:
                case 20131:
                case 20135:
                case 20136:
                case 20137:
                case 20138:
                case 30012:
                    rDataInfo.rtnData = gson.fromJson(json, FeedbackResultData.class);
                    break;
                case 20009:
                case 20010:
                case 20020:
                case 20023:
                case 20024:
                case 20036:
                case 20037:
                case 20039:
                case 20040:
                case 20046:
                case 20049:
                case 20051:
                    rDataInfo.rtnData = gson.fromJson(json, CollectResult.class);
                    break;
                case 20014:
                case 20021:
                    rDataInfo.rtnData = gson.fromJson(json, JobDetailData.class);
                    break;
                case 20015:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyDetail.class);
                    break;
                case 20017:
                    rDataInfo.rtnData = gson.fromJson(json, JobFilterData.class);
                    break;
                case 20018:
                    rDataInfo.rtnData = gson.fromJson(json, CollectDataByID[].class);
                    break;
                case 20022:
                case 20026:
                    rDataInfo.rtnData = gson.fromJson(json, CollectCompanyData[].class);
                    break;
                case 20025:
                    rDataInfo.rtnData = gson.fromJson(json, CropAndJobStatusData.class);
                    break;
                case 20028:
                    rDataInfo.rtnData = gson.fromJson(json, JobDeliverData[].class);
                    break;
                case 20030:
                    rDataInfo.rtnData = gson.fromJson(json, JobMailData[].class);
                    break;
                case 20031:
                    rDataInfo.rtnData = gson.fromJson(json, JobMailDetailData.class);
                    break;
                case 20034:
                    rDataInfo.rtnData = gson.fromJson(json, MailCountData.class);
                    break;
                case 20035:
                    rDataInfo.rtnData = gson.fromJson(json, MailReplyFormData[].class);
                    break;
                case 20038:
                    rDataInfo.rtnData = gson.fromJson(json, RegisterData.class);
                    break;
                case 20041:
                    rDataInfo.rtnData = gson.fromJson(json, PushSetData[].class);
                    break;
                case 20044:
                case 20054:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeData[].class);
                    break;
                case 20045:
                    rDataInfo.rtnData = gson.fromJson(json, MemoData[].class);
                    break;
                case 20048:
                    rDataInfo.rtnData = gson.fromJson(json, SearchableDataNew.class);
                    break;
                case 20050:
                    rDataInfo.rtnData = gson.fromJson(json, CorpHideData[].class);
                    break;
                case 20052:
                case 20140:
                    rDataInfo.rtnData = gson.fromJson(json, JobMatchCategoryData[].class);
                    break;
                case 20056:
                    rDataInfo.rtnData = gson.fromJson(json, JobNewsData[].class);
                    break;
                case 20057:
                    rDataInfo.rtnData = gson.fromJson(json, JobNewsDetailData[].class);
                    break;
                case 20058:
                    rDataInfo.rtnData = gson.fromJson(json, DeliverQuestionData[].class);
                    break;
                case 20060:
                    rDataInfo.rtnData = gson.fromJson(json, ResumePreviewData.class);
                    break;
                case 20061:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeCreateResult.class);
                    break;
                case 20062:
                case 20079:
                case 20134:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeUpdateResult.class);
                    break;
                case 20063:
                case 20064:
                    rDataInfo.rtnData = gson.fromJson(json, BaseResumeResult.class);
                    break;
                case 20065:
                    rDataInfo.rtnData = gson.fromJson(json, HttpResultData.class);
                    break;
                case 20066:
                case 20068:
                case 20070:
                case 20072:
                case 20074:
                case 20076:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeStatusResult.class);
                    break;
                case 20067:
                    rDataInfo.rtnData = gson.fromJson(json, EducationData.class);
                    break;
                case 20069:
                    rDataInfo.rtnData = gson.fromJson(json, JobConditionsData.class);
                    break;
                case 20071:
                    rDataInfo.rtnData = gson.fromJson(json, WorkExperienceData.class);
                    break;
                case 20073:
                    rDataInfo.rtnData = gson.fromJson(json, TalentData.class);
                    break;
                case 20075:
                    rDataInfo.rtnData = gson.fromJson(json, AutobiographyData.class);
                    break;
                case 20077:
                    rDataInfo.rtnData = gson.fromJson(json, AutobiographyData[].class);
                    break;
                case 20078:
                    // A TypeToken is needed because of type erasure: with a raw ArrayList, Gson
                    // would fill the list with its own map objects instead of FileAttachmentData.
                    // Code 20105 parses the same element type into a plain array. The two codes
                    // therefore need different casts: ArrayList for this one, FileAttachmentData[]
                    // for 20105.
                    rDataInfo.rtnData = gson.fromJson(json, new TypeToken<ArrayList<FileAttachmentData>>() {
                    }.getType());
                    break;
                case 20080:
                case 20081:
                case 20082:
                case 20083:
                case 20084:
                case 20085:
                case 20086:
                case 20087:
                case 20088:
                case 20113:
                case 20114:
                case 20115:
                case 30014:
                    rDataInfo.rtnData = gson.fromJson(json, BaseOptionType[].class);
                    break;
                case 20089:
                    rDataInfo.rtnData = gson.fromJson(json, AllResumeMenuTypeData.class);
                    break;
                case 20090:
                    rDataInfo.rtnData = gson.fromJson(json, AllSearchConditionTypeData.class);
                    break;
                case 20091:
                    rDataInfo.rtnData = gson.fromJson(json, OptionsVersionData.class);
                    break;
                case 20092:
                case 20093:
                    rDataInfo.rtnData = gson.fromJson(json, ConfirmStateResult.class);
                    break;
                case 20094:
                    rDataInfo.rtnData = gson.fromJson(json, ConfirmState.class);
                    break;
                case 20095:
                    rDataInfo.rtnData = gson.fromJson(json, KeywordData[].class);
                    break;
                case 20096:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyKeywordHideData.class);
                    break;
                case 20097:
                    rDataInfo.rtnData = gson.fromJson(json, ChatData[].class);
                    break;
                case 20098:
                    rDataInfo.rtnData = gson.fromJson(json, ChatData.class);
                    break;
                case 20099:
                    rDataInfo.rtnData = gson.fromJson(json, BaseStatusResult.class);
                    break;
                case 20100:
                case 20101:
                    rDataInfo.rtnData = gson.fromJson(json, ChatOptionResult.class);
                    break;
                case 20103:
                case 20104:
                    rDataInfo.rtnData = gson.fromJson(json, TopKeywordData[].class);
                    break;
                case 20105:
                    rDataInfo.rtnData = gson.fromJson(json, FileAttachmentData[].class);
                    break;
                case 20106:
                case 20107:
                    rDataInfo.rtnData = gson.fromJson(json, UploadState.class);
                    break;
                case 20108:
                    rDataInfo.rtnData = gson.fromJson(json, GeoResult.class);
                    break;
                // The braces give addressComponents its own scope, so the name cannot clash with
                // locals in other cases of the shared switch block. Unlike the Gson-only cases,
                // this path fails loudly on bad input. An empty or malformed body throws in the
                // JSONObject constructor. getJSONArray and getJSONObject throw JSONException when
                // a key is missing, when a value has the wrong type, or when "results" is an empty
                // array (index 0 is out of range). All of these are caught below and reported as
                // isParsered false.
                case 20109: {
                    // only the address components of the first geocode result are parsed
                    String addressComponents = new JSONObject(json)
                            .getJSONArray("results")
                            .getJSONObject(0)
                            .getJSONArray("address_components")
                            .toString();
                    // The extracted array goes back to a string and is parsed a second time by
                    // Gson, so rtnData is an Address_components[] rather than a whole response
                    // object. Any later results are dropped: a response with three results yields
                    // only the components of results[0]. Code 20108 parses the whole body as
                    // GeoResult instead.
                    rDataInfo.rtnData = gson.fromJson(addressComponents, Address_components[].class);
                    break;
                }
                case 20110:
                    rDataInfo.rtnData = gson.fromJson(json, LatLngInfo.class);
                    break;
                case 20111:
                    rDataInfo.rtnData = gson.fromJson(json, PositionTotalCount.class);
                    break;
                case 20112:
                case 30005:
                    rDataInfo.rtnData = gson.fromJson(json, ChkAppVerData.class);
                    break;
                case 20118:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeStep[].class);
                    break;
                case 20119:
                    rDataInfo.rtnData = gson.fromJson(json, CollectFolderResult.class);
                    break;
                case 20123:
                    rDataInfo.rtnData = gson.fromJson(json, DelCollectJobResult.class);
                    break;
                case 20127:
                    rDataInfo.rtnData = gson.fromJson(json, InterPasswordData.class);
                    break;
                case 20128:
                    rDataInfo.rtnData = gson.fromJson(json, ContactMethodData.class);
                    break;
                case 20129:
                    rDataInfo.rtnData = gson.fromJson(json, CollectListByPageResult[].class);
                    break;
                case 20130:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeTabListData.class);
                    break;
                case 20132:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeMatchData[].class);
                    break;
                case 20133:
                    rDataInfo.rtnData = gson.fromJson(json, CustomMatchData.class);
                    break;
                case 20141:
                    rDataInfo.rtnData = gson.fromJson(json, FeedBackUploadData.class);
                    break;
                case 20142:
                    rDataInfo.rtnData = gson.fromJson(json, ManageData.class);
                    break;
                case 20144:
                    rDataInfo.rtnData = gson.fromJson(json, DeclarationData[].class);
                    break;
                case 20145:
                    rDataInfo.rtnData = gson.fromJson(json, MapKeywordItemData[].class);
                    break;
                case 20146:
                    rDataInfo.rtnData = gson.fromJson(json, SchoolKeyWordData[].class);
                    break;
                case 20202:
                case 20204:
                case 20205:
                case 20206:
                case 20207:
                    rDataInfo.rtnData = gson.fromJson(json, ExhibitEditResponse.class);
                    break;
                case 20203:
                    rDataInfo.rtnData = gson.fromJson(json, LinkAttachmentDataResponse.class);
                    break;
                case 30001:
                    rDataInfo.rtnData = gson.fromJson(json, UnitData.class);
                    break;
                case 30002:
                    rDataInfo.rtnData = gson.fromJson(json, ContentData.class);
                    break;
                case 30003:
                    rDataInfo.rtnData = gson.fromJson(json, HomeRecommendData.class);
                    break;
                case 30004:
                    rDataInfo.rtnData = gson.fromJson(json, JobInfoVersion.class);
                    break;
                case 30007:
                    rDataInfo.rtnData = gson.fromJson(json, newUnitData.class);
                    break;
                case 30008:
                    rDataInfo.rtnData = gson.fromJson(json, RecommendData[].class);
                    break;
                case 30009:
                    rDataInfo.rtnData = gson.fromJson(json, NewHomeRecommedData.class);
                    break;
                case 30010:
                    rDataInfo.rtnData = gson.fromJson(json, UsefullyData.class);
                    break;
                case 30011:
                    rDataInfo.rtnData = gson.fromJson(json, TrainingData.class);
                    break;
                case 30013:
                    rDataInfo.rtnData = gson.fromJson(json, FamousCompanyData[].class);
                    break;
                case 30016:
                    rDataInfo.rtnData = gson.fromJson(json, CheckIsPointData.class);
                    break;
                case 30017:
                    rDataInfo.rtnData = gson.fromJson(json, CheckIsValidData.class);
                    break;
                case 30018:
                    rDataInfo.rtnData = gson.fromJson(json, EventInfo.class);
                    break;
                case 30020:
                    rDataInfo.rtnData = gson.fromJson(json, CompeteSuitableData.class);
                    break;
                case 30021:
                    rDataInfo.rtnData = gson.fromJson(json, CompeteAnalysisReturnData.class);
                    break;
                case 30022:
                    rDataInfo.rtnData = gson.fromJson(json, WantedInfoVisionData.class);
                    break;
                case 30023:
                    rDataInfo.rtnData = gson.fromJson(json, InterviewData.class);
                    break;
                case 30024:
                    rDataInfo.rtnData = gson.fromJson(json, JobMatchCountData.class);
                    break;
                case 30025:
                    rDataInfo.rtnData = gson.fromJson(json, HomeRecommedDataNew.class);
                    break;
                case 30026:
                    rDataInfo.rtnData = gson.fromJson(json, AllMatchConditionTypeData.class);
                    break;
                case 30027:
                    rDataInfo.rtnData = gson.fromJson(json, BasicInfoData.class);
                    break;
                case 40000:
                case 40001:
                    rDataInfo.rtnData = gson.fromJson(json, AuthData.class);
                    break;
                case 40002:
                    rDataInfo.rtnData = gson.fromJson(json, ProfileData.class);
                    break;
                case 40003:
                    rDataInfo.rtnData = gson.fromJson(json, SubjectsData.class);
                    break;
                case 40004:
                    rDataInfo.rtnData = gson.fromJson(json, SubmitData.class);
                    break;
                case 40005:
                    rDataInfo.rtnData = gson.fromJson(json, ReportData.class);
                    break;
                case 40006:
                    rDataInfo.rtnData = gson.fromJson(json, MatchData.class);
                    break;
                // Unknown codes are not parsed and raise no error: rtnData stays null and
                // isParsered stays true. A new code has to be added to one of the cases above
                // before its responses can be read.
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is printed but not rethrown. rtnData stays null after a throw, because
            // every case assigns it only after parsing returns.
            e.printStackTrace();
            // This is the only place isParsered becomes false. It covers every failure inside the
            // try: a malformed body, a wrong top-level shape, or a missing key in 20109.
            rDataInfo.isParsered = false;
        }
        // Never returns null: callers always receive a holder, even when parsing failed or the
        // code was unknown.
        return rDataInfo;
    }
}
