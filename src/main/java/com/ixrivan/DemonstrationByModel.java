/*
 * Plain data holder that pairs a demonstration name with its code. The no-argument constructor
 * leaves both fields null, and each setter overwrites one field without any checks.
 */
package com.ixrivan;

public class DemonstrationByModel {

    /**
     * These fields are package-private, so code in the same package can read or change them
     * without going through the accessors.
     */
    String DemonstrationByName;
    String DemonstrationByCode;

    public DemonstrationByModel() {
    }

    public DemonstrationByModel(String demonstrationByName, String demonstrationByCode) {
        DemonstrationByName = demonstrationByName;
        DemonstrationByCode = demonstrationByCode;
    }


    public String getDemonstrationByName() {
        return DemonstrationByName;
    }

    public void setDemonstrationByName(String demonstrationByName) {
        DemonstrationByName = demonstrationByName;
    }

    public String getDemonstrationByCode() {
        return DemonstrationByCode;
    }

    public void setDemonstrationByCode(String demonstrationByCode) {
        DemonstrationByCode = demonstrationByCode;
    }



}
