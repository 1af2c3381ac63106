package com.lorderel.api.data.JobData;

/**
 * The contact e-mail and mobile number on file.
 */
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
