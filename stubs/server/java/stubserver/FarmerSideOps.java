// Part of the stand-in back end (the real back end cannot be had here): the farmer side, for a
// farmer an officer registered for weather messages (table "weather_farmers"), known by mobile
// number after the OTP sign-in. Profile and field location read and write that farmer's row
// (this group adds the columns Surveyno and Landmark); the lists give the crop demonstrations
// ("demonstrations") and minikit distributions ("minikit_distributions") of a block, completed =
// dated before today, planned = dated today or later; the weather report gives the advisories
// ("weather_advisories") of the village of the registered farmer nearest to the position.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class FarmerSideOps {
    private FarmerSideOps() { }

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static void register(StubServer s) {
        Store st = s.store;

        // [{LG_Statecodecode, Statename, LG_Districtcode, DISTRICTNAME, LG_Blockcode, BlockName,
        //   LG_Villagecode, VILLAGENAME, Farmername, Latitude, Longitude, Surveyno, Landmark}], [] if unknown.
        s.soap("GetWeatherFarmerProfile", p -> {
            Map<String, String> f = st.first("weather_farmers", "Farmer_Mobileno", arg(p, "Farmer_Mobileno"));
            if (f == null) return "[]";
            Map<String, String> district = st.first("districts", "LG_DISTRICTCODE", f.get("LG_DISTRICTCODE"));
            Map<String, String> state = district == null ? null : st.first("states", "LG_STATECODE", district.get("LG_STATECODE"));
            return json(List.of(Store.row("LG_Statecodecode", state == null ? "" : state.get("LG_STATECODE"),
                    "Statename", state == null ? "" : state.get("STATENAME"),
                    "LG_Districtcode", val(f, "LG_DISTRICTCODE"), "DISTRICTNAME", val(f, "DISTRICTNAME"),
                    "LG_Blockcode", val(f, "LG_BLOCKCODE"), "BlockName", val(f, "BLOCKNAME"),
                    "LG_Villagecode", val(f, "LG_VILLAGECODE"), "VILLAGENAME", val(f, "VILLAGENAME"),
                    "Farmername", val(f, "Farmer_Name", "Farmername"), "Latitude", val(f, "Latitude"),
                    "Longitude", val(f, "Longitude"), "Surveyno", val(f, "Surveyno"), "Landmark", val(f, "Landmark"))));
        });

        // LG_Statecode (always "0", the state follows from the district), LG_Districtcode,
        // LG_Blockcode, LG_Villagecode, Farmer_Name, Farmer_Mobileno, Surveyno, Landremark.
        s.soap("PostUpdateWeatherFarmerProfile", p -> {
            Map<String, String> f = st.first("weather_farmers", "Farmer_Mobileno", arg(p, "Farmer_Mobileno"));
            if (f == null) return status("0", "This mobile number is not registered");
            String name = arg(p, "Farmer_Name");
            if (name == null || name.trim().isEmpty()) return status("0", "Please enter the farmer name");
            Map<String, String> district = st.first("districts", "LG_DISTRICTCODE", arg(p, "LG_Districtcode"));
            Map<String, String> block = st.first("blocks", "LG_BLOCKCODE", arg(p, "LG_Blockcode"), "LG_DISTRICTCODE", arg(p, "LG_Districtcode"));
            Map<String, String> village = st.first("villages", "LG_VILLAGECODE", arg(p, "LG_Villagecode"), "LG_BLOCKCODE", arg(p, "LG_Blockcode"));
            if (district == null || block == null || village == null) return status("0", "Please select District, Block and Village");
            for (String column : f.containsKey("Farmername") ? new String[]{"Farmer_Name", "Farmername"} : new String[]{"Farmer_Name"})
                f.put(column, name);
            f.put("LG_DISTRICTCODE", district.get("LG_DISTRICTCODE"));
            f.put("DISTRICTNAME", district.get("DISTRICTNAME"));
            f.put("LG_BLOCKCODE", block.get("LG_BLOCKCODE"));
            f.put("BLOCKNAME", block.get("BLOCKNAME"));
            f.put("LG_VILLAGECODE", village.get("LG_VILLAGECODE"));
            f.put("VILLAGENAME", village.get("VILLAGENAME"));
            f.put("Surveyno", val(p, "Surveyno"));
            f.put("Landmark", val(p, "Landremark"));
            return status("1", "Profile updated successfully");
        });

        // Farmer_Mobileno, Latitude, Longitude: the farmer's own field location.
        s.soap("PostUpdateWeatherFarmerFieldLocation", p -> {
            Map<String, String> f = st.first("weather_farmers", "Farmer_Mobileno", arg(p, "Farmer_Mobileno"));
            if (f == null) return status("0", "This mobile number is not registered");
            f.put("Latitude", val(p, "Latitude"));
            f.put("Longitude", val(p, "Longitude"));
            return status("1", "Field location updated successfully");
        });

        // Blockcode -> [{Id, BLOCKNAME, VILLAGENAME, Cropname, InercroppingCrop, SeedVarietyname, SeasonName,
        //   CropsTechnology, DemonstrationDate, DemoArea, Latitude, Longitude, FinancialYear,
        //   NodelOfficerName, NodelOfficerMobile, NodelOfficerEmail, TotalBeneficiary}]
        s.soap("GetCompletedCropDemonstration", p -> demonstrations(s, arg(p, "Blockcode"), false));
        s.soap("GetPlanCropDemonstration", p -> demonstrations(s, arg(p, "Blockcode"), true));
        // Blockcode -> [{Id, BLOCKNAME, Cropname, CropVariety, MinikitpktSize, DistributionDate, Latitude,
        //   Longitude, FinancialYear, TotalBeneficiary}]
        s.soap("GetCompletedMinikitDistribution", p -> minikits(s, arg(p, "Blockcode"), false));
        s.soap("GetPlanMinikitDistribution", p -> minikits(s, arg(p, "Blockcode"), true));

        // Latitude, Longitude (Languagevalue ignored) -> [{Date, Weather}] by date.
        s.soap("GetWeatherByLocation", p -> {
            double lat = Double.parseDouble(arg(p, "Latitude")), lng = Double.parseDouble(arg(p, "Longitude"));
            String village = null;
            double best = Double.MAX_VALUE;
            for (Map<String, String> f : st.table("weather_farmers")) {
                try {
                    double d = Math.pow(Double.parseDouble(f.get("Latitude")) - lat, 2) + Math.pow(Double.parseDouble(f.get("Longitude")) - lng, 2);
                    if (d < best && !st.where("weather_advisories", "LG_VILLAGECODE", f.get("LG_VILLAGECODE")).isEmpty()) {
                        best = d;
                        village = f.get("LG_VILLAGECODE");
                    }
                } catch (RuntimeException noPosition) {
                    // "" or absent: not placed yet
                }
            }
            List<Map<String, String>> days = new ArrayList<>();
            for (Map<String, String> a : st.where("weather_advisories", "LG_VILLAGECODE", village))
                days.add(Store.row("Date", dateOf(a), "Weather", val(a, "Weatheradvisory")));
            days.sort((a, b) -> day(a.get("Date")).compareTo(day(b.get("Date"))));
            return json(days);
        });
    }

    private static String demonstrations(StubServer s, String blockCode, boolean planned) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> d : s.store.where("demonstrations", "LG_BLOCKCODE", blockCode)) {
            if (isPlanned(d.get("DEMONSTRATIONDATE")) != planned) continue;
            Map<String, String> block = s.store.first("blocks", "LG_BLOCKCODE", blockCode);
            Map<String, String> officer = s.store.first("officers", "USER_ID", d.get("UserID"));
            out.add(Store.row("Id", d.get("DEMONSTRATION_SLNO"), "BLOCKNAME", block == null ? "" : block.get("BLOCKNAME"),
                    "VILLAGENAME", val(d, "VILLAGE"), "Cropname", val(d, "CROPI"), "InercroppingCrop", val(d, "CROPII"),
                    "SeedVarietyname", val(d, "SeedVarietyname"), "SeasonName", val(d, "SeasonName"),
                    "CropsTechnology", val(d, "Croptechnology", "CropsTechnology"), "DemonstrationDate", d.get("DEMONSTRATIONDATE"),
                    "DemoArea", val(d, "DemonstrationArea"), "Latitude", val(d, "P_Latitude"), "Longitude", val(d, "P_Longitude"),
                    "FinancialYear", val(d, "FinancialYear"), "NodelOfficerName", officer == null ? "" : val(officer, "Name"),
                    "NodelOfficerMobile", officer == null ? "" : val(officer, "Mobile"),
                    "NodelOfficerEmail", officer == null ? "" : val(officer, "Email"),
                    "TotalBeneficiary", String.valueOf(FarmerOps.count(s, "crop", d.get("DEMONSTRATION_SLNO")))));
        }
        return json(out);
    }

    private static String minikits(StubServer s, String blockCode, boolean planned) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> k : s.store.where("minikit_distributions", "Blockcode", blockCode)) {
            if (isPlanned(k.get("DISTRIBUTIONDATE")) != planned) continue;
            Map<String, String> block = s.store.first("blocks", "LG_BLOCKCODE", blockCode);
            out.add(Store.row("Id", k.get("ID"), "BLOCKNAME", block == null ? "" : block.get("BLOCKNAME"),
                    "Cropname", val(k, "CROPNAME"), "CropVariety", val(k, "SeedVarietyname"), "MinikitpktSize", val(k, "PKTSIZE"),
                    "DistributionDate", k.get("DISTRIBUTIONDATE"), "Latitude", val(k, "Latitude"), "Longitude", val(k, "Longitude"),
                    "FinancialYear", val(k, "FinancialYear"),
                    "TotalBeneficiary", String.valueOf(FarmerOps.count(s, "minikit", k.get("ID")))));
        }
        return json(out);
    }

    /** Dated today or later (dd/MM/yyyy, anything after the date ignored). */
    private static boolean isPlanned(String date) {
        return !day(date).isBefore(LocalDate.now());
    }

    private static LocalDate day(String date) {
        return LocalDate.parse(date.trim().substring(0, 10), DMY);
    }

    /** The advisory's date: the column whose name holds "date" (the contract leaves its name open). */
    private static String dateOf(Map<String, String> advisory) {
        for (Map.Entry<String, String> e : advisory.entrySet())
            if (e.getKey().toLowerCase().contains("date") && e.getValue() != null) return e.getValue();
        return "";
    }

    /** The first non-null of these columns, else "". */
    private static String val(Map<String, String> row, String... columns) {
        for (String c : columns) if (row.get(c) != null) return row.get(c);
        return "";
    }
}
