/*
 * Holds one crop demonstration record as plain String fields with a getter and setter for each: a
 * serial number, date, farmer total, village, two crops, a plot image URL, three sowing image
 * URLs, land identification and financial year. There are no serialization annotations and no
 * explicit constructor, so the object starts with every field null. A reflection-based mapper such
 * as Gson would match JSON keys to these exact field names, case included, such as
 * "DEMONSTRATION_SLNO".
 */
package com.ixrivan.model;

public class UpComigCropDemonstrationModel {
    /**
     * These fields are package-private, so classes in the same package can read or write them
     * without the accessors.
     */
    String DEMONSTRATION_SLNO,DEMONSTRATIONDATE,ToatlFarmer,VILLAGE,
            CROPI,CROPII,PLOTIMAGE_URL,SOWINGIMAGE_URL_1,SOWINGIMAGE_URL_2,SOWINGIMAGE_URL_3,LandIdentification;

    public String getFinancial_year() {
        return financial_year;
    }

    public void setFinancial_year(String financial_year) {
        this.financial_year = financial_year;
    }

    /**
     * Java allows a field to be declared after the methods that use it, so the getter and setter
     * above still reach it.
     */
    String financial_year;

    public String getDEMONSTRATION_SLNO() {
        return DEMONSTRATION_SLNO;
    }

    public void setDEMONSTRATION_SLNO(String DEMONSTRATION_SLNO) {
        this.DEMONSTRATION_SLNO = DEMONSTRATION_SLNO;
    }

    public String getDEMONSTRATIONDATE() {
        return DEMONSTRATIONDATE;
    }

    public void setDEMONSTRATIONDATE(String DEMONSTRATIONDATE) {
        this.DEMONSTRATIONDATE = DEMONSTRATIONDATE;
    }

    public String getToatlFarmer() {
        return ToatlFarmer;
    }

    public void setToatlFarmer(String toatlFarmer) {
        // The setter parameter differs from the field only in case, so the assignment reaches the
        // field without "this.".
        ToatlFarmer = toatlFarmer;
    }

    public String getVILLAGE() {
        return VILLAGE;
    }

    public void setVILLAGE(String VILLAGE) {
        this.VILLAGE = VILLAGE;
    }

    public String getCROPI() {
        return CROPI;
    }

    public void setCROPI(String CROPI) {
        this.CROPI = CROPI;
    }

    public String getCROPII() {
        return CROPII;
    }

    public void setCROPII(String CROPII) {
        this.CROPII = CROPII;
    }

    public String getPLOTIMAGE_URL() {
        return PLOTIMAGE_URL;
    }

    public void setPLOTIMAGE_URL(String PLOTIMAGE_URL) {
        this.PLOTIMAGE_URL = PLOTIMAGE_URL;
    }

    public String getSOWINGIMAGE_URL_1() {
        return SOWINGIMAGE_URL_1;
    }

    public void setSOWINGIMAGE_URL_1(String SOWINGIMAGE_URL_1) {
        this.SOWINGIMAGE_URL_1 = SOWINGIMAGE_URL_1;
    }

    public String getSOWINGIMAGE_URL_2() {
        return SOWINGIMAGE_URL_2;
    }

    public void setSOWINGIMAGE_URL_2(String SOWINGIMAGE_URL_2) {
        this.SOWINGIMAGE_URL_2 = SOWINGIMAGE_URL_2;
    }

    public String getSOWINGIMAGE_URL_3() {
        return SOWINGIMAGE_URL_3;
    }

    public void setSOWINGIMAGE_URL_3(String SOWINGIMAGE_URL_3) {
        this.SOWINGIMAGE_URL_3 = SOWINGIMAGE_URL_3;
    }

    public String getLandIdentification() {
        return LandIdentification;
    }

    public void setLandIdentification(String landIdentification) {
        // As with ToatlFarmer, the field name differs from the parameter in case, so no "this." is
        // needed.
        LandIdentification = landIdentification;
    }
}
