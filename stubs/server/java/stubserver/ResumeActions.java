/*
 * Stand-in for the backend's resume preview action of the Job API: 20060 rstepall answers a whole
 * resume at once (the six sections the app wrote with rstep1..rstep6, its attachments and its
 * portfolio links), in the shape of com.lorderel.api.data.JobData.ResumePreviewData. The address
 * is previewed as written.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Resume;

final class ResumeActions {
    private final Store store;

    ResumeActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("rstepall", this::preview);
    }

    /**
     * 20060 rstepall: the resume resumeguid of the member guidno. A section not written yet is an
     * empty object, except the basic info, which starts from the account's own data as rstep1 does.
     */
    private JsonElement preview(Params p) {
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
        JsonObject answer = new JsonObject();
        for (int i = 1; i <= 6; i++) {
            String step = "rstep" + i;
            JsonObject stored = r.sections.get(step);
            if (stored == null) {
                stored = i == 1 ? ApplyActions.accountBasicInfo(store, a) : new JsonObject();
            }
            answer.add("restep" + i, ResumeOptionsActions.withDefaults(step, stored));
        }
        JsonObject basic = answer.getAsJsonObject("restep1");
        if (basic.get("addressPreview").getAsString().isEmpty()) {
            basic.add("addressPreview", basic.get("address"));
        }
        JsonArray files = new JsonArray();
        for (JsonObject o : r.attachments) {
            files.add(o.deepCopy());
        }
        JsonArray links = new JsonArray();
        for (JsonObject o : r.links) {
            links.add(o.deepCopy());
        }
        answer.add("attachmentshow", files);
        answer.add("linkAttachmentItem", links);
        return answer;
    }
}
