/*
 * Holds the talent part of a resume: lists of languages and dialects, keyMethod with keyinC and
 * keyinE, computer skills, certificates, work abilities and other skills. Most choices come in
 * pairs, a value field and a matching field ending in N. Each half has its own setter, so callers
 * must update both to keep a pair in step.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import java.util.ArrayList;

public class TalentData {
    /**
     * Both lists start empty rather than null, so their getters return a list that can be added to
     * at once. The setters replace the list and can put null back.
     */
    private ArrayList<LanguageInfo> tDetail1Lang = new ArrayList<>();
    private ArrayList<DialectInfo> tDetail1Dialect = new ArrayList<>();
    /**
     * keyMethod is an int while keyMethodN is a String, and nothing checks that they agree.
     */
    private int keyMethod;
    private String keyMethodN;
    private int keyinC;
    private int keyinE;
    /**
     * compSkill, certify and workAbility are strings, unlike the int keyMethod. compSkill and
     * certify each have an N field and an other... free-text field; workAbility has only its N
     * field, and otherSkill stands alone.
     */
    private String compSkill;
    private String compSkillN;
    private String otherCompSkill;
    private String certify;
    private String certifyN;
    private String otherCertify;
    private String workAbility;
    private String workAbiltiyN;
    private String otherSkill;

    /**
     * The getter name is get followed by the field name tDetail1Lang, which gives gettDetail1Lang;
     * settDetail1Lang follows the same pattern.
     */
    public ArrayList<LanguageInfo> gettDetail1Lang() {
        return tDetail1Lang;
    }

    /**
     * Stores the given list itself, so later changes to that list show here, and passing null
     * replaces the empty default.
     */
    public void settDetail1Lang(ArrayList<LanguageInfo> tDetail1Lang) {
        this.tDetail1Lang = tDetail1Lang;
    }

    public ArrayList<DialectInfo> gettDetail1Dialect() {
        return tDetail1Dialect;
    }

    public void settDetail1Dialect(ArrayList<DialectInfo> tDetail1Dialect) {
        this.tDetail1Dialect = tDetail1Dialect;
    }

    public int getKeyMethod() {
        return keyMethod;
    }

    public void setKeyMethod(int keyMethod) {
        this.keyMethod = keyMethod;
    }

    public String getKeyMethodN() {
        return keyMethodN;
    }

    public void setKeyMethodN(String keyMethodN) {
        this.keyMethodN = keyMethodN;
    }

    public int getKeyinC() {
        return keyinC;
    }

    public void setKeyinC(int keyinC) {
        this.keyinC = keyinC;
    }

    public int getKeyinE() {
        return keyinE;
    }

    public void setKeyinE(int keyinE) {
        this.keyinE = keyinE;
    }

    public String getCompSkill() {
        return compSkill;
    }

    public void setCompSkill(String compSkill) {
        this.compSkill = compSkill;
    }

    public String getCompSkillN() {
        return compSkillN;
    }

    public void setCompSkillN(String compSkillN) {
        this.compSkillN = compSkillN;
    }

    public String getOtherCompSkill() {
        return otherCompSkill;
    }

    public void setOtherCompSkill(String otherCompSkill) {
        this.otherCompSkill = otherCompSkill;
    }

    public String getCertify() {
        return certify;
    }

    public void setCertify(String certify) {
        this.certify = certify;
    }

    public String getCertifyN() {
        return certifyN;
    }

    public void setCertifyN(String certifyN) {
        this.certifyN = certifyN;
    }

    public String getOtherCertify() {
        return otherCertify;
    }

    public void setOtherCertify(String otherCertify) {
        this.otherCertify = otherCertify;
    }

    public String getWorkAbility() {
        return workAbility;
    }

    public void setWorkAbility(String workAbility) {
        this.workAbility = workAbility;
    }

    public String getWorkAbiltiyN() {
        return workAbiltiyN;
    }

    public void setWorkAbiltiyN(String workAbiltiyN) {
        this.workAbiltiyN = workAbiltiyN;
    }

    public String getOtherSkill() {
        return otherSkill;
    }

    public void setOtherSkill(String otherSkill) {
        this.otherSkill = otherSkill;
    }
}
