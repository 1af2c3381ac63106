/*
 * Wraps a single Payload holding a report's results: a date string, lists of planets entries,
 * dimes, scores and norms, lists of advs and weaks entries, and the trusty and reliable integers.
 * The nested classes planets, advs and weaks are the element types of the Payload lists, and
 * planets holds its own recs list in turn. Every type has getters only, so this code reads the
 * tree but never builds or changes it.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class ReportData {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private String sDate;
        private ArrayList<planets> planets;
        /**
         * dimes, scores and norms are separate lists, and nothing here keeps their sizes equal or
         * ties entry i of one to entry i of another, so code that reads them side by side should
         * check the sizes first.
         */
        private ArrayList<String> dimes;
        private ArrayList<Integer> scores;
        private ArrayList<Integer> norms;
        private ArrayList<advs> advs;
        private ArrayList<weaks> weaks;
        private int trusty;
        private int reliable;

        /**
         * The getter is named getsDate, not getSDate, and callers must use that exact name.
         */
        public String getsDate() {
            return sDate;
        }

        public ArrayList<planets> getPlanets() {
            return planets;
        }

        public ArrayList<String> getDimes() {
            return dimes;
        }

        public ArrayList<Integer> getScores() {
            return scores;
        }

        public ArrayList<Integer> getNorms() {
            return norms;
        }

        public ArrayList<advs> getAdvs() {
            return advs;
        }

        public ArrayList<weaks> getWeaks() {
            return weaks;
        }

        public int getTrusty() {
            return trusty;
        }

        public int getReliable() {
            return reliable;
        }
    }

    /**
     * These lower-case class names are used as type names in Payload's lists, so renaming one
     * means updating those declarations as well.
     */
    public static class planets {
        private int pn;
        private String planet;
        private String mode;
        private int pv;
        private String desc;
        /**
         * Holds integers, unlike the String list of the same name in Payload.
         */
        private ArrayList<Integer> dimes;
        private ArrayList<recs> recs;

        public int getPn() {
            return pn;
        }

        public String getPlanet() {
            return planet;
        }

        public String getMode() {
            return mode;
        }

        public int getPv() {
            return pv;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<Integer> getDimes() {
            return dimes;
        }

        public ArrayList<recs> getRecs() {
            return recs;
        }

        /**
         * Nested inside planets, so outside code names it ReportData.planets.recs.
         */
        public static class recs {
            private int code;
            private String name;

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class advs {
        private String name;
        private int score;
        private int pr;
        private String analysis;

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public int getPr() {
            return pr;
        }

        public String getAnalysis() {
            return analysis;
        }
    }

    public static class weaks {
        private String name;
        private String weakness;

        public String getName() {
            return name;
        }

        public String getWeakness() {
            return weakness;
        }
    }
}
