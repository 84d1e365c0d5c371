package com.ixrivan.interfaces;

import com.ixrivan.model.FarmersDetailModel;

/**
 * EditFarmerDetails receives the model itself. The other callbacks pass only a position, sometimes
 * with a number string.
 */
public interface UploadImage_Crop {

    void uploadImage_(int position,String number);
    void seeLocation(int position);
    void addfarmerDetails(int position,String number);
    void EditFarmerDetails(FarmersDetailModel model);
    void viewfarmerDetails(int position);
    void uploadPloatSeletionImage(int position,String number);
}
