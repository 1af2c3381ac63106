// Stand-in for com.onegravity.rteditor.api.format.RTText from the Android-RTEditor library (onegravity), which no
// registry serves here: an editor's content in one RTFormat. Only the members this app calls.
package com.onegravity.rteditor.api.format;

public class RTText {

    private final RTFormat format;
    private final CharSequence text;

    public RTText(RTFormat format, CharSequence text) {
        this.format = format;
        this.text = text;
    }

    /** The content written in this text's format (HTML markup for RTFormat.HTML). */
    public CharSequence getText() {
        return text;
    }
}
