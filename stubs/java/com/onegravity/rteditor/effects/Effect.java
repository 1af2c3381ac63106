// Stand-in for com.onegravity.rteditor.effects.Effect from the Android-RTEditor library (onegravity), which no
// registry serves here: one kind of formatting (bold, bullet, ...) that can be set on or removed from the
// selected text of an RTEditText. V is the effect's value, C the span it puts into the text.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.RTSpan;

public abstract class Effect<V, C extends RTSpan<V>> {

    /** Whether the selected text (or the text at the cursor) already carries this effect. */
    public abstract boolean existsInSelection(RTEditText editor);

    /** Sets the effect on the selection to value; a null or false value removes it. */
    public abstract void applyToSelection(RTEditText editor, V value);
}
