/*
 * Holds one farmer location record that Gson binds from JSON keys such as "FarmerId" and
 * "LG_Districtcode", and that Android can pass between components as a Parcelable. writeToParcel
 * writes the twelve Strings in a fixed order, and the Parcel constructor reads them back in that
 * same order through CREATOR. The two orders must match field by field, or values land in the
 * wrong fields. Several fields have two accessor pairs whose names differ only in case, and both
 * pairs reach the same field.
 */
package com.ixrivan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WetherForecastModel implements Parcelable {
    @SerializedName("FarmerId")
    @Expose
    private String farmerId;
    @SerializedName("LG_Districtcode")
    @Expose
    private String lGDistrictcode;
    @SerializedName("DISTRICTNAME")
    @Expose
    private String dISTRICTNAME;
    @SerializedName("LG_Blockcode")
    @Expose
    private String lGBlockcode;
    @SerializedName("BlockName")
    @Expose
    private String blockName;
    @SerializedName("LG_Villagecode")
    @Expose
    private String lGVillagecode;
    @SerializedName("VILLAGENAME")
    @Expose
    private String vILLAGENAME;
    @SerializedName("Farmername")
    @Expose
    private String farmername;



    @SerializedName("Mobileno")
    @Expose
    private String mobileno;

    /**
     * Latitude and Longitude are kept as Strings, exactly as they arrive, so any numeric use needs
     * parsing by the caller.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("UpdatedBy")
    @Expose
    private String UpdatedBy;

    /**
     * Reads twelve strings in the order writeToParcel wrote them: if a field is added or moved in
     * one method, the other must change to match.
     */
    protected WetherForecastModel(Parcel in) {
        farmerId = in.readString();
        lGDistrictcode = in.readString();
        dISTRICTNAME = in.readString();
        lGBlockcode = in.readString();
        blockName = in.readString();
        lGVillagecode = in.readString();
        vILLAGENAME = in.readString();
        farmername = in.readString();
        mobileno = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        UpdatedBy = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel, and to make
     * typed arrays when unparcelling a list.
     */
    public static final Creator<WetherForecastModel> CREATOR = new Creator<WetherForecastModel>() {
        @Override
        public WetherForecastModel createFromParcel(Parcel in) {
            return new WetherForecastModel(in);
        }

        @Override
        public WetherForecastModel[] newArray(int size) {
            return new WetherForecastModel[size];
        }
    };

    /**
     * This lowercase-l getter and setter reach the same field as getLGDistrictcode and
     * setLGDistrictcode below, so setting through one shows through the other.
     */
    public String getlGDistrictcode() {
        return lGDistrictcode;
    }

    public void setlGDistrictcode(String lGDistrictcode) {
        this.lGDistrictcode = lGDistrictcode;
    }

    public String getdISTRICTNAME() {
        return dISTRICTNAME;
    }

    public void setdISTRICTNAME(String dISTRICTNAME) {
        this.dISTRICTNAME = dISTRICTNAME;
    }

    public String getlGBlockcode() {
        return lGBlockcode;
    }

    public void setlGBlockcode(String lGBlockcode) {
        this.lGBlockcode = lGBlockcode;
    }

    public String getlGVillagecode() {
        return lGVillagecode;
    }

    public void setlGVillagecode(String lGVillagecode) {
        this.lGVillagecode = lGVillagecode;
    }

    public String getvILLAGENAME() {
        return vILLAGENAME;
    }

    public void setvILLAGENAME(String vILLAGENAME) {
        this.vILLAGENAME = vILLAGENAME;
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

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    /**
     * The no-argument constructor leaves every field null, so the object can be built empty and
     * filled in through setters.
     */
    public WetherForecastModel() {

    }

    /**
     * Sets nine of the fields, leaving Latitude, Longitude and UpdatedBy null until their setters
     * are called.
     */
    public WetherForecastModel(String farmerId, String lGDistrictcode, String dISTRICTNAME, String lGBlockcode, String blockName, String lGVillagecode, String vILLAGENAME, String farmername, String mobileno) {
        this.farmerId = farmerId;
        this.lGDistrictcode = lGDistrictcode;
        this.dISTRICTNAME = dISTRICTNAME;
        this.lGBlockcode = lGBlockcode;
        this.blockName = blockName;
        this.lGVillagecode = lGVillagecode;
        this.vILLAGENAME = vILLAGENAME;
        this.farmername = farmername;
        this.mobileno = mobileno;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getLGDistrictcode() {
        return lGDistrictcode;
    }

    public void setLGDistrictcode(String lGDistrictcode) {
        this.lGDistrictcode = lGDistrictcode;
    }

    public String getDISTRICTNAME() {
        return dISTRICTNAME;
    }

    public void setDISTRICTNAME(String dISTRICTNAME) {
        this.dISTRICTNAME = dISTRICTNAME;
    }

    public String getLGBlockcode() {
        return lGBlockcode;
    }

    public void setLGBlockcode(String lGBlockcode) {
        this.lGBlockcode = lGBlockcode;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getLGVillagecode() {
        return lGVillagecode;
    }

    public void setLGVillagecode(String lGVillagecode) {
        this.lGVillagecode = lGVillagecode;
    }

    public String getVILLAGENAME() {
        return vILLAGENAME;
    }

    public void setVILLAGENAME(String vILLAGENAME) {
        this.vILLAGENAME = vILLAGENAME;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * Returning 0 reports that the parcelled content holds no file descriptors, which is all
     * twelve fields here since they are Strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the contract for the Parcel constructor: farmerId first, UpdatedBy
        // last.
        dest.writeString(farmerId);
        dest.writeString(lGDistrictcode);
        dest.writeString(dISTRICTNAME);
        dest.writeString(lGBlockcode);
        dest.writeString(blockName);
        dest.writeString(lGVillagecode);
        dest.writeString(vILLAGENAME);
        dest.writeString(farmername);
        dest.writeString(mobileno);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(UpdatedBy);
    }
}
