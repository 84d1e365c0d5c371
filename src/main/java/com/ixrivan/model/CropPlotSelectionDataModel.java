/*
 * Carries one crop demonstration record as plain strings: who registered it, record coordinates,
 * state, district, sub-district and village codes and names, crops, season, ecosystem, dates,
 * officer contact, and up to three crop images, each with its own coordinates. It has only the
 * default constructor, so every field starts null and is filled through setters. Nothing checks or
 * converts values, so numbers, coordinates and dates stay text that callers parse. The fields are
 * package-private, so other classes in com.ixrivan.model can read and write them directly,
 * bypassing the accessors.
 */
package com.ixrivan.model;

public class CropPlotSelectionDataModel {

    String ID;
    String REGISTERBY;

    /**
     * These record-level coordinates are separate from the per-image coordinates further down, and
     * setting one pair does not update the other.
     */
    String LAT;
    String LON;
    String DATETIME;
    String IMAGE;

    /**
     * Each area level has a code field and a name field that are set independently, so a code and
     * its name can disagree if only one of them is updated.
     */
    String ST_CODE;
    String ST_NAME;
    String DT_CODE;
    String DT_NAME;
    String SDT_CODE;
    String SDT_NAME;
    String V_CODE;
    String V_NAME;
    String DEMONSTRATION_AREA;
    String CROP_1;
    String CROP_2;

    String SEED_VARIETY_NAME;
    String SEASON;
    String ECOSYSTEM;
    /**
     * DATE_OF_DEMONSTRATION1 and the later DATE_OF_DEMONSTRATION are distinct fields with separate
     * accessors, and neither is derived from the other.
     */
    String DATE_OF_DEMONSTRATION1;
    String CROP_TECHNOLOGY;

    /**
     * Officer contact values are stored without any format check, so any string, including an
     * empty one, is kept as is.
     */
    String NODAL_OFFICER_NAME;
    String MOBILE_NUMBER;
    String EMAIL;
    String DATE_OF_DEMONSTRATION;
    /**
     * Image slots 1 to 3 each pair an image string with its own latitude and longitude. An unset
     * slot reads as null, so code reading a slot has to handle null.
     */
    String CROP_IMAGE_1;
    String CROP_IMAGE_1_LAT;
    String CROP_IMAGE_1_LONG;
    String CROP_IMAGE_2;
    String CROP_IMAGE_2_LAT;
    String CROP_IMAGE_2_LONG;
    String CROP_IMAGE_3;
    String CROP_IMAGE_3_LAT;
    String CROP_IMAGE_3_LONG;
    /**
     * financialYear and the fields below do not follow the casing of the fields above, and their
     * accessors follow the field names, for example getFinancialYear and getSEASON_ID.
     */
    String financialYear;
    /**
     * Id counterparts of SEASON, ECOSYSTEM, CROP_1 and CROP_2. Nothing ties an id to its name
     * field, so both must be set together to stay consistent.
     */
    String SEASON_ID;
    String ECOSYSTEM_ID;
    String CROP_1_ID;
    String CROP_2_ID;
    String DemonstrationBy;
    String schemeId;
    String FieldIdentification;
    String DemonstrationType;

    public String getFieldIdentification() {
        return FieldIdentification;
    }

