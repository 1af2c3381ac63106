package com.lorderel.api.data.JobData;

/**
 * The user's e-mail and mobile number and whether each is verified.
 */
public class ConfirmState {
    private String email;
    private String mobile;
    private boolean emailConfirmed;
    private boolean mobileConfirmed;

    public String getEmail() {
        return email;
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isMobileConfirmed() {
        return mobileConfirmed;
    }
}
