/*
 * Holds a farmer's district, block and village codes and names, along with the farmer's name,
 * mobile number and coordinates, all as plain Strings copied in and out through getters and
 * setters without checks. It carries no Gson annotations, so if Gson maps it, the field names
 * themselves serve as the JSON keys. A Gson instance that requires @Expose would skip every field.
 */
package com.ixrivan.model;

public class MissingFarmerLocationModel {
    /**
     * No equals or hashCode is defined, so two instances with the same farmerid are still
     * different objects in sets and maps.
     */
    private String farmerid;
    private String lg_districtcode;
    private String districtname;
    private String lg_blockcode;
    private String blockname;
    private String lg_villagecode;
    private String villagename;
    private String farmername;
    private String mobileno;

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getLg_districtcode() {
        return lg_districtcode;
    }

    public void setLg_districtcode(String lg_districtcode) {
        this.lg_districtcode = lg_districtcode;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getLg_blockcode() {
        return lg_blockcode;
    }

    public void setLg_blockcode(String lg_blockcode) {
        this.lg_blockcode = lg_blockcode;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getLg_villagecode() {
        return lg_villagecode;
    }

    public void setLg_villagecode(String lg_villagecode) {
        this.lg_villagecode = lg_villagecode;
    }

    public String getVillagename() {
        return villagename;
    }

    public void setVillagename(String villagename) {
        this.villagename = villagename;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * latitude and longitude are declared at the bottom of the class. Java lets methods use fields
     * declared later, so the position changes nothing.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String latitude;
    private String longitude;
}
