/*
 * Wraps the list of recommended jobs; each item carries the job and company ids next to the texts
 * shown, and nothing here changes them.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * Jobs recommended on the home page.
 */
public class HomeRecommedDataNew {
    private ArrayList<RecommedItem> recommendlist;

    public ArrayList<RecommedItem> getRecommendlist() {
        return recommendlist;
    }

    /**
     * One recommended job; salary and district are plain texts, and companyID and positionID sit
     * beside companyName and position so the entry names both the company and the job by id.
     */
    public static class RecommedItem {
        private String companyID;
        private String companyLogo;
        private String companyName;
        private String district;
        private String position;
        private String positionID;
        private String salary;

        public String getCompanyID() {
            return companyID;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDistrict() {
            return district;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionID() {
            return positionID;
        }

        public String getSalary() {
            return salary;
        }
    }
}
