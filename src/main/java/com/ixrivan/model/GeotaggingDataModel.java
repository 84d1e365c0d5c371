/*
 * Holds one row of geotagging, demonstration or seed-distribution data as plain string fields that
 * Gson reads from and writes to the JSON keys named in each @SerializedName. A single class covers
 * several row shapes: four constructors each fill a different subset of fields, and any field that
 * neither the chosen constructor nor the JSON payload sets stays null. Because there is no
 * no-argument constructor, Gson creates parsed instances without running any of these
 * constructors. The getters and setters read and write fields directly with no checks or
 * conversion, so dates, coordinates, costs and counts stay exactly as the text received.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeotaggingDataModel {
    /**
     * Bound to the key "Slno", which Gson treats as separate from "SlNo" (the SlNo field below)
     * because key matching is case-sensitive. Among the constructors, only the 8-argument one
     * writes here.
     */
    @Expose
    @SerializedName("Slno")
    private String slno;
    /**
     * Declared transient, so under Gson's default settings this field is skipped in both
     * directions, and the "LG_Statecode" key maps to LG_Statecode instead. It is filled only by
     * the 8-argument constructor or its two setters, so a value placed here never appears in Gson
     * output.
     */
    @SerializedName("LG_Statecode")
    @Expose
    private transient String lGStatecode;
    /**
     * The only state-name field; all four constructors take a state name and store it here.
     */
    @SerializedName("STATENAME")
    @Expose
    private String sTATENAME;
    @SerializedName("SeedHubname")
    @Expose
    private String seedHubname;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Bound to "Latitude", with longitude below bound to "Longitude". The 8- and 18-argument
     * constructors fill this pair, while the 20- and 24-argument constructors leave it null and
     * use P_Latitude/P_Longitude instead.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    /**
     * Read and written by two accessor pairs, getgISAddress/setgISAddress and
     * getGISAddress/setGISAddress, which all touch this one field.
     */
    @SerializedName("GISAddress")
    @Expose
    private String gISAddress;



    /**
     * Holds the serial number for the 20-, 24- and 18-argument constructors, which never touch
     * slno.
     */
    @SerializedName("SlNo")
    @Expose
    private String SlNo;
    /**
     * This is the field Gson fills from "LG_Statecode", and getLG_Statecode returns it; the
     * 8-argument constructor leaves it null.
     */
    @SerializedName("LG_Statecode")
    @Expose
    private String LG_Statecode;
    @SerializedName("LG_Districtcode")
    @Expose
    private String LG_Districtcode;
    @SerializedName("DISTRICTNAME")
    @Expose
    private String DISTRICTNAME;
    @SerializedName("LG_Blockcode")
    @Expose
    private String LG_Blockcode;
    @SerializedName("BLOCKNAME")
    @Expose
    private String BLOCKNAME;
    /**
     * This field, along with Cropname, MinikrtPktsize_Kg, MinikitCost, MinikitSubsidycost,
     * TotalPktDistribute and Location, is set only by the 18-argument constructor, its setter or
     * Gson.
     */
    @SerializedName("DistributionDate")
    @Expose
    private String DistributionDate;
    @SerializedName("Cropname")
    @Expose
    private String Cropname;
    @SerializedName("MinikrtPktsize_Kg")
    @Expose
    private String MinikrtPktsize_Kg;
    @SerializedName("SeedVarietyname")
    @Expose
    private String SeedVarietyname;
    /**
     * Costs and packet counts are kept as text, and no arithmetic is done in this class, so a
     * caller that sums or compares them must parse them first.
     */
    @SerializedName("MinikitCost")
    @Expose
    private String MinikitCost;
    @SerializedName("MinikitSubsidycost")
    @Expose
    private String MinikitSubsidycost;
    /**
     * Set by the 20-, 24- and 18-argument constructors.
     */
    @SerializedName("FinancialYear")
    @Expose
    private String FinancialYear;
    @SerializedName("TotalPktDistribute")
    @Expose
    private String TotalPktDistribute;
    @SerializedName("Location")
    @Expose
    private String Location;



    /**
     * Set only by the 20-argument constructor, its setter or Gson, as is GeoTaggingDate. It is
     * distinct from address, which holds the "Address" key.
     */
    @SerializedName("SeedHubAddress")
    @Expose
    private String SeedHubAddress;
    @SerializedName("GeoTaggingDate")
    @Expose
    private String GeoTaggingDate;
    @SerializedName("CropI")
    @Expose
    private String CropI;
    @SerializedName("DemonstrationArea")
    @Expose
    private String DemonstrationArea;
    @SerializedName("SeasonName")
    @Expose
    private String SeasonName;
    @SerializedName("LG_VILLAGECODE")
    @Expose
    private String LG_VILLAGECODE;
    @SerializedName("VILLAGENAME")
    @Expose
    private String VILLAGENAME;
    @SerializedName("GeoTaggingLocation")
    @Expose
    private String GeoTaggingLocation;
    /**
     * Bound to "P_Latitude", a different key from "Latitude". Only the 20- and 24-argument
     * constructors fill this pair.
     */
    @SerializedName("P_Latitude")
    @Expose
    private String P_Latitude;
    @SerializedName("P_Longitude")
    @Expose
    private String P_Longitude;

    /**
     * This field, CropII, LandIdentification and the four image URL fields are set only by the
     * 24-argument constructor, their setters or Gson.
     */
    @SerializedName("DemonstrationDate")
    @Expose
    private String DemonstrationDate;
    @SerializedName("CropII")
    @Expose
    private String CropII;
    @SerializedName("LandIdentification")
    @Expose
    private String LandIdentification;
    @SerializedName("PLOTIMAGE_URL")
    @Expose
    private String PLOTIMAGE_URL;
    @SerializedName("SOWINGIMAGE_URL_1")
    @Expose
    private String SOWINGIMAGE_URL_1;
    @SerializedName("SOWINGIMAGE_URL_2")
    @Expose
    private String SOWINGIMAGE_URL_2;
    @SerializedName("SOWINGIMAGE_URL_3")
    @Expose
    private String SOWINGIMAGE_URL_3;


    /**
     * No constructor sets this; only Gson (from "Image_URL") or setImage_URL fills it.
     */
    @SerializedName("Image_URL")
    @Expose
    private String Image_URL;


    /**
     * Like Image_URL, no constructor sets this; it is filled only from the "Cropvariety" key or
     * setCropvariety.
     */
    @SerializedName("Cropvariety")
    @Expose
    private String Cropvariety;


    /**
     * Returns null unless the object came from the 18-argument constructor, setLocation or a
     * payload with "Location".
     */
    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDistributionDate() {
        return DistributionDate;
    }

    public void setDistributionDate(String distributionDate) {
        DistributionDate = distributionDate;
    }

    public String getCropname() {
        return Cropname;
    }

    public void setCropname(String cropname) {
        Cropname = cropname;
    }

    public String getCropvariety() {
        return Cropvariety;
    }

    public void setCropvariety(String cropvariety) {
        Cropvariety = cropvariety;
    }

    public String getMinikrtPktsize_Kg() {
        return MinikrtPktsize_Kg;
    }

    public void setMinikrtPktsize_Kg(String minikrtPktsize_Kg) {
        MinikrtPktsize_Kg = minikrtPktsize_Kg;
    }

    public String getMinikitCost() {
        return MinikitCost;
    }

    public void setMinikitCost(String minikitCost) {
        MinikitCost = minikitCost;
    }

    public String getMinikitSubsidycost() {
        return MinikitSubsidycost;
    }

    public void setMinikitSubsidycost(String minikitSubsidycost) {
        MinikitSubsidycost = minikitSubsidycost;
    }

    public String getImage_URL() {
        return Image_URL;
    }

    public void setImage_URL(String image_URL) {
        Image_URL = image_URL;
    }

    public String getDemonstrationDate() {
        return DemonstrationDate;
    }

    public void setDemonstrationDate(String demonstrationDate) {
        DemonstrationDate = demonstrationDate;
    }

    public String getCropII() {
        return CropII;
    }

    public void setCropII(String cropII) {
        CropII = cropII;
    }

    public String getLandIdentification() {
        return LandIdentification;
    }

    public void setLandIdentification(String landIdentification) {
        LandIdentification = landIdentification;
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

    /**
     * Reads the transient lGStatecode, the same field that getLGStatecode reads, and not
     * LG_Statecode. On an object parsed by Gson with default settings, this returns null.
     */
    public String getlGStatecode() {
        return lGStatecode;
    }

    public void setlGStatecode(String lGStatecode) {
        this.lGStatecode = lGStatecode;
    }

    /**
     * Returns the same field as getGISAddress.
     */
    public String getgISAddress() {
        return gISAddress;
    }

    public void setgISAddress(String gISAddress) {
        this.gISAddress = gISAddress;
    }

    /**
     * Returns SlNo, not slno. An object from the 8-argument constructor has its serial in slno, so
     * this returns null for it.
     */
    public String getSlNo() {
        return SlNo;
    }

    public void setSlNo(String slNo) {
        SlNo = slNo;
    }

    public String getSeedHubAddress() {
        return SeedHubAddress;
    }

    public void setSeedHubAddress(String seedHubAddress) {
        SeedHubAddress = seedHubAddress;
    }

    public String getGeoTaggingDate() {
        return GeoTaggingDate;
    }

    public void setGeoTaggingDate(String geoTaggingDate) {
        GeoTaggingDate = geoTaggingDate;
    }

    public String getCropI() {
        return CropI;
    }

    public void setCropI(String cropI) {
        CropI = cropI;
    }

    public String getDemonstrationArea() {
        return DemonstrationArea;
    }

    public void setDemonstrationArea(String demonstrationArea) {
        DemonstrationArea = demonstrationArea;
    }

    public String getSeedVarietyname() {
        return SeedVarietyname;
    }

    public void setSeedVarietyname(String seedVarietyname) {
        SeedVarietyname = seedVarietyname;
    }

    public String getSeasonName() {
        return SeasonName;
    }

    public void setSeasonName(String seasonName) {
        SeasonName = seasonName;
    }

    /**
     * Returns null for objects built by the 8-argument constructor, whose state code goes to the
     * transient lGStatecode.
     */
    public String getLG_Statecode() {
        return LG_Statecode;
    }

    public void setLG_Statecode(String LG_Statecode) {
        this.LG_Statecode = LG_Statecode;
    }

    public String getLG_Districtcode() {
        return LG_Districtcode;
    }

    public void setLG_Districtcode(String LG_Districtcode) {
        this.LG_Districtcode = LG_Districtcode;
    }

    public String getDISTRICTNAME() {
        return DISTRICTNAME;
    }

    public void setDISTRICTNAME(String DISTRICTNAME) {
        this.DISTRICTNAME = DISTRICTNAME;
    }

    public String getLG_Blockcode() {
        return LG_Blockcode;
    }

    public void setLG_Blockcode(String LG_Blockcode) {
        this.LG_Blockcode = LG_Blockcode;
    }

    public String getBLOCKNAME() {
        return BLOCKNAME;
    }

    public void setBLOCKNAME(String BLOCKNAME) {
        this.BLOCKNAME = BLOCKNAME;
    }

    public String getLG_VILLAGECODE() {
        return LG_VILLAGECODE;
    }

    public void setLG_VILLAGECODE(String LG_VILLAGECODE) {
        this.LG_VILLAGECODE = LG_VILLAGECODE;
    }

    public String getVILLAGENAME() {
        return VILLAGENAME;
    }

    public void setVILLAGENAME(String VILLAGENAME) {
        this.VILLAGENAME = VILLAGENAME;
    }

    public String getGeoTaggingLocation() {
        return GeoTaggingLocation;
    }

    public void setGeoTaggingLocation(String geoTaggingLocation) {
        GeoTaggingLocation = geoTaggingLocation;
    }

    /**
     * Filled by the 20- and 24-argument constructors; the 8- and 18-argument constructors store
     * coordinates in latitude/longitude instead.
     */
    public String getP_Latitude() {
        return P_Latitude;
    }

    public void setP_Latitude(String p_Latitude) {
        P_Latitude = p_Latitude;
    }

    public String getP_Longitude() {
        return P_Longitude;
    }

    public void setP_Longitude(String p_Longitude) {
        P_Longitude = p_Longitude;
    }

    public String getFinancialYear() {
        return FinancialYear;
    }

    public void setFinancialYear(String financialYear) {
        FinancialYear = financialYear;
    }

    /**
     * Sets only the eight fields in its parameter list, so SlNo, LG_Statecode and every other
     * field stay null. The state code lands in the transient field, so Gson serialization of such
     * an object carries no "LG_Statecode".
     */
    public GeotaggingDataModel(String slno, String
            lGStatecode, String sTATENAME, String seedHubname,
                               String address, String latitude, String longitude, String gISAddress)
    {
        super();
        this.slno = slno;
        this.lGStatecode = lGStatecode;
        this.sTATENAME = sTATENAME;
        this.seedHubname = seedHubname;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.gISAddress = gISAddress;
    }

    /**
     * All 20 parameters are Strings, so the compiler cannot catch swapped arguments, and callers
     * must follow this exact order. The order is serial, hub name, hub address, geotag date, crop,
     * area, variety and season, then the state/district/block/village code-name pairs, location,
     * P_ coordinates and financial year. The slno, address, latitude, longitude, image and
     * distribution fields stay null.
     */
    public GeotaggingDataModel(String slNo , String seedHubname, String seedHubAddress,
                               String geoTaggingDate, String cropI, String demonstrationArea,
                               String seedVarietyname, String seasonName, String lg_statecode, String statename,
                               String lg_districtcode, String districtname, String lg_blockcode, String blockname,
                               String lg_villagecode, String villagename, String geoTaggingLocation, String p_latitude,
                               String p_longitude, String financialYear) {

        super();
        SlNo = slNo;
        // The hub name goes to seedHubname (key "SeedHubname"), while the hub address goes to
        // SeedHubAddress rather than address.
        this.seedHubname = seedHubname;

        SeedHubAddress = seedHubAddress;
        GeoTaggingDate = geoTaggingDate;
        CropI = cropI;
        DemonstrationArea = demonstrationArea;
        SeedVarietyname = seedVarietyname;
        SeasonName = seasonName;
        LG_Statecode = lg_statecode;
        sTATENAME = statename;
        LG_Districtcode = lg_districtcode;
        DISTRICTNAME = districtname;
        LG_Blockcode = lg_blockcode;
        BLOCKNAME = blockname;
        LG_VILLAGECODE = lg_villagecode;
        VILLAGENAME = villagename;
        GeoTaggingLocation = geoTaggingLocation;
        P_Latitude = p_latitude;
        P_Longitude = p_longitude;
        FinancialYear = financialYear;
    }


    /**
     * Takes 24 Strings in a different order from the 20-argument constructor, with the location
     * codes directly after slNo and the plot URL plus three sowing URLs last. It sets no hub name,
     * hub address or geotag date. No super() call is written, but the implicit one runs the same
     * way.
     */
    public GeotaggingDataModel(String slNo,
                               String lg_statecode, String statename, String lg_districtcode, String districtname,
                               String lg_blockcode, String blockname, String lg_villagecode, String villagename,
                               String demonstrationDate, String cropI, String cropII,
                               String demonstrationArea, String seedVarietyname, String seasonName,
                               String geoTaggingLocation, String landIdentification,
                               String p_latitude, String p_longitude, String financialYear,
                               String plotimage_url, String sowingimage_url_1,
                               String sowingimage_url_2, String sowingimage_url_3) {

        SlNo = slNo;
        LG_Statecode = lg_statecode;
        sTATENAME = statename;
        LG_Districtcode = lg_districtcode;
        DISTRICTNAME = districtname;
        LG_Blockcode = lg_blockcode;
        BLOCKNAME = blockname;
        LG_VILLAGECODE = lg_villagecode;
        VILLAGENAME = villagename;
        DemonstrationDate = demonstrationDate;
        CropI = cropI;
        CropII = cropII;
        DemonstrationArea = demonstrationArea;
        SeedVarietyname = seedVarietyname;
        SeasonName = seasonName;
        GeoTaggingLocation = geoTaggingLocation;
        LandIdentification = landIdentification;
        P_Latitude = p_latitude;
        P_Longitude = p_longitude;
        FinancialYear = financialYear;

        PLOTIMAGE_URL = plotimage_url;
        SOWINGIMAGE_URL_1 = sowingimage_url_1;
        SOWINGIMAGE_URL_2 = sowingimage_url_2;
        SOWINGIMAGE_URL_3 = sowingimage_url_3;
    }


    /**
     * Takes 18 Strings; its Latitude and Longitude parameters fill latitude/longitude, not
     * P_Latitude/P_Longitude. No village, demonstration or image field is set.
     */
    public GeotaggingDataModel(String slNo, String lg_statecode, String statename,
                               String lg_districtcode, String districtname, String lg_blockcode, String blockname,
                               String distributionDate, String cropname, String minikrtPktsize_kg, String seedVarietyname,
                               String minikitCost, String minikitSubsidycost, String Latitude, String Longitude, String financialYear, String totalPktDistribute, String Location) {

        SlNo = slNo;
        LG_Statecode = lg_statecode;
        sTATENAME = statename;
        LG_Districtcode = lg_districtcode;
        DISTRICTNAME = districtname;
        LG_Blockcode = lg_blockcode;
        BLOCKNAME = blockname;
        DistributionDate = distributionDate;
        Cropname = cropname;

        MinikrtPktsize_Kg = minikrtPktsize_kg;
        SeedVarietyname = seedVarietyname;
        MinikitCost = minikitCost;
        MinikitSubsidycost = minikitSubsidycost;

        // The capitalised parameter names differ from the lowercase fields, so a plain assignment
        // reaches the fields without this.
        latitude = Latitude;
        longitude = Longitude;

        FinancialYear = financialYear;
        TotalPktDistribute = totalPktDistribute;
        // The parameter Location shadows the field of the same name, so this. is required. Without
        // it, the parameter would be assigned to itself and the field would stay null.
        this.Location = Location;
    }


    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    /**
     * A second getter for the transient lGStatecode, identical to getlGStatecode.
     */
    public String getLGStatecode() {
        return lGStatecode;
    }

    public void setLGStatecode(String lGStatecode) {
        this.lGStatecode = lGStatecode;
    }

    /**
     * Because every constructor sets the state name, this is populated whichever constructor built
     * the object, unlike either state-code getter.
     */
    public String getSTATENAME() {
        return sTATENAME;
    }

    public void setSTATENAME(String sTATENAME) {
        this.sTATENAME = sTATENAME;
    }

    public String getSeedHubname() {
        return seedHubname;
    }

    public void setSeedHubname(String seedHubname) {
        this.seedHubname = seedHubname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the "Latitude" value from the 8- or 18-argument constructors. Rows from the other
     * two constructors return null here and keep coordinates in getP_Latitude/getP_Longitude.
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

    /**
     * Returns the same field as getgISAddress, so setting through either pair is seen by both
     * getters.
     */
    public String getGISAddress() {
        return gISAddress;
    }

    public void setGISAddress(String gISAddress) {
        this.gISAddress = gISAddress;
    }

    /**
     * Returns the packet count as raw text. The only constructor that sets it is the 18-argument
     * one, so objects built any other way return null until a setter or Gson fills it.
     */
    public String getTotalPktDistribute() {
        return TotalPktDistribute;
    }

    public void setTotalPktDistribute(String totalPktDistribute) {
        TotalPktDistribute = totalPktDistribute;
    }
}
