package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stand-in's answers for transport: vehicles moving along their routes (vehicles,
 * tp_routes: "pos" is the index of the route point the vehicle is at, moved on by LiveSocket),
 * cameras, trips by date (tp_trips, drawn along the route: pickups run the points in order, drops
 * backwards) and SMS alert mappings (tp_alerts).
 */
final class TransportApis {
    static void register(StandInBackend b) {
        b.on("getLiveData", r -> {
            JsonObject school = r.school();
            JsonObject loc = location(r);
            JsonObject sch = new JsonObject();
            sch.addProperty("lat", loc.get("lat").getAsString());
            sch.addProperty("lng", loc.get("lng").getAsString());
            sch.addProperty("sch_name", school.get("sch_name").getAsString());
            JsonArray list = new JsonArray();
            for (JsonObject v : vehicles(r)) {
                if (!"Y".equals(v.get("act_flag").getAsString())) {
                    continue;
                }
                double[] p = position(r.backend.store, v);
                JsonObject o = new JsonObject();
                o.addProperty("vehicle_id", v.get("vehicle_id").getAsString());
                o.addProperty("vno", v.get("vno").getAsString());
                o.addProperty("lat", String.valueOf(p[0]));
                o.addProperty("lng", String.valueOf(p[1]));
                o.addProperty("last_datetime", updated(v));
                o.addProperty("upd_tim", updated(v));
                o.addProperty("node_key", v.get("node_key").getAsString());
                o.addProperty("loc_addr", near(r.backend.store, v));
                o.addProperty("route_sta", v.get("route_sta").getAsString());
                boolean live = "L".equals(v.get("cam_status").getAsString());
                o.addProperty("live_cam_sta", live ? "Y" : "N");
                o.addProperty("live_cam_url", live ? r.mediaUrl(v.get("cam_url").getAsString()) : "");
                o.addProperty("live_cam_thumb", r.mediaUrl(v.get("cam_thumb").getAsString()));
                list.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("sch_location", sch);
            res.add("info_win", info(list.size() == 0 ? "No vehicle is running now" : ""));
            res.add("vech_list", list);
            return res;
        });
        b.on("getLiveVehicleList", r -> {
            r.school();
            JsonArray list = new JsonArray();
            for (JsonObject v : vehicles(r)) {
                boolean active = "Y".equals(v.get("act_flag").getAsString());
                double[] p = active ? position(r.backend.store, v) : null;
                JsonObject o = new JsonObject();
                o.addProperty("refid", v.get("vehicle_id").getAsString());
                o.addProperty("rv_name", v.get("vno").getAsString() + " (" + v.get("veh_name").getAsString() + ")");
                o.addProperty("lat", active ? String.valueOf(p[0]) : "");
                o.addProperty("lang", active ? String.valueOf(p[1]) : "");
                o.addProperty("act_flag", v.get("act_flag").getAsString());
                list.add(o);
            }
            return vehList(list);
        });
        b.on("getLiveViewList", r -> {
            r.school();
            JsonArray cams = new JsonArray();
            for (JsonObject v : vehicles(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", v.get("cam_id").getAsString());
                o.addProperty("vno", v.get("vno").getAsString());
                o.addProperty("broadcast_key", v.get("broadcast_key").getAsString());
                o.addProperty("cam_status", v.get("cam_status").getAsString());
                o.addProperty("url", v.get("cam_url").getAsString().isEmpty() ? "" : r.mediaUrl(v.get("cam_url").getAsString()));
                o.addProperty("thumb_img_url", r.mediaUrl(v.get("cam_thumb").getAsString()));
                cams.add(o);
            }
            JsonObject res = new JsonObject();
            res.addProperty("live_cam_flag", cams.size() > 0 ? "Y" : "N");
            res.add("cam_list", cams);
            return res;
        });
        b.on("getVehicleRouteList", r -> {
            r.school();
            String dat = date(r);
            JsonArray list = new JsonArray();
            JsonArray vehiclesOfDay = new JsonArray();
            for (JsonObject t : trips(r, dat)) {
                String route = t.get("route_id").getAsString();
                if (!contains(list, route)) {
                    list.add(refid(route, route(r.backend.store, route).get("route_name").getAsString()));
                }
                String vid = t.get("vehicle_id").getAsString();
                if (!contains(vehiclesOfDay, vid)) {
                    vehiclesOfDay.add(refid(vid, vehicle(r.backend.store, vid).get("vno").getAsString()));
                }
            }
            list.addAll(vehiclesOfDay);
            JsonObject res = vehList(list);
            res.add("info_win", info(list.size() == 0 ? "No trips on " + dat : ""));
            return res;
        });
        b.on("getTripData_v1", r -> {
            r.school();
            String dat = date(r);
            String id = r.str("rout_id");
            boolean byRoute = id.startsWith("R_");
            JsonObject loc = location(r);
            JsonObject school = new JsonObject();
            school.addProperty("lat", loc.get("lat").getAsString());
            school.addProperty("lng", loc.get("lng").getAsString());
            school.addProperty("sname", r.school().get("sch_name").getAsString());
            JsonArray trips = new JsonArray();
            for (JsonObject t : trips(r, dat)) {
                if (t.get(byRoute ? "route_id" : "vehicle_id").getAsString().equals(id)) {
                    trips.add(trip(r.backend.store, t));
                }
            }
            if (trips.size() == 0) {
                throw new ApiError("No trips of " + id + " on " + dat);
            }
            JsonObject res = new JsonObject();
            res.add("school_details", school);
            res.add("trip_details", trips);
            return res;
        });
        b.on("getAlertData_v1", r -> {
            r.school();
            date(r);
            JsonArray mapped = new JsonArray();
            JsonArray unmapped = new JsonArray();
            boolean allAlerts = true;
            boolean allRoutes = true;
            for (JsonObject a : alerts(r)) {
                JsonObject route = route(r.backend.store, a.get("route_id").getAsString());
                String time = a.get("st_time").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("route_name", route.get("route_name").getAsString());
                o.addProperty("st_time", time);
                o.addProperty("st_time_fmt", timeFmt(time));
                o.addProperty("trip_name", a.get("trip_name").getAsString());
                o.addProperty("route_map_id", a.get("route_map_id").getAsString());
                if (!"Y".equals(a.get("mapped_route").getAsString())) {
                    unmapped.add(o);
                    continue;
                }
                JsonObject v = vehicle(r.backend.store, a.get("vehicle_id").getAsString());
                for (String k : new String[] {"alert_id", "stop_name", "alert_type", "active_type", "is_active_alert",
                        "is_active_map", "mapped_route"}) {
                    o.add(k, a.get(k));
                }
                o.addProperty("veh_name", v.get("veh_name").getAsString());
                o.addProperty("veh_no", v.get("vno").getAsString());
                o.addProperty("driver_name", v.get("driver_name").getAsString());
                o.addProperty("driver_no", v.get("driver_no").getAsString());
                allAlerts &= "Y".equals(a.get("alert_type").getAsString());
                allRoutes &= "A".equals(a.get("active_type").getAsString());
                mapped.add(o);
            }
            JsonObject res = new JsonObject();
            res.addProperty("com_alert_type", allAlerts && mapped.size() > 0 ? "Y" : "N");
            res.addProperty("com_delete_stat", allRoutes && mapped.size() > 0 ? "Y" : "N");
            res.add("map_data", mapped);
            res.add("unmap_data", unmapped);
            return res;
        });
        b.on("saveAlertType", r -> {
            r.school();
            date(r);
            String offType = r.str("off_type");
            String type = r.opt("alert_type") == null ? "" : r.opt("alert_type");
            String stat = r.opt("alert_stat");
            if (!type.isEmpty() && !"Y".equals(stat) && !"N".equals(stat)) {
                throw new ApiError("alert_stat must be Y or N");
            }
            if ("A".equals(offType)) {
                if (!"A".equals(type) && !"V".equals(type)) {
                    throw new ApiError("alert_type must be A or V");
                }
                for (JsonObject a : alerts(r)) {
                    if ("Y".equals(a.get("mapped_route").getAsString())) {
                        setAlert(a, type, stat);
                    }
                }
            } else if ("P".equals(offType)) {
                JsonObject a = alert(r, r.str("alert_id"));
                if (type.isEmpty()) {
                    a.addProperty("st_time", time(r.str("alert_time")));
                } else if ("A".equals(type) || "V".equals(type)) {
                    setAlert(a, type, stat);
                } else {
                    throw new ApiError("alert_type must be A or V");
                }
            } else {
                throw new ApiError("off_type must be A or P");
            }
            return null;
        });
        b.on("updateSettingAlertDataList", r -> {
            r.school();
            date(r);
            JsonObject a = alert(r, r.str("alert_id"));
            JsonObject v = vehicle(r.backend.store, r.str("vehicle_id"));
            if (v == null || !v.get("sch_id").getAsString().equals(r.str("sch_id"))) {
                throw new ApiError("Unknown vehicle " + r.opt("vehicle_id"));
            }
            a.addProperty("vehicle_id", v.get("vehicle_id").getAsString());
            return null;
        });
        b.on("getSettingVehicleRouteList", r -> {
            r.school();
            date(r);
            JsonArray list = new JsonArray();
            for (JsonObject v : vehicles(r)) {
                list.add(refid(v.get("vehicle_id").getAsString(),
                        v.get("vno").getAsString() + " (" + v.get("veh_name").getAsString() + ")"));
            }
            return vehList(list);
        });
        b.on("saveUnmapData", r -> {
            r.school();
            date(r);
            String id = r.str("route_map_id");
            for (JsonObject a : alerts(r)) {
                if (a.get("route_map_id").getAsString().equals(id)) {
                    if ("Y".equals(a.get("mapped_route").getAsString())) {
                        throw new ApiError("The route is already mapped");
                    }
                    a.addProperty("mapped_route", "Y");
                    return null;
                }
            }
            throw new ApiError("Unknown route_map_id " + id);
        });
    }

    /** Moves every running vehicle one point on along its route (back to the start after the end). */
    static void advance(Store store) {
        for (JsonElement e : store.list("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject route = route(store, v.get("route_id").getAsString());
            if (route != null && "Y".equals(v.get("act_flag").getAsString())) {
                v.addProperty("pos", (v.get("pos").getAsInt() + 1) % route.getAsJsonArray("points").size());
                v.addProperty("updated", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));
            }
        }
    }

    /** The live update of one vehicle as the app reads it: {"vehicle_id":{lat, lng, vno, ...}}. */
    static JsonObject update(Store store, JsonObject v) {
        double[] p = position(store, v);
        JsonObject o = new JsonObject();
        o.addProperty("lat", String.valueOf(p[0]));
        o.addProperty("lng", String.valueOf(p[1]));
        o.addProperty("vno", v.get("vno").getAsString());
        o.addProperty("last_datetime", updated(v));
        o.addProperty("loc_addr", near(store, v));
        o.addProperty("stats", v.get("route_sta").getAsString());
        JsonObject u = new JsonObject();
        u.add(v.get("vehicle_id").getAsString(), o);
        return u;
    }

    private static JsonObject trip(Store store, JsonObject t) {
        JsonObject route = route(store, t.get("route_id").getAsString());
        JsonArray points = route.getAsJsonArray("points");
        boolean drop = "D".equals(t.get("trip_mode").getAsString());
        JsonArray track = new JsonArray();
        for (int i = 0; i < points.size(); i++) {
            track.add(point(points.get(drop ? points.size() - 1 - i : i).getAsJsonArray()));
        }
        String[] hm = t.get("trip_time").getAsString().split(":");
        int start = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        JsonArray stops = new JsonArray();
        for (JsonElement e : route.getAsJsonArray("stops")) {
            int at = e.getAsJsonObject().get("at").getAsInt();
            int minute = start + 3 * (drop ? points.size() - 1 - at : at);
            JsonObject s = point(points.get(at).getAsJsonArray());
            s.addProperty("sname", e.getAsJsonObject().get("sname").getAsString());
            s.addProperty("track_time", String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
            stops.add(s);
        }
        JsonObject segment = new JsonObject();
        segment.add("arr", track);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonObject o = new JsonObject();
        o.addProperty("trip_id", t.get("trip_id").getAsString());
        o.addProperty("trip_name", route.get("route_name").getAsString());
        o.addProperty("trip_time", t.get("trip_time").getAsString());
        o.addProperty("trip_mode", t.get("trip_mode").getAsString());
        o.addProperty("trip_type", "R");
        o.add("info_win", info(""));
        o.add("trip_start", track.get(0));
        o.add("trip_end", track.get(track.size() - 1));
        o.add("trip_stop", stops);
        o.add("track_data", segments);
        return o;
    }

    private static void setAlert(JsonObject a, String type, String stat) {
        if ("A".equals(type)) {
            a.addProperty("alert_type", stat);
        } else {
            a.addProperty("active_type", "Y".equals(stat) ? "A" : "I");
        }
    }

    private static JsonObject point(JsonArray p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p.get(0).getAsString());
        o.addProperty("lang", p.get(1).getAsString());
        return o;
    }

    private static JsonObject info(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("stat", msg.isEmpty() ? "S" : "E");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject refid(String refid, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("refid", refid);
        o.addProperty("rv_name", name);
        return o;
    }

    private static JsonObject vehList(JsonArray list) {
        JsonObject res = new JsonObject();
        res.add("veh_list", list);
        return res;
    }

    private static boolean contains(JsonArray list, String refid) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("refid").getAsString().equals(refid)) {
                return true;
            }
        }
        return false;
    }

