/*
 * Stand-in for the backend's chat and mail-reply actions of the Job API: the member's chat list
 * (20097), one chat's history (20098) and marking it read (20099), the reply options of a company
 * mail (20035) and sending a reply (20036). A company whose recruiter uses chat (seed.json
 * "chatRecruiters") opens a chat with every member who applies to one of its jobs, starting with
 * the recruiter's greeting; the member's messages reach a chat through the chat hub (ChatHub).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Chat;
import stubserver.Store.ChatMessage;
import stubserver.Store.Company;
import stubserver.Store.Delivery;
import stubserver.Store.Job;
import stubserver.Store.Notice;

final class NoticeActions {
    private final Store store;

    NoticeActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        JsonArray noChat = new JsonArray();
        // the chat list parses the date of every entry it shows
        noChat.add(Json.obj("updateTime", ""));
        api.add("GetChatList", noChat, this::chatList);
        api.add("GetChatDetail", this::chatDetail);
        api.add("UpdateMsgRead", this::markChatRead);
        api.add("getmailreplyform", new JsonArray(), this::replyForms);
        api.add("insertmailreply", this::reply);
    }

    private Account account(Params p, String key) {
        return store.member(store.account(p.get(key)));
    }

    /** Opens the chats of the member's applications to companies whose recruiter uses chat. */
    static void openChats(Store store, Account a) {
        JsonObject recruiters = store.seed.getAsJsonObject("chatRecruiters");
        for (Delivery d : a.deliveries) {
            Job j = store.jobs.get(d.jobId);
            if (j == null || !recruiters.has(j.company)) {
                continue;
            }
            JsonObject r = recruiters.getAsJsonObject(j.company);
            String userId = r.get("userId").getAsString();
            if (chat(a, j.company, userId, j.id) != null) {
                continue;
            }
            Chat c = new Chat();
            c.companyId = j.company;
            c.companyUserId = userId;
            c.jobId = j.id;
            c.canReply = !(r.has("closed") && r.get("closed").getAsBoolean());
            ChatMessage greeting = new ChatMessage();
            greeting.sender = 0;
            greeting.msg = r.get("greeting").getAsString();
            greeting.time = d.time;
            c.messages.add(greeting);
            a.chats.add(c);
        }
    }

    static Chat chat(Account a, String companyId, String companyUserId, String jobId) {
        for (Chat c : a.chats) {
            if (c.companyId.equals(companyId) && c.companyUserId.equals(companyUserId) && c.jobId.equals(jobId)) {
                return c;
            }
        }
        return null;
    }

    /** The chat's fields of ChatData; the messages only when asked for. */
    private JsonObject chatData(Chat c, boolean withMessages) {
        Company company = store.companies.get(c.companyId);
        Job j = store.jobs.get(c.jobId);
        ChatMessage last = c.messages.get(c.messages.size() - 1);
        int unread = 0;
        JsonArray messages = new JsonArray();
        for (int i = c.messages.size() - 1; i >= 0; i--) {
            ChatMessage m = c.messages.get(i);
            if (m.sender == 0 && !m.read) {
                unread++;
            }
            messages.add(Json.obj("sender", m.sender, "msg", m.msg, "msgType", m.type,
                    "callDuration", m.duration, "time", m.time));
        }
        return Json.obj("companyID", c.companyId, "companyName", company.name, "companyLogoUrl", "",
                "companyUserID", c.companyUserId, "jobNo", c.jobId, "jobName", j.position,
                "newMessage", last.msg, "newMessageType", last.type, "notifyCount", unread,
                "updateTime", last.time, "canReply", c.canReply,
                "chatMsgList", withMessages ? messages : new JsonArray());
    }

    /** 20097 GetChatList: the member's chats, the one with the latest message first. */
    private JsonElement chatList(Params p) {
        Account a = account(p, "userId");
        openChats(store, a);
        List<Chat> chats = new ArrayList<>(a.chats);
        chats.sort((x, y) -> y.messages.get(y.messages.size() - 1).time.compareTo(x.messages.get(x.messages.size() - 1).time));
        JsonArray list = new JsonArray();
        for (Chat c : chats) {
            list.add(chatData(c, false));
        }
        return list;
    }

    private Chat chat(Params p) {
        Account a = account(p, "userId");
        openChats(store, a);
        Chat c = chat(a, p.get("companyId"), p.get("companyUserId"), p.get("positionId"));
        if (c == null) {
            throw new IllegalArgumentException("no chat with " + p.get("companyId") + "/" + p.get("companyUserId") + " about " + p.get("positionId"));
        }
        return c;
    }

    /** 20098 GetChatDetail: one chat with its messages, newest first. */
    private JsonElement chatDetail(Params p) {
        return chatData(chat(p), true);
    }

    /** 20099 UpdateMsgRead: marks the company's messages in one chat read. */
    private JsonElement markChatRead(Params p) {
        Chat c = chat(p);
        int n = 0;
        for (ChatMessage m : c.messages) {
            if (m.sender == 0 && !m.read) {
                m.read = true;
                n++;
            }
        }
        return Json.obj("message", n + " 則訊息已讀");
    }

    /** 20035 getmailreplyform: the reply options of a mail type (the default ones for any other type). */
    private JsonElement replyForms(Params p) {
        account(p, "userID");
        JsonObject forms = store.seed.getAsJsonObject("mailReplyForms");
        String type = p.get("mailtypeNo");
        return Json.copy(forms.has(type) ? forms.get(type) : forms.get("default"));
    }

    /**
     * 20036 insertmailreply: adds the member's reply (option opt, 0 for free text; text
     * replyContent) to a company mail; an empty text or an option the mail type does not offer is
     * refused.
     */
    private JsonElement reply(Params p) {
        Account a = account(p, "userID");
        Notice n = null;
        for (Notice x : a.notices) {
            if (x.id.equals(p.get("mailID"))) {
                n = x;
            }
        }
        if (n == null) {
            return Json.obj("status", false, "message", "查無此信件");
        }
        String content = p.get("replyContent");
        if (content.isEmpty()) {
            return Json.obj("status", false, "message", "請輸入回覆內容");
        }
        int opt = p.getInt("opt", 0);
        JsonObject forms = store.seed.getAsJsonObject("mailReplyForms");
        String type = String.valueOf(n.tab);
        boolean offered = opt == 0;
        for (JsonElement f : (forms.has(type) ? forms.get(type) : forms.get("default")).getAsJsonArray()) {
            offered |= f.getAsJsonObject().get("replyOpt").getAsInt() == opt;
        }
        if (!offered) {
            return Json.obj("status", false, "message", "請選擇回覆選項");
        }
        Store.MailReply r = new Store.MailReply();
        r.opt = opt;
        r.content = content;
        n.replies.add(r);
        n.read = true;
        return Json.obj("status", true, "message", "已回覆企業");
    }
}
