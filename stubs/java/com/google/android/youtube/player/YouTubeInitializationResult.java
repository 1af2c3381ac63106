// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult from the YouTube Android Player API,
// which no registry serves here. Only the value this stand-in reports.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube service that plays the video can't be reached on this device. */
    SERVICE_MISSING
}
