/*
 * Groups the lists behind the notice tabs: company mails, delivers, subscriptions, collected
 * companies and declareList, plus a filter flag for the deliver list.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class NoticeTabListData {
    /**
     * Only mailList has a setter, so it is the one list callers can replace; the others are
     * read-only here, and all lists are null until filled.
     */
    private ArrayList<CompanyMailData> mailList;
    private ArrayList<DeliverData> deliverList;
    private boolean deliverListFilterStatus;
    private ArrayList<SubscribeData> subscribeList;
    private ArrayList<CollectCompanyData> collectCompanyData;
    private ArrayList<SystemActData> declareList;

    public ArrayList<CompanyMailData> getMailList() {
        return mailList;
    }

    public void setMailList(ArrayList<CompanyMailData> mailList) {
        this.mailList = mailList;
    }

    public ArrayList<DeliverData> getDeliverList() {
        return deliverList;
    }

    public boolean isDeliverListFilterStatus() {
        return deliverListFilterStatus;
    }

    public ArrayList<SubscribeData> getSubscribeList() {
        return subscribeList;
    }

    public ArrayList<CollectCompanyData> getCollectCompanyData() {
        return collectCompanyData;
    }

    public ArrayList<SystemActData> getDeclareList() {
        return declareList;
    }
}
