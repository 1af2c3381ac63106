/*
 * Defines the integer codes that name each API action, in four numeric blocks (10000s, 20000s,
 * 30000s, 40000s), and turns a code into its action name with one static switch in
 * getActionString. Callers keep the int and ask for the string when they need it. The class holds
 * no mutable state, so calls need no set order. Several codes share one name, and codes with no
 * case give an empty string, so a name cannot be turned back into the code that made it.
 */
package com.lorderel.api.data;

/**
 * Holds only static members. Every constant here is a compile-time constant, so Java copies its
 * value into each class that reads it. A changed number reaches callers only when they are
 * recompiled as well.
 */
public class ApiAction {
    /**
     * App enter point
     */
    public static final int API_APP_ACTION = 30000;
    /* QRYJOB */
    public static final int API_APP_ACTION_GET_SUPPLY_LIST = 30001;
    /**
     * 30002 maps to the hyphenated "get-top-recommend", while the later 30008 maps to
     * "gettoprecommend". The switch compares ints, not names, so each code keeps its own spelling
     * and callers must pick the code whose name they want.
     */
    public static final int API_APP_ACTION_GET_TOP_RECOMMEND_LIST = 30002;

    /**
     * 30003 gives "get-home-recommend". The related 30009 gives "gethomerecommend" and 30025 gives
     * "gethomerecommendnew", so all three names stay separately reachable by code.
     */
    public static final int API_APP_ACTION_GET_HOME_RECOMMEND_LIST = 30003;

    /*APK Version
     * - get version code
     * - check upgrade
     */
    public static final int API_APP_ACTION_GET_JOB_INFO_VERSION = 30004;
    /**
     * 30004 gives "get-info-ver" and 30005 gives "chk-app-ver". Other version-style codes differ:
     * 20004 gives "appversion", 10035 gives "VersionOfAPP", and 20112 has no case and yields "".
     */
    public static final int API_APP_ACTION_CHECK_APP_UPGRADE = 30005;

    /**
     * 更改系統推薦 新
     */
    public static final int API_JOB_INSERT_CUSTOM_MATCH = 30006;

    /**
     * 30007 gives "getjobsupply" while 30001 gives "get-job-supply". The two names differ only in
     * hyphens, so each code must be used where its exact spelling is wanted.
     */
    public static final int API_APP_ACTION_GET_NEW_SUPPLY_LIST = 30007;
    public static final int API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST = 30008;
    public static final int API_APP_ACTION_GET_NEW_HOME_RECOMMEND_LIST = 30009;
    /**
     * Declared here although its value, 30025, follows 30024 below. The 30000 block uses every
     * value from 30000 to 30027 exactly once, so a new code in this block should take 30028;
     * reusing 30010 or any other value here would clash in the switch and fail compilation.
     */
    public static final int API_APP_ACTION_GET_HOME_RECOMMEND_NEW = 30025;
    /**
     * 30026 gives "matchitemarray". It is the only code mapped to that name, unlike the
     * 20000-block match codes, several of which share names.
     */
    public static final int API_JOB_ACTION_GET_MATCH_ARRAY = 30026;
    /**
     * 30010 gives "GetUsefullyList" and 30011 gives "GetTrainingList", mixed case like the 20000
     * block rather than hyphenated like 30001 to 30005.
     */
    public static final int API_APP_ACTION_GET_USEFULLY_LIST = 30010;
    public static final int API_APP_ACTION_GET_TRAINING_LIST = 30011;
    /**
     * 30012 gives "suggestreply", the same string as 20007 API_JOB_ACTION_SUGGEST_REPLY.
     * getActionString therefore returns identical names for the two, and only the int tells them
     * apart.
     */
    public static final int API_JOB_ACTION_SUGGEST_REPORT = 30012;
    /**
     * 30013 gives "FamousCompanyList". It has no namesake in the 20000 block, so this code is the
     * only way to reach that name.
     */
    public static final int API_APP_ACTION_GET_FAMOUS_COMPANY_LIST = 30013;
    /**
     * 30014 gives "workabilitylist", written all in lower case as the literal in its case reads.
     */
    public static final int API_JOB_ACTION_GET_WORKABILITY_LIST = 30014;
    /**
     * Update Interview data read
     */
    public static final int API_JOB_ACTION_UPDATE_READ = 30015;
    /**
     * Check Is Point
     */
    public static final int API_JOB_ACTION_RESUME_CHECK_IS_POINT = 30016;
    /**
     * Check User Is Valid
     */
    public static final int API_JOB_ACTION_CHECKISVALID = 30017;
    /**
     * 30018 gives "getcompaign". The constant name and the returned literal are separate tokens,
     * so renaming the constant leaves the string as it is, and the reverse also holds.
     */
    public static final int API_JOB_ACTION_COMPAIGN = 30018;
    /**
     * 30019 gives "getpositionlist". Java string comparison is case-sensitive, so this never
     * equals 20014's "GetPosition" or 20016's "GetPositionListByCompany", even where the words
     * overlap.
     */
    public static final int API_JOB_ACTION_GET_POSITION_LIST = 30019;
    /**
     * 對象職缺比較
     */
    public static final int API_JOB_ACTION_GET_COMPETE_SUITABLE = 30020;
    /**
     * 職缺對象優勢比較
     */
    public static final int API_JOB_ACTION_GET_COMPETE_ANALYSIS = 30021;
    /**
     * 看板紀錄用
     */
    public static final int API_APP_ACTION_GET_WANTED_INFO_VISION = 30022;
    /**
     * 看板
     */
    public static final int API_JOB_ACTION_GET_INTERVIEW_LIST = 30023;
    /**
     * 30024 gives "getmatchnewjobcount", separate from the "getmatchcountnew" name that 20052 and
     * 20140 share.
     */
    public static final int API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT = 30024;
    /**
     * 30027 gives "rstep1", the same name as the resume step-one codes 20065 and 20066. Three
     * codes therefore share one action name, and only the int distinguishes them.
     */
    public static final int API_JOB_ACTION_RESUME_UPDATE = 30027;


    /**
     * USER, create account, login, upload service log..
     */
    public static final int API_JOB_ACTION_LOGIN = 20000;
    /**
     * 20001 gives "logout" in lower case, while 10001 gives "Logout". The two results are unequal
     * under String.equals, although 20000 and 10000 both give the same "Login".
     */
    public static final int API_JOB_ACTION_LOGOUT = 20001;
    /**
     * 20002 and 20003 share one case body that yields "Search". Whether a company or a job is
     * searched is carried only by the int, not by the returned name.
     */
    public static final int API_JOB_ACTION_SEARCH_COMPANY = 20002;
    public static final int API_JOB_ACTION_SEARCH_JOB = 20003;
    /**
     * 20004 gives "appversion". 20005 gives "getadbottom", a name that does not follow the
     * constant's wording, so the switch is the only place to look it up.
     */
    public static final int API_JOB_ACTION_APP_VERSION_DATA = 20004;
    public static final int API_JOB_ACTION_AD_BANNER_LIST = 20005;
    /* QRYCHART */
    public static final int API_JOB_ACTION_ACTION_LIST = 20006;
    /**
     * 20007 gives "suggestreply". 20008 gives "fbLogin", and its counterpart 20010 gives
     * "RemoveFB", so a link and unlink pair can differ in naming style.
     */
    public static final int API_JOB_ACTION_SUGGEST_REPLY = 20007;
    public static final int API_JOB_ACTION_FB_LOGIN = 20008;
    /**
     * Link account to oname
     */
    public static final int API_JOB_ACTION_LINK_ACCOUNT = 20009;
    /**
     * 20009 gives "UpdateAccount" and 20010 gives "RemoveFB". 20011 gives "isaccount", all lower
     * case.
     */
    public static final int API_JOB_ACTION_UNLINK_ACCOUNT = 20010;
    public static final int API_JOB_ACTION_CHECK_USER_ID = 20011;

    /**
     * 20012, 20013 and 20116 all give "MapSearch". The first two share one case body, while 20116
     * has its own case with the same literal, so a change to that name has to be made in both
     * places to keep the three equal.
     */
    public static final int API_JOB_ACTION_MAP_JOB_BY_WORKTYPE = 20012;
    public static final int API_JOB_ACTION_MAP_JOB_BY_RESUMES = 20013;

    /**
     * Job
     */
    public static final int API_JOB_ACTION_JOB_DETAIL = 20014;
    /**
     * Company
     */
    public static final int API_JOB_ACTION_COMPANY = 20015;
    /**
     * 20016 gives "GetPositionListByCompany" and 20017 gives "GetItemListByCompany". Each has its
     * own case, so the two can be renamed independently.
     */
    public static final int API_JOB_ACTION_JOB_LIST_BY_COMPANY = 20016;
    public static final int API_JOB_ACTION_JOB_FILTER_BY_COMPANY = 20017;

    /**
     * Job Collect
     */
    public static final int API_JOB_ACTION_COLLECT_JOB_ID = 20018;
    /**
     * 20018 and 20019 share a case that yields "GetCollectListByPage". 20129 yields the same
     * string from a separate case, so three codes depend on two copies of one literal.
     */
    public static final int API_JOB_ACTION_COLLECT_JOB_DATA = 20019;
    /**
     * 20020 gives "Collect". 20021 and 20123 both give "DelCollect", again from separate cases, so
     * an edit to that name must be made twice.
     */
    public static final int API_JOB_ACTION_COLLECT_JOB = 20020;
    public static final int API_JOB_ACTION_DELETE_COLLECT_JOB_ID = 20021;
    /**
     * The company collect codes 20022 to 20024 give "GetCollectCorpsByPage", "addcollectcorps" and
     * "delcollectcorps". Only the first is capitalised, and the exact case matters because the
     * result is a plain Java string.
     */
    public static final int API_JOB_ACTION_COLLECT_COMPANY_DATA = 20022;
    public static final int API_JOB_ACTION_COLLECT_COMPANY = 20023;
    public static final int API_JOB_ACTION_DELETE_COLLECT_COMPANY = 20024;

