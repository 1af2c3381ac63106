/*
 * Stand-in for the backend's member-data actions of the Job API: collected jobs and companies and
 * their folders (and the new-job notice of collected companies), resumes (list, create, rename,
 * switch, delete, the six sections the app writes), self-recommendation letters, a job's interview questions and
 * the answers, applying (which also drops the company's acknowledgement in the notice center), and
 * the company mails of the notice center. A company that receives an application views the resume
 * at once, which puts it on the member's "who viewed me" list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Collected;
import stubserver.Store.Company;
import stubserver.Store.Delivery;
import stubserver.Store.Folder;
import stubserver.Store.Job;
import stubserver.Store.Memo;
import stubserver.Store.Notice;
import stubserver.Store.Resume;

final class ApplyActions {
    /** The resume sections; the first three are required. */
    private static final String[] STEPS = {"rstep1", "rstep2", "rstep3", "rstep4", "rstep5", "rstep6"};

    private final Store store;

    ApplyActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("Collect", this::collectJobs);
        api.add("DelCollect", this::uncollectJobs);
        api.add("addcollectcorps", this::collectCompany);
        api.add("delcollectcorps", this::uncollectCompany);
        api.add("getcollectfolder", this::folders);
        api.add("editcollectfolder", this::editFolder);
        api.add("movecollectfolder", this::moveToFolder);
        api.add("newpositionset", this::subscribeNewJobs);
        api.add("GetCollectListByPage", new JsonArray(), this::collectedJobs);
        api.add("GetCollectCorpsByPage", new JsonArray(), this::collectedCompanies);
        api.add("getResumeList", new JsonArray(), p -> resumeList(p.get("userid")));
        api.add("resumename", this::resumeName);
        api.add("resumeopened", this::resumeSwitch);
        api.add("resumedeleted", this::deleteResume);
        for (String step : STEPS) {
            api.add(step, p -> resumeSection(p, step));
        }
        api.add("attachmentshow", new JsonArray(), this::attachments);
        api.add("attachdeleted", this::deleteAttachment);
        api.add("exhibitionshow", this::links);
        api.add("exhibitedit", this::editLink);
        api.add("getmemolist", new JsonArray(), this::memos);
        api.add("updatememo", this::saveMemo);
        api.add("positionquestion", this::questions);
        api.add("insertquiz", this::answer);
        api.add("checkispoint", this::checkIsPoint);
        api.add("mailtoorgan", this::apply);
        api.add("DelDeliver", this::deleteDeliveries);
        api.add("GetViewedListByPage", new JsonArray(), this::viewedBy);
        api.add("delviewed", this::deleteViewed);
        api.add("newgetmail", this::mailDetail);
        api.add("UpdateView", this::markMailsRead);
        api.add("delmail", this::deleteMails);
        api.add("SetMail", this::moveMails);
        api.add("DeliverListFilterStatus", this::deliverFilter);
    }

    private Account account(Params p, String key) {
        return store.member(store.account(p.get(key)));
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static JsonObject feedback(boolean status, String message) {
        return Json.obj("status", status, "message", message, "matchGuid", "");
    }

    private static JsonObject statusResult(boolean status, String message) {
        return Json.obj("status", String.valueOf(status), "message", message);
    }

    // ------------------------------------------------------------------ collections

    /** 20020 Collect: adds jobs to the default folder. */
    private JsonElement collectJobs(Params p) {
        Account a = account(p, "userID");
        int added = 0;
        for (String id : ids(p.get("positionIDs"))) {
            if (store.jobs.containsKey(id) && !a.collectedJobs.containsKey(id)) {
                a.collectedJobs.put(id, new Collected(id, 0));
                added++;
            }
        }
        return AccountActions.collectResult(added > 0, added > 0 ? "已加入收藏" : "此職缺已在收藏中");
    }

    /**
     * 20021 / 20123 DelCollect: removes jobs from the collection. The one answer serves both
     * readers: the job's detail flags (JobDetailData) and delCollect (DelCollectJobResult).
     */
    private JsonElement uncollectJobs(Params p) {
        Account a = account(p, "userID");
        List<String> list = ids(p.get("positionIDs"));
        boolean removed = false;
        for (String id : list) {
            removed |= a.collectedJobs.remove(id) != null;
        }
        return Json.obj("delCollect", removed, "collect", false, "positionID", list.isEmpty() ? "" : list.get(0));
    }

    /** 20023 addcollectcorps. */
    private JsonElement collectCompany(Params p) {
        Account a = account(p, "userID");
        String id = p.get("companyid");
        if (!store.companies.containsKey(id)) {
            return AccountActions.collectResult(false, "查無此公司");
        }
        if (a.collectedCompanies.containsKey(id)) {
            return AccountActions.collectResult(false, "此公司已在收藏中");
        }
        a.collectedCompanies.put(id, new Collected(id, 0));
        return AccountActions.collectResult(true, "已加入收藏");
    }

    /** 20024 delcollectcorps: one ID or several, comma-separated. */
    private JsonElement uncollectCompany(Params p) {
        Account a = account(p, "userID");
        boolean removed = false;
        for (String id : ids(p.get("companyid"))) {
            removed |= a.collectedCompanies.remove(id) != null;
        }
        return AccountActions.collectResult(removed, removed ? "已取消收藏" : "此公司不在收藏中");
    }

    /** 20119 getcollectfolder: the job and company folders with their counts. */
    private JsonElement folders(Params p) {
        Account a = account(p, "userID");
        return Json.obj("jobList", folderList(a.jobFolders, a.collectedJobs), "corpList", folderList(a.corpFolders, a.collectedCompanies));
    }

    /** The folders with their counts; the default folder (0, the uncategorised items) comes last. */
    private static JsonArray folderList(Map<Integer, Folder> folders, Map<String, Collected> items) {
        JsonArray list = new JsonArray();
        JsonObject uncategorised = null;
        for (Folder f : folders.values()) {
            int n = 0;
            for (Collected c : items.values()) {
                if (c.folder == f.id) {
                    n++;
                }
            }
            JsonObject folder = Json.obj("folderID", f.id, "folderName", f.name, "totalCount", n);
            if (f.id == 0) {
                uncategorised = folder;
            } else {
                list.add(folder);
            }
        }
        if (uncategorised != null) {
            list.add(uncategorised);
        }
        return list;
    }

    /** 20121 editcollectfolder: setstatus addjob/addcorp, updjob/updcorp, deljob/delcorp. */
    private JsonElement editFolder(Params p) {
        Account a = account(p, "userID");
        String status = p.get("setstatus");
        boolean job = status.endsWith("job");
        Map<Integer, Folder> folders = job ? a.jobFolders : a.corpFolders;
        Map<String, Collected> items = job ? a.collectedJobs : a.collectedCompanies;
        String name = p.get("foldername");
        int id = p.getInt("folderid", -1);
        if (status.startsWith("add") || status.startsWith("upd")) {
            if (name.isEmpty() || name.length() > 20) {
                return feedback(false, "資料夾名稱需為 1~20 字");
            }
            for (Folder f : folders.values()) {
                if (f.name.equals(name) && f.id != id) {
                    return feedback(false, "已有相同名稱的資料夾");
                }
            }
        }
        if (status.startsWith("add")) {
            int next = ++a.folderSequence;
            folders.put(next, new Folder(next, name));
            return feedback(true, "已新增資料夾");
        }
        Folder folder = folders.get(id);
        if (folder == null || id == 0) {
            return feedback(false, id == 0 ? "預設資料夾無法變更" : "查無此資料夾");
        }
        if (status.startsWith("upd")) {
            folder.name = name;
            return feedback(true, "已重新命名");
        }
        folders.remove(id);
        for (Collected c : items.values()) {
            if (c.folder == id) {
                c.folder = 0;
            }
        }
        return feedback(true, "已刪除資料夾，其中的收藏移至預設資料夾");
    }

    /** 20125 movecollectfolder: moves jobs (positionIDs) or companies (companyIDs) to a folder. */
    private JsonElement moveToFolder(Params p) {
        Account a = account(p, "userID");
        boolean job = p.has("positionIDs");
        int folder = p.getInt("folderid", 0);
        if (!(job ? a.jobFolders : a.corpFolders).containsKey(folder)) {
            return feedback(false, "查無此資料夾");
        }
        Map<String, Collected> items = job ? a.collectedJobs : a.collectedCompanies;
        int moved = 0;
        for (String id : ids(job ? p.get("positionIDs") : p.get("companyIDs"))) {
            Collected c = items.get(id);
            if (c != null) {
                c.folder = folder;
                moved++;
            }
        }
        return feedback(moved > 0, moved > 0 ? "已移動 " + moved + " 筆" : "沒有可移動的收藏");
    }

    /** 20131 newpositionset: status 1 tells the member of a collected company's new jobs, 0 stops it. */
    private JsonElement subscribeNewJobs(Params p) {
        Account a = account(p, "userID");
        Collected c = a.collectedCompanies.get(p.get("companyID"));
        if (c == null) {
            return feedback(false, "此公司不在收藏中");
        }
        c.subscribed = p.getInt("status", 0) == 1;
        return feedback(true, c.subscribed ? "已開啟新職缺通知" : "已關閉新職缺通知");
    }

    private static List<Collected> inFolder(Map<String, Collected> items, String folder) {
        List<Collected> list = new ArrayList<>();
        for (Collected c : items.values()) {
            if (folder.isEmpty() || String.valueOf(c.folder).equals(folder)) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * 20129 GetCollectListByPage: the collected jobs of a folder, newest collect first; the day of
     * the collect as yyyy-MM-dd, which the list shows as 今天 when it is today's.
     */
    private JsonElement collectedJobs(Params p) {
        Account a = account(p, "userID");
        List<Collected> list = inFolder(a.collectedJobs, p.get("folderID"));
        JsonArray out = new JsonArray();
        for (Collected c : HomeActions.page(list, Math.max(p.getInt("currentPage", 1), 1), Math.max(p.getInt("pageSize", 1000), 1))) {
            Job j = store.jobs.get(c.id);
            Company co = store.companies.get(j.company);
            out.add(Json.obj("positionID", j.id, "position", j.position, "companyName", co.name, "companyLogo", "",
                    "district", store.areaName(j.city), "salary", Views.salaryText(j), "rinitiative", String.valueOf(Views.replyDays(co)),
                    "collectTime", c.time.substring(0, 10), "updateTime", j.postTime, "xpoint", String.valueOf(co.lat), "ypoint", String.valueOf(co.lng),
                    "companyStatus", true, "valid", true, "top", j.top, "remind", false, "multiApply", true,
                    "jobDeliver", Views.delivered(a, j.id), "read", a.readJobs.contains(j.id), "selected", false));
        }
        return out;
    }

    /** 20022 GetCollectCorpsByPage: the collected companies (of a folder when folderID is given). */
    private JsonElement collectedCompanies(Params p) {
        Account a = account(p, "userID");
        List<Collected> list = inFolder(a.collectedCompanies, p.get("folderID"));
        JsonArray out = new JsonArray();
        for (Collected c : HomeActions.page(list, Math.max(p.getInt("currentPage", 1), 1), Math.max(p.getInt("pageSize", 1000), 1))) {
            out.add(collectCompany(store, a, store.companies.get(c.id), list.size()));
        }
        return out;
    }

    /** One collected company (CollectCompanyData). */
    static JsonObject collectCompany(Store store, Account a, Company c, int total) {
        Collected collected = a.collectedCompanies.get(c.id);
        String newest = "";
        int newJobs = 0;
        for (String id : c.jobs) {
            Job j = store.jobs.get(id);
            if (j.postTime.compareTo(newest) > 0) {
                newest = j.postTime;
            }
            if (collected != null && j.postTime.compareTo(collected.time.substring(0, 10)) >= 0 && !a.readJobs.contains(j.id)) {
                newJobs++;
            }
        }
        Store.Viewed viewed = a.viewedBy.get(c.id);
        return Json.obj("companyID", c.id, "companyName", c.name, "district", store.areaName(c.city),
                "trade", store.optionName("tradelisttype", c.trade), "listCount", total, "totalCount", c.jobs.size(),
                "collectTime", collected == null ? "" : collected.time, "updateTime", newest,
                "viewedTime", viewed == null ? "" : viewed.time.substring(0, 10),
                "collected", collected != null, "foreign", c.foreign, "happiness", c.happiness, "ltd", c.ltd,
                "science", c.science, "top", c.top, "valid", true, "newPosition", collected != null && collected.subscribed, "unReadCount", newJobs,
                "read", a.readCompanies.contains(c.id),
                "readed", viewed != null ? viewed.seen : a.readCompanies.contains(c.id), "select", false);
    }

    /** 20026 GetViewedListByPage: the companies that viewed the member's resume, newest first. */
    private JsonElement viewedBy(Params p) {
        Account a = account(p, "userID");
        List<Store.Viewed> list = new ArrayList<>(a.viewedBy.values());
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (Store.Viewed v : HomeActions.page(list, Math.max(p.getInt("currentPage", 1), 1), Math.max(p.getInt("pageSize", 20), 1))) {
            out.add(collectCompany(store, a, store.companies.get(v.company), list.size()));
        }
        return out;
    }

    /** 20027 delviewed: removes companies from the viewed list. */
    private JsonElement deleteViewed(Params p) {
        Account a = account(p, "userID");
        boolean removed = false;
        for (String id : ids(p.get("CompanyIDs"))) {
            removed |= a.viewedBy.remove(id) != null;
        }
        return statusResult(removed, removed ? "已刪除" : "查無紀錄");
    }

    // ------------------------------------------------------------------ resumes

    /**
     * 20044 getResumeList: the member's resumes, newest first (the app takes the first one as the
     * resume just created).
     */
    private JsonElement resumeList(String userID) {
        Account a = store.member(store.account(userID));
        JsonArray list = new JsonArray();
        for (int i = a.resumes.size() - 1; i >= 0; i--) {
            list.add(resumeData(store, a, a.resumes.get(i)));
        }
        return list;
    }

    static JsonObject resumeData(Store store, Account a, Resume r) {
        JsonArray steps = new JsonArray();
        int done = 0;
        for (int i = 0; i < STEPS.length; i++) {
            boolean filled = r.sections.containsKey(STEPS[i]);
            if (filled && i < 3) {
                done++;
            }
            steps.add(Json.obj("setpRequired", filled ? "100" : "0", "score", filled ? 2 : 0));
        }
        JsonObject conditions = r.sections.get("rstep3");
        int newJobs = 0;
        for (Job j : store.jobs.values()) {
            if (j.postedDaysAgo <= 3 && fitsResume(r, j)) {
                newJobs++;
            }
        }
        return Json.obj("resumeGuid", r.guid, "resumeName", r.name, "dateChange", r.changed,
                "resumeOpened", r.opened, "resumeMatch", r.match ? 1 : 0, "matchGuid", r.matchGuid,
                "resumeRole", conditions != null && conditions.has("roleN") ? conditions.get("roleN").getAsString() : "",
                "attachCount", String.valueOf(r.attachments.size() + r.links.size()),
                "sumRequired", String.valueOf(done == 3 ? 100 : done * 33), "sumOptional", String.valueOf(countOptional(r) * 33),
                "isDutyMatch", conditions != null && conditions.has("duty"), "isCityMatch", conditions != null && conditions.has("city"),
                "newJobCount", newJobs, "resumeStep", steps, "resumeMsg", "", "resumeErrMsg", "", "resumeGuidNew", "");
    }

    private static int countOptional(Resume r) {
        int n = 0;
        for (int i = 3; i < STEPS.length; i++) {
            if (r.sections.containsKey(STEPS[i])) {
                n++;
            }
        }
        return Math.min(n, 3);
    }

    private Resume resume(Account a, String guid) {
        for (Resume r : a.resumes) {
            if (r.guid.equals(guid)) {
                return r;
            }
        }
        throw new IllegalArgumentException("no resume " + guid);
    }

    /** The member of a resume call: guidno names the account. */
    private Account owner(Params p) {
        return store.member(store.accountByGuid(p.get("guidNo")));
    }

    /**
     * 20061 / 20062 resumename: with oldResume, creates a resume (copying the sections of
     * oldResume when it names one); without, renames resumeguid.
     */
    private JsonElement resumeName(Params p) {
        Account a = owner(p);
        String name = p.get("resumeName");
        if (name.isEmpty()) {
            return Json.obj("status", "false", "message", "請輸入履歷名稱");
        }
        if (p.has("oldResume")) {
            if (a.resumes.size() >= 5) {
                return Json.obj("status", "false", "message", "履歷最多 5 份");
            }
            Resume r = new Resume();
            r.name = name;
            for (Resume old : a.resumes) {
                if (old.guid.equals(p.get("oldResume"))) {
                    for (Map.Entry<String, JsonObject> e : old.sections.entrySet()) {
                        r.sections.put(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
            a.resumes.add(r);
            return Json.obj("status", "true", "message", "已建立履歷", "resumeGuid", r.guid, "resumeName", r.name);
        }
        Resume r = resume(a, p.get("resumeguid"));
        r.name = name;
        r.changed = Store.now();
        return Json.obj("status", "true", "message", "已更新履歷名稱", "resumeGuid", r.guid, "resumeName", r.name);
    }

    /** 20063 resumeopened: opens or closes the resume to companies. */
    private JsonElement resumeSwitch(Params p) {
        Resume r = resume(owner(p), p.get("resumeguid"));
        r.opened = p.getInt("resumeOpen", 1) == 1;
        return Json.obj("status", "true", "message", r.opened ? "履歷已開啟" : "履歷已關閉");
    }

    /** 20064 resumedeleted. */
    private JsonElement deleteResume(Params p) {
        Account a = owner(p);
        Resume r = resume(a, p.get("resumeguid"));
        a.resumes.remove(r);
        return Json.obj("status", "true", "message", "已刪除履歷");
    }

    /**
     * rstep1..rstep6: with resumeData, stores that section (ResumeStatusResult with the required
     * steps' completion); without, answers the stored section (rstep1 and 30027 start from the
     * account's own data; rstep6 of 20077 answers the sample autobiographies).
     */
    private JsonElement resumeSection(Params p, String step) {
        Account a = owner(p);
        Resume r = resume(a, p.get("resumeguid"));
        if (p.has("resumeData")) {
            JsonObject data;
            try {
                data = JsonParser.parseString(p.get("resumeData").replace("@#11#@", "〝")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Json.obj("status", false, "message", "資料格式錯誤");
            }
            String refusal = ResumeOptionsActions.refusal(step, data);
            if (refusal != null) {
                return Json.obj("status", false, "message", refusal);
            }
            r.sections.put(step, data);
            r.changed = Store.now();
            if (step.equals("rstep1")) {
                applyBasicInfo(a, data);
            }
            JsonArray steps = new JsonArray();
            for (int i = 0; i < 3; i++) {
                boolean filled = r.sections.containsKey(STEPS[i]);
                steps.add(Json.obj("setpRequired", filled ? "100" : "0", "score", filled ? 2 : 0));
            }
            return Json.obj("status", true, "message", "儲存成功", "resumeStep", steps);
        }
        JsonObject stored = r.sections.get(step);
        if (stored != null) {
            return ResumeOptionsActions.withDefaults(step, stored);
        }
        if (step.equals("rstep1")) {
            return ResumeOptionsActions.withDefaults(step, accountBasicInfo(store, a));
        }
        return ResumeOptionsActions.withDefaults(step, new JsonObject());
    }

    /** The basic info of a resume not written yet: the account's own data. */
    static JsonObject accountBasicInfo(Store store, Account a) {
        return Json.obj("name", a.name, "email", a.email, "mobile", a.mobile, "birth", a.birth, "sex", a.sex,
                "sexN", a.sex == 1 ? "男" : a.sex == 2 ? "女" : "", "city", a.city, "cityN", a.city == 0 ? "" : store.areaName(a.city), "address", a.address,
                "emailValid", a.emailConfirmed, "mobileValid", a.mobileConfirmed);
    }

    /** The basic-info section also updates the account's own contact data. */
    private static void applyBasicInfo(Account a, JsonObject data) {
        if (data.has("birth") && data.get("birth").isJsonPrimitive()) {
            a.birth = data.get("birth").getAsString();
        }
        if (data.has("address") && data.get("address").isJsonPrimitive()) {
            a.address = data.get("address").getAsString();
        }
        if (data.has("city") && data.get("city").isJsonPrimitive()) {
            try {
                a.city = data.get("city").getAsLong();
            } catch (NumberFormatException ignored) {
                // not a city code
            }
        }
    }

    /** The stored section of the member's first resume, or null. */
    static JsonObject section(Account a, String step) {
        return a.resumes.isEmpty() ? null : a.resumes.get(0).sections.get(step);
    }

    /** The highest education code in the member's first resume; 0 when none is given. */
    static int highestEducation(Account a) {
        JsonObject edu = section(a, "rstep2");
        int best = 0;
        if (edu != null && edu.has("detailEducation") && edu.get("detailEducation").isJsonArray()) {
            for (JsonElement e : edu.getAsJsonArray("detailEducation")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("education")) {
                    best = Math.max(best, o.get("education").getAsInt());
                }
            }
        }
        return best;
    }

    /** Whether a job fits the wanted duties, cities and work type of a resume's conditions. */
    static boolean fitsResume(Resume r, Job j) {
        JsonObject c = r.sections.get("rstep3");
        if (c == null) {
            return false;
        }
        List<Long> duty = SearchActions.codes(text(c, "duty"));
        List<Long> city = SearchActions.codes(text(c, "city"));
        int role = c.has("role") ? c.get("role").getAsInt() : 0;
        return (duty.isEmpty() || SearchActions.anyUnder(j.duty, duty))
                && (city.isEmpty() || SearchActions.anyUnder(java.util.Arrays.asList(j.city), city))
                && (role == 0 || (role & j.role) != 0);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** 0..100: how well a resume fits a job (duty 40, city 20, wanted salary 20, education 20). */
    static int fitScore(Store store, Resume r, Job j) {
        JsonObject c = r.sections.get("rstep3");
        int score = 0;
        if (c != null) {
            List<Long> duty = SearchActions.codes(text(c, "duty"));
            List<Long> city = SearchActions.codes(text(c, "city"));
            score += !duty.isEmpty() && SearchActions.anyUnder(j.duty, duty) ? 40 : 0;
            score += !city.isEmpty() && SearchActions.anyUnder(java.util.Arrays.asList(j.city), city) ? 20 : 0;
            int wanted = c.has("salary0") ? c.get("salary0").getAsInt() : 0;
            score += j.salaryType == 16 || Math.max(j.salaryMin, j.salaryMax) >= wanted ? 20 : 0;
        }
        JsonObject edu = r.sections.get("rstep2");
        int best = 0;
        if (edu != null && edu.has("detailEducation") && edu.get("detailEducation").isJsonArray()) {
            for (JsonElement e : edu.getAsJsonArray("detailEducation")) {
                best = Math.max(best, e.getAsJsonObject().has("education") ? e.getAsJsonObject().get("education").getAsInt() : 0);
            }
        }
        score += best >= j.education ? 20 : 0;
        return score;
    }

    /** 20078 attachmentshow: the files attached to a resume (uploaded with 20105). */
    private JsonElement attachments(Params p) {
        Resume r = resume(owner(p), p.get("resumeguid"));
        JsonArray list = new JsonArray();
        for (JsonObject o : r.attachments) {
            list.add(o.deepCopy());
        }
        return list;
    }

    /** 20079 attachdeleted. */
    private JsonElement deleteAttachment(Params p) {
        Resume r = resume(owner(p), p.get("resumeguid"));
        boolean removed = r.attachments.removeIf(o -> o.get("fileName").getAsString().equals(p.get("filename")));
        return Json.obj("status", String.valueOf(removed), "message", removed ? "已刪除附件" : "查無此附件",
                "resumeGuid", r.guid, "resumeName", r.name);
    }

    /** 20203 exhibitionshow: the links of a resume's portfolio. */
    private JsonElement links(Params p) {
        Resume r = resume(owner(p), p.get("resumeguid"));
        JsonArray list = new JsonArray();
        for (JsonObject o : r.links) {
            list.add(o.deepCopy());
        }
        return Json.obj("linkAttachmentItem", list);
    }

    /** 20202 / 20204 / 20205 exhibitedit: setstatus add, del or upd with setdata JSON. */
    private JsonElement editLink(Params p) {
        Resume r = resume(owner(p), p.get("resumeguid"));
        JsonObject data;
        try {
            data = JsonParser.parseString(p.get("setdata")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("result", Json.obj("status", false, "message", "資料格式錯誤"));
        }
        String status = p.get("setstatus");
        if (status.equals("add")) {
            data.addProperty("fileNo", r.links.isEmpty() ? 1 : r.links.get(r.links.size() - 1).get("fileNo").getAsInt() + 1);
            data.addProperty("serial", r.links.size() + 1);
            r.links.add(data);
            return Json.obj("result", Json.obj("status", true, "message", "已新增作品連結"));
        }
        int fileNo = data.has("fileNo") ? data.get("fileNo").getAsInt() : -1;
        for (Iterator<JsonObject> it = r.links.iterator(); it.hasNext(); ) {
            JsonObject link = it.next();
            if (link.get("fileNo").getAsInt() == fileNo) {
                if (status.equals("del")) {
                    it.remove();
                    return Json.obj("result", Json.obj("status", true, "message", "已刪除作品連結"));
                }
                for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                    link.add(e.getKey(), e.getValue());
                }
                return Json.obj("result", Json.obj("status", true, "message", "已更新作品連結"));
            }
        }
        return Json.obj("result", Json.obj("status", false, "message", "查無此作品連結"));
    }

    // ------------------------------------------------------------------ applying

    /**
     * 20045 getmemolist: the member's self-recommendation letters; with none written yet, the
     * default letter (memo 0), drafted for the position when one is given.
     */
    private JsonElement memos(Params p) {
        Account a = account(p, "userid");
        JsonArray list = new JsonArray();
        for (Memo m : a.memos) {
            list.add(Json.obj("memoNo", String.valueOf(m.no), "memoTitle", m.title, "memoContent", m.content,
                    "receiveDeliveNotify", true));
        }
        if (a.memos.isEmpty()) {
            list.add(Json.obj("memoNo", "0", "memoTitle", DEFAULT_MEMO_TITLE,
                    "memoContent", defaultMemo(a, p.get("positionName")), "receiveDeliveNotify", true));
        }
        return list;
    }

    private static final String DEFAULT_MEMO_TITLE = "自我推薦信";

    private static String defaultMemo(Account a, String positionName) {
        String position = positionName.isEmpty() ? "貴公司的職缺" : "「" + positionName + "」職缺";
        return "您好，我是" + a.name + "，對" + position + "很有興趣，附上履歷供您參考，期待有面談的機會。";
    }

    /** 20046 updatememo: saves letter memono (0 or unknown adds a new one); title and content both empty resets it to the default letter. */
    private JsonElement saveMemo(Params p) {
        Account a = account(p, "userid");
        String title = p.get("memoTitle");
        String content = p.get("memocontent");
        int no = p.getInt("memono", 0);
        if (title.isEmpty() && content.isEmpty()) {
            // both cleared: the letter goes back to the default one
            for (Memo m : a.memos) {
                if (m.no == no) {
                    m.title = DEFAULT_MEMO_TITLE;
                    m.content = defaultMemo(a, "");
                    return AccountActions.collectResult(true, "已恢復預設內容");
                }
            }
            return AccountActions.collectResult(true, "已恢復預設內容");
        }
        if (title.isEmpty() || content.isEmpty()) {
            return AccountActions.collectResult(false, "請輸入標題與內容");
        }
        for (Memo m : a.memos) {
            if (m.no == no) {
                m.title = title;
                m.content = content;
                return AccountActions.collectResult(true, "已更新推薦信");
            }
        }
        if (a.memos.size() >= 3) {
            return AccountActions.collectResult(false, "推薦信最多 3 封");
        }
        Memo m = new Memo();
        m.no = a.memos.isEmpty() ? 1 : a.memos.get(a.memos.size() - 1).no + 1;
        m.title = title;
        m.content = content;
        a.memos.add(m);
        return AccountActions.collectResult(true, "已新增推薦信");
    }

    /** 20058 positionquestion: the job's interview questions. */
    private JsonElement questions(Params p) {
        Job j = store.jobs.get(p.get("positionID"));
        if (j == null) {
            throw new IllegalArgumentException("no job " + p.get("positionID"));
        }
        JsonArray list = new JsonArray();
        for (Store.Question q : j.questions) {
            list.add(Json.obj("no", q.no, "kind", q.kind, "question", q.question, "questionItems", tagged(q.items), "answer", ""));
        }
        return list;
    }

    /** Choice items as the app reads them, "1_text,2_text,...": the app answers with the number. */
    private static String tagged(String items) {
        if (items.isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        String[] texts = items.split(",");
        for (int i = 0; i < texts.length; i++) {
            b.append(i == 0 ? "" : ",").append(i + 1).append('_').append(texts[i]);
        }
        return b.toString();
    }

    /** 20059 insertquiz: keeps one answer; a choice answer must be one of the items. */
    private JsonElement answer(Params p) {
        Account a = account(p, "userID");
        Job j = store.jobs.get(p.get("positionID"));
        if (j == null) {
            return statusResult(false, "查無此職缺");
        }
        for (Store.Question q : j.questions) {
            if (q.no == p.getInt("quizNo", -1)) {
                String answer = q.kind == 3 ? p.get("AnswerText") : p.get("answer");
                if (answer.isEmpty() || (q.kind != 3 && !java.util.Arrays.asList(q.items.split(",")).contains(answer)
                        && !isItemIndex(answer, q.items))) {
                    return statusResult(false, "請回答此題");
                }
                a.quizAnswers.put(j.id + "#" + q.no, answer);
                return statusResult(true, "");
            }
        }
        return statusResult(false, "查無此題目");
    }

    private static boolean isItemIndex(String answer, String items) {
        try {
            int i = Integer.parseInt(answer);
            return i >= 1 && i <= items.split(",").length;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 30016 checkispoint: whether the member can apply (a complete resume is needed). Asked about
     * one resume (resumeguid, the resume page's check) it is no apply check: no resume message.
     */
    private JsonElement checkIsPoint(Params p) {
        Account a = store.account(p.get("userid"));
        boolean apply = p.get("resumeguid").isEmpty();
        String error = "";
        if (a == null) {
            error = "請先登入會員";
        } else if (apply && a.resumes.isEmpty()) {
            error = "您尚未建立履歷，請先完成履歷再應徵。";
        } else if (apply) {
            boolean complete = false;
            for (Resume r : a.resumes) {
                complete |= r.sections.containsKey("rstep1") && r.sections.containsKey("rstep2") && r.sections.containsKey("rstep3");
            }
            if (!complete) {
                error = "履歷必填項目尚未完成，請先完成履歷再應徵。";
            }
        }
        return Json.obj("result", Json.obj("status", error.isEmpty(), "resumeErrorMessage", error,
                "profileTopicMessage", "", "data", new JsonArray()));
    }

    /**
     * 20047 mailtoorgan: applies with a resume to one job (positionid) or several (positionids);
     * each company answers with an acknowledgement in the notice center.
     */
    private JsonElement apply(Params p) {
        Account a = account(p, "userid");
        Resume r = null;
        for (Resume x : a.resumes) {
            if (x.guid.equals(p.get("resumeGuid"))) {
                r = x;
            }
        }
        if (r == null) {
            return Json.obj("status", "false", "message", "請選擇履歷", "deliverResult", "請選擇要投遞的履歷", "returnResumeNo", "");
        }
        if (!r.opened) {
            return Json.obj("status", "false", "message", "履歷未開啟", "deliverResult", "此履歷目前為關閉狀態，請先開啟履歷", "returnResumeNo", "");
        }
        List<String> jobs = ids(p.get("positionid"));
        for (String id : ids(p.get("positionids"))) {
            if (!jobs.contains(id)) {
                jobs.add(id);
            }
        }
        int sent = 0;
        int skipped = 0;
        for (String id : jobs) {
            Job j = store.jobs.get(id);
            if (j == null || Views.delivered(a, id)) {
                skipped++;
                continue;
            }
            for (Store.Question q : j.questions) {
                if (!a.quizAnswers.containsKey(j.id + "#" + q.no)) {
                    return Json.obj("status", "false", "message", "請先回答面試問題", "deliverResult", "請先回答「" + j.position + "」的面試問題", "returnResumeNo", "");
                }
            }
            Delivery d = new Delivery();
            d.jobId = id;
            d.resumeGuid = r.guid;
            d.memoTitle = p.get("memoTitle");
            d.memoContent = p.get("memoContent");
            a.deliveries.add(d);
            Notice n = new Notice();
            n.id = store.nextId("M");
            // with the member's filter open, the mail of a job that does not fit the resume's wanted
            // conditions goes to the filtered list
            n.tab = a.deliverFilterOpen && !fitsResume(r, j) ? 32 : 1;
            n.title = "應徵確認";
            n.content = a.name + " 您好：\n我們已收到您應徵「" + j.position + "」的履歷，將盡快與您聯繫。\n" + store.companies.get(j.company).name;
            n.jobId = id;
            n.companyId = j.company;
            a.notices.add(n);
            InterviewActions.invite(store, a, j);
            a.viewedBy.remove(j.company);
            a.viewedBy.put(j.company, new Store.Viewed(j.company));
            sent++;
        }
        if (sent == 0) {
            return Json.obj("status", "false", "message", "沒有可應徵的職缺", "deliverResult", "您已應徵過這些職缺", "returnResumeNo", "");
        }
        String result = "已成功應徵 " + sent + " 個職缺" + (skipped > 0 ? "，" + skipped + " 個先前已應徵" : "");
        return Json.obj("status", "true", "message", result, "deliverResult", result, "returnResumeNo", r.guid);
    }

    /** One application of the notice center (DeliverData). */
    static JsonObject deliverData(Store store, Account a, Delivery d, int total) {
        Job j = store.jobs.get(d.jobId);
        Company c = store.companies.get(j.company);
        JsonArray record = new JsonArray();
        JsonArray sends = new JsonArray();
        sends.add(Json.obj("deliverTime", d.time, "viewMsg", d.read ? "公司已讀取" : "公司尚未讀取"));
        record.add(Json.obj("snapshotGuid", d.resumeGuid, "deliver", sends));
        return Json.obj("positionID", j.id, "position", j.position, "companyID", c.id, "companyName", c.name,
                "deliverTime", d.time, "viewMsg", d.read ? "公司已讀取" : "公司尚未讀取", "record", record,
                "totalCount", total, "canDel", true, "companyStatus", true, "positionStatus", true,
                "readed", d.read, "unReadCount", d.read ? 0 : 1);
    }

    /** 20029 DelDeliver: removes applications from the member's list. */
    private JsonElement deleteDeliveries(Params p) {
        Account a = account(p, "userID");
        List<String> list = ids(p.get("positionIDs"));
        boolean removed = a.deliveries.removeIf(d -> list.contains(d.jobId));
        return statusResult(removed, removed ? "已刪除應徵紀錄" : "查無應徵紀錄");
    }

    // ------------------------------------------------------------------ company mails

    private Notice notice(Account a, String id) {
        for (Notice n : a.notices) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        throw new IllegalArgumentException("no mail " + id);
    }

    /**
     * 20031 newgetmail: one company mail with the files sent with it and, for an interview
     * invitation, the interview's time as bookingDate; reading it marks it read.
     */
    private JsonElement mailDetail(Params p) {
        Account a = account(p, "userID");
        Notice n = notice(a, p.get("mailID"));
        n.read = true;
        Job j = store.jobs.get(n.jobId);
        Company c = store.companies.get(n.companyId);
        JsonArray mails = new JsonArray();
        mails.add(Json.obj("mailContent", n.content, "mailDate", n.time, "mailUserNo", 0, "replyWishMessage", 0));
        for (Store.MailReply r : n.replies) {
            mails.add(Json.obj("mailContent", r.content, "mailDate", r.time, "mailUserNo", 0, "replyWishMessage", 0));
        }
        JsonArray attachments = new JsonArray();
        for (JsonObject f : n.attachments) {
            attachments.add(Json.obj("fileName", f.get("fileName").getAsString(),
                    "fileUrl", p.baseUrl + "/mobile/files/" + f.get("file").getAsString()));
        }
        return Json.obj("mailID", n.id, "mailTypeName", n.title, "mailTypeNo", String.valueOf(n.tab),
                "companyID", c.id, "companyName", c.name, "positionID", n.jobId, "positionName", j == null ? "" : j.position,
                "mailList", mails, "attachList", attachments, "bookingDate", n.interviewTime, "topicMessage", "",
                "applyAvailable", j != null && !Views.delivered(a, n.jobId), "closeVIPCanUse", false,
                "companyStatus", true, "positionStatus", j != null);
    }

    /** 20032 UpdateView: marks mails read. */
    private JsonElement markMailsRead(Params p) {
        Account a = account(p, "userid");
        List<String> list = ids(p.get("mailids"));
        int n = 0;
        for (Notice x : a.notices) {
            if (list.contains(x.id) && !x.read) {
                x.read = true;
                n++;
            }
        }
        return statusResult(true, n + " 封已讀");
    }

    /** 20033 delmail. */
    private JsonElement deleteMails(Params p) {
        Account a = account(p, "userID");
        List<String> list = ids(p.get("mailIDs"));
        boolean removed = a.notices.removeIf(n -> list.contains(n.id));
        return statusResult(removed, removed ? "已刪除通知" : "查無此通知");
    }

    /**
     * 20207 SetMail: actionType 1 moves filtered mails back to the company mails (tab 1), 2
     * declines the companies (the mails stay where they are, marked refused and read).
     */
    private JsonElement moveMails(Params p) {
        Account a = account(p, "userID");
        List<String> list = ids(p.get("mailIDs"));
        int action = p.getInt("actionType", 0);
        int moved = 0;
        for (Notice n : a.notices) {
            if (list.contains(n.id) && (action == 1 || action == 2)) {
                if (action == 1) {
                    n.tab = 1;
                } else {
                    n.refused = true;
                    n.read = true;
                }
                moved++;
            }
        }
        return Json.obj("result", Json.obj("status", moved > 0, "message", moved > 0 ? "已移動 " + moved + " 封通知" : "查無此通知"));
    }

    /** 20206 DeliverListFilterStatus: whether the application list shows its filter. */
    private JsonElement deliverFilter(Params p) {
        Account a = account(p, "userID");
        a.deliverFilterOpen = p.getInt("filterOpen", 0) == 1;
        return Json.obj("result", Json.obj("status", true, "message", a.deliverFilterOpen ? "開啟成功" : "關閉成功"));
    }
}
