/*
 * Stand-in for the backend's search and detail actions of the Job API: job and company search
 * with the app's filters, exclusions, sorting and paging (20003/20002 "Search"), keyword
 * suggestions, job detail (marks the job read for the member and counts the view), company detail,
 * a company's jobs and their filter menus, similar jobs and companies, jobs by ID, read marks,
 * counts per area and duty, and the competition analysis of a job's applicants.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Company;
import stubserver.Store.Delivery;
import stubserver.Store.Job;

final class SearchActions {
    private final Store store;

    SearchActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("Search", p -> p.getInt("searchitem", 2) == 1 ? searchCompanies(p) : searchJobs(p));
        api.add("recommendkey", this::keywordSuggestions);
        api.add("GetPosition", this::jobDetail);
        api.add("GetCompany", this::companyDetail);
        api.add("GetPositionListByCompany", this::companyJobs);
        api.add("GetItemListByCompany", this::companyJobFilters);
        api.add("SimilarPosition", this::similarJobs);
        api.add("SimilarCompany", this::similarCompanies);
        api.add("getpositionlist", this::jobsById);
        api.add("UpdateRead", this::markRead);
        api.add("GetPositionTotalCount", this::positionTotalCount);
        api.add("CompeteAnalysis", this::competeAnalysis);
        api.add("CompeteSuitable", this::competeSuitable);
    }

    // ------------------------------------------------------------------ code lists

    /** Comma-separated numbers; blanks and non-numbers are skipped. */
    static List<Long> codes(String list) {
        List<Long> out = new ArrayList<>();
        for (String s : list.split(",")) {
            try {
                if (!s.trim().isEmpty()) {
                    out.add(Long.parseLong(s.trim()));
                }
            } catch (NumberFormatException ignored) {
                // not a code
            }
        }
        return out;
    }

    static List<String> words(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split("[,\\s]+")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim().toLowerCase(Locale.ROOT));
            }
        }
        return out;
    }

    /**
     * Whether an option code lies under (or is) a filter code of a 6-digit layered list: layer 1
     * codes end in 0000, layer 2 codes in 00.
     */
    static boolean under(long code, long filter) {
        if (code == filter) {
            return true;
        }
        if (filter % 10000 == 0) {
            return code / 10000 == filter / 10000;
        }
        if (filter % 100 == 0) {
            return code / 100 == filter / 100;
        }
        return false;
    }

    static boolean anyUnder(List<Long> values, List<Long> filters) {
        for (long v : values) {
            for (long f : filters) {
                if (under(v, f)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether any of the job's flags is among the comma-separated codes. */
    private static boolean anyOf(List<Integer> values, String filter) {
        List<Long> wanted = codes(filter);
        for (int v : values) {
            if (wanted.contains((long) v)) {
                return true;
            }
        }
        return false;
    }

    private String jobText(Job j) {
        Company c = store.companies.get(j.company);
        return (j.position + " " + c.name + " " + j.matter + " " + Views.dutyNames(store, j) + " "
                + store.optionName("tradelisttype", c.trade) + " " + store.areaName(j.city)).toLowerCase(Locale.ROOT);
    }

    private String companyText(Company c) {
        return (c.name + " " + c.brief + " " + c.products + " " + store.optionName("tradelisttype", c.trade))
                .toLowerCase(Locale.ROOT);
    }

    private static boolean containsAll(String text, List<String> words) {
        for (String w : words) {
            if (!text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsAny(String text, List<String> words) {
        for (String w : words) {
            if (text.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static void count(Map<String, Integer> counts, String keyword, Params p) {
        if (!keyword.isEmpty() && p.getInt("currentPage", 1) <= 1) {
            counts.merge(keyword, 1, Integer::sum);
        }
    }

    // ------------------------------------------------------------------ job search

    /** 20003 Search (searchitem 2): jobs matching every given filter, sorted and paged. */
    private JsonElement searchJobs(Params p) {
        Account viewer = store.account(p.get("userid"));
        List<Predicate<Job>> filters = new ArrayList<>();
        List<String> keyword = words(p.get("keyword"));
        count(store.jobKeywords, p.get("keyword"), p);
        if (!keyword.isEmpty()) {
            filters.add(j -> containsAll(jobText(j), keyword));
        }
        int type = p.getInt("type", 0);
        if (type > 0) {
            filters.add(j -> (j.role & type) != 0);
        }
        List<Long> duty = codes(p.get("jobCategory"));
        if (!duty.isEmpty()) {
            filters.add(j -> anyUnder(j.duty, duty));
        }
        List<Long> district = codes(p.get("district"));
        if (!district.isEmpty()) {
            filters.add(j -> anyUnder(Arrays.asList(j.city), district));
        }
        List<Long> trade = codes(p.get("trade"));
        if (!trade.isEmpty()) {
            filters.add(j -> anyUnder(Arrays.asList(store.companies.get(j.company).trade), trade));
        }
        if (p.has("jobExp0") || p.has("jobExp1")) {
            int min = p.getInt("jobExp0", 0);
            int max = p.getInt("jobExp1", 0);
            filters.add(j -> j.experience >= min && (max == 0 || j.experience <= max));
        }
        int education = p.getInt("education", 0);
        if (education > 0) {
            filters.add(j -> j.education <= education);
        }
        if (!p.get("worktime").isEmpty()) {
            filters.add(j -> anyOf(j.worktime, p.get("worktime")));
        }
        if (!p.get("vacation").isEmpty()) {
            filters.add(j -> anyOf(j.vacation, p.get("vacation")));
        }
        if (!p.get("lang").isEmpty()) {
            filters.add(j -> anyOf(j.langs, p.get("lang")));
        }
        if (!p.get("feature").isEmpty()) {
            filters.add(j -> anyOf(j.features, p.get("feature")));
        }
        int salaryType = p.getInt("salaryType", 0);
        if (salaryType > 0) {
            int min = p.getInt("salary", 0);
            int max = p.getInt("salary1", 0);
            filters.add(j -> j.salaryType == salaryType && (salaryType == 16
                    || (Math.max(j.salaryMin, j.salaryMax) >= min && (max == 0 || j.salaryMin <= max))));
        }
        List<String> excludeWords = words(p.get("nk"));
        if (!excludeWords.isEmpty()) {
            filters.add(j -> !containsAny(jobText(j), excludeWords));
        }
        List<String> excludeCompanyNames = words(p.get("nko"));
        if (!excludeCompanyNames.isEmpty()) {
            filters.add(j -> !containsAny(store.companies.get(j.company).name.toLowerCase(Locale.ROOT), excludeCompanyNames));
        }
        Set<String> excludeCompanies = new LinkedHashSet<>(Arrays.asList(p.get("nkn").split(",")));
        filters.add(j -> !excludeCompanies.contains(j.company));
        List<Long> excludeTrades = codes(p.get("nt"));
        if (!excludeTrades.isEmpty()) {
            filters.add(j -> !anyUnder(Arrays.asList(store.companies.get(j.company).trade), excludeTrades));
        }
        Set<String> excludeJobs = new LinkedHashSet<>(Arrays.asList(p.get("nvd").split(",")));
        filters.add(j -> !excludeJobs.contains(j.id));
        if (!p.get("nosf").isEmpty() && viewer != null) {
            filters.add(j -> !Views.delivered(viewer, j.id));
        }
        List<Job> found = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (filters.stream().allMatch(f -> f.test(j))) {
                found.add(j);
            }
        }
        sortJobs(found, p.getInt("fieldSort", 1), keyword);
        return jobPage(found, viewer, p.getInt("currentPage", 1), p.getInt("pageSize", 20));
    }

    /** Sort 1 recommended (top first, then keyword hits in the title, newest), 2 salary, 3 newest. */
    private void sortJobs(List<Job> jobs, int sort, List<String> keyword) {
        Comparator<Job> newest = Comparator.comparing((Job j) -> j.postTime, Comparator.reverseOrder()).thenComparing(j -> j.id);
        if (sort == 3) {
            jobs.sort(newest);
        } else if (sort == 2) {
            jobs.sort(Comparator.comparing((Job j) -> -monthly(j)).thenComparing(newest));
        } else {
            jobs.sort(Comparator.comparing((Job j) -> j.top ? 0 : 1)
                    .thenComparing(j -> containsAll(j.position.toLowerCase(Locale.ROOT), keyword) ? 0 : 1)
                    .thenComparing(newest));
        }
    }

    /** A job's top pay as a monthly amount, for sorting. */
    private static int monthly(Job j) {
        int top = Math.max(j.salaryMin, j.salaryMax);
        switch (j.salaryType) {
            case 2:
                return top * 22;
            case 4:
                return top * 176;
            case 8:
                return top / 14;
            case 16:
                return 40000;
            default:
                return top;
        }
    }

    private JsonArray jobPage(List<Job> jobs, Account viewer, int page, int size) {
        JsonArray list = new JsonArray();
        for (Job j : HomeActions.page(jobs, Math.max(page, 1), Math.max(size, 1))) {
            list.add(Views.jobItem(store, j, viewer, jobs.size()));
        }
        return list;
    }

    // ------------------------------------------------------------------ company search

    /** 20002 Search (searchitem 1): companies matching keyword, area, trade, capital, staff, benefit. */
    private JsonElement searchCompanies(Params p) {
        Account viewer = store.account(p.get("userid"));
        List<String> keyword = words(p.get("keyword"));
        count(store.companyKeywords, p.get("keyword"), p);
        List<Long> district = codes(p.get("district"));
        List<Long> trade = codes(p.get("trade"));
        List<Long> benefit = codes(p.get("benefit"));
        long capital = mask(p.get("capital"));
        long staff = mask(p.get("staff"));
        List<Company> found = new ArrayList<>();
        for (Company c : store.companies.values()) {
            if ((keyword.isEmpty() || containsAll(companyText(c), keyword))
                    && (district.isEmpty() || anyUnder(Arrays.asList(c.city), district))
                    && (trade.isEmpty() || anyUnder(Arrays.asList(c.trade), trade))
                    && (benefit.isEmpty() || anyUnder(toLongs(c.benefits), benefit))
                    && (capital == 0 || (capital & c.capitalCode) != 0)
                    && (staff == 0 || (staff & staffCode(c)) != 0)) {
                found.add(c);
            }
        }
        if (p.getInt("fieldSort", 1) == 3) {
            found.sort(Comparator.comparing((Company c) -> newestPost(c), Comparator.reverseOrder()));
        } else {
            found.sort(Comparator.comparing((Company c) -> c.top ? 0 : 1).thenComparing(c -> -c.jobs.size()));
        }
        JsonArray list = new JsonArray();
        for (Company c : HomeActions.page(found, Math.max(p.getInt("currentPage", 1), 1), Math.max(p.getInt("pageSize", 20), 1))) {
            list.add(Views.companyItem(store, c, viewer, found.size()));
        }
        return list;
    }

    /** The bits of a comma-separated list of flag codes, e.g. "1,4" gives 5. */
    private static long mask(String list) {
        long m = 0;
        for (long code : codes(list)) {
            m |= code;
        }
        return m;
    }

    private static List<Long> toLongs(List<Integer> values) {
        List<Long> out = new ArrayList<>();
        for (int v : values) {
            out.add((long) v);
        }
        return out;
    }

    private String newestPost(Company c) {
        String newest = "";
        for (String id : c.jobs) {
            String t = store.jobs.get(id).postTime;
            if (t.compareTo(newest) > 0) {
                newest = t;
            }
        }
        return newest;
    }

    /** Staff bracket of the search options from the company's head count. */
    static int staffCode(Company c) {
        int n;
        try {
            n = Integer.parseInt(c.staff.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
        return n < 30 ? 1 : n < 100 ? 2 : n < 500 ? 4 : 8;
    }

    // ------------------------------------------------------------------ suggestions

    /**
     * 20095 recommendkey: job titles, duty names and company names containing the typed text. The
     * answer leads with three entries that are not suggestions, the typed text itself once for
     * each of those three sources (the app lists the entries after them), then the suggestions.
     */
    private JsonElement keywordSuggestions(Params p) {
        String typed = p.get("keyword").toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        if (!typed.isEmpty()) {
            for (Job j : store.jobs.values()) {
                if (j.position.toLowerCase(Locale.ROOT).contains(typed)) {
                    found.add(j.position.replaceAll("（.*）", ""));
                }
            }
            for (JsonElement e : store.options.get("dutylisttype1").getAsJsonArray()) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if (name.toLowerCase(Locale.ROOT).contains(typed)) {
                    found.add(name);
                }
            }
            for (Company c : store.companies.values()) {
                if (c.name.toLowerCase(Locale.ROOT).contains(typed)) {
                    found.add(c.name);
                }
            }
        }
        JsonArray list = new JsonArray();
        if (!typed.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                list.add(Json.obj("keyword", p.get("keyword")));
            }
        }
        for (String s : found) {
            if (list.size() < 3 + 10) {
                list.add(Json.obj("keyword", s));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ job detail

    /** 20014 GetPosition: the full job; a member's view marks it read and counts it. */
    private JsonElement jobDetail(Params p) {
        Job j = store.jobs.get(p.get("positionID"));
        if (j == null) {
            throw new IllegalArgumentException("no job " + p.get("positionID"));
        }
        Account viewer = store.account(p.get("userID"));
        j.views++;
        if (viewer != null) {
            viewer.readJobs.add(j.id);
        }
        return jobDetail(store, j, viewer);
    }

    static JsonObject jobDetail(Store store, Job j, Account viewer) {
        Company c = store.companies.get(j.company);
        JsonArray benefits = new JsonArray();
        benefits.add(Json.obj("type", "福利制度", "content", strings(c.benefit.split("、"))));
        JsonArray features = new JsonArray();
        String featureNames = Views.menuNames(store, "searchconditiontype", "arrFeature", j.features);
        if (!featureNames.isEmpty()) {
            features.add(Json.obj("type", "工作特色", "content", strings(featureNames.split("、"))));
        }
        JsonArray langs = new JsonArray();
        for (int code : j.langs) {
            langs.add(Json.obj("lang", code, "langN", Views.menuName(store, "searchconditiontype", "arrLang", code),
                    "langLevel", "2", "langLevelN", "中等"));
        }
        String address = Views.jobAddress(store, j);
        return Json.obj("positionID", j.id, "position", j.position, "companyID", c.id, "companyName", c.name,
                "postTime", j.postTime, "salary", Views.salaryText(j), "salaryUrl", "",
                "tType", Views.roleText(store, j), "dutys", Views.dutyNames(store, j),
                "matter", j.matter, "experience", Views.experienceText(j), "grade", Views.educationText(store, j),
                "majors", "不拘", "worktime", Views.menuNames(store, "searchconditiontype", "arrWorktime", j.worktime),
                "vacation", Views.menuNames(store, "searchconditiontype", "arrVacation", j.vacation),
                "persons", j.persons, "recruits", j.persons.replaceAll("[^0-9]", ""), "recruitFlag", true,
                "workAddress", address, "contactAddress", address, "mailAddress", "",
                "xpoint", String.valueOf(c.lat), "ypoint", String.valueOf(c.lng),
                "contact", j.contact, "email", j.email, "tel", c.tel, "mobile", "", "fax", c.fax,
                "benefitArray", benefits, "featureArray", features, "newLang0", langs, "newLang1", new JsonArray(),
                "additional", "", "car", "", "carLisence", "", "certifys", "", "character", "", "compskill", "",
                "evection", "", "expire", "", "keyinC", "", "keyinE", "", "management", "", "prospect", "",
                "recruitOther", "", "talks", "", "interViewFileWeb", "", "firstMailTime", firstMailTime(viewer, j.id),
                "discussCount", 0, "positionCount", c.jobs.size(),
                "shareTitle", j.position + "｜" + c.name, "shareContent", j.matter, "shareImg", "", "shareLink", "",
                "collect", viewer != null && viewer.collectedJobs.containsKey(j.id));
    }

    /** When the viewer first applied for the job, as the app parses it (yyyy/M/d HH:mm:ss); null if never. */
    private static String firstMailTime(Account viewer, String jobId) {
        if (viewer != null) {
            for (Store.Delivery d : viewer.deliveries) {
                if (d.jobId.equals(jobId)) {
                    return d.time.replace('-', '/');
                }
            }
        }
        return null;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            if (!v.trim().isEmpty()) {
                a.add(v.trim());
            }
        }
        return a;
    }

    /** 20015 GetCompany: the company's profile. */
    private JsonElement companyDetail(Params p) {
        Company c = store.companies.get(p.get("CompanyID"));
        if (c == null) {
            throw new IllegalArgumentException("no company " + p.get("CompanyID"));
        }
        Account viewer = store.account(p.get("userId"));
        if (viewer != null) {
            viewer.readCompanies.add(c.id);
        }
        JsonArray place = new JsonArray();
        place.add(Json.obj("linkKind", "1", "linkImg", "", "linkStr", c.address));
        return Json.obj("companyName", c.name, "trade", store.optionName("tradelisttype", c.trade),
                "address", c.address, "capital", c.capital, "staff", c.staff, "chairman", c.chairman,
                "brief", c.brief, "products", c.products, "benefit", c.benefit, "tel", c.tel, "fax", c.fax,
                "web", c.web, "xpoint", String.valueOf(c.lat), "ypoint", String.valueOf(c.lng),
                "positionCount", c.jobs.size(), "stamp", "", "companyBanner", "", "interViewFileWeb", "",
                "brands", new JsonArray(), "linkAD", new JsonArray(), "linkInfo", new JsonArray(),
                "linkPlace", place, "linkService", new JsonArray(),
                "shareTitle", c.name, "shareContent", c.brief, "shareImg", "", "shareLink", "");
    }

    /** 20016 GetPositionListByCompany: the company's jobs, optionally filtered, newest first. */
    private JsonElement companyJobs(Params p) {
        Company c = store.companies.get(p.get("companyID"));
        if (c == null) {
            throw new IllegalArgumentException("no company " + p.get("companyID"));
        }
        List<Long> types = codes(p.get("type"));
        List<Long> district = codes(p.get("district"));
        List<Long> duty = codes(p.get("JobCategory"));
        List<Job> found = new ArrayList<>();
        for (String id : c.jobs) {
            Job j = store.jobs.get(id);
            if ((types.isEmpty() || types.contains((long) j.role))
                    && (district.isEmpty() || anyUnder(Arrays.asList(j.city), district))
                    && (duty.isEmpty() || anyUnder(j.duty, duty))) {
                found.add(j);
            }
        }
        sortJobs(found, 3, new ArrayList<>());
        return jobPage(found, store.account(p.get("userID")), p.getInt("currentPage", 1), p.getInt("pageSize", 1000));
    }

    /** 20017 GetItemListByCompany: the areas, duties and work types the company's jobs use. */
    private JsonElement companyJobFilters(Params p) {
        Company c = store.companies.get(p.get("companyID"));
        if (c == null) {
            throw new IllegalArgumentException("no company " + p.get("companyID"));
        }
        Map<Long, String> areas = new LinkedHashMap<>();
        Map<Long, String> duties = new LinkedHashMap<>();
        Map<Long, String> types = new LinkedHashMap<>();
        for (String id : c.jobs) {
            Job j = store.jobs.get(id);
            areas.put(j.city, store.areaName(j.city));
            for (long d : j.duty) {
                duties.put(d, store.optionName("dutylisttype1", d));
            }
            types.put((long) j.role, Views.roleText(store, j));
        }
        return Json.obj("districtMenuList", menu(areas), "dutyMenuList", menu(duties),
                "jobTypeMenuList", menu(types), "majorMenuList", new JsonArray());
    }

    private static JsonArray menu(Map<Long, String> items) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Long, String> e : items.entrySet()) {
            a.add(Json.obj("no", e.getKey(), "des", e.getValue()));
        }
        return a;
    }

    /** 20201 SimilarPosition: other jobs in the same duty group, then the same trade. */
    private JsonElement similarJobs(Params p) {
        Job job = store.jobs.get(p.get("positionid"));
        if (job == null) {
            throw new IllegalArgumentException("no job " + p.get("positionid"));
        }
        long trade = store.companies.get(job.company).trade;
        List<Job> found = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (!j.id.equals(job.id) && (anyUnder(j.duty, groups(job.duty)) || store.companies.get(j.company).trade == trade)) {
                found.add(j);
            }
        }
        found.sort(Comparator.comparing((Job j) -> anyUnder(j.duty, groups(job.duty)) ? 0 : 1)
                .thenComparing(j -> j.postTime, Comparator.reverseOrder()));
        return jobPage(found, store.account(p.get("userID")), 1, 10);
    }

    /** The layer-2 group codes of duty codes, e.g. 140102 gives 140100. */
    private static List<Long> groups(List<Long> duty) {
        List<Long> out = new ArrayList<>();
        for (long d : duty) {
            out.add(d / 100 * 100);
        }
        return out;
    }

    /** 20200 SimilarCompany: other companies of the same trade, then the same trade group. */
    private JsonElement similarCompanies(Params p) {
        Company company = store.companies.get(p.get("companyid"));
        if (company == null) {
            throw new IllegalArgumentException("no company " + p.get("companyid"));
        }
        List<Company> found = new ArrayList<>();
        for (Company c : store.companies.values()) {
            if (c != company && c.trade / 10000 == company.trade / 10000) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((Company c) -> c.trade == company.trade ? 0 : 1));
        JsonArray list = new JsonArray();
        Account viewer = store.account(p.get("userid"));
        for (Company c : found) {
            list.add(Views.companyItem(store, c, viewer, found.size()));
        }
        return list;
    }

    /** 30019 getpositionlist: the jobs with the given IDs, in that order. */
    private JsonElement jobsById(Params p) {
        List<Job> found = new ArrayList<>();
        for (String id : p.get("positionids").split(",")) {
            Job j = store.jobs.get(id.trim());
            if (j != null) {
                found.add(j);
            }
        }
        return jobPage(found, null, 1, Math.max(found.size(), 1));
    }

    /** 30015 UpdateRead: marks jobs and companies read for the member. */
    private JsonElement markRead(Params p) {
        Account a = store.member(store.account(p.get("userID")));
        for (String id : p.get("positionids").split(",")) {
            if (store.jobs.containsKey(id.trim())) {
                a.readJobs.add(id.trim());
            }
            for (Delivery d : a.deliveries) {
                if (d.jobId.equals(id.trim())) {
                    d.read = true;
                }
            }
        }
        for (String id : p.get("companyids").split(",")) {
            if (store.companies.containsKey(id.trim())) {
                a.readCompanies.add(id.trim());
                Store.Viewed viewed = a.viewedBy.get(id.trim());
                if (viewed != null) {
                    viewed.seen = true;
                }
            }
        }
        return Json.obj("status", "true", "message", "");
    }

    /**
     * 20111 GetPositionTotalCount: job counts per area (layer 2) and per duty layer, for the work
     * type bits in roleType, optionally limited to areas and layer-2 duties.
     */
    private JsonElement positionTotalCount(Params p) {
        int role = p.getInt("roleType", 0);
        List<Long> areaFilter = codes(p.get("area"));
        List<Long> dutyFilter = codes(p.get("position2"));
        Map<Long, Integer> areas = new LinkedHashMap<>();
        List<Map<Long, Integer>> duties = new ArrayList<>();
        for (int layer = 0; layer < 3; layer++) {
            duties.add(new LinkedHashMap<>());
        }
        for (Job j : store.jobs.values()) {
            if (role != 0 && (j.role & role) == 0) {
                continue;
            }
            if (!areaFilter.isEmpty() && !anyUnder(Arrays.asList(j.city), areaFilter)) {
                continue;
            }
            areas.merge(j.city / 100 * 100, 1, Integer::sum);
            if (!dutyFilter.isEmpty() && !anyUnder(j.duty, dutyFilter)) {
                continue;
            }
            for (long d : j.duty) {
                duties.get(0).merge(d / 10000 * 10000, 1, Integer::sum);
                duties.get(1).merge(d / 100 * 100, 1, Integer::sum);
                duties.get(2).merge(d, 1, Integer::sum);
            }
        }
        JsonArray area = new JsonArray();
        for (Map.Entry<Long, Integer> e : areas.entrySet()) {
            area.add(Json.obj("codeno", String.valueOf(e.getKey()), "childcodes", children("citylisttype", e.getKey()),
                    "count", e.getValue()));
        }
        JsonObject answer = Json.obj("area", area);
        for (int layer = 0; layer < 3; layer++) {
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, Integer> e : duties.get(layer).entrySet()) {
                list.add(Json.obj("codeno", String.valueOf(e.getKey()), "codename", store.optionName("dutylisttype1", e.getKey()),
                        "childcodes", children("dutylisttype1", e.getKey()), "count", e.getValue()));
            }
            answer.add("position" + (layer + 1), list);
        }
        return answer;
    }

    /** The codes one layer below a code in an option list, comma-separated. */
    private String children(String list, long code) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : store.options.get(list).getAsJsonArray()) {
            long no = e.getAsJsonObject().get("no").getAsLong();
            if (no != code && under(no, code) && (code % 10000 != 0 || no % 100 == 0)) {
                s.append(s.length() == 0 ? "" : ",").append(no);
            }
        }
        return s.toString();
    }

    // ------------------------------------------------------------------ competition

    /**
     * 30021 CompeteAnalysis: how the job's applicants spread over experience, trade, duty,
     * education, major, wanted salary, language, licences and computer skills (nine sections, in
     * that order), each bucket a percentage, the member's own bucket marked.
     */
    private JsonElement competeAnalysis(Params p) {
        Job job = store.jobs.get(p.get("positionid"));
        if (job == null) {
            throw new IllegalArgumentException("no job " + p.get("positionid"));
        }
        Account me = store.member(store.account(p.get("userID")));
        List<Account> applicants = applicants(job);
        String[] titles = {"工作經驗", "產業經驗", "職務經驗", "學歷", "科系", "希望待遇", "語言能力", "專業證照", "電腦技能"};
        JsonArray sections = new JsonArray();
        for (int s = 0; s < titles.length; s++) {
            String[] buckets = buckets(s);
            int[] counts = new int[buckets.length];
            for (Account a : applicants) {
                counts[bucketOf(s, a)]++;
            }
            int mine = bucketOf(s, me);
            JsonArray items = new JsonArray();
            for (int b = 0; b < buckets.length; b++) {
                int percent = applicants.isEmpty() ? 0 : Math.round(100f * counts[b] / applicants.size());
                items.add(Json.obj("item", buckets[b], "score", percent + "%", "position", b == mine));
            }
            JsonObject section = Json.obj("title", titles[s], "claim", claim(s, job), "data", items);
            if (s == 6) {
                section.add("language", new JsonArray());
            }
            sections.add(section);
        }
        return Json.obj("result", Json.obj("data", sections));
    }

    private List<Account> applicants(Job job) {
        List<Account> out = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            if (Views.delivered(a, job.id)) {
                out.add(a);
            }
        }
        return out;
    }

    private static String[] buckets(int section) {
        switch (section) {
            case 0:
                return new String[]{"無經驗", "1年以下", "1~3年", "3~5年", "5年以上"};
            case 3:
                return new String[]{"高中職以下", "專科", "大學", "碩士以上"};
            case 5:
                return new String[]{"22,000~30,000", "30,000~40,000", "40,000~50,000", "50,000~60,000", "60,000~70,000", "70,000以上"};
            default:
                return new String[]{"相關", "不相關"};
        }
    }

    /** The bucket of an applicant in a section, from what their resumes say. */
    private int bucketOf(int section, Account a) {
        JsonObject work = ApplyActions.section(a, "rstep4");
        JsonObject conditions = ApplyActions.section(a, "rstep3");
        switch (section) {
            case 0: {
                int years = work != null && work.has("experience") ? work.get("experience").getAsInt() : 0;
                return years <= 0 ? 0 : years == 1 ? 1 : years <= 3 ? 2 : years <= 5 ? 3 : 4;
            }
            case 3: {
                int edu = ApplyActions.highestEducation(a);
                return edu <= 1 ? 0 : edu == 2 ? 1 : edu == 4 ? 2 : 3;
            }
            case 5: {
                int salary = conditions != null && conditions.has("salary0") ? conditions.get("salary0").getAsInt() : 0;
                return salary < 30000 ? 0 : salary < 40000 ? 1 : salary < 50000 ? 2 : salary < 60000 ? 3 : salary < 70000 ? 4 : 5;
            }
            default:
                return work != null && work.has("detailCorpList") && work.getAsJsonArray("detailCorpList").size() > 0 ? 0 : 1;
        }
    }

    private String claim(int section, Job job) {
        switch (section) {
            case 0:
                return Views.experienceText(job);
            case 3:
                return Views.educationText(store, job);
            case 5:
                return Views.salaryText(job);
            case 2:
                return Views.dutyNames(store, job);
            case 1:
                return store.optionName("tradelisttype", store.companies.get(job.company).trade);
            default:
                return "不拘";
        }
    }

    /** 30020 CompeteSuitable: how the member's default resume fits the job against other applicants. */
    private JsonElement competeSuitable(Params p) {
        Job job = store.jobs.get(p.get("positionid"));
        Account me = store.member(store.account(p.get("userID")));
        if (job == null || me.resumes.isEmpty()) {
            return Json.obj("resumeName", "", "mySelf", "", "others", "", "imbolden", "", "style", "",
                    "result", Json.obj("statusSuccess", false, "message", job == null ? "查無此職缺" : "請先建立履歷"));
        }
        Store.Resume resume = me.resumes.get(0);
        int mine = ApplyActions.fitScore(store, resume, job);
        List<Account> others = applicants(job);
        others.remove(me);
        int sum = 0;
        for (Account a : others) {
            sum += a.resumes.isEmpty() ? 0 : ApplyActions.fitScore(store, a.resumes.get(0), job);
        }
        int average = others.isEmpty() ? 0 : sum / others.size();
        return Json.obj("resumeName", resume.name, "mySelf", mine + "分", "others", average + "分",
                "imbolden", mine >= average ? "你的條件優於平均應徵者" : "你的條件略低於平均應徵者",
                "style", store.optionName("tradelisttype", store.companies.get(job.company).trade),
                "result", Json.obj("statusSuccess", true, "message", ""));
    }
}
