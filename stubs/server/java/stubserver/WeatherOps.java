// Part of the stand-in back end (the real back end cannot be had here): the weather-forecast
// service. Officers register farmers for weather messages, set their farm locations and read the
// advisories sent to a village.
//
// Table "weather_districts": LG_DISTRICTCODE of each district the weather service covers.
// Table "weather_farmers" (one row per registered farmer):
//   farmerId         numeric string, the farmer's id
//   Farmer_Name      name
//   Farmer_Mobileno  10-digit mobile, unique
//   LG_STATECODE, LG_DISTRICTCODE, DISTRICTNAME, LG_BLOCKCODE, BLOCKNAME, LG_VILLAGECODE, VILLAGENAME
//   Latitude, Longitude  farm position as text; "" when unset (never null)
//   UpdatedBy        USER_ID of the officer who set the farm location; "0" while none has
//                    (the officer's farmer list offers "see location" only then)
//   LoginUserID      USER_ID of the officer who registered the farmer
// Table "weather_advisories" (one row per advisory sent to a village):
//   AdvisoryId, LG_VILLAGECODE, AdvisoryDate (dd/MM/yyyy), Weatheradvisory (text).
//   A seed row may give DaysAgo instead of AdvisoryDate: the date is then today minus that many
//   days, computed at start.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class WeatherOps {
    private WeatherOps() { }

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static void register(StubServer s) {
        Store st = s.store;
        LocalDate today = LocalDate.now();
        for (Map<String, String> a : st.table("weather_advisories")) {
            String daysAgo = a.remove("DaysAgo");
            if (daysAgo != null && empty(a.get("AdvisoryDate")))
                a.put("AdvisoryDate", today.minusDays(Long.parseLong(daysAgo.trim())).format(DATE));
        }

        // [{LG_DISTRICTCODE, DISTRICTNAME, Totalfarmer}] of the covered districts.
        s.soap("GetWeatherforecastDistrict", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> w : st.table("weather_districts")) {
                Map<String, String> d = st.first("districts", "LG_DISTRICTCODE", w.get("LG_DISTRICTCODE"));
                if (d != null) out.add(Store.row("LG_STATECODE", d.get("LG_STATECODE"), "LG_DISTRICTCODE", d.get("LG_DISTRICTCODE"), "DISTRICTNAME", d.get("DISTRICTNAME"),
                        "Totalfarmer", count(st, "LG_DISTRICTCODE", d.get("LG_DISTRICTCODE"))));
            }
            return json(out);
        });
        // [{LG_BLOCKCODE, BLOCKNAME, Totalfarmer}] of a district.
        s.soap("GetWeatherforecastBlock", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> b : st.where("blocks", "LG_DISTRICTCODE", arg(p, "LG_Districtcode")))
                out.add(Store.row("LG_BLOCKCODE", b.get("LG_BLOCKCODE"), "BLOCKNAME", b.get("BLOCKNAME"),
                        "Totalfarmer", count(st, "LG_BLOCKCODE", b.get("LG_BLOCKCODE"))));
            return json(out);
        });
        // [{LG_VILLAGECODE, VILLAGENAME, Totalfarmer}] of a block.
        s.soap("GetWeatherforecastVillage", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> v : st.where("villages", "LG_BLOCKCODE", arg(p, "LG_Blockcode")))
                out.add(Store.row("LG_VILLAGECODE", v.get("LG_VILLAGECODE"), "VILLAGENAME", v.get("VILLAGENAME"),
                        "Totalfarmer", count(st, "LG_VILLAGECODE", v.get("LG_VILLAGECODE"))));
            return json(out);
        });

        s.soap("PostSaveWeatherforecastFarmer", p -> {
            String name = arg(p, "Farmer_Name"), mobile = arg(p, "Farmer_Mobileno");
            Map<String, String> village = st.first("villages", "LG_VILLAGECODE", arg(p, "LG_Villagecode"));
            Map<String, String> block = village == null ? null : st.first("blocks", "LG_BLOCKCODE", village.get("LG_BLOCKCODE"));
            Map<String, String> district = block == null ? null : st.first("districts", "LG_DISTRICTCODE", block.get("LG_DISTRICTCODE"));
            if (district == null || !block.get("LG_BLOCKCODE").equals(arg(p, "LG_Blockcode"))
                    || !district.get("LG_DISTRICTCODE").equals(arg(p, "LG_Districtcode")))
                return status("0", "Please select a valid district, block and village");
            if (empty(name)) return status("0", "Please enter the farmer name");
            if (mobile == null || !mobile.trim().matches("[0-9]{10}")) return status("0", "Please enter a valid 10 digit mobile number");
            if (st.first("weather_farmers", "Farmer_Mobileno", mobile.trim()) != null)
                return status("0", "This mobile number is already registered");
            st.insert("weather_farmers", "farmerId", Store.row("Farmer_Name", name.trim(), "Farmer_Mobileno", mobile.trim(),
                    "LG_STATECODE", district.get("LG_STATECODE"),
                    "LG_DISTRICTCODE", district.get("LG_DISTRICTCODE"), "DISTRICTNAME", district.get("DISTRICTNAME"),
                    "LG_BLOCKCODE", block.get("LG_BLOCKCODE"), "BLOCKNAME", block.get("BLOCKNAME"),
                    "LG_VILLAGECODE", village.get("LG_VILLAGECODE"), "VILLAGENAME", village.get("VILLAGENAME"),
                    "Latitude", position(arg(p, "Latitude")), "Longitude", position(arg(p, "Longitude")),
                    "UpdatedBy", "0", "LoginUserID", orZero(arg(p, "LoginUserID"))));
            return status("1", "Farmer registered successfully for weather forecast messages");
        });

        // All farmers for an empty LG_Villagecode, else that village's; with UpdatedBy.
        s.soap("GetAllWeatherforecastFarmer", p -> {
            String village = arg(p, "LG_Villagecode");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : st.table("weather_farmers"))
                if (empty(village) || village.trim().equals(f.get("LG_VILLAGECODE"))) {
                    Map<String, String> r = reply(f);
                    r.put("UpdatedBy", f.get("UpdatedBy"));
                    out.add(r);
                }
            return json(out);
        });

        s.soap("PostUpdateWeatherforecastFarmer", p -> {
            Map<String, String> f = st.first("weather_farmers", "farmerId", arg(p, "farmerId"));
            if (f == null) return status("0", "Farmer not found");
            f.put("Latitude", position(arg(p, "Latitude")));
            f.put("Longitude", position(arg(p, "Longitude")));
            f.put("UpdatedBy", orZero(arg(p, "LoginUserID")));
            return status("1", "Farmer location updated successfully");
        });

        // Farmers of the chosen district, block and village (each code given narrows) whose farm
        // location is not set.
        s.soap("GetMissingFarmerlocationReport", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : within(st, p))
                if (empty(f.get("Latitude")) || empty(f.get("Longitude"))) out.add(reply(f));
            return json(out);
        });

        // One row per village of the choice that was sent advisories: VILLAGENAME_Count is the
        // village with its number of registered farmers (who got the messages), Weatheradvisory
        // the advisories, newest first, each "dd/MM/yyyy : text", joined by ", ".
        s.soap("GetWeatherForecastReport", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> v : st.table("villages")) {
                String code = v.get("LG_VILLAGECODE");
                Map<String, String> b = st.first("blocks", "LG_BLOCKCODE", v.get("LG_BLOCKCODE"));
                if (!matches(arg(p, "LG_Villagecode"), code) || !matches(arg(p, "LG_Blockcode"), v.get("LG_BLOCKCODE"))
                        || !matches(arg(p, "LG_Districtcode"), b == null ? null : b.get("LG_DISTRICTCODE"))) continue;
                List<Map<String, String>> sent = new ArrayList<>(st.where("weather_advisories", "LG_VILLAGECODE", code));
                if (sent.isEmpty()) continue;
                sent.sort(Comparator.comparing((Map<String, String> a) -> LocalDate.parse(a.get("AdvisoryDate"), DATE)).reversed());
                List<String> items = new ArrayList<>();
                for (Map<String, String> a : sent) items.add(a.get("AdvisoryDate") + " : " + a.get("Weatheradvisory"));
                out.add(Store.row("VILLAGENAME_Count", v.get("VILLAGENAME") + " (" + count(st, "LG_VILLAGECODE", code) + ")",
                        "Weatheradvisory", String.join(", ", items)));
            }
            return json(out);
        });
    }

    /** The farmers within the request's LG_Districtcode, LG_Blockcode and LG_Villagecode (empty ones do not narrow). */
    private static List<Map<String, String>> within(Store st, Map<String, String> p) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : st.table("weather_farmers"))
            if (matches(arg(p, "LG_Districtcode"), f.get("LG_DISTRICTCODE")) && matches(arg(p, "LG_Blockcode"), f.get("LG_BLOCKCODE"))
                    && matches(arg(p, "LG_Villagecode"), f.get("LG_VILLAGECODE"))) out.add(f);
        return out;
    }

    /** A farmer under the keys the app's lists read. */
    private static Map<String, String> reply(Map<String, String> f) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("FarmerId", f.get("farmerId"));
        r.put("LG_Districtcode", f.get("LG_DISTRICTCODE"));
        r.put("DISTRICTNAME", f.get("DISTRICTNAME"));
        r.put("LG_Blockcode", f.get("LG_BLOCKCODE"));
        r.put("BlockName", f.get("BLOCKNAME"));
        r.put("LG_Villagecode", f.get("LG_VILLAGECODE"));
        r.put("VILLAGENAME", f.get("VILLAGENAME"));
        r.put("Farmername", f.get("Farmer_Name"));
        r.put("Mobileno", f.get("Farmer_Mobileno"));
        r.put("Latitude", f.get("Latitude") == null ? "" : f.get("Latitude"));
        r.put("Longitude", f.get("Longitude") == null ? "" : f.get("Longitude"));
        return r;
    }

    private static String count(Store st, String column, String code) {
        return String.valueOf(st.where("weather_farmers", column, code).size());
    }

    private static boolean matches(String wanted, String have) {
        return empty(wanted) || wanted.trim().equals(have);
    }

    /** A coordinate as sent; the app's "0" default (no fix) and a missing one are stored as "". */
    private static String position(String value) {
        if (empty(value)) return "";
        try {
            return Double.parseDouble(value.trim()) == 0 ? "" : value.trim();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String orZero(String value) {
        return empty(value) ? "0" : value.trim();
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
