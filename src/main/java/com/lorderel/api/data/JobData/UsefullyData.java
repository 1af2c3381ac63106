/*
 * Models a page of content sections read with Gson: the analyze, examine and program sections each
 * pair a title with a list of ListItem entries. The utilize section pairs a title with a Utilize
 * object, which in turn holds separate search and other sub-sections of ListItem entries. Each
 * entry carries content, an image, a title, a web value and a login flag. The classes only hold
 * data, through getters and setters, and do no checks or transformation.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsefullyData extends ExtensionData {

    /**
     * Inner (non-static) class, so creating one with new needs an enclosing UsefullyData instance.
     */
    public class ListItem {

        @SerializedName("content")
        private String content;

        @SerializedName("image")
        private String image;

        @SerializedName("title")
        private String title;

        @SerializedName("web")
        private String web;

        /**
         * Defaults to false, so an entry whose JSON lacks the key reports false from isLogin().
         */
        @SerializedName("login")
        private boolean login = false;



        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getWeb() {
            return web;
        }

        public boolean isLogin() {
            return login;
        }


        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }

    /**
     * Splits the utilize section into two titled groups, search and others, each with its own
     * ListItem list; also an inner class that needs an enclosing UsefullyData to construct.
     */
    public class Utilize {
        @SerializedName("searchTitle")
        private String searchTitle;

        @SerializedName("searchUnit")
        private ArrayList<ListItem> searchUnit;

        @SerializedName("othersTitle")
        private String othersTitle;

        @SerializedName("othersUnit")
        private ArrayList<ListItem> othersUnit;

        public String getOthersTitle() {
            return othersTitle;
        }

        public ArrayList<ListItem> getOthersUnit() {
            return othersUnit;
        }

        public String getSearchTitle() {
            return searchTitle;
        }

        public ArrayList<ListItem> getSearchUnit() {
            return searchUnit;
        }

        public void setOthersTitle(String othersTitle) {
            this.othersTitle = othersTitle;
        }

        public void setOthersUnit(ArrayList<ListItem> othersUnit) {
            this.othersUnit = othersUnit;
        }

        public void setSearchTitle(String searchTitle) {
            this.searchTitle = searchTitle;
        }

        public void setSearchUnit(ArrayList<ListItem> searchUnit) {
            this.searchUnit = searchUnit;
        }
    }

    /**
     * Each section title here is a separate field from its list, so a title can be present while
     * its list is null, and the reverse.
     */
    @SerializedName("analyzeTitle")
    private String analyzeTitle;

    @SerializedName("analyzeList")
    private ArrayList<ListItem> analyzeList;

    @SerializedName("examineTitle")
    private String examineTitle;

    @SerializedName("examineList")
    private ArrayList<ListItem> examineList;

    @SerializedName("programTitle")
    private String programTitle;

    @SerializedName("programList")
    private ArrayList<ListItem> programList;

    @SerializedName("utilizeTitle")
    private String utilizeTitle;

    /**
     * Holds a single Utilize object rather than an ArrayList; its items are reached through
     * getSearchUnit() and getOthersUnit().
     */
    @SerializedName("utilizeList")
    private Utilize utilizeList;

    public String getAnalyzeTitle() {
        return analyzeTitle;
    }

    public ArrayList<ListItem> getAnalyzeList() {
        return analyzeList;
    }

    public String getExamineTitle() {
        return examineTitle;
    }

    public ArrayList<ListItem> getExamineList() {
        return examineList;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public ArrayList<ListItem> getProgramList() {
        return programList;
    }

    public String getUtilizeTitle() {
        return utilizeTitle;
    }

    public Utilize getUtilizeList() {
        return utilizeList;
    }

    public void setAnalyzeTitle(String analyzeTitle) {
        this.analyzeTitle = analyzeTitle;
    }

    /**
     * Stores the given list reference as is; the other list setters here behave the same way.
     */
    public void setAnalyzeList(ArrayList<ListItem> analyzeList) {
        this.analyzeList = analyzeList;
    }

    public void setExamineTitle(String examineTitle) {
        this.examineTitle = examineTitle;
    }

    public void setExamineList(ArrayList<ListItem> examineList) {
        this.examineList = examineList;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setProgramList(ArrayList<ListItem> programList) {
        this.programList = programList;
    }

    public void setUtilizeTitle(String utilizeTitle) {
        this.utilizeTitle = utilizeTitle;
    }

    public void setUtilizeList(Utilize utilizeList) {
        this.utilizeList = utilizeList;
    }
}
