// Stand-in for com.onegravity.rteditor.spans.RTSpan from the Android-RTEditor library (onegravity), which no
// registry serves here: a span an Effect puts into the editor's text, carrying the effect's value.
package com.onegravity.rteditor.spans;

public interface RTSpan<V> {
    V getValue();
}
