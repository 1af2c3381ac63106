/*
 * Stand-in for the backend's interview list of the Job API (30023 "InterviewList") and for the
 * companies' interview invitations behind it. A company named in the seed's "interviewInvites"
 * answers each application with an invitation mail in the notice center: the interview is "days"
 * days after the application at "time" (a negative number of days stands for an interview that
 * already took place, as time does not pass on this server), with the company's phone and the
 * contact's "mobile", and the files of "attachments" (fileName with its extension, content) sent
 * with it. The interview list is the member's invitation mails.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Company;
import stubserver.Store.Job;
import stubserver.Store.Notice;

final class InterviewActions {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private final Store store;

    InterviewActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("InterviewList", this::interviews);
    }

    /** Called for each job applied to: the job's company sends its interview invitation, if it invites. */
    static void invite(Store store, Account a, Job j) {
        JsonElement invites = store.seed.get("interviewInvites");
        if (invites == null || !invites.getAsJsonObject().has(j.company)) {
            return;
        }
        JsonObject rule = invites.getAsJsonObject().getAsJsonObject(j.company);
        Company c = store.companies.get(j.company);
        String day = Store.daysAgo(-rule.get("days").getAsInt());
        Notice n = new Notice();
        n.id = store.nextId("M");
        n.tab = 1;
        n.title = "面試邀約";
        n.interviewTime = day + " " + rule.get("time").getAsString();
        n.contactMobile = rule.get("mobile").getAsString();
        n.content = a.name + " 您好：\n感謝您應徵「" + j.position + "」，誠摯邀請您於 " + n.interviewTime + " 至 " + c.address
                + " 面試。\n如需改期請來電 " + c.tel + "。\n" + c.name;
        n.jobId = j.id;
        n.companyId = c.id;
        if (rule.has("attachments")) {
            for (JsonElement e : rule.getAsJsonArray("attachments")) {
                String fileName = e.getAsJsonObject().get("fileName").getAsString();
                int dot = fileName.lastIndexOf('.');
                String file = store.nextId("mail") + fileName.substring(dot);
                store.files.put(file, e.getAsJsonObject().get("content").getAsString().getBytes(StandardCharsets.UTF_8));
                n.attachments.add(Json.obj("fileName", fileName.substring(0, dot), "file", file));
            }
        }
        a.notices.add(n);
    }

    /**
     * 30023 InterviewList: the member's interview invitations (JobMailData), newest invitation
     * first, paged by pageSize and currentPage. The interview ID is the invitation mail's ID with
     * an I in front, so the two are told apart.
     */
    private JsonElement interviews(Params p) {
        Account a = store.member(store.account(p.get("userID")));
        List<Notice> invitations = new ArrayList<>();
        for (Notice n : a.notices) {
            if (!n.interviewTime.isEmpty()) {
                invitations.add(0, n);
            }
        }
        String now = new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
        JsonArray list = new JsonArray();
        for (Notice n : HomeActions.page(invitations, Math.max(p.getInt("currentPage", 1), 1), Math.max(p.getInt("pageSize", 50), 1))) {
            Job j = store.jobs.get(n.jobId);
            Company c = store.companies.get(n.companyId);
            list.add(Json.obj("interviewID", "I" + n.id, "mailId", n.id, "interviewTime", n.interviewTime,
                    "companyId", c.id, "companyName", c.name, "positionId", n.jobId, "position", j == null ? "" : j.position,
                    "contactMobile", n.contactMobile, "contactTel", c.tel,
                    "mailStatus", n.interviewTime.compareTo(now) < 0 ? "已完成" : "待面試",
                    "viewedStatus", n.read, "positionStatus", j != null));
        }
        return Json.obj("interviewList", list);
    }
}
