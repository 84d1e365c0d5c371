package com.ixrivan.model;

/**
 * One state row of the seed-hub report: how many seed hubs of a type the state has.
 */
public class SeedHubDetailModel {

    String slno;
    String seedHubType;
    String statecode;
    String statename;
    String totalSeedHub;

    public SeedHubDetailModel(String slno, String seedHubType, String statecode, String statename, String totalSeedHub) {
        this.slno = slno;
        this.seedHubType = seedHubType;
        this.statecode = statecode;
        this.statename = statename;
        this.totalSeedHub = totalSeedHub;
    }

    public String getSeedHubType() {
        return seedHubType;
    }

    public String getStatecode() {
        return statecode;
    }

    public String getStatename() {
        return statename;
    }

    public String getTotalSeedHub() {
        return totalSeedHub;
    }
}
