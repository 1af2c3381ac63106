/*
 * Turns a '|'-separated keyword list into regular expressions and reports which keywords occur in
 * a text, and geocodes an address through a shared singleton. failString(String) builds one
 * pattern per keyword, sized by numberOfKeywords, and filterIllegalString runs those patterns
 * against the source and joins the hits. getUtils stores the first non-null Context it receives in
 * static state, which addressToLatLon later needs.
 */
package com.lorderel.CustomLib.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>功能說明 </b>: <br>
 * 一般常用的工具類 <br>
 */
public class BaseUtils {
    /**
     * Shared instance and Context, both set by getUtils; addressToLatLon returns null until
     * getUtils has received a non-null Context.
     */
    private static BaseUtils baseUtils;
    private static Context mContext;

    /**
     * 原始檢查字串
     * 檢查字串, 經過正規化處理
     * */
    static final String[] failString = {
            ".*([\u9650][\u7537[\u5973]]).*",
            ".*([\u9650][\u7537[\u5973]][\u6027[\u751f]]).*",
            ".*([\u7537[\u5973]][\u5404]).*",
            ".*([\u7537[\u5973]][\u6027[\u751f]][\u4f73]).*",
            ".*([\u7537[\u5973]][\u6027[\u751f]][\u5c24[\u512a]][\u4f73[\u5148]]).*",
            ".*([\u9650][\u55ae[\u5df2][\u672a][\u7d50]][\u8eab[\u5a5a]]).*",
            ".*([\u5c0f][\u59b9]).*",
            ".*([\u963f][\u59e8[\u4f2f]]).*",
            ".*([\u6df7][\u8840]).*",
            ".*(party\\sgirl).*",
            ".*(show\\sgirl).*",
            ".*([\u7ae5][\u661f]).*",
            ".*([\u4e2d][\u9ad8][\u9f61]).*",
            ".*([\u4e8c][\u5ea6][\u5c31][\u696d][\u5a66][\u5973]).*",
            ".*([\u8eab][\u9ad4[\u5fc3]][\u5065][\u58ef[\u5eb7]]).*",
            ".*([\u5e74][\u8f15][\u9ad4][\u5065]).*",
            ".*([\u9ad4][\u5065]).*",
            ".*([\u5065][\u58ef]).*",
            ".*([\u7121][\u5bb6][\u7d2f]).*",
            ".*([\u592b[\u60c5]][\u59bb[\u4fb6]][\u6a94]).*",
            ".*([\u5df2][\u9818][\u52de][\u4fdd][\u9000][\u4f11][\u91d1]).*",
            ".*([\u65b0][\u4f4f][\u6c11]).*",
            ".*([\u5e74][\u9f61[\u7d00][\u6b21][\u6eff]]).*",
            ".*([\u592a][\u919c[\u80a5][\u80d6][\u9ad8][\u77ee]]).*",
            ".*([\u7f8e][\u919c]).*",
            ".*([\u80a5[\u904e]][\u80d6]).*",
            ".*([\u904e][\u7626]).*",
            ".*([\u9ad8][\u5927]).*",
            ".*([\u77ee[\u5b0c]][\u5c0f]).*",
            ".*([\u7e96][\u7d30]).*",
            ".*([\u82d7][\u689d]).*",
            ".*([\u8c50][\u6eff[\u8174]]).*",
            ".*([\u81c3][\u816b]).*",
            ".*([\u58ef][\u78a9]).*",
            ".*([\u7a88][\u7a95]).*",
            ".*([\u8eab][\u6750[\u5f62]]).*",
            ".*([\u9577][\u76f8]).*",
            ".*([\u5916[\u5bb9][\u76f8]][\u8c8c]).*",
            ".*([\u8c8c][\u7f8e]).*",
            ".*([\u5916][\u8868[\u5f62]]).*",
            ".*([\u4e94][\u5b98][\u7aef][\u6b63]).*",
            ".*([\u6f02][\u4eae]).*",
            ".*([\u82f1][\u4fca]).*",
            ".*([\u6e05][\u79c0]).*",
            ".*([\u59e3][\u597d]).*",
            ".*([\u5916][\u578b][\u4eae][\u9e97]).*",
            ".*([\u50d1][\u751f]).*",
            ".*([\u83ef][\u50d1]).*",
    };

