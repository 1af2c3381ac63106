/*
 * Stand-in for the backend's map-search actions of the Job API: jobs around a point
 * ("MapSearch": by work type 20012, by the member's resumes 20013, by filter 20116), the place
 * lists a map search can centre on (MRT stations 20113, train stations 20114, shopping areas
 * 20115, seeded under "mapPlaces" in seed.json) and place suggestions for typed text
 * (20145 maprecommendkey: stations, shopping areas, districts and companies, with coordinates).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import stubserver.JobApi.Params;
import stubserver.Store.Account;
import stubserver.Store.Company;
import stubserver.Store.Job;
import stubserver.Store.Resume;

final class MapActions {
    /** Radius in metres when a request gives none (the map's view at its usual zoom). */
    private static final int DEFAULT_RANGE = 5000;
    private static final int MAX_RESULTS = 200;
    private static final int MAX_SUGGESTIONS = 10;

    private final Store store;

    MapActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("MapSearch", this::mapSearch);
        api.add("mrtList", p -> places("mrt"));
        api.add("traList", p -> places("train"));
        api.add("shopList", p -> places("shop"));
        api.add("maprecommendkey", this::placeSuggestions);
    }

    // ------------------------------------------------------------------ jobs around a point

    /**
     * MapSearch: jobs whose company lies within the range of xpoint (latitude) / ypoint
     * (longitude), nearest first. A request with resumeguid (20013) keeps the jobs that fit the
     * member's resumes (all of them when the guid is empty); one with distanceRange (20116, metres)
     * also filters by keyword and trade; every request filters by the work type bits in type and
     * the duties in jobCategory.
     */
    private JsonElement mapSearch(Params p) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(p.get("xpoint"));
            lng = Double.parseDouble(p.get("ypoint"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("xpoint/ypoint missing");
        }
        int range = p.getInt("distanceRange", 0) > 0 ? p.getInt("distanceRange", 0) : DEFAULT_RANGE;
        List<Predicate<Job>> filters = new ArrayList<>();
        filters.add(j -> distance(lat, lng, store.companies.get(j.company)) <= range);
        int type = p.getInt("type", 0);
        if (type > 0) {
            filters.add(j -> (j.role & type) != 0);
        }
        List<Long> duty = SearchActions.codes(p.get("jobCategory"));
        if (!duty.isEmpty()) {
            filters.add(j -> SearchActions.anyUnder(j.duty, duty));
        }
        List<Long> trade = SearchActions.codes(p.get("trade"));
        if (!trade.isEmpty()) {
            filters.add(j -> SearchActions.anyUnder(Arrays.asList(store.companies.get(j.company).trade), trade));
        }
        List<String> keyword = SearchActions.words(p.get("keyword"));
        if (!keyword.isEmpty()) {
            filters.add(j -> {
                Company c = store.companies.get(j.company);
                String text = (j.position + " " + c.name + " " + j.matter + " " + Views.dutyNames(store, j)).toLowerCase(Locale.ROOT);
                return keyword.stream().allMatch(text::contains);
            });
        }
        Account viewer = store.account(p.get("userID"));
        if (p.has("resumeguid")) {
            if (viewer == null) {
                throw new IllegalArgumentException("no member " + p.get("userID"));
            }
            List<Resume> resumes = new ArrayList<>();
            for (Resume r : viewer.resumes) {
                if (p.get("resumeguid").isEmpty() || r.guid.equals(p.get("resumeguid"))) {
                    resumes.add(r);
                }
            }
            filters.add(j -> resumes.stream().anyMatch(r -> fits(r, j)));
        }
        List<Job> found = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (filters.stream().allMatch(f -> f.test(j))) {
                found.add(j);
            }
        }
        found.sort(Comparator.comparingDouble((Job j) -> distance(lat, lng, store.companies.get(j.company)))
                .thenComparing(j -> j.id));
        JsonArray list = new JsonArray();
        for (Job j : found) {
            if (list.size() < MAX_RESULTS) {
                list.add(Views.jobItem(store, j, viewer, found.size()));
            }
        }
        return list;
    }

    /** A job fits a resume whose wanted duties (rstep3 duty) it lies under; without wanted duties, any job fits. */
    private static boolean fits(Resume r, Job j) {
        JsonObject wanted = r.sections.get("rstep3");
        List<Long> duty = wanted != null && wanted.has("duty") && wanted.get("duty").isJsonPrimitive()
                ? SearchActions.codes(wanted.get("duty").getAsString()) : new ArrayList<>();
        return duty.isEmpty() || SearchActions.anyUnder(j.duty, duty);
    }

    /** Distance in metres between a point and a company's place (haversine). */
    private static double distance(double lat, double lng, Company c) {
        double dLat = Math.toRadians(c.lat - lat);
        double dLng = Math.toRadians(c.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ place lists

    /**
     * A place list as a layered option list (BaseOptionType[]): the seeded entries, whose codes
     * give the layer (xx0000 the list itself, xxyy00 a line or district, others a place), each
     * place carrying its line's name (nameB), the list's name (nameC) and its coordinates.
     */
    private JsonArray places(String kind) {
        JsonArray seeded = store.seed.getAsJsonObject("mapPlaces").getAsJsonArray(kind);
        JsonArray list = new JsonArray();
        String root = "";
        String group = "";
        for (JsonElement e : seeded) {
            JsonObject s = e.getAsJsonObject();
            long no = s.get("no").getAsLong();
            String name = s.get("name").getAsString();
            int layer = no % 10000 == 0 ? 1 : no % 100 == 0 ? 2 : 3;
            if (layer == 1) {
                root = name;
                group = name;
            } else if (layer == 2) {
                group = name;
            }
            JsonObject o = Json.obj("no", no, "des", name, "layer", layer, "name", name, "nameA", name,
                    "nameB", layer == 3 ? group : name, "nameC", root);
            if (s.has("lat")) {
                o.addProperty("lat", s.get("lat").getAsString());
                o.addProperty("lng", s.get("lng").getAsString());
            }
            list.add(o);
        }
        return list;
    }

    /** 20145 maprecommendkey: places and companies whose name contains the typed text. */
    private JsonElement placeSuggestions(Params p) {
        String typed = p.get("keyword").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (typed.isEmpty()) {
            return list;
        }
        for (String kind : new String[]{"mrt", "train", "shop"}) {
            for (JsonElement e : places(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("lat") && o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(typed)) {
                    suggest(list, o.get("name").getAsString(), o.get("lat").getAsString(), o.get("lng").getAsString());
                }
            }
        }
        for (JsonElement e : store.options.get("citylisttype").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String name = store.areaName(o.get("no").getAsLong());
            if (o.has("lat") && name.toLowerCase(Locale.ROOT).contains(typed)) {
                suggest(list, name, o.get("lat").getAsString(), o.get("lng").getAsString());
            }
        }
        for (Company c : store.companies.values()) {
            if (c.name.toLowerCase(Locale.ROOT).contains(typed)) {
                suggest(list, c.name, String.valueOf(c.lat), String.valueOf(c.lng));
            }
        }
        return list;
    }

    private static void suggest(JsonArray list, String keyword, String lat, String lng) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("keyword").getAsString().equals(keyword)) {
                return;
            }
        }
        if (list.size() < MAX_SUGGESTIONS) {
            list.add(Json.obj("keyword", keyword, "lat", lat, "lng", lng));
        }
    }
}
