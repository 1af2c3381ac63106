/*
 * Holds one dialect on a resume: an int dialect with its dialectN text, and an int dialectLevel
 * with its dialectLevelN text. Each field has a plain getter and setter.
 */
package com.lorderel.api.data.JobPost;

public class DialectInfo {
    private int dialect;
    private String dialectN;
    private int dialectLevel;
    private String dialectLevelN;

    public int getDialect() {
        return dialect;
    }

    /**
     * Setting the int does not update dialectN; callers set both to keep the pair consistent, and
     * the same holds for dialectLevel.
     */
    public void setDialect(int dialect) {
        this.dialect = dialect;
    }

    public String getDialectN() {
        return dialectN;
    }

    public void setDialectN(String dialectN) {
        this.dialectN = dialectN;
    }

    public int getDialectLevel() {
        return dialectLevel;
    }

    public void setDialectLevel(int dialectLevel) {
        this.dialectLevel = dialectLevel;
    }

    public String getDialectLevelN() {
        return dialectLevelN;
    }

    public void setDialectLevelN(String dialectLevelN) {
        this.dialectLevelN = dialectLevelN;
    }
}
