/*
 * Stand-in for the backend's member-account actions of the Job API: logging in (password or a
 * linked Facebook/Google/LINE ID), logging out, registering with a mobile or email verification
 * code, the forgotten-password flow with an interim password, linking social IDs, push token and
 * chat-option bookkeeping, and the app's exception log. Verification codes and interim passwords
 * are "sent" by printing them on the server's log.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import stubserver.JobApi.Params;
import stubserver.Store.Account;

final class AccountActions {
    private static final int CODE_LIFETIME_SECONDS = 300;

    private final Store store;
    private final Random random = new Random();
    /** Verification codes sent, by mobile number or email. */
    private final Map<String, Pending> pending = new HashMap<>();

    private static final class Pending {
        String code;
        String strWord;
        long expires;
    }

    AccountActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("Login", this::login);
        api.add("fbLogin", this::socialLogin);
        api.add("logout", this::logout);
        api.add("isaccount", this::isAccount);
        api.add("checkIsValid", this::checkIsValid);
        api.add("mobileconfirmed", p -> confirm(p, true));
        api.add("emailconfirmed", p -> confirm(p, false));
        api.add("DoubleCheck", this::confirmState);
        api.add("insertresumenew", this::registerAccount);
        api.add("contactmethod", this::contactMethod);
        api.add("interimpassword", this::interimPassword);
        api.add("updatePass", this::updatePassword);
        api.add("updatename", this::updateName);
        api.add("UpdateAccount", this::linkAccount);
        api.add("RemoveFB", this::unlinkAccount);
        api.add("getManageStatus", this::manageStatus);
        api.add("InsertFCM", this::insertToken);
        api.add("GetChatOption", p -> Json.obj("status", account(p).chatOpen));
        api.add("updatechatoption", this::toggleChatOption);
        api.add("getpushflag", new JsonArray(), this::pushFlags);
        api.add("insertpushflag", this::savePushFlags);
        api.add("exceptionlog", this::exceptionLog);
        api.add("suggestreply", this::suggestReply);
        api.add("getcorphidelist", new JsonArray(), this::hiddenCompanies);
        api.add("updatecorphide", this::hideCompanies);
        api.add("corphidesearch", this::hideCandidates);
        api.add("getsearchablenew", this::searchable);
        api.add("updatesearchable", this::updateSearchable);
    }

    private Account account(Params p) {
        return store.member(store.account(p.get("userID")));
    }

    /** The account named by userID, or null. */
    private Account find(Params p) {
        return store.account(p.get("userID"));
    }

    // ------------------------------------------------------------------ login and logout

    /** 20000 Login: UserData; loginSuccess false carries the reason in name. */
    private JsonElement login(Params p) {
        Account a = find(p);
        if (a == null) {
            return failedLogin("查無此帳號，請確認帳號或先註冊會員。");
        }
        if (!a.password.equals(p.get("password")) && !p.get("password").equals(a.interimPassword)) {
            return failedLogin("帳號或密碼錯誤，請重新輸入。");
        }
        if (p.get("password").equals(a.interimPassword)) {
            a.password = a.interimPassword;
            a.interimPassword = null;
        }
        startSession(a, p.get("deviceid"), p.get("tokenid"));
        return userData(a);
    }

    /** 20008 fbLogin: login by a linked Facebook, Google or LINE ID. */
    private JsonElement socialLogin(Params p) {
        Account a;
        if (!p.get("fbid").isEmpty()) {
            a = store.accountBySocial("fb", p.get("fbid"));
        } else if (!p.get("googleid").isEmpty()) {
            a = store.accountBySocial("google", p.get("googleid"));
        } else {
            a = store.accountBySocial("line", p.get("lineid"));
        }
        if (a == null) {
            JsonObject failed = failedLogin("此社群帳號尚未綁定會員，請先以帳號密碼登入後綁定。");
            failed.addProperty("fbid", p.get("fbid"));
            failed.addProperty("googleid", p.get("googleid"));
            failed.addProperty("lineid", p.get("lineid"));
            return failed;
        }
        startSession(a, p.get("deviceid"), p.get("tokenId"));
        return userData(a);
    }

    private void startSession(Account a, String deviceId, String token) {
        if (!deviceId.isEmpty()) {
            store.devices.put(deviceId, a.userID);
        }
        if (!token.isEmpty() && !a.tokens.contains(token)) {
            a.tokens.add(token);
        }
    }

    private static JsonObject failedLogin(String message) {
        return Json.obj("loginSuccess", false, "name", message, "userID", "", "guidNo", "", "talentNo", "");
    }

    static JsonObject userData(Account a) {
        return Json.obj("userID", a.userID, "guidNo", a.guidNo, "talentNo", a.talentNo,
                "name", a.name, "age", age(a.birth), "sex", a.sex,
                "email", a.email, "emailConfirmed", a.emailConfirmed,
                "mobilePhone", a.mobile, "mobileConfirmed", a.mobileConfirmed,
                "city", a.city == 0 ? "" : String.valueOf(a.city), "address", a.address, "photoUrl", a.photoUrl,
                "fbid", a.fbid, "fbLinked", !a.fbid.isEmpty(),
                "googleid", a.googleid, "gLinked", !a.googleid.isEmpty(),
                "lineid", a.lineid, "lineLinked", !a.lineid.isEmpty(),
                "loginSuccess", true);
    }

    /** Age in whole years from a yyyy/MM/dd or yyyy-MM-dd birth date; 0 when unknown. */
    static int age(String birth) {
        String[] parts = birth.split("[/-]");
        if (parts.length < 3) {
            return 0;
        }
        try {
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                years--;
            }
            return Math.max(years, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 20001 logout: ends the device's session. */
    private JsonElement logout(Params p) {
        String userID = store.devices.remove(p.get("deviceid"));
        if (userID == null) {
            return Json.obj("status", "false", "message", "此裝置未登入");
        }
        return Json.obj("status", "true", "message", "已登出");
    }

    // ------------------------------------------------------------------ registering

    /** 20011 isaccount: status "true" when the ID already has an account. */
    private JsonElement isAccount(Params p) {
        boolean exists = find(p) != null;
        return Json.obj("status", String.valueOf(exists), "message", exists ? "此帳號已註冊" : "此帳號可以註冊");
    }

    /** 30017 checkIsValid: type 1 email, 2 mobile, 4 name; status says whether it may be used. */
    private JsonElement checkIsValid(Params p) {
        String content = p.get("content");
        boolean ok;
        String message;
        switch (p.getInt("type", 0)) {
            case 1:
                ok = isEmail(content);
                message = ok ? "" : "Email 格式不正確";
                if (ok && store.accountByContact(content) != null) {
                    ok = false;
                    message = "此 Email 已被其他會員使用";
                }
                break;
            case 2:
                ok = isMobile(content);
                message = ok ? "" : "手機號碼格式不正確";
                if (ok && store.accountByContact(content) != null) {
                    ok = false;
                    message = "此手機號碼已被其他會員使用";
                }
                break;
            case 4:
                ok = content.length() >= 2 && content.length() <= 20 && content.matches("[^0-9!@#$%^&*()_+=<>?/\\\\|{}\\[\\]~`\"';:,.]+");
                message = ok ? "" : "姓名格式不正確";
                break;
            default:
                ok = false;
                message = "不支援的檢查類型";
        }
        return Json.obj("result", Json.obj("status", ok, "message", message));
    }

    static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean isMobile(String s) {
        return s.matches("09\\d{8}");
    }

    /**
     * 20092 mobileconfirmed / 20093 emailconfirmed: without confirmedNo, sends a code to the mobile
     * or email; with one, checks it and binds that mobile or email to the account userid.
     */
    private JsonElement confirm(Params p, boolean mobile) {
        String target = mobile ? p.get("rMobile") : p.get("rEmail");
        if (mobile ? !isMobile(target) : !isEmail(target)) {
            return confirmResult(false, mobile ? "手機號碼格式不正確" : "Email 格式不正確", "", 0);
        }
        Account owner = store.accountByContact(target);
        Account a = find(p);
        if (owner != null && owner != a) {
            return confirmResult(false, mobile ? "此手機號碼已被其他會員使用" : "此 Email 已被其他會員使用", "", 0);
        }
        String code = p.get("confirmedNo");
        if (code.isEmpty()) {
            Pending sent = send(target);
            return confirmResult(true, mobile ? "驗證碼已傳送至您的手機" : "驗證碼已寄至您的信箱", sent.strWord, CODE_LIFETIME_SECONDS);
        }
        String error = check(target, code);
        if (error != null) {
            return confirmResult(false, error, "", 0);
        }
        if (a != null) {
            if (mobile) {
                a.mobile = target;
                a.mobileConfirmed = true;
            } else {
                a.email = target;
                a.emailConfirmed = true;
            }
        }
        return confirmResult(true, "驗證成功", "", 0);
    }

    private static JsonObject confirmResult(boolean status, String message, String strWord, int limitTime) {
        return Json.obj("status", status, "message", message, "strWord", strWord, "limitTime", limitTime);
    }

    private Pending send(String target) {
        Pending sent = new Pending();
        sent.strWord = "" + (char) ('A' + random.nextInt(26)) + (char) ('A' + random.nextInt(26));
        sent.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sent.expires = System.currentTimeMillis() + CODE_LIFETIME_SECONDS * 1000L;
        pending.put(target, sent);
        System.out.println("[stub] verification code for " + target + ": " + sent.strWord + "-" + sent.code);
        StubServer.codeSent(sent.code);
        return sent;
    }

    /** Null when the code (with or without its word prefix) is the one sent to target. */
    private String check(String target, String code) {
        Pending sent = pending.get(target);
        if (sent == null) {
            return "請先取得驗證碼";
        }
        if (System.currentTimeMillis() > sent.expires) {
            return "驗證碼已過期，請重新取得";
        }
        String given = code.trim();
        if (given.startsWith(sent.strWord + "-")) {
            given = given.substring(sent.strWord.length() + 1);
        }
        if (!given.equals(sent.code)) {
            return "驗證碼錯誤";
        }
        pending.remove(target);
        return null;
    }

    /** 20094 DoubleCheck: the account's mobile and email and whether each is confirmed. */
    private JsonElement confirmState(Params p) {
        Account a = account(p);
        return Json.obj("email", a.email, "mobile", a.mobile, "emailConfirmed", a.emailConfirmed,
                "mobileConfirmed", a.mobileConfirmed);
    }

    /** 20038 insertresumenew: makes the account once the verification code checks out. */
    private JsonElement registerAccount(Params p) {
        String userID = p.get("rId");
        String mobile = p.get("rMobile");
        String email = p.get("rEmail");
        if (userID.length() < 4) {
            return Json.obj("status", false, "message", "帳號格式不正確");
        }
        if (store.account(userID) != null) {
            return Json.obj("status", false, "message", "此帳號已註冊");
        }
        if (p.get("rPass").length() < 6) {
            return Json.obj("status", false, "message", "密碼需為 6~14 碼");
        }
        if (p.get("rName").length() < 2) {
            return Json.obj("status", false, "message", "請輸入姓名");
        }
        String target = !mobile.isEmpty() ? mobile : email;
        if (target.isEmpty()) {
            return Json.obj("status", false, "message", "請輸入手機號碼或 Email");
        }
        if (store.accountByContact(target) != null) {
            return Json.obj("status", false, "message", "此手機號碼或 Email 已被其他會員使用");
        }
        String error = check(target, p.get("verifyCode"));
        if (error != null) {
            return Json.obj("status", false, "message", error);
        }
        Account a = new Account();
        a.userID = userID;
        a.password = p.get("rPass");
        a.name = p.get("rName");
        a.mobile = mobile;
        a.mobileConfirmed = !mobile.isEmpty();
        a.email = email;
        a.emailConfirmed = mobile.isEmpty();
        a.sex = p.getInt("rSex", sexFromId(userID));
        a.birth = p.get("rbirth");
        a.nation = p.get("rNation");
        a.talentNo = String.valueOf(5000000 + store.accounts.size() + 1);
        a.jobFolders.put(0, new Store.Folder(0, "預設資料夾"));
        a.corpFolders.put(0, new Store.Folder(0, "預設資料夾"));
        store.accounts.put(userID.toLowerCase(Locale.ROOT), a);
        return Json.obj("status", true, "message", "註冊成功");
    }

    /** Taiwanese IDs carry the sex in their second character: 1 male, 2 female. */
    private static int sexFromId(String id) {
        return id.length() > 1 && id.charAt(1) == '2' ? 0 : 1;
    }

    // ------------------------------------------------------------------ forgotten password

    /** 20128 contactmethod: where an interim password can be sent for this account. */
    private JsonElement contactMethod(Params p) {
        Account a = store.account(p.get("userid"));
        if (a == null) {
            return Json.obj("email", "", "mobile", "");
        }
        return Json.obj("email", a.email, "mobile", a.mobile);
    }

    /** 20127 interimpassword: sends an interim password by mobile (intwayget 1) or email (0). */
    private JsonElement interimPassword(Params p) {
        Account a = store.account(p.get("userid"));
        if (a == null) {
            return Json.obj("status", false, "message", "查無此帳號");
        }
        boolean byMobile = p.getInt("intwayget", 0) == 1;
        String target = byMobile ? a.mobile : a.email;
        if (target.isEmpty() || !target.equals(p.get("strmethodcontent"))) {
            return Json.obj("status", false, "message", byMobile ? "手機號碼與會員資料不符" : "Email 與會員資料不符");
        }
        a.interimPassword = String.format(Locale.ROOT, "%08d", random.nextInt(100000000));
        System.out.println("[stub] interim password for " + a.userID + " sent to " + target + ": " + a.interimPassword);
        StubServer.codeSent(a.interimPassword);
        return Json.obj("status", true, "message", byMobile ? "臨時密碼已傳送至您的手機" : "臨時密碼已寄至您的信箱");
    }

    /** 20039 updatePass: the current (or interim) password must match. */
    private JsonElement updatePassword(Params p) {
        Account a = store.account(p.get("userid"));
        if (a == null) {
            return collectResult(false, "查無此帳號");
        }
        String given = p.get("password");
        if (!given.equals(a.password) && !given.equals(a.interimPassword)) {
            return collectResult(false, "目前密碼錯誤");
        }
        String next = p.get("newpassword");
        if (next.length() < 6 || next.length() > 14) {
            return collectResult(false, "新密碼需為 6~14 碼");
        }
        a.password = next;
        a.interimPassword = null;
        return collectResult(true, "密碼已變更");
    }

    static JsonObject collectResult(boolean status, String message) {
        return Json.obj("status", status, "message", message);
    }

    /** 20040 updatename: renames at once (renameStatus 0). */
    private JsonElement updateName(Params p) {
        Account a = store.member(store.account(p.get("userid")));
        String name = p.get("rName");
        if (name.length() < 2) {
            return Json.obj("status", false, "message", "姓名格式不正確", "renameStatus", 0, "renameMessage", "姓名格式不正確");
        }
        a.name = name;
        return Json.obj("status", true, "message", "", "renameStatus", 0, "renameMessage", "");
    }

    // ------------------------------------------------------------------ social links and settings

    /** 20009 UpdateAccount: links a Facebook, Google or LINE ID after checking the password. */
    private JsonElement linkAccount(Params p) {
        Account a = find(p);
        if (a == null || !a.password.equals(p.get("password"))) {
            return collectResult(false, "帳號或密碼錯誤");
        }
        String kind = !p.get("fbid").isEmpty() ? "fb" : !p.get("googleID").isEmpty() ? "google" : "line";
        String id = kind.equals("fb") ? p.get("fbid") : kind.equals("google") ? p.get("googleID") : p.get("lineid");
        if (id.isEmpty()) {
            return collectResult(false, "缺少社群帳號");
        }
        Account other = store.accountBySocial(kind, id);
        if (other != null && other != a) {
            return collectResult(false, "此社群帳號已綁定其他會員");
        }
        if (kind.equals("fb")) {
            a.fbid = id;
        } else if (kind.equals("google")) {
            a.googleid = id;
        } else {
            a.lineid = id;
        }
        return collectResult(true, "綁定成功");
    }

    /** 20010 RemoveFB: type 0 Facebook, 2 Google, 3 LINE. */
    private JsonElement unlinkAccount(Params p) {
        Account a = account(p);
        switch (p.getInt("type", 0)) {
            case 2:
                a.googleid = "";
                break;
            case 3:
                a.lineid = "";
                break;
            default:
                a.fbid = "";
        }
        return collectResult(true, "已解除綁定");
    }

    /** 20142 getManageStatus: account settings summary. */
    private JsonElement manageStatus(Params p) {
        Account a = account(p);
        int trades = (a.tradeBlock.isEmpty() ? 0 : a.tradeBlock.split(",").length) + a.blockedGroups.size();
        return Json.obj("bindingFB", String.valueOf(!a.fbid.isEmpty()), "emailValid", String.valueOf(a.emailConfirmed),
                "mobileValid", String.valueOf(a.mobileConfirmed), "companyCount", a.hiddenCompanies.size(),
                "tradeCount", trades);
    }

    /** 20147 InsertFCM: keeps the device's push token for the account. */
    private JsonElement insertToken(Params p) {
        Account a = find(p);
        if (a == null) {
            return Json.obj("status", "false", "message", "查無此帳號");
        }
        startSession(a, p.get("deviceID"), p.get("tokenID"));
        return Json.obj("status", "true", "message", "");
    }

    /** 20101 updatechatoption: switches whether companies may start chats. */
    private JsonElement toggleChatOption(Params p) {
        Account a = account(p);
        a.chatOpen = !a.chatOpen;
        return Json.obj("status", a.chatOpen);
    }

    private static final String[] PUSH_KEYS = {"IV", "MP", "WN", "PM", "CV", "OB", "NP", "AT"};

    /**
     * 20041 getpushflag: one PushSetData with each push switch ("true" on, "false" off, as the app
     * reads them with Boolean.parseBoolean; 20043 sends them as "1" / "0").
     */
    private JsonElement pushFlags(Params p) {
        Account a = account(p);
        JsonObject flags = new JsonObject();
        for (int i = 0; i < PUSH_KEYS.length; i++) {
            boolean on = a.pushFlags.length() <= i || a.pushFlags.charAt(i) == '1';
            flags.addProperty(PUSH_KEYS[i], String.valueOf(on));
        }
        JsonArray list = new JsonArray();
        list.add(flags);
        return list;
    }

    /** 20043 insertpushflag: stores the push switches. */
    private JsonElement savePushFlags(Params p) {
        Account a = account(p);
        StringBuilder flags = new StringBuilder();
        for (String key : PUSH_KEYS) {
            flags.append(p.get(key).equals("0") ? '0' : '1');
        }
        a.pushFlags = flags.toString();
        return Json.obj("status", "true", "message", "");
    }

    /** 20007 / 30012 suggestreply: keeps a feedback or report message. */
    private JsonElement suggestReply(Params p) {
        if (p.get("question").isEmpty()) {
            return Json.obj("status", false, "message", "請輸入內容");
        }
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"userid", "subject", "question", "replyName", "replyEmail", "replyMobile",
                "companyName", "positionName", "occurrence", "filename"}) {
            entry.addProperty(key, p.get(key));
        }
        store.feedback.add(entry);
        return Json.obj("status", true, "message", "感謝您的回饋，我們會盡快處理");
    }

    private static final int MAX_HIDDEN_COMPANIES = 10;
    private static final int MAX_BLOCKED_TRADES = 5;

    /** 20050 getcorphidelist: the names the member hides their resume from. */
    private JsonElement hiddenCompanies(Params p) {
        Account a = store.member(store.account(p.get("userid")));
        JsonArray list = new JsonArray();
        for (String key : a.hiddenCompanies) {
            list.add(Json.obj("companyKey", key));
        }
        return list;
    }

    /** 20051 updatecorphide: replaces the hidden company names (comma-separated corpkeys). */
    private JsonElement hideCompanies(Params p) {
        Account a = store.member(store.account(p.get("userid")));
        java.util.Set<String> keys = new java.util.LinkedHashSet<>();
        for (String key : p.get("corpkeys").split(",")) {
            if (!key.trim().isEmpty()) {
                keys.add(key.trim());
            }
        }
        if (keys.size() > MAX_HIDDEN_COMPANIES) {
            return collectResult(false, "最多可設定 " + MAX_HIDDEN_COMPANIES + " 組");
        }
        a.hiddenCompanies.clear();
        a.hiddenCompanies.addAll(keys);
        return collectResult(true, "已更新");
    }

    /** 20096 corphidesearch: companies whose name contains keyword, and how many keys are allowed. */
    private JsonElement hideCandidates(Params p) {
        String keyword = p.get("keyword");
        JsonArray list = new JsonArray();
        Account viewer = store.account(p.get("userid"));
        if (!keyword.isEmpty() && !keyword.equals("getCount")) {
            for (Store.Company c : store.companies.values()) {
                if (c.name.contains(keyword)) {
                    list.add(Views.companyItem(store, c, viewer, 0));
                }
            }
        }
        return Json.obj("count", MAX_HIDDEN_COMPANIES, "dataArrayList", list);
    }

    /** The fixed industry groups a member may hide their resume from, numbered from 1 in this order. */
    private static final String[] SEARCHABLE_ITEMS = {"直銷業", "保險業", "殯葬業", "人力派遣業", "房仲業"};

    /** 20048 getsearchablenew: the fixed industry groups with their block state, and the member's own blocked trades. */
    private JsonElement searchable(Params p) {
        Account a = store.member(store.account(p.get("userid")));
        JsonArray items = new JsonArray();
        JsonArray trades = new JsonArray();
        for (int i = 0; i < SEARCHABLE_ITEMS.length; i++) {
            items.add(Json.obj("no", i + 1, "title", SEARCHABLE_ITEMS[i],
                    "status", String.valueOf(a.blockedGroups.contains(i + 1))));
        }
        for (String no : a.tradeBlock.split(",")) {
            if (!no.trim().isEmpty()) {
                trades.add(Json.obj("no", Integer.parseInt(no.trim()), "name", store.optionName("tradelisttype", Long.parseLong(no.trim()))));
            }
        }
        return Json.obj("custom", Json.obj("count", MAX_BLOCKED_TRADES, "tradeList", trades), "dataList", items);
    }

    /** 20049 updatesearchable: searchable = the blocked group numbers ("1,3,"), tradeBlock = trade codes ("0" none). */
    private JsonElement updateSearchable(Params p) {
        Account a = store.member(store.account(p.get("userid")));
        java.util.List<Long> groups = SearchActions.codes(p.get("searchable"));
        java.util.List<Long> trades = SearchActions.codes(p.get("tradeBlock"));
        trades.removeIf(t -> t == 0 || store.optionName("tradelisttype", t).isEmpty());
        if (trades.size() > MAX_BLOCKED_TRADES) {
            return collectResult(false, "最多可設定 " + MAX_BLOCKED_TRADES + " 個產業");
        }
        a.blockedGroups.clear();
        for (long g : groups) {
            if (g >= 1 && g <= SEARCHABLE_ITEMS.length) {
                a.blockedGroups.add((int) g);
            }
        }
        StringBuilder block = new StringBuilder();
        for (long t : trades) {
            block.append(block.length() == 0 ? "" : ",").append(t);
        }
        a.tradeBlock = block.toString();
        return collectResult(true, "已更新");
    }

    /** 20148 exceptionlog: keeps the app's error report. */
    private JsonElement exceptionLog(Params p) {
        store.exceptionLogs.add(Store.now() + " " + p.get("userId") + " " + p.get("errKey") + " " + p.get("errPage"));
        System.out.println("[stub] app reported: " + p.get("errKey"));
        return Json.obj("status", "true", "message", "");
    }
}
