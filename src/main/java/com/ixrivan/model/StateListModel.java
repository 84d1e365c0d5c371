/*
 * A row is filled by its one constructor, and nothing can change it afterwards. statecode,
 * statename and the total have getters, while slno is stored without one. The total stays a
 * string, as given.
 */
package com.ixrivan.model;

/**
 * One state row of the demonstration, minikit and machinery count reports.
 */
public class StateListModel {

    String slno;
    String statecode;
    String statename;
    String totalDemonstartion;

    public StateListModel(String slno, String statecode, String statename, String totalDemonstartion) {
        this.slno = slno;
        this.statecode = statecode;
        this.statename = statename;
        this.totalDemonstartion = totalDemonstartion;
    }

    public String getStatecode() {
        return statecode;
    }

    public String getStatename() {
        return statename;
    }

    public String getTotalDemonstartion() {
        return totalDemonstartion;
    }
}