    private static Iterable<JsonObject> of(Request r, String key) throws ApiError {
        String sch = r.str("sch_id");
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : r.backend.store.list(key)) {
            if (e.getAsJsonObject().get("sch_id").getAsString().equals(sch)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Iterable<JsonObject> vehicles(Request r) throws ApiError {
        return of(r, "vehicles");
    }

    private static Iterable<JsonObject> alerts(Request r) throws ApiError {
        return of(r, "tp_alerts");
    }

    private static Iterable<JsonObject> trips(Request r, String dat) throws ApiError {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject t : of(r, "tp_trips")) {
            if (t.get("dat").getAsString().equals(dat)) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject alert(Request r, String id) throws ApiError {
        for (JsonObject a : alerts(r)) {
            if (a.get("alert_id").getAsString().equals(id)) {
                return a;
            }
        }
        throw new ApiError("Unknown alert " + id);
    }

    private static JsonObject location(Request r) throws ApiError {
        JsonObject loc = r.backend.store.find("tp_school_locations", "sch_id", r.str("sch_id"));
        if (loc == null) {
            throw new ApiError("The school has no transport");
        }
        return loc;
    }

    private static JsonObject vehicle(Store store, String id) {
        return store.find("vehicles", "vehicle_id", id);
    }

    private static JsonObject route(Store store, String id) {
        return store.find("tp_routes", "route_id", id);
    }

    private static double[] position(Store store, JsonObject v) {
        JsonArray p = route(store, v.get("route_id").getAsString()).getAsJsonArray("points")
                .get(v.get("pos").getAsInt()).getAsJsonArray();
        return new double[] {p.get(0).getAsDouble(), p.get(1).getAsDouble()};
    }

    /** "Near <stop>" for the route stop closest behind or at the vehicle's point. */
    private static String near(Store store, JsonObject v) {
        String name = "";
        for (JsonElement e : route(store, v.get("route_id").getAsString()).getAsJsonArray("stops")) {
            if (e.getAsJsonObject().get("at").getAsInt() <= v.get("pos").getAsInt() || name.isEmpty()) {
                name = e.getAsJsonObject().get("sname").getAsString();
            }
        }
        return "Near " + name;
    }

    private static String updated(JsonObject v) {
        return v.has("updated") ? v.get("updated").getAsString()
                : new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /** The dat the app sends, checked to be dd-MM-yyyy. */
    private static String date(Request r) throws ApiError {
        String dat = r.str("dat");
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        f.setLenient(false);
        try {
            f.parse(dat);
        } catch (ParseException e) {
            throw new ApiError("dat must be dd-MM-yyyy");
        }
        return dat;
    }

    /** An alert time as the app sends it ("7:5:00") made HH:mm:ss. */
    private static String time(String value) throws ApiError {
        String[] p = value.split(":");
        try {
            int h = Integer.parseInt(p[0]);
            int m = Integer.parseInt(p[1]);
            if (h < 0 || h > 23 || m < 0 || m > 59) {
                throw new NumberFormatException();
            }
            return String.format(Locale.US, "%02d:%02d:00", h, m);
        } catch (RuntimeException e) {
            throw new ApiError("alert_time must be H:m:s");
        }
    }

    private static String timeFmt(String time) {
        String[] p = time.split(":");
        int h = Integer.parseInt(p[0]);
        return String.format(Locale.US, "%02d:%s %s", h % 12 == 0 ? 12 : h % 12, p[1], h < 12 ? "AM" : "PM");
    }
}
