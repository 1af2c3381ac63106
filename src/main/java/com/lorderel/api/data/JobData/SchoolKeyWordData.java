/*
 * Holds one keyword string, exposed through a read-only getter.
 */
package com.lorderel.api.data.JobData;

public class SchoolKeyWordData {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
