// Stand-in for com.linecorp.linesdk.LineApiError from the LINE SDK for Android (LINE Login), which no registry
// serves here. Only the members this app calls (it reads the error through toString() and getMessage()).
package com.linecorp.linesdk;

public class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
