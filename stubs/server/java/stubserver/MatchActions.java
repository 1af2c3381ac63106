/*
 * Stand-in for the backend's match (pairing) actions of the Job API: the member's match list (the
 * match of each resume and the member's own match sets, 20054), switching matching on or off
 * (20055), the jobs fitting a match (20139), the new jobs per match (30024), and reading, adding,
 * changing, renaming and deleting match sets (20133; "editcustommatch" 20135-20138). A match set
 * holds the conditions the app sends (CustomMatchData JSON). A resume's match takes the job
 * conditions of the resume (rstep3) plus the further conditions saved for that match.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Company;
import stubserver.Store.CustomMatch;
import stubserver.Store.Job;
import stubserver.Store.Resume;

final class MatchActions {
    /** The app offers at most six match sets. */
    private static final int MAX_SETS = 6;
    private static final int MAX_NAME = 20;
    /** Jobs posted within this many days count as new for a match's badge. */
    private static final int NEW_JOB_DAYS = 3;
    /** Conditions a resume's match takes from the resume itself, not from its saved conditions. */
    private static final List<String> RESUME_KEYS = Arrays.asList("matchName", "role", "roleN", "jobtype", "duty", "dutyN",
            "city", "cityN", "trade", "tradeN");
    /** Minimum years of experience per experience code of the match options. */
    private static final int[] EXPERIENCE_YEARS = {0, 0, 1, 3, 5};

    private final Store store;

    MatchActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("getmatchsetlist", new JsonArray(), this::matchList);
        api.add("updatematchsetnew", this::switchMatch);
        api.add("getmatchlistbypagenew", new JsonArray(), this::matchingJobs);
        api.add("getmatchnewjobcount", Json.obj("arrCount", new JsonArray()), this::newJobCounts);
        api.add("getcustommatch", this::customMatch);
        api.add("editcustommatch", this::editCustomMatch);
    }

    private Account account(Params p) {
        return store.member(store.account(p.get("userID")));
    }

    private static JsonObject feedback(boolean status, String message, String matchGuid) {
        return Json.obj("status", status, "message", message, "matchGuid", matchGuid);
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        try {
            return text(o, key).isEmpty() ? 0 : Integer.parseInt(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The sum of comma-separated option codes, e.g. "1,4" gives 5. */
    private static long sum(String codes) {
        long total = 0;
        for (long code : SearchActions.codes(codes)) {
            total += code;
        }
        return total;
    }

    private Resume resumeByGuid(Account a, String guid) {
        for (Resume r : a.resumes) {
            if (r.guid.equals(guid) || r.matchGuid.equals(guid)) {
                return r;
            }
        }
        return null;
    }

    private CustomMatch set(Account a, String guid) {
        for (CustomMatch s : a.customMatches) {
            if (s.guid.equals(guid)) {
                return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ conditions

    /** A resume's match conditions as CustomMatchData: the resume's job conditions and the saved ones. */
    private static JsonObject resumeConditions(Resume r) {
        JsonObject c = new JsonObject();
        if (r.matchData != null) {
            for (String key : r.matchData.keySet()) {
                if (!RESUME_KEYS.contains(key)) {
                    c.add(key, r.matchData.get(key));
                }
            }
        }
        JsonObject step = r.sections.get("rstep3");
        for (String key : Arrays.asList("roleN", "duty", "dutyN", "city", "cityN", "trade", "tradeN")) {
            if (!text(step, key).isEmpty()) {
                c.addProperty(key, text(step, key));
            }
        }
        if (number(step, "role") > 0) {
            c.addProperty("role", String.valueOf(number(step, "role")));
        }
        c.addProperty("jobtype", number(step, "jobtype"));
        c.addProperty("matchName", r.name);
        return c;
    }

    /**
     * Whether a job meets match conditions (CustomMatchData JSON); with basics false, work type,
     * duty, area and trade are left to the caller.
     */
    private boolean fits(JsonObject c, Job j, boolean basics) {
        if (c == null) {
            return true;
        }
        Company co = store.companies.get(j.company);
        if (basics) {
            int role = number(c, "role");
            List<Long> duty = SearchActions.codes(text(c, "duty"));
            List<Long> city = SearchActions.codes(text(c, "city"));
            List<Long> trade = SearchActions.codes(text(c, "trade"));
            if ((role > 0 && (role & j.role) == 0) || (!duty.isEmpty() && !SearchActions.anyUnder(j.duty, duty))
                    || (!city.isEmpty() && !SearchActions.anyUnder(Arrays.asList(j.city), city))
                    || (!trade.isEmpty() && !SearchActions.anyUnder(Arrays.asList(co.trade), trade))) {
                return false;
            }
        }
        String jobText = (j.position + " " + co.name + " " + j.matter).toLowerCase(Locale.ROOT);
        for (String word : SearchActions.words(text(c, "keyword"))) {
            if (!jobText.contains(word)) {
                return false;
            }
        }
        for (String word : SearchActions.words(text(c, "avoidemp"))) {
            if (jobText.contains(word)) {
                return false;
            }
        }
        for (String word : SearchActions.words(text(c, "avoidcorp"))) {
            if (co.name.toLowerCase(Locale.ROOT).contains(word)) {
                return false;
            }
        }
        List<Long> avoidTrade = SearchActions.codes(text(c, "avoidtrade"));
        if (!avoidTrade.isEmpty() && SearchActions.anyUnder(Arrays.asList(co.trade), avoidTrade)) {
            return false;
        }
        if (!anyBit(number(c, "worktime"), j.worktime) || !anyBit(sum(text(c, "vacation")), j.vacation)
                || !anyBit(sum(text(c, "lang")), j.langs) || !anyBit(sum(text(c, "efeature")), j.features)) {
            return false;
        }
        int salaryType = number(c, "salaryType");
        if (salaryType > 0) {
            int min = number(c, "salary0");
            int max = number(c, "salary1");
            if (j.salaryType != salaryType || (salaryType != 16
                    && (Math.max(j.salaryMin, j.salaryMax) < min || (max > 0 && j.salaryMin > max)))) {
                return false;
            }
        }
        List<Long> education = SearchActions.codes(text(c, "education"));
        if (!education.isEmpty() && j.education > education.stream().mapToLong(Long::longValue).max().getAsLong()) {
            return false;
        }
        int years = -1;
        for (long code : SearchActions.codes(text(c, "experience"))) {
            years = Math.max(years, code > 0 && code < EXPERIENCE_YEARS.length ? EXPERIENCE_YEARS[(int) code] : 0);
        }
        return years < 0 || j.experience <= years;
    }

    /** Whether a job has one of the options in a summed code; 0 means any. */
    private static boolean anyBit(long mask, List<Integer> values) {
        if (mask == 0) {
            return true;
        }
        for (int v : values) {
            if ((v & mask) != 0) {
                return true;
            }
        }
        return false;
    }

    private List<Job> jobsOf(Resume r) {
        List<Job> found = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (ApplyActions.fitsResume(r, j) && fits(r.matchData, j, false)) {
                found.add(j);
            }
        }
        return found;
    }

    private List<Job> jobsOf(CustomMatch s) {
        List<Job> found = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (fits(s.data, j, true)) {
                found.add(j);
            }
        }
        return found;
    }

    private static int newJobs(List<Job> jobs, boolean on) {
        return on ? (int) jobs.stream().filter(j -> j.postedDaysAgo <= NEW_JOB_DAYS).count() : 0;
    }

    // ------------------------------------------------------------------ actions

    /**
     * 20054 getmatchsetlist: the resumes' matches (role "履歷配對") and then the match sets (role
     * "設定配對"), each with a summary of its conditions.
     */
    private JsonElement matchList(Params p) {
        Account a = account(p);
        JsonArray list = new JsonArray();
        for (Resume r : a.resumes) {
            JsonObject c = resumeConditions(r);
            list.add(row(r.guid, r.guid, r.matchGuid, r.name, "履歷配對", c, r.match, newJobs(jobsOf(r), r.match), r.changed));
        }
        for (CustomMatch s : a.customMatches) {
            list.add(row(s.guid, "", s.guid, s.name, "設定配對", s.data, s.match, newJobs(jobsOf(s), s.match), s.changed));
        }
        return list;
    }

    private static JsonObject row(String guid, String resumeGuid, String matchGuid, String name, String role, JsonObject c,
            boolean on, int newJobs, String changed) {
        StringBuilder summary = new StringBuilder();
        for (String part : new String[] {text(c, "roleN"), text(c, "dutyN"), text(c, "cityN")}) {
            if (!part.isEmpty()) {
                summary.append(summary.length() == 0 ? "" : "／").append(part);
            }
        }
        return Json.obj("resumeGuid", guid, "resumeGuidNew", resumeGuid, "matchGuid", matchGuid, "resumeName", name,
                "resumeRole", role, "resumeMsg", "條件：" + summary + "。", "resumeMatch", on ? 1 : 0,
                "isDutyMatch", !text(c, "duty").isEmpty(), "isCityMatch", !text(c, "city").isEmpty(),
                "newJobCount", newJobs, "dateChange", changed, "resumeErrMsg", "");
    }

    /** 20055 updatematchsetnew: status 1 switches matching on, 0 off, for a resume or a match set. */
    private JsonElement switchMatch(Params p) {
        Account a = account(p);
        boolean on = p.getInt("status", 1) == 1;
        String message = on ? "已開啟配對" : "已關閉配對";
        Resume r = resumeByGuid(a, p.get("resumeguid"));
        if (r != null) {
            r.match = on;
            return feedback(true, message, r.matchGuid);
        }
        CustomMatch s = set(a, p.get("resumeguid"));
        if (s == null) {
            return feedback(false, "查無此配對", "");
        }
        s.match = on;
        return feedback(true, message, s.guid);
    }

    /** 20139 getmatchlistbypagenew: the jobs fitting a match; fieldSort 3 newest first, else best fit first. */
    private JsonElement matchingJobs(Params p) {
        Account a = account(p);
        String guid = p.get("resumeguid");
        Resume r = resumeByGuid(a, guid);
        CustomMatch s = r == null ? set(a, guid) : null;
        if (r == null && s == null) {
            throw new IllegalArgumentException("no match " + guid);
        }
        List<Job> found = r != null ? jobsOf(r) : jobsOf(s);
        Comparator<Job> newest = Comparator.comparing((Job j) -> j.postTime, Comparator.reverseOrder()).thenComparing(j -> j.id);
        if (p.getInt("fieldSort", 1) == 3) {
            found.sort(newest);
        } else if (r != null) {
            found.sort(Comparator.comparing((Job j) -> -ApplyActions.fitScore(store, r, j)).thenComparing(newest));
        } else {
            found.sort(Comparator.comparing((Job j) -> j.top ? 0 : 1).thenComparing(newest));
        }
        JsonArray list = new JsonArray();
        for (Job j : HomeActions.page(found, Math.max(p.getInt("currentPage", 1), 1), Math.max(p.getInt("pageSize", 20), 1))) {
            list.add(Views.jobItem(store, j, a, found.size()));
        }
        return list;
    }

    /**
     * 30024 getmatchnewjobcount: per match (only the one named by resumeguid when given), the fitting
     * jobs posted in the last days; 0 while matching is switched off.
     */
    private JsonElement newJobCounts(Params p) {
        Account a = account(p);
        String only = p.get("resumeguid");
        JsonArray list = new JsonArray();
        for (Resume r : a.resumes) {
            if (only.isEmpty() || only.equals(r.matchGuid) || only.equals(r.guid)) {
                list.add(Json.obj("matchGuid", r.matchGuid, "newJobCount", newJobs(jobsOf(r), r.match)));
            }
        }
        for (CustomMatch s : a.customMatches) {
            if (only.isEmpty() || only.equals(s.guid)) {
                list.add(Json.obj("matchGuid", s.guid, "newJobCount", newJobs(jobsOf(s), s.match)));
            }
        }
        return Json.obj("arrCount", list);
    }

    /** 20133 getcustommatch: the conditions of a match set or of a resume's match (CustomMatchData). */
    private JsonElement customMatch(Params p) {
        Account a = account(p);
        String guid = p.get("matchguid");
        Resume r = resumeByGuid(a, guid);
        if (r != null) {
            return resumeConditions(r);
        }
        CustomMatch s = set(a, guid);
        if (s == null) {
            throw new IllegalArgumentException("no match " + guid);
        }
        JsonObject c = s.data.deepCopy();
        c.addProperty("matchName", s.name);
        return c;
    }

    private String nameError(Account a, String name, CustomMatch self) {
        if (name.isEmpty() || name.length() > MAX_NAME) {
            return "配對名稱需為 1~" + MAX_NAME + " 字";
        }
        for (CustomMatch other : a.customMatches) {
            if (other != self && other.name.equals(name)) {
                return "已有相同名稱的配對";
            }
        }
        return null;
    }

    /**
     * editcustommatch, told apart by setstatus: add (20138, matchname and matchdata) creates a
     * match set; upd with matchData (20136) replaces the conditions of a set or saves further
     * conditions for a resume's match; upd with matchname (20135) renames a set; del (20137)
     * deletes a set. A resume's match can be neither renamed nor deleted.
     */
    private JsonElement editCustomMatch(Params p) {
        Account a = account(p);
        String status = p.get("setstatus");
        String guid = p.get("matchguid");
        if (status.equals("add")) {
            String name = p.get("matchname");
            String error = nameError(a, name, null);
            if (error == null && a.customMatches.size() >= MAX_SETS) {
                error = "配對條件最多 " + MAX_SETS + " 組";
            }
            JsonObject data = parse(p.get("matchdata"));
            if (error == null && data == null) {
                error = "資料格式錯誤";
            }
            if (error != null) {
                return feedback(false, error, "");
            }
            CustomMatch s = new CustomMatch();
            s.name = name;
            s.data = data;
            s.data.addProperty("matchName", name);
            a.customMatches.add(s);
            return feedback(true, "已新增配對條件", s.guid);
        }
        Resume r = resumeByGuid(a, guid);
        CustomMatch s = set(a, guid);
        if (r == null && s == null) {
            return feedback(false, "查無此配對", guid);
        }
        if (status.equals("upd") && p.has("matchData")) {
            JsonObject data = parse(p.get("matchData"));
            if (data == null) {
                return feedback(false, "資料格式錯誤", guid);
            }
            if (r != null) {
                r.matchData = data;
            } else {
                data.addProperty("matchName", s.name);
                s.data = data;
                s.changed = Store.now();
            }
            return feedback(true, "已更新配對條件", guid);
        }
        if (r != null) {
            return feedback(false, status.equals("del") ? "履歷配對無法刪除" : "履歷配對無法更名", guid);
        }
        if (status.equals("del")) {
            a.customMatches.remove(s);
            return feedback(true, "已刪除配對條件", guid);
        }
        String error = nameError(a, p.get("matchname"), s);
        if (error != null) {
            return feedback(false, error, guid);
        }
        s.name = p.get("matchname");
        s.data.addProperty("matchName", s.name);
        return feedback(true, "已重新命名", guid);
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