    /**
     * 20025 gives "getstatuslist". No other code maps to that name.
     */
    public static final int API_JOB_ACTION_CORP_AND_JOB = 20025;

    /**
     * Viewed
     */
    public static final int API_JOB_ACTION_VIEW_LIST_BY_PAGE = 20026;
    /**
     * 20026 gives "GetViewedListByPage" and 20027 gives "delviewed". The list and delete names in
     * this pair are cased differently.
     */
    public static final int API_JOB_ACTION_DELETE_VIEWED = 20027;

    /**
     * Delivered
     */
    public static final int API_JOB_ACTION_DELIVER_BY_PAGE = 20028;
    /**
     * 20028 gives "GetDeliverListByPage" and 20029 gives "DelDeliver". The deliver filters 20206
     * and 20207 map to different names of their own.
     */
    public static final int API_JOB_ACTION_DELETE_DELIVER = 20029;
    /**
     * Mail
     */
    public static final int API_JOB_ACTION_MAIL_LIST_BY_PAGE = 20030;
    /**
     * 20031 gives "newgetmail", and so does 20120 API_JOB_ACTION_MAIL_DETAIL_UPDATE from its own
     * case, so the name alone does not show which of the two was meant.
     */
    public static final int API_JOB_ACTION_MAIL_DETAIL = 20031;
    /**
     * 20032 gives "UpdateView" and 20033 gives "delmail", names that do not repeat the constant's
     * words.
     */
    public static final int API_JOB_ACTION_UPDATE_MAIL = 20032;
    public static final int API_JOB_ACTION_DELETE_MAIL = 20033;
    /**
     * 20034 gives "GetNoViewedCount", the only unread-count name in the switch.
     */
    public static final int API_JOB_ACTION_GET_NO_VIEWED_COUNT = 20034;
    /**
     * 20035 gives "getmailreplyform" and 20036 gives "insertmailreply". Reading the form and
     * sending the reply are separate codes with separate names.
     */
    public static final int API_JOB_ACTION_MAIL_REPLY = 20035;
    public static final int API_JOB_ACTION_SEND_MAIL_REPLY = 20036;
    /**
     * Member
     */
    public static final int API_JOB_ACTION_INSERT_RESUME = 20037;
    /**
     * 20037 gives "InsertResume" and 20038 gives "insertresumenew". Both names stay reachable, and
     * they differ in case as well as suffix.
     */
    public static final int API_JOB_ACTION_INSERT_RESUME_NEW = 20038;
    public static final int API_JOB_ACTION_UPDATE_PASS = 20039;
    public static final int API_JOB_ACTION_UPDATE_NAME = 20040;
    /**
     * 20041 gives "getpushflag". 20042 and 20043 share a case yielding "insertpushflag", and 20143
     * yields the same string from a separate case.
     */
    public static final int API_JOB_ACTION_PUSH_FLAG = 20041;
    public static final int API_JOB_ACTION_INSER_PUSH_FLAG = 20042;
    public static final int API_JOB_ACTION_UPDATE_PUSH_FLAG = 20043;
    /**
     * 20044 gives "getResumeList". 20045 and 20046 give "getmemolist" and "updatememo".
     */
    public static final int API_JOB_ACTION_GET_RESUME = 20044;
    public static final int API_JOB_ACTION_GET_MEMO_LIST = 20045;
    public static final int API_JOB_ACTION_UPDATE_MEMO = 20046;
    /**
     * 20047 gives "mailtoorgan". The returned word is unrelated to the constant name, so look it
     * up in the switch rather than derive it from the name.
     */
    public static final int API_JOB_ACTION_DEVLIVER_RESUME = 20047;
    /**
     * 20048 gives "getsearchablenew" while its update partner 20049 gives "updatesearchable"
     * without the suffix.
     */
    public static final int API_JOB_ACTION_SEARCH_ABLE = 20048;
    public static final int API_JOB_ACTION_UPDATE_SEARCH_ABLE = 20049;

    /**
     * 20050 gives "getcorphidelist" and 20051 gives "updatecorphide". 20096 gives the related
     * "corphidesearch".
     */
    public static final int API_JOB_ACTION_CORP_HIDE_LIST = 20050;
    public static final int API_JOB_ACTION_UPDATE_CORP_HIDE = 20051;

    /**
     * Match set
     */
    public static final int API_JOB_ACTION_MATCH_COUNT = 20052;
    /**
     * 20052 gives "getmatchcountnew" and 20053 gives "getmatchlistbypagenew". The later codes
     * 20140 and 20139 give the same two strings, so old and new constants produce identical names.
     */
    public static final int API_JOB_ACTION_MATCH_BY_PAGE = 20053;
    /**
     * 20054 and 20132 both give "getmatchsetlist", from separate cases. 20055 gives
     * "updatematchsetnew".
     */
    public static final int API_JOB_ACTION_RESUME_MATCH = 20054;
    public static final int API_JOB_ACTION_UPDATE_MATCH = 20055;
    /**
     * Article
     */
    public static final int API_JOB_ACTION_WORK_NEWS = 20056;
    /**
     * 20056 gives "worknewslist" for the list and 20057 gives "worknews" for one item.
     */
    public static final int API_JOB_ACTION_WORK_NEWS_DETAIL = 20057;
    /**
     * Quiz
     */
    public static final int API_JOB_ACTION_JOB_QUESTIONS = 20058;
    /**
     * 20058 gives "positionquestion" and 20059 gives "insertquiz".
     */
    public static final int API_JOB_ACTION_INSERTQUIZ = 20059;

    /**
     * 20060 gives "rstepall", the only resume-step name without a step number.
     */
    public static final int API_JOB_ACTION_RESUME_PREVIEW = 20060;
    /**
     * 20061 and 20062 share a case that yields "resumename". 20134 yields the same string from its
     * own case, so create, rename and the plain name lookup share one action name.
     */
    public static final int API_JOB_ACTION_CREATE_RESUME = 20061;
    public static final int API_JOB_ACTION_UPDATE_RESUME_NAME = 20062;
    /**
     * 20063 gives "resumeopened" and 20064 gives "resumedeleted".
     */
    public static final int API_JOB_ACTION_UPDATE_RESUME_SWITCH = 20063;
    public static final int API_JOB_ACTION_DELETE_RESUME = 20064;
    /**
     * Resume step1
     */
    public static final int API_JOB_ACTION_RESUME_BASIC_INFO = 20065;
    /**
     * Each get and send pair for a resume step shares one case. 20065/20066 give "rstep1",
     * 20067/20068 "rstep2", and so on up to 20075/20076 giving "rstep6". The step number rises by
     * one for each pair, and the name does not say whether the call reads or writes.
     */
    public static final int API_JOB_ACTION_SEND_RESUME_BASIC_INFO = 20066;
    public static final int API_JOB_ACTION_RESUME_EDUCATION = 20067;
    public static final int API_JOB_ACTION_SEND_RESUME_EDUCATION = 20068;
    public static final int API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS = 20069;
    public static final int API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS = 20070;
    public static final int API_JOB_ACTION_GET_RESUME_WORK_EXP = 20071;
    public static final int API_JOB_ACTION_SEND__RESUME_WORK_EXP = 20072;
    public static final int API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL = 20073;
    public static final int API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL = 20074;
    public static final int API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY = 20075;
    public static final int API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY = 20076;
    /**
     * 20077 gives "autobiography", a name separate from the "rstep6" that 20075 and 20076 use.
     */
    public static final int API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC = 20077;
    /**
     * 20078 gives "attachmentshow" and 20079 gives "attachdeleted". The set code 20105 has no case
     * and yields "".
     */
    public static final int API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM = 20078;
    public static final int API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM = 20079;
    /**
     * Basic
     */
    public static final int API_JOB_ACTION_GET_TRADE_LIST = 20080;
    /**
     * The lookup-list codes 20080 to 20088 each have their own name, with mixed casing:
     * "tradelist", "cityList", "dutyList", "schoollist", "benefitlist", "nationList", "majorList",
     * "certifylist", "compskilllist".
     */
    public static final int API_JOB_ACTION_GET_CITY_LIST = 20081;
    public static final int API_JOB_ACTION_GET_DUTY_LIST = 20082;
    public static final int API_JOB_ACTION_GET_SCHOOL_LIST = 20083;
    public static final int API_JOB_ACTION_GET_BENEFIT_LIST = 20084;
    public static final int API_JOB_ACTION_GET_NATION_LIST = 20085;
    public static final int API_JOB_ACTION_GET_MAJOR_LIST = 20086;
    public static final int API_JOB_ACTION_GET_CERTIFY_LIST = 20087;
    public static final int API_JOB_ACTION_GET_COMPSKILL_LIST = 20088;
    /**
     * 20089 gives "resumeitemarray", 20090 gives "searchitemarray" and 20091 gives
     * "resumeitemvision".
     */
    public static final int API_JOB_ACTION_GET_TYPE_INFO = 20089;
    public static final int API_JOB_ACTION_GET_SEACH_CONDITION_TYPE = 20090;
    public static final int API_JOB_ACTION_GET_OPTIONS_VERSION = 20091;
    /**
     * Confirm
     */
    public static final int API_JOB_ACTION_CONFIRM_MOBILE = 20092;
    /**
     * 20092 gives "mobileconfirmed", 20093 gives "emailconfirmed" and 20094 gives "DoubleCheck".
     * 20117 has no case and yields "".
     */
    public static final int API_JOB_ACTION_CONFIRM_EMAIL = 20093;
    public static final int API_JOB_ACTION_CONFIRM_STATE = 20094;

