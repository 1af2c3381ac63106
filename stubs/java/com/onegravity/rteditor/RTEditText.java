// Stand-in for com.onegravity.rteditor.RTEditText from the Android-RTEditor library (onegravity), which no
// registry serves here. Only the members this app calls. An EditText whose rich text is HTML written and read
// by android.text.Html; formatting comes from the effects an RTManager applies to it.
package com.onegravity.rteditor;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTText;

public class RTEditText extends EditText {

    private boolean richTextEditing;

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches rich text editing on or off and replaces the content. With rich text on, content is HTML and
     * its formatting is kept; with it off, content is taken as plain text.
     */
    public void setRichTextEditing(boolean enable, String content) {
        richTextEditing = enable;
        if (content == null) {
            content = "";
        }
        setText(enable ? fromHtml(content) : content);
        setSelection(getText().length());
    }

    /** The content in the given format: for RTFormat.HTML, HTML markup of the text and its formatting. */
    public RTText getRichText(RTFormat format) {
        return new RTText(format, toHtml(getText()));
    }

    boolean usesRichTextEditing() {
        return richTextEditing;
    }

    void setRichTextEditing(boolean enable) {
        richTextEditing = enable;
    }

    /** One paragraph per line, so line breaks and bullets come back the same from fromHtml. */
    private static String toHtml(Spanned text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        }
        return Html.toHtml(text);
    }

    /** Parses HTML and drops the line breaks the closing block elements leave at the end. */
    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String html) {
        Spanned parsed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(html);
        SpannableStringBuilder text = new SpannableStringBuilder(parsed);
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        text.delete(end, text.length());
        return text;
    }
}
