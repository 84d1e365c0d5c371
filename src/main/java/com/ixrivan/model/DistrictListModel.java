/*
 * Holds one district row (serial number, district code and name, a crop name and a demonstration
 * total), with Gson mapping each field to the JSON key in its @SerializedName. It mirrors
 * BlockDetailModel at district level and adds a crop name.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictListModel {
    /**
     * Stores all five values as given. The order is slno, code, name, crop, total, so swapping two
     * string arguments still compiles but fills the wrong fields.
     */
    public DistrictListModel(String slno, String districtcode, String districtname, String cropname, String totalDemonstartion) {
        this.slno = slno;
        this.districtcode = districtcode;
        this.districtname = districtname;
        this.cropname =cropname;
        this.totalDemonstartion = totalDemonstartion;
    }

    @SerializedName("Slno")
    @Expose
    private String slno;
    @SerializedName("Districtcode")
    @Expose
    private String districtcode;
    @SerializedName("Districtname")
    @Expose
    private String districtname;
    @SerializedName("Cropname")
    @Expose
    private String cropname;
    /**
     * The key spelling TotalDemonstartion matches the one in BlockDetailModel and must equal the
     * server's key, or Gson leaves the field null.
     */
    @SerializedName("TotalDemonstartion")
    @Expose
    private String totalDemonstartion;

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getDistrictcode() {
        return districtcode;
    }

    public void setDistrictcode(String districtcode) {
        this.districtcode = districtcode;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getCropname() {
        return cropname;
    }

    public void setCropname(String cropname) {
        this.cropname = cropname;
    }

    public String getTotalDemonstartion() {
        return totalDemonstartion;
    }

    public void setTotalDemonstartion(String totalDemonstartion) {
        this.totalDemonstartion = totalDemonstartion;
    }

}
