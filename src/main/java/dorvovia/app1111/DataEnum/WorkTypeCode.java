/*
 * Work-type bit flags, each a distinct power of two (1, 2, 4, 16, 32), so several can be OR-ed
 * into one int and tested with AND; no constant uses 8.
 */
package dorvovia.app1111.DataEnum;

public class WorkTypeCode {
    public static final int WORKTYPE_1 = 1;
    /**
     * 打工
     */
    public static final int WORKTYPE_2 = 1 << 1;
    /**
     *兼職
     */
    public static final int WORKTYPE_4 = 1 << 2;
    /**
     *全職
     */
    public static final int WORKTYPE_16 = 1 << 4;
    /**
     *接案
     */
    public static final int WORKTYPE_32 = 1 << 5;
}
