/*
 * Holds three separate lists of the same item type (banners, courses and schemes), each read
 * through its own getter; unlike CropAndJobStatusData, the lists start null, not empty.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class TrainingData {
    private ArrayList<TrainingItem> bannerList;
    private ArrayList<TrainingItem> courseList;
    private ArrayList<TrainingItem> schemeList;

    public ArrayList<TrainingItem> getBannerList() {
        return bannerList;
    }

    public ArrayList<TrainingItem> getCourseList() {
        return courseList;
    }

    public ArrayList<TrainingItem> getSchemeList() {
        return schemeList;
    }

    /**
     * One entry of any of the three lists, with its title, image and web text, all kept as plain
     * strings.
     */
    public static class TrainingItem {
        private String title;
        private String image;
        private String web;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getWeb() {
            return web;
        }
    }
}
