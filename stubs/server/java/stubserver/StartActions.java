/*
 * Stand-in for the backend's option-list actions of the Job API, the ones the app's start-up
 * (LogoActivity) syncs: the list versions (20091) and each list, answered from
 * stubserver/options/<name>.json, the same files the app ships in res/raw as its fallback.
 */
package stubserver;

import com.google.gson.JsonElement;

import stubserver.JobApi.Params;

final class StartActions {
    private final Store store;

    StartActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("resumeitemvision", p -> Json.copy(store.seed.get("optionsVersion")));
        api.add("resumeitemarray", p -> list("allresumemenutype"));
        api.add("dutyList", this::dutyList);
        api.add("tradelist", p -> list("tradelisttype"));
        api.add("cityList", p -> list("citylisttype"));
        api.add("majorList", p -> list("majorlisttype"));
        api.add("nationList", p -> list("nationlisttype"));
        api.add("certifylist", p -> list("certifylisttype"));
        api.add("compskilllist", p -> list("compskilllisttype"));
        api.add("schoollist", p -> list("schoollisttype"));
        api.add("searchitemarray", p -> list("searchconditiontype"));
        api.add("matchitemarray", p -> list("matchconditiontype"));
        api.add("benefitlist", p -> list("benefittype"));
        api.add("workabilitylist", p -> list("talentskilltype"));
    }

    private JsonElement list(String name) {
        return Json.copy(store.options.get(name));
    }

    /** 20082 dutyList: the duty categories of one work type (dutytype 1, 2, 4, 16 or 32). */
    private JsonElement dutyList(Params p) {
        String name = "dutylisttype" + p.getInt("dutytype", 1);
        if (!store.options.containsKey(name)) {
            throw new IllegalArgumentException("unknown dutytype " + p.get("dutytype"));
        }
        return list(name);
    }
}
