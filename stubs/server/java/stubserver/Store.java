/*
 * Stand-in for the backend's database: the data the stub server (StubServer) answers from, held
 * in memory. Companies, jobs, keywords, home-page content and the like are seeded from
 * stubserver/seed.json; the option lists from stubserver/options/<name>.json (the same files the
 * app ships in res/raw); the campaign icons from stubserver/files/. Accounts, resumes, collections, applications and notices start empty and
 * are made by the app's own calls.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final Gson GSON = new Gson();

    final JsonObject seed;
    /** Option lists by their res/raw name, e.g. "citylisttype". */
    final Map<String, JsonElement> options = new HashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Job> jobs = new LinkedHashMap<>();
    /** Accounts by user ID, lower case. */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Logged-in devices: device ID to user ID. */
    final Map<String, String> devices = new HashMap<>();
    /** Uploaded files and seeded campaign images by name, served under /mobile/files/. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> exceptionLogs = new ArrayList<>();
    /** How often each keyword was searched: job searches and company searches. */
    final Map<String, Integer> jobKeywords = new HashMap<>();
    final Map<String, Integer> companyKeywords = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private int sequence = 1000;

    private Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store load() {
        Store store = new Store(readJson("seed.json").getAsJsonObject());
        for (JsonElement name : store.seed.getAsJsonArray("optionFiles")) {
            store.options.put(name.getAsString(), readJson("options/" + name.getAsString() + ".json"));
        }
        for (JsonElement e : store.seed.getAsJsonArray("companies")) {
            Company c = GSON.fromJson(e, Company.class);
            store.companies.put(c.id, c);
        }
        for (JsonElement e : store.seed.getAsJsonArray("jobs")) {
            Job j = GSON.fromJson(e, Job.class);
            j.postTime = daysAgo(j.postedDaysAgo);
            store.jobs.put(j.id, j);
            Company c = store.companies.get(j.company);
            if (c == null) {
                throw new IllegalStateException("job " + j.id + " names unknown company " + j.company);
            }
            c.jobs.add(j.id);
        }
        for (JsonElement e : store.seed.getAsJsonArray("campaign")) {
            String image = e.getAsJsonObject().get("image").getAsString();
            if (!image.isEmpty()) {
                store.files.put(image, readBytes("files/" + image));
            }
        }
        return store;
    }

    private static byte[] readBytes(String name) {
        String path = "stubserver/" + name;
        InputStream in = Store.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException(path + " is not on the class path");
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    private static JsonElement readJson(String name) {
        String path = "stubserver/" + name;
        InputStream in = Store.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException(path + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    static String newGuid() {
        return UUID.randomUUID().toString();
    }

    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    Account account(String userID) {
        return userID == null ? null : accounts.get(userID.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * The member of a member action: the account while a device of theirs is logged in. An unknown
     * account (null), or one logged out on every device, is refused.
     */
    Account member(Account a) {
        if (a == null || !devices.containsValue(a.userID)) {
            throw new JobApi.Refused();
        }
        return a;
    }

    Account accountByGuid(String guidNo) {
        for (Account a : accounts.values()) {
            if (a.guidNo.equals(guidNo)) {
                return a;
            }
        }
        return null;
    }

    Account accountByContact(String content) {
        for (Account a : accounts.values()) {
            if (a.userID.equalsIgnoreCase(content) || content.equalsIgnoreCase(a.email) || content.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Account accountBySocial(String kind, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            String linked = kind.equals("fb") ? a.fbid : kind.equals("google") ? a.googleid : a.lineid;
            if (id.equals(linked)) {
                return a;
            }
        }
        return null;
    }

    /** Name of an option code in a list, or "" when the list has no such code. */
    String optionName(String list, long code) {
        JsonElement options = this.options.get(list);
        if (options != null && options.isJsonArray()) {
            for (JsonElement e : options.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("no") && o.get("no").getAsLong() == code) {
                    return o.get("name").getAsString();
                }
            }
        }
        return "";
    }

    /** Full area name, e.g. "台北市大安區", from a layer-3 or layer-2 city code. */
    String areaName(long code) {
        String own = optionName("citylisttype", code);
        if (code % 100 != 0) {
            return optionName("citylisttype", code / 100 * 100) + own;
        }
        return own;
    }

    /** A company as seeded. */
    static final class Company {
        String id;
        String name;
        long trade;
        long city;
        String address;
        String capital;
        /** Capital bracket of the search options: 1 under 10M, 2 up to 100M, 4 above. */
        int capitalCode;
        String staff;
        String chairman;
        String brief;
        String products;
        String benefit;
        List<Integer> benefits = new ArrayList<>();
        String tel;
        String fax;
        String web;
        double lat;
        double lng;
        boolean foreign;
        boolean ltd;
        boolean science;
        boolean happiness;
        boolean famous;
        boolean top;
        transient List<String> jobs = new ArrayList<>();
    }

    /** A job as seeded. */
    static final class Job {
        String id;
        String company;
        String position;
        List<Long> duty = new ArrayList<>();
        int role;
        long city;
        String address;
        int salaryType;
        int salaryMin;
        int salaryMax;
        int experience;
        int education;
        List<Integer> worktime = new ArrayList<>();
        List<Integer> vacation = new ArrayList<>();
        List<Integer> features = new ArrayList<>();
        List<Integer> majors = new ArrayList<>();
        List<Integer> langs = new ArrayList<>();
        String persons;
        String matter;
        String contact;
        String email;
        int postedDaysAgo;
        boolean top;
        List<Question> questions = new ArrayList<>();
        transient String postTime;
        transient int views;
    }

    /** An interview question a job asks when applying; kind 1 = choice, 2 = free text. */
    static final class Question {
        int no;
        int kind;
        String question;
        String items = "";
    }

    /** A member account, made by registering. */
    static final class Account {
        String userID;
        String password;
        String name;
        String email = "";
        String mobile = "";
        int sex;
        String birth = "";
        long city;
        String address = "";
        String nation = "";
        String guidNo = newGuid();
        String talentNo;
        String fbid = "";
        String googleid = "";
        String lineid = "";
        boolean emailConfirmed;
        boolean mobileConfirmed;
        String photoUrl = "";
        String interimPassword;
        /** Fixed industry groups (LockTradeFragment's rows, numbered from 1) the member hides their resume from. */
        final Set<Integer> blockedGroups = new LinkedHashSet<>();
        /** Trade codes the member hides their resume from, comma-separated. */
        String tradeBlock = "";
        String pushFlags = "";
        boolean chatOpen = true;
        boolean deliverFilterOpen;
        final List<String> tokens = new ArrayList<>();
        final List<Resume> resumes = new ArrayList<>();
        /** Job folders and company folders; folder 0 is the default one. */
        final Map<Integer, Folder> jobFolders = new LinkedHashMap<>();
        final Map<Integer, Folder> corpFolders = new LinkedHashMap<>();
        /** Collected job IDs to their collect record, newest last. */
        final Map<String, Collected> collectedJobs = new LinkedHashMap<>();
        final Map<String, Collected> collectedCompanies = new LinkedHashMap<>();
        final List<Delivery> deliveries = new ArrayList<>();
        /** Companies that viewed the member's resume, by company ID. */
        final Map<String, Viewed> viewedBy = new LinkedHashMap<>();
        final List<Notice> notices = new ArrayList<>();
        final Set<String> readJobs = new LinkedHashSet<>();
        final Set<String> readCompanies = new LinkedHashSet<>();
        /** Company names (or IDs) the member hides their resume from. */
        final Set<String> hiddenCompanies = new LinkedHashSet<>();
        final List<Memo> memos = new ArrayList<>();
        /** Interview answers by "<job ID>#<question no>". */
        final Map<String, String> quizAnswers = new HashMap<>();
        /** Chats companies opened with the member, one per company user and job. */
        final List<Chat> chats = new ArrayList<>();
        /** The member's own match sets (custom match conditions), oldest first. */
        final List<CustomMatch> customMatches = new ArrayList<>();
        int folderSequence = 0;
    }

    /** A match set of the member: a name and the match conditions the app sent (CustomMatchData JSON). */
    static final class CustomMatch {
        String guid = newGuid();
        String name;
        JsonObject data = new JsonObject();
        boolean match = true;
        String changed = now();
    }

    static final class Folder {
        int id;
        String name;

        Folder(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Collected {
        String id;
        int folder;
        String time = now();
        /** For a collected company: whether the member is told of its new jobs. */
        boolean subscribed;

        Collected(String id, int folder) {
            this.id = id;
            this.folder = folder;
        }
    }

    /** A company's view of the member's resume. */
    static final class Viewed {
        final String company;
        final String time = now();
        /** Whether the member has seen this view in the list. */
        boolean seen;

        Viewed(String company) {
            this.company = company;
        }
    }

    /** A resume: its name, open switch and the sections the app writes as JSON. */
    static final class Resume {
        String guid = newGuid();
        String matchGuid = newGuid();
        String name;
        boolean opened = true;
        boolean match = true;
        String changed = now();
        /** Further match conditions saved for this resume's match (CustomMatchData JSON), or null. */
        JsonObject matchData;
        /** Section JSON by step, e.g. "rstep1" to the basic-info object the app sent. */
        final Map<String, JsonObject> sections = new HashMap<>();
        final List<JsonObject> attachments = new ArrayList<>();
        final List<JsonObject> links = new ArrayList<>();
    }

    /** An application (a resume sent to a job). */
    static final class Delivery {
        String jobId;
        String resumeGuid;
        String memoTitle;
        String memoContent;
        String time = now();
        boolean read;
    }

    /** A notice shown in the notice center. */
    static final class Notice {
        String id;
        int tab;
        String title;
        String content;
        String jobId;
        String companyId;
        String time = now();
        boolean read;
        /** The member declined the company (SetMail actionType 2). */
        boolean refused;
        /** For an interview invitation: the interview's time, "yyyy-MM-dd HH:mm"; "" otherwise. */
        String interviewTime = "";
        /** For an interview invitation: the contact's mobile number, "" when none. */
        String contactMobile = "";
        /** The files sent with the mail: fileName (without extension) and file (its name in files). */
        final List<JsonObject> attachments = new ArrayList<>();
        /** The member's replies to this mail, oldest first. */
        final List<MailReply> replies = new ArrayList<>();
    }

    /** The member's reply to a company mail: the reply option chosen (0 = free text) and the text. */
    static final class MailReply {
        int opt;
        String content;
        String time = now();
    }

    /** A chat a company user opened with the member about one job. */
    static final class Chat {
        String companyId;
        String companyUserId;
        String jobId;
        /** False once the company closed the chat; the member can then only read it. */
        boolean canReply = true;
        /** Oldest first. */
        final List<ChatMessage> messages = new ArrayList<>();
    }

    /** One chat message: sender 0 company, 1 member; type 0 text, 1 voice call, 2 video call (duration in s). */
    static final class ChatMessage {
        int sender;
        String msg;
        int type;
        int duration;
        String time = now();
        boolean read;
    }

    /** A self-recommendation letter kept for applying. */
    static final class Memo {
        int no;
        String title;
        String content;
    }
}
