/*
 * Stand-in for the backend's resume optional-section actions of the Job API: the sample
 * autobiographies of 20077 (written from the member's own resume sections) and the full shape of
 * the sections (basic info, job conditions, education's extra experience, work experience, languages and skills,
 * autobiography and references): every field the app reads is answered, with its empty value
 * where the member has not written it yet, as the backend answers a section.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Resume;

final class ResumeOptionsActions {
    private final Store store;

    ResumeOptionsActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("autobiography", new JsonArray(), this::sampleAutobiographies);
    }

    /**
     * The section as the backend answers it: the empty shape of the step with the stored fields
     * laid over it. Steps without a known shape come back as stored.
     */
    static JsonObject withDefaults(String step, JsonObject stored) {
        JsonObject answer = emptySection(step);
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                answer.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return answer;
    }

    /**
     * Why the backend refuses to store a section, or null: a reference's mobile number must be
     * digits only (an international one may start with +) and its mail must look like one.
     */
    static String refusal(String step, JsonObject data) {
        if (step.equals("rstep6") && data.has("detail1Propose") && data.get("detail1Propose").isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray("detail1Propose")) {
                JsonObject ref = e.getAsJsonObject();
                String mobile = text(ref, "proposeMobile");
                String mail = text(ref, "proposeEmail");
                if (!mobile.isEmpty() && !mobile.matches("\\+?[0-9]{10,15}")) {
                    return "推薦人手機號碼格式不正確，請只輸入數字";
                }
                if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return "推薦人 Email 格式不正確";
                }
            }
        }
        return null;
    }

    private static JsonObject emptySection(String step) {
        switch (step) {
            case "rstep1":
                return Json.obj("aborigine", 0, "aborigineNote", "", "aborigineN", "", "address", "", "addressPreview", "",
                        "birth", "", "birthMsg", "", "car", "", "carN", "", "carLisence", "", "carLisenceN", "",
                        "character", "0", "characterN", "", "city", 0, "cityN", "", "disabledAids", "", "disabledAidsN", "",
                        "disabledAidsNote", "", "disabledType", "", "disabledTypeN", "", "email", "", "marriage", 0,
                        "marriageN", "", "military", 0, "militaryN", "", "military_date", "", "mobile", "", "myHeight", 0,
                        "myWeight", 0, "name", "", "nationality", 0, "otherContactInfo", "", "sex", 0, "sexN", "",
                        "telHome", "", "timeCall", "", "emailValid", false, "mobileValid", false);
            case "rstep3":
                return Json.obj("city", "", "cityN", "", "dispatch", 0, "dispatchN", "", "duty", "", "dutyN", "",
                        "expire", "", "hireToOnboard", 0, "jobtype", 0, "jobtypeN", "", "mnd", "", "position0", "",
                        "position0_des", "", "role", 0, "roleN", "", "salary0", 0, "salary1", 0, "salaryType", 0,
                        "salaryTypeN", "", "trade", "", "tradeN", "", "vacation", "", "vacationN", "", "worktime", "",
                        "worktimeN", "");
            case "rstep2":
                return Json.obj("detailEducation", new JsonArray(), "detailExtraExp", new JsonArray());
            case "rstep4":
                return Json.obj("experience", 0, "experienceN", "", "detailCorpList", new JsonArray());
            case "rstep5":
                return Json.obj("tDetail1Lang", new JsonArray(), "tDetail1Dialect", new JsonArray(),
                        "keyMethod", 0, "keyMethodN", "", "keyinC", 0, "keyinE", 0,
                        "compSkill", "", "compSkillN", "", "otherCompSkill", "",
                        "certify", "", "certifyN", "", "otherCertify", "",
                        "workAbility", "", "workAbiltiyN", "", "otherSkill", "");
            case "rstep6":
                return Json.obj("autobiography", "", "autobiographyENG", "", "detail1Propose", new JsonArray());
            default:
                return new JsonObject();
        }
    }

    /**
     * 20077 autobiography: three sample autobiographies (AutobiographyData[]) written from the
     * resume's basic info, education, wished job, work experience and skills: an introduction, one
     * led by the work experience and one led by the wished job.
     */
    private JsonElement sampleAutobiographies(Params p) {
        Account a = store.member(store.accountByGuid(p.get("guidNo")));
        Resume r = null;
        for (Resume each : a.resumes) {
            if (each.guid.equals(p.get("resumeguid"))) {
                r = each;
            }
        }
        if (r == null) {
            throw new IllegalArgumentException("no resume " + p.get("resumeguid"));
        }
        JsonObject basic = r.sections.getOrDefault("rstep1", new JsonObject());
        JsonObject education = withDefaults("rstep2", r.sections.getOrDefault("rstep2", new JsonObject()));
        JsonObject wish = r.sections.getOrDefault("rstep3", new JsonObject());
        JsonObject work = withDefaults("rstep4", r.sections.getOrDefault("rstep4", new JsonObject()));
        JsonObject skills = withDefaults("rstep5", r.sections.getOrDefault("rstep5", new JsonObject()));

        String name = text(basic, "name").isEmpty() ? a.name : text(basic, "name");
        String intro = "我是" + name + "。";
        List<String> schools = new ArrayList<>();
        for (JsonElement e : education.getAsJsonArray("detailEducation")) {
            JsonObject school = e.getAsJsonObject();
            schools.add(text(school, "school") + text(school, "majorN"));
        }
        String study = schools.isEmpty() ? "" : "畢業於" + String.join("、", schools) + "，";
        List<String> jobs = new ArrayList<>();
        for (JsonElement e : work.getAsJsonArray("detailCorpList")) {
            JsonObject job = e.getAsJsonObject();
            jobs.add("在" + text(job, "corp_organ") + "擔任" + text(job, "corp_position"));
        }
        String worked = jobs.isEmpty() ? "目前正在累積工作經驗，" : "曾" + String.join("，也曾", jobs) + "，";
        String wished = text(wish, "dutyN").isEmpty() ? "合適的職務" : text(wish, "dutyN").replace(",", "、");
        String skill = text(skills, "compSkillN").isEmpty() ? "" : "熟悉" + text(skills, "compSkillN").replace(",", "、") + "，";

        JsonArray samples = new JsonArray();
        samples.add(sample(intro + study + worked + skill + "希望能在" + wished + "的工作上發揮所長。"));
        samples.add(sample(intro + worked + "在工作中學會了負責與團隊合作。" + skill + "期待把這些經驗帶到" + wished + "的工作。"));
        samples.add(sample(intro + "我希望從事" + wished + "，" + study + skill + "願意不斷學習，為公司盡一份心力。"));
        return samples;
    }

    private static JsonObject sample(String text) {
        return Json.obj("autobiography", text, "autobiographyENG", "", "detail1Propose", new JsonArray());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }
}
