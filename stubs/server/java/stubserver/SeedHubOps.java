// Part of the stand-in back end (the real back end cannot be had here): the seed-hub screens'
// operations. Seed hubs are the "organizations" rows of TypeId 5 (their SeedTypeId names a
// "seed_types" row, their crops are in "seedhub_crops"). Tables of this group:
//  - "seedhub_production" (PostSaveSeedHubProduction): ProductionId, UpdatedBy, OrganizationId,
//    CropId, CropVariety, FinancialYear, TotalTargetProduction_Qtls, TotalProduction_Qtl,
//    TotalAvalibility_Qtl (quintals, as typed).
//  - "seedhub_plots" (PostSeedHubGeotagging): Slno (whole number, the plot's key: farmers are
//    added to it through the shared PostAddFarmerDetails as SeedHubGeotaggingId, and sowing
//    photos through PostUpdateSowingImage as DemonstrationSlno), GeoTaggingId, RegistrationBy,
//    GeotaggingDate (dd/MM/yyyy of recording), FinancialYear, SeedhubId, SeedTypeId (a
//    "seed_types" id), Statecode, Districtcode, Blockcode, Villagecode,
//    DemonstrationArea (ha), CropI, CropII (crop ids), Seedvariety, Season (SeasonCode),
//    Ecosystem, Demonstrationdate, Croptechnology, Nodalofficername, Mobilenumber, eMail,
//    Latitude, Longitude, PLOTIMAGE_URL (the stored photo, "" for none), FieldIdentification,
//    SOWINGIMAGE_URL_n, Sn_Latitude, Sn_Longitude (n = 1..3).
// PostUpdateSeedHubProfile writes Email, Mobile, Nodalofficer (and ProfileBy) on the hub's
// "organizations" row.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class SeedHubOps {
    private SeedHubOps() { }

    private static final String[] PLOT_FIELDS = {"RegistrationBy", "FinancialYear", "SeedhubId", "SeedTypeId", "Statecode",
            "Districtcode", "Blockcode", "Villagecode", "DemonstrationArea", "CropI", "CropII", "Seedvariety", "Season",
            "Ecosystem", "Demonstrationdate", "Croptechnology", "Nodalofficername", "Mobilenumber", "eMail", "Latitude",
            "Longitude", "FieldIdentification"};

    public static void register(StubServer s) {
        Store st = s.store;

        s.soap("PostSaveSeedHubProduction", p -> {
            if (hub(st, arg(p, "OrganizationId")) == null) return status("0", "Seed hub not found");
            st.insert("seedhub_production", "ProductionId", Store.row("UpdatedBy", arg(p, "UpdatedBy"),
                    "OrganizationId", arg(p, "OrganizationId"), "CropId", arg(p, "CropId"), "CropVariety", arg(p, "CropVariety"),
                    "FinancialYear", arg(p, "FinancialYear"), "TotalTargetProduction_Qtls", arg(p, "TotalTargetProduction_Qtls"),
                    "TotalProduction_Qtl", arg(p, "TotalProduction_Qtl"), "TotalAvalibility_Qtl", arg(p, "TotalAvalibility_Qtl")));
            return status("1", "Seed hub production saved successfully");
        });

        s.soap("PostSeedHubGeotagging", p -> {
            Map<String, String> plot = new LinkedHashMap<>();
            for (String f : PLOT_FIELDS) plot.put(f, arg(p, f) == null ? "" : arg(p, f));
            plot.put("GeotaggingDate", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
            plot.put("PLOTIMAGE_URL", s.savePhoto(arg(p, "PlotImageBase64")));
            for (int n = 1; n <= 3; n++) {
                plot.put("SOWINGIMAGE_URL_" + n, "");
                plot.put("S" + n + "_Latitude", "");
                plot.put("S" + n + "_Longitude", "");
            }
            synchronized (st) {
                String slno = String.valueOf(Math.max(70001, Long.parseLong(st.nextId("seedhub_plots", "Slno"))));
                plot.put("Slno", slno);
                plot.put("GeoTaggingId", "SHG-" + slno);
                st.insert("seedhub_plots", plot);
            }
            return status("1", "Seed hub geotagging saved successfully");
        });

        s.soap("PostUpdateSeedHubProfile", p -> {
            Map<String, String> hub = hub(st, arg(p, "OrganizationId"));
            if (hub == null) return status("0", "Seed hub not found");
            hub.put("Email", arg(p, "Email"));
            hub.put("Mobile", arg(p, "Mobile"));
            hub.put("Nodalofficer", arg(p, "Nodalofficer"));
            hub.put("ProfileBy", arg(p, "LoginuserId"));
            return status("1", "Seed hub profile updated successfully");
        });

        // The plots of a hub (SeedHubId) for a year (Financialyear), with names for village and crops,
        // the photo (else the first sowing photo) and the number of farmers added to each.
        s.soap("GetAllSeedHubGeotagging", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> plot : st.where("seedhub_plots", "SeedhubId", arg(p, "SeedHubId"),
                    "FinancialYear", arg(p, "Financialyear", "FinancialYear"))) {
                Map<String, String> village = st.first("villages", "LG_VILLAGECODE", plot.get("Villagecode"));
                String photo = plot.get("PLOTIMAGE_URL");
                if (photo == null || photo.isEmpty()) photo = plot.get("SOWINGIMAGE_URL_1");
                out.add(Store.row("Slno", plot.get("Slno"), "GeoTaggingId", plot.get("GeoTaggingId"),
                        "GeotaggingDetails", plot.get("Seedvariety"), "GeotaggingDate", plot.get("GeotaggingDate"),
                        "Village", village == null ? "" : village.get("VILLAGENAME"),
                        "LandIdentification", plot.get("FieldIdentification"), "GeotaggingArea", plot.get("DemonstrationArea"),
                        "CropTechnlogy", plot.get("Croptechnology"), "CropI", cropName(st, plot.get("CropI")),
                        "CropII", cropName(st, plot.get("CropII")), "PLOTIMAGE_URL", photo == null ? "" : photo,
                        "ToatlFarmer", String.valueOf(FarmerOps.count(s, "crop", plot.get("Slno")))));
            }
            return out.isEmpty() ? status("0", "No record found") : json(out);
        });

        // Statecode empty: one row per state and seed-hub type with that type's hubs counted under its key
        // [{Slno, Statecode, Statename, PulsesSeedHub, OilseedSeedHub, NutricerealSeedHub, SeedHubType}];
        // otherwise that state's hubs [{Slno, SeedHubname, Address, NodelOfficer, Crops, SeedHubType}].
        s.soap("GetAllSeedHub", p -> {
            String state = arg(p, "Statecode");
            List<Map<String, String>> out = new ArrayList<>();
            if (state == null || state.trim().isEmpty()) {
                for (Map<String, String> stateRow : st.table("states")) {
                    for (Map<String, String> type : st.table("seed_types")) {
                        String id = type.get("SeedTypeId");
                        String n = String.valueOf(st.where("organizations", "TypeId", "5", "LG_STATECODE", stateRow.get("LG_STATECODE"), "SeedTypeId", id).size());
                        if (n.equals("0")) continue;
                        out.add(Store.row("Slno", String.valueOf(out.size() + 1), "Statecode", stateRow.get("LG_STATECODE"),
                                "Statename", stateRow.get("STATENAME"), "PulsesSeedHub", id.equals("1") ? n : "0",
                                "OilseedSeedHub", id.equals("2") ? n : "0", "NutricerealSeedHub", id.equals("3") ? n : "0",
                                "SeedHubType", type.get("SeedTypename")));
                    }
                }
                return json(out);
            }
            for (Map<String, String> hub : st.where("organizations", "TypeId", "5", "LG_STATECODE", state)) {
                List<String> crops = new ArrayList<>();
                for (Map<String, String> link : st.where("seedhub_crops", "SeedHubId", hub.get("ID"))) crops.add(cropName(st, link.get("CropId")));
                Map<String, String> type = st.first("seed_types", "SeedTypeId", hub.get("SeedTypeId"));
                out.add(Store.row("Slno", String.valueOf(out.size() + 1), "SeedHubname", hub.get("ORGANIZATIONNAME"),
                        "Address", hub.get("Address"), "NodelOfficer", hub.get("Nodalofficer"), "Crops", String.join(", ", crops),
                        "SeedHubType", type == null ? "" : type.get("SeedTypename")));
            }
            return json(out);
        });
    }

    /** The seed hub (organisation of type 5) with this ID, or null. */
    private static Map<String, String> hub(Store st, String id) {
        return st.first("organizations", "ID", id, "TypeId", "5");
    }

    private static String cropName(Store st, String id) {
        Map<String, String> crop = st.first("crops", "Id", id);
        return crop == null ? "" : crop.get("Cropname");
    }
}
