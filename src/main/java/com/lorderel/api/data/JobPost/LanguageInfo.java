package com.lorderel.api.data.JobPost;

/**
 * A foreign language on a resume. langLevel and langLevelN each hold four comma-separated values,
 * one per skill in the order listen, speak, read, write, for example "1,1,1,1".
 */
public class LanguageInfo {
    private int lang;
    private String langN;
    private String langLevel;
    private String langLevelN;

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public String getLangN() {
        return langN;
    }

    public void setLangN(String langN) {
        this.langN = langN;
    }

    public String getLangLevel() {
        return langLevel;
    }

    public void setLangLevel(String langLevel) {
        this.langLevel = langLevel;
    }

    /**
     * Replaces the level code of one skill (0 listen ... 3 write) and keeps the others.
     */
    public void setLangLevel(int index, int level) {
        this.langLevel = replaceItem(langLevel, index, String.valueOf(level));
    }

    public String getLangLevelN() {
        return langLevelN;
    }

    public void setLangLevelN(String langLevelN) {
        this.langLevelN = langLevelN;
    }

    /**
     * Replaces the level name of one skill (0 listen ... 3 write) and keeps the others.
     */
    public void setLangLevelN(int index, String levelN) {
        this.langLevelN = replaceItem(langLevelN, index, levelN);
    }

    // Sets item index of a comma-separated list; missing items before it become empty.
    private static String replaceItem(String list, int index, String value) {
        String[] items = list == null ? new String[0] : list.split(",", -1);
        int size = Math.max(items.length, index + 1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(",");
            }
            if (i == index) {
                builder.append(value);
            } else if (i < items.length) {
                builder.append(items[i]);
            }
        }
        return builder.toString();
    }
}