    /**
     * 20095 gives "recommendkey". 20145 and 20146 give the related "maprecommendkey" and
     * "edurecommendkey".
     */
    public static final int API_JOB_ACTION_GET_KEYWORD_LIST = 20095;
    public static final int API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST = 20096;
    /**
     * The chat codes 20097 to 20101 give "GetChatList", "GetChatDetail", "UpdateMsgRead",
     * "GetChatOption" and the lower-case "updatechatoption".
     */
    public static final int API_JOB_ACTION_GET_CHAT_LIST = 20097;
    public static final int API_JOB_ACTION_GET_CHAT_DETAIL = 20098;
    public static final int API_JOB_ACTION_UPDATE_MSG_READ = 20099;
    public static final int API_JOB_ACTION_CHAT_OPTION = 20100;
    public static final int API_JOB_ACTION_UPDATE_CHAT_OPTION = 20101;
    /**
     * 20102 gives the short name "log". 20148 gives "exceptionlog" from a separate case.
     */
    public static final int API_JOB_ACTION_SEND_LOG = 20102;

    /**
     * 20103 gives "GetTopKeyword" and 20104 gives "GetTopKeywordC". The names differ by one
     * trailing letter.
     */
    public static final int API_JOB_ACTION_TOP_KEYWORD_FOR_JOB = 20103;
    public static final int API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY = 20104;
    /**
     * Codes 20105 through 20110 have no case in getActionString, so each of them falls to default
     * and yields "".
     */
    public static final int API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM = 20105;
    public static final int API_JOB_ACTION_UPLOAD_IMAGE = 20106;
    public static final int API_JOB_ACTION_DELETE_IMAGE = 20107;
    public static final int API_JOB_ACTION_GET_GPS_LAT_LON = 20108;
    public static final int API_JOB_ACTION_GET_GPS_ADDRESS_LIST = 20109;
    public static final int API_JOB_ACTION_GET_GPS_LAT_LON_FROM = 20110;

    /**
     * 20111 gives "GetPositionTotalCount". 20112 has no case and yields "".
     */
    public static final int API_JOB_ACTION_GET_POSITION_COUNT = 20111;
    public static final int API_JOB_ACTION_GET_APPVERSION = 20112;
    /**
     * 20113 to 20115 give "mrtList", "traList" and "shopList".
     */
    public static final int API_JOB_ACTION_GET_MRT_LIST = 20113;
    public static final int API_JOB_ACTION_GET_TRAIN_LIST = 20114;
    public static final int API_JOB_ACTION_GET_SHOP_LIST = 20115;
    public static final int API_JOB_ACTION_MAP_JOB_BY_FILTER = 20116;
    /**
     * 20117 has no case, so getActionString returns "" for it, unlike 20092, which gives
     * "mobileconfirmed".
     */
    public static final int API_JOB_ACTION_CONFIRM_MOBILE_RECALL = 20117;

    //RSTEP0
    public static final int API_JOB_ACTION_CHECK_RESUMESTEP = 20118;
    /**
     * MOVE WINDOW
     */
    public static final int API_JOB_ACTION_GET_COLLECT_FOLDER = 20119;
    /**
     * 20120 shares "newgetmail" with 20031, each from its own case.
     */
    public static final int API_JOB_ACTION_MAIL_DETAIL_UPDATE = 20120;
    public static final int API_JOB_ACTION_EDIT_COLLECT_FOLDER = 20121;

    /**
     * 20122 gives "insertcustommatch". 30006 API_JOB_INSERT_CUSTOM_MATCH gives the same string
     * from another case.
     */
    public static final int API_JOB_ACTION_INSERT_CUSTOM_MATCH = 20122;
    public static final int API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW = 20123;
    /**
     * The folder codes 20119, 20121 and 20124 to 20126 give "getcollectfolder",
     * "editcollectfolder", "renamecollectfolder", "movecollectfolder" and "deletecollectfolder",
     * one name each.
     */
    public static final int API_JOB_ACTION_RENAME_COLLECT_FOLDER = 20124;
    public static final int API_JOB_ACTION_MOVE_COLLECT_FOLDER = 20125;
    public static final int API_JOB_ACTION_DELETE_COLLECT_FOLDER = 20126;

    /**
     * 20127 gives "interimpassword" and 20128 gives "contactmethod".
     */
    public static final int API_JOB_ACTION_INTER_PASSWORD = 20127;
    public static final int API_JOB_ACTION_CONTACTMETHOD = 20128;

    public static final int API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE = 20129;
    /**
     * 20130 gives "GetNoticeTabListByPage" and 20131 gives "newpositionset".
     */
    public static final int API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE = 20130;
    public static final int API_JOB_ACTION_NEW_POSITION_SET = 20131;
    public static final int API_JOB_ACTION_MATCH_SET_LIST = 20132;
    /**
     * 20133 gives "getcustommatch". Edit, rename, delete and add (20136, 20135, 20137, 20138) all
     * give "editcustommatch" through a single case.
     */
    public static final int API_JOB_ACTION_GET_CUSTOM_MATCH = 20133;
    public static final int API_JOB_ACTION_RESUME_NAME = 20134;
    public static final int API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME = 20135;
    public static final int API_JOB_ACTION_EDIT_CUSTOM_MATCH = 20136;

    public static final int API_JOB_ACTION_DELETE_CUSTOM_MATCH = 20137;

    public static final int API_JOB_ACTION_ADD_CUSTOM_MATCH = 20138;

    public static final int API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW = 20139;
    public static final int API_JOB_ACTION_GET_MATCH_COUNT_NEW = 20140;
    /**
     * 20141 has no case and yields "".
     */
    public static final int API_JOB_ACTION_UPLOAD_SERVICE_DATA = 20141;

    /**
     * 20142 gives "getManageStatus", 20143 gives "insertpushflag" and 20144 gives
     * "getdeclaration".
     */
    public static final int API_JOB_ACTION_MANAGE_STATUS = 20142;
    public static final int API_JOB_ACTION_NEW_UPDATE_PUSH_FLAG = 20143;
    public static final int API_JOB_ACTION_DECLARATION = 20144;

    /**
     * API_MAP_KEYWORD and the three constants after it lack the ACTION infix. The switch refers to
     * them by these exact names, so a rename must change both places.
     */
    public static final int API_MAP_KEYWORD = 20145;
    public static final int API_JOB_RESUME_SCHOOL = 20146;

    /**
     * 20147 gives "InsertFCM".
     */
    public static final int API_JOB_SET_TOKEN = 20147;
    public static final int API_JOB_EXCEPTIONLOG = 20148;

    /**
     * Values jump here from 20148 to 20200, and no constant in this class uses 20149 through
     * 20199. 20200 gives "SimilarCompany" and 20201 gives "SimilarPosition".
     */
    public static final int API_JOB_ACTION_SAME_COMPANY = 20200;
    public static final int API_JOB_ACTION_SAME_POSITION = 20201;

    /**
     * 20203 gives "exhibitionshow", while set, delete and update (20202, 20204, 20205) share one
     * case giving "exhibitedit".
     */
    public static final int API_JOB_ACTION_SET_RESUME_LINK_ATTCHEM = 20202;
    public static final int API_JOB_ACTION_GET_RESUME_Link_ATTCHEM = 20203;
    public static final int API_JOB_ACTION_DELETE_RESUME_LINK_ATTCHEM = 20204;
    public static final int API_JOB_ACTION_UPDATE_RESUME_LINK_ATTCHEM = 20205;

    /**
     * 20206 gives "DeliverListFilterStatus" and 20207 gives "SetMail".
     */
    public static final int API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED = 20206;
    public static final int API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE = 20207;

