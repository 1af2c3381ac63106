package com.lorderel.api.data.JobPost;

import java.io.Serializable;

/**
 * One choice of a menu: its code number and its text. Held by SearchData and AdvancedType, so it
 * stays serializable.
 */
public class BaseMenuType implements Serializable {
    private int no;
    private String des;

    public BaseMenuType(int no, String des) {
        this.no = no;
        this.des = des;
    }

    public int getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
