// Part of the stand-in back end (the real back end cannot be had here): the lookup operations
// (states, districts, blocks, villages, years, crops, seasons, ecosystems, schemes, ... and the
// reversible GetEncryptQueryString). Every reply is a JSON array computed from the seed tables,
// with the keys the app's callers read (see the comments); lists filtered by a code answer []
// for an unknown, empty or "0" code.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;

public final class LookupOps {
    private LookupOps() { }

    public static void register(StubServer s) {
        Store st = s.store;

        // Location cascade, SOAP and Retrofit (raw JSON at .../demonstrationapi.asmx/GetAllState etc.).
        both(s, "GetAllState", p -> json(st.table("states")));                  // [{LG_STATECODE, STATENAME}]
        both(s, "GetDistrict", p -> json(st.where("districts", "LG_STATECODE",
                arg(p, "LG_Statecode", "Statecode", "LG_STATECODE"))));         // [{LG_DISTRICTCODE, DISTRICTNAME, LG_STATECODE}]
        both(s, "GetBlock", p -> json(st.where("blocks", "LG_DISTRICTCODE",
                arg(p, "LG_Districtcode", "Districtcode", "LG_DISTRICTCODE")))); // [{LG_BLOCKCODE, BLOCKNAME, LG_DISTRICTCODE}]
        both(s, "GetVillage", p -> json(st.where("villages", "LG_BLOCKCODE",
                arg(p, "LG_Blockcode", "Blockcode", "LG_BLOCKCODE"))));          // [{LG_VILLAGECODE, VILLAGENAME, LG_BLOCKCODE}]
        both(s, "GetAllCropsname", p -> json(st.table("crops")));              // [{Id, Cropname, CropType}]
        both(s, "GetAllSeason", p -> json(st.table("seasons")));               // [{SeasonCode, SeasonName}]
        both(s, "GetAllEcosystem", p -> json(st.table("ecosystems")));         // [{EcosystemValue, EcosystemName}]
        // Retrofit's GetDataModel has getSEASONNAME(): give the season name under that key too.
        s.rest("GetAllSeason", p -> json(alias(st.table("seasons"), "SeasonName", "SEASONNAME")));

        s.soap("GetFinancialYear", p -> json(st.table("financial_years")));        // [{FinancialYear}] e.g. "2026-27"
        s.soap("GetAllScheme", p -> json(st.table("schemes")));                    // [{SchemeId, SchemeName, Description}]
        s.soap("GetDemonstrationBy", p -> json(st.table("demonstration_by")));     // [{DemonstrationByCode, DemonstrationByName}]
        s.soap("GetDemonstrationType", p -> json(st.table("demonstration_types"))); // [{DemonstrationTypeCode, DemonstrationTypeName}]
        s.soap("GetCastcategory", p -> json(st.table("caste_categories")));        // [{CategoryCode, CategoryName}]; LG_Blockcode (sent null) ignored
        s.soap("GetIDType", p -> json(st.table("id_types")));                      // [{Id, IDType}]; LG_Blockcode ignored
        s.soap("GetAllSeedType", p -> json(st.table("seed_types")));              // [{SeedTypeId, SeedTypename}]
        s.soap("GetAllMachineries", p -> json(st.table("machineries")));           // [{MachineriesCode, MachineriesName}]
        // WeatherForcastmessageActivity reads languages with the district keys: give both.
        s.soap("GetLanguage", p -> json(alias(alias(st.table("languages"),
                "LanguageCode", "LG_DISTRICTCODE"), "LanguageName", "DISTRICTNAME")));  // [{LanguageCode, LanguageName, LG_DISTRICTCODE, DISTRICTNAME}]

        // Crops a seed-hub organisation produces: [{Id, Cropname, CropType}] via seedhub_crops.
        s.soap("GetPulsesCropById", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> link : st.where("seedhub_crops", "SeedHubId", arg(p, "SeedHubId", "OrganizationId"))) {
                Map<String, String> crop = st.first("crops", "Id", link.get("CropId"));
                if (crop != null) out.add(crop);
            }
            return json(out);
        });

        // Volley, answered inside <string xmlns="http://tempuri.org/">: organisations of a type
        // (form field TypeId; all when absent) [{ID, ORGANIZATIONNAME, TypeId, ...}] and the types [{ID, TYPE}].
        s.restWrapped("GetOrganizationname", p -> {
            String type = arg(p, "TypeId");
            return json(type == null || type.isEmpty() ? st.table("organizations") : st.where("organizations", "TypeId", type));
        });
        s.restWrapped("GetOrganizationType", p -> json(st.table("organization_types")));

        // Plain string (not JSON): the value "encrypted" with StubServer.encode.
        s.soap("GetEncryptQueryString", p -> StubServer.encode(arg(p, "Stringvalue")));
    }

    private static void both(StubServer s, String name, Op op) {
        s.soap(name, op);
        s.rest(name, op);
    }

    /** Copies of the rows with the value of column from also under column to. */
    private static List<Map<String, String>> alias(List<Map<String, String>> rows, String from, String to) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> c = new LinkedHashMap<>(r);
            c.put(to, r.get(from));
            out.add(c);
        }
        return out;
    }
}
