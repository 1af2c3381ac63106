/*
 * Wraps one read-only list of newUnitItem entries, which stays null until it is set from outside.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class newUnitData {
    private ArrayList<newUnitItem> list;

    public ArrayList<newUnitItem> getList() {
        return list;
    }
}
