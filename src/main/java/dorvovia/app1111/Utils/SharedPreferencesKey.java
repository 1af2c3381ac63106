/*
 * Holds the string names under which the app's settings and cached data are saved and read, one
 * public static field per entry, grouped loosely by topic. The class has no methods; callers pass
 * these fields as keys, as loadarealist does with CITYLIST when it reads the stored city JSON.
 * Every value shown is distinct, so no two fields point at the same stored entry. Changing a value
 * leaves data saved under the old text out of reach.
 */
package dorvovia.app1111.Utils;

/**
 * 那些shareperference的key
 * 
 *
 */
public class SharedPreferencesKey {

	public static String SHARE_NAME = "UserDataSet"; // 儲存在SharedPreferences的名字
	public static String ISLOGIN = "isLogin";
	public static String ISSENDJOBDETAIL = "isSendJobDetail";
	public static String REGISTER_TIME_STAMP = "Register_time_stamp";
	
	public static String DEVICE_ID = "DeviceID";
	public static String TOKEN_ID = "TokenID";
	public static String USER_ID = "UserID";
	public static String LINEID = "Lineid";
	public static String GOOGLEID = "Googleid";
	public static String FBID = "Fbid";

	public static String COMPANYREAD_DATA_NEW = "newCompanyReadData";
	public static String JOBREAD_DATA_NEW = "newJobReadData";
	
	
	public static String NOTICE_WORK = "noticeWork";// 職缺通知
	public static String NOTICE_DETAIL = "noticeDetail";// 履歷查詢者通知
	public static String NOTICE_APPLICATION = "noticeApplication";// 應徵通知
	public static String NOTICE_WATCHED = "noticeWatched";// 被看過通知
	public static String NOTICE_COMPANY_SAMPLE_TEXT = "notice_company_sample_text";// 制式訊息內容

	public static String OPTION_DATA_VERSION = "option_data_version";

	public static String VERSION_CODE = "version_code";

	public static String USER_DATA = "userData";
	public static String USER_AGE = "User_Age";
	public static String USER_SEX = "User_Sex";
	public static String USER_RESUME_LIST = "UserResumeList";

	public static String APPLICATION_FIRST_START = "application_first_start";

	public static String LOGIN_WAY = "loginWay";
	public static String PASSWORD = "password";

	public static String MESSAGE = "message_3";
	public static String HOME_GRID_MENU = "homeGridMenu";//首頁九宮格資料在sharepreferences
	public static String GRIDMENUSWITCHDATA = "GridMenuSwitchData";
	
	public static String NOTIFY_COUNT = "Notify_count";//所有通知數字
	
	/**
	 * loadarealist reads this entry as a JSON array of BaseOptionType items with layers 1 to 3. It
	 * also saves the parsed list under the literal "CityList", so both places use this exact text.
	 */
	public static String CITYLIST = "CityList";
	public static String MAJOR_LIST = "MajorList";
	public static String SCHOOL_LIST = "SchoolList";
	public static String SEARCH_SCHOOL_LIST = "SearchSchoolList";
	public static String NATION_LIST = "NationList";
	public static String COMPSKILL_List = "CompSkillList";
	public static String TRADE_LIST = "TradeList";
	public static String BENEFIT_LIST = "BenefitList";
	public static String WORKABILITY_LIST = "workabilityList";
	public static String CERTIFY_LIST = "CertifyList";
	public static String SEARCH_MRT_LIST = "SearchMRTList";
	public static String SEARCH_TRAIN_LIST = "SearchTrainList";
	public static String SEARCH_BUSIN_LIST = "SearchBusinList";
	public static String SEARCH_CONDITION_TYPE_LIST = "SearchConditionTypeList"; //從1111 api取得搜尋條件全部內容
	public static String MATCH_CONDITION_TYPE_LIST = "MatchConditionTypeList";

	
	public static String RECOMMEND_DATA = "RecommendData";
	public static String PASS_INTERVIEW = "pass_interview";
	public static String MATCH_NEW = "match_new";
	public static String REQUIRED_RESUME = "requiredResume";
	public static String PLUS_RESUME = "plusResume"; //求職進度
	public static String FUTURE_INTERVIEW = "future_interview";//未來面試
	public static String RESUME_DETAIL = "resumeDetail";
	


	/**
	 * The featured and job replenishment version keys share their tr and js prefixes with the data
	 * and has-new keys below. hrver has no data key in this class.
	 */
	public static String FEATURED_VER = "trver";//精選職缺版本號
	public static String JOB_REPLENISHMENT_VER = "jsver";//職缺補充版本號
	public static String HOMERECOMMEND_VER = "hrver";//匹配版本號
	