    /**
     * The assignment needs no this. because the lower-case first letter makes the parameter a
     * different name. Renaming the parameter to FieldIdentification would turn the line into a
     * self-assignment and leave the field unchanged.
     */
    public void setFieldIdentification(String fieldIdentification) {
        FieldIdentification = fieldIdentification;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getDemonstrationBy() {
        return DemonstrationBy;
    }

    /**
     * Same pattern as setFieldIdentification: the parameter demonstrationBy differs only in case
     * from the field DemonstrationBy that it writes.
     */
    public void setDemonstrationBy(String demonstrationBy) {
        DemonstrationBy = demonstrationBy;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getSEASON_ID() {
        return SEASON_ID;
    }

    public void setSEASON_ID(String SEASON_ID) {
        this.SEASON_ID = SEASON_ID;
    }

    public String getECOSYSTEM_ID() {
        return ECOSYSTEM_ID;
    }

    public void setECOSYSTEM_ID(String ECOSYSTEM_ID) {
        this.ECOSYSTEM_ID = ECOSYSTEM_ID;
    }

    public String getCROP_1_ID() {
        return CROP_1_ID;
    }

    public void setCROP_1_ID(String CROP_1_ID) {
        this.CROP_1_ID = CROP_1_ID;
    }

    public String getCROP_2_ID() {
        return CROP_2_ID;
    }

    public void setCROP_2_ID(String CROP_2_ID) {
        this.CROP_2_ID = CROP_2_ID;
    }

    public String getREGISTERBY() {
        return REGISTERBY;
    }

    public void setREGISTERBY(String REGISTERBY) {
        this.REGISTERBY = REGISTERBY;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLAT() {
        return LAT;
    }

    public void setLAT(String LAT) {
        this.LAT = LAT;
    }

    public String getLON() {
        return LON;
    }

    public void setLON(String LON) {
        this.LON = LON;
    }

    public String getDATETIME() {
        return DATETIME;
    }

    public void setDATETIME(String DATETIME) {
        this.DATETIME = DATETIME;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getST_CODE() {
        return ST_CODE;
    }

    public void setST_CODE(String ST_CODE) {
        this.ST_CODE = ST_CODE;
    }

    public String getST_NAME() {
        return ST_NAME;
    }

    public void setST_NAME(String ST_NAME) {
        this.ST_NAME = ST_NAME;
    }

    public String getDT_CODE() {
        return DT_CODE;
    }

    public void setDT_CODE(String DT_CODE) {
        this.DT_CODE = DT_CODE;
    }

    public String getDT_NAME() {
        return DT_NAME;
    }

    public void setDT_NAME(String DT_NAME) {
        this.DT_NAME = DT_NAME;
    }

    public String getSDT_CODE() {
        return SDT_CODE;
    }

    public void setSDT_CODE(String SDT_CODE) {
        this.SDT_CODE = SDT_CODE;
    }

    public String getSDT_NAME() {
        return SDT_NAME;
    }

    public void setSDT_NAME(String SDT_NAME) {
        this.SDT_NAME = SDT_NAME;
    }

    public String getV_CODE() {
        return V_CODE;
    }

    /**
     * Parameter v_CODE is a different name from the field V_CODE, which is why the bare assignment
     * reaches the field; the same holds in setV_NAME.
     */
    public void setV_CODE(String v_CODE) {
        V_CODE = v_CODE;
    }

    public String getV_NAME() {
        return V_NAME;
    }

    public void setV_NAME(String v_NAME) {
        V_NAME = v_NAME;
    }

    public String getDEMONSTRATION_AREA() {
        return DEMONSTRATION_AREA;
    }

    public void setDEMONSTRATION_AREA(String DEMONSTRATION_AREA) {
        this.DEMONSTRATION_AREA = DEMONSTRATION_AREA;
    }

    public String getCROP_1() {
        return CROP_1;
    }

    public void setCROP_1(String CROP_1) {
        this.CROP_1 = CROP_1;
    }

    public String getCROP_2() {
        return CROP_2;
    }

    public void setCROP_2(String CROP_2) {
        this.CROP_2 = CROP_2;
    }

    public String getSEED_VARIETY_NAME() {
        return SEED_VARIETY_NAME;
    }

    public void setSEED_VARIETY_NAME(String SEED_VARIETY_NAME) {
        this.SEED_VARIETY_NAME = SEED_VARIETY_NAME;
    }

    public String getSEASON() {
        return SEASON;
    }

    public void setSEASON(String SEASON) {
        this.SEASON = SEASON;
    }

    public String getECOSYSTEM() {
        return ECOSYSTEM;
    }

    public void setECOSYSTEM(String ECOSYSTEM) {
        this.ECOSYSTEM = ECOSYSTEM;
    }

    public String getDATE_OF_DEMONSTRATION1() {
        return DATE_OF_DEMONSTRATION1;
    }

    public void setDATE_OF_DEMONSTRATION1(String DATE_OF_DEMONSTRATION1) {
        this.DATE_OF_DEMONSTRATION1 = DATE_OF_DEMONSTRATION1;
    }

    public String getCROP_TECHNOLOGY() {
        return CROP_TECHNOLOGY;
    }

    public void setCROP_TECHNOLOGY(String CROP_TECHNOLOGY) {
        this.CROP_TECHNOLOGY = CROP_TECHNOLOGY;
    }

    public String getNODAL_OFFICER_NAME() {
        return NODAL_OFFICER_NAME;
    }

    public void setNODAL_OFFICER_NAME(String NODAL_OFFICER_NAME) {
        this.NODAL_OFFICER_NAME = NODAL_OFFICER_NAME;
    }

    public String getMOBILE_NUMBER() {
        return MOBILE_NUMBER;
    }

    public void setMOBILE_NUMBER(String MOBILE_NUMBER) {
        this.MOBILE_NUMBER = MOBILE_NUMBER;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getDATE_OF_DEMONSTRATION() {
        return DATE_OF_DEMONSTRATION;
    }

    public void setDATE_OF_DEMONSTRATION(String DATE_OF_DEMONSTRATION) {
        this.DATE_OF_DEMONSTRATION = DATE_OF_DEMONSTRATION;
    }

    public String getCROP_IMAGE_1() {
        return CROP_IMAGE_1;
    }

    public void setCROP_IMAGE_1(String CROP_IMAGE_1) {
        this.CROP_IMAGE_1 = CROP_IMAGE_1;
    }

    public String getCROP_IMAGE_1_LAT() {
        return CROP_IMAGE_1_LAT;
    }

    public void setCROP_IMAGE_1_LAT(String CROP_IMAGE_1_LAT) {
        this.CROP_IMAGE_1_LAT = CROP_IMAGE_1_LAT;
    }

    public String getCROP_IMAGE_1_LONG() {
        return CROP_IMAGE_1_LONG;
    }

    public void setCROP_IMAGE_1_LONG(String CROP_IMAGE_1_LONG) {
        this.CROP_IMAGE_1_LONG = CROP_IMAGE_1_LONG;
    }

    public String getCROP_IMAGE_2() {
        return CROP_IMAGE_2;
    }

    public void setCROP_IMAGE_2(String CROP_IMAGE_2) {
        this.CROP_IMAGE_2 = CROP_IMAGE_2;
    }

    public String getCROP_IMAGE_2_LAT() {
        return CROP_IMAGE_2_LAT;
    }

    public void setCROP_IMAGE_2_LAT(String CROP_IMAGE_2_LAT) {
        this.CROP_IMAGE_2_LAT = CROP_IMAGE_2_LAT;
    }

    public String getCROP_IMAGE_2_LONG() {
        return CROP_IMAGE_2_LONG;
    }

    public void setCROP_IMAGE_2_LONG(String CROP_IMAGE_2_LONG) {
        this.CROP_IMAGE_2_LONG = CROP_IMAGE_2_LONG;
    }

    public String getCROP_IMAGE_3() {
        return CROP_IMAGE_3;
    }

    public void setCROP_IMAGE_3(String CROP_IMAGE_3) {
        this.CROP_IMAGE_3 = CROP_IMAGE_3;
    }

    public String getCROP_IMAGE_3_LAT() {
        return CROP_IMAGE_3_LAT;
    }

    public void setCROP_IMAGE_3_LAT(String CROP_IMAGE_3_LAT) {
        this.CROP_IMAGE_3_LAT = CROP_IMAGE_3_LAT;
    }

    public String getCROP_IMAGE_3_LONG() {
        return CROP_IMAGE_3_LONG;
    }

    public void setCROP_IMAGE_3_LONG(String CROP_IMAGE_3_LONG) {
        this.CROP_IMAGE_3_LONG = CROP_IMAGE_3_LONG;
    }

    public String getDemonstrationType() {
        return DemonstrationType;
    }

    /**
     * This setter also relies on the parameter differing from the field only in its first letter's
     * case, so the parameter must not be renamed to DemonstrationType.
     */
    public void setDemonstrationType(String demonstrationType) {
        DemonstrationType = demonstrationType;
    }
}
