/*
 * Holds job counts by area and in three position lists; each entry carries a code, its child codes
 * and a count.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class PositionTotalCount {
    /**
     * area uses AreaData, which lacks the codename field that Position has, so area entries carry
     * no display name here.
     */
    private ArrayList<AreaData> area;
    private ArrayList<Position> position1;
    private ArrayList<Position> position2;
    private ArrayList<Position> position3;

    public ArrayList<AreaData> getArea() {
        return area;
    }

    public ArrayList<Position> getPosition1() {
        return position1;
    }

    public ArrayList<Position> getPosition2() {
        return position2;
    }

    public ArrayList<Position> getPosition3() {
        return position3;
    }

    public static class AreaData {
        private String codeno;
        /**
         * childcodes is a single String, not a list, so callers must split it themselves.
         */
        private String childcodes;
        /**
         * count is an int that reads as 0 when not sent.
         */
        private int count;

        public String getCodeno() {
            return codeno;
        }

        public String getChildcodes() {
            return childcodes;
        }

        public int getCount() {
            return count;
        }
    }

    public static class Position {
        private String codeno;
        private String codename;
        private String childcodes;
        private int count;

        public String getCodeno() {
            return codeno;
        }

        public String getCodename() {
            return codename;
        }

        public String getChildcodes() {
            return childcodes;
        }

        public int getCount() {
            return count;
        }
    }
}
