// Stand-in for com.linecorp.linesdk.api.LineApiClient from the LINE SDK for Android, which no registry serves
// here. The app only builds one (LineApiClientBuilder.build()) and calls nothing on it.
package com.linecorp.linesdk.api;

public interface LineApiClient {
}