    /**
     * The 10000 block uses every value from 10000 to 10134 once, so the next free value there is
     * 10135. 10000 gives "Login", the same string as 20000.
     */
    public static final int API_TALENT_ACTION_LOGIN = 10000;
    public static final int API_TALENT_ACTION_LOGOUT = 10001;
    /**
     * 10002 gives "Register", 10004 gives "ResetAcc" and 10005 gives "ChangePassword".
     */
    public static final int API_TALENT_ACTION_REGISTER = 10002;
    public static final int API_TALENT_ACTION_TEXID_ADDRESS = 10003;
    public static final int API_TALENT_ACTION_RESET_ACC = 10004;
    public static final int API_TALENT_ACTION_CHANGE_NEW_PASSWORD = 10005;
    /**
     * 10006 gives "GroupList" and 10007 gives "AccountList". 10008 and 10009 give "PushList" and
     * "PushSwitch".
     */
    public static final int API_TALENT_ACTION_GET_GROUP_LIST = 10006;
    public static final int API_TALENT_ACTION_ACCOUNT_LIST = 10007;
    public static final int API_TALENT_ACTION_GET_PUSH_INFO = 10008;
    public static final int API_TALENT_ACTION_UPDATE_PUSH = 10009;
    /**
     * 10010 gives "EmpList" and 10011 gives "EmpSwitch". 10012 and 10013 give "ServiceInfo" and
     * "AccountInfo".
     */
    public static final int API_TALENT_ACTION_GET_EMP_LIST = 10010;
    public static final int API_TALENT_ACTION_GET_EMP_STATE = 10011;
    public static final int API_TALENT_ACTION_GET_SERVICE_INFO = 10012;
    public static final int API_TALENT_ACTION_GET_ACCOUNT_INFO = 10013;
    public static final int API_TALENT_ACTION_GET_TAG_LIST = 10014;
    /**
     * The folder codes 10015 to 10018 map to tag names: "InsertTag", "TagDelete", "TagReName",
     * "CollectTag". So the string differs in wording from the constant, and the switch is the
     * authority.
     */
    public static final int API_TALENT_ACTION_CREATE_NEW_FOLDER = 10015;
    public static final int API_TALENT_ACTION_DELETE_FOLDER = 10016;
    public static final int API_TALENT_ACTION_RE_NAME_FOLDER = 10017;
    public static final int API_TALENT_ACTION_ADD_FOLDER_COLLECT = 10018;
    public static final int API_TALENT_ACTION_GET_TAG_RESUME = 10019;
    public static final int API_TALENT_ACTION_DELETE_TAG_RESUME = 10020;
    /**
     * 10021 gives "ResumeDetail", 10022 gives "ResumeDetailView" and 10123 gives
     * "ResumeDetailTrial". All three are separate cases.
     */
    public static final int API_TALENT_ACTION_SEARCH_DETAIL_INFO = 10021;
    public static final int API_TALENT_ACTION_RECORD_DETAIL = 10022;
    /**
     * 10023 gives "SearchResume". 10124 gives "SearchResumeTrial" and 10081 gives
     * "SearchTalentNoResume".
     */
    public static final int API_TALENT_ACTION_GET_SEARCH_PAGE_INFO = 10023;
    /**
     * The active-list codes 10024 to 10026 give "ActiveEmpList", "ActiveResumeList" and
     * "ActiveResumeDelete". 10133 adds "ActiveResumeReaded".
     */
    public static final int API_TALENT_ACTION_GET_ACTIVE_EMP = 10024;
    public static final int API_TALENT_ACTION_GET_ACTION_RESUME = 10025;
    public static final int API_TALENT_ACTION_DELETE_ACTION_RESUME = 10026;
    public static final int API_TALENT_ACTION_GET_MATCH_EMP = 10027;
    public static final int API_TALENT_ACTION_GET_MATCH_LIST = 10028;
    /**
     * The notice-mail codes 10029 to 10034 give "NoticeMailList", "NoticeMailInfo",
     * "NoticeMailDelete", "NotifyReplyMsg", "NoticeMail" and "SendNoticeMail".
     */
    public static final int API_TALENT_ACTION_GET_NOTICE_MAIL_LIST = 10029;
    public static final int API_TALENT_ACTION_GET_MAIL_INFO = 10030;
    public static final int API_TALENT_ACTION_DELETE_NOTICE_MAIL = 10031;
    public static final int API_TALENT_ACTION_SEND_REPLY_MSG = 10032;
    public static final int API_TALENT_ACTION_GET_NOTICE_MAIL_CONETEXT = 10033;
    public static final int API_TALENT_ACTION_SEND_NOTICE_MAIL = 10034;
    public static final int API_TALENT_ACTION_GET_VERSION_INFO = 10035;
    /**
     * The VIP codes 10036 to 10039 give "VIPStatus", "VIPSwitch", "VIPSchedule" and
     * "VIPScheduleLog".
     */
    public static final int API_TALENT_ACTION_GET_VIP_STATUS = 10036;
    public static final int API_TALENT_ACTION_SWITCH_VIP_ENABLED = 10037;
    public static final int API_TALENT_ACTION_SET_VIP_SCHEDULE = 10038;
    public static final int API_TALENT_ACTION_GET_VIP_SCHEDULE_LOG = 10039;
    /**
     * 10040 to 10042 give "VisitEmpList", "VisitResumes" and "VisitResumeDelete". 10129 adds
     * "VisitResumeReaded".
     */
    public static final int API_TALENT_ACTION_GET_VISIT_EMP = 10040;
    public static final int API_TALENT_ACTION_GET_VISIT_LIST = 10041;
    public static final int API_TALENT_ACTION_DELETE_VISIT_RESUME = 10042;
    public static final int API_TALENT_ACTION_GET_USER_AUTHORITY = 10043;
    public static final int API_TALENT_ACTION_GET_QUANTITY_LIST = 10044;
    public static final int API_TALENT_ACTION_SEND_CONTACT_US_INFO = 10045;
    public static final int API_TALENT_ACTION_GET_COMPANY_AD = 10046;
    /**
     * 10047 to 10049 give "EmpLayout", "LoadEmpData" and "SaveEmpData".
     */
    public static final int API_TALENT_ACTION_GET_EMP_LAYOUT = 10047;
    public static final int API_TALENT_ACTION_GET_LOAD_EMP = 10048;
    public static final int API_TALENT_ACTION_GET_SAVE_EMP = 10049;
    public static final int API_TALENT_ACTION_GET_DUTY_SAMPLE = 10050;
    /**
     * 10051 gives "EmpCityPos". The string is not built from the constant name, so it can only be
     * learned from the switch.
     */
    public static final int API_TALENT_ACTION_HAS_SAME_WORK_NAME = 10051;
    /**
     * 10052 gives "eChatLog" and 10053 gives "eChatLogUpdate". 10130 gives "eChatLogDelete".
     */
    public static final int API_TALENT_ACTION_GET_CHAT_LOG_LIST = 10052;
    public static final int API_TALENT_ACTION_GET_CHAT_LOG_UPDATE = 10053;
    /**
     * 10054 to 10059 give "EmpBatch", "EmpSortList", "EmpSortSave", "EmpUpdateList",
     * "EmpUpdateSave" and "EmpUpdateDelete".
     */
    public static final int API_TALENT_ACTION_SET_EMP_BATCH = 10054;
    public static final int API_TALENT_ACTION_GET_EMP_SORT_LIST = 10055;
    public static final int API_TALENT_ACTION_SAVE_EMP_SORT = 10056;
    public static final int API_TALENT_ACTION_GET_EMP_UPDATE = 10057;
    public static final int API_TALENT_ACTION_SET_EMP_UPDATE = 10058;
    public static final int API_TALENT_ACTION_DELETE_EMP_UPDATE = 10059;
    /**
     * Eleven codes share one case that gives "Categorys": 10060 to 10066, 10077, and 10108 to
     * 10110. The name alone cannot say which category list was asked for.
     */
    public static final int API_TALENT_ACTION_TYPE_CATEGORY = 10060;
    public static final int API_TALENT_ACTION_TYPE_GRADE = 10061;
    public static final int API_TALENT_ACTION_TYPE_SEX = 10062;
    public static final int API_TALENT_ACTION_TYPE_MAIL_TYPE = 10063;
    public static final int API_TALENT_ACTION_TYPE_IDENTITY = 10064;
    public static final int API_TALENT_ACTION_TYPE_STUDENT_IDENTITY = 10065;
    public static final int API_TALENT_ACTION_TYPE_INVITE_TYPE = 10066;
    /**
     * 10067 gives "CategorysVer".
     */
    public static final int API_TALENT_ACTION_GET_CATEGORYS_VER = 10067;
    /**
     * Eight codes, 10068 through 10075, share one case that gives "tCodeJson". The next code,
     * 10076, gives "tCodeVer".
     */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_TRADE = 10068;
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_NM = 10069;
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_PT = 10070;
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_ST = 10071;
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_HL = 10072;
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_CITY = 10073;
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_MAJOR = 10074;
    public static final int API_TALENT_ACTION_GET_TCODE_TABLE_DATA = 10075;
    public static final int API_TALENT_ACTION_GET_SCODE_VER = 10076;
    /**
     * Declared after the tCode codes, yet 10077 is one of the eleven labels in the "Categorys"
     * case.
     */
    public static final int API_TALENT_ACTION_TYPE_CATEGORY_FOR_JOBNEEDVERIFY = 10077;
    public static final int API_TALENT_ACTION_GET_FEATUREDEFAULT = 10078;
    /**
     * 10078 gives "FeatureDefault". 10079 and 10080 give "SendVerify" and "SaveVerify".
     */
    public static final int API_TALENT_ACTION_ACCOUNT_SENDVERIFY = 10079;
    public static final int API_TALENT_ACTION_ACCOUNT_SAVEVERIFY = 10080;
    public static final int API_TALENT_ACTION_GET_SEARCHNO_PAGE_INFO = 10081;
    /**
     * The block and complaint codes 10082 to 10091 each have their own name, from "BlockedLayout"
     * to "DelComplain". 10089 gives "SearchComplainTalent".
     */
    public static final int API_TALENT_ACTION_GET_BLOCKED_LAYOUT = 10082;
    public static final int API_TALENT_ACTION_GET_SEARCHBLOCKTALENT = 10083;
    public static final int API_TALENT_ACTION_GET_BLOCKEDLIST = 10084;
    public static final int API_TALENT_ACTION_GET_COMPLAIN_LAYOUT = 10085;
    public static final int API_TALENT_ACTION_GET_COMPLAINLIST = 10086;
    public static final int API_TALENT_ACTION_NEWBLOCKED = 10087;
    public static final int API_TALENT_ACTION_DELETEBLOCKED = 10088;
    public static final int API_TALENT_ACTION_GET_SEARCHMISSTALENT = 10089;
    public static final int API_TALENT_ACTION_NEWCOMPLAINT = 10090;
    public static final int API_TALENT_ACTION_DELETECOMPLAINT = 10091;
    /**
     * 10092 gives "AccountUser". 10093 and 10094 give "ForwardLayout" and "ForwardResume".
     */
    public static final int API_TALENT_ACTION_GETACCOUNTUSERLIST = 10092;
    public static final int API_TALENT_ACTION_GETFORWARDLAYOUT = 10093;
    public static final int API_TALENT_ACTION_FORWARDRESUME = 10094;
    /**
     * The mail-sample codes 10095 to 10099 give "MailSampleList", "MailSampleLayout",
     * "LoadMailSampleData", "EditMailSample" and "DeleteMailsample", the last with a lower-case s.
     */
    public static final int API_TALENT_ACTION_MAILSAMPLELIST = 10095;
    public static final int API_TALENT_ACTION_MAILSAMPLELAYOUT = 10096;
    public static final int API_TALENT_ACTION_LOADMAILSAMPLEDATA = 10097;
    public static final int API_TALENT_ACTION_EDITMAILSAMPLE = 10098;
    public static final int API_TALENT_ACTION_DELETEMAILSAMPLE = 10099;
    /**
     * 10100 gives "AddressBookList". The rest of the address-book set is 10111 to 10114, declared
     * further down.
     */
    public static final int API_TALENT_ACTION_GETADDRESSBOOKLIST = 10100;
    /**
     * 10101 to 10103 give "CompanyLayout", "LoadCompanyData" and "SaveCompanyData".
     */
    public static final int API_TALENT_ACTION_GETCOMPANYLAYOUT = 10101;
    public static final int API_TALENT_ACTION_LOADCOMPANYDATA = 10102;
    public static final int API_TALENT_ACTION_SAVECOMPANYDATA = 10103;
    /**
     * 10104 to 10107 give "CompanyInterView", "CompanyInterViewDelete", "EmpInterView" and
     * "EmpInterViewDelete".
     */
    public static final int API_TALENT_ACTION_COMPANYINTERVIEW = 10104;
    public static final int API_TALENT_ACTION_COMPANYINTERVIEWDELETE = 10105;
    public static final int API_TALENT_ACTION_EMPINTERVIEW = 10106;
    public static final int API_TALENT_ACTION_EMPINTERVIEWDELETE = 10107;
    /**
     * 10108 to 10110 are three of the eleven codes that give "Categorys".
     */
    public static final int API_TALENT_ACTION_GARDEN = 10108;
    public static final int API_TALENT_ACTION_GRADE_EMPLOYEE = 10109;
    public static final int API_TALENT_ACTION_GRADEUP_SEARCH = 10110;
    public static final int API_TALENT_ACTION_ADDRESSBOOK_LAYOUT = 10111;
    public static final int API_TALENT_ACTION_SAVEADDRESSBOOK = 10112;
    public static final int API_TALENT_ACTION_UPDATEADDRESSBOOK = 10113;
    public static final int API_TALENT_ACTION_DELETEADDRESSBOOK = 10114;
    /**
     * 10115 gives "SearchLayout". 10116 and 10117 give "SimilarResume" and "SimilarResumeSimple".
     */
    public static final int API_TALENT_ACTION_GETSEARCHLAYOUT = 10115;
    public static final int API_TALENT_ACTION_GETSIMILARRESUME = 10116;
    public static final int API_TALENT_ACTION_SIMILARRESUMESIMPLE = 10117;
    /**
     * 10118 to 10120 give "Announcement", "AnnouncementInfo" and "EventPost".
     */
    public static final int API_TALENT_ACTION_ANNOUNCEMENT = 10118;
    public static final int API_TALENT_ACTION_ANNOUNCEMENTINFO = 10119;
    public static final int API_TALENT_ACTION_EVENTPOST = 10120;
    /**
     * 10121 and 10122 have no case in getActionString, so both yield "".
     */
    public static final int API_TALENT_ACTION_UPDATE_FCM = 10121;
    public static final int API_TALENT_ACTION_EMP_SEARCH = 10122;
    public static final int API_TALENT_ACTION_SEARCH_DETAIL_INFO_TRIAL = 10123;
    public static final int API_TALENT_ACTION_GET_SEARCH_PAGE_INFO_TRIAL = 10124;
    /**
     * 10125 to 10128 give "SearchOptList", "DeleteSearchOpt", "SaveSearchOpt" and
     * "SearchOptResume".
     */
    public static final int API_TALENT_ACTION_GET_SEARCHOPTLIST = 10125;
    public static final int API_TALENT_ACTION_DELETESEARCHOPT = 10126;
    public static final int API_TALENT_ACTION_SAVESEARCHOPT = 10127;
    public static final int API_TALENT_ACTION_SEARCHOPTRESUME = 10128;

