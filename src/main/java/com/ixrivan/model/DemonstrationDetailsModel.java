/*
 * Plain mutable holder with a getter and a setter for each of five string fields: an id, a
 * separate demonstration id, the date, the crop and the address. The fields are package-private,
 * so other classes in com.ixrivan.model can also set them directly, and each field is null until
 * set.
 */
package com.ixrivan.model;

/**
 * One demonstration the officer can pick when updating outcomes.
 */
public class DemonstrationDetailsModel {

    String id;
    String demonstrationId;
    String demonstrationDate;
    String crop;
    String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDemonstrationId() {
        return demonstrationId;
    }

    public void setDemonstrationId(String demonstrationId) {
        this.demonstrationId = demonstrationId;
    }

    public String getDemonstrationDate() {
        return demonstrationDate;
    }

    public void setDemonstrationDate(String demonstrationDate) {
        this.demonstrationDate = demonstrationDate;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
