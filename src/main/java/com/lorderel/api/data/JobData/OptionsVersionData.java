/*
 * Holds sixteen int version numbers, one per option list, such as duty, trade, city, major and
 * school, all read-only here. A field that was not sent reads as 0, so a caller comparing a stored
 * version with these must decide by its own rule whether 0 is a real value or means missing.
 */
package com.lorderel.api.data.JobData;

public class OptionsVersionData {
    private int dutyVersion;
    private int tradeVersion;
    private int cityVersion;
    private int majorVersion;
    private int schoolVersion;
    private int nationVersion;
    private int certifyVersion;
    private int computerSkillVersion;
    /**
     * Five fields and their getters end in Vision, not Version, so any lookup by name must use
     * that spelling.
     */
    private int workAbilityVision;
    private int mrtVision;
    private int shopVision;
    private int traVision;
    private int searchVersion;
    private int matchVision;
    private int benefitVersion;
    private int arrayItemVersion;

    public int getDutyVersion() {
        return dutyVersion;
    }

    public int getTradeVersion() {
        return tradeVersion;
    }

    public int getCityVersion() {
        return cityVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getSchoolVersion() {
        return schoolVersion;
    }

    public int getNationVersion() {
        return nationVersion;
    }

    public int getCertifyVersion() {
        return certifyVersion;
    }

    public int getComputerSkillVersion() {
        return computerSkillVersion;
    }

    public int getWorkAbilityVision() {
        return workAbilityVision;
    }

    public int getMrtVision() {
        return mrtVision;
    }

    public int getShopVision() {
        return shopVision;
    }

    public int getTraVision() {
        return traVision;
    }

    public int getSearchVersion() {
        return searchVersion;
    }

    public int getMatchVision() {
        return matchVision;
    }

    public int getBenefitVersion() {
        return benefitVersion;
    }

    public int getArrayItemVersion() {
        return arrayItemVersion;
    }
}
