/*
 * Holds one farmer's details as strings that Gson maps through each @SerializedName key. The
 * transient iDTypeValue and iDType both name the IDType key. Gson skips transient fields by
 * default, so only iDType is read from or written to JSON, and iDTypeValue is set and read only
 * through its own accessors. The ID type and ID number each have two getter and setter pairs that
 * differ only in capitalization and use the same field. The implicit no-argument constructor
 * leaves every field null until it is set.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmersDetailModel {
    /**
     * If transient is removed, or Gson is built with modifier exclusions that no longer cover
     * transient, Gson sees two fields named IDType and rejects the class with an error.
     */
    @Expose
    @SerializedName("IDType")
    private transient String iDTypeValue;
    @Expose
    @SerializedName("Slno")
    private String slno;
    @Expose
    @SerializedName("FarmerId")
    private String farmerId;
    @Expose
    @SerializedName("Farmername")
    private String farmername;
    @Expose
    @SerializedName("Fathername")
    private String fathername;
    @Expose
    @SerializedName("Villagecode")
    private String villagecode;
    /**
     * Land size stays text, so numeric use needs parsing with handling for null and non-numeric
     * values.
     */
    @Expose
    @SerializedName("LandSize")
    private String landSize;
    @Expose
    @SerializedName("CastCategory")
    private String castCategory;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("IDType")
    private String iDType;
    @Expose
    @SerializedName("IDNumber")
    private String iDNumber;
    @Expose
    @SerializedName("Mobile")
    private String mobile;
    @Expose
    @SerializedName("FinancialYear")
    private String financialYear;
    @Expose
    @SerializedName("VillageName")
    private String VillageName;
    @Expose
    @SerializedName("Surveyno")
    private String Surveyno;
    @Expose
    @SerializedName("Statecode")
    private String Statecode;
    @Expose
    @SerializedName("Districtcode")
    private String Districtcode;
    @Expose
    @SerializedName("Blockcode")
    private String Blockcode;

    /**
     * getiDType and getIDType return the same field, so a value stored through either setter is
     * seen by both getters.
     */
    public String getiDType() {
        return iDType;
    }

    public void setiDType(String iDType) {
        this.iDType = iDType;
    }

    public String getiDTypeValue() {
        return iDTypeValue;
    }

    public void setiDTypeValue(String iDTypeValue) {
        this.iDTypeValue = iDTypeValue;
    }

    /**
     * getiDNumber and getIDNumber share the iDNumber field in the same way as the two ID type
     * accessors.
     */
    public String getiDNumber() {
        return iDNumber;
    }

    public void setiDNumber(String iDNumber) {
        this.iDNumber = iDNumber;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getVillagecode() {
        return villagecode;
    }

    public void setVillagecode(String villagecode) {
        this.villagecode = villagecode;
    }

    public String getLandSize() {
        return landSize;
    }

    public void setLandSize(String landSize) {
        this.landSize = landSize;
    }

    public String getCastCategory() {
        return castCategory;
    }

    public void setCastCategory(String castCategory) {
        this.castCategory = castCategory;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * This is a second accessor for iDType. Changing what it reads or writes would make the two
     * getter names disagree.
     */
    public String getIDType() {
        return iDType;
    }

    public void setIDType(String iDType) {
        this.iDType = iDType;
    }

    public String getIDNumber() {
        return iDNumber;
    }

    public void setIDNumber(String iDNumber) {
        this.iDNumber = iDNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getSurveyno() {
        return Surveyno;
    }

    public void setSurveyno(String surveyno) {
        Surveyno = surveyno;
    }

    public String getStatecode() {
        return Statecode;
    }

    public void setStatecode(String statecode) {
        Statecode = statecode;
    }

    public String getDistrictcode() {
        return Districtcode;
    }

    public void setDistrictcode(String districtcode) {
        Districtcode = districtcode;
    }

    public String getBlockcode() {
        return Blockcode;
    }

    public void setBlockcode(String blockcode) {
        Blockcode = blockcode;
    }
}
