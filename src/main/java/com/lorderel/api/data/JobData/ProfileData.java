/*
 * Wraps a Payload holding an available flag, a day count, an int match value and a list of Exam
 * entries, each with one exam id.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class ProfileData {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private boolean available;
        private int days;
        private int match;
        /**
         * exams is not initialised, so it is null until filled, and callers must check it before
         * looping.
         */
        private ArrayList<Exam> exams;

        public boolean isAvailable() {
            return available;
        }

        public int getDays() {
            return days;
        }

        public int getMatch() {
            return match;
        }

        public ArrayList<Exam> getExams() {
            return exams;
        }
    }

    public static class Exam {
        private int examID;

        public int getExamID() {
            return examID;
        }
    }
}