    /**
     * 回傳字串, 經過正規化處理
     * @param illegalString 非法字串, 以 | 分隔
     * @return 非法字串 用正規表示法表示
     * */
    public static String[] failString(final String illegalString) {

        // Pre-filling with "" matters: without it, each slot would be null and concatenation would
        // put the text "null" into the pattern.
        String[] patterns = new String[numberOfKeywords(illegalString, '|')];
        Arrays.fill(patterns, "");

        // Null or empty input still yields one slot, because numberOfKeywords returns 1, so the
        // result is [""], a pattern that matches only an empty source.
        if (illegalString == null || illegalString.isEmpty()) {
            return patterns;
        }

        int fillCount = 0;
        for (int i = 0; i < illegalString.length(); i++) {
            if (illegalString.charAt(i) == '|') {
                // Each character becomes its own class, and a '|' wraps the finished keyword in
                // .*( ).*. For example, "ab|cd" gives ".*([a][b]).*" and ".*([c][d]).*".
                patterns[fillCount] = ".*(" + patterns[fillCount] + ").*";
                fillCount++;
            } else {
                patterns[fillCount] = patterns[fillCount] + "[" + illegalString.charAt(i) + "]";
            }
        }
        // Closes the last keyword, which has no trailing '|'. If the input ends with '|', that
        // slot stays empty, so "ab|" gives [".*([a][b]).*", ""].
        if (!patterns[fillCount].isEmpty()) {
            patterns[fillCount] = ".*(" + patterns[fillCount] + ").*";
        }

        return patterns;
    }


    /**
     * 處理不合法的文字
     * @param source 字串
     * */
    public static String filterIllegalString(final String source, final String illegalString) {
        // Each pattern is matched against the whole source, and the leading and trailing .* let
        // the keyword sit anywhere. Group 1 is the keyword as found. With source "xxcdyy" and
        // "ab|cd" the result is "cd"; if both occur, it is "ab, cd" in keyword order.
        final String[] failString = failString(illegalString);
        String result = "";
        for (int i = 0; i < failString.length; i++) {
            Pattern p = Pattern.compile(failString[i], Pattern.COMMENTS);
            Matcher m = p.matcher(source);
            if (m.matches()) {
                if (result.length() > 0) {
                    result = result + ", ";
                }
                result = result + m.group(1);
            }
        }
        return result;
    }

    /**
     * 處理不合法的文字
     * @param source 字串
     * */
    public static String filterIllegalStringNew(final String source, final String illegalString) {
        String result = "";
        if (illegalString == null) {
            return result;
        }
        // Here the caller's string is compiled as a regex as it stands, with no splitting on '|'
        // or wrapping.
        Pattern p = Pattern.compile(illegalString);
        Matcher m = p.matcher(source);

        // A full match sets the result to the whole source.
        if (m.matches()) {
            result += m.group(0);
        }

        // A successful find returns group 0 at once, since that group is never null after a match.
        // The value from matches is returned only when find fails.
        if (m.find()) {
            for (int i=0; i<=m.groupCount(); i++) {
                if (m.group(i) != null) {
                    return m.group(i);
                }
            }
        }

        return result;
    }


    /**
     * 單例模式
     * */
    public static BaseUtils getUtils(Context context) {
        // Only the first non-null Context is kept; contexts passed on later calls are ignored.
        if (mContext == null)
            mContext = context;
        if (baseUtils == null) {
            baseUtils = new BaseUtils();
        }
        return baseUtils;
    }

    /**
     * 計算禁止字串的數量
     * */
    public static int numberOfKeywords(String s, char delimiter) {
        // Count is the number of delimiters plus one, so "ab|cd" gives 2 and null or empty gives
        // 1, which ensures failString always has at least one slot.
        int keys = 1;
        if (s == null || s.isEmpty())
            return keys;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == delimiter)
                keys++;
        }
        return keys;
    }

    /**
     * 轉換地址 to 經緯度
     * @param address 地址
     * @return 搜尋位置列表
     * */
    public List<Address> addressToLatLon(final String address) {
        if (mContext == null) {
            return null;
        }

        List<Address> addressList = null;
        // Asks for at most one result. Returns null if getFromLocationName throws IOException.
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            addressList = geocoder.getFromLocationName(address, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return addressList;

    }

}
