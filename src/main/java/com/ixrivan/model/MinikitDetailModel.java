/*
 * Holds one minikit record filled by Gson from the upper-case JSON keys named in each
 * @SerializedName, with all values kept as Strings. Six of the fields have two accessor pairs, one
 * named after the field (getiD, getcROPNAME) and one after the key (getID, getCROPNAME). Both
 * pairs read and write the same field, so a value set through either is seen through the other.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MinikitDetailModel {
    @SerializedName("ID")
    @Expose
    private String iD;

    /**
     * TotalFarmer, PKTCost and PKTSubsidycost each have a single accessor pair, named the same as
     * the field and the key.
     */
    @SerializedName("TotalFarmer")
    @Expose
    private String TotalFarmer;

    @SerializedName("DISTRIBUTIONDATE")
    @Expose
    private String dISTRIBUTIONDATE;

    @SerializedName("CROPNAME")
    @Expose
    private String cROPNAME;

    @SerializedName("PKTSIZE")
    @Expose
    private String pKTSIZE;

    @SerializedName("STATUS")
    @Expose
    private String sTATUS;

    @SerializedName("IMAGE_URL")
    @Expose
    private String iMAGEURL;

    /**
     * PKTCost and PKTSubsidycost hold text, so compute any cost only after parsing; for example
     * "100" and "40" give a difference of 60 only as numbers.
     */
    @SerializedName("PKTCost")
    @Expose
    private String PKTCost;

    @SerializedName("PKTSubsidycost")
    @Expose
    private String PKTSubsidycost;


    public String getPKTCost() {
        return PKTCost;
    }

    public void setPKTCost(String PKTCost) {
        this.PKTCost = PKTCost;
    }

    public String getPKTSubsidycost() {
        return PKTSubsidycost;
    }

    public void setPKTSubsidycost(String PKTSubsidycost) {
        this.PKTSubsidycost = PKTSubsidycost;
    }

    /**
     * Gson sets the fields directly by reflection, so neither accessor pair runs during
     * deserialization.
     */
    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getTotalFarmer() {
        return TotalFarmer;
    }

    public void setTotalFarmer(String TotalFarmer) {
        this.TotalFarmer = TotalFarmer;
    }

    public String getdISTRIBUTIONDATE() {
        return dISTRIBUTIONDATE;
    }

    public void setdISTRIBUTIONDATE(String dISTRIBUTIONDATE) {
        this.dISTRIBUTIONDATE = dISTRIBUTIONDATE;
    }

    public String getcROPNAME() {
        return cROPNAME;
    }

    public void setcROPNAME(String cROPNAME) {
        this.cROPNAME = cROPNAME;
    }

    public String getpKTSIZE() {
        return pKTSIZE;
    }

    public void setpKTSIZE(String pKTSIZE) {
        this.pKTSIZE = pKTSIZE;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getiMAGEURL() {
        return iMAGEURL;
    }

    public void setiMAGEURL(String iMAGEURL) {
        this.iMAGEURL = iMAGEURL;
    }

    /**
     * The upper-case accessors from here on are aliases: setID("7") followed by getiD() returns
     * "7", because both use the field iD.
     */
    public String getID() {
        return iD;
    }

    public void setID(String ID) {
        this.iD = ID;
    }

    public String getDISTRIBUTIONDATE() {
        return dISTRIBUTIONDATE;
    }

    public void setDISTRIBUTIONDATE(String DISTRIBUTIONDATE) {
        this.dISTRIBUTIONDATE = DISTRIBUTIONDATE;
    }

    public String getCROPNAME() {
        return cROPNAME;
    }

    public void setCROPNAME(String CROPNAME) {
        this.cROPNAME = CROPNAME;
    }

    public String getPKTSIZE() {
        return pKTSIZE;
    }

    public void setPKTSIZE(String PKTSIZE) {
        this.pKTSIZE = PKTSIZE;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String STATUS) {
        this.sTATUS = STATUS;
    }

    public String getIMAGEURL() {
        return iMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.iMAGEURL = IMAGEURL;
    }
}