    public static final int API_TALENT_ACTION_VISITRESUMEREADED = 10129;
    public static final int API_TALENT_ACTION_DELETEECHATLOG = 10130;
    /**
     * 10131 gives "AttachFileList" and 10132 gives "ResumeDeleteTag".
     */
    public static final int API_TALENT_ACTION_GETATTACHFILELIST = 10131;
    public static final int API_TALENT_ACTION_RESUMEDELETETAG = 10132;

    public static final int API_TALENT_ACTION_ACTIVERESUMEREADED = 10133;
    /**
     * 10134 is the highest value in the 10000 block and gives "EmpDutyKeyWord".
     */
    public static final int API_TALENT_ACTION_EMPDUTYKEYWORD = 10134;

    /**
     * MATCH SERVICE
     */
    public static final int API_JOB_AUTH = 40000;
    /**
     * The 40000 block runs from 40000 to 40006 with lower-case one-word names: "auth", "reauth",
     * "profile", "subjects", "submit", "report", "match".
     */
    public static final int API_JOB_REAUTH = 40001;
    public static final int API_JOB_PROFILE = 40002;
    public static final int API_JOB_SUBJECTS = 40003;
    public static final int API_JOB_SUBMIT = 40004;
    public static final int API_JOB_REPORT = 40005;
    public static final int API_JOB_MATCH = 40006;

