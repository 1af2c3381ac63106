package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * Holds a name, a web string and a jobSupplySub list of ContentItemNew entries, all exposed
 * through read-only getters.
 */
public class newUnitItem {
    private String name;
    private String web;
    private ArrayList<ContentItemNew> jobSupplySub;

    public String getName() {
        return name;
    }

    public String getWeb() {
        return web;
    }

    public ArrayList<ContentItemNew> getJobSupplySub() {
        return jobSupplySub;
    }
}
