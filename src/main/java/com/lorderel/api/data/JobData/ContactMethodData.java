package com.lorderel.api.data.JobData;

public class ContactMethodData {
    private String email;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
