// Stand-in for com.linecorp.linesdk.auth.LineLoginResult from the LINE SDK for Android (LINE Login), which no
// registry serves here. Only the members this app calls.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {

    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    /** The signed-in user's profile; null unless the login succeeded. */
    public LineProfile getLineProfile() {
        return lineProfile;
    }

    /** What went wrong; never null. */
    public LineApiError getErrorData() {
        return errorData;
    }
}
