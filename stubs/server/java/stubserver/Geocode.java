/*
 * Stand-in for Google's Geocoding API (GET /maps/api/geocode/json), in Google's answer format.
 * Reverse lookups (latlng=lat,lng) answer the seeded district nearest to the point; forward
 * lookups (address=...) answer the district or city whose name the address contains. Places come
 * from the layer-3 entries of the city option list, which carry lat and lng.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class Geocode {
    private final Store store;

    Geocode(Store store) {
        this.store = store;
    }

    /**
     * Only latlng and address are read and any key parameter is ignored, unlike Google, which
     * answers REQUEST_DENIED without a valid API key. The results array here holds at most one
     * entry, where Google can return several.
     */
    Reply handle(Request request) {
        Map<String, String> q = request.queryFields();
        JsonObject place = null;
        if (q.containsKey("latlng")) {
            request.note = "latlng=" + q.get("latlng");
            String[] parts = q.get("latlng").split(",");
            try {
                place = nearest(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (RuntimeException e) {
                return Reply.json(400, Json.obj("results", new JsonArray(), "status", "INVALID_REQUEST").toString());
            }
        } else if (q.containsKey("address")) {
            request.note = "address=" + q.get("address");
            place = byName(q.get("address"));
        } else {
            return Reply.json(400, Json.obj("results", new JsonArray(), "status", "INVALID_REQUEST").toString());
        }
        JsonArray results = new JsonArray();
        if (place != null) {
            results.add(result(place));
        }
        return Reply.json(200, Json.obj("results", results, "status", place == null ? "ZERO_RESULTS" : "OK").toString());
    }

    private List<JsonObject> districts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.options.get("citylisttype").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("layer").getAsInt() == 3 && o.has("lat") && !o.get("lat").getAsString().isEmpty()) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * A point far from every seeded district still gets the nearest one, picked by squared degree
     * differences. Google would describe the place that is actually there.
     */
    private JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject o : districts()) {
            double dLat = o.get("lat").getAsDouble() - lat;
            double dLng = o.get("lng").getAsDouble() - lng;
            double d = dLat * dLat + dLng * dLng;
            if (d < bestDistance) {
                bestDistance = d;
                best = o;
            }
        }
        return best;
    }

    private JsonObject byName(String address) {
        JsonObject cityMatch = null;
        for (JsonObject o : districts()) {
            if (address.contains(o.get("nameB").getAsString()) && address.contains(o.get("name").getAsString())) {
                return o;
            }
            if (cityMatch == null && address.contains(o.get("nameB").getAsString())) {
                cityMatch = o;
            }
        }
        return cityMatch;
    }

    private static JsonObject result(JsonObject district) {
        String town = district.get("name").getAsString();
        String city = district.get("nameB").getAsString();
        String country = district.get("nameC").getAsString();
        JsonArray components = new JsonArray();
        components.add(component(town, "administrative_area_level_3", "political"));
        components.add(component(city, "administrative_area_level_1", "political"));
        components.add(component(country, "country", "political"));
        JsonObject location = Json.obj("lat", district.get("lat").getAsDouble(), "lng", district.get("lng").getAsDouble());
        return Json.obj("address_components", components,
                "formatted_address", country + city + town,
                "geometry", Json.obj("location", location, "location_type", "APPROXIMATE"),
                "types", types("administrative_area_level_3", "political"));
    }

    private static JsonObject component(String name, String... types) {
        return Json.obj("long_name", name, "short_name", name, "types", types(types));
    }

    private static JsonArray types(String... types) {
        JsonArray a = new JsonArray();
        for (String t : types) {
            a.add(t);
        }
        return a;
    }
}
