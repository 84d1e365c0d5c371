/*
 * Holds one block row (serial number, block code, name and a demonstration total), with Gson
 * mapping each field to the capitalised JSON key in its @SerializedName.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockDetailModel {

    /**
     * Stores all four values as given, with no checks. The total stays a string, so callers must
     * parse it before doing any arithmetic.
     */
    public BlockDetailModel(String slno, String blockcode, String BLockname, String totalDemonstartion) {
        this.slno = slno;
        this.blockcode = blockcode;
        this.bLockname = BLockname;
        this.totalDemonstartion = totalDemonstartion;
    }

    /**
     * getbLockname and getBLockname, and both setters, read and write the same bLockname field, so
     * either pair gives the same result.
     */
    public String getbLockname() {
        return bLockname;
    }

    public void setbLockname(String bLockname) {
        this.bLockname = bLockname;
    }

    @SerializedName("Slno")
    @Expose
    private String slno;
    @SerializedName("Blockcode")
    @Expose
    private String blockcode;
    @SerializedName("BLockname")
    @Expose
    private String bLockname;
    @SerializedName("TotalDemonstartion")
    @Expose
    private String totalDemonstartion;

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getBlockcode() {
        return blockcode;
    }

    public void setBlockcode(String blockcode) {
        this.blockcode = blockcode;
    }

    public String getBLockname() {
        return bLockname;
    }

    public void setBLockname(String bLockname) {
        this.bLockname = bLockname;
    }

    public String getTotalDemonstartion() {
        return totalDemonstartion;
    }

    public void setTotalDemonstartion(String totalDemonstartion) {
        this.totalDemonstartion = totalDemonstartion;
    }

}
