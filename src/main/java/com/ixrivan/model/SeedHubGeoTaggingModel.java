/*
 * Holds one seed hub geotagging record mapped by Gson from the JSON keys in each @SerializedName,
 * with all values kept as Strings. The first eleven fields have package access, while ToatlFarmer,
 * id and dateOfDemonstration are private. Other classes in the package can use the first eleven
 * directly but can reach the private three only through the accessors. Each accessor reads or
 * writes one field without checks.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeedHubGeoTaggingModel {

    @SerializedName("Slno")
    @Expose
    String Slno;

    @SerializedName("Village")
    @Expose
    String Village;

    @SerializedName("LandIdentification")
    @Expose
    String LandIdentification;

    @SerializedName("GeotaggingArea")
    @Expose
    String GeotaggingArea;

    @SerializedName("CropTechnlogy")
    @Expose
    String CropTechnlogy;

    @SerializedName("CropI")
    @Expose
    String CropI;

    @SerializedName("CropII")
    @Expose
    String CropII;

    /**
     * GeoTaggingId and the later id field come from separate keys, and nothing keeps them in step.
     */
    @SerializedName("GeoTaggingId")
    @Expose
    String GeoTaggingId;

    @SerializedName("GeotaggingDetails")
    @Expose
    String GeotaggingDetails;

    /**
     * GeotaggingDate and dateOfDemonstration are separate raw strings, and no date format is
     * enforced on either.
     */
    @SerializedName("GeotaggingDate")
    @Expose
    String GeotaggingDate;

    @SerializedName("PLOTIMAGE_URL")
    @Expose
    String PLOTIMAGE_URL;

    /**
     * Gson matches the key ToatlFarmer exactly as spelled, so a response using any other spelling
     * leaves this field null.
     */
    @SerializedName("ToatlFarmer")
    @Expose
    private String ToatlFarmer;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The annotation maps the snake-case key date_of_demonstration onto this camel-case field, so
     * the field can be renamed as long as the annotation keeps the key.
     */
    @SerializedName("date_of_demonstration")
    @Expose
    private String dateOfDemonstration;


    public String getToatlFarmer() {
        return ToatlFarmer;
    }

    /**
     * No this. is needed because the parameter starts in lower case and so does not hide the field
     * ToatlFarmer.
     */
    public void setToatlFarmer(String toatlFarmer) {
        ToatlFarmer = toatlFarmer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateOfDemonstration() {
        return dateOfDemonstration;
    }

    public void setDateOfDemonstration(String dateOfDemonstration) {
        this.dateOfDemonstration = dateOfDemonstration;
    }


    public String getSlno() {
        return Slno;
    }

    /**
     * Here and below the parameter shares the field's name, so this. is required for the
     * assignment to reach the field.
     */
    public void setSlno(String Slno) {
        this.Slno = Slno;
    }

    public String getGeoTaggingId() {
        return GeoTaggingId;
    }

    public void setGeoTaggingId(String GeoTaggingId) {
        this.GeoTaggingId = GeoTaggingId;
    }


    public String getGeotaggingDetails() {
        return GeotaggingDetails;
    }

    public void setGeotaggingDetails(String GeotaggingDetails) {
        this.GeotaggingDetails = GeotaggingDetails;
    }

    public String getGeotaggingDate() {
        return GeotaggingDate;
    }

    public void setGeotaggingDate(String GeotaggingDate) {
        this.GeotaggingDate = GeotaggingDate;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String Village) {
        this.Village = Village;
    }

    public String getLandIdentification() {
        return LandIdentification;
    }

    public void setLandIdentification(String LandIdentification) {
        this.LandIdentification = LandIdentification;
    }

    public String getGeotaggingArea() {
        return GeotaggingArea;
    }

    public void setGeotaggingArea(String GeotaggingArea) {
        this.GeotaggingArea = GeotaggingArea;
    }

    public String getCropTechnlogy() {
        return CropTechnlogy;
    }

    public void setCropTechnlogy(String CropTechnlogy) {
        this.CropTechnlogy = CropTechnlogy;
    }

    public String getCropI() {
        return CropI;
    }

    public void setCropI(String CropI) {
        this.CropI = CropI;
    }

    public String getCropII() {
        return CropII;
    }

    public void setCropII(String CropII) {
        this.CropII = CropII;
    }

    public String getPLOTIMAGE_URL() {
        return PLOTIMAGE_URL;
    }

    public void setPLOTIMAGE_URL(String PLOTIMAGE_URL) {
        this.PLOTIMAGE_URL = PLOTIMAGE_URL;
    }
}