    /**
     * Finds the name by switching on the code. Each case sets strAction and breaks, and stacked
     * labels share one name. A code with no case, including 30000 API_APP_ACTION, falls to default
     * and gives "", so the result is never null. Example: 20068 matches
     * API_JOB_ACTION_SEND_RESUME_EDUCATION and returns "rstep2". Case labels must be distinct
     * constants, so if a new constant repeats a value already used as a case label, adding its
     * case fails compilation.
     */
    public static String getActionString(int intAction) {
        String strAction;
        switch (intAction) {
            // Cases are grouped by block, not sorted by value. Order inside a switch does not
            // affect the result, because each value can match only one label.
            case API_JOB_ACTION_LOGIN:
                strAction = "Login";
                break;
            case API_JOB_ACTION_LOGOUT:
                strAction = "logout";
                break;
            // Stacked labels with no statement between them fall through to one body. A break
            // added between them would leave the first label without an assignment and stop
            // compilation, since strAction would then be unassigned.
            case API_JOB_ACTION_SEARCH_JOB:
            case API_JOB_ACTION_SEARCH_COMPANY:
                strAction = "Search";
                break;
            case API_JOB_ACTION_APP_VERSION_DATA:
                strAction = "appversion";
                break;
            case API_JOB_ACTION_AD_BANNER_LIST:
                strAction = "getadbottom";
                break;
            case API_JOB_ACTION_ACTION_LIST:
                strAction = "getactions";
                break;
            case API_JOB_ACTION_SUGGEST_REPLY:
                strAction = "suggestreply";
                break;
            case API_JOB_ACTION_CHECK_USER_ID:
                strAction = "isaccount";
                break;
            case API_JOB_ACTION_FB_LOGIN:
                strAction = "fbLogin";
                break;
            case API_JOB_ACTION_LINK_ACCOUNT:
                strAction = "UpdateAccount";
                break;
            case API_JOB_ACTION_UNLINK_ACCOUNT:
                strAction = "RemoveFB";
                break;
            case API_JOB_ACTION_MAP_JOB_BY_WORKTYPE:
            case API_JOB_ACTION_MAP_JOB_BY_RESUMES:
                strAction = "MapSearch";
                break;
            case API_JOB_ACTION_JOB_DETAIL:
                strAction = "GetPosition";
                break;
            // 20145 and 20146 are placed here among the 20014 and 20015 cases. Position has no
            // effect on which name they get.
            case API_MAP_KEYWORD:
                strAction = "maprecommendkey";
                break;
            case API_JOB_RESUME_SCHOOL:
                strAction = "edurecommendkey";
                break;
            case API_JOB_ACTION_COMPANY:
                strAction = "GetCompany";
                break;
            case API_JOB_ACTION_JOB_LIST_BY_COMPANY:
                strAction = "GetPositionListByCompany";
                break;
            case API_JOB_ACTION_JOB_FILTER_BY_COMPANY:
                strAction = "GetItemListByCompany";
                break;
            case API_JOB_ACTION_COLLECT_JOB_DATA:
            case API_JOB_ACTION_COLLECT_JOB_ID:
                strAction = "GetCollectListByPage";
                break;
            case API_JOB_ACTION_COLLECT_JOB:
                strAction = "Collect";
                break;
            case API_JOB_ACTION_DELETE_COLLECT_JOB_ID:
                strAction = "DelCollect";
                break;
            case API_JOB_ACTION_COLLECT_COMPANY_DATA:
                strAction = "GetCollectCorpsByPage";
                break;
            case API_JOB_ACTION_COLLECT_COMPANY:
                strAction = "addcollectcorps";
                break;
            case API_JOB_ACTION_DELETE_COLLECT_COMPANY:
                strAction = "delcollectcorps";
                break;
            case API_JOB_ACTION_CORP_AND_JOB:
                strAction = "getstatuslist";
                break;
            case API_JOB_ACTION_VIEW_LIST_BY_PAGE:
                strAction = "GetViewedListByPage";
                break;
            case API_JOB_ACTION_DELETE_VIEWED:
                strAction = "delviewed";
                break;
            case API_JOB_ACTION_DELIVER_BY_PAGE:
                strAction = "GetDeliverListByPage";
                break;
            case API_JOB_ACTION_DELETE_DELIVER:
                strAction = "DelDeliver";
                break;
            case API_JOB_ACTION_MAIL_LIST_BY_PAGE:
                strAction = "GetMailListByPage";
                break;
            case API_JOB_ACTION_MAIL_DETAIL:
                strAction = "newgetmail";
                break;
            case API_JOB_ACTION_UPDATE_MAIL:
                strAction = "UpdateView";
                break;
            case API_JOB_ACTION_DELETE_MAIL:
                strAction = "delmail";
                break;
            case API_JOB_ACTION_MAIL_REPLY:
                strAction = "getmailreplyform";
                break;
            case API_JOB_ACTION_GET_NO_VIEWED_COUNT:
                strAction = "GetNoViewedCount";
                break;
            case API_JOB_ACTION_SEND_MAIL_REPLY:
                strAction = "insertmailreply";
                break;
            case API_JOB_ACTION_INSERT_RESUME:
                strAction = "InsertResume";
                break;
            case API_JOB_ACTION_INSERT_RESUME_NEW:
                strAction = "insertresumenew";
                break;
            case API_JOB_ACTION_UPDATE_PASS:
                strAction = "updatePass";
                break;
            case API_JOB_ACTION_UPDATE_SEARCH_ABLE:
                strAction = "updatesearchable";
                break;
            case API_JOB_ACTION_UPDATE_NAME:
                strAction = "updatename";
                break;
            case API_JOB_ACTION_PUSH_FLAG:
                strAction = "getpushflag";
                break;
            // 20043 and 20042 share "insertpushflag". 20143 gets the same literal further down.
            case API_JOB_ACTION_UPDATE_PUSH_FLAG:
            case API_JOB_ACTION_INSER_PUSH_FLAG:
                strAction = "insertpushflag";
                break;
            case API_JOB_ACTION_GET_RESUME:
                strAction = "getResumeList";
                break;
            case API_JOB_ACTION_GET_MEMO_LIST:
                strAction = "getmemolist";
                break;
            case API_JOB_ACTION_UPDATE_MEMO:
                strAction = "updatememo";
                break;
            case API_JOB_ACTION_DEVLIVER_RESUME:
                strAction = "mailtoorgan";
                break;
            case API_JOB_ACTION_SEARCH_ABLE:
                strAction = "getsearchablenew";
                break;
            case API_JOB_ACTION_CORP_HIDE_LIST:
                strAction = "getcorphidelist";
                break;
            case API_JOB_ACTION_UPDATE_CORP_HIDE:
                strAction = "updatecorphide";
                break;
            case API_JOB_ACTION_MATCH_COUNT:
                strAction = "getmatchcountnew";
                break;
            case API_JOB_ACTION_MATCH_BY_PAGE:
                strAction = "getmatchlistbypagenew";
                break;
            case API_JOB_ACTION_RESUME_MATCH:
                strAction = "getmatchsetlist";
                break;
            // The 30006 code is handled here among the 20000-block cases and gives the same
            // "insertcustommatch" as 20122's own case.
            case API_JOB_INSERT_CUSTOM_MATCH:
                strAction = "insertcustommatch";
                break;
            case API_JOB_ACTION_UPDATE_MATCH:
                strAction = "updatematchsetnew";
                break;
            case API_JOB_ACTION_WORK_NEWS:
                strAction = "worknewslist";
                break;
            case API_JOB_ACTION_WORK_NEWS_DETAIL:
                strAction = "worknews";
                break;
            case API_JOB_ACTION_JOB_QUESTIONS:
                strAction = "positionquestion";
                break;
            case API_JOB_ACTION_INSERTQUIZ:
                strAction = "insertquiz";
                break;
            case API_JOB_ACTION_RESUME_PREVIEW:
                strAction = "rstepall";
                break;
            case API_JOB_ACTION_CREATE_RESUME:
            case API_JOB_ACTION_UPDATE_RESUME_NAME:
                strAction = "resumename";
                break;
            case API_JOB_ACTION_UPDATE_RESUME_SWITCH:
                strAction = "resumeopened";
                break;
            case API_JOB_ACTION_DELETE_RESUME:
                strAction = "resumedeleted";
                break;
            // The resume-step pairs are matched by stacked labels. For example, 20069 and 20070
            // both reach the "rstep3" body.
            case API_JOB_ACTION_RESUME_BASIC_INFO:
            case API_JOB_ACTION_SEND_RESUME_BASIC_INFO:
                strAction = "rstep1";
                break;
            case API_JOB_ACTION_RESUME_EDUCATION:
            case API_JOB_ACTION_SEND_RESUME_EDUCATION:
                strAction = "rstep2";
                break;
            case API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS:
            case API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS:
                strAction = "rstep3";
                break;
            case API_JOB_ACTION_GET_RESUME_WORK_EXP:
            case API_JOB_ACTION_SEND__RESUME_WORK_EXP:
                strAction = "rstep4";
                break;
            case API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL:
            case API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL:
                strAction = "rstep5";
                break;
            case API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY:
            case API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY:
                strAction = "rstep6";
                break;
            case API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC:
                strAction = "autobiography";
                break;
            case API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM:
                strAction = "attachmentshow";
                break;
            case API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM:
                strAction = "attachdeleted";
                break;
            case API_JOB_ACTION_GET_TRADE_LIST:
                strAction = "tradelist";
                break;
            case API_JOB_ACTION_GET_CITY_LIST:
                strAction = "cityList";
                break;
            case API_JOB_ACTION_GET_DUTY_LIST:
                strAction = "dutyList";
                break;
            case API_JOB_ACTION_GET_SCHOOL_LIST:
                strAction = "schoollist";
                break;
            case API_JOB_ACTION_GET_BENEFIT_LIST:
                strAction = "benefitlist";
                break;
            case API_JOB_ACTION_GET_NATION_LIST:
                strAction = "nationList";
                break;
            case API_JOB_ACTION_GET_MAJOR_LIST:
                strAction = "majorList";
                break;
            case API_JOB_ACTION_GET_CERTIFY_LIST:
                strAction = "certifylist";
                break;
            case API_JOB_ACTION_GET_COMPSKILL_LIST:
                strAction = "compskilllist";
                break;
            case API_JOB_ACTION_GET_TYPE_INFO:
                strAction = "resumeitemarray";
                break;
            case API_JOB_ACTION_GET_SEACH_CONDITION_TYPE:
                strAction = "searchitemarray";
                break;
            case API_JOB_ACTION_GET_OPTIONS_VERSION:
                strAction = "resumeitemvision";
                break;
            case API_JOB_ACTION_CONFIRM_MOBILE:
                strAction = "mobileconfirmed";
                break;
            case API_JOB_ACTION_CONFIRM_EMAIL:
                strAction = "emailconfirmed";
                break;
            case API_JOB_ACTION_CONFIRM_STATE:
                strAction = "DoubleCheck";
                break;
            case API_JOB_ACTION_GET_KEYWORD_LIST:
                strAction = "recommendkey";
                break;
            case API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST:
                strAction = "corphidesearch";
                break;
            case API_JOB_ACTION_GET_CHAT_LIST:
                strAction = "GetChatList";
                break;
            case API_JOB_ACTION_GET_CHAT_DETAIL:
                strAction = "GetChatDetail";
                break;
            case API_JOB_ACTION_UPDATE_MSG_READ:
                strAction = "UpdateMsgRead";
                break;
            case API_JOB_ACTION_CHAT_OPTION:
                strAction = "GetChatOption";
                break;
            case API_JOB_ACTION_UPDATE_CHAT_OPTION:
                strAction = "updatechatoption";
                break;
            case API_JOB_ACTION_SEND_LOG:
                strAction = "log";
                break;
            case API_JOB_ACTION_TOP_KEYWORD_FOR_JOB:
                strAction = "GetTopKeyword";
                break;
            case API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY:
                strAction = "GetTopKeywordC";
                break;

            case API_JOB_ACTION_GET_POSITION_COUNT:
                strAction = "GetPositionTotalCount";
                break;
            case API_JOB_ACTION_GET_MRT_LIST:
                strAction = "mrtList";
                break;
            case API_JOB_ACTION_GET_TRAIN_LIST:
                strAction = "traList";
                break;
            case API_JOB_ACTION_GET_SHOP_LIST:
                strAction = "shopList";
                break;

            // This repeats "MapSearch" from the 20012/20013 case above as a separate literal.
            case API_JOB_ACTION_MAP_JOB_BY_FILTER:
                strAction = "MapSearch";
                break;

            case API_JOB_ACTION_CHECK_RESUMESTEP:
                strAction = "CheckResumeStep";
                break;
            case API_JOB_ACTION_GET_COLLECT_FOLDER:
                strAction = "getcollectfolder";
                break;
            // Same "newgetmail" literal as the 20031 case.
            case API_JOB_ACTION_MAIL_DETAIL_UPDATE:
                strAction = "newgetmail";
                break;
            case API_JOB_ACTION_EDIT_COLLECT_FOLDER:
                strAction = "editcollectfolder";
                break;
            case API_JOB_ACTION_INSERT_CUSTOM_MATCH:
                strAction = "insertcustommatch";
                break;
            case API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW:
                strAction = "DelCollect";
                break;
            case API_JOB_ACTION_RENAME_COLLECT_FOLDER:
                strAction = "renamecollectfolder";
                break;
            case API_JOB_ACTION_MOVE_COLLECT_FOLDER:
                strAction = "movecollectfolder";
                break;
            case API_JOB_ACTION_DELETE_COLLECT_FOLDER:
                strAction = "deletecollectfolder";
                break;
            case API_JOB_ACTION_INTER_PASSWORD:
                strAction = "interimpassword";
                break;
            case API_JOB_ACTION_CONTACTMETHOD:
                strAction = "contactmethod";
                break;
            case API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE:
                strAction = "GetCollectListByPage";
                break;
            case API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE:
                strAction = "GetNoticeTabListByPage";
                break;
            case API_JOB_ACTION_NEW_POSITION_SET:
                strAction = "newpositionset";
                break;
            case API_JOB_ACTION_MATCH_SET_LIST:
                strAction = "getmatchsetlist";
                break;
            case API_JOB_ACTION_GET_CUSTOM_MATCH:
                strAction = "getcustommatch";
                break;
            // Four codes, 20137, 20138, 20136 and 20135, reach this single "editcustommatch" body.
            case API_JOB_ACTION_DELETE_CUSTOM_MATCH:
            case API_JOB_ACTION_ADD_CUSTOM_MATCH:
            case API_JOB_ACTION_EDIT_CUSTOM_MATCH:
            case API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME:
                strAction = "editcustommatch";
                break;
            case API_JOB_ACTION_RESUME_NAME:
                strAction = "resumename";
                break;
            case API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW:
                strAction = "getmatchlistbypagenew";
                break;
            case API_JOB_ACTION_GET_MATCH_COUNT_NEW:
                strAction = "getmatchcountnew";
                break;
            case API_JOB_ACTION_MANAGE_STATUS:
                strAction = "getManageStatus";
                break;
            case API_JOB_ACTION_NEW_UPDATE_PUSH_FLAG:
                strAction = "insertpushflag";
                break;
            case API_JOB_ACTION_DECLARATION:
                strAction = "getdeclaration";
                break;
            case API_JOB_SET_TOKEN:
                strAction = "InsertFCM";
                break;

            // 20148 gives "exceptionlog", separate from 20102's "log".
            case API_JOB_EXCEPTIONLOG:
                strAction = "exceptionlog";
                break;
            case API_JOB_ACTION_SAME_COMPANY:
                strAction = "SimilarCompany";
                break;
            case API_JOB_ACTION_SAME_POSITION:
                strAction = "SimilarPosition";
                break;
            case API_JOB_ACTION_GET_RESUME_Link_ATTCHEM:
                strAction = "exhibitionshow";
                break;
            // Set, update and delete of the link attachment share "exhibitedit". Only 20203 reads
            // with "exhibitionshow".
            case API_JOB_ACTION_SET_RESUME_LINK_ATTCHEM:
            case API_JOB_ACTION_UPDATE_RESUME_LINK_ATTCHEM:
            case API_JOB_ACTION_DELETE_RESUME_LINK_ATTCHEM:
                strAction = "exhibitedit";
                break;
            case API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED:
                strAction = "DeliverListFilterStatus";
                break;
            case API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE:
                strAction = "SetMail";
                break;

            // From here the 10000-block cases start. They reuse some names from the 20000 block,
            // such as "Login" for both 10000 and 20000.
            case API_TALENT_ACTION_LOGIN:
                strAction = "Login";
                break;
            case API_TALENT_ACTION_LOGOUT:
                strAction = "Logout";
                break;
            case API_TALENT_ACTION_REGISTER:
                strAction = "Register";
                break;
            case API_TALENT_ACTION_TEXID_ADDRESS:
                strAction = "GCIS";
                break;
            case API_TALENT_ACTION_RESET_ACC:
                strAction = "ResetAcc";
                break;
            case API_TALENT_ACTION_CHANGE_NEW_PASSWORD:
                strAction = "ChangePassword";
                break;
            case API_TALENT_ACTION_GET_GROUP_LIST:
                strAction = "GroupList";
                break;
            case API_TALENT_ACTION_ACCOUNT_LIST:
                strAction = "AccountList";
                break;
            case API_TALENT_ACTION_GET_PUSH_INFO:
                strAction = "PushList";
                break;
            case API_TALENT_ACTION_UPDATE_PUSH:
                strAction = "PushSwitch";
                break;
            case API_TALENT_ACTION_GET_EMP_LIST:
                strAction = "EmpList";
                break;
            case API_TALENT_ACTION_GET_EMP_STATE:
                strAction = "EmpSwitch";
                break;
            case API_TALENT_ACTION_GET_SERVICE_INFO:
                strAction = "ServiceInfo";
                break;
            case API_TALENT_ACTION_GET_ACCOUNT_INFO:
                strAction = "AccountInfo";
                break;
            case API_TALENT_ACTION_GET_TAG_LIST:
                strAction = "TagList";
                break;
            case API_TALENT_ACTION_CREATE_NEW_FOLDER:
                strAction = "InsertTag";
                break;
            case API_TALENT_ACTION_DELETE_FOLDER:
                strAction = "TagDelete";
                break;
            case API_TALENT_ACTION_RE_NAME_FOLDER:
                strAction = "TagReName";
                break;
            case API_TALENT_ACTION_ADD_FOLDER_COLLECT:
                strAction = "CollectTag";
                break;
            case API_TALENT_ACTION_GET_TAG_RESUME:
                strAction = "TagResumes";
                break;
            case API_TALENT_ACTION_DELETE_TAG_RESUME:
                strAction = "TagResumeDelete";
                break;
            case API_TALENT_ACTION_SEARCH_DETAIL_INFO:
                strAction = "ResumeDetail";
                break;
            case API_TALENT_ACTION_RECORD_DETAIL:
                strAction = "ResumeDetailView";
                break;
            case API_TALENT_ACTION_GET_SEARCH_PAGE_INFO:
                strAction = "SearchResume";
                break;
            case API_TALENT_ACTION_GET_ACTIVE_EMP:
                strAction = "ActiveEmpList";
                break;
            case API_TALENT_ACTION_GET_ACTION_RESUME:
                strAction = "ActiveResumeList";
                break;
            case API_TALENT_ACTION_DELETE_ACTION_RESUME:
                strAction = "ActiveResumeDelete";
                break;
            case API_TALENT_ACTION_GET_MATCH_EMP:
                strAction = "MatchEmpList";
                break;
            case API_TALENT_ACTION_GET_MATCH_LIST:
                strAction = "MatchResume";
                break;
            case API_TALENT_ACTION_GET_NOTICE_MAIL_LIST:
                strAction = "NoticeMailList";
                break;
            case API_TALENT_ACTION_GET_MAIL_INFO:
                strAction = "NoticeMailInfo";
                break;
            case API_TALENT_ACTION_DELETE_NOTICE_MAIL:
                strAction = "NoticeMailDelete";
                break;
            case API_TALENT_ACTION_SEND_REPLY_MSG:
                strAction = "NotifyReplyMsg";
                break;
            case API_TALENT_ACTION_GET_NOTICE_MAIL_CONETEXT:
                strAction = "NoticeMail";
                break;
            case API_TALENT_ACTION_SEND_NOTICE_MAIL:
                strAction = "SendNoticeMail";
                break;
            case API_TALENT_ACTION_GET_VERSION_INFO:
                strAction = "VersionOfAPP";
                break;
            case API_TALENT_ACTION_GET_VIP_STATUS:
                strAction = "VIPStatus";
                break;
            case API_TALENT_ACTION_SWITCH_VIP_ENABLED:
                strAction = "VIPSwitch";
                break;
            case API_TALENT_ACTION_SET_VIP_SCHEDULE:
                strAction = "VIPSchedule";
                break;
            case API_TALENT_ACTION_GET_VIP_SCHEDULE_LOG:
                strAction = "VIPScheduleLog";
                break;
            case API_TALENT_ACTION_GET_VISIT_EMP:
                strAction = "VisitEmpList";
                break;
            case API_TALENT_ACTION_GET_VISIT_LIST:
                strAction = "VisitResumes";
                break;
            case API_TALENT_ACTION_DELETE_VISIT_RESUME:
                strAction = "VisitResumeDelete";
                break;
            case API_TALENT_ACTION_GET_USER_AUTHORITY:
                strAction = "UserAuthority";
                break;
            case API_TALENT_ACTION_GET_QUANTITY_LIST:
                strAction = "QuantityList";
                break;
            case API_TALENT_ACTION_SEND_CONTACT_US_INFO:
                strAction = "ContactUs";
                break;
            case API_TALENT_ACTION_GET_COMPANY_AD:
                strAction = "CompanyAD";
                break;
            case API_TALENT_ACTION_GET_EMP_LAYOUT:
                strAction = "EmpLayout";
                break;
            case API_TALENT_ACTION_GET_LOAD_EMP:
                strAction = "LoadEmpData";
                break;
            case API_TALENT_ACTION_GET_SAVE_EMP:
                strAction = "SaveEmpData";
                break;
            case API_TALENT_ACTION_GET_DUTY_SAMPLE:
                strAction = "DutySample";
                break;
            case API_TALENT_ACTION_HAS_SAME_WORK_NAME:
                strAction = "EmpCityPos";
                break;
            case API_TALENT_ACTION_GET_CHAT_LOG_LIST:
                strAction = "eChatLog";
                break;
            case API_TALENT_ACTION_GET_CHAT_LOG_UPDATE:
                strAction = "eChatLogUpdate";
                break;
            case API_TALENT_ACTION_SET_EMP_BATCH:
                strAction = "EmpBatch";
                break;
            case API_TALENT_ACTION_GET_EMP_SORT_LIST:
                strAction = "EmpSortList";
                break;
            case API_TALENT_ACTION_SAVE_EMP_SORT:
                strAction = "EmpSortSave";
                break;
            case API_TALENT_ACTION_GET_EMP_UPDATE:
                strAction = "EmpUpdateList";
                break;
            case API_TALENT_ACTION_SET_EMP_UPDATE:
                strAction = "EmpUpdateSave";
                break;
            case API_TALENT_ACTION_DELETE_EMP_UPDATE:
                strAction = "EmpUpdateDelete";
                break;
            // Eleven labels land on "Categorys", including 10077, whose constant is declared apart
            // from the 10060 to 10066 run.
            case API_TALENT_ACTION_TYPE_CATEGORY:
            case API_TALENT_ACTION_TYPE_GRADE:
            case API_TALENT_ACTION_TYPE_SEX:
            case API_TALENT_ACTION_TYPE_MAIL_TYPE:
            case API_TALENT_ACTION_TYPE_IDENTITY:
            case API_TALENT_ACTION_TYPE_STUDENT_IDENTITY:
            case API_TALENT_ACTION_TYPE_INVITE_TYPE:
            case API_TALENT_ACTION_TYPE_CATEGORY_FOR_JOBNEEDVERIFY:
            case API_TALENT_ACTION_GARDEN:
            case API_TALENT_ACTION_GRADE_EMPLOYEE:
            case API_TALENT_ACTION_GRADEUP_SEARCH:
                strAction = "Categorys";
                break;
            case API_TALENT_ACTION_GET_CATEGORYS_VER:
                strAction = "CategorysVer";
                break;
            // Eight labels, 10068 to 10075, land on "tCodeJson".
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_TRADE:
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_NM:
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_PT:
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_ST:
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_HL:
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_CITY:
            case API_TALENT_ACTION_GET_SPECIAL_TYPE_MAJOR:
            case API_TALENT_ACTION_GET_TCODE_TABLE_DATA:
                strAction = "tCodeJson";
                break;
            case API_TALENT_ACTION_GET_SCODE_VER:
                strAction = "tCodeVer";
                break;
            case API_TALENT_ACTION_GET_FEATUREDEFAULT:
                strAction = "FeatureDefault";
                break;
            case API_TALENT_ACTION_ACCOUNT_SENDVERIFY:
                strAction = "SendVerify";
                break;
            case API_TALENT_ACTION_ACCOUNT_SAVEVERIFY:
                strAction = "SaveVerify";
                break;
            case API_TALENT_ACTION_GET_SEARCHNO_PAGE_INFO:
                strAction = "SearchTalentNoResume";
                break;
            case API_TALENT_ACTION_GET_BLOCKED_LAYOUT:
                strAction = "BlockedLayout";
                break;
            case API_TALENT_ACTION_GET_SEARCHBLOCKTALENT:
                strAction = "SearchBlockTalent";
                break;
            case API_TALENT_ACTION_GET_BLOCKEDLIST:
                strAction = "BlockedList";
                break;
            case API_TALENT_ACTION_GET_COMPLAIN_LAYOUT:
                strAction = "ComplainLayout";
                break;
            case API_TALENT_ACTION_GET_COMPLAINLIST:
                strAction = "ComplainList";
                break;
            case API_TALENT_ACTION_NEWBLOCKED:
                strAction = "NewBlocked";
                break;
            case API_TALENT_ACTION_DELETEBLOCKED:
                strAction = "DeleteBlocked";
                break;
            case API_TALENT_ACTION_GET_SEARCHMISSTALENT:
                strAction = "SearchComplainTalent";
                break;
            case API_TALENT_ACTION_NEWCOMPLAINT:
                strAction = "NewComplain";
                break;
            case API_TALENT_ACTION_DELETECOMPLAINT:
                strAction = "DelComplain";
                break;
            case API_TALENT_ACTION_GETACCOUNTUSERLIST:
                strAction = "AccountUser";
                break;
            case API_TALENT_ACTION_GETFORWARDLAYOUT:
                strAction = "ForwardLayout";
                break;
            case API_TALENT_ACTION_FORWARDRESUME:
                strAction = "ForwardResume";
                break;
            case API_TALENT_ACTION_MAILSAMPLELIST:
                strAction = "MailSampleList";
                break;
            case API_TALENT_ACTION_MAILSAMPLELAYOUT:
                strAction = "MailSampleLayout";
                break;
            case API_TALENT_ACTION_LOADMAILSAMPLEDATA:
                strAction = "LoadMailSampleData";
                break;
            case API_TALENT_ACTION_EDITMAILSAMPLE:
                strAction = "EditMailSample";
                break;
            case API_TALENT_ACTION_DELETEMAILSAMPLE:
                strAction = "DeleteMailsample";
                break;
            case API_TALENT_ACTION_GETADDRESSBOOKLIST:
                strAction = "AddressBookList";
                break;
            case API_TALENT_ACTION_GETCOMPANYLAYOUT:
                strAction = "CompanyLayout";
                break;
            case API_TALENT_ACTION_LOADCOMPANYDATA:
                strAction = "LoadCompanyData";
                break;
            case API_TALENT_ACTION_SAVECOMPANYDATA:
                strAction = "SaveCompanyData";
                break;
            case API_TALENT_ACTION_COMPANYINTERVIEW:
                strAction = "CompanyInterView";
                break;
            case API_TALENT_ACTION_COMPANYINTERVIEWDELETE:
                strAction = "CompanyInterViewDelete";
                break;
            case API_TALENT_ACTION_EMPINTERVIEW:
                strAction = "EmpInterView";
                break;
            case API_TALENT_ACTION_EMPINTERVIEWDELETE:
                strAction = "EmpInterViewDelete";
                break;
            case API_TALENT_ACTION_ADDRESSBOOK_LAYOUT:
                strAction = "AddressBookLayout";
                break;
            case API_TALENT_ACTION_SAVEADDRESSBOOK:
                strAction = "SaveAddressBook";
                break;
            case API_TALENT_ACTION_UPDATEADDRESSBOOK:
                strAction = "UpdateAddressBook";
                break;
            case API_TALENT_ACTION_DELETEADDRESSBOOK:
                strAction = "DeleteAddressBook";
                break;
            case API_TALENT_ACTION_GETSEARCHLAYOUT:
                strAction = "SearchLayout";
                break;
            case API_TALENT_ACTION_GETSIMILARRESUME:
                strAction = "SimilarResume";
                break;
            case API_TALENT_ACTION_SIMILARRESUMESIMPLE:
                strAction = "SimilarResumeSimple";
                break;
            case API_TALENT_ACTION_ANNOUNCEMENT:
                strAction = "Announcement";
                break;
            case API_TALENT_ACTION_ANNOUNCEMENTINFO:
                strAction = "AnnouncementInfo";
                break;
            case API_TALENT_ACTION_EVENTPOST:
                strAction = "EventPost";
                break;
            case API_TALENT_ACTION_SEARCH_DETAIL_INFO_TRIAL:
                strAction = "ResumeDetailTrial";
                break;
            case API_TALENT_ACTION_GET_SEARCH_PAGE_INFO_TRIAL:
                strAction = "SearchResumeTrial";
                break;
            case API_TALENT_ACTION_GET_SEARCHOPTLIST:
                strAction = "SearchOptList";
                break;
            case API_TALENT_ACTION_DELETESEARCHOPT:
                strAction = "DeleteSearchOpt";
                break;
            case API_TALENT_ACTION_SAVESEARCHOPT:
                strAction = "SaveSearchOpt";
                break;
            case API_TALENT_ACTION_SEARCHOPTRESUME:
                strAction = "SearchOptResume";
                break;
            case API_TALENT_ACTION_VISITRESUMEREADED:
                strAction = "VisitResumeReaded";
                break;
            case API_TALENT_ACTION_DELETEECHATLOG:
                strAction = "eChatLogDelete";
                break;
            case API_TALENT_ACTION_GETATTACHFILELIST:
                strAction = "AttachFileList";
                break;
            case API_TALENT_ACTION_RESUMEDELETETAG:
                strAction = "ResumeDeleteTag";
                break;
            case API_TALENT_ACTION_ACTIVERESUMEREADED:
                strAction = "ActiveResumeReaded";
                break;
            case API_TALENT_ACTION_EMPDUTYKEYWORD:
                strAction = "EmpDutyKeyWord";
                break;

            // The 30000-block cases follow. 30000 itself has no case and so returns "".
            case API_APP_ACTION_GET_SUPPLY_LIST:
                strAction = "get-job-supply";
                break;
            case API_APP_ACTION_GET_TOP_RECOMMEND_LIST:
                strAction = "get-top-recommend";
                break;
            case API_APP_ACTION_GET_HOME_RECOMMEND_LIST:
                strAction = "get-home-recommend";
                break;
            case API_APP_ACTION_GET_JOB_INFO_VERSION:
                strAction = "get-info-ver";
                break;
            case API_APP_ACTION_CHECK_APP_UPGRADE:
                strAction = "chk-app-ver";
                break;
            case API_APP_ACTION_GET_NEW_SUPPLY_LIST:
                strAction = "getjobsupply";
                break;
            case API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST:
                strAction = "gettoprecommend";
                break;
            case API_APP_ACTION_GET_NEW_HOME_RECOMMEND_LIST:
                strAction = "gethomerecommend";
                break;
            case API_APP_ACTION_GET_USEFULLY_LIST:
                strAction = "GetUsefullyList";
                break;
            case API_APP_ACTION_GET_TRAINING_LIST:
                strAction = "GetTrainingList";
                break;
            // 30012 gets the same "suggestreply" literal as 20007.
            case API_JOB_ACTION_SUGGEST_REPORT:
                strAction = "suggestreply";
                break;
            case API_APP_ACTION_GET_FAMOUS_COMPANY_LIST:
                strAction = "FamousCompanyList";
                break;
            case API_JOB_ACTION_GET_WORKABILITY_LIST:
                strAction = "workabilitylist";
                break;
            case API_JOB_ACTION_UPDATE_READ:
                strAction = "UpdateRead";
                break;
            case API_JOB_ACTION_RESUME_CHECK_IS_POINT:
                strAction = "checkispoint";
                break;
            case API_JOB_ACTION_CHECKISVALID:
                strAction = "checkIsValid";
                break;
            case API_JOB_ACTION_COMPAIGN:
                strAction = "getcompaign";
                break;
            case API_JOB_ACTION_GET_POSITION_LIST:
                strAction = "getpositionlist";
                break;
            case API_JOB_ACTION_GET_COMPETE_SUITABLE:
                strAction = "CompeteSuitable";
                break;
            case API_JOB_ACTION_GET_COMPETE_ANALYSIS:
                strAction = "CompeteAnalysis";
                break;
            case API_APP_ACTION_GET_WANTED_INFO_VISION:
                strAction = "WantedInfoVision";
                break;
            case API_JOB_ACTION_GET_INTERVIEW_LIST:
                strAction = "InterviewList";
                break;
            case API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT:
                strAction = "getmatchnewjobcount";
                break;
            case API_APP_ACTION_GET_HOME_RECOMMEND_NEW:
                strAction = "gethomerecommendnew";
                break;
            case API_JOB_ACTION_GET_MATCH_ARRAY:
                strAction = "matchitemarray";
                break;
            // 30027 gives "rstep1", matching the 20065/20066 case.
            case API_JOB_ACTION_RESUME_UPDATE:
                strAction = "rstep1";
                break;

            // The 40000-block cases come last. Each of the seven codes has its own name.
            case API_JOB_AUTH:
                strAction = "auth";
                break;
            case API_JOB_REAUTH:
                strAction = "reauth";
                break;
            case API_JOB_PROFILE:
                strAction = "profile";
                break;
            case API_JOB_SUBJECTS:
                strAction = "subjects";
                break;
            case API_JOB_SUBMIT:
                strAction = "submit";
                break;
            case API_JOB_REPORT:
                strAction = "report";
                break;
            case API_JOB_MATCH:
                strAction = "match";
                break;
            // The default branch assigns "" so strAction is definitely assigned on every path;
            // without it the return below would not compile. An empty string instead of null lets
            // the result be used with String methods directly, and it is the same value for every
            // code without a case.
            default:
                strAction = "";
                break;
        }

        // strAction is always set by exactly one branch before this point, so the value returned
        // is the name of the single matched label, or "".
        return strAction;
    }

}
