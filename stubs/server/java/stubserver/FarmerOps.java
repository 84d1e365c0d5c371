// Part of the stand-in back end (the real back end cannot be had here): the farmers that officers
// add to a crop demonstration, seed-hub plot, minikit or machinery distribution. Every area's
// add/list operation goes through add() and list(); the edit, lookup and field-location operations
// are shared. Table "farmers": FarmerId, Module ("crop", "minikit", "machineries"), ParentId (the
// demonstration, plot, kit or distribution id), FinancialYear, LoginUserId, Farmername, Fathername,
// Gender, CastCategory, IDType, IDNumber, Mobile, LandSize, Surveyno, Villagecode, VillageName,
// Blockcode, Districtcode, Statecode, Latitude, Longitude.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class FarmerOps {
    private FarmerOps() { }

    public static void register(StubServer s) {
        Store st = s.store;
        // [{Statecode, Districtcode, Blockcode}] of one farmer, for the edit form's cascades.
        s.soap("GetFarmerDetails", p -> {
            Map<String, String> f = st.first("farmers", "FarmerId", arg(p, "FarmerId"));
            return f == null ? "[]" : json(List.of(Store.row("Statecode", f.get("Statecode"),
                    "Districtcode", f.get("Districtcode"), "Blockcode", f.get("Blockcode"))));
        });
        s.soap("PostUpdateFarmerDetails", p -> {
            Map<String, String> f = st.first("farmers", "FarmerId", arg(p, "FarmerId"));
            if (f == null) return status("0", "Farmer not found");
            fill(st, f, p);
            return status("1", "Farmer details updated successfully");
        });
        Op fieldLocation = p -> {
            Map<String, String> f = st.first("farmers", "FarmerId", arg(p, "FarmerId"));
            if (f == null) return status("0", "Farmer not found");
            f.put("Latitude", arg(p, "Latitude"));
            f.put("Longitude", arg(p, "Longitude"));
            f.put("LocationBy", arg(p, "LoginUserId"));
            return status("1", "Farmer field location saved successfully");
        };
        s.soap("PostDemonstrationFarmerFieldLocation", fieldLocation);
        // Crop demonstrations and seed-hub plots share these two, as the app does (module "crop").
        s.soap("PostAddFarmerDetails", p -> add(s, "crop", arg(p, "DemonstrationId", "SeedHubGeotaggingId"), arg(p, "FinancialYear"), p));
        s.soap("GetFarmerDemonstrationDeatails", p -> list(s, "crop", arg(p, "DemonstrationId")));
        s.soap("PostMinikitFarmerFieldLocation", fieldLocation);
    }

    /** Stores a farmer of a demonstration, plot or distribution; the location codes come from Villagecode. */
    public static String add(StubServer s, String module, String parentId, String financialYear, Map<String, String> p) {
        if (parentId == null || arg(p, "Farmername") == null) return status("0", "Farmer details are incomplete");
        Map<String, String> f = s.store.insert("farmers", "FarmerId", Store.row("Module", module, "ParentId", parentId,
                "FinancialYear", financialYear == null ? "" : financialYear, "LoginUserId", arg(p, "LoginUserId", "LoginuserId"),
                "Latitude", "", "Longitude", "", "Surveyno", ""));
        fill(s.store, f, p);
        return status("1", "Farmer details saved successfully");
    }

    /** The farmers of one demonstration, plot or distribution, numbered from 1 in Slno. */
    public static String list(StubServer s, String module, String parentId) {
        return json(rows(s, module, parentId));
    }

    /** As list(), with CastCategory as the category name: the minikit and machinery edit forms preselect it by name. */
    public static String listWithCategoryNames(StubServer s, String module, String parentId) {
        List<Map<String, String>> out = rows(s, module, parentId);
        for (Map<String, String> r : out) {
            Map<String, String> c = s.store.first("caste_categories", "CategoryCode", r.get("CastCategory"));
            if (c != null) r.put("CastCategory", c.get("CategoryName"));
        }
        return json(out);
    }

    private static List<Map<String, String>> rows(StubServer s, String module, String parentId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : s.store.where("farmers", "Module", module, "ParentId", parentId)) {
            Map<String, String> r = new LinkedHashMap<>(f);
            r.put("Slno", String.valueOf(out.size() + 1));
            out.add(r);
        }
        return out;
    }

    /** How many farmers a demonstration, plot or distribution has. */
    public static int count(StubServer s, String module, String parentId) {
        return s.store.where("farmers", "Module", module, "ParentId", parentId).size();
    }

    private static void fill(Store st, Map<String, String> f, Map<String, String> p) {
        put(f, "Farmername", arg(p, "Farmername"));
        put(f, "Fathername", arg(p, "Fathername"));
        put(f, "Gender", arg(p, "Gender"));
        put(f, "CastCategory", arg(p, "CastCategoryID", "CastCategory"));
        put(f, "IDType", arg(p, "IDTypeId", "IDType"));
        put(f, "IDNumber", arg(p, "IDNumber"));
        put(f, "Mobile", arg(p, "Mobile"));
        put(f, "LandSize", arg(p, "Landsize", "LandSize"));
        put(f, "Surveyno", arg(p, "Surveyno"));
        String villageCode = arg(p, "Villagecode");
        Map<String, String> village = st.first("villages", "LG_VILLAGECODE", villageCode);
        if (village == null) return;
        Map<String, String> block = st.first("blocks", "LG_BLOCKCODE", village.get("LG_BLOCKCODE"));
        Map<String, String> district = block == null ? null : st.first("districts", "LG_DISTRICTCODE", block.get("LG_DISTRICTCODE"));
        f.put("Villagecode", villageCode);
        f.put("VillageName", village.get("VILLAGENAME"));
        f.put("Blockcode", village.get("LG_BLOCKCODE"));
        f.put("Districtcode", block == null ? "" : block.get("LG_DISTRICTCODE"));
        f.put("Statecode", district == null ? "" : district.get("LG_STATECODE"));
    }

    private static void put(Map<String, String> f, String key, String value) {
        if (value != null) f.put(key, value);
    }
}
