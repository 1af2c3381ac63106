/*
 * Exposes one read-only int, isSuccess, which defaults to 0 and has no setter.
 */
package com.lorderel.api.data.TalentPost;

public class BaseOutput {
    private int isSuccess;

    public int getIsSuccess() {
        return isSuccess;
    }
}
