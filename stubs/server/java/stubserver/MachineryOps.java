// Part of the stand-in back end (the real back end cannot be had here): the machinery
// distributions that officers record (MachinaryDistributionActivity), their schedule, photo and
// farmers (MachinariesDistributionScheduleActivity).
//
// Table "machinery_distributions", one row per distribution event:
//   SlNo            number given at PostMachineriesDistributionEvent (the schedule rows' id)
//   UserID          the officer who recorded it (= RegistrationBy, an officers USER_ID)
//   RegistrationBy, FinancialYear ("2026-27"), DistributionDate (dd/MM/yyyy),
//   Statecode, Districtcode, Blockcode, SchemeId, CropId, SeasonId, MachineriesItemId, Quantity,
//   MachineriesItemCost, MachineriesItemSubsidycost, TotalItemDistribute
//                   as PostMachineriesDistributionEvent sends them
//   STATENAME, DISTRICTNAME, BLOCKNAME, Schemename, Cropname, SeasonName, Machineriesname
//                   names of those codes, from the lookup tables
//   DistributionLocation  "BLOCK, DISTRICT, STATE" (what the schedule row shows as Location)
//   Latitude, Longitude, ImageBy   position and officer of the photo ("" until one is stored)
//   IMAGE_URL       URL of the stored photo ("" until PostUpdateMachineriesDistributionImage)
//   STATUS          "Pending" until a photo is stored, then "Completed"
// Seed rows give DaysFromToday instead of DistributionDate (the date is computed at start) and
// may leave out the names; STATUS "Completed" seed rows get a stored photo.
// The farmers of a distribution live in FarmerOps' "farmers" table (Module "machineries",
// ParentId = SlNo).
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class MachineryOps {
    public static final String TABLE = "machinery_distributions";
    private static final String SEED_PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQqzXCihiGlgQAlgM3QfcSdGIAAAAASUVORK5CYII=";

    private MachineryOps() { }

    public static void register(StubServer s) {
        Store st = s.store;
        seed(s);

        s.soap("PostMachineriesDistributionEvent", p -> {
            if (!isDate(arg(p, "DistributionDate"))) return status("0", "Please enter a valid distribution date");
            if (st.first("machineries", "MachineriesCode", arg(p, "MachineriesItemId")) == null) return status("0", "Please select machineries");
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : p.entrySet()) row.put(e.getKey(), e.getValue() == null ? "" : e.getValue().trim());
            row.put("UserID", row.getOrDefault("RegistrationBy", ""));
            row.put("Latitude", "");
            row.put("Longitude", "");
            row.put("IMAGE_URL", "");
            row.put("STATUS", "Pending");
            complete(st, row);
            st.insert(TABLE, "SlNo", row);
            return status("1", "Machineries distribution event saved successfully");
        });

        // [{SlNo, Machineriesname, DistributionDate, Cropname, SeasonName, TotalItemDistribute, MachineriesItemCost,
        //   MachineriesItemSubsidycost, DistributionLocation, IMAGE_URL, TotalFarmer, STATUS, ...}] of one officer and year.
        s.soap("GetAllMachineriesDistributionSchedule", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : st.where(TABLE, "UserID", arg(p, "UserID"), "FinancialYear", arg(p, "Financialyear"))) {
                Map<String, String> c = new LinkedHashMap<>(r);
                c.put("TotalFarmer", String.valueOf(FarmerOps.count(s, "machineries", r.get("SlNo"))));
                out.add(c);
            }
            return json(out);
        });

        s.soap("PostUpdateMachineriesDistributionImage", p -> {
            Map<String, String> r = st.first(TABLE, "SlNo", arg(p, "MachineriesDistributionId"));
            if (r == null) return status("0", "Distribution not found");
            String url = s.savePhoto(arg(p, "ImageBase64"));
            if (url.isEmpty()) return status("0", "Please capture the picture");
            r.put("IMAGE_URL", url);
            r.put("Latitude", String.valueOf(arg(p, "Latitude")));
            r.put("Longitude", String.valueOf(arg(p, "Longitude")));
            r.put("ImageBy", String.valueOf(arg(p, "LoginUserId")));
            r.put("STATUS", "Completed");
            return status("1", "Picture saved successfully");
        });

        s.soap("PostAddMachineriesFarmerDetails", p -> {
            Map<String, String> r = st.first(TABLE, "SlNo", arg(p, "MachineriesId"));
            if (r == null) return status("0", "Distribution not found");
            return FarmerOps.add(s, "machineries", r.get("SlNo"), r.get("FinancialYear"), p);
        });
        s.soap("GetMachineriesFarmerDeatails", p -> FarmerOps.listWithCategoryNames(s, "machineries", arg(p, "MachineriesDisId")));
    }

    /** Gives seed rows their date (today + DaysFromToday), names, location and, when Completed, a stored photo. */
    private static void seed(StubServer s) {
        for (Map<String, String> r : s.store.table(TABLE)) {
            if (r.get("DaysFromToday") != null && r.get("DistributionDate") == null) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, Integer.parseInt(r.get("DaysFromToday").trim()));
                r.put("DistributionDate", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime()));
            }
            r.putIfAbsent("UserID", r.get("RegistrationBy"));
            r.putIfAbsent("RegistrationBy", r.get("UserID"));
            r.putIfAbsent("Latitude", "");
            r.putIfAbsent("Longitude", "");
            r.putIfAbsent("IMAGE_URL", "");
            r.putIfAbsent("STATUS", "Pending");
            if (r.get("STATUS").equals("Completed") && r.get("IMAGE_URL").isEmpty()) r.put("IMAGE_URL", s.savePhoto(SEED_PHOTO));
            complete(s.store, r);
        }
    }

    /** Adds the names of the row's codes and its DistributionLocation. */
    private static void complete(Store st, Map<String, String> r) {
        name(st, r, "STATENAME", "states", "LG_STATECODE", "Statecode", "STATENAME");
        name(st, r, "DISTRICTNAME", "districts", "LG_DISTRICTCODE", "Districtcode", "DISTRICTNAME");
        name(st, r, "BLOCKNAME", "blocks", "LG_BLOCKCODE", "Blockcode", "BLOCKNAME");
        name(st, r, "Schemename", "schemes", "SchemeId", "SchemeId", "SchemeName");
        name(st, r, "Cropname", "crops", "Id", "CropId", "Cropname");
        name(st, r, "SeasonName", "seasons", "SeasonCode", "SeasonId", "SeasonName");
        name(st, r, "Machineriesname", "machineries", "MachineriesCode", "MachineriesItemId", "MachineriesName");
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"BLOCKNAME", "DISTRICTNAME", "STATENAME"}) if (!r.get(k).isEmpty()) parts.add(r.get(k));
        r.putIfAbsent("DistributionLocation", String.join(", ", parts));
    }

    private static void name(Store st, Map<String, String> r, String column, String table, String key, String codeColumn, String nameColumn) {
        if (r.get(column) != null) return;
        Map<String, String> found = st.first(table, key, r.get(codeColumn));
        r.put(column, found == null ? "" : found.get(nameColumn));
    }

    private static boolean isDate(String ddMMyyyy) {
        if (ddMMyyyy == null) return false;
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        f.setLenient(false);
        try { f.parse(ddMMyyyy.trim()); return true; } catch (ParseException e) { return false; }
    }
}
