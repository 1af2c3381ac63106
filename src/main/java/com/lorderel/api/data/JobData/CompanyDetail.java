/*
 * Holds the company page: profile and contact texts, map coordinates as strings, share texts, a
 * brand list and four link lists. Each link list has its own nested type. Nothing has a setter, so
 * once filled the object is only read through getters. Each list getter hands back the stored list
 * itself rather than a copy.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * The company page: profile texts, contact data, map position, share texts and the link lists.
 */
public class CompanyDetail {
    private String address;
    private String benefit;
    /**
     * brands and the four link lists have no default. Each is null, not empty, when nothing filled
     * it, so callers must check before iterating.
     */
    private ArrayList<String> brands;
    private String brief;
    /**
     * capital, staff and the other figures are kept as text, so they are shown as given with no
     * number parsing.
     */
    private String capital;
    private String chairman;
    private String companyBanner;
    private String companyName;
    private String fax;
    private String interViewFileWeb;
    private ArrayList<AD> linkAD;
    private ArrayList<Info> linkInfo;
    private ArrayList<Place> linkPlace;
    private ArrayList<Service> linkService;
    /**
     * positionCount is an int, so a missing count reads as 0.
     */
    private int positionCount;
    private String products;
    private String shareContent;
    private String shareImg;
    private String shareLink;
    private String shareTitle;
    private String staff;
    private String stamp;
    private String tel;
    private String trade;
    private String web;
    /**
     * The coordinates are strings, with getters getXpoint and getYpoint. Turning them into numbers
     * is left to the caller.
     */
    private String xpoint;
    private String ypoint;

    public String getAddress() {
        return address;
    }

    public String getBenefit() {
        return benefit;
    }

    public ArrayList<String> getBrands() {
        return brands;
    }

    public String getBrief() {
        return brief;
    }

    public String getCapital() {
        return capital;
    }

    public String getChairman() {
        return chairman;
    }

    public String getCompanyBanner() {
        return companyBanner;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFax() {
        return fax;
    }

    public String getInterViewFileWeb() {
        return interViewFileWeb;
    }

    /**
     * Each list getter returns the stored list, so adding or removing items through it changes
     * this object.
     */
    public ArrayList<AD> getLinkAD() {
        return linkAD;
    }

    public ArrayList<Info> getLinkInfo() {
        return linkInfo;
    }

    public ArrayList<Place> getLinkPlace() {
        return linkPlace;
    }

    public ArrayList<Service> getLinkService() {
        return linkService;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public String getProducts() {
        return products;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getStaff() {
        return staff;
    }

    public String getStamp() {
        return stamp;
    }

    public String getTel() {
        return tel;
    }

    public String getTrade() {
        return trade;
    }

    public String getWeb() {
        return web;
    }

    public String getXpoint() {
        return xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    /**
     * AD carries only a link text and no URL, unlike Info and Service.
     */
    public static class AD {
        private String linkStr;

        public String getLinkStr() {
            return linkStr;
        }
    }
    /**
     * Info and Service have the same two fields and getters, but they are separate types. A list
     * of one cannot be passed where a list of the other is expected.
     */
    public static class Info {
        private String linkStr;
        private String linkUrl;

        public String getLinkStr() {
            return linkStr;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
    /**
     * Place pairs its link text with an image and a kind, both strings. No set of allowed kinds is
     * defined here.
     */
    public static class Place {
        private String linkImg;
        private String linkKind;
        private String linkStr;

        public String getLinkImg() {
            return linkImg;
        }

        public String getLinkKind() {
            return linkKind;
        }

        public String getLinkStr() {
            return linkStr;
        }
    }
    public static class Product {
    }
    public static class Service {
        private String linkStr;
        private String linkUrl;

        public String getLinkStr() {
            return linkStr;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
