/*
 * Carries one upcoming-demonstration entry as string fields that Gson fills from the JSON keys
 * given in each @SerializedName, using the implicit no-argument constructor. Any key absent from
 * the payload leaves its field null. The accessors read and write fields directly with no parsing,
 * so the date and the plot and three sowing image URLs stay as received text.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllUpcomingDemonstrationDataModel {

    /**
     * Bound to "DEMONSTRATION_SLNO"; the field and accessor names drop the underscore, so the
     * annotation is what must match the payload.
     */
    @SerializedName("DEMONSTRATION_SLNO")
    @Expose
    private String dEMONSTRATIONSLNO;


    /**
     * Unlike the other all-caps keys, "DemonsId" and "DemonstrationDetails" are mixed case, and
     * since Gson matches keys case-sensitively, their exact spelling matters.
     */
    @SerializedName("DemonsId")
    @Expose
    private String demonsId;
    @SerializedName("DemonstrationDetails")
    @Expose
    private String demonstrationDetails;
    @SerializedName("DEMONSTRATIONDATE")
    @Expose
    private String dEMONSTRATIONDATE;
    @SerializedName("VILLAGE")
    @Expose
    private String vILLAGE;
    @SerializedName("CROPI")
    @Expose
    private String cROPI;
    @SerializedName("CROPII")
    @Expose
    private String cROPII;
    /**
     * The image keys keep their underscores (for example "SOWINGIMAGE_URL_1") while the field and
     * accessor names drop them.
     */
    @SerializedName("PLOTIMAGE_URL")
    @Expose
    private String pLOTIMAGEURL;
    @SerializedName("SOWINGIMAGE_URL_1")
    @Expose
    private String sOWINGIMAGEURL1;
    @SerializedName("SOWINGIMAGE_URL_2")
    @Expose
    private String sOWINGIMAGEURL2;
    @SerializedName("SOWINGIMAGE_URL_3")
    @Expose
    private String sOWINGIMAGEURL3;

    public String getDEMONSTRATIONSLNO() {
        return dEMONSTRATIONSLNO;
    }

    public void setDEMONSTRATIONSLNO(String dEMONSTRATIONSLNO) {
        this.dEMONSTRATIONSLNO = dEMONSTRATIONSLNO;
    }


    public String getDemonsId() {
        return demonsId;
    }

    public void setDemonsId(String demonsId) {
        this.demonsId = demonsId;
    }

    public String getDemonstrationDetails() {
        return demonstrationDetails;
    }

    public void setDemonstrationDetails(String demonstrationDetails) {
        this.demonstrationDetails = demonstrationDetails;
    }

    public String getDEMONSTRATIONDATE() {
        return dEMONSTRATIONDATE;
    }

    public void setDEMONSTRATIONDATE(String dEMONSTRATIONDATE) {
        this.dEMONSTRATIONDATE = dEMONSTRATIONDATE;
    }

    public String getVILLAGE() {
        return vILLAGE;
    }

    public void setVILLAGE(String vILLAGE) {
        this.vILLAGE = vILLAGE;
    }

    public String getCROPI() {
        return cROPI;
    }

    public void setCROPI(String cROPI) {
        this.cROPI = cROPI;
    }

    public String getCROPII() {
        return cROPII;
    }

    public void setCROPII(String cROPII) {
        this.cROPII = cROPII;
    }

    public String getPLOTIMAGEURL() {
        return pLOTIMAGEURL;
    }

    public void setPLOTIMAGEURL(String pLOTIMAGEURL) {
        this.pLOTIMAGEURL = pLOTIMAGEURL;
    }

    public String getSOWINGIMAGEURL1() {
        return sOWINGIMAGEURL1;
    }

    public void setSOWINGIMAGEURL1(String sOWINGIMAGEURL1) {
        this.sOWINGIMAGEURL1 = sOWINGIMAGEURL1;
    }

    public String getSOWINGIMAGEURL2() {
        return sOWINGIMAGEURL2;
    }

    public void setSOWINGIMAGEURL2(String sOWINGIMAGEURL2) {
        this.sOWINGIMAGEURL2 = sOWINGIMAGEURL2;
    }

    public String getSOWINGIMAGEURL3() {
        return sOWINGIMAGEURL3;
    }

    public void setSOWINGIMAGEURL3(String sOWINGIMAGEURL3) {
        this.sOWINGIMAGEURL3 = sOWINGIMAGEURL3;
    }
}
