/*
 * Holds one machinery distribution record read by Gson, with each private field filled from the
 * JSON key written in its @SerializedName, spelled and cased exactly as shown. All values are
 * Strings, so costs, quantities, counts, dates and coordinates need parsing by whoever uses them.
 * Outside code reaches the fields only through the getters and setters, which copy values in and
 * out with no validation. A key missing from the JSON leaves its field null.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MachinariesDistributionDetailModel {

    /**
     * Gson matches keys case-sensitively, so a response sending "slno" rather than "SlNo" would
     * leave this field null.
     */
    @SerializedName("SlNo")
    @Expose
    private String SlNo;

    /**
     * Each LG_ code travels with the name field declared after it, but nothing links them;
     * changing one through its setter leaves the other as it was.
     */
    @SerializedName("LG_Statecode")
    @Expose
    private String LG_Statecode;

    @SerializedName("STATENAME")
    @Expose
    private String STATENAME;

    @SerializedName("LG_Districtcode")
    @Expose
    private String LG_Districtcode;

    @SerializedName("DISTRICTNAME")
    @Expose
    private String DISTRICTNAME;

    @SerializedName("LG_Blockcode")
    @Expose
    private String LG_Blockcode;

    @SerializedName("BLOCKNAME")
    @Expose
    private String BLOCKNAME;

    @SerializedName("Schemename")
    @Expose
    private String Schemename;

    @SerializedName("Machineriesname")
    @Expose
    private String Machineriesname;

    /**
     * DistributionDate and FinancialYear are raw strings, and no format is checked here.
     */
    @SerializedName("DistributionDate")
    @Expose
    private String DistributionDate;

    @SerializedName("Cropname")
    @Expose
    private String Cropname;

    @SerializedName("SeasonName")
    @Expose
    private String SeasonName;

    /**
     * Quantity and the two cost fields are text, so + joins rather than adds: "2" + "1500" gives
     * "21500". Parse them before any arithmetic.
     */
    @SerializedName("Quantity")
    @Expose
    private String Quantity;

    @SerializedName("MachineriesItemCost")
    @Expose
    private String MachineriesItemCost;

    @SerializedName("MachineriesItemSubsidycost")
    @Expose
    private String MachineriesItemSubsidycost;

    @SerializedName("TotalItemDistribute")
    @Expose
    private String TotalItemDistribute;

    /**
     * Location and DistributionLocation come from different keys and are stored independently, as
     * are Latitude and Longitude. No check ties the coordinates to either place name.
     */
    @SerializedName("Location")
    @Expose
    private String Location;

    @SerializedName("Latitude")
    @Expose
    private String Latitude;

    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    @SerializedName("FinancialYear")
    @Expose
    private String FinancialYear;

    @SerializedName("DistributionLocation")
    @Expose
    private String DistributionLocation;

    /**
     * TotalFarmer and TotalItemDistribute are counts held as text, so sorting them as strings puts
     * "10" before "9".
     */
    @SerializedName("TotalFarmer")
    @Expose
    private String TotalFarmer;

    @SerializedName("Image_url")
    @Expose
    private String Image_url;

    /**
     * Status is declared last while its accessors come first; member order has no bearing on how
     * Gson maps the JSON.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getStatus() {
        return Status;
    }

    /**
     * The assignment needs no this. because the parameter status differs in case from the field
     * Status, and Java names are case-sensitive.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getImage_url() {
        return Image_url;
    }

    /**
     * The parameter image_url differs from the field only in case, so this. is optional here.
     */
    public void setImage_url(String image_url) {
        this.Image_url = image_url;
    }

    public String getTotalFarmer() {
        return TotalFarmer;
    }

    /**
     * From here on each parameter has the same name as its field, so this. is required; without it
     * the value would be assigned to the parameter and the field would stay unchanged.
     */
    public void setTotalFarmer(String TotalFarmer) {
        this.TotalFarmer = TotalFarmer;
    }

    public String getSlNo() {
        return SlNo;
    }

    public void setSlNo(String SlNo) {
        this.SlNo = SlNo;
    }

    public String getLG_Statecode() {
        return LG_Statecode;
    }

    public void setLG_Statecode(String LG_Statecode) {
        this.LG_Statecode = LG_Statecode;
    }

    public String getSTATENAME() {
        return STATENAME;
    }

    public void setSTATENAME(String STATENAME) {
        this.STATENAME = STATENAME;
    }

    public String getLG_Districtcode() {
        return LG_Districtcode;
    }

    public void setLG_Districtcode(String LG_Districtcode) {
        this.LG_Districtcode = LG_Districtcode;
    }

    public String getDISTRICTNAME() {
        return DISTRICTNAME;
    }

    public void setDISTRICTNAME(String DISTRICTNAME) {
        this.DISTRICTNAME = DISTRICTNAME;
    }

    public String getLG_Blockcode() {
        return LG_Blockcode;
    }

    public void setLG_Blockcode(String LG_Blockcode) {
        this.LG_Blockcode = LG_Blockcode;
    }

    public String getBLOCKNAME() {
        return BLOCKNAME;
    }

    public void setBLOCKNAME(String BLOCKNAME) {
        this.BLOCKNAME = BLOCKNAME;
    }

    public String getSchemename() {
        return Schemename;
    }

    public void setSchemename(String Schemename) {
        this.Schemename = Schemename;
    }

    public String getMachineriesname() {
        return Machineriesname;
    }

    public void setMachineriesname(String Machineriesname) {
        this.Machineriesname = Machineriesname;
    }

    public String getDistributionDate() {
        return DistributionDate;
    }

    public void setDistributionDate(String DistributionDate) {
        this.DistributionDate = DistributionDate;
    }

    public String getCropname() {
        return Cropname;
    }

    public void setCropname(String Cropname) {
        this.Cropname = Cropname;
    }

    public String getSeasonName() {
        return SeasonName;
    }

    public void setSeasonName(String SeasonName) {
        this.SeasonName = SeasonName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public String getMachineriesItemCost() {
        return MachineriesItemCost;
    }

    public void setMachineriesItemCost(String MachineriesItemCost) {
        this.MachineriesItemCost = MachineriesItemCost;
    }

    public String getMachineriesItemSubsidycost() {
        return MachineriesItemSubsidycost;
    }

    public void setMachineriesItemSubsidycost(String MachineriesItemSubsidycost) {
        this.MachineriesItemSubsidycost = MachineriesItemSubsidycost;
    }

    public String getTotalItemDistribute() {
        return TotalItemDistribute;
    }

    public void setTotalItemDistribute(String TotalItemDistribute) {
        this.TotalItemDistribute = TotalItemDistribute;
    }

    public String getDistributionLocation() {
        return DistributionLocation;
    }

    public void setDistributionLocation(String DistributionLocation) {
        this.DistributionLocation = DistributionLocation;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getFinancialYear() {
        return FinancialYear;
    }

    public void setFinancialYear(String FinancialYear) {
        this.FinancialYear = FinancialYear;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }
}
