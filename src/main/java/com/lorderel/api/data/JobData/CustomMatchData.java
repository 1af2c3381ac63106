/*
 * Mutable holder of one match, read from a reply and then edited field by field through the
 * setters. Nothing ties a code field to its ...N partner, so the caller must set each pair
 * together; otherwise the stored codes and the shown text drift apart. The int fields hold
 * numbers, while every other condition, including both salary values, is text.
 */
package com.lorderel.api.data.JobData;

/**
 * The user's match (job alert) conditions. Each condition is kept as a code text (for several
 * choices, codes joined with commas) together with its display text in the ...N field; worktime,
 * car and salary_filter are sums of option codes.
 */
public class CustomMatchData {
    /**
     * avoidcorp and avoidemp have no ...N partner, unlike avoidtrade, so only their code text is
     * stored.
     */
    private String avoidcorp;
    private String avoidemp;
    private String avoidtrade;
    private String avoidtradeN;
    /**
     * A sum of option codes: if two chosen options had codes 1 and 4, car holds 5, and carN holds
     * the matching display text separately.
     */
    private int car;
    private String carN;
    private String certification;
    private String certificationN;
    private String city;
    private String cityN;
    private String compskill;
    private String compskillN;
    private String duty;
    private String dutyN;
    private String education;
    private String educationN;
    private String efeature;
    private String efeatureN;
    private String experience;
    private String experienceN;
    /**
     * jobtype is a single int code with no display-text field of its own.
     */
    private int jobtype;
    private String keyword;
    private String lang;
    private String langN;
    private String majors;
    private String majorsN;
    private String management;
    private String managementN;
    /**
     * matchName and keyword are plain texts with no code or ...N partner.
     */
    private String matchName;
    private String role;
    private String roleN;
    /**
     * salary0 and salary1 are texts here, whereas JobConditionsData keeps them as ints, so copying
     * between the two needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on an empty or non-numeric text.
     */
    private String salary0;
    private String salary1;
    /**
     * salaryType is a code text shown through salaryTypeN, and is separate from the int
     * salary_filter below.
     */
    private String salaryType;
    private String salaryTypeN;
    /**
     * Another sum of option codes, kept as an int like car and worktime.
     */
    private int salary_filter;
    private String special;
    private String specialN;
    private String trade;
    private String tradeN;
    private String vacation;
    private String vacationN;
    /**
     * worktime is an int sum here but a text in JobConditionsData, so the two cannot be copied
     * directly.
     */
    private int worktime;
    private String worktimeN;

    public String getAvoidcorp() {
        return avoidcorp;
    }

    public String getAvoidemp() {
        return avoidemp;
    }

    public String getAvoidtrade() {
        return avoidtrade;
    }

    /**
     * avoidtradeN has a getter but no setter, so it only ever holds the text read from the reply;
     * changing avoidtrade through its setter leaves this text as it was.
     */
    public String getAvoidtradeN() {
        return avoidtradeN;
    }

    public int getCar() {
        return car;
    }

    public String getCarN() {
        return carN;
    }

    public String getCertification() {
        return certification;
    }

    public String getCertificationN() {
        return certificationN;
    }

    public String getCity() {
        return city;
    }

    public String getCityN() {
        return cityN;
    }

    public String getCompskill() {
        return compskill;
    }

    public String getCompskillN() {
        return compskillN;
    }

    public String getDuty() {
        return duty;
    }

    public String getDutyN() {
        return dutyN;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationN() {
        return educationN;
    }

    public String getEfeature() {
        return efeature;
    }

    public String getEfeatureN() {
        return efeatureN;
    }

    public String getExperience() {
        return experience;
    }

    public String getExperienceN() {
        return experienceN;
    }

    public int getJobtype() {
        return jobtype;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLang() {
        return lang;
    }

    public String getLangN() {
        return langN;
    }

    public String getMajors() {
        return majors;
    }

    public String getMajorsN() {
        return majorsN;
    }

    public String getManagement() {
        return management;
    }

    public String getManagementN() {
        return managementN;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getRole() {
        return role;
    }

    public String getRoleN() {
        return roleN;
    }

    public String getSalary0() {
        return salary0;
    }

    public String getSalary1() {
        return salary1;
    }

    public int getSalary_filter() {
        return salary_filter;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getSalaryTypeN() {
        return salaryTypeN;
    }

    public String getSpecial() {
        return special;
    }

    public String getSpecialN() {
        return specialN;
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

    public int getWorktime() {
        return worktime;
    }

    public String getWorktimeN() {
        return worktimeN;
    }

    /**
     * Setters store the given value as is, with no check of its format or of the matching ...N
     * field; a null is stored as null.
     */
    public void setAvoidcorp(String avoidcorp) {
        this.avoidcorp = avoidcorp;
    }

    public void setAvoidemp(String avoidemp) {
        this.avoidemp = avoidemp;
    }

    public void setAvoidtrade(String avoidtrade) {
        this.avoidtrade = avoidtrade;
    }

    /**
     * Pass the sum of all chosen option codes; with one option chosen that is just its code.
     */
    public void setCar(int car) {
        this.car = car;
    }

    public void setCarN(String carN) {
        this.carN = carN;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setCertificationN(String certificationN) {
        this.certificationN = certificationN;
    }

    /**
     * For several cities pass the codes joined with commas, for example two codes a and b as
     * "a,b", and set cityN to the matching names.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCityN(String cityN) {
        this.cityN = cityN;
    }

    public void setCompskill(String compskill) {
        this.compskill = compskill;
    }

    public void setCompskillN(String compskillN) {
        this.compskillN = compskillN;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setDutyN(String dutyN) {
        this.dutyN = dutyN;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducationN(String educationN) {
        this.educationN = educationN;
    }

    public void setEfeature(String efeature) {
        this.efeature = efeature;
    }

    public void setEfeatureN(String efeatureN) {
        this.efeatureN = efeatureN;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setExperienceN(String experienceN) {
        this.experienceN = experienceN;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangN(String langN) {
        this.langN = langN;
    }

    public void setMajors(String majors) {
        this.majors = majors;
    }

    public void setMajorsN(String majorsN) {
        this.majorsN = majorsN;
    }

    public void setManagement(String management) {
        this.management = management;
    }

    public void setManagementN(String managementN) {
        this.managementN = managementN;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleN(String roleN) {
        this.roleN = roleN;
    }

    /**
     * Stores the text unchanged; nothing here checks that it holds a number.
     */
    public void setSalary0(String salary0) {
        this.salary0 = salary0;
    }

    public void setSalary1(String salary1) {
        this.salary1 = salary1;
    }

    /**
     * Takes a sum of option codes in the same way as setCar.
     */
    public void setSalary_filter(int salary_filter) {
        this.salary_filter = salary_filter;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public void setSalaryTypeN(String salaryTypeN) {
        this.salaryTypeN = salaryTypeN;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setSpecialN(String specialN) {
        this.specialN = specialN;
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
     * A sum of option codes; after changing it, update worktimeN too so the shown text still
     * matches.
     */
    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }

    /**
     * worktimeN is only display text and plays no part in the worktime sum.
     */
    public void setWorktimeN(String worktimeN) {
        this.worktimeN = worktimeN;
    }
}
