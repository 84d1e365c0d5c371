/*
 * Gson-mapped row. Each field carries @SerializedName with its exact, case-sensitive JSON key, and
 * @Expose so that Gson still reads it when built with excludeFieldsWithoutExposeAnnotation. There
 * are getters only, so values come solely from deserialization, and any key missing from a given
 * response stays null.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the location and crop lookups that APIInterface reads (states, districts, blocks,
 * villages, crops, seasons, eco systems); each lookup fills only its own keys.
 */
public class GetDataModel {
    /**
     * The annotation, not the Java field name, sets the JSON key, so renaming a field leaves
     * parsing unchanged, while editing the string changes which key is read.
     */
    @SerializedName("STATENAME")
    @Expose
    private String sTATENAME;

    @SerializedName("LG_STATECODE")
    @Expose
    private String lGSTATECODE;

    @SerializedName("DISTRICTNAME")
    @Expose
    private String dISTRICTNAME;

    @SerializedName("LG_DISTRICTCODE")
    @Expose
    private String lGDISTRICTCODE;

    @SerializedName("BLOCKNAME")
    @Expose
    private String bLOCKNAME;

    @SerializedName("LG_BLOCKCODE")
    @Expose
    private String lGBLOCKCODE;

    @SerializedName("VILLAGENAME")
    @Expose
    private String vILLAGENAME;

    @SerializedName("LG_VILLAGECODE")
    @Expose
    private String lGVILLAGECODE;

    /**
     * Cropname and EcosystemName are mixed case, unlike the other keys; the match must be exact.
     */
    @SerializedName("Cropname")
    @Expose
    private String cropname;

    @SerializedName("SEASONNAME")
    @Expose
    private String sEASONNAME;

    @SerializedName("EcosystemName")
    @Expose
    private String ecosystemName;

    public String getSTATENAME() {
        return sTATENAME;
    }

    public String getLGSTATECODE() {
        return lGSTATECODE;
    }

    public String getDISTRICTNAME() {
        return dISTRICTNAME;
    }

    public String getLGDISTRICTCODE() {
        return lGDISTRICTCODE;
    }

    public String getBLOCKNAME() {
        return bLOCKNAME;
    }

    public String getLGBLOCKCODE() {
        return lGBLOCKCODE;
    }

    public String getVILLAGENAME() {
        return vILLAGENAME;
    }

    public String getLGVILLAGECODE() {
        return lGVILLAGECODE;
    }

    public String getCropname() {
        return cropname;
    }

    public String getSEASONNAME() {
        return sEASONNAME;
    }

    public String getEcosystemName() {
        return ecosystemName;
    }
}
