/*
 * Wraps a Playload that holds a list of subjects. Each SubjectsList entry has an sn number, a
 * description and a list of PotsList options, and each option has an on number and its own
 * description. There are getters only, so this nesting is read here but never built.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class SubjectsData {
    private Playload payload;

    public Playload getPayload() {
        return payload;
    }

    public static class Playload {
        private ArrayList<SubjectsList> subjects;

        public ArrayList<SubjectsList> getSubjects() {
            return subjects;
        }

        public static class SubjectsList {
            private int sn;
            private String desc;
            /**
             * The field is named opts although its element type is PotsList; getOpts is its
             * accessor.
             */
            private ArrayList<PotsList> opts;

            public int getSn() {
                return sn;
            }

            public String getDesc() {
                return desc;
            }

            public ArrayList<PotsList> getOpts() {
                return opts;
            }

            public static class PotsList {
                private int on;
                private String desc;

                public int getOn() {
                    return on;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
