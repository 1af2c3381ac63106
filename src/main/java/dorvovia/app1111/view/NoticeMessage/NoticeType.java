/*
 * Integer codes for notice categories, each a distinct power of two; NoticeFilterFragment requests
 * its list with FILTER_NOTICE.
 */
package dorvovia.app1111.view.NoticeMessage;

public class NoticeType {
    public static final int COMPANY_NOTICE = 1;//公司通知
    public static final int DELIVER = 2;//投遞履歷
    public static final int JOB_NOTICE = 16;//刊登職缺
    public static final int FILTER_NOTICE = 32;//封鎖通知
    public static final int ACT_STYSTEM = 4;//系統公告
}
