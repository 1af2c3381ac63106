// Stand-in for com.linecorp.linesdk.Scope from the LINE SDK for Android (LINE Login), which no registry serves
// here. Only the members this app uses.
package com.linecorp.linesdk;

public class Scope {

    /** Access to the user's profile (user id, display name, picture). */
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    /** The scope's code as the login request names it. */
    @Override
    public String toString() {
        return code;
    }
}
