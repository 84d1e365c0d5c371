/*
 * Holds one kit distribution record as Gson maps it from JSON: each field takes the value of the
 * key named in its @SerializedName, and a key missing from the JSON leaves its field null. Every
 * field is a String, so coordinates, counts, codes and dates stay as text and any parsing falls to
 * the code that reads them. The getters and setters only read and write single fields, with no
 * checks or conversion. The fields have package access, so other classes in com.ixrivan.model can
 * also read and write them without the accessors.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetKitDistributionData {

    @SerializedName("id")
    @Expose
    String id;

    /**
     * lat and lon keep the exact text received, such as "21.5". An empty or non-numeric value is
     * stored as it is and only fails when a reader tries to parse it.
     */
    @SerializedName("lat")
    @Expose
    String lat;

    @SerializedName("lon")
    @Expose
    String lon;

    @SerializedName("location_name")
    @Expose
    String location_name;

    @SerializedName("type_of_mini_kit")
    @Expose
    String type_of_mini_kit;

    @SerializedName("variety_of_crop")
    @Expose
    String variety_of_crop;

    @SerializedName("package_practices")
    @Expose
    String package_practices;

    /**
     * Both farmer counts are Strings, so sorting or comparing them as text puts "10" before "9".
     * Convert them to numbers before any comparison or arithmetic.
     */
    @SerializedName("no_of_farmer_visited")
    @Expose
    String no_of_farmer_visited;

    @SerializedName("no_of_farmer_accepted_variety")
    @Expose
    String no_of_farmer_accepted_variety;

    @SerializedName("farmers_response")
    @Expose
    String farmers_response;

    @SerializedName("farmers_acceptance")
    @Expose
    String farmers_acceptance;

    @SerializedName("datetime")
    @Expose
    String datetime;

    /**
     * geom is stored apart from lat and lon, and nothing here keeps them consistent; setting one
     * leaves the others unchanged.
     */
    @SerializedName("geom")
    @Expose
    String geom;

    @SerializedName("image")
    @Expose
    String image;

    /**
     * Each code field is paired with the name field after it (st, dt, sdt, v), but each setter
     * changes only one field. A caller changing a code must set the matching name itself.
     */
    @SerializedName("st_code")
    @Expose
    String st_code;

    @SerializedName("st_name")
    @Expose
    String st_name;

    @SerializedName("dt_code")
    @Expose
    String dt_code;

    @SerializedName("dt_name")
    @Expose
    String dt_name;

    @SerializedName("sdt_code")
    @Expose
    String sdt_code;

    @SerializedName("sdt_name")
    @Expose
    String sdt_name;

    @SerializedName("v_code")
    @Expose
    String v_code;

    @SerializedName("v_name")
    @Expose
    String v_name;

    @SerializedName("crop_name")
    @Expose
    String crop_name;

    @SerializedName("crop_type")
    @Expose
    String crop_type;

    /**
     * kit_date and datetime come from different keys, and no date format is enforced on either.
     */
    @SerializedName("kit_date")
    @Expose
    String kit_date;


    /**
     * quality_of_packet and number_of_packets are also plain text; for example "5" and "10" joined
     * with + give "510", not 15.
     */
    @SerializedName("quality_of_packet")
    @Expose
    String quality_of_packet;


    @SerializedName("number_of_packets")
    @Expose
    String number_of_packets;


    /**
     * crop_variety is read from its own key, separate from variety_of_crop, so one record can
     * carry different values in the two.
     */
    @SerializedName("crop_variety")
    @Expose
    String crop_variety;


    /**
     * Each setter uses this. because its parameter has the same name as the field; without it the
     * assignment would change only the parameter.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getType_of_mini_kit() {
        return type_of_mini_kit;
    }

    public void setType_of_mini_kit(String type_of_mini_kit) {
        this.type_of_mini_kit = type_of_mini_kit;
    }

    public String getVariety_of_crop() {
        return variety_of_crop;
    }

    public void setVariety_of_crop(String variety_of_crop) {
        this.variety_of_crop = variety_of_crop;
    }

    public String getPackage_practices() {
        return package_practices;
    }

    public void setPackage_practices(String package_practices) {
        this.package_practices = package_practices;
    }

    public String getNo_of_farmer_visited() {
        return no_of_farmer_visited;
    }

    public void setNo_of_farmer_visited(String no_of_farmer_visited) {
        this.no_of_farmer_visited = no_of_farmer_visited;
    }

    public String getNo_of_farmer_accepted_variety() {
        return no_of_farmer_accepted_variety;
    }

    public void setNo_of_farmer_accepted_variety(String no_of_farmer_accepted_variety) {
        this.no_of_farmer_accepted_variety = no_of_farmer_accepted_variety;
    }

    public String getFarmers_response() {
        return farmers_response;
    }

    public void setFarmers_response(String farmers_response) {
        this.farmers_response = farmers_response;
    }

    public String getFarmers_acceptance() {
        return farmers_acceptance;
    }

    public void setFarmers_acceptance(String farmers_acceptance) {
        this.farmers_acceptance = farmers_acceptance;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSt_code() {
        return st_code;
    }

    public void setSt_code(String st_code) {
        this.st_code = st_code;
    }

    public String getSt_name() {
        return st_name;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public String getDt_code() {
        return dt_code;
    }

    public void setDt_code(String dt_code) {
        this.dt_code = dt_code;
    }

    public String getDt_name() {
        return dt_name;
    }

    public void setDt_name(String dt_name) {
        this.dt_name = dt_name;
    }

    public String getSdt_code() {
        return sdt_code;
    }

    public void setSdt_code(String sdt_code) {
        this.sdt_code = sdt_code;
    }

    public String getSdt_name() {
        return sdt_name;
    }

    public void setSdt_name(String sdt_name) {
        this.sdt_name = sdt_name;
    }

    public String getV_code() {
        return v_code;
    }

    public void setV_code(String v_code) {
        this.v_code = v_code;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public void setCrop_name(String crop_name) {
        this.crop_name = crop_name;
    }

    public String getCrop_type() {
        return crop_type;
    }

    public void setCrop_type(String crop_type) {
        this.crop_type = crop_type;
    }

    public String getKit_date() {
        return kit_date;
    }

    public void setKit_date(String kit_date) {
        this.kit_date = kit_date;
    }

    public String getQuality_of_packet() {
        return quality_of_packet;
    }

    public void setQuality_of_packet(String quality_of_packet) {
        this.quality_of_packet = quality_of_packet;
    }

    public String getNumber_of_packets() {
        return number_of_packets;
    }

    public void setNumber_of_packets(String number_of_packets) {
        this.number_of_packets = number_of_packets;
    }

    public String getCrop_variety() {
        return crop_variety;
    }

    public void setCrop_variety(String crop_variety) {
        this.crop_variety = crop_variety;
    }
}
