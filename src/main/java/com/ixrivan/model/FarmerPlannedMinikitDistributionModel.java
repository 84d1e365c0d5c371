/*
 * Holds one planned minikit distribution record as strings, which Gson maps to and from the JSON
 * keys named in each @SerializedName. The constructor sets nine fields and leaves TotalBeneficiary
 * null, so that field is filled only by deserialization or setTotalBeneficiary.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmerPlannedMinikitDistributionModel {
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
    @SerializedName("Cropname")
    private String Cropname;
    @Expose
    @SerializedName("CropVariety")
    private String CropVariety;
    /**
     * Packet size is kept as text, so callers that need a number must parse it themselves and
     * handle null.
     */
    @Expose
    @SerializedName("MinikitpktSize")
    private String MinikitpktSize;
    @Expose
    @SerializedName("DistributionDate")
    private String DistributionDate;

    public String getTotalBeneficiary() {
        return TotalBeneficiary;
    }

    public void setTotalBeneficiary(String totalBeneficiary) {
        TotalBeneficiary = totalBeneficiary;
    }

    /**
     * Declared after the TotalBeneficiary accessors, but Gson finds fields by reflection, so these
     * map exactly like the fields above.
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

    /**
     * The nine String parameters are stored by position, so swapped arguments such as cropname and
     * cropVariety compile and end up under the wrong JSON keys. No no-argument constructor exists,
     * so Gson bypasses this one when deserializing, and missing keys stay null.
     */
    public FarmerPlannedMinikitDistributionModel(String id, String blockname, String cropname,String cropVariety,String minikitpktSize,String distributionDate, String latitude, String longitude, String financialYear) {
        Id = id;
        BLOCKNAME = blockname;
        Cropname =  cropname;
        CropVariety = cropVariety;
        MinikitpktSize = minikitpktSize;
        DistributionDate = distributionDate;
        Latitude = latitude;
        Longitude = longitude;
        FinancialYear = financialYear;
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
     * The this prefix is required here because the parameter shadows the field; a bare assignment
     * would leave the field unchanged.
     */
    public void setBLOCKNAME(String BLOCKNAME) {
        this.BLOCKNAME = BLOCKNAME;
    }

    public String getCropname() {
        return Cropname;
    }

    public void setCropname(String cropname) {
        Cropname = cropname;
    }

    public String getCropVariety() {
        return CropVariety;
    }

    public void setCropVariety(String cropVariety) {
        CropVariety = cropVariety;
    }

    public String getMinikitpktSize() {
        return MinikitpktSize;
    }

    public void setMinikitpktSize(String minikitpktSize) {
        MinikitpktSize = minikitpktSize;
    }

    public String getDistributionDate() {
        return DistributionDate;
    }

    public void setDistributionDate(String distributionDate) {
        DistributionDate = distributionDate;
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
}
