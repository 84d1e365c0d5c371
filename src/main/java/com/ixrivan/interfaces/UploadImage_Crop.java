package com.ixrivan.interfaces;

import com.ixrivan.model.FarmersDetailModel;

/**
 * EditFarmerDetails receives the model itself. The other callbacks pass only the record id,
 * sometimes with a number string.
 */
public interface UploadImage_Crop {

    void uploadImage_(int id,String number);
    void seeLocation(int id);
    void addfarmerDetails(int id,String number);
    void EditFarmerDetails(FarmersDetailModel model);
    void viewfarmerDetails(int id);
    void uploadPloatSeletionImage(int id,String number);
}
