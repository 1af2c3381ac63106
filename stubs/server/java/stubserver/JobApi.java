/*
 * Stand-in for the backend's Job API (POST /mobile/mobileService2019.ashx) and its version check
 * (GET /mobile/appChkVer.ashx). A request carries form field actionfun = the app's AES encoding of
 * "action=<name>&k=v...", values not URL-encoded; the answer body is the AES encoding of the JSON
 * result of that action, in the shape com.lorderel.api.ApiManager parses for it. An action this
 * server does not know is answered with HTTP 501 and an encoded error object. A member action
 * for an account this server does not know, or one logged out on every device, is answered with
 * the refused-session reply, a responseInfo block with code 0 that the app turns into its "login
 * no longer valid" dialog, next to the fields of the action's empty answer (of its only entry, for
 * an answer that is a list).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class JobApi {
    /** One Job API action: turns the request's fields into the answer's JSON. */
    interface Action {
        JsonElement run(Params p) throws Exception;
    }

    /** Thrown by a member action whose account is unknown or logged out (Store.member). */
    static final class Refused extends RuntimeException {
    }

    private final Store store;
    private final Map<String, Action> actions = new HashMap<>();
    /**
     * The empty answers of the actions whose answer is a list (with the one entry a refused
     * session gets, when its reader needs fields in it) or an object with lists its readers walk.
     */
    private final Map<String, JsonElement> empty = new HashMap<>();

    JobApi(Store store) {
        this.store = store;
        new StartActions(store).register(this);
        new AccountActions(store).register(this);
        new HomeActions(store).register(this);
        new SearchActions(store).register(this);
        new MapActions(store).register(this);
        new ApplyActions(store).register(this);
        new ResumeOptionsActions(store).register(this);
        new MatchActions(store).register(this);
        new InterviewActions(store).register(this);
        new NoticeActions(store).register(this);
        new ResumeActions(store).register(this);
        new ContentActions(store).register(this);
    }

    void add(String name, Action action) {
        actions.put(name.toLowerCase(Locale.ROOT), action);
    }

    /** An action whose refused-session reply takes the shape of its empty answer (a list, or an object). */
    void add(String name, JsonElement emptyAnswer, Action action) {
        add(name, action);
        empty.put(name.toLowerCase(Locale.ROOT), emptyAnswer);
    }

    Reply handle(Request request) throws Exception {
        if (!request.method.equals("POST")) {
            return Reply.text(405, "POST only");
        }
        String actionfun = request.bodyFields().get("actionfun");
        if (actionfun == null || actionfun.isEmpty()) {
            return Reply.text(400, "form field actionfun missing");
        }
        String plain = Crypto.dec(actionfun);
        if (plain == null) {
            return Reply.text(400, "actionfun does not decrypt with the shared key");
        }
        Params p = Params.parse(plain);
        p.baseUrl = request.baseUrl();
        String name = p.get("action");
        request.note = name;
        Action action = actions.get(name.toLowerCase(Locale.ROOT));
        if (action == null) {
            JsonObject error = Json.obj("responseInfo", Json.obj("code", 0, "message", "unknown action: " + name));
            return Reply.text(501, Crypto.enc(error.toString()));
        }
        JsonElement answer;
        try {
            answer = action.run(p);
        } catch (IllegalArgumentException e) {
            JsonObject error = Json.obj("responseInfo", Json.obj("code", 0, "message", e.getMessage()));
            return Reply.text(400, Crypto.enc(error.toString()));
        } catch (Refused e) {
            JsonObject info = Json.obj("code", 0, "message", "登入資訊已失效，請重新登入");
            answer = empty.getOrDefault(name.toLowerCase(Locale.ROOT), new JsonObject()).deepCopy();
            if (answer.isJsonArray() && answer.getAsJsonArray().size() == 0) {
                answer.getAsJsonArray().add(new JsonObject());
            }
            (answer.isJsonArray() ? answer.getAsJsonArray().get(0) : answer).getAsJsonObject().add("responseInfo", info);
        }
        return Reply.text(200, Crypto.enc(Store.GSON.toJson(answer)));
    }

    /**
     * GET /mobile/appChkVer.ashx?app_check_ver=android_<version>[&platfrom=<os>]: plain JSON
     * (ChkAppVerData) saying whether the version needs no update (0), may update (1) or must
     * update (2). The published versions come from the seed; system properties stub.app.latest
     * and stub.app.minimum, when set, stand for a newer release published meanwhile.
     */
    Reply versionCheck(Request request) {
        Map<String, String> q = request.queryFields();
        String asked = q.getOrDefault("app_check_ver", "");
        request.note = asked;
        String version = asked.startsWith("android_") ? asked.substring("android_".length()) : asked;
        JsonObject v = store.seed.getAsJsonObject("appVersion");
        int status;
        String msg;
        String minimum = System.getProperty("stub.app.minimum", v.get("minimum").getAsString());
        String latest = System.getProperty("stub.app.latest", v.get("latest").getAsString());
        if (compareVersions(version, minimum) < 0) {
            status = 2;
            msg = v.get("forcedMessage").getAsString();
        } else if (compareVersions(version, latest) < 0) {
            status = 1;
            msg = v.get("optionalMessage").getAsString();
        } else {
            status = 0;
            msg = "";
        }
        JsonObject answer = Json.obj("status", status, "msg", msg, "store", v.get("store").getAsString());
        return Reply.json(200, answer.toString());
    }

    /** Compares dotted version numbers; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The fields of one decrypted request, keys case-insensitive; absent fields read as "". */
    static final class Params {
        private final Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Base URL of this server as the app reached it, for the addresses of files it serves. */
        String baseUrl = "";

        static Params parse(String plain) {
            Params p = new Params();
            // The app sends a resume section as raw JSON, last: its text (e.g. the HTML of an
            // autobiography) may hold '&', so the field takes the rest of the request.
            int data = plain.indexOf("&resumeData=");
            if (data >= 0) {
                p.fields.put("resumeData", plain.substring(data + "&resumeData=".length()));
                plain = plain.substring(0, data);
            }
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (!pair.isEmpty()) {
                    p.fields.put(pair, "");
                }
            }
            return p;
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }

        String get(String key) {
            String v = fields.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        @Override
        public String toString() {
            return fields.toString();
        }
    }
}
