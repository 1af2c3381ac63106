/*
 * Holds a reply made of a message text and a list of name and value pairs, read only through
 * getters; nothing here fills, checks or orders them.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class TopKeywordData {
    private String msg;
    private ArrayList<Param> params;

    public String getMsg() {
        return msg;
    }

    public ArrayList<Param> getParams() {
        return params;
    }

    public static class Param {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
