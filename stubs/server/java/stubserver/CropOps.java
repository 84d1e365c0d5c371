// Part of the stand-in back end (the real back end cannot be had here): the officers' crop
// demonstrations, their plot-selection and sowing photos and their outcomes.
//
// Table "demonstrations", one row per crop demonstration:
//   DEMONSTRATION_SLNO (number, the id the app sends back), DemonsId (the id shown to the user),
//   UserID (the officer's USER_ID), FinancialYear, DEMONSTRATIONDATE (dd/MM/yyyy),
//   LG_STATECODE, LG_DISTRICTCODE, LG_BLOCKCODE, LG_VILLAGECODE, VILLAGE (village name),
//   CROPI, CROPII, SeedVarietyname, SeasonName, DemonstrationArea, LandIdentification,
//   PLOTIMAGE_URL, P_Latitude, P_Longitude (plot-selection photo and where it was taken),
//   SOWINGIMAGE_URL_1..3, S1_Latitude, S1_Longitude .. S3_Latitude, S3_Longitude (sowing photos),
//   DateOfSowing, DateOfHarvesting (dd/MM/yyyy or ""), Production_Qtl, FieldSize_Ha, Remarks,
//   OutcomeBy (the outcome, from PostDemonstrationUpdateoutcomes).
// ToatlFarmer is not stored: replies count the demonstration's farmers (FarmerOps, module "crop").
// Seed rows give DayOffset instead of DEMONSTRATIONDATE (the date is today + DayOffset days, made
// at start) and LG_VILLAGECODE (VILLAGE and the block, district and state codes are looked up);
// a seeded photo is its Base64 JPEG, stored at start and replaced by its URL. Missing columns are "".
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

public final class CropOps {
    private CropOps() { }

