/*
 * Holds everything the job page shows for one job: long text fields, contact data, benefit and
 * feature groups, language needs, map position and share texts. Almost all fields are read-only
 * from outside, since only collect, companyName, position and positionID have setters; the rest
 * come from whatever fills the object directly. Lists are not initialised here, so
 * getBenefitArray, getFeatureArray, getNewLang0 and getNewLang1 can return null as well as empty
 * lists, and callers should check for both. Unlike JobData it does not implement Serializable.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;

import java.util.ArrayList;

/**
 * The job page: the job's texts, conditions, contacts, map position and share texts.
 */
public class JobDetailData {
    private String additional;
    /**
     * benefitArray and featureArray share the Benefit type, so each is a list of groups, and each
     * group is a type String plus a list of text lines; for example, two groups with three and two
     * lines give five lines in all.
     */
    private ArrayList<Benefit> benefitArray;
    private String car;
    private String carLisence;
    private String certifys;
    private String character;
    private String companyID;
    private String companyName;
    private String compskill;
    private String contact;
    private String contactAddress;
    /**
     * discussCount and positionCount are the only int fields; when not set they read as 0, which a
     * screen cannot tell apart from a real zero.
     */
    private int discussCount;
    private String dutys;
    private String email;
    private String evection;
    private String experience;
    private String expire;
    private String fax;
    private ArrayList<Benefit> featureArray;
    private String firstMailTime;
    private String grade;
    private String interViewFileWeb;
    private String keyinC;
    private String keyinE;
    private String mailAddress;
    private String majors;
    private String management;
    private String matter;
    private String mobile;
    /**
     * newLang0 and newLang1 hold different element types, LanguageInfo and DialectInfo, so they
     * cannot be merged into one list without a conversion.
     */
    private ArrayList<LanguageInfo> newLang0;
    private ArrayList<DialectInfo> newLang1;
    private String persons;
    private String position;
    private int positionCount;
    private String positionID;
    private String postTime;
    private String prospect;
    private String recruitOther;
    private String recruits;
    private String salary;
    /**
     * salaryUrl, interViewFileWeb and the share fields are plain Strings; nothing here checks that
     * they hold a valid address or image path.
     */
    private String salaryUrl;
    private String shareContent;
    private String shareImg;
    private String shareLink;
    private String shareTitle;
    private String tType;
    private String talks;
    private String tel;
    private String vacation;
    private String workAddress;
    private String worktime;
    /**
     * xpoint and ypoint are Strings, so the caller must parse them and handle null or non-numeric
     * text before placing the job on a map.
     */
    private String xpoint;
    private String ypoint;
    /**
     * collect can be changed by setCollect after loading, so this object can hold the state the
     * user just changed rather than the state the server last sent.
     */
    private boolean collect;
    private boolean recruitFlag;

    public String getAdditional() {
        return additional;
    }

    public ArrayList<Benefit> getBenefitArray() {
        return benefitArray;
    }

    public String getCar() {
        return car;
    }

    public String getCarLisence() {
        return carLisence;
    }

    public String getCertifys() {
        return certifys;
    }

    public String getCharacter() {
        return character;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompskill() {
        return compskill;
    }

    public String getContact() {
        return contact;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public String getDutys() {
        return dutys;
    }

    public String getEmail() {
        return email;
    }

    public String getEvection() {
        return evection;
    }

    public String getExperience() {
        return experience;
    }

    public String getExpire() {
        return expire;
    }

    public String getFax() {
        return fax;
    }

    public ArrayList<Benefit> getFeatureArray() {
        return featureArray;
    }

    public String getFirstMailTime() {
        return firstMailTime;
    }

    public String getGrade() {
        return grade;
    }

    public String getInterViewFileWeb() {
        return interViewFileWeb;
    }

    public String getKeyinC() {
        return keyinC;
    }

    public String getKeyinE() {
        return keyinE;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getMajors() {
        return majors;
    }

    public String getManagement() {
        return management;
    }

    public String getMatter() {
        return matter;
    }

    public String getMobile() {
        return mobile;
    }

    public ArrayList<LanguageInfo> getNewLang0() {
        return newLang0;
    }

    public ArrayList<DialectInfo> getNewLang1() {
        return newLang1;
    }

    public String getPersons() {
        return persons;
    }

    public String getPosition() {
        return position;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public String getPositionID() {
        return positionID;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getProspect() {
        return prospect;
    }

    public boolean isRecruitFlag() {
        return recruitFlag;
    }

    public String getRecruitOther() {
        return recruitOther;
    }

    public String getRecruits() {
        return recruits;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryUrl() {
        return salaryUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTalks() {
        return talks;
    }

    public String getTel() {
        return tel;
    }

    public String getTType() {
        return tType;
    }

    public String getVacation() {
        return vacation;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getXpoint() {
        return xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    /**
     * These four setters are the only way to change the object from outside; they store the value
     * as given, with no checks.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    /**
     * One group of benefits or features: its type and the texts in it.
     */
    public static class Benefit {
        /**
         * content is not initialised here, so it is null until filled; when filled, it keeps its
         * lines in the order given.
         */
        private String type;
        private ArrayList<String> content;

        public ArrayList<String> getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
