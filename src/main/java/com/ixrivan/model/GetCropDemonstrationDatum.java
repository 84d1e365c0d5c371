/*
 * Mutable holder of twelve string fields, each with a plain getter and setter. Nothing is checked
 * or converted, so dates, the farmer count and image references stay exactly as the caller stored
 * them, and any unset field reads as null.
 */
package com.ixrivan.model;

/**
 * One crop demonstration of an officer for a financial year: its village, crops, date,
 * farmers and the plot (image) and sowing photos (crop_image_1..3). The screens fill it from the
 * local table of demonstrations (UPCOMING_CROP_DEONSTRATION).
 */
public class GetCropDemonstrationDatum {

    private String id;
    private String financial_year;
    private String dateOfDemonstration;
    /**
     * The farmer total is kept as text; a caller that needs a number must parse it.
     */
    private String toatlFarmer;
    private String vName;
    private String crop1;
    private String crop2;
    private String image;
    private String crop_image_1;
    private String crop_image_2;
    private String crop_image_3;
    private String land_remark;

    public String getId() {
        return id;
    }

    public String getFinancial_year() {
        return financial_year;
    }

    public String getDateOfDemonstration() {
        return dateOfDemonstration;
    }

    public String getToatlFarmer() {
        return toatlFarmer;
    }

    /**
     * getVName and getvName both return vName, so removing either breaks callers of that spelling.
     * setVName is its only setter.
     */
    public String getVName() {
        return vName;
    }

    public String getvName() {
        return vName;
    }

    public String getCrop1() {
        return crop1;
    }

    public String getCrop2() {
        return crop2;
    }

    public String getImage() {
        return image;
    }

    public String getCrop_image_1() {
        return crop_image_1;
    }

    public String getCrop_image_2() {
        return crop_image_2;
    }

    public String getCrop_image_3() {
        return crop_image_3;
    }

    public String getLand_remark() {
        return land_remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFinancial_year(String financial_year) {
        this.financial_year = financial_year;
    }

    public void setDateOfDemonstration(String dateOfDemonstration) {
        this.dateOfDemonstration = dateOfDemonstration;
    }

    public void setToatlFarmer(String toatlFarmer) {
        this.toatlFarmer = toatlFarmer;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    public void setCrop1(String crop1) {
        this.crop1 = crop1;
    }

    public void setCrop2(String crop2) {
        this.crop2 = crop2;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCrop_image_1(String crop_image_1) {
        this.crop_image_1 = crop_image_1;
    }

    public void setCrop_image_2(String crop_image_2) {
        this.crop_image_2 = crop_image_2;
    }

    public void setCrop_image_3(String crop_image_3) {
        this.crop_image_3 = crop_image_3;
    }

    public void setLand_remark(String land_remark) {
        this.land_remark = land_remark;
    }
}
