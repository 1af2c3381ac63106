/*
 * Stand-in for the backend's Home-page actions of the Job API: banners and content blocks (from
 * seed.json), famous companies, hot keywords (counted from the searches made on this server,
 * topped up from the seed), jobs recommended from recently viewed ones, the member's collection
 * and application status, unread counts, the notice-center lists (with the job notices of collected
 * companies' new jobs and of new jobs fitting a resume), announcements (20144) and the
 * campaign button (30018).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Company;
import stubserver.Store.Delivery;
import stubserver.Store.Job;
import stubserver.Store.Notice;

final class HomeActions {
    private static final int HOT_KEYWORD_COUNT = 8;
    /** Jobs posted within this many days count as new for the job notices. */
    private static final int NEW_JOB_DAYS = 3;

    private final Store store;
    private final long started = System.currentTimeMillis();

    HomeActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("WantedInfoVision", p -> Json.obj("usefullyVision", store.seed.get("usefullyVision").getAsInt()));
        api.add("gettoprecommend", p -> Json.copy(store.seed.get("recommend")));
        api.add("FamousCompanyList", p -> famousCompanies());
        api.add("gethomerecommendnew", this::homeRecommend);
        api.add("getjobsupply", p -> supply());
        api.add("GetUsefullyList", p -> Json.copy(store.seed.get("usefully")));
        api.add("GetNoViewedCount", this::unreadCounts);
        api.add("GetNoticeTabListByPage", Json.obj("mailList", new JsonArray(), "deliverList", new JsonArray(),
                "declareList", new JsonArray(), "subscribeList", new JsonArray(), "collectCompanyData", new JsonArray()), this::noticeTabs);
        api.add("GetTopKeyword", p -> hotKeywords(store.jobKeywords, "job"));
        api.add("GetTopKeywordC", p -> hotKeywords(store.companyKeywords, "company"));
        api.add("getstatuslist", this::statusList);
        api.add("getdeclaration", p -> declarations());
        api.add("getcompaign", this::campaign);
    }

    /** 30013 FamousCompanyList: the companies marked famous, with their benefit text. */
    private JsonElement famousCompanies() {
        JsonArray list = new JsonArray();
        for (Company c : store.companies.values()) {
            if (c.famous) {
                list.add(Json.obj("companyId", c.id, "companyName", c.name, "companyLogo", "",
                        "benefit", c.benefit, "companyURL", ""));
            }
        }
        return list;
    }

    /**
     * 30025 gethomerecommendnew: jobs sharing a duty group or the trade of the recently viewed
     * ones (positionids), best matches first, topped up with the newest jobs to mincount.
     */
    private JsonElement homeRecommend(Params p) {
        Set<String> viewed = new HashSet<>();
        for (String id : p.get("positionids").split(",")) {
            if (store.jobs.containsKey(id.trim())) {
                viewed.add(id.trim());
            }
        }
        Account a = store.account(p.get("userID"));
        if (a != null) {
            viewed.addAll(a.readJobs);
        }
        Set<Long> dutyGroups = new HashSet<>();
        Set<Long> trades = new HashSet<>();
        for (String id : viewed) {
            Job j = store.jobs.get(id);
            for (long d : j.duty) {
                dutyGroups.add(d / 100);
            }
            trades.add(store.companies.get(j.company).trade);
        }
        List<Job> candidates = new ArrayList<>();
        Map<Job, Integer> score = new LinkedHashMap<>();
        for (Job j : store.jobs.values()) {
            if (viewed.contains(j.id)) {
                continue;
            }
            int s = 0;
            for (long d : j.duty) {
                if (dutyGroups.contains(d / 100)) {
                    s += 2;
                }
            }
            if (trades.contains(store.companies.get(j.company).trade)) {
                s += 1;
            }
            score.put(j, s);
            candidates.add(j);
        }
        candidates.sort(Comparator.comparing((Job j) -> -score.get(j)).thenComparing(j -> j.postTime, Comparator.reverseOrder()));
        int max = Math.max(p.getInt("mincount", 10), 1);
        JsonArray list = new JsonArray();
        for (Job j : candidates.subList(0, Math.min(max, candidates.size()))) {
            Company c = store.companies.get(j.company);
            list.add(Json.obj("positionID", j.id, "position", j.position, "companyID", c.id, "companyName", c.name,
                    "companyLogo", "", "district", store.areaName(j.city), "salary", Views.salaryText(j)));
        }
        return Json.obj("recommendlist", list);
    }

    /** 30007 getjobsupply: the content blocks, each article stamped with the server's start. */
    private JsonElement supply() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("supply")) {
            JsonObject unit = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            int n = 0;
            for (JsonElement i : unit.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                items.add(Json.obj("title", item.get("title").getAsString(), "content", item.get("content").getAsString(),
                        "video", item.get("video").getAsString(), "image", "", "web", unit.get("web").getAsString(),
                        "dateChangeLast", started / 1000 - 86400L * n++, "discussCount", 0, "pressCount", 0, "viewedCount", 0));
            }
            list.add(Json.obj("name", unit.get("name").getAsString(), "web", unit.get("web").getAsString(), "jobSupplySub", items));
        }
        return Json.obj("list", list);
    }

    /** 20034 GetNoViewedCount: unread application updates, company mails, filtered mails and views. */
    private JsonElement unreadCounts(Params p) {
        Account a = store.member(store.account(p.get("userID")));
        int deliver = 0;
        int mail = 0;
        int filtered = 0;
        for (Delivery d : a.deliveries) {
            if (!d.read) {
                deliver++;
            }
        }
        for (Notice n : a.notices) {
            if (!n.read && n.tab == 1) {
                mail++;
            } else if (!n.read && n.tab == 32) {
                filtered++;
            }
        }
        int viewed = 0;
        for (Store.Viewed v : a.viewedBy.values()) {
            if (!v.seen) {
                viewed++;
            }
        }
        return Json.obj("deliverCount", deliver, "mailCount", mail, "mailFilterCount", filtered, "viewedCount", viewed);
    }

    /**
     * 20130 GetNoticeTabListByPage: tabType 0 all, 1 company mails, 2 applications, 4 system
     * announcements, 16 collected companies with new jobs, 32 filtered mails; pageSize per page.
     */
    private JsonElement noticeTabs(Params p) {
        Account a = store.member(store.account(p.get("userID")));
        int tab = p.getInt("tabType", 0);
        int size = Math.max(p.getInt("pageSize", 20), 1);
        int page = Math.max(p.getInt("currentPage", 1), 1);
        JsonArray mails = new JsonArray();
        JsonArray deliveries = new JsonArray();
        JsonArray declares = new JsonArray();
        JsonArray collected = new JsonArray();
        if (tab == 0 || tab == 1 || tab == 32) {
            List<Notice> list = new ArrayList<>();
            for (Notice n : a.notices) {
                if ((tab == 32) == (n.tab == 32)) {
                    list.add(n);
                }
            }
            Collections.reverse(list);
            for (Notice n : page(list, page, size)) {
                mails.add(mail(n, list.size()));
            }
        }
        if (tab == 0 || tab == 2) {
            List<Delivery> list = new ArrayList<>(a.deliveries);
            Collections.reverse(list);
            for (Delivery d : page(list, page, size)) {
                deliveries.add(ApplyActions.deliverData(store, a, d, list.size()));
            }
        }
        if (tab == 0 || tab == 16) {
            for (Store.Collected c : a.collectedCompanies.values()) {
                collected.add(ApplyActions.collectCompany(store, a, store.companies.get(c.id), a.collectedCompanies.size()));
            }
        }
        if (tab == 0 || tab == 4) {
            // the system and activity notices (SystemActData: numeric ID, type "系統" or "活動"),
            // dated yyyy/MM/dd as their list parses it
            for (JsonElement e : store.seed.getAsJsonArray("noticeAnnouncements")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("time", Store.daysAgo(d.remove("daysAgo").getAsInt()).replace('-', '/'));
                d.addProperty("localRead", false);
                declares.add(d);
            }
        }
        return Json.obj("mailList", mails, "deliverList", deliveries, "declareList", declares,
                "subscribeList", tab == 0 || tab == 16 ? subscriptions(a) : new JsonArray(), "collectCompanyData", collected,
                "deliverListFilterStatus", a.deliverFilterOpen);
    }

    /**
     * The job notices (SubscribeData) of tabs 0 and 16: for each collected company with jobs
     * posted in the last few days a new-job notice (AJNP), and for each resume whose match is on
     * the new jobs that fit it (AJMP); the positionIDs are those jobs.
     */
    private JsonArray subscriptions(Account a) {
        JsonArray list = new JsonArray();
        for (String companyId : a.collectedCompanies.keySet()) {
            List<Job> jobs = new ArrayList<>();
            for (Job j : store.jobs.values()) {
                if (j.company.equals(companyId) && j.postedDaysAgo <= NEW_JOB_DAYS) {
                    jobs.add(j);
                }
            }
            addSubscription(list, "AJNP", "「" + store.companies.get(companyId).name + "」有 " + jobs.size() + " 個新職缺", jobs);
        }
        for (Store.Resume r : a.resumes) {
            List<Job> jobs = new ArrayList<>();
            for (Job j : store.jobs.values()) {
                if (r.match && j.postedDaysAgo <= NEW_JOB_DAYS && ApplyActions.fitsResume(r, j)) {
                    jobs.add(j);
                }
            }
            addSubscription(list, "AJMP", "履歷「" + r.name + "」有 " + jobs.size() + " 個新配對職缺", jobs);
        }
        return list;
    }

    private static void addSubscription(JsonArray list, String type, String title, List<Job> jobs) {
        if (jobs.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        String newest = "";
        for (Job j : jobs) {
            ids.append(ids.length() == 0 ? "" : ",").append(j.id);
            newest = j.postTime.compareTo(newest) > 0 ? j.postTime : newest;
        }
        list.add(Json.obj("type", type, "title", title, "positionIDs", ids.toString(), "updateTime", newest, "read", false));
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min((page - 1) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    JsonObject mail(Notice n, int total) {
        Job j = store.jobs.get(n.jobId);
        Company c = store.companies.get(n.companyId);
        return Json.obj("mailID", n.id, "mailTime", n.time.substring(0, 10), "mailtype", n.title,
                "companyName", c.name, "position", j == null ? "" : j.position, "positionID", n.jobId,
                "status", n.read ? "1" : "0", "interviewTime", n.interviewTime, "totalCount", total,
                "companyStatus", true, "positionStatus", j != null, "reject", n.refused, "viewed", n.read);
    }

    /** 20103 GetTopKeyword / 20104 GetTopKeywordC: most searched keywords, then the seeded ones. */
    private JsonElement hotKeywords(Map<String, Integer> counts, String kind) {
        List<Map.Entry<String, Integer>> searched = new ArrayList<>(counts.entrySet());
        searched.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (Map.Entry<String, Integer> e : searched) {
            if (list.size() >= HOT_KEYWORD_COUNT) {
                break;
            }
            JsonArray params = new JsonArray();
            params.add(Json.obj("name", "keyword", "value", e.getKey()));
            list.add(Json.obj("msg", e.getKey(), "params", params));
            seen.add(e.getKey());
        }
        for (JsonElement e : store.seed.getAsJsonObject("topKeywords").getAsJsonArray(kind)) {
            if (list.size() >= HOT_KEYWORD_COUNT) {
                break;
            }
            if (seen.add(e.getAsJsonObject().get("msg").getAsString())) {
                list.add(Json.copy(e));
            }
        }
        return list;
    }

    /** 20025 getstatuslist: IDs of the member's collected companies and jobs and applied jobs. */
    private JsonElement statusList(Params p) {
        Account a = store.member(store.account(p.get("userID")));
        JsonArray companies = new JsonArray();
        JsonArray jobs = new JsonArray();
        JsonArray delivered = new JsonArray();
        for (String id : a.collectedCompanies.keySet()) {
            companies.add(Json.obj("id", id));
        }
        for (String id : a.collectedJobs.keySet()) {
            jobs.add(Json.obj("id", id));
        }
        Set<String> seen = new HashSet<>();
        for (Delivery d : a.deliveries) {
            if (seen.add(d.jobId)) {
                delivered.add(Json.obj("id", d.jobId));
            }
        }
        return Json.obj("companyCollectionList", companies, "jobCollectionList", jobs, "jobDeliverList", delivered);
    }

    /** 20144 getdeclaration: announcements, each expiring a set number of days after start-up. */
    private JsonElement declarations() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("declarations")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            int days = d.remove("expiresInDays").getAsInt();
            d.addProperty("expiryDate", days == 0 ? 0 : started / 1000 + days * 86400L);
            list.add(d);
        }
        return list;
    }

    /** 30018 getcompaign: the campaigns still running, each with the address of its icon on this server. */
    private JsonElement campaign(Params p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("campaign")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            int days = d.remove("expiresInDays").getAsInt();
            String image = d.get("image").getAsString();
            d.addProperty("image", image.isEmpty() ? "" : p.baseUrl + "/mobile/files/" + image);
            if (days == 0 || System.currentTimeMillis() < started + days * 86400000L) {
                list.add(d);
            }
        }
        return Json.obj("event", list);
    }
}
