// Stand-in for com.linecorp.linesdk.LineProfile from the LINE SDK for Android (LINE Login), which no registry
// serves here. Only the members this app calls.
package com.linecorp.linesdk;

public class LineProfile {

    private final String userId;

    LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
