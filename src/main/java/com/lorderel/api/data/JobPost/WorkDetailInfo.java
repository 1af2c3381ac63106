/*
 * Holds one work-history record as a plain bean. Text fields start as "" and int fields start at
 * 0. Each getter returns exactly what the matching setter last stored, with no checks or
 * conversion. Most int fields sit next to a String field of the same name ending in N. The two are
 * set separately, so keeping a pair consistent is up to callers. The start and end date fields
 * come from WorkDetailInfoWrite, which this class extends.
 */
package com.lorderel.api.data.JobPost;

/**
 * Inherits corp_sdate and corp_edate with their getters and setters, so an instance carries both
 * the dates and every field declared here.
 */
public class WorkDetailInfo extends WorkDetailInfoWrite {
    /**
     * String fields start as "", so a fresh instance never returns null from their getters; a
     * setter given null does store null.
     */
    private String corp_organ = "";
    private String corp_position = "";
    private String corp_descript = "";
    /**
     * Int fields default to 0, so an unset value and an explicit 0 read the same.
     */
    private int corp_onjob;
    /**
     * Set apart from corp_onjob: neither setter updates the other, and the same holds for every
     * int field and its N partner below.
     */
    private String corp_onjobN = "";
    private int corp_hidden;
    private String corp_hiddenN = "";
    private int corp_role;
    private String corp_roleN = "";
    private int corp_trade;
    private String corp_tradeN = "";
    private int corp_city;
    private String corp_cityN = "";
    private int corp_scale;
    private String corp_scaleN = "";
    private int corp_staff;
    private String corp_staffN = "";
    /**
     * Unlike the pairs above, corp_duty and its N partner are both Strings.
     */
    private String corp_duty = "";
    private String corp_dutyN = "";
    /**
     * Kept as free text; no format is checked on set or get.
     */
    private String corp_month = "";
    /**
     * The salary group is six plain ints, and no getter combines them, so any total or yearly
     * figure must be worked out by callers.
     */
    private int corp_salary_type;
    private int corp_salary;
    private int corp_salary_year;
    private int corp_salary_months;
    private int corp_salary_bonus;
    /**
     * Like the earlier pairs, this int and corp_salary_hiddenN below are set separately and never
     * kept in step by the class.
     */
    private int corp_salary_hidden;
    private String corp_salary_hiddenN = "";

    public String getCorp_organ() {
        return corp_organ;
    }

    /**
     * Stores the argument as given, null included; like every setter here, it does no trimming or
     * validation.
     */
    public void setCorp_organ(String corp_organ) {
        this.corp_organ = corp_organ;
    }

    public String getCorp_position() {
        return corp_position;
    }

    public void setCorp_position(String corp_position) {
        this.corp_position = corp_position;
    }

    public String getCorp_descript() {
        return corp_descript;
    }

    public void setCorp_descript(String corp_descript) {
        this.corp_descript = corp_descript;
    }

    public int getCorp_onjob() {
        return corp_onjob;
    }

    public void setCorp_onjob(int corp_onjob) {
        this.corp_onjob = corp_onjob;
    }

    public String getCorp_onjobN() {
        return corp_onjobN;
    }

    public void setCorp_onjobN(String corp_onjobN) {
        this.corp_onjobN = corp_onjobN;
    }

    public int getCorp_hidden() {
        return corp_hidden;
    }

    public void setCorp_hidden(int corp_hidden) {
        this.corp_hidden = corp_hidden;
    }

    public String getCorp_hiddenN() {
        return corp_hiddenN;
    }

    public void setCorp_hiddenN(String corp_hiddenN) {
        this.corp_hiddenN = corp_hiddenN;
    }

    public int getCorp_role() {
        return corp_role;
    }

    public void setCorp_role(int corp_role) {
        this.corp_role = corp_role;
    }

    public String getCorp_roleN() {
        return corp_roleN;
    }

    public void setCorp_roleN(String corp_roleN) {
        this.corp_roleN = corp_roleN;
    }

    public int getCorp_trade() {
        return corp_trade;
    }

    public void setCorp_trade(int corp_trade) {
        this.corp_trade = corp_trade;
    }

    public String getCorp_tradeN() {
        return corp_tradeN;
    }

    public void setCorp_tradeN(String corp_tradeN) {
        this.corp_tradeN = corp_tradeN;
    }

    public int getCorp_city() {
        return corp_city;
    }

    public void setCorp_city(int corp_city) {
        this.corp_city = corp_city;
    }

    public String getCorp_cityN() {
        return corp_cityN;
    }

    public void setCorp_cityN(String corp_cityN) {
        this.corp_cityN = corp_cityN;
    }

    public int getCorp_scale() {
        return corp_scale;
    }

    public void setCorp_scale(int corp_scale) {
        this.corp_scale = corp_scale;
    }

    public String getCorp_scaleN() {
        return corp_scaleN;
    }

    public void setCorp_scaleN(String corp_scaleN) {
        this.corp_scaleN = corp_scaleN;
    }

    public int getCorp_staff() {
        return corp_staff;
    }

    public void setCorp_staff(int corp_staff) {
        this.corp_staff = corp_staff;
    }

    public String getCorp_staffN() {
        return corp_staffN;
    }

    public void setCorp_staffN(String corp_staffN) {
        this.corp_staffN = corp_staffN;
    }

    public String getCorp_duty() {
        return corp_duty;
    }

    public void setCorp_duty(String corp_duty) {
        this.corp_duty = corp_duty;
    }

    public String getCorp_dutyN() {
        return corp_dutyN;
    }

    public void setCorp_dutyN(String corp_dutyN) {
        this.corp_dutyN = corp_dutyN;
    }

    public String getCorp_month() {
        return corp_month;
    }

    public void setCorp_month(String corp_month) {
        this.corp_month = corp_month;
    }

    public int getCorp_salary_type() {
        return corp_salary_type;
    }

    public void setCorp_salary_type(int corp_salary_type) {
        this.corp_salary_type = corp_salary_type;
    }

    /**
     * Returns the stored int unchanged, which is 0 when it was never set.
     */
    public int getCorp_salary() {
        return corp_salary;
    }

    public void setCorp_salary(int corp_salary) {
        this.corp_salary = corp_salary;
    }

    public int getCorp_salary_year() {
        return corp_salary_year;
    }

    public void setCorp_salary_year(int corp_salary_year) {
        this.corp_salary_year = corp_salary_year;
    }

    public int getCorp_salary_months() {
        return corp_salary_months;
    }

    public void setCorp_salary_months(int corp_salary_months) {
        this.corp_salary_months = corp_salary_months;
    }

    public int getCorp_salary_bonus() {
        return corp_salary_bonus;
    }

    public void setCorp_salary_bonus(int corp_salary_bonus) {
        this.corp_salary_bonus = corp_salary_bonus;
    }

    public int getCorp_salary_hidden() {
        return corp_salary_hidden;
    }

    public void setCorp_salary_hidden(int corp_salary_hidden) {
        this.corp_salary_hidden = corp_salary_hidden;
    }

    public String getCorp_salary_hiddenN() {
        return corp_salary_hiddenN;
    }

    public void setCorp_salary_hiddenN(String corp_salary_hiddenN) {
        this.corp_salary_hiddenN = corp_salary_hiddenN;
    }
}
