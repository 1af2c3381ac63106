/*
 * Mutable holder of a resume's wanted conditions, read from a reply and then changed field by
 * field through the setters. role, dispatch, jobtype and salaryType are int codes, while city,
 * duty, trade, vacation and worktime are code texts; salary0 and salary1 are ints.
 */
package com.lorderel.api.data.JobData;

/**
 * The wanted job conditions of a resume, as codes with their display texts (...N fields).
 */
public class JobConditionsData {
    private String city;
    private String cityN;
    /**
     * dispatch is an int code; its display text dispatchN is declared last.
     */
    private int dispatch;
    private String duty;
    private String dutyN;
    /**
     * expire is kept as text and nothing here parses it.
     */
    private String expire;
    /**
     * hireToOnboard is an int with no display-text partner.
     */
    private int hireToOnboard;
    private int jobtype;
    private String jobtypeN;
    private String mnd;
    /**
     * position0 and position0_des are plain texts set separately, with no code field behind them.
     */
    private String position0;
    private String position0_des;
    private int role;
    private String roleN;
    /**
     * Unlike CustomMatchData, which keeps the salary values as texts, these are ints, so a text
     * such as "30000" must be parsed before it is stored here.
     */
    private int salary0;
    private int salary1;
    private int salaryType;
    private String salaryTypeN;
    private String trade;
    private String tradeN;
    private String vacation;
    private String vacationN;
    /**
     * worktime is text here but an int sum in CustomMatchData, so copying it across needs a
     * conversion.
     */
    private String worktime;
    private String worktimeN;
    private String dispatchN;

    public String getCity() {
        return city;
    }

    public String getCityN() {
        return cityN;
    }

    public int getDispatch() {
        return dispatch;
    }

    public String getDuty() {
        return duty;
    }

    public String getDutyN() {
        return dutyN;
    }

    public String getExpire() {
        return expire;
    }

    public int getHireToOnboard() {
        return hireToOnboard;
    }

    public int getJobtype() {
        return jobtype;
    }

    public String getJobtypeN() {
        return jobtypeN;
    }

    /**
     * mnd has a getter but no setter, so it only holds what the reply gave.
     */
    public String getMnd() {
        return mnd;
    }

    public String getPosition0() {
        return position0;
    }

    public String getPosition0_des() {
        return position0_des;
    }

    public int getRole() {
        return role;
    }

    public String getRoleN() {
        return roleN;
    }

    public int getSalary0() {
        return salary0;
    }

    public int getSalary1() {
        return salary1;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public String getSalaryTypeN() {
        return salaryTypeN;
    }

    public String getTrade() {
        return trade;
    }

    public String getTradeN() {
        return tradeN;
    }

    public String getVacation() {
        return vacation;
    }

    public String getVacationN() {
        return vacationN;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getWorktimeN() {
        return worktimeN;
    }

    /**
     * Setters store values unchanged and do not touch the matching ...N field, so a code and its
     * text must be set together to stay in step.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCityN(String cityN) {
        this.cityN = cityN;
    }

    public void setDispatch(int dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * Sets the display text that goes with the int dispatch code.
     */
    public void setDispatchN(String dispatchN) {
        this.dispatchN = dispatchN;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setDutyN(String dutyN) {
        this.dutyN = dutyN;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setHireToOnboard(int hireToOnboard) {
        this.hireToOnboard = hireToOnboard;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public void setJobtypeN(String jobtypeN) {
        this.jobtypeN = jobtypeN;
    }

    public void setPosition0(String position0) {
        this.position0 = position0;
    }

    public void setPosition0_des(String position0_des) {
        this.position0_des = position0_des;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoleN(String roleN) {
        this.roleN = roleN;
    }

    /**
     * Takes any int; nothing here checks the range or the order of salary0 and salary1.
     */
    public void setSalary0(int salary0) {
        this.salary0 = salary0;
    }

    public void setSalary1(int salary1) {
        this.salary1 = salary1;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public void setSalaryTypeN(String salaryTypeN) {
        this.salaryTypeN = salaryTypeN;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public void setTradeN(String tradeN) {
        this.tradeN = tradeN;
    }

    public void setVacation(String vacation) {
        this.vacation = vacation;
    }

    public void setVacationN(String vacationN) {
        this.vacationN = vacationN;
    }

    /**
     * Code text for work time; set worktimeN right after so the shown text matches.
     */
    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public void setWorktimeN(String worktimeN) {
        this.worktimeN = worktimeN;
    }
}
