/*
 * Holds an int no and a des string, plus an int min and an int max, each with a read-only getter.
 */
package com.lorderel.api.data.JobData;

public class SalaryTypeData {
    private int no;
    private String des;
    private int min;
    private int max;

    /**
     * Sets only no and des; min and max stay 0 because no method here assigns them.
     */
    public SalaryTypeData(int no, String des) {
        this.no = no;
        this.des = des;
    }

    public int getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
