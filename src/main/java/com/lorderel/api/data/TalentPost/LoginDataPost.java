package com.lorderel.api.data.TalentPost;

public class LoginDataPost implements Cloneable {
    /**
     * Shallow copy: the fields of a request are strings and numbers, so the copy does not change
     * when the original is edited later.
     */
    @Override
    public LoginDataPost clone() {
        try {
            return (LoginDataPost) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
