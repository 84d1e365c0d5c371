/*
 * Holds one seed hub record for JSON binding with Gson: each @SerializedName ties a field to its
 * JSON key, such as "SeedHubname" or "NodelOfficer", and each @Expose keeps the field when Gson is
 * built to include only exposed fields. Values can come from Gson or from one of the two
 * constructors. All six values are Strings with getters and setters, so nothing here checks or
 * converts them.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeedHubStateDetailModel {
    @SerializedName("Slno")
    @Expose
    private String slno;
    @SerializedName("SeedHubname")
    @Expose
    private String seedHubname;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("NodelOfficer")
    @Expose
    private String nodelOfficer;
    @SerializedName("Crops")
    @Expose
    private String crops;
    /**
     * This field name starts with a capital, unlike the others, so the constructor and setter
     * assign it without "this."; the JSON key is still "SeedHubType".
     */
    @SerializedName("SeedHubType")
    @Expose
    private String SeedHubType;

    /**
     * This five-argument form leaves SeedHubType null until setSeedHubType is called.
     */
    public SeedHubStateDetailModel(String slno, String seedHubname, String address, String nodelOfficer, String crops) {
        this.slno = slno;
        this.seedHubname = seedHubname;
        this.address = address;
        this.nodelOfficer = nodelOfficer;
        this.crops = crops;
    }

    public SeedHubStateDetailModel(String slno, String seedHubname, String address, String nodelOfficer, String crops, String seedHubType) {
        this.slno = slno;
        this.seedHubname = seedHubname;
        this.address = address;
        this.nodelOfficer = nodelOfficer;
        this.crops = crops;
        // The parameter seedHubType differs from the field only in case, so this plain assignment
        // reaches the field with no shadowing.
        SeedHubType = seedHubType;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getSeedHubname() {
        return seedHubname;
    }

    public void setSeedHubname(String seedHubname) {
        this.seedHubname = seedHubname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNodelOfficer() {
        return nodelOfficer;
    }

    public void setNodelOfficer(String nodelOfficer) {
        this.nodelOfficer = nodelOfficer;
    }

    public String getCrops() {
        return crops;
    }

    public void setCrops(String crops) {
        this.crops = crops;
    }

    public String getSeedHubType() {
        return SeedHubType;
    }

    public void setSeedHubType(String seedHubType) {
        SeedHubType = seedHubType;
    }
}
