/*
 * Declares the Retrofit service methods used to talk to the server. Form or multipart POSTs submit
 * demonstration, geotagging and mini-kit records or replace their images, GET calls fetch crops,
 * ecosystems, seasons, states and saved records, and POST lookups walk the location hierarchy.
 * Retrofit builds the implementation from these annotations, so each path is resolved against the
 * base URL of the Retrofit instance and each key is sent exactly as written. Each returned Call
 * runs one request through execute or enqueue, and repeating it needs clone. The district, block
 * and village lookups each take a code chosen at the level above, so callers resolve them in that
 * order.
 */
package com.ixrivan.interfaces;

import com.ixrivan.model.GetCropDemonstrationDatum;
import com.ixrivan.model.GetDataModel;
import com.ixrivan.model.GetKitDistributionData;
import com.ixrivan.model.LoginResponseModel;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * Sends twenty-one values as a URL-encoded form. The body is read back as a plain String, so
     * any success or error report arrives as raw text rather than a parsed model.
     */
    @POST("crop_demo_registration")
    @FormUrlEncoded
    Call<String> insertIxriVanRegister(@Field("state_name") String state_name,
                                      @Field("state_code") String state_code,
                                      @Field("district_name") String district_name,
                                      @Field("district_code") String district_code,
                                      @Field("block_name") String block_name,
                                      @Field("block_code") String block_code,
                                      @Field("village_name") String village_name,
                                      @Field("village_code") String village_code,
                                      @Field("location_details") String location_details,
                                      @Field("crop_1") String crop_1,
                                      @Field("crop_2") String crop_2,
                                      @Field("seed_variety_name") String seed_variety_name,
                                      @Field("season_name") String season_name,
                                      @Field("eco_system") String eco_system,
                                      @Field("demonstrated") String demonstrated,
                                      @Field("demonstrated_date") String demonstrated_date,
                                      @Field("nodel_officers_name") String nodel_officers_name,
                                      @Field("email") String email,
                                      @Field("mobile_no") String mobile_no,
                                      @Field("address") String address,
                                      @Field("demonstrated_area") String demonstrated_area
    );

    /**
     * Covers much the same content as the registration call but with a different path and key set
     * (season instead of season_name, ecosystem instead of eco_system, nodal_officer_name,
     * mobile_number), so values must be mapped to these keys. The image travels as an ordinary
     * form string inside the encoded body, not as a file part.
     */
    @POST("crop_demonstrate_new")
    @FormUrlEncoded
    Call<String> insertCropDemonstration(@Field("state_code") String state_code,
                                         @Field("district_code") String district_code,
                                         @Field("block_code") String block_code,
                                         @Field("village_code") String village_code,
                                         @Field("state_name") String state_name,
                                         @Field("district_name") String district_name,
                                         @Field("block_name") String block_name,
                                         @Field("village_name") String village_name,
                                         @Field("demonstration_area") String demonstration_area,
                                         @Field("crop_1") String crop_1,
                                         @Field("crop_2") String crop_2,
                                         @Field("seed_variety_name") String seed_variety_name,
                                         @Field("season") String season,
                                         @Field("ecosystem") String ecosystem,
                                         @Field("date_of_demonstration") String date_of_demonstration,
                                         @Field("crop_technology") String crop_technology,
                                         @Field("nodal_officer_name") String nodal_officer_name,
                                         @Field("mobile_number") String mobile_number,
                                         @Field("email") String email,
                                         @Field("lattitude") String lattitude,
                                         @Field("longitude") String longitude,
                                         @Field("image") String image
    );

    /**
     * Two multipart methods below post to the same crop_geotagging path, differing only in
     * encoding and keys, so changing the path here leaves the other two unchanged.
     */
    @POST("crop_geotagging")
    @FormUrlEncoded
    Call<String> insertCrop_geotagging(@Field("lat") String lat,
                                       @Field("lon") String lon,
                                       @Field("crop_name") String crop_name,
                                       @Field("crop_type") String crop_type,
                                       @Field("kit_date") String kit_date,
                                        @Field("quality_of_packet") String quality_of_packet,
                                       @Field("number_of_packet") String number_of_packet,
                                       @Field("crop_variety") String crop_variety,
                                       @Field("image") String image);

    /**
     * The text values go as URL query parameters, encoded into the request line, while the body
     * holds only the two parts. The unnamed imageFile must be a MultipartBody.Part that already
     * carries its own form name and content, and filename is sent as a separate part named image.
     */
    @Multipart
    @POST("crop_geotagging")
    Call<String> Insertcrop_demonstrate(
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("loc_name") String loc_name,
            @Query("crop_demonstrated") String crop_demonstrated,
            @Query("type_of_crop") String type_of_crop,
            @Query("area") String area,
            @Query("annual_grant") String annual_grant,
            @Query("variety_of_crop") String variety_of_crop,
            @Query("package_practices") String package_practices,
            @Query("no_of_farmer_visited") String no_of_farmer_visited,
            @Query("no_of_farmer_accepted_variety") String no_of_farmer_accepted_variety,
            @Query("farmers_response") String farmers_response,
            @Query("farmers_acceptance") String farmers_acceptance,
            @Part MultipartBody.Part imageFile,
            @Part("image") RequestBody filename
    );

    /**
     * Same shape as Insertcrop_demonstrate, with a mini-kit type in place of the crop, area and
     * grant values, posted to the same path.
     */
    @Multipart
    @POST("crop_geotagging")
    Call<String> Insertcrop_geotagging_old(
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("loc_name") String loc_name,
            @Query("type_of_mini_kit") String type_of_mini_kit,
            @Query("variety_of_crop") String variety_of_crop,
            @Query("package_practices") String package_practices,
            @Query("no_of_farmer_visited") String no_of_farmer_visited,
            @Query("no_of_farmer_accepted_variety") String no_of_farmer_accepted_variety,
            @Query("farmers_response") String farmers_response,
            @Query("farmers_acceptance") String farmers_acceptance,
            @Part MultipartBody.Part imageFile,
            @Part("image") RequestBody filename
    );




    /**
     * Submits a mini-kit distribution record. Packet size, cost, subsidy and count are all
     * strings, so any numeric value is formatted by the caller and sent as text.
     */
    @POST("crop_geotagging_native")
    @FormUrlEncoded
    Call<String> insertcrop_geotagging_native(
            @Field("FinancialYear") String FinancialYear,
            @Field("RegistrationBy") String RegistrationBy,
            @Field("Statecode") String Statecode,
            @Field("StateName") String StateName,
            @Field("Districtcode") String Districtcode,
            @Field("DistrictName") String DistrictName,
            @Field("Blockcode") String Blockcode,
            @Field("BlockName") String BlockName,
            @Field("CropId") String CropId,
            @Field("CropVariety") String CropVariety,
            @Field("DistributionDate") String DistributionDate,
            @Field("MinikitpktSize") String MinikitpktSize,
            @Field("MinikitpktCost") String MinikitpktCost,
            @Field("MinikitpktSubsidycost") String MinikitpktSubsidycost,
            @Field("TotalPktDistribute") String TotalPktDistribute,
            @Field("lattitude") String lattitude,
            @Field("longitude") String longitude,
            @Field("crop_name") String crop_name

    );

    //Update
    @POST("update_crop_demonstrate_image")
    @FormUrlEncoded
    Call<String> updateIxriVanImage(@Field("id") String id,
                                            @Field("image") String image);


    //Update
    @POST("update_crop_demonstrate_image_native")
    @FormUrlEncoded
    Call<String> updateIxriVanImageNative(@Field("id") String id,
                                                  @Field("imageNumber") String imageNumber,
                                                  @Field("imageNAME") String imageName,
                                                  @Field("image") String image);


    //Update
    @POST("update_mini_kit_image")
    @FormUrlEncoded
    Call<String> updateMiniKitImage(@Field("id") String id,
                                    @Field("image") String image);


    /**
     * This lookup and the two below parse the body as a JSON array of GetDataModel. A body that
     * does not match fails conversion and reaches the failure callback instead of yielding an
     * empty list.
     */
    @GET("GetAllCropsname")
    Call<ArrayList<GetDataModel>> getCropName();

    @GET("GetAllEcosystem")
    Call<ArrayList<GetDataModel>> getEcoSystemName();

    @GET("GetAllSeason")
    Call<ArrayList<GetDataModel>> getSeasonName();

    /**
     * Saved demonstration records, parsed into GetCropDemonstrationDatum items.
     */
    @GET("getCropDemonstrationData")
    Call<ArrayList<GetCropDemonstrationDatum>> getCropDemonstrationData();
    @GET("getKitDistributionScheduleData")
    Call<ArrayList<GetKitDistributionData>> getKitDistributionData();

    /**
     * The state codes returned here are the input for getDistrictName.
     */
    @GET("GetAllState")
    Call<ArrayList<GetDataModel>> getStateList();

    /**
     * Sends the same GetAllState request but keeps the body as raw text, so a response the typed
     * getStateList cannot parse can still be read.
     */
    @GET("GetAllState")
    Call<String> getStateList1();

    /**
     * Posts the chosen state code as LG_Statecode and returns the districts under it.
     */
    @POST("GetDistrict")
    @FormUrlEncoded
    Call<ArrayList<GetDataModel>> getDistrictName(@Field("LG_Statecode") String LG_Statecode);

    /**
     * Posts a district code to GetBlock and returns blocks, whose codes then feed getVilageName.
     */
    @POST("GetBlock")
    @FormUrlEncoded
    Call<ArrayList<GetDataModel>> gettalukaName(@Field("LG_Districtcode") String LG_Districtcode);

    /**
     * Last step of the location chain: a block code goes in and villages come out.
     */
    @POST("GetVillage")
    @FormUrlEncoded
    Call<ArrayList<GetDataModel>> getVilageName(@Field("LG_Blockcode") String LG_Blockcode);

    /**
     * Sends coordinates as form fields and returns the matching location as a list of
     * LoginResponseModel.
     */
    @POST("identify")
    @FormUrlEncoded
    Call<ArrayList<LoginResponseModel>> getLocationDetails(@Field("lat") String lat,
                                                           @Field("lon") String lon);

}
