/*
 * Stand-in for the C-Star career assessment service (POST /api/cstarMobile/<call>). Requests carry
 * form field code = Base64 AES of the JSON, keyed by SHA-256 / MD5 of the app's C-Star key text;
 * answers are plain JSON. auth checks the time-stamped, signed parameter (which also carries the
 * talent number) and hands out a token the other calls send as "Authorization: Bearer". The test
 * itself (questions, nine dimensions and their planets) comes from the cstar block of seed.json;
 * submit scores the answers, report shows one stored result against the latest results of everyone
 * else who has taken the test: their mean score and the result's percentile rank in each dimension.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class CStar {
    /** How far the auth time stamp may be from the server's clock. */
    private static final long CLOCK_SKEW_MS = 10 * 60 * 1000L;

    private final Store store;
    private final JsonObject content;
    /** Tokens to the talent number they were issued for. */
    private final Map<String, Long> tokens = new HashMap<>();
    /** Results by talent number, oldest first. */
    private final Map<Long, List<Result>> results = new HashMap<>();
    private final Map<Long, Boolean> matchAllowed = new HashMap<>();
    private int examSequence = 0;

    private static final class Result {
        int examID;
        long time;
        int[] scores;
        int trusty;
        int reliable;
    }

    CStar(Store store) {
        this.store = store;
        this.content = store.seed.getAsJsonObject("cstar");
    }

    Reply handle(Request request) {
        String call = request.path.substring(request.path.lastIndexOf('/') + 1);
        request.note = call;
        String code = request.bodyFields().get("code");
        String plain = code == null ? null : Crypto.nineStarDecrypt(code);
        if (plain == null) {
            return error(400, "code missing or not decryptable");
        }
        if (call.equals("auth")) {
            return auth(plain);
        }
        String token = request.authorization.startsWith("Bearer ") ? request.authorization.substring(7).trim() : "";
        Long talent = tokens.get(token);
        if (talent == null) {
            return error(401, "token missing or unknown");
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(plain).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "data is not a JSON object");
        }
        if (data.has("talentNo") && data.get("talentNo").getAsLong() != talent) {
            return error(403, "token belongs to another talent number");
        }
        switch (call) {
            case "profile":
                return ok(profile(talent));
            case "subjects":
                return ok(subjects());
            case "submit":
                return submit(talent, data);
            case "report":
                return report(talent, data.has("examID") ? data.get("examID").getAsInt() : -1);
            case "match":
                matchAllowed.put(talent, data.has("match") && data.get("match").getAsBoolean());
                return ok(Json.obj("payload", Json.obj("match", matchAllowed.get(talent))));
            default:
                return error(404, "no such call: " + call);
        }
    }

    private static Reply ok(JsonObject answer) {
        return Reply.json(200, answer.toString());
    }

    private static Reply error(int status, String message) {
        return Reply.json(status, Json.obj("error", message).toString());
    }

    /**
     * auth: "(t+n).(t-n).sign" where t is the app's time in ms, n the talent number and sign the
     * C-Star auth key's AES of the first two parts.
     */
    private Reply auth(String param) {
        String[] parts = param.split("\\.", 3);
        if (parts.length != 3 || !Crypto.nineStarAuthSign(parts[0] + "." + parts[1]).equals(parts[2])) {
            return error(403, "bad signature");
        }
        long a;
        long b;
        try {
            a = Long.parseLong(parts[0]);
            b = Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            return error(400, "bad parameter");
        }
        long time = (a + b) / 2;
        long talent = (a - b) / 2;
        if (Math.abs(System.currentTimeMillis() - time) > CLOCK_SKEW_MS) {
            return error(403, "time stamp too far off");
        }
        String token = Store.newGuid();
        tokens.put(token, talent);
        return ok(Json.obj("payload", Json.obj("ichinokata", token)));
    }

    /** profile: past exams, days since the last one, and whether a new test may start. */
    private JsonObject profile(long talent) {
        List<Result> list = results.getOrDefault(talent, new ArrayList<>());
        int retest = content.get("retestDays").getAsInt();
        int days = list.isEmpty() ? 0 : (int) ((System.currentTimeMillis() - list.get(list.size() - 1).time) / 86400000L);
        JsonArray exams = new JsonArray();
        for (Result r : list) {
            exams.add(Json.obj("examID", r.examID));
        }
        return Json.obj("payload", Json.obj("available", list.isEmpty() || days >= retest, "days", days,
                "match", matchAllowed.getOrDefault(talent, false) ? 1 : 0, "exams", exams));
    }

    /** subjects: the questions and their options (without the hidden dimension). */
    private JsonObject subjects() {
        JsonArray list = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            list.add(Json.obj("sn", s.get("sn").getAsInt(), "desc", s.get("desc").getAsString(), "opts", s.get("opts").deepCopy()));
        }
        return Json.obj("payload", Json.obj("subjects", list));
    }

    /**
     * submit: every question answered with one of its options; each dimension scores 0..100 from
     * its questions; reliable is the share of dimensions answered consistently, trusty drops when
     * the test was answered faster than 3 seconds a question.
     */
    private Reply submit(long talent, JsonObject data) {
        if (!profile(talent).getAsJsonObject("payload").get("available").getAsBoolean()) {
            return error(409, "the test may be taken again after " + content.get("retestDays").getAsInt() + " days");
        }
        JsonArray subjects = content.getAsJsonArray("subjects");
        Map<Integer, Integer> answers = new HashMap<>();
        if (data.has("answers") && data.get("answers").isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                answers.put(a.get("sn").getAsInt(), a.get("on").getAsInt());
            }
        }
        int dims = content.getAsJsonArray("dimensions").size();
        int[] sum = new int[dims];
        int[] count = new int[dims];
        int[] low = new int[dims];
        int[] high = new int[dims];
        java.util.Arrays.fill(low, Integer.MAX_VALUE);
        for (JsonElement e : subjects) {
            JsonObject s = e.getAsJsonObject();
            Integer on = answers.get(s.get("sn").getAsInt());
            int options = s.getAsJsonArray("opts").size();
            if (on == null || on < 1 || on > options) {
                return error(400, "question " + s.get("sn").getAsInt() + " not answered");
            }
            int d = s.get("dimension").getAsInt();
            sum[d] += on - 1;
            count[d] += options - 1;
            low[d] = Math.min(low[d], on);
            high[d] = Math.max(high[d], on);
        }
        Result r = new Result();
        r.examID = ++examSequence;
        r.time = System.currentTimeMillis();
        r.scores = new int[dims];
        int consistent = 0;
        for (int d = 0; d < dims; d++) {
            r.scores[d] = count[d] == 0 ? 0 : Math.round(100f * sum[d] / count[d]);
            if (high[d] - low[d] <= 1) {
                consistent++;
            }
        }
        r.reliable = Math.round(100f * consistent / dims);
        int seconds = data.has("seconds") ? data.get("seconds").getAsInt() : 0;
        r.trusty = Math.min(100, Math.round(100f * seconds / (3f * subjects.size())));
        results.computeIfAbsent(talent, k -> new ArrayList<>()).add(r);
        return ok(Json.obj("payload", Json.obj("examID", r.examID)));
    }

    /**
     * report: one result: the planets by score, dimension scores and the others' mean scores
     * ("norms"), strengths (with the percentile rank "pr" among the others, and a text chosen by
     * it) and weaknesses. With nobody else tested, the result is compared with itself.
     */
    private Reply report(long talent, int examID) {
        Result r = null;
        for (Result x : results.getOrDefault(talent, new ArrayList<>())) {
            if (x.examID == examID) {
                r = x;
            }
        }
        if (r == null) {
            return error(404, "no exam " + examID);
        }
        JsonArray dimensions = content.getAsJsonArray("dimensions");
        JsonArray planetsSeed = content.getAsJsonArray("planets");
        List<Integer> order = new ArrayList<>();
        for (int d = 0; d < dimensions.size(); d++) {
            order.add(d);
        }
        final int[] scores = r.scores;
        order.sort(Comparator.comparing((Integer d) -> -scores[d]).thenComparing(d -> d));
        JsonArray planets = new JsonArray();
        for (int d : order) {
            JsonObject p = planetsSeed.get(d).getAsJsonObject();
            JsonArray recs = new JsonArray();
            for (JsonElement code : p.getAsJsonArray("recs")) {
                recs.add(Json.obj("code", code.getAsInt(), "name", store.optionName("dutylisttype1", code.getAsLong())));
            }
            JsonArray dimes = new JsonArray();
            dimes.add(d);
            planets.add(Json.obj("pn", d + 1, "planet", p.get("planet").getAsString(), "mode", p.get("mode").getAsString(),
                    "pv", scores[d], "desc", p.get("desc").getAsString(), "dimes", dimes, "recs", recs));
        }
        List<int[]> others = new ArrayList<>();
        for (Map.Entry<Long, List<Result>> e : results.entrySet()) {
            if (e.getKey() != talent) {
                others.add(e.getValue().get(e.getValue().size() - 1).scores);
            }
        }
        if (others.isEmpty()) {
            others.add(scores);
        }
        JsonArray scoreList = new JsonArray();
        JsonArray norms = new JsonArray();
        int[] pr = new int[dimensions.size()];
        for (int d = 0; d < dimensions.size(); d++) {
            scoreList.add(scores[d]);
            float sum = 0;
            float below = 0;
            for (int[] o : others) {
                sum += o[d];
                below += o[d] < scores[d] ? 1 : o[d] == scores[d] ? 0.5f : 0;
            }
            norms.add(Math.round(sum / others.size()));
            pr[d] = Math.max(1, Math.min(99, Math.round(100 * below / others.size())));
        }
        JsonArray advs = new JsonArray();
        for (int i = 0; i < Math.min(3, order.size()); i++) {
            int d = order.get(i);
            String name = dimensions.get(d).getAsString();
            String rank = pr[d] >= 75 ? "高於多數人" : pr[d] > 25 ? "與多數人相當" : "低於多數人";
            advs.add(Json.obj("name", name, "score", scores[d], "pr", pr[d],
                    "analysis", "你的「" + name + "」表現" + rank + "，" + planetsSeed.get(d).getAsJsonObject().get("desc").getAsString()));
        }
        JsonArray weaks = new JsonArray();
        for (int i = order.size() - 1; i >= Math.max(order.size() - 2, 0); i--) {
            int d = order.get(i);
            String name = dimensions.get(d).getAsString();
            weaks.add(Json.obj("name", name, "weakness", "「" + name + "」是你可以再加強的地方。"));
        }
        JsonObject payload = Json.obj("sDate", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(r.time)),
                "planets", planets, "dimes", dimensions.deepCopy(), "scores", scoreList, "norms", norms,
                "advs", advs, "weaks", weaks, "trusty", r.trusty, "reliable", r.reliable);
        return ok(Json.obj("payload", payload));
    }
}
