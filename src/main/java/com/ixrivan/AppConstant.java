/*
 * Exposes a single public static constant that holds a backend base URL.
 */
package com.ixrivan;

public class AppConstant {

    public static final String APP_URL="https://backend.example/Crop_demon_mob_data1/";
}
