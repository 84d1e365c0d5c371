// Part of the stand-in back end (the real back end cannot be had here): minikit distributions
// recorded by officers (MiniKitDistributionActivity), their schedule, farmers and photos
// (KitDistributionScheduleActivity). Farmers of a kit are kept by FarmerOps (module "minikit",
// ParentId = the kit's ID); their field location is FarmerOps' PostMinikitFarmerFieldLocation.
//
// Table "minikit_distributions" (read later by the minikit report, the minikit map and the
// farmer's planned/completed minikits), one row per distribution, every value a string:
//   ID                  whole number, given on insert
//   UserID              the officer who recorded it (RegistrationBy)
//   FinancialYear       e.g. "2026-27"
//   DISTRIBUTIONDATE    dd/MM/yyyy
//   Statecode, StateName, Districtcode, DistrictName, Blockcode, BlockName
//   CropId, CROPNAME    crop id and its name from "crops"
//   SeedVarietyname     the crop variety typed in
//   PKTSIZE             quantity of a packet (MinikitpktSize)
//   PKTCost, PKTSubsidycost, TotalPktDistribute
//   SchemeId            "" when no scheme was chosen
//   Latitude, Longitude where the photo was confirmed ("" before)
//   Location            "block, district, state" names
//   IMAGE_URL           URL of the stored photo ("" before)
//   STATUS              "Pending" until a photo is stored, then "Completed"
// Seed rows carry DaysFromToday instead of a date: at start it becomes DISTRIBUTIONDATE (today
// plus that many days) and is dropped; seeded "Completed" rows get a small stored photo.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class MinikitOps {
    public static final String TABLE = "minikit_distributions";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** A 2x2 green PNG, the photo of seeded completed distributions. */
    private static final String SEED_PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGPQqzUCIgYIBQAYKgN1RttJhQAAAABJRU5ErkJggg==";

    private MinikitOps() { }

    public static void register(StubServer s) {
        Store st = s.store;
        for (Map<String, String> r : st.table(TABLE)) {
            String days = r.remove("DaysFromToday");
            if (days != null) r.put("DISTRIBUTIONDATE", LocalDate.now().plusDays(Long.parseLong(days.trim())).format(DATE));
            if ("Completed".equals(r.get("STATUS")) && isEmpty(r.get("IMAGE_URL"))) r.put("IMAGE_URL", s.savePhoto(SEED_PHOTO));
        }

        s.soap("PostMinikitDistributionEvent", p -> {
            String user = arg(p, "RegistrationBy"), year = arg(p, "FinancialYear"), date = arg(p, "DistributionDate");
            Map<String, String> crop = st.first("crops", "Id", arg(p, "CropId"));
            if (st.first("officers", "USER_ID", user) == null) return status("0", "Invalid user");
            if (isEmpty(year) || crop == null || !isDate(date)) return status("0", "Financial year, crop and distribution date are required");
            String state = name(st, "states", "LG_STATECODE", arg(p, "Statecode"), "STATENAME");
            String district = name(st, "districts", "LG_DISTRICTCODE", arg(p, "Districtcode"), "DISTRICTNAME");
            String block = name(st, "blocks", "LG_BLOCKCODE", arg(p, "Blockcode"), "BLOCKNAME");
            List<String> place = new ArrayList<>();
            for (String n : new String[]{block, district, state}) if (!n.isEmpty()) place.add(n);
            st.insert(TABLE, "ID", Store.row("UserID", user, "FinancialYear", year.trim(), "DISTRIBUTIONDATE", date.trim(),
                    "Statecode", val(arg(p, "Statecode")), "StateName", state,
                    "Districtcode", val(arg(p, "Districtcode")), "DistrictName", district,
                    "Blockcode", val(arg(p, "Blockcode")), "BlockName", block,
                    "CropId", crop.get("Id"), "CROPNAME", crop.get("Cropname"), "SeedVarietyname", val(arg(p, "CropVariety")),
                    "PKTSIZE", val(arg(p, "MinikitpktSize")), "PKTCost", val(arg(p, "MinikitpktCost")),
                    "PKTSubsidycost", val(arg(p, "MinikitpktSubsidycost")), "TotalPktDistribute", val(arg(p, "TotalPktDistribute")),
                    "SchemeId", val(arg(p, "SchemeId")), "Latitude", "", "Longitude", "", "Location", String.join(", ", place),
                    "IMAGE_URL", "", "STATUS", "Pending"));
            return status("1", "Minikit distribution saved successfully");
        });

        // The app sends "GetAllMiniKitDistributionSchedule " (trailing space, trimmed here) with Financialyear.
        s.soap("GetAllMiniKitDistributionSchedule", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : st.where(TABLE, "UserID", arg(p, "UserID"), "FinancialYear", arg(p, "Financialyear"))) {
                Map<String, String> c = new LinkedHashMap<>(r);
                c.put("TotalFarmer", String.valueOf(FarmerOps.count(s, "minikit", r.get("ID"))));
                out.add(c);
            }
            return json(out);
        });

        // The kit's year goes with the farmer (the app does not send one).
        s.soap("PostAddMinikitFarmerDetails", p -> {
            Map<String, String> kit = st.first(TABLE, "ID", arg(p, "MinikitId"));
            if (kit == null) return status("0", "Minikit distribution not found");
            return FarmerOps.add(s, "minikit", kit.get("ID"), kit.get("FinancialYear"), p);
        });

        s.soap("GetMinikitFarmerDeatails", p -> FarmerOps.listWithCategoryNames(s, "minikit", arg(p, "MinikitId")));

        s.soap("PostUpdateMinikitDistributionImage", p -> {
            Map<String, String> kit = st.first(TABLE, "ID", arg(p, "MinikitDistributionId"));
            if (kit == null) return status("0", "Minikit distribution not found");
            String url = s.savePhoto(arg(p, "ImageBase64"));
            if (url.isEmpty()) return status("0", "Photo is required");
            kit.put("IMAGE_URL", url);
            kit.put("Latitude", val(arg(p, "Latitude")));
            kit.put("Longitude", val(arg(p, "Longitude")));
            kit.put("ImageBy", val(arg(p, "LoginUserId")));
            kit.put("STATUS", "Completed");
            return status("1", "Minikit distribution picture saved successfully");
        });
    }

    private static String name(Store st, String table, String codeColumn, String code, String nameColumn) {
        Map<String, String> r = st.first(table, codeColumn, code);
        return r == null ? "" : r.get(nameColumn);
    }

    private static boolean isDate(String s) {
        try {
            LocalDate.parse(s.trim(), DATE);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }

    private static String val(String s) { return s == null ? "" : s; }
}
