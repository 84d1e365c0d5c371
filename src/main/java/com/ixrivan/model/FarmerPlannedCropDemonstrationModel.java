/*
 * Holds one planned crop demonstration record as plain strings, which Gson maps to and from the
 * JSON keys named in each @SerializedName. The constructor fills every field except
 * TotalBeneficiary, so that field is set only by deserialization or setTotalBeneficiary. No value
 * is parsed or checked: dates, area and coordinates stay exactly as given, and any of them may be
 * null.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmerPlannedCropDemonstrationModel {
    @Expose
    @SerializedName("TotalBeneficiary")
    private String TotalBeneficiary;
    @Expose
    @SerializedName("Id")
    private String Id;
    @Expose
    @SerializedName("BLOCKNAME")
    private String BLOCKNAME;
    @Expose
    @SerializedName("VILLAGENAME")
    private String VILLAGENAME;
    @Expose
    @SerializedName("Cropname")
    private String Cropname;
    @Expose
    @SerializedName("InercroppingCrop")
    private String InercroppingCrop;
    @Expose
    @SerializedName("SeedVarietyname")
    private String SeedVarietyname;
    @Expose
    @SerializedName("SeasonName")
    private String SeasonName;
    @Expose
    @SerializedName("CropsTechnology")
    private String CropsTechnology;
    /**
     * Held as an unparsed string in whatever format the JSON carries, so comparing two dates here
     * compares text, not time.
     */
    @Expose
    @SerializedName("DemonstrationDate")
    private String DemonstrationDate;
    /**
     * Kept as text, so arithmetic on the area needs the caller to parse it and to handle null or
     * non-numeric values.
     */
    @Expose
    @SerializedName("DemoArea")
    private String DemoArea;
    /**
     * Latitude and Longitude are separate strings with no range check, so code that plots a point
     * needs both present and parseable.
     */
    @Expose
    @SerializedName("Latitude")
    private String Latitude;
    @Expose
    @SerializedName("Longitude")
    private String Longitude;
    @Expose
    @SerializedName("FinancialYear")
    private String FinancialYear;
    @Expose
    @SerializedName("NodelOfficerName")
    private String NodelOfficerName;
    @Expose
    @SerializedName("NodelOfficerMobile")
    private String NodelOfficerMobile;
    @Expose
    @SerializedName("NodelOfficerEmail")
    private String NodelOfficerEmail;

    /**
     * On an instance made by the constructor this returns null until setTotalBeneficiary or
     * deserialization supplies a value.
     */
    public String getTotalBeneficiary() {
        return TotalBeneficiary;
    }


    public void setTotalBeneficiary(String totalBeneficiary) {
        TotalBeneficiary = totalBeneficiary;
    }


    /**
     * All sixteen parameters are Strings stored by position, so the compiler will not catch two
     * swapped arguments; for example, a latitude passed in the longitude slot compiles and is
     * silently stored as Longitude. No no-argument constructor is declared, so Gson creates
     * instances without running this one, and absent JSON keys leave their fields null.
     */
    public FarmerPlannedCropDemonstrationModel(String id, String blockname, String villagename, String cropname, String inercroppingCrop, String seedVarietyname, String seasonName, String cropsTechnology, String demonstrationDate, String demoArea, String latitude, String longitude, String financialYear,String nodelOfficerName,String nodelOfficerMobile, String nodelOfficerEmail) {
        Id = id;
        BLOCKNAME = blockname;
        VILLAGENAME = villagename;
        Cropname = cropname;
        InercroppingCrop = inercroppingCrop;
        SeedVarietyname = seedVarietyname;
        SeasonName = seasonName;
        CropsTechnology = cropsTechnology;
        DemonstrationDate = demonstrationDate;
        DemoArea = demoArea;
        Latitude = latitude;
        Longitude = longitude;
        FinancialYear = financialYear;
        NodelOfficerName = nodelOfficerName;
        NodelOfficerMobile = nodelOfficerMobile;
        NodelOfficerEmail = nodelOfficerEmail;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBLOCKNAME() {
        return BLOCKNAME;
    }

    /**
     * The this prefix is needed because the parameter shadows the field of the same name; without
     * it the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setBLOCKNAME(String BLOCKNAME) {
        this.BLOCKNAME = BLOCKNAME;
    }

    public String getVILLAGENAME() {
        return VILLAGENAME;
    }

    public void setVILLAGENAME(String VILLAGENAME) {
        this.VILLAGENAME = VILLAGENAME;
    }

    public String getCropname() {
        return Cropname;
    }

    public void setCropname(String cropname) {
        Cropname = cropname;
    }

    public String getInercroppingCrop() {
        return InercroppingCrop;
    }

    public void setInercroppingCrop(String inercroppingCrop) {
        InercroppingCrop = inercroppingCrop;
    }

    public String getSeedVarietyname() {
        return SeedVarietyname;
    }

    public void setSeedVarietyname(String seedVarietyname) {
        SeedVarietyname = seedVarietyname;
    }

    public String getSeasonName() {
        return SeasonName;
    }

    public void setSeasonName(String seasonName) {
        SeasonName = seasonName;
    }

    public String getCropsTechnology() {
        return CropsTechnology;
    }

    public void setCropsTechnology(String cropsTechnology) {
        CropsTechnology = cropsTechnology;
    }

    public String getDemonstrationDate() {
        return DemonstrationDate;
    }

    public void setDemonstrationDate(String demonstrationDate) {
        DemonstrationDate = demonstrationDate;
    }

    public String getDemoArea() {
        return DemoArea;
    }

    public void setDemoArea(String demoArea) {
        DemoArea = demoArea;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getFinancialYear() {
        return FinancialYear;
    }

    public void setFinancialYear(String financialYear) {
        FinancialYear = financialYear;
    }

    public String getNodelOfficerName() {
        return NodelOfficerName;
    }

    public void setNodelOfficerName(String nodelOfficerName) {
        NodelOfficerName = nodelOfficerName;
    }

    public String getNodelOfficerMobile() {
        return NodelOfficerMobile;
    }

    public void setNodelOfficerMobile(String nodelOfficerMobile) {
        NodelOfficerMobile = nodelOfficerMobile;
    }

    public String getNodelOfficerEmail() {
        return NodelOfficerEmail;
    }

    public void setNodelOfficerEmail(String nodelOfficerEmail) {
        NodelOfficerEmail = nodelOfficerEmail;
    }
}
