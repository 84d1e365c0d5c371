/*
 * Plain data holder that pairs a demonstration type code with its name. The two-argument
 * constructor takes the code first and the name second, which is the reverse of
 * DemonstrationByModel. The no-argument constructor leaves both fields null.
 */
package com.ixrivan;

public class DemonstrationTypeModel {

    String DemonstrationTypeCode;
    String DemonstrationTypeName;

    public DemonstrationTypeModel() {
    }

    public DemonstrationTypeModel(String demonstrationTypeCode, String demonstrationTypeName) {
        DemonstrationTypeCode = demonstrationTypeCode;
        DemonstrationTypeName = demonstrationTypeName;
    }


    public String getDemonstrationTypeCode() {
        return DemonstrationTypeCode;
    }

    public void setDemonstrationTypeCode(String demonstrationTypeCode) {
        DemonstrationTypeCode = demonstrationTypeCode;
    }

    public String getDemonstrationTypeName() {
        return DemonstrationTypeName;
    }

    public void setDemonstrationTypeName(String demonstrationTypeName) {
        DemonstrationTypeName = demonstrationTypeName;
    }


}
