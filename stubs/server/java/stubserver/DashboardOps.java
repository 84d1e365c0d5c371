// Part of the stand-in back end (the real back end cannot be had here): the public dashboards and
// reports. Nothing here is stored: every answer is computed from the tables the other areas fill
// (organizations, demonstrations, minikit_distributions, machinery_distributions,
// weather_advisories, weather_farmers, office_locations) and the location tables, with the keys the app's callers read.
//  - maps: GetAllSeedHubGISAddress, GetAllDemonstrationGISAddress, GetAllMinikitDistributionGISAddress;
//  - GetWeatherforecast: the village's latest advisory;
//  - count reports GetDemonstrationReport, GetMinikitDistributionReport, GetMachineriesDistributionReport:
//    one method, three levels (no Statecode: states; Statecode: its districts; Statecode and
//    Districtcode: the district's blocks), each row counting the stored records of the year;
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;

public final class DashboardOps {
    private DashboardOps() { }

    public static void register(StubServer s) {
        Store st = s.store;

        // Seed hubs (organisations of type 5) whose office location has been stored.
        s.soap("GetAllSeedHubGISAddress", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> hub : st.where("organizations", "TypeId", "5")) {
                if (v(hub, "Latitude").isEmpty() || v(hub, "Longitude").isEmpty()) continue;
                out.add(Store.row("Slno", v(hub, "ID"), "LG_Statecode", v(hub, "LG_STATECODE"),
                        "STATENAME", name(st, "states", "LG_STATECODE", v(hub, "LG_STATECODE"), "STATENAME"),
                        "SeedHubname", v(hub, "ORGANIZATIONNAME"), "Address", v(hub, "Address"),
                        "Latitude", v(hub, "Latitude"), "Longitude", v(hub, "Longitude"), "GISAddress", v(hub, "Address")));
            }
            return json(out);
        });

        // Geo-tagged plots of the year: "P" planned (date today or later), "C" completed (before today).
        s.soap("GetAllDemonstrationGISAddress", p -> {
            String type = arg(p, "Type_P_C");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> d : st.where("demonstrations", "FinancialYear", arg(p, "Financialyear"))) {
                if (v(d, "P_Latitude").isEmpty() || v(d, "P_Longitude").isEmpty()) continue;
                Date date = date(v(d, "DEMONSTRATIONDATE"));
                boolean planned = date != null && !date.before(today());
                if ("P".equals(type) && !planned || "C".equals(type) && planned) continue;
                Map<String, String> r = location(st, v(d, "LG_STATECODE"), v(d, "LG_DISTRICTCODE"), v(d, "LG_BLOCKCODE"));
                String village = v(d, "VILLAGE").isEmpty()
                        ? name(st, "villages", "LG_VILLAGECODE", v(d, "LG_VILLAGECODE"), "VILLAGENAME") : v(d, "VILLAGE");
                r.put("SlNo", v(d, "DEMONSTRATION_SLNO"));
                r.put("LG_VILLAGECODE", v(d, "LG_VILLAGECODE"));
                r.put("VILLAGENAME", village);
                r.put("DemonstrationDate", v(d, "DEMONSTRATIONDATE"));
                r.put("CropI", v(d, "CROPI"));
                r.put("CropII", v(d, "CROPII"));
                r.put("DemonstrationArea", v(d, "DemonstrationArea"));
                r.put("SeedVarietyname", v(d, "SeedVarietyname"));
                r.put("SeasonName", v(d, "SeasonName"));
                r.put("GeoTaggingLocation", place(village, r.get("BLOCKNAME"), r.get("DISTRICTNAME")));
                r.put("LandIdentification", v(d, "LandIdentification"));
                r.put("P_Latitude", v(d, "P_Latitude"));
                r.put("P_Longitude", v(d, "P_Longitude"));
                r.put("FinancialYear", v(d, "FinancialYear"));
                for (String c : new String[]{"PLOTIMAGE_URL", "SOWINGIMAGE_URL_1", "SOWINGIMAGE_URL_2", "SOWINGIMAGE_URL_3"}) r.put(c, v(d, c));
                out.add(r);
            }
            return json(out);
        });

        // Located minikit distributions of the year: "U" upcoming (not yet Completed), "D" distributed.
        // A distributed one stands at its photo's position; an upcoming one without a position of its
        // own at the office location of the officer who registered it (off the map while there is none).
        s.soap("GetAllMinikitDistributionGISAddress", p -> {
            String type = arg(p, "Type_U_D");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> k : st.where("minikit_distributions", "FinancialYear", arg(p, "Financialyear"))) {
                boolean distributed = "Completed".equals(v(k, "STATUS"));
                if ("U".equals(type) && distributed || "D".equals(type) && !distributed) continue;
                Map<String, String> at = distributed || !v(k, "Latitude").isEmpty() ? k : st.first("office_locations", "LoginUserId", v(k, "UserID"));
                if (at == null || v(at, "Latitude").isEmpty() || v(at, "Longitude").isEmpty()) continue;
                Map<String, String> r = location(st, v(k, "Statecode"), v(k, "Districtcode"), v(k, "Blockcode"));
                r.put("SlNo", v(k, "ID"));
                r.put("DistributionDate", v(k, "DISTRIBUTIONDATE"));
                r.put("Cropname", v(k, "CROPNAME"));
                r.put("MinikrtPktsize_Kg", v(k, "PKTSIZE"));
                r.put("SeedVarietyname", v(k, "SeedVarietyname"));
                r.put("MinikitCost", v(k, "PKTCost"));
                r.put("MinikitSubsidycost", v(k, "PKTSubsidycost"));
                r.put("Latitude", v(at, "Latitude"));
                r.put("Longitude", v(at, "Longitude"));
                r.put("FinancialYear", v(k, "FinancialYear"));
                r.put("TotalPktDistribute", v(k, "TotalPktDistribute"));
                r.put("Location", v(k, "Location").isEmpty() ? place(r.get("BLOCKNAME"), r.get("DISTRICTNAME"), r.get("STATENAME")) : v(k, "Location"));
                out.add(r);
            }
            return json(out);
        });

        // The village's latest advisory (the last one stored), or [] when it has none.
        s.soap("GetWeatherforecast", p -> {
            String village = arg(p, "LG_Villagecode");
            List<Map<String, String>> advisories = st.where("weather_advisories", "LG_VILLAGECODE", village);
            if (advisories.isEmpty()) return json(List.of());
            return json(List.of(Store.row("VILLAGENAME", name(st, "villages", "LG_VILLAGECODE", village, "VILLAGENAME"),
                    "Weatheradvisory", v(latest(advisories), "Weatheradvisory"))));
        });

        s.soap("GetDemonstrationReport", p -> report(st, p, "demonstrations", "LG_STATECODE", "LG_DISTRICTCODE", "LG_BLOCKCODE", "TotalDemonstartion"));
        s.soap("GetMinikitDistributionReport", p -> report(st, p, "minikit_distributions", "Statecode", "Districtcode", "Blockcode", "TotalMinikitDistributed"));
        s.soap("GetMachineriesDistributionReport", p -> report(st, p, "machinery_distributions", "Statecode", "Districtcode", "Blockcode", "TotalMinikitDistributed"));
    }

    /**
     * Counts the year's records of a table by state (no Statecode), by district of a state
     * (Statecode; Districtcode absent, nil or empty) or by block of a district (both); only places
     * with records are listed, in the location tables' order.
     */
    private static String report(Store st, Map<String, String> p, String table, String stateCol, String districtCol, String blockCol, String stateTotalKey) {
        String state = arg(p, "Statecode"), district = arg(p, "Districtcode");
        List<Map<String, String>> records = st.where(table, "FinancialYear", arg(p, "Financialyear"));
        List<Map<String, String>> out = new ArrayList<>();
        if (state == null || state.isEmpty()) {
            for (Map<String, String> s : st.table("states")) {
                int n = count(records, stateCol, v(s, "LG_STATECODE"), null, null);
                if (n > 0) out.add(Store.row("Slno", String.valueOf(out.size() + 1), "Statecode", v(s, "LG_STATECODE"),
                        "Statename", v(s, "STATENAME"), stateTotalKey, String.valueOf(n)));
            }
        } else if (district == null || district.isEmpty()) {
            for (Map<String, String> d : st.where("districts", "LG_STATECODE", state)) {
                int n = count(records, stateCol, state, districtCol, v(d, "LG_DISTRICTCODE"));
                if (n > 0) out.add(Store.row("Slno", String.valueOf(out.size() + 1), "Districtcode", v(d, "LG_DISTRICTCODE"),
                        "Districtname", v(d, "DISTRICTNAME"), "TotalMinikitDistributed", String.valueOf(n)));
            }
        } else {
            for (Map<String, String> b : st.where("blocks", "LG_DISTRICTCODE", district)) {
                int n = 0;
                for (Map<String, String> r : records)
                    if (district.equals(v(r, districtCol)) && v(b, "LG_BLOCKCODE").equals(v(r, blockCol))) n++;
                if (n > 0) out.add(Store.row("Slno", String.valueOf(out.size() + 1), "Blockcode", v(b, "LG_BLOCKCODE"),
                        "BLockname", v(b, "BLOCKNAME"), "TotalMinikitDistributed", String.valueOf(n)));
            }
        }
        return json(out);
    }

    private static int count(List<Map<String, String>> records, String col, String value, String col2, String value2) {
        int n = 0;
        for (Map<String, String> r : records)
            if (value.equals(v(r, col)) && (col2 == null || value2.equals(v(r, col2)))) n++;
        return n;
    }

    /** The state, district and block codes with their names, as the map rows carry them. */
    private static Map<String, String> location(Store st, String state, String district, String block) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("LG_Statecode", state);
        r.put("STATENAME", name(st, "states", "LG_STATECODE", state, "STATENAME"));
        r.put("LG_Districtcode", district);
        r.put("DISTRICTNAME", name(st, "districts", "LG_DISTRICTCODE", district, "DISTRICTNAME"));
        r.put("LG_Blockcode", block);
        r.put("BLOCKNAME", name(st, "blocks", "LG_BLOCKCODE", block, "BLOCKNAME"));
        return r;
    }

    private static String name(Store st, String table, String codeCol, String code, String nameCol) {
        Map<String, String> r = st.first(table, codeCol, code);
        return r == null ? "" : v(r, nameCol);
    }

    /** The non-empty parts joined with ", ". */
    private static String place(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) if (part != null && !part.isEmpty()) b.append(b.length() > 0 ? ", " : "").append(part);
        return b.toString();
    }

    private static String v(Map<String, String> row, String col) {
        String value = row.get(col);
        return value == null ? "" : value.trim();
    }

    private static Date date(String ddMMyyyy) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        f.setLenient(false);
        try { return f.parse(ddMMyyyy); } catch (ParseException e) { return null; }
    }

    /** The advisory with the latest AdvisoryDate (of equal dates, the one stored last). */
    private static Map<String, String> latest(List<Map<String, String>> advisories) {
        Map<String, String> latest = advisories.get(0);
        for (Map<String, String> a : advisories) {
            Date d = date(v(a, "AdvisoryDate")), best = date(v(latest, "AdvisoryDate"));
            if (best == null || (d != null && !d.before(best))) latest = a;
        }
        return latest;
    }

    private static Date today() {
        return date(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
    }
}
