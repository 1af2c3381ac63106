// Stand-in for com.linecorp.linesdk.LineApiResponseCode from the LINE SDK for Android (LINE Login), which no
// registry serves here. Only the codes this app switches on and the one this stand-in returns.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