    static final List<String> COLUMNS = List.of("DEMONSTRATION_SLNO", "DemonsId", "UserID", "FinancialYear",
            "DEMONSTRATIONDATE", "LG_STATECODE", "LG_DISTRICTCODE", "LG_BLOCKCODE", "LG_VILLAGECODE", "VILLAGE",
            "CROPI", "CROPII", "SeedVarietyname", "SeasonName", "DemonstrationArea", "LandIdentification",
            "PLOTIMAGE_URL", "P_Latitude", "P_Longitude",
            "SOWINGIMAGE_URL_1", "S1_Latitude", "S1_Longitude", "SOWINGIMAGE_URL_2", "S2_Latitude", "S2_Longitude",
            "SOWINGIMAGE_URL_3", "S3_Latitude", "S3_Longitude",
            "DateOfSowing", "DateOfHarvesting", "Production_Qtl", "FieldSize_Ha", "Remarks", "OutcomeBy");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static void register(StubServer s) {
        Store st = s.store;
        for (Map<String, String> d : st.table("demonstrations")) seed(s, d);

        // The officer's demonstrations of one year, with the keys of all three callers
        // (CropCardDemonstrationActivity, MainActivity, UpdateOutcomeActivity).
        s.soap("GetAllUpcomingCropDemonstration", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> d : st.where("demonstrations", "UserID", arg(p, "UserID"), "FinancialYear", arg(p, "Financialyear"))) {
                Map<String, String> r = new LinkedHashMap<>(d);
                r.put("ToatlFarmer", String.valueOf(FarmerOps.count(s, "crop", d.get("DEMONSTRATION_SLNO"))));
                // UpdateOutcomeActivity splits this on ", " and then on ":".
                r.put("DemonstrationDetails", "Demonstration Date: " + d.get("DEMONSTRATIONDATE") + ", Crop: " + d.get("CROPI")
                        + ", Address: " + d.get("VILLAGE"));
                out.add(r);
            }
            return json(out);
        });

        s.soap("PostCropDemonstrationPlotSelectionImage", p -> {
            Map<String, String> d = st.first("demonstrations", "DEMONSTRATION_SLNO", arg(p, "DemonstrationId"));
            if (d == null) return status("0", "Demonstration not found");
            String url = s.savePhoto(arg(p, "PlotImageBase64"));
            if (url.isEmpty()) return status("0", "Please take the plot selection photo");
            d.put("PLOTIMAGE_URL", url);
            d.put("P_Latitude", arg(p, "Latitude"));
            d.put("P_Longitude", arg(p, "Longitude"));
            return status("1", "Plot selection photo saved successfully");
        });

        // A crop demonstration, else a seed-hub plot (table seedhub_plots, same photo columns);
        // nil or empty slots are left as they are.
        s.soap("PostUpdateSowingImage", p -> {
            String slno = arg(p, "DemonstrationSlno");
            Map<String, String> d = st.first("demonstrations", "DEMONSTRATION_SLNO", slno);
            if (d == null) d = st.first("seedhub_plots", "Slno", slno);
            if (d == null) return status("0", "Demonstration not found");
            int saved = 0;
            for (int n = 1; n <= 3; n++) {
                String url = s.savePhoto(arg(p, "SowingImage_" + n + "Base64"));
                if (url.isEmpty()) continue;
                d.put("SOWINGIMAGE_URL_" + n, url);
                d.put("S" + n + "_Latitude", arg(p, "S" + n + "_Latitude"));
                d.put("S" + n + "_Longitude", arg(p, "S" + n + "_Longitude"));
                saved++;
            }
            return saved == 0 ? status("0", "Please take the sowing photo") : status("1", "Sowing photo saved successfully");
        });

        s.soap("PostDemonstrationUpdateoutcomes", p -> {
            Map<String, String> d = st.first("demonstrations", "DEMONSTRATION_SLNO", arg(p, "DemonstrationId"));
            if (d == null) return status("0", "Demonstration not found");
            for (String k : List.of("DateOfSowing", "DateOfHarvesting", "Production_Qtl", "FieldSize_Ha", "Remarks")) {
                String v = arg(p, k);
                d.put(k, v == null ? "" : v);
            }
            d.put("OutcomeBy", arg(p, "LoginUserId"));
            return status("1", "Outcome of demonstration " + d.get("DemonsId") + " updated successfully");
        });
    }

    /** Completes a seed row: its date from DayOffset, its place from its village, its photos as URLs. */
    private static void seed(StubServer s, Map<String, String> d) {
        String offset = d.remove("DayOffset");
        if (offset != null) d.put("DEMONSTRATIONDATE", LocalDate.now().plusDays(Long.parseLong(offset.trim())).format(DATE));
        Map<String, String> village = s.store.first("villages", "LG_VILLAGECODE", d.get("LG_VILLAGECODE"));
        if (village != null) {
            Map<String, String> block = s.store.first("blocks", "LG_BLOCKCODE", village.get("LG_BLOCKCODE"));
            Map<String, String> district = block == null ? null : s.store.first("districts", "LG_DISTRICTCODE", block.get("LG_DISTRICTCODE"));
            d.put("VILLAGE", village.get("VILLAGENAME"));
            d.put("LG_BLOCKCODE", village.get("LG_BLOCKCODE"));
            d.put("LG_DISTRICTCODE", block == null ? "" : block.get("LG_DISTRICTCODE"));
            d.put("LG_STATECODE", district == null ? "" : district.get("LG_STATECODE"));
        }
        for (String k : List.of("PLOTIMAGE_URL", "SOWINGIMAGE_URL_1", "SOWINGIMAGE_URL_2", "SOWINGIMAGE_URL_3")) {
            String v = d.get(k);
            if (v != null && !v.isEmpty() && !v.startsWith("http")) d.put(k, s.savePhoto(v));
        }
        if (d.get("DemonsId") == null) d.put("DemonsId", "CD/" + d.get("FinancialYear") + "/" + d.get("DEMONSTRATION_SLNO"));
        for (String c : COLUMNS) d.putIfAbsent(c, "");
    }
}
