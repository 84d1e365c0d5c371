/*
 * Plain holder for one scheme's id, name and description, filled through the constructor or the
 * setters.
 */
package com.ixrivan;

/**
 * A scheme of the GetAllScheme lookup, as kept in the Scheme table.
 */
public class SchemeNameModel {

    /**
     * The fields are package-private and have no modifiers, so code in the same package can read
     * them directly.
     */
    String SchemeId;
    String SchemeName;
    String Description;

    /**
     * The no-argument form leaves all three fields null until the setters fill them.
     */
    public SchemeNameModel() {
    }

    public SchemeNameModel(String schemeId, String schemeName, String description) {
        SchemeId = schemeId;
        SchemeName = schemeName;
        Description = description;
    }

    public String getSchemeId() {
        return SchemeId;
    }

    public void setSchemeId(String schemeId) {
        SchemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