	public static String FEATURED_DATA = "tr_data";//精選職缺資料
	public static String FEATURED_NEW = "tr_has_new";//精選職缺有無新資訊
	public static String JOB_REPLENISHMENT_DATA = "js_data";//職缺補充資料
	public static String JOB_REPLENISHMENT_NEW = "js_has_new";//職缺補充有無新資訊
	
	
	/**
	 * The number in each value matches its field name: 1, 2, 4, 16 and 32, with no key for 8.
	 */
	public static String WORKTYPE_1 = "WorkType_1";//半職
	public static String WORKTYPE_2 = "WorkType_2";//日薪
	public static String WORKTYPE_4 = "WorkType_4";//假日
	public static String WORKTYPE_16 = "WorkType_16";//計件
	public static String WORKTYPE_32 = "WorkType_32";//寒暑假
	
	
	public static String ACT_BADGE = "act_badge";//行事曆
	public static String SYSTEM_BADGE = "system_badge";//系統鈴鐺
	
	
	/**
	 * Guide keys are numbered from 1 within each group: two for home, three for match and one for
	 * resume.
	 */
	public static String GUIDE_HOME_1 = "guideHome_1";
	public static String GUIDE_HOME_2 = "guideHome_2";
	public static String GUIDE_MATCH_1 = "guideMatch_1";
	public static String GUIDE_MATCH_2 = "guideMatch_2";
	public static String GUIDE_MATCH_3 = "guideMatch_3";
	public static String GUIDE_RESUME_1 = "guideResume_1";
	
	
	/**
	 * save keyword record on setting
	 */
	public static String KEYWORD_RECORD_MAIN = "keywordRecordMain";
	/**
	 * These values differ from the SearchRecord ones below only partly, as keywordRecordJOB
	 * differs from SearchRecordJOB. Lookups are case-sensitive, so callers should pass the field
	 * rather than retype the text.
	 */
	public static String KEYWORD_RECORD_JOB = "keywordRecordJOB";
	public static String KEYWORD_RECORD_MAP = "keywordRecordMap";
	public static String KEYWORD_RECORD_COMPANY = "keywordRecordCompany";
	public static String KEYWORD_RECORD_WORK = "keywordRecordWork";
	
	public static String SEARCH_RECORD_JOB = "SearchRecordJOB";// 搜尋關鍵字紀錄（工作）
	public static String SEARCH_RECORD_COMPANY = "SearchRecordCompany";// 搜尋關鍵字紀錄（公司）
	public static String SEARCH_RECORD_WORK = "SearchRecordWork";// 搜尋關鍵字紀錄（打工）
	
	
	public static String AJMP = "AJMP";
	public static String RESUME_SALARY_TYPE = "resume_salary_type";
	
	public static String DECLARATIONADATA = "DeclarationData";//檢舉職缺的資訊提供
	
	
	public static String FirstMailFilterId = "FirstMailFilterId";
	public static String MAIL_UNREAD_COUNT = "MailUnReadCount";//未讀信件數
	
	public static String UNFINISH_RESUME = "unfinish_resume";// 未完成的履歷
	public static String PHONE_MODEL = "PhoneModel";

	public static String COLLECTION_LINK = "collectionLink";
	public static String DELIVERY = "delivery";
	
	
	public static String FIRST_APPLICATION = "firstApplication";
	/**
	 * This is a separate entry from REQUIRED_RESUME; the two values differ only by the trailing 2.
	 */
	public static String REQUIRED_RESUME2 = "requiredResume2";
	public static String ANALYSIS_AND_SAVE_TO_DB = "analysisAndSaveToDB";
	public static String ADD_RESUME = "addResume";
	
	
	public static String INTERVIEW_NEW = "interview_new";//面試通知
	
	
	/**
	 * Three resume entries split by school level, each stored under its own name.
	 */
	public static String RESUME_ELEMENTARY = "resume_elementary";
	public static String RESUME_HIGHSCHOOL = "resume_highschool";
	public static String RESUME_UNIVERSITY = "resume_university";
	
	
	public static String EVERY_DAY_JOB_SEARCH = "everyDayJobSearch";//每日求職變數
	
	
	/**
	 * 搜尋關鍵字
	 */
	public static String SEARCH_MAP_KEYWORD = "Search_Map_Keyword";
	
	
	/**
	 * This value and Search_Map_Keyword above use different casing styles, so each must be matched
	 * exactly as written.
	 */
	public static String JOB_KEYWORD_SEARCH = "job_keyword_search";
	
	
	/**
	 * dark mode
	 */
	public static String MODE_NIGHT = "mode_night";
	
	
}
