// Stand-in for com.onegravity.rteditor.effects.Effects from the Android-RTEditor library (onegravity), which no
// registry serves here: the formatting effects the toolbar offers. Only those android.text.Html can write and
// read back (bold, italic, underline, bullet list), so formatting survives saving as HTML.
package com.onegravity.rteditor.effects;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.RTSpan;

/**
 * Holds four on/off effects: bold, italic, underline and bullet. Applying one finds the matching
 * spans that touch the selection, removes them, and puts back only their parts outside it; a true
 * value then adds a new span over the selection. Bullets always work on whole lines, with one span
 * for each line. The library's own Effects offers many more effects, among them strikethrough,
 * font size, colours and numbered lists. Some of those carry values other than Boolean. This stub
 * defines only these four.
 */
public final class Effects {

    public static final Effect<Boolean, BoldSpan> BOLD = new CharacterEffect<BoldSpan>() {
        @Override
        boolean matches(Object span) {
            return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
        }

        @Override
        Object newSpan() {
            return new BoldSpan();
        }
    };

    public static final Effect<Boolean, ItalicSpan> ITALIC = new CharacterEffect<ItalicSpan>() {
        @Override
        boolean matches(Object span) {
            return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
        }

        @Override
        Object newSpan() {
            return new ItalicSpan();
        }
    };

    public static final Effect<Boolean, RTUnderlineSpan> UNDERLINE = new CharacterEffect<RTUnderlineSpan>() {
        @Override
        boolean matches(Object span) {
            return span instanceof UnderlineSpan;
        }

        @Override
        Object newSpan() {
            return new RTUnderlineSpan();
        }
    };

    public static final Effect<Boolean, RTBulletSpan> BULLET = new BulletEffect();

    private Effects() {
    }

    public static final class BoldSpan extends StyleSpan implements RTSpan<Boolean> {
        BoldSpan() {
            super(Typeface.BOLD);
        }

        @Override
        public Boolean getValue() {
            return Boolean.TRUE;
        }
    }

    public static final class ItalicSpan extends StyleSpan implements RTSpan<Boolean> {
        ItalicSpan() {
            super(Typeface.ITALIC);
        }

        @Override
        public Boolean getValue() {
            return Boolean.TRUE;
        }
    }

    public static final class RTUnderlineSpan extends UnderlineSpan implements RTSpan<Boolean> {
        @Override
        public Boolean getValue() {
            return Boolean.TRUE;
        }
    }

    public static final class RTBulletSpan extends BulletSpan implements RTSpan<Boolean> {
        @Override
        public Boolean getValue() {
            return Boolean.TRUE;
        }
    }

    /** Selection start and end in order; a missing selection counts as the cursor at the end. */
    private static int[] selection(RTEditText editor) {
        int length = editor.getText().length();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = length;
            end = length;
        }
        return new int[]{Math.min(start, end), Math.max(start, end)};
    }

    /** Whether a span from spanStart to spanEnd touches the range (a cursor when start == end). */
    private static boolean touches(int spanStart, int spanEnd, int start, int end) {
        if (start == end) {
            return spanStart <= start && spanEnd >= start;
        }
        return spanStart < end && spanEnd > start;
    }

    /**
     * An effect on characters. On a cursor it is set as an empty span that grows with the text typed there;
     * spans are split where the effect is removed from part of them.
     */
    private abstract static class CharacterEffect<C extends RTSpan<Boolean>> extends Effect<Boolean, C> {

        abstract boolean matches(Object span);

        abstract Object newSpan();

        @Override
        public boolean existsInSelection(RTEditText editor) {
            Editable text = editor.getText();
            int[] sel = selection(editor);
            for (Object span : text.getSpans(sel[0], sel[1], Object.class)) {
                if (matches(span) && touches(text.getSpanStart(span), text.getSpanEnd(span), sel[0], sel[1])) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void applyToSelection(RTEditText editor, Boolean value) {
            Editable text = editor.getText();
            int[] sel = selection(editor);
            int start = sel[0];
            int end = sel[1];
            for (Object span : text.getSpans(start, end, Object.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                if (!matches(span) || !touches(spanStart, spanEnd, start, end)) {
                    continue;
                }
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(newSpan(), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(newSpan(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            if (Boolean.TRUE.equals(value)) {
                int flags = start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
                text.setSpan(newSpan(), start, end, flags);
            }
        }
    }

    /** A bullet on every paragraph (line) the selection touches. */
    private static final class BulletEffect extends Effect<Boolean, RTBulletSpan> {

        /** Start of the first and end (after its line break) of the last paragraph the selection touches. */
        private static int[] paragraphs(RTEditText editor) {
            Editable text = editor.getText();
            int[] sel = selection(editor);
            int start = sel[0] == 0 ? 0 : TextUtils.lastIndexOf(text, '\n', sel[0] - 1) + 1;
            int lineBreak = TextUtils.indexOf(text, '\n', sel[1]);
            int end = lineBreak < 0 ? text.length() : lineBreak + 1;
            return new int[]{start, end};
        }

        @Override
        public boolean existsInSelection(RTEditText editor) {
            Editable text = editor.getText();
            int[] range = paragraphs(editor);
            for (BulletSpan span : text.getSpans(range[0], range[1], BulletSpan.class)) {
                if (touches(text.getSpanStart(span), text.getSpanEnd(span), range[0], range[1])) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void applyToSelection(RTEditText editor, Boolean value) {
            Editable text = editor.getText();
            int[] range = paragraphs(editor);
            int start = range[0];
            int end = range[1];
            for (BulletSpan span : text.getSpans(start, end, BulletSpan.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                if (!touches(spanStart, spanEnd, start, end)) {
                    continue;
                }
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new RTBulletSpan(), spanStart, start, Spanned.SPAN_PARAGRAPH);
                }
                if (spanEnd > end) {
                    text.setSpan(new RTBulletSpan(), end, spanEnd, Spanned.SPAN_PARAGRAPH);
                }
            }
            if (!Boolean.TRUE.equals(value)) {
                return;
            }
            // One span per paragraph, so each line is its own list item.
            int paragraphStart = start;
            while (paragraphStart < end) {
                int lineBreak = TextUtils.indexOf(text, '\n', paragraphStart, end);
                int paragraphEnd = lineBreak < 0 ? end : lineBreak + 1;
                text.setSpan(new RTBulletSpan(), paragraphStart, paragraphEnd, Spannable.SPAN_PARAGRAPH);
                paragraphStart = paragraphEnd;
            }
        }
    }
}
