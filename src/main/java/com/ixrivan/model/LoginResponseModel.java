/*
 * Carries the four location names sent back on login. Gson fills each private field from the key
 * named in its @SerializedName and leaves it null when that key is absent.
 */
package com.ixrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseModel {

    @SerializedName("vname")
    @Expose
    private String vname;

    @SerializedName("sdtname")
    @Expose
    private String sdtname;

    @SerializedName("stname")
    @Expose
    private String stname;

    @SerializedName("dtname")
    @Expose
    private String dtname;

    /**
     * The accessors pass values through unchanged and are the only way to reach the private fields
     * from outside the class.
     */
    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getSdtname() {
        return sdtname;
    }

    public void setSdtname(String sdtname) {
        this.sdtname = sdtname;
    }

    public String getStname() {
        return stname;
    }

    public void setStname(String stname) {
        this.stname = stname;
    }

    public String getDtname() {
        return dtname;
    }

    public void setDtname(String dtname) {
        this.dtname = dtname;
    }
}
